/*
 * Lists the user's favorite scenes in a two-column grid and lets the user unfavorite one after a
 * confirmation dialog. MyCollectPresent loads the list and ScenesDetailPresent sends the
 * unfavorite request; both are created in initData and stored through attachPresenter. A delete
 * tap remembers the stage id and opens the dialog, and confirming sends cancelLike. The
 * showLikeStatus callback then reloads the list, which comes back through showLikeCrews.
 * onUpdateEvent and several other contract callbacks have empty bodies, so a failure message is
 * not shown.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.contract.ScenesDetailContract;
import com.rm.retail.home.model.entity.ScenesDetailEntity;
import com.rm.retail.home.present.ScenesDetailPresent;
import com.rm.retail.me.contract.MyCollectContract;
import com.rm.retail.me.model.entity.CollectHomeEntity;
import com.rm.retail.me.model.entity.MyLikeCrewEntity;
import com.rm.retail.me.present.MyCollectPresent;
import com.rm.retail.me.view.adapter.MyLikeCrewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Show favorite scene page
 */
public class FavoriteSceneActivity extends BaseActivity implements MyCollectContract.View, ScenesDetailContract.ScenesDetailView {

    /**
     * Request parameter key of the scene to unfavorite
     */
    public static final String EXTRA_STAGE_ID = "stageId";
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.lb_view)
    LoadBaseView lbView;
    /**
     * The adapter holds this same list, so the list is changed in place and never replaced.
     */
    private List<MyLikeCrewEntity> crewList = new ArrayList<>();
    private MyCollectPresent collectPresent;
    private MyLikeCrewAdapter adapter;
    /**
     * Set on each delete tap and read when the user confirms, so only the most recent tap counts.
     */
    private String selectedStageId;
    private Map<String, String> requestParams = new HashMap<>();
    private ScenesDetailPresent detailPresent;
    private TipDialog tipDialog;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_favorite_scene);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MyCollectPresent(this));
        getLifecycle().addObserver(new ScenesDetailPresent(this));

    }

    @Override
    public void initListeners() {
        // collectPresent must already be set through attachPresenter, so the presenters from
        // initData have to be attached before this line runs.
        collectPresent.loadLikeCrews();
        viewBar.setTitleText(R.string.Favorite_scene);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The layout is inflated without a parent because LoadBaseView uses it as its own
        // empty-state view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_my_love, null);
        lbView.setNoDataView(emptyView);
        // Two-column grid of favorite scenes
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MyLikeCrewAdapter(this, R.layout.item_my_crew_list_content, crewList);
        adapter.setDeleteListener(new MyLikeCrewAdapter.MyLikeCrewDeleteListener() {
            @Override
            public void onDeleteClick(View view, int position, String stageId) {
                selectedStageId = stageId;
                // tipDialog is created later in this same method, so it already exists by the time
                // a delete tap can happen.
                tipDialog.show();
            }
        });
        rvList.setAdapter(adapter);
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_common_tip, null);
        ((TextView) customView.findViewById(R.id.tv_content)).setText(R.string.Confirm_to_unfavorite_the_scene);
        tipDialog = new TipDialog(this, customView, new int[]{R.id.tv_delete, R.id.tv_cancel});
        tipDialog.setOnCenterItemClickListener(new TipDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(TipDialog dialog, View _clickedView) {
                switch (_clickedView.getId()) {
                    case R.id.tv_delete:
                        // The map is cleared first, so the request carries only the stageId key,
                        // filled with the id from the last delete tap.
                        requestParams.clear();
                        requestParams.put(EXTRA_STAGE_ID, selectedStageId);
                        detailPresent.cancelLike(requestParams);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showScenarioAdded() {

    }

    @Override
    public void showCollectScenes(List<CollectHomeEntity> response) {

    }

    @Override
    public void showCollectStatus(int stageStatus) {

    }

    @Override
    public void showScenarioRenamed() {

    }

    @Override
    public void showLikeStatus(int status) {
        // The status value is not checked; any result reloads the whole list.
        collectPresent.loadLikeCrews();
    }

    @Override
    public void showLikeCrews(List<MyLikeCrewEntity> response) {
        dismissLoadingDialog();
        // The list is filled in place; for example, a response of three scenes replaces whatever
        // was shown before with exactly those three.
        crewList.clear();
        crewList.addAll(response);
        // An empty response shows the empty_my_love view that was set up in initListeners;
        // anything else shows the grid.
        if (response.size() == 0) {
            lbView.showState(LoadBaseView.STATE_EMPTY);
        } else {
            lbView.showState(LoadBaseView.STATE_CONTENT);
        }
        // The adapter is notified only after the list and the load state are both updated.
        adapter.notifyDataSetChanged();
    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FavoriteSceneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showStageDetail(ScenesDetailEntity response) {

    }

    @Override
    public void attachPresenter(BasePresent presenter) {
        // The two checks are separate ifs rather than an else-if, so each presenter is tested
        // against both types.
        if (presenter instanceof MyCollectPresent) {
            this.collectPresent = (MyCollectPresent) presenter;
        }
        if (presenter instanceof ScenesDetailPresent) {
            this.detailPresent = (ScenesDetailPresent) presenter;
        }
    }

    @Override
    public void onUpdateEvent(String message) {

    }

    @Override
    public void showScenarioDeleted() {

    }

    @OnClick(R.id.iv_service)
    public void onViewClicked() {
        // The service icon opens contactDialog only when it is not null; otherwise the tap does
        // nothing.
        if(contactDialog!=null){
            contactDialog.show();
        }
    }
}
