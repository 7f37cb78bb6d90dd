/*
 * Collects the first step of a demand-publishing form and passes the partly filled PublishEntity
 * on to the next screen. initListeners reads the entity from the intent, seeds one scenario row,
 * builds the pickers and dialogs, and then asks the presenter for the category lists, which come
 * back through showCategories. Choosing a function for a row asks the presenter for that
 * function's sub-categories, and showSubCategories attaches them to the row chosen at that moment.
 * selectedFunctionIndex and dateTarget are shared between a click and the callback it leads to. On
 * Next, submitNeed checks the form in a fixed order and starts ReleaseNeedTowActivity only if
 * every check passes.
 */
package com.rm.retail.release.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.rm.base.util.DateUtil;
import com.rm.base.util.KeyboardUtil;
import com.rm.base.util.ToastUtils;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.DecimalDigitsInputFilter;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.me.model.entity.VideoTypeEntity;
import com.rm.retail.release.contract.ReleaseContract;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.FunctionalScenarioEntity;
import com.rm.retail.release.model.entity.PublishEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;
import com.rm.retail.release.present.ReleasePresent;
import com.rm.retail.release.view.adapter.DynamicAdapter;
import com.rm.retail.release.view.adapter.PlayPlatformAdapter;
import com.rm.retail.release.view.adapter.ScenesTypeAdapter;
import com.rm.retail.release.view.adapter.StyleAdapter;
import com.rm.retail.release.view.adapter.TvTypeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * First step of publishing a demand. It fills the PublishEntity passed in the "entity" extra from
 * the form, checks it, and hands it to ReleaseNeedTowActivity. Each multi-select dialog keeps its
 * selection as isSelected flags on the beans in its backing list, and submitNeed reads those flags
 * back.
 */
public class ReleaseNeedActivity extends BaseActivity implements ReleaseContract.ReleaseView {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.tv_turn_on)
    TextView tvTurnOn;
    @BindView(R.id.tv_video_type)
    TextView tvVideoType;
    @BindView(R.id.tv_preparation_date)
    TextView tvPreparationDate;
    @BindView(R.id.tv_shooting_date)
    TextView tvShootingDate;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_crew_number)
    EditText etCrewNumber;
    @BindView(R.id.et_crew_vehicles)
    EditText etCrewVehicles;
    @BindView(R.id.et_crew_name)
    EditText etCrewName;
    @BindView(R.id.et_scenery_days)
    EditText etSceneryDays;
    @BindView(R.id.et_shooting_location)
    EditText etShootingLocation;
    @BindView(R.id.et_scenery_shooting)
    EditText etSceneryShooting;
    @BindView(R.id.tv_play_platform)
    TextView tvPlayPlatform;
    @BindView(R.id.tv_tv_series)
    TextView tvTvSeries;
    @BindView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @BindView(R.id.et_production_budge)
    EditText etProductionBudge;
    @BindView(R.id.et_project_description)
    EditText etProjectDescription;
    @BindView(R.id.et_director)
    EditText etDirector;
    @BindView(R.id.et_starring)
    EditText etStarring;
    @BindView(R.id.et_production_company)
    EditText etProductionCompany;
    @BindView(R.id.et_make_company)
    EditText etMakeCompany;
    @BindView(R.id.et_other_demands)
    EditText etOtherDemands;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * These are single-choice wheels. Each one's listener uses options1 as an index into its own
     * backing list: movieTypes, turnOnOptions or stageMainTypes.
     */
    private OptionsPickerView movieTypePicker, turnOnPicker, functionPicker;
    /**
     * This list is filled only by showCategories. The movie type picker stores the chosen entry's
     * id as a string and shows its picker text.
     */
    private List<CategoryEntity.MovieTypeBean> movieTypes = new ArrayList<>();
    /**
     * This list holds the two fixed turn-on options added in initPickerViews. Their order decides
     * the index that turnOnPicker stores.
     */
    private List<VideoTypeEntity> turnOnOptions = new ArrayList<>();
    /**
     * These are the function choices for the scenario rows. functionPicker copies the chosen
     * entry's id and value onto the selected row.
     */
    private List<CategoryEntity.StageMainTypeBean> stageMainTypes = new ArrayList<>();
    /**
     * This list has one entry per row of the scenario list. It is handed to DynamicAdapter, and
     * submitNeed reads each row's sub-category flags from it.
     */
    private List<FunctionalScenarioEntity> functionalScenarios = new ArrayList<>();

    private TimePickerView datePicker;
    /**
     * This map is reused for every sub-category request. Only the "id" key is ever put, so each
     * request overwrites the previous id.
     */
    private Map<String, String> requestParams = new ArrayMap<>();
    // 1: preparation date is being picked, otherwise the shooting date
    private int dateTarget;
    /**
     * This is the row index saved when a row's function cell is tapped. Both functionPicker's
     * listener and showSubCategories read it, so a response is attached to whichever row is
     * selected when it arrives.
     */
    private int selectedFunctionIndex;
    /**
     * This entity is taken from the "entity" extra and filled in place by the pickers and by
     * submitNeed before it is handed to the next screen.
     */
    private PublishEntity publishEntity;

    /**
     * This field is assigned only in attachPresenter. initListeners and functionPicker call it, so
     * the presenter must have been attached by then.
     */
    private ReleasePresent releasePresent;
    private DynamicAdapter dynamicAdapter;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_release_need);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is only registered as a lifecycle observer here. The releasePresent field
        // is set separately, through attachPresenter.
        getLifecycle().addObserver(new ReleasePresent(this));
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.Get_demand);
        viewBar.setOnBackListener(this::onBackClicked);
        // Only the shooting-days field gets this decimal input filter. The other number fields
        // take free text.
        etSceneryShooting.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});

        // Both static starters put the entity under "entity". Without any extras, getExtras()
        // returns null and this line throws.
        publishEntity = (PublishEntity) getIntent().getExtras().getSerializable("entity");
        // Seeds one empty row so the scenario list shows a row to fill. submitNeed needs at least one
        // row with a selected sub-category.
        functionalScenarios.add(new FunctionalScenarioEntity());

        rvContent.setLayoutManager(new LinearLayoutManager(this));

        dynamicAdapter = new DynamicAdapter(this, R.layout.item_dynamic_layout, functionalScenarios);

        dynamicAdapter.setItemClickListener(new DynamicAdapter.DynamicItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // The same listener serves two cells in each row, told apart by the clicked view's
                // id.
                switch (view.getId()) {
                    case R.id.ll_function_scenario:
                        // The row index is saved before the picker opens, because the picker's
                        // listener reads it only after a choice is made.
                        selectedFunctionIndex = index;
                        functionPicker.show();
                        break;
                    case R.id.ll_scene_type:
                        // The dialog is shown before its list is refilled. The notify call below
                        // then updates the dialog's content.
                        sceneTypeDialog.show();

                        // subCategories backs the shared scene-type dialog. It is refilled with
                        // this row's own SubCategoryEntity objects, not copies, so toggling or
                        // resetting in the dialog changes the flags submitNeed later reads for this
                        // row.
                        FunctionalScenarioEntity scenario = functionalScenarios.get(index);
                        subCategories.clear();
                        // If the row has no sub-categories yet, the dialog opens empty. That is
                        // the case when no function has been picked or the response has not
                        // arrived.
                        if (scenario.getSubCategoryEntities() != null && scenario.getSubCategoryEntities().size() > 0) {
                            subCategories.addAll(scenario.getSubCategoryEntities());
                        }
                        scenesTypeAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // The adapter is given the same functionalScenarios list, so adding, clearing or editing
        // rows in place shows up after a notify call.
        rvContent.setAdapter(dynamicAdapter);

        // Order matters. The pickers and dialogs build their adapters here and in
        // initDialogs. loadCategories must come last because showCategories notifies those
        // adapters.
        initPickerViews();

        initDialogs();

        releasePresent.loadCategories();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * All four dialogs inflate the same dialog_play_platform layout and differ only in their
     * title, backing list and adapter.
     */
    private View playPlatformView;
    private TipDialog playPlatformDialog;
    private View tvSeriesView;
    private TipDialog tvSeriesDialog;
    private View sceneStyleView;
    private TipDialog sceneStyleDialog;
    private View sceneTypeView;
    private TipDialog sceneTypeDialog;

    /**
     * Builds four multi-select dialogs over the same layout, each with a two-column grid. In each
     * one, Reset clears the isSelected flags of its backing list, and dismissing the dialog
     * reports the flags back. The first three dialogs write a comma-joined summary into a text
     * view, and the scene-type dialog refreshes the scenario rows.
     */
    private void initDialogs() {
        playPlatformView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        playPlatformDialog = new TipDialog(this, playPlatformView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        playPlatformRecycler = playPlatformView.findViewById(R.id.rv_list);

        TextView tvTitle = playPlatformView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.Play_platform);

        // The grid shows two options per line.
        playPlatformRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter is built over the platforms list while it is still empty. showCategories
        // fills it later and notifies this adapter.
        playPlatformAdapter = new PlayPlatformAdapter(this, R.layout.item_video_platform_dialog, platforms);
        playPlatformRecycler.setAdapter(playPlatformAdapter);

        // Reset only clears the flags and redraws the grid. The summary text view changes only
        // when the dialog is dismissed.
        playPlatformView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CategoryEntity.PlatformBean platform : platforms) {
                    platform.setSelected(false);
                }
                playPlatformAdapter.notifyDataSetChanged();
            }
        });

        // Builds the summary from the selected values in list order. For example, selected values
        // "A" and "B" give "A,B," and then lose the trailing comma to become "A,B".
        playPlatformDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String temp = "";
                for (CategoryEntity.PlatformBean platform : platforms) {
                    if (platform.isSelected()) {
                        temp += platform.getValue() + ",";
                    }
                }

                // When nothing is selected, temp stays empty and the text view keeps whatever it
                // showed before.
                if (!TextUtils.isEmpty(temp)) {
                    temp = temp.substring(0, temp.length() - 1);
                    tvPlayPlatform.setText(temp);
                }
            }
        });

        // The TV series dialog repeats the platform pattern over filmTypes and writes its summary
        // into tvTvSeries.
        tvSeriesView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        tvSeriesDialog = new TipDialog(this, tvSeriesView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        TextView tvTitle2 = tvSeriesView.findViewById(R.id.tv_title);
        tvTitle2.setText(R.string.TV_series);

        tvSeriesRecycler = tvSeriesView.findViewById(R.id.rv_list);

        tvSeriesRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // filmTypes is filled by showCategories, which then notifies this adapter.
        tvTypeAdapter = new TvTypeAdapter(this, R.layout.item_video_platform_dialog, filmTypes);
        tvSeriesRecycler.setAdapter(tvTypeAdapter);

        tvSeriesView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CategoryEntity.FilmTypeBean bean : filmTypes) {
                    bean.setSelected(false);
                }
                tvTypeAdapter.notifyDataSetChanged();
            }
        });

        // The summary is joined with commas and trimmed as in the platform dialog. An empty
        // selection leaves tvTvSeries unchanged.
        tvSeriesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String temp = "";
                for (CategoryEntity.FilmTypeBean bean : filmTypes) {
                    if (bean.isSelected()) {
                        temp += bean.getValue() + ",";
                    }
                }
                if (!TextUtils.isEmpty(temp)) {
                    temp = temp.substring(0, temp.length() - 1);
                    tvTvSeries.setText(temp);
                }
            }
        });


        // The scene style dialog repeats the same pattern over sceneStyles and writes its summary
        // into tvSceneStyle.
        sceneStyleView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        sceneStyleDialog = new TipDialog(this, sceneStyleView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        TextView tvTitle3 = sceneStyleView.findViewById(R.id.tv_title);
        tvTitle3.setText(R.string.Scene_style);

        sceneStyleRecycler = sceneStyleView.findViewById(R.id.rv_list);

        sceneStyleRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        styleAdapter = new StyleAdapter(this, R.layout.item_video_platform_dialog, sceneStyles);
        sceneStyleRecycler.setAdapter(styleAdapter);

        sceneStyleView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CategoryEntity.StageStyleBean bean : sceneStyles) {
                    bean.setSelected(false);
                }
                styleAdapter.notifyDataSetChanged();
            }
        });

        // The summary is joined with commas and trimmed the same way as in the other dialogs.
        sceneStyleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String temp = "";
                for (CategoryEntity.StageStyleBean bean : sceneStyles) {
                    if (bean.isSelected()) {
                        temp += bean.getValue() + ",";
                    }
                }
                if (!TextUtils.isEmpty(temp)) {
                    temp = temp.substring(0, temp.length() - 1);
                    tvSceneStyle.setText(temp);
                }
            }
        });

        // The scene-type dialog is shared by all rows. Its backing list, subCategories, is
        // refilled with the tapped row's own objects each time it opens.
        sceneTypeView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        sceneTypeDialog = new TipDialog(this, sceneTypeView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        TextView tvTitle4 = sceneTypeView.findViewById(R.id.tv_title);
        tvTitle4.setText(R.string.scene_type);

        sceneTypeRecycler = sceneTypeView.findViewById(R.id.rv_list);

        sceneTypeRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter keeps its reference to subCategories, which is why the row click handler
        // clears and refills that list rather than replacing it.
        scenesTypeAdapter = new ScenesTypeAdapter(this, R.layout.item_video_platform_dialog, subCategories);
        sceneTypeRecycler.setAdapter(scenesTypeAdapter);

        // Because subCategories holds the row's own objects, Reset clears the selection stored on
        // that row.
        sceneTypeView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SubCategoryEntity entity : subCategories) {
                    entity.setSelected(false);
                }
                scenesTypeAdapter.notifyDataSetChanged();
            }
        });

        // No summary text is built here. Each row is redrawn so it can show the selection it now
        // carries.
        sceneTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dynamicAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts this screen with both the entity and needListEntity, under the keys "entity" and
     * "needListEntity". A null activity makes it return without doing anything.
     */
    public static void startReleaseNeedWithList(Activity activity, PublishEntity publishEntity, NeedListEntity needListEntity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, ReleaseNeedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", publishEntity);
        bundle.putSerializable("needListEntity", needListEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Starts this screen with only the "entity" extra, which initListeners reads back. A null
     * activity makes it return without doing anything.
     */
    public static void startReleaseNeed(Activity activity, PublishEntity publishEntity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, ReleaseNeedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", publishEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Builds the single-choice pickers and the shared date picker. It must run before the click
     * handlers that show them and before showCategories delivers data.
     */
    public void initPickerViews() {
        movieTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The chosen movie type's id is stored as a string, while its display text goes
                // into the view.
                publishEntity.setFilmType(String.valueOf(movieTypes.get(options1).getId()));
                tvVideoType.setText(movieTypes.get(options1).getPickerViewText());
            }
        }).setSubmitText(getString(R.string.determine))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.Select_movie_type))
                .setTitleColor(Color.BLACK)
                .setCyclic(false)
                .setOutSideCancelable(true)
                .build();
        movieTypePicker.setPicker(movieTypes);

        // One date picker serves both date fields. dateTarget, set by the click that opened it,
        // decides which field receives the result.
        datePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both dates are stored with DATE_FORMAT, and submitNeed parses them back with the
                // same format, so the two must stay in step.
                if (dateTarget == 1) {
                    tvPreparationDate.setText(DateUtil.format(date, DateUtil.DATE_FORMAT));
                    publishEntity.setPrepareDate(DateUtil.format(date, DateUtil.DATE_FORMAT));
                } else {
                    tvShootingDate.setText(DateUtil.format(date, DateUtil.DATE_FORMAT));
                    publishEntity.setBeginDate(DateUtil.format(date, DateUtil.DATE_FORMAT));
                }
            }
        }).build();

        // The index stored by this picker follows the order in which turnOnOptions was filled
        // further down.
        turnOnPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // the selected option's index is stored, not its text
                publishEntity.setFilmingStarted(String.valueOf(options1));
                tvTurnOn.setText(turnOnOptions.get(options1).getPickerViewText());
            }
        }).setSubmitText(getString(R.string.determine))
                .setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK)
                .setCyclic(false)
                .setOutSideCancelable(true)
                .build();

        // Because of this order, Preparation is stored as "0" and Powered on as "1".
        turnOnOptions.add(new VideoTypeEntity(getString(R.string.Preparation)));
        turnOnOptions.add(new VideoTypeEntity(getString(R.string.Powered_on)));
        turnOnPicker.setPicker(turnOnOptions);

        // Writes the chosen function onto the selected row and then requests that function's
        // sub-categories. They arrive later through showSubCategories.
        functionPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The row to update comes from selectedFunctionIndex, which the row click handler
                // set before showing this picker.
                FunctionalScenarioEntity functionalScenario = functionalScenarios.get(selectedFunctionIndex);
                functionalScenario.setFunction(stageMainTypes.get(options1).getId());
                functionalScenario.setFunctionValue(stageMainTypes.get(options1).getValue());

                // For example, a function id of 7 sends {"id": "7"}.
                requestParams.put("id", String.valueOf(functionalScenarios.get(selectedFunctionIndex).getFunction()));
                releasePresent.loadSubCategories(requestParams);

                // Only the changed row is redrawn, so it can show the new function value.
                dynamicAdapter.notifyItemChanged(selectedFunctionIndex);
            }
        }).setSubmitText(getString(R.string.determine))
                .setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK)
                .setCyclic(false)
                .setOutSideCancelable(true)
                .build();
        functionPicker.setPicker(stageMainTypes);
    }

    @OnClick({R.id.ll_preparation_date, R.id.ll_shooting_date, R.id.ll_video_type,
            R.id.ll_turn_on, R.id.ll_play_platform, R.id.ll_tv_series, R.id.ll_scene_style,
            R.id.tv_next, R.id.tv_previous})
    public void onViewClicked(View view) {
        // The soft keyboard is hidden before any action, so it does not stay over a picker or
        // dialog.
        KeyboardUtil.hideSoftInput(this);

        switch (view.getId()) {
            case R.id.ll_preparation_date:
                // dateTarget 1 sends the picked date to the preparation field, and 2 sends it to
                // the shooting field.
                dateTarget = 1;
                datePicker.show();
                break;
            case R.id.ll_shooting_date:
                dateTarget = 2;
                datePicker.show();
                break;
            case R.id.ll_video_type:
                movieTypePicker.show();
                break;
            case R.id.ll_turn_on:
                turnOnPicker.show();
                break;
            case R.id.ll_play_platform:
                playPlatformDialog.show();
                break;
            case R.id.ll_tv_series:
                tvSeriesDialog.show();
                break;
            case R.id.ll_scene_style:
                sceneStyleDialog.show();
                break;
            // Previous only closes this screen.
            case R.id.tv_previous:
                finish();
                break;
            case R.id.tv_next:
                submitNeed();
                break;
        }
    }

    /**
     * Checks and copies the form in a fixed order: name, address, scenery days, shooting days,
     * platforms, series types, styles, turn-on status, scenario rows, the optional fields, and
     * finally the two dates. The first failed check shows a toast and returns. Values copied by
     * the earlier steps stay set on publishEntity.
     */
    private void submitNeed() {
        String name = etCrewName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showRes(R.string.Please_fill_in_your_show_title);
            return;
        }
        publishEntity.setFilmName(name);

        String address = etShootingLocation.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showRes(R.string.Please_enter_an_address);
            return;
        }
        publishEntity.setAddress(address);

        // The scenery days text is stored as continueDay, and the shooting days text below is
        // stored as shootDay.
        String owningTime = etSceneryDays.getText().toString().trim();
        if (TextUtils.isEmpty(owningTime)) {
            ToastUtils.show(getString(R.string.Please_enter_the_number_of_days));
            return;
        }
        publishEntity.setContinueDay(owningTime);

        String shootTime = etSceneryShooting.getText().toString().trim();
        if (TextUtils.isEmpty(shootTime)) {
            ToastUtils.show(getString(R.string.please_enter_the_number_of_days));
            return;
        }
        publishEntity.setShootDay(shootTime);

        // The id lists are fields reused on every Next press. Clearing them first keeps ids from
        // piling up over repeated attempts.
        selectedPlatformIds.clear();
        for (CategoryEntity.PlatformBean platform : platforms) {
            if (platform.isSelected()) {
                selectedPlatformIds.add(platform.getId());
            }
        }

        // At least one platform must be selected.
        if (selectedPlatformIds.size() == 0) {
            ToastUtils.show(getString(R.string.Please_select_a_playback_platform));
            return;
        }
        publishEntity.setPlayPlatform(selectedPlatformIds);

        // The series types come from the film type flags set in the TV series dialog.
        selectedFilmTypeIds.clear();
        for (CategoryEntity.FilmTypeBean filmType : filmTypes) {
            if (filmType.isSelected()) {
                selectedFilmTypeIds.add(filmType.getId());
            }
        }
        if (selectedFilmTypeIds.size() == 0) {
            ToastUtils.show(getString(R.string.Please_select_movie_type));
            return;
        }
        publishEntity.setSeriesType(selectedFilmTypeIds);

        // The styles come from the flags set in the scene style dialog.
        selectedStyleIds.clear();
        for (CategoryEntity.StageStyleBean beans : sceneStyles) {
            if (beans.isSelected()) {
                selectedStyleIds.add(beans.getId());
            }
        }
        if (selectedStyleIds.size() == 0) {
            ToastUtils.show(getString(R.string.Please_select_a_scene_style));
            return;
        }
        publishEntity.setStyle(selectedStyleIds);

        // Within this screen, filmingStarted is set only by turnOnPicker, to "0" or "1". It stays
        // empty until a choice is made, unless the incoming entity already carried a value.
        if (TextUtils.isEmpty(publishEntity.getFilmingStarted())) {
            ToastUtils.show(getString(R.string.Please_choose_whether_to_turn_on));
            return;
        }

        // stageTypeList is rebuilt from the rows on every attempt.
        stageTypeList.clear();
        for (FunctionalScenarioEntity functionalScenario : functionalScenarios) {
            List<Integer> ids = new ArrayList<>();
            List<String> values = new ArrayList<>();
            List<SubCategoryEntity> subCategoryDataList = functionalScenario.getSubCategoryEntities();
            // Rows without sub-categories are skipped, and rows with none selected are skipped by
            // the continue below.
            if (subCategoryDataList != null && subCategoryDataList.size() > 0) {
                for (SubCategoryEntity subCategoryEntity : subCategoryDataList) {
                    if (subCategoryEntity.isSelected()) {
                        ids.add(subCategoryEntity.getId());
                        values.add(subCategoryEntity.getName());
                    }
                }
                if (ids.size() == 0) continue;
                PublishEntity.StageTypeListBean stageTypeListBean = new PublishEntity.StageTypeListBean();
                stageTypeListBean.setStageMainType(functionalScenario.getFunctionValue());
                stageTypeListBean.setStageMainTypeId(String.valueOf(functionalScenario.getFunction()));
                // sceneTwo receives the row's whole sub-category list, including unselected
                // entries, while ids and values hold only the selected ones. For example, A (id 3,
                // selected), B (id 5) and C (id 9, selected) give ids [3, 9] and values [A, C].
                stageTypeListBean.setSceneTwo(subCategoryDataList);
                stageTypeListBean.setStageSubTypeId(ids);
                stageTypeListBean.setStageType2(values);
                stageTypeList.add(stageTypeListBean);
            }
        }
        // At least one row must contribute a selected sub-category.
        if (stageTypeList.size() == 0) {
            ToastUtils.show(getString(R.string.select_tip_one_tip));
            return;
        }
        publishEntity.setStageTypeList(stageTypeList);

        // Each optional field is written only when it is non-empty. An empty field leaves whatever
        // value the entity already had.
        String crewNumber = etCrewNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(crewNumber)) {
            publishEntity.setGroupPeopleNumber(crewNumber);
        }

        String crewVehicle = etCrewVehicles.getText().toString().trim();
        if (!TextUtils.isEmpty(crewVehicle)) {
            publishEntity.setGroupCarNumber(crewVehicle);
        }

        String budget = etProductionBudge.getText().toString().trim();
        if (!TextUtils.isEmpty(budget)) {
            publishEntity.setBudget(budget);
        }

        String description = etProjectDescription.getText().toString().trim();
        if (!TextUtils.isEmpty(description)) {
            publishEntity.setDescription(description);
        }

        String director = etDirector.getText().toString().trim();
        if (!TextUtils.isEmpty(director)) {
            publishEntity.setDirector(director);
        }

        String starring = etStarring.getText().toString().trim();
        if (!TextUtils.isEmpty(starring)) {
            publishEntity.setPerformer(starring);
        }

        String production = etProductionCompany.getText().toString().trim();
        if (!TextUtils.isEmpty(production)) {
            publishEntity.setProdCompany(production);
        }

        String make = etMakeCompany.getText().toString().trim();
        if (!TextUtils.isEmpty(make)) {
            publishEntity.setExeCompany(make);
        }

        String otherRequirements = etOtherDemands.getText().toString().trim();
        if (!TextUtils.isEmpty(otherRequirements)) {
            publishEntity.setOtherReq(otherRequirements);
        }

        // The dates are checked after the optional fields are copied, so a missing date still
        // leaves those fields set on the entity.
        String preparation = publishEntity.getPrepareDate();
        if (TextUtils.isEmpty(preparation)) {
            ToastUtils.show(getString(R.string.Please_select_a_preparation_date));
            return;
        }
        String shooting = publishEntity.getBeginDate();
        if (TextUtils.isEmpty(shooting)) {
            ToastUtils.show(getString(R.string.Please_select_a_shooting_date));
            return;
        }

        try {
            long preTime = DateUtil.toMillis(preparation, DateUtil.DATE_FORMAT);
            long shottingTime = DateUtil.toMillis(shooting, DateUtil.DATE_FORMAT);
            // Only a preparation date strictly later than the shooting date is rejected, so the
            // same day passes.
            if (preTime > shottingTime) {
                ToastUtils.show(getString(R.string.The_preparation_date_must_be_less_than_the_shooting_date));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The entity is handed to the next step only after every check above has passed.
        ReleaseNeedTowActivity.start(this, publishEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds every @BindView field. The views are null until this call has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onPublished() {

    }

    @Override
    public void onUpdateEvent(String message) {
        // Messages from the presenter are shown directly as toasts.
        ToastUtils.show(message);
    }

    /**
     * Appends to the existing lists, so a second call would list every option twice. The adapters
     * must already exist, which initListeners ensures by calling initDialogs before
     * loadCategories.
     */
    @Override
    public void showCategories(CategoryEntity categoryEntity) {
        // movieTypes and stageMainTypes back pickers rather than adapters, so no notify call
        // follows them.
        movieTypes.addAll(categoryEntity.getMovieType());
        stageMainTypes.addAll(categoryEntity.getStageMainType());
        // Each list shown in a dialog is filled before its adapter is notified.
        platforms.addAll(categoryEntity.getPlatform());
        playPlatformAdapter.notifyDataSetChanged();

        filmTypes.addAll(categoryEntity.getFilmType());
        tvTypeAdapter.notifyDataSetChanged();

        sceneStyles.addAll(categoryEntity.getStageStyle());
        styleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubCategories(List<SubCategoryEntity> subCategoryTwoDataList) {
        // The response is attached to whichever row selectedFunctionIndex points at when it
        // arrives, and that row is redrawn when the scene-type dialog is next dismissed.
        FunctionalScenarioEntity functionalScenario = functionalScenarios.get(selectedFunctionIndex);
        functionalScenario.setSubCategoryEntities(subCategoryTwoDataList);
    }

    @Override
    public void attachPresenter(BasePresent present) {
        // The cast expects a ReleasePresent. Any other BasePresent throws a ClassCastException
        // here.
        this.releasePresent = (ReleasePresent) present;
    }

    /**
     * Filled from the platform flags on each submitNeed call.
     */
    private List<Integer> selectedPlatformIds = new ArrayList<>();
    /**
     * This is the backing list for the platform dialog. Its entries' isSelected flags are the
     * selection itself.
     */
    private List<CategoryEntity.PlatformBean> platforms = new ArrayList<>();
    private PlayPlatformAdapter playPlatformAdapter;
    private RecyclerView playPlatformRecycler;

    /**
     * Like selectedPlatformIds, these id lists are cleared and refilled from their beans' flags on
     * each submitNeed call.
     */
    private List<Integer> selectedFilmTypeIds = new ArrayList<>();
    private List<CategoryEntity.FilmTypeBean> filmTypes = new ArrayList<>();
    private RecyclerView tvSeriesRecycler;
    private TvTypeAdapter tvTypeAdapter;

    private List<Integer> selectedStyleIds = new ArrayList<>();
    private List<CategoryEntity.StageStyleBean> sceneStyles = new ArrayList<>();
    private RecyclerView sceneStyleRecycler;
    private StyleAdapter styleAdapter;

    private ScenesTypeAdapter scenesTypeAdapter;
    private RecyclerView sceneTypeRecycler;
    /**
     * This list holds the tapped row's SubCategoryEntity objects and is refilled each time the
     * scene-type cell is tapped.
     */
    private List<SubCategoryEntity> subCategories = new ArrayList<>();

    /**
     * Rebuilt by submitNeed and then assigned to publishEntity.
     */
    private List<PublishEntity.StageTypeListBean> stageTypeList = new ArrayList<>();
}
