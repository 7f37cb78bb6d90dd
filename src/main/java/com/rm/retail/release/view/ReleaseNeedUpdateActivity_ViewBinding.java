/*
 * Connects a ReleaseNeedUpdateActivity to its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also attaches debouncing click listeners to the
 * next button and the seven ll_ rows, and every listener forwards to the activity's single
 * onViewClicked. The clickable views are also kept here so that unbind can detach their listeners
 * later. The constructor has to run once the activity's views exist, because a missing required
 * view makes the lookup throw. unbind clears every bound field and listener, and a second call
 * throws.
 */
package com.rm.retail.release.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rm.retail.R;
import com.rm.retail.common.widget.CommonBackBar;

public class ReleaseNeedUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, and that null is also the
     * marker that the bindings are already cleared.
     */
    private ReleaseNeedUpdateActivity target;

    /**
     * The views that carry click listeners are held only so unbind can remove those listeners. The
     * ll_ rows have no matching field in the activity, so this object is the only holder of their
     * references.
     */
    private View viewTvNext;

    private View viewLlVideoType;

    private View viewLlPlayPlatform;

    private View viewLlTvSeries;

    private View viewLlSceneStyle;

    private View viewLlPreparationDate;

    private View viewLlShootingDate;

    private View viewLlTurnOn;

    @UiThread
    public ReleaseNeedUpdateActivity_ViewBinding(ReleaseNeedUpdateActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseNeedUpdateActivity_ViewBinding(final ReleaseNeedUpdateActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, stored in its own field, then
        // given its listener.
        View view;
        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class. The quoted text names the field in that error.
        target.viewBar = Utils.findRequiredViewAsType(source, R.id.view_bar, "field 'viewBar'", CommonBackBar.class);
        target.etCrewName = Utils.findRequiredViewAsType(source, R.id.et_crew_name, "field 'etCrewName'", EditText.class);
        target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
        target.tvPlayPlatform = Utils.findRequiredViewAsType(source, R.id.tv_play_platform, "field 'tvPlayPlatform'", TextView.class);
        target.tvTvSeries = Utils.findRequiredViewAsType(source, R.id.tv_tv_series, "field 'tvTvSeries'", TextView.class);
        target.tvSceneStyle = Utils.findRequiredViewAsType(source, R.id.tv_scene_style, "field 'tvSceneStyle'", TextView.class);
        target.tvPreparationDate = Utils.findRequiredViewAsType(source, R.id.tv_preparation_date, "field 'tvPreparationDate'", TextView.class);
        target.tvShootingDate = Utils.findRequiredViewAsType(source, R.id.tv_shooting_date, "field 'tvShootingDate'", TextView.class);
        target.etSceneryDays = Utils.findRequiredViewAsType(source, R.id.et_scenery_days, "field 'etSceneryDays'", EditText.class);
        target.etSceneryShooting = Utils.findRequiredViewAsType(source, R.id.et_scenery_shooting, "field 'etSceneryShooting'", EditText.class);
        target.etCrewNumber = Utils.findRequiredViewAsType(source, R.id.et_crew_number, "field 'etCrewNumber'", EditText.class);
        target.etCrewVehicles = Utils.findRequiredViewAsType(source, R.id.et_crew_vehicles, "field 'etCrewVehicles'", EditText.class);
        target.etProductionBudge = Utils.findRequiredViewAsType(source, R.id.et_production_budge, "field 'etProductionBudge'", EditText.class);
        target.tvTurnOn = Utils.findRequiredViewAsType(source, R.id.tv_turn_on, "field 'tvTurnOn'", TextView.class);
        target.etProjectDescription = Utils.findRequiredViewAsType(source, R.id.et_project_description, "field 'etProjectDescription'", EditText.class);
        target.etDirector = Utils.findRequiredViewAsType(source, R.id.et_director, "field 'etDirector'", EditText.class);
        target.etStarring = Utils.findRequiredViewAsType(source, R.id.et_starring, "field 'etStarring'", EditText.class);
        target.etProductionCompany = Utils.findRequiredViewAsType(source, R.id.et_production_company, "field 'etProductionCompany'", EditText.class);
        target.etMakeCompany = Utils.findRequiredViewAsType(source, R.id.et_make_company, "field 'etMakeCompany'", EditText.class);
        target.etOtherDemands = Utils.findRequiredViewAsType(source, R.id.et_other_demands, "field 'etOtherDemands'", EditText.class);
        target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
        // tv_next is both a field and a click target. It is found untyped first, then cast into
        // tvNext, and the same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked once. The activity tells the sources apart
        // by the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.etShootingLocation = Utils.findRequiredViewAsType(source, R.id.et_shooting_location, "field 'etShootingLocation'", EditText.class);
        // The ll_ rows are bound only for clicks. Their listener passes the row itself, so
        // onViewClicked switches on that row's id.
        view = Utils.findRequiredView(source, R.id.ll_video_type, "method 'onViewClicked'");
        viewLlVideoType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_play_platform, "method 'onViewClicked'");
        viewLlPlayPlatform = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tv_series, "method 'onViewClicked'");
        viewLlTvSeries = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scene_style, "method 'onViewClicked'");
        viewLlSceneStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_preparation_date, "method 'onViewClicked'");
        viewLlPreparationDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shooting_date, "method 'onViewClicked'");
        viewLlShootingDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_turn_on, "method 'onViewClicked'");
        viewLlTurnOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before clearing this.target. The field resets below can still
        // use it, and a repeated call finds null and throws instead of running twice.
        ReleaseNeedUpdateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the activity from referencing the old view tree after
        // unbinding.
        target.viewBar = null;
        target.etCrewName = null;
        target.tvVideoType = null;
        target.tvPlayPlatform = null;
        target.tvTvSeries = null;
        target.tvSceneStyle = null;
        target.tvPreparationDate = null;
        target.tvShootingDate = null;
        target.etSceneryDays = null;
        target.etSceneryShooting = null;
        target.etCrewNumber = null;
        target.etCrewVehicles = null;
        target.etProductionBudge = null;
        target.tvTurnOn = null;
        target.etProjectDescription = null;
        target.etDirector = null;
        target.etStarring = null;
        target.etProductionCompany = null;
        target.etMakeCompany = null;
        target.etOtherDemands = null;
        target.tvPrevious = null;
        target.tvNext = null;
        target.rvContent = null;
        target.etShootingLocation = null;

        // Listeners are cleared before the references are dropped. Each anonymous listener
        // captures target, so a listener left attached would keep the activity reachable from the
        // view.
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewLlVideoType.setOnClickListener(null);
        viewLlVideoType = null;
        viewLlPlayPlatform.setOnClickListener(null);
        viewLlPlayPlatform = null;
        viewLlTvSeries.setOnClickListener(null);
        viewLlTvSeries = null;
        viewLlSceneStyle.setOnClickListener(null);
        viewLlSceneStyle = null;
        viewLlPreparationDate.setOnClickListener(null);
        viewLlPreparationDate = null;
        viewLlShootingDate.setOnClickListener(null);
        viewLlShootingDate = null;
        viewLlTurnOn.setOnClickListener(null);
        viewLlTurnOn = null;
    }
}
