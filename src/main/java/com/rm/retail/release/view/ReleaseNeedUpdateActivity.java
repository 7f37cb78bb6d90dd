/*
 * Runs the first page of a form that edits a shooting demand. It fills the fields from a saved
 * detail when one is passed, collects the user's choices into the passed update entity, and hands
 * both entities to the second page. On setup it builds the pickers and four multi-select dialogs,
 * then asks the presenter for categories. showCategories fills the shared option lists, marks
 * saved selections and starts loadSubCategories, which fetches each scenario's sub categories in
 * order and marks the saved ones once all replies have arrived. The option lists are shared by
 * reference with the adapters, so the dialogs show changes to those lists after a notify call.
 */
package com.rm.retail.release.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.rm.base.network.HttpManager;
import com.rm.base.util.DateUtils;
import com.rm.base.util.KeyboardUtil;
import com.rm.base.util.ToastUtils;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.model.entity.NeedDetailEntity;
import com.rm.retail.me.model.entity.NeedUpdateEntity;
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the release view contract, so the presenter reports back through onUpdateEvent,
 * showCategories, showSubCategories and onPublished.
 */
public class ReleaseNeedUpdateActivity extends BaseActivity implements ReleaseContract.ReleaseView {
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.tv_video_type)
    TextView tvVideoType;
    @BindView(R.id.tv_preparation_date)
    TextView tvPreparationDate;
    @BindView(R.id.tv_shooting_date)
    TextView tvShootingDate;
    @BindView(R.id.tv_play_platform)
    TextView tvPlayPlatform;
    @BindView(R.id.tv_tv_series)
    TextView tvTvSeries;
    @BindView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @BindView(R.id.tv_turn_on)
    TextView tvTurnOn;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.et_crew_name)
    EditText etCrewName;
    @BindView(R.id.et_shooting_location)
    EditText etShootingLocation;
    @BindView(R.id.et_scenery_days)
    EditText etSceneryDays;
    @BindView(R.id.et_scenery_shooting)
    EditText etSceneryShooting;
    @BindView(R.id.et_crew_number)
    EditText etCrewNumber;
    @BindView(R.id.et_crew_vehicles)
    EditText etCrewVehicles;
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
    /**
     * Assigned only in attachPresenter. initListeners calls loadCategories on it, and the scene
     * type click calls loadSubCategories on it, so that callback must have run before either.
     */
    private ReleasePresent presenter;
    /**
     * Each of the four dialog groups below has its own inflated view, list and adapter, all built
     * by initDialogs from the same dialog_play_platform layout. Each adapter is given the matching
     * list field below, so a change to that list shows after a notify call.
     */
    private TipDialog platformDialog;
    private View platformDialogView;
    private RecyclerView platformList;
    private PlayPlatformAdapter platformAdapter;
    private TipDialog seriesDialog;
    private View seriesDialogView;
    private RecyclerView seriesList;
    private TvTypeAdapter seriesAdapter;
    private TipDialog styleDialog;
    private View styleDialogView;
    private RecyclerView styleList;
    private StyleAdapter styleAdapter;
    private TipDialog sceneDialog;
    private View sceneDialogView;
    private RecyclerView sceneList;
    private ScenesTypeAdapter sceneAdapter;
    /**
     * Index into scenarios of the row the user last tapped. The stage picker callback and
     * showSubCategories both write to this row, so it must be set before either runs.
     */
    private int currentScenePosition;
    /**
     * Filled by showCategories. The type picker callback reads the chosen item from here by its
     * first option index.
     */
    private List<CategoryEntity.MovieTypeBean> movieTypes = new ArrayList<>();
    /**
     * Holds two fixed entries added in initPickerViews, so index 0 is the preparation label and
     * index 1 is the powered-on label. The filmingStarted value in updateEntity stores one of
     * these indexes as text.
     */
    private List<VideoTypeEntity> filmingOptions = new ArrayList<>();
    /**
     * Main scenario types from the category reply. The stage picker reads them by index, and
     * showCategories looks up a saved row's label here by id.
     */
    private List<CategoryEntity.StageMainTypeBean> stageMainTypes = new ArrayList<>();
    /**
     * Rows of the scenario list. It starts with one blank entry, and showCategories replaces that
     * entry with one row per saved scenario when the detail has any.
     */
    private List<FunctionalScenarioEntity> scenarios = new ArrayList<>();
    /**
     * Query map for the single-row sub category request made from the scene type click. It is
     * cleared before each put, so it only ever holds the one id.
     */
    private Map<String, String> subCategoryQuery = new ArrayMap<>();
    private List<CategoryEntity.PlatformBean> platforms = new ArrayList<>();
    private List<CategoryEntity.FilmTypeBean> seriesTypes = new ArrayList<>();
    private List<CategoryEntity.StageStyleBean> styles = new ArrayList<>();
    /**
     * Backing list of the scene dialog adapter. showSubCategories refills it with the same objects
     * it stores on the tapped row, so selections made in the dialog change the row's items, and
     * submitNeedUpdate reads those items.
     */
    private List<SubCategoryEntity> sceneSubCategories = new ArrayList<>();
    /**
     * This list and the next two are rebuilt on every submit from the selected options. The same
     * list instances are then set on updateEntity.
     */
    private List<Integer> platformIds = new ArrayList<>();
    private List<Integer> seriesTypeIds = new ArrayList<>();
    private List<Integer> styleIds = new ArrayList<>();
    /**
     * Rebuilt on each submit from the scenario rows that have at least one selected sub category.
     */
    private List<NeedUpdateEntity.StageTypeListBean> stageTypeList = new ArrayList<>();
    private boolean pending = false;
    private OptionsPickerView typePicker;
    private TimePickerView datePicker;
    private OptionsPickerView filmingPicker;
    // 1: preparation date, otherwise shooting date
    private int dateTarget;
    /**
     * Read from the intent. The pickers and submitNeedUpdate write into it, and it is passed on to
     * the second page.
     */
    private NeedUpdateEntity updateEntity;
    /**
     * Saved demand used to prefill the form. When it is null, showDetail is not called and each
     * prefill step in showCategories is skipped.
     */
    private NeedDetailEntity detailEntity;
    private DynamicAdapter functionalAdapter;
    private OptionsPickerView stagePicker;
    /**
     * Reused for every request in loadSubCategories. concatMap maps the next scenario only after
     * the previous request has completed, and the map is cleared and refilled each time.
     */
    private Map<String, String> subCategoryParams = new ArrayMap<>();
    /**
     * Counts successful sub category replies and also gives the index of the next scenario to
     * fill. When it reaches scenarios.size(), the last reply has arrived.
     */
    private int loadedScenes = 0;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_release_need);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ReleasePresent(this));
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.Get_demand);
        // The back button only closes this page. Nothing entered here is kept.
        viewBar.setOnBackListener(this::onBackClicked);
        Bundle extras = getIntent().getExtras();
        // These keys must match those written by start(). startFromPublish writes no detail, so
        // detailEntity stays null when the screen is opened that way.
        updateEntity = (NeedUpdateEntity) extras.getSerializable("needUpdateEntity");
        detailEntity = (NeedDetailEntity) extras.getSerializable("needDetailEntity");
        // One blank row, so the scenario list has something to tap before any categories arrive.
        scenarios.add(new FunctionalScenarioEntity());
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        functionalAdapter = new DynamicAdapter(this, R.layout.item_dynamic_layout, scenarios);
        functionalAdapter.setItemClickListener(new DynamicAdapter.DynamicItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Remembered so that the stage picker callback and showSubCategories know which
                // row to update.
                currentScenePosition = position;
                switch (view.getId()) {
                    case R.id.ll_function_scenario:
                        // The chosen main type is written to this row by the stagePicker listener
                        // built in initPickerViews.
                        stagePicker.show();
                        break;
                    case R.id.ll_scene_type:
                        // The dialog opens with its list cleared, so it stays empty until
                        // showSubCategories refills it from the reply.
                        sceneDialog.show();
                        sceneSubCategories.clear();
                        subCategoryQuery.clear();
                        // Queries by this row's main type id, which the stage picker or
                        // showCategories has set.
                        subCategoryQuery.put("id", String.valueOf(scenarios.get(currentScenePosition).getFunction()));
                        presenter.loadSubCategories(subCategoryQuery);
                        break;
                    default:
                        break;
                }
            }
        });
        rvContent.setAdapter(functionalAdapter);
        // Order matters. initPickerViews fills filmingOptions, which showDetail indexes.
        // initDialogs creates the adapters that showCategories notifies after loadCategories returns.
        initPickerViews();
        initDialogs();
        presenter.loadCategories();
        // Without detail the fields stay blank, and only the category lists get loaded.
        if (detailEntity == null) return;
        showDetail();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Copies the saved detail into the text fields. It also mirrors the two dates and the filming
     * state into updateEntity, because submitNeedUpdate checks those three values on updateEntity,
     * not on the views. Numeric values pass through String.valueOf, so a stored 0 shows as "0".
     */
    private void showDetail() {
        etCrewName.setText(detailEntity.getFilmName());
        etSceneryDays.setText(String.valueOf(detailEntity.getContinueDay()));
        etSceneryShooting.setText(String.valueOf(detailEntity.getShootDay()));
        etCrewNumber.setText(String.valueOf(detailEntity.getGroupPeopleNumber()));
        etCrewVehicles.setText(String.valueOf(detailEntity.getGroupCarNumber()));
        etProductionBudge.setText(String.valueOf(detailEntity.getBudget()));
        etProjectDescription.setText(detailEntity.getDescription());
        etDirector.setText(detailEntity.getDirector());
        etStarring.setText(detailEntity.getPerformer());
        etProductionCompany.setText(detailEntity.getProdCompany());
        etMakeCompany.setText(detailEntity.getExeCompany());
        etOtherDemands.setText(detailEntity.getOtherReq());
        etShootingLocation.setText(detailEntity.getAddress());
        tvPreparationDate.setText(detailEntity.getPrepareDate());
        updateEntity.setPrepareDate(detailEntity.getPrepareDate());
        tvShootingDate.setText(detailEntity.getBeginDate());
        updateEntity.setBeginDate(detailEntity.getBeginDate());
        // Stored as the text of an index, the same form the filming picker writes, so both paths
        // give submitNeedUpdate a non-empty value.
        updateEntity.setFilmingStarted(String.valueOf(detailEntity.getFilmingStarted()));
        // The saved value is used as an index into the two fixed entries. For example, 1 shows the
        // powered-on label.
        if (filmingOptions.size() > 0) {
            tvTurnOn.setText(filmingOptions.get(detailEntity.getFilmingStarted()).getPickerViewText());
        }
    }

    /**
     * Builds four dialogs on one layout. When dismissed, the platform, series and style dialogs
     * rebuild a comma-joined label from their selected options. The scene dialog only redraws the
     * scenario list.
     */
    private void initDialogs() {
        platformDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        platformDialog = new TipDialog(this, platformDialogView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) platformDialogView.findViewById(R.id.tv_title)).setText(R.string.Play_platform);
        platformList = platformDialogView.findViewById(R.id.rv_list);
        // Two options per row.
        platformList.setLayoutManager(new GridLayoutManager(this, 2));
        platformAdapter = new PlayPlatformAdapter(this, R.layout.item_video_platform_dialog, platforms);
        platformList.setAdapter(platformAdapter);
        // Clears every selection in place and redraws the list. The label outside the dialog is
        // not changed here; the dismiss handler updates it later.
        platformDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CategoryEntity.PlatformBean platform : platforms) {
                    platform.setSelected(false);
                }
                platformAdapter.notifyDataSetChanged();
            }
        });
        // Dismissal through any path runs this handler, so the label follows the current selection
        // flags whichever button closed the dialog.
        platformDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Appends each selected value followed by a comma, in list order. For example, A
                // and C selected gives "A,C,", and the last comma is cut below. With nothing
                // selected, the string stays empty and the label keeps its previous text.
                String result = "";
                for (CategoryEntity.PlatformBean platform : platforms) {
                    if (platform.isSelected()) {
                        result += platform.getValue() + ",";
                    }
                }
                if (!TextUtils.isEmpty(result)) {
                    // Removes the final comma.
                    result = result.substring(0, result.length() - 1);
                    tvPlayPlatform.setText(result);
                }
            }
        });
        // Same construction as the platform dialog, over seriesTypes with its own title.
        seriesDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        seriesDialog = new TipDialog(this, seriesDialogView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) seriesDialogView.findViewById(R.id.tv_title)).setText(R.string.TV_series);
        seriesList = seriesDialogView.findViewById(R.id.rv_list);
        seriesList.setLayoutManager(new GridLayoutManager(this, 2));
        seriesAdapter = new TvTypeAdapter(this, R.layout.item_video_platform_dialog, seriesTypes);
        seriesList.setAdapter(seriesAdapter);
        seriesDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CategoryEntity.FilmTypeBean seriesType : seriesTypes) {
                    seriesType.setSelected(false);
                }
                seriesAdapter.notifyDataSetChanged();
            }
        });
        seriesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String result = "";
                for (CategoryEntity.FilmTypeBean seriesType : seriesTypes) {
                    if (seriesType.isSelected()) {
                        result += seriesType.getValue() + ",";
                    }
                }
                if (!TextUtils.isEmpty(result)) {
                    result = result.substring(0, result.length() - 1);
                    tvTvSeries.setText(result);
                }
            }
        });
        // Same construction again, over styles.
        styleDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        styleDialog = new TipDialog(this, styleDialogView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) styleDialogView.findViewById(R.id.tv_title)).setText(R.string.Scene_style);
        styleList = styleDialogView.findViewById(R.id.rv_list);
        styleList.setLayoutManager(new GridLayoutManager(this, 2));
        styleAdapter = new StyleAdapter(this, R.layout.item_video_platform_dialog, styles);
        styleList.setAdapter(styleAdapter);
        styleDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CategoryEntity.StageStyleBean style : styles) {
                    style.setSelected(false);
                }
                styleAdapter.notifyDataSetChanged();
            }
        });
        styleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String result = "";
                for (CategoryEntity.StageStyleBean style : styles) {
                    if (style.isSelected()) {
                        result += style.getValue() + ",";
                    }
                }
                if (!TextUtils.isEmpty(result)) {
                    result = result.substring(0, result.length() - 1);
                    tvSceneStyle.setText(result);
                }
            }
        });

        // The list here is the shared sceneSubCategories, which the scene type click refills for
        // each row.
        sceneDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        sceneDialog = new TipDialog(this, sceneDialogView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) sceneDialogView.findViewById(R.id.tv_title)).setText(R.string.scene_type);
        sceneList = sceneDialogView.findViewById(R.id.rv_list);
        sceneList.setLayoutManager(new GridLayoutManager(this, 2));
        sceneAdapter = new ScenesTypeAdapter(this, R.layout.item_video_platform_dialog, sceneSubCategories);
        sceneList.setAdapter(sceneAdapter);
        sceneDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SubCategoryEntity subCategory : sceneSubCategories) {
                    subCategory.setSelected(false);
                }
                sceneAdapter.notifyDataSetChanged();
            }
        });
        sceneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Redraws every row so the tapped row shows the selections just made in the
                // dialog.
                functionalAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Puts both entities into the intent as Serializable extras under the keys that initListeners
     * reads. A null activity is ignored. The detail prefills the form, and updateEntity is what
     * the form writes into.
     */
    public static void start(Activity activity, NeedDetailEntity detail, NeedUpdateEntity updateEntity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, ReleaseNeedUpdateActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("needDetailEntity", detail);
        extras.putSerializable("needUpdateEntity", updateEntity);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * A null activity is ignored. The publish entity's fields are carried over as the update
     * entity.
     */
    public static void startFromPublish(Activity activity, PublishEntity entity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, ReleaseNeedUpdateActivity.class);
        Bundle extras = new Bundle();
        // Converts the entity by serialising it to JSON and parsing the text back with fastjson.
        // Fields whose names match in both classes carry over, and any others are left at the
        // target's defaults.
        extras.putSerializable("needUpdateEntity", JSON.parseObject(JSON.toJSONString(entity), NeedUpdateEntity.class));
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * Builds three option pickers and one date picker. movieTypes and stageMainTypes are still
     * empty when they are handed to setPicker here; showCategories appends to them later.
     * filmingOptions is filled below before its own setPicker.
     */
    public void initPickerViews() {
        typePicker = new OptionsPickerBuilder(ReleaseNeedUpdateActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each picker has one column, so only options1 is used. It stores the id as text
                // and shows the label.
                updateEntity.setFilmType(String.valueOf(movieTypes.get(options1).getId()));
                tvVideoType.setText(movieTypes.get(options1).getPickerViewText());
            }
        }).setSubmitText(getString(R.string.determine)).setCancelText(getString(R.string.cancel)).setTitleText(getString(R.string.Select_movie_type)).setTitleColor(Color.BLACK).setCyclic(false).setOutSideCancelable(true).build();
        typePicker.setPicker(movieTypes);
        datePicker = new TimePickerBuilder(ReleaseNeedUpdateActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // onViewClicked sets dateTarget just before opening the picker, so one picker
                // serves both date fields. The date goes both to the view and to updateEntity,
                // where submitNeedUpdate checks it.
                if (dateTarget == 1) {
                    // Formats with the same DATE_PATTERN that submitNeedUpdate uses to parse, so
                    // the comparison there reads back exactly what is written here.
                    tvPreparationDate.setText(DateUtils.format(date, DateUtils.DATE_PATTERN));
                    updateEntity.setPrepareDate(DateUtils.format(date, DateUtils.DATE_PATTERN));
                } else {
                    tvShootingDate.setText(DateUtils.format(date, DateUtils.DATE_PATTERN));
                    updateEntity.setBeginDate(DateUtils.format(date, DateUtils.DATE_PATTERN));
                }
            }
        }).build();
        filmingPicker = new OptionsPickerBuilder(ReleaseNeedUpdateActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Stores the picked position as text, for example the second option becomes "1".
                // showDetail reads it back as an index.
                updateEntity.setFilmingStarted(String.valueOf(options1));
                tvTurnOn.setText(filmingOptions.get(options1).getPickerViewText());
            }
        }).setSubmitText(getString(R.string.determine)).setCancelText(getString(R.string.cancel)).setTitleColor(Color.BLACK).setCyclic(false).setOutSideCancelable(true).build();

        // Added after the picker is built but before setPicker, so the picker starts with these
        // two entries in this order.
        filmingOptions.add(new VideoTypeEntity(getString(R.string.Preparation)));
        filmingOptions.add(new VideoTypeEntity(getString(R.string.Powered_on)));
        filmingPicker.setPicker(filmingOptions);
        stagePicker = new OptionsPickerBuilder(ReleaseNeedUpdateActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Sets the tapped row's main type id and label, then redraws only that row.
                FunctionalScenarioEntity entity = scenarios.get(currentScenePosition);
                entity.setFunction(stageMainTypes.get(options1).getId());
                entity.setFunctionValue(stageMainTypes.get(options1).getValue());
                functionalAdapter.notifyItemChanged(currentScenePosition);
            }
        }).setSubmitText(getString(R.string.determine)).setCancelText(getString(R.string.cancel)).setTitleColor(Color.BLACK).setCyclic(false).setOutSideCancelable(true).build();
        stagePicker.setPicker(stageMainTypes);
    }

    @OnClick({R.id.ll_video_type, R.id.ll_preparation_date, R.id.ll_play_platform, R.id.ll_tv_series, R.id.ll_scene_style, R.id.ll_turn_on, R.id.tv_next, R.id.ll_shooting_date})
    public void onViewClicked(View view) {
        // Hides the soft keyboard before any picker or dialog opens.
        KeyboardUtil.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.ll_video_type:
                typePicker.show();
                break;
            case R.id.ll_preparation_date:
                // 1 selects the preparation date. Any other value, such as the 2 below, makes the
                // picker callback fill the shooting date.
                dateTarget = 1;
                datePicker.show();
                break;
            case R.id.ll_shooting_date:
                dateTarget = 2;
                datePicker.show();
                break;
            case R.id.ll_play_platform:
                platformDialog.show();
                break;
            case R.id.ll_tv_series:
                seriesDialog.show();
                break;
            case R.id.ll_scene_style:
                styleDialog.show();
                break;
            case R.id.ll_turn_on:
                filmingPicker.show();
                break;
            case R.id.tv_next:
                submitNeedUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in this order: title, address, scenery days, shooting days, platforms,
     * series types, styles, filming state, scenarios, then dates. The first failure shows a toast
     * and returns, and values accepted before it are already written to updateEntity. Optional
     * fields are copied only when non-empty, so clearing one keeps whatever updateEntity already
     * held.
     */
    private void submitNeedUpdate() {
        String crewName = etCrewName.getText().toString().trim();
        if (TextUtils.isEmpty(crewName)) {
            ToastUtils.showToastRes(R.string.Please_fill_in_your_show_title);
            return;
        }
        updateEntity.setFilmName(crewName);
        String shootingLocation = etShootingLocation.getText().toString().trim();
        if (TextUtils.isEmpty(shootingLocation)) {
            ToastUtils.showToastRes(R.string.Please_enter_an_address);
            return;
        }
        updateEntity.setAddress(shootingLocation);
        String sceneryDays = etSceneryDays.getText().toString().trim();
        if (TextUtils.isEmpty(sceneryDays)) {
            ToastUtils.showToast(getString(R.string.Please_enter_the_number_of_days));
            return;
        }
        // Kept as trimmed text. No numeric check is made here.
        updateEntity.setContinueDay(sceneryDays);
        String sceneryShooting = etSceneryShooting.getText().toString().trim();
        if (TextUtils.isEmpty(sceneryShooting)) {
            ToastUtils.showToast(getString(R.string.please_enter_the_number_of_days));
            return;
        }
        updateEntity.setShootDay(sceneryShooting);
        // Cleared first because the same list instance is reused on every submit.
        platformIds.clear();
        for (CategoryEntity.PlatformBean platform : platforms) {
            if (platform.isSelected()) {
                platformIds.add(platform.getId());
            }
        }
        if (platformIds.size() == 0) {
            ToastUtils.showToast(getString(R.string.Please_select_a_playback_platform));
            return;
        }
        // The same id list is set on two fields of updateEntity.
        updateEntity.setPlayPlatformList(platformIds);
        updateEntity.setPlayPlatform(platformIds);
        seriesTypeIds.clear();
        for (CategoryEntity.FilmTypeBean seriesType : seriesTypes) {
            if (seriesType.isSelected()) {
                seriesTypeIds.add(seriesType.getId());
            }
        }
        if (seriesTypeIds.size() == 0) {
            ToastUtils.showToast(getString(R.string.Please_select_movie_type));
            return;
        }
        updateEntity.setSeriesType(seriesTypeIds);
        styleIds.clear();
        for (CategoryEntity.StageStyleBean style : styles) {
            if (style.isSelected()) {
                styleIds.add(style.getId());
            }
        }
        if (styleIds.size() == 0) {
            ToastUtils.showToast(getString(R.string.Please_select_a_scene_style));
            return;
        }
        updateEntity.setStyle(styleIds);
        // This value is set by showDetail or the filming picker, or carried in on the entity the
        // page was started with.
        if (TextUtils.isEmpty(updateEntity.getFilmingStarted())) {
            ToastUtils.showToast(getString(R.string.Please_choose_whether_to_turn_on));
            return;
        }
        // Each scenario with a selection becomes one StageTypeListBean holding its selected sub
        // category ids and names; the others are skipped. At least one bean is required to
        // continue.
        stageTypeList.clear();
        for (FunctionalScenarioEntity scenario : scenarios) {
            List<Integer> subCategoryIds = new ArrayList<>();
            List<String> stageType2List = new ArrayList<>();
            List<SubCategoryEntity> subs = scenario.getSubCategoryEntities();
            // Rows whose sub categories were never stored are skipped.
            if (subs == null || subs.size() <= 0) continue;
            for (SubCategoryEntity sub : subs) {
                if (sub.isSelected()) {
                    subCategoryIds.add(sub.getId());
                    stageType2List.add(sub.getName());
                }
            }
            if (subCategoryIds.size() == 0) {
                continue;
            }
            NeedUpdateEntity.StageTypeListBean stageTypeListBean = new NeedUpdateEntity.StageTypeListBean();
            stageTypeListBean.setStageMainType(scenario.getFunctionValue());
            stageTypeListBean.setStageMainTypeId(String.valueOf(scenario.getFunction()));
            // The row's whole list, unselected items included, goes into sceneTwo. The two id
            // lists hold only the selected ids.
            stageTypeListBean.setSceneTwo(subs);
            stageTypeListBean.setStageSubTypeId(subCategoryIds);
            stageTypeListBean.setStageSubTypeIdList(subCategoryIds);
            stageTypeListBean.setStageType2(stageType2List);
            stageTypeList.add(stageTypeListBean);
        }
        if (stageTypeList.size() == 0) {
            ToastUtils.showToast(getString(R.string.select_tip_one_tip));
            return;
        }
        updateEntity.setStageTypeList(stageTypeList);
        String crewNumber = etCrewNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(crewNumber)) {
            updateEntity.setGroupPeopleNumber(crewNumber);
        }
        String crewVehicles = etCrewVehicles.getText().toString().trim();
        if (!TextUtils.isEmpty(crewVehicles)) {
            updateEntity.setGroupCarNumber(crewVehicles);
        }
        String productionBudge = etProductionBudge.getText().toString().trim();
        if (!TextUtils.isEmpty(productionBudge)) {
            updateEntity.setBudget(productionBudge);
        }
        String projectDescription = etProjectDescription.getText().toString().trim();
        if (!TextUtils.isEmpty(projectDescription)) {
            updateEntity.setDescription(projectDescription);
        }
        String director = etDirector.getText().toString().trim();
        if (!TextUtils.isEmpty(director)) {
            updateEntity.setDirector(director);
        }
        String starring = etStarring.getText().toString().trim();
        if (!TextUtils.isEmpty(starring)) {
            updateEntity.setPerformer(starring);
        }
        String productionCompany = etProductionCompany.getText().toString().trim();
        if (!TextUtils.isEmpty(productionCompany)) {
            updateEntity.setProdCompany(productionCompany);
        }
        String makeCompany = etMakeCompany.getText().toString().trim();
        if (!TextUtils.isEmpty(makeCompany)) {
            updateEntity.setExeCompany(makeCompany);
        }
        String otherDemands = etOtherDemands.getText().toString().trim();
        if (!TextUtils.isEmpty(otherDemands)) {
            updateEntity.setOtherReq(otherDemands);
        }
        // Both dates are read from updateEntity, not from the text views.
        String preparationDate = updateEntity.getPrepareDate();
        if (TextUtils.isEmpty(preparationDate)) {
            ToastUtils.showToast(getString(R.string.Please_select_a_preparation_date));
            return;
        }
        String shootingDate = updateEntity.getBeginDate();
        if (TextUtils.isEmpty(shootingDate)) {
            ToastUtils.showToast(getString(R.string.Please_select_a_shooting_date));
            return;
        }
        // Both dates are parsed with the pattern used to write them. Equal dates pass, so
        // preparing and shooting on the same day is accepted. If parsing throws, the stack trace
        // is printed and the flow goes on to the next page.
        try {
            long startDate = DateUtils.toMillis(preparationDate, DateUtils.DATE_PATTERN);
            long shootingDateLong = DateUtils.toMillis(shootingDate, DateUtils.DATE_PATTERN);
            if (startDate > shootingDateLong) {
                ToastUtils.showToast(getString(R.string.The_preparation_date_must_be_less_than_the_shooting_date));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes the detail, which may be null, and the filled updateEntity to the second page.
        ReleaseNeedUpdateTowActivity.start(this, detailEntity, updateEntity);
    }

    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showCategories(CategoryEntity entity) {
        movieTypes.addAll(entity.getMovieType());
        // Keeps the saved film type id unless the type picker changes it. Without detail data
        // (startFromPublish) nothing is preselected and the form stays blank.
        if (detailEntity != null) updateEntity.setFilmType(String.valueOf(detailEntity.getFilmType()));
        // The loop condition also checks detailEntity, so nothing is matched when the page was
        // opened without detail.
        for (int i = 0; detailEntity != null && i < movieTypes.size(); i++) {
            if (movieTypes.get(i).getId() == detailEntity.getFilmType()) {
                tvVideoType.setText(movieTypes.get(i).getPickerViewText());
            }
        }
        stageMainTypes.addAll(entity.getStageMainType());
        // Without detail an empty list is used, so the blank starting row is kept.
        List<NeedDetailEntity.StageTypeListBean> stageTypeList = detailEntity != null ? detailEntity.getStageTypeList() : new ArrayList<>();
        if (stageTypeList.size() > 0) {
            // Replaces the blank row with one row per saved scenario, copying its main type id and
            // saved sub type ids. The label comes from the first stageMainTypes entry with a
            // matching id, and stays unset if none matches.
            scenarios.clear();
            for (int i = 0; i < stageTypeList.size(); i++) {
                FunctionalScenarioEntity scenario = new FunctionalScenarioEntity();
                scenario.setFunction(stageTypeList.get(i).getStageMainTypeId());
                scenario.setStageSubTypeId(stageTypeList.get(i).getStageSubTypeId());
                scenario.setStageSubTypeIdList(stageTypeList.get(i).getStageSubTypeIdList());
                for (int j = 0; j < stageMainTypes.size(); j++) {
                    if (stageTypeList.get(i).getStageMainTypeId() == stageMainTypes.get(j).getId()) {
                        scenario.setFunctionValue(stageMainTypes.get(j).getValue());
                        break;
                    }
                }
                scenarios.add(scenario);
            }
        }
        // Called after scenarios is rebuilt, so requests go out for the saved rows, or for the
        // single blank row when there is no detail.
        loadSubCategories();
        platforms.addAll(entity.getPlatform());
        for (CategoryEntity.PlatformBean platform : platforms) {
            // Marks the saved platforms by id. The label is then taken from the detail's own text
            // rather than rebuilt from the marks.
            if (detailEntity != null && detailEntity.getPlayPlatformList().contains(platform.getId())) {
                platform.setSelected(true);
            }
        }
        if (detailEntity != null) tvPlayPlatform.setText(detailEntity.getPlayPlatform());
        platformAdapter.notifyDataSetChanged();
        seriesTypes.addAll(entity.getFilmType());
        for (CategoryEntity.FilmTypeBean seriesType : seriesTypes) {
            // Marks saved series types by id in the same way as platforms.
            if (detailEntity != null && detailEntity.getSeriesTypeList().contains(seriesType.getId())) {
                seriesType.setSelected(true);
            }
        }
        if (detailEntity != null) tvTvSeries.setText(detailEntity.getSeriesType());
        seriesAdapter.notifyDataSetChanged();
        styles.addAll(entity.getStageStyle());
        for (CategoryEntity.StageStyleBean style : styles) {
            // Marks saved styles by id in the same way as platforms.
            if (detailEntity != null && detailEntity.getStyleList().contains(style.getId())) {
                style.setSelected(true);
            }
        }
        if (detailEntity != null) tvSceneStyle.setText(detailEntity.getStyle());
        styleAdapter.notifyDataSetChanged();
    }

    // Requests the sub categories of every scenario; once all have arrived, the saved selections are marked.
    @SuppressLint("CheckResult")
    private void loadSubCategories() {
        // concatMap maps one scenario at a time, and the next mapping runs only after the previous
        // request completes, so the replies keep the scenarios' order.
        Observable.fromIterable(scenarios).concatMap(new Function<FunctionalScenarioEntity, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(FunctionalScenarioEntity entity) throws Exception {
                subCategoryParams.clear();
                subCategoryParams.put("id", String.valueOf(entity.getFunction()));
                return HttpManager.getInstance().getWithParams("/api/category/getSubCategoryList", subCategoryParams);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) throws Exception {
                Log.i("aaaaaaaaaaaaaaa", response);
                // Only replies that reach onSuccess advance loadedScenes, and the marking step
                // runs on the one that brings it to scenarios.size().
                ResponseParser.parseListNoEntityResponse(response, new ListResponseCallback<SubCategoryEntity>() {
                    @Override
                    public void onSuccess(List<SubCategoryEntity> data, ListDataEntity dataEntity) {
                        // concatMap sends each request after the previous reply, so replies come
                        // in the scenarios' order. The nth successful response is stored on the
                        // nth scenario, because loadedScenes serves both as the response count and
                        // as the index of the next scenario to fill.
                        scenarios.get(loadedScenes).setSubCategoryEntities(data);
                        loadedScenes += 1;
                        if (loadedScenes == scenarios.size()) {
                            markSelectedSubCategories();
                        }
                    }
                }, SubCategoryEntity.class);
            }
        }, new NetworkErrorHandler() {
            @Override
            public void onError(LocalException exception) {
                onUpdateEvent(exception.getErrorMessage());
            }
        });
    }

    /**
     * Marks each item whose id is in its own row's saved sub type ids, then redraws all rows. For
     * example, with two rows saved as [3] and [5, 6], item 3 is selected in the first row's list
     * and items 5 and 6 in the second.
     */
    private void markSelectedSubCategories() {
        for (int i = 0; i < scenarios.size(); i++) {
            List<SubCategoryEntity> subCategoryEntities = scenarios.get(i).getSubCategoryEntities();
            List<Integer> stageSubTypeId = scenarios.get(i).getStageSubTypeId();
            for (int j = 0; j < subCategoryEntities.size(); j++) {
                SubCategoryEntity sub = subCategoryEntities.get(j);
                if (stageSubTypeId.contains(sub.getId())) {
                    sub.setSelected(true);
                }
            }
        }
        functionalAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubCategories(List<SubCategoryEntity> data) {
        FunctionalScenarioEntity currentEntity = scenarios.get(currentScenePosition);
        for (int j = 0; j < data.size(); j++) {
            SubCategoryEntity category = data.get(j);
            if (currentEntity.getStageSubTypeId().contains(category.getId())) {
                category.setSelected(true);
            }
        }
        scenarios.get(currentScenePosition).setSubCategoryEntities(data);
        sceneSubCategories.clear();
        sceneSubCategories.addAll(data);
        sceneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPublished() {
    }

    @Override
    public void attachPresenter(BasePresent present) {
        presenter = (ReleasePresent) present;
    }
}
