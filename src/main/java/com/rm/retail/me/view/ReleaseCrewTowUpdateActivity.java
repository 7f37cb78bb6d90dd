/*
 * Second step of editing an existing crew scene: it receives the draft update object and the saved
 * scene detail through intent extras, asks the presenter for category options and seeds the screen
 * from the saved values. Single-choice pickers write the chosen id straight into publicCrewUpdate.
 * Multi-select dialogs only flip selection flags on the shared list items, and submitCrewInfo
 * later collects those flags into id lists. The presenter callbacks fill the lists that the
 * pickers and adapters were built over in initListeners, so pickers and dialogs have to exist
 * before loadCategories runs. On "next" the fields are validated in a fixed order and both objects
 * are passed to the third step.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rm.base.util.KeyboardUtil;
import com.rm.base.util.ToastUtils;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.ScenesPublishContract;
import com.rm.retail.me.model.entity.PublicCrewUpdateEntity;
import com.rm.retail.me.model.entity.ScenesDetailEntity;
import com.rm.retail.me.present.ScenesPublicPresent;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;
import com.rm.retail.release.view.adapter.ScenesTypeAdapter;
import com.rm.retail.release.view.adapter.StyleAdapter;
import com.rm.retail.release.view.adapter.TvTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 剧组修改-2
 */
public class ReleaseCrewTowUpdateActivity extends BaseActivity implements ScenesPublishContract.View {
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.et_crew_name)
    EditText etCrewName;
    @BindView(R.id.tv_scene_area)
    TextView tvSceneArea;
    @BindView(R.id.tv_scene_type)
    TextView tvSceneType;
    @BindView(R.id.tv_tv_series)
    TextView tvTvSeries;
    @BindView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @BindView(R.id.et_country)
    EditText etCountry;
    @BindView(R.id.et_province)
    EditText etProvince;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.et_crew_number)
    EditText etCrewNumber;
    @BindView(R.id.tv_filming_time)
    TextView tvFilmingTime;
    @BindView(R.id.et_parking_space)
    EditText etParkingSpace;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_scene_one)
    TextView tvSceneOne;
    @BindView(R.id.et_project_description)
    EditText etProjectDescription;
    /**
     * Each picker is built once in initPickers and bound to one of the option lists below; its
     * callback receives an index into that list.
     */
    private OptionsPickerView areaPicker;
    private OptionsPickerView mainTypePicker;
    private OptionsPickerView workTimePicker;
    private OptionsPickerView voltagePicker;
    /**
     * Three parallel groups of view, dialog, recycler and adapter follow, one per multi-select
     * category, all built in initDialogs from the same dialog layout.
     */
    private View tvSeriesDialogView;
    private TipDialog tvSeriesDialog;
    private RecyclerView tvSeriesRecycler;
    private TvTypeAdapter tvTypeAdapter;
    private View sceneTypeDialogView;
    private TipDialog sceneTypeDialog;
    private RecyclerView sceneTypeRecycler;
    private ScenesTypeAdapter sceneTypeAdapter;
    private View styleDialogView;
    private TipDialog styleDialog;
    private RecyclerView styleRecycler;
    private StyleAdapter styleAdapter;
    /**
     * These lists are created empty and never reassigned, because the pickers and adapters are
     * handed these exact instances before any category data arrives; the presenter callbacks
     * append to them in place.
     */
    private List<CategoryEntity.SpaceBean> spaceList = new ArrayList<>();
    private List<CategoryEntity.StageMainTypeBean> mainTypeList = new ArrayList<>();
    private List<CategoryEntity.FreeTimeBean> freeTimeList = new ArrayList<>();
    private List<CategoryEntity.VoltageBean> voltageList = new ArrayList<>();
    private List<CategoryEntity.FilmTypeBean> filmTypeList = new ArrayList<>();
    private List<SubCategoryEntity> subCategoryList = new ArrayList<>();
    private List<CategoryEntity.StageStyleBean> styleList = new ArrayList<>();
    /**
     * Reused request parameters for loadSubCategories, cleared before each request so it only ever
     * carries the single "id" key.
     */
    private Map<String, String> paramMap = new ArrayMap<>();
    /**
     * Scratch id lists, cleared and rebuilt from the selection flags on every submit attempt.
     */
    private List<Integer> subTypeIds = new ArrayList<>();
    private List<Integer> styleIds = new ArrayList<>();
    private List<Integer> filmTypeIds = new ArrayList<>();
    /**
     * Draft passed in from the previous step; pickers, showCategory and submitCrewInfo all write
     * into it, and it is forwarded to the next step.
     */
    private PublicCrewUpdateEntity publicCrewUpdate;
    private ScenesDetailEntity scenesDetail;
    private ScenesPublicPresent presenter;
    /**
     * Only the first sub-category response restores the saved sub-type selections; responses after
     * the user picks another main type are shown with whatever selection flags they arrive with.
     */
    private boolean firstLoad = true;

    @Override
    public void initVariables() {
        // Sets the layout that the @BindView fields are looked up in.
        setContentView(R.layout.activity_release_crew_tow);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ScenesPublicPresent(this));
        viewBar.setTitleText(R.string.Release_scenario);
        // Back in the title bar finishes the screen without validating or forwarding anything.
        viewBar.setOnBackListener(v -> finish());

    }

    @Override
    public void initListeners() {
        // The screen must be opened through start(), which writes both keys; the casts assume
        // those Serializable types.
        publicCrewUpdate = (PublicCrewUpdateEntity) getIntent().getExtras().getSerializable("publicCrewUpdateEntity");
        scenesDetail =
                (ScenesDetailEntity) getIntent().getExtras().getSerializable("scenesDetailEntity");
        // Dialogs and pickers are built before the categories are requested, so the adapters and
        // pickers already hold the list objects that showCategory will append to.
        initDialogs();
        initPickers();
        // The presenter field is assigned only in attachPresenter(), so the observer added in
        // initData() must have attached it by this point. Categories are requested even when
        // scenesDetail is null; showCategory() then seeds nothing, and showSubCategories() is
        // reached only through it.
        presenter.loadCategories();
        if (scenesDetail == null) return;
        // The text fields are filled only when a saved scene detail was passed in.
        fillTextFields();

    }

    /**
     * Copies the saved plain-text values into the editable fields. Parking is converted with
     * String.valueOf. etCrewNumber is filled from getOtherNote, and submitCrewInfo reads it back
     * into setOtherNote.
     */
    private void fillTextFields() {
        etCrewName.setText(scenesDetail.getName());
        etCountry.setText(scenesDetail.getCountry());
        etProvince.setText(scenesDetail.getProvince());
        etCity.setText(scenesDetail.getCity());
        etAddressDetail.setText(scenesDetail.getAddress());
        etCrewNumber.setText(scenesDetail.getOtherNote());
        etParkingSpace.setText(String.valueOf(scenesDetail.getParking()));
        etProjectDescription.setText(scenesDetail.getStageDesc());
    }

    /**
     * Each of the three dialogs follows one pattern: a two-column grid whose adapter wraps a
     * shared list, a reset button that clears every selection flag, and a dismiss listener that
     * writes the selected labels, joined by commas, into the matching TextView. Selection state
     * lives only in the list items.
     */
    private void initDialogs() {
        tvSeriesDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        tvSeriesDialog = new TipDialog(this, tvSeriesDialogView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) tvSeriesDialogView.findViewById(R.id.tv_title)).setText(R.string.TV_series);
        tvSeriesRecycler = tvSeriesDialogView.findViewById(R.id.rv_list);
        tvSeriesRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        tvTypeAdapter = new TvTypeAdapter(this, R.layout.item_video_platform_dialog, filmTypeList);
        tvSeriesRecycler.setAdapter(tvTypeAdapter);
        tvSeriesDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the flags and refreshes the grid; the label text changes when
                // the dialog is dismissed.
                for (CategoryEntity.FilmTypeBean filmTypeBean : filmTypeList) {
                    filmTypeBean.setSelected(false);
                }
                tvTypeAdapter.notifyDataSetChanged();
            }
        });
        tvSeriesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: if items with values A and C are selected, this builds "A,C," and the
                // trimming below turns it into "A,C"; with nothing selected the label is cleared.
                String selected = "";
                for (CategoryEntity.FilmTypeBean filmTypeBean : filmTypeList) {
                    if (filmTypeBean.isSelected()) {
                        selected += filmTypeBean.getValue() + ",";
                    }
                }
                if (!TextUtils.isEmpty(selected)) {
                    // Drops the trailing comma added after the last selected value.
                    selected = selected.substring(0, selected.length() - 1);
                    tvTvSeries.setText(selected);
                } else if ("".equals(selected)) {
                    tvTvSeries.setText("");
                }
            }

        });
        sceneTypeDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        sceneTypeDialog = new TipDialog(this, sceneTypeDialogView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) sceneTypeDialogView.findViewById(R.id.tv_title)).setText(R.string.scene_type);
        sceneTypeRecycler = sceneTypeDialogView.findViewById(R.id.rv_list);
        sceneTypeRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        sceneTypeAdapter = new ScenesTypeAdapter(this, R.layout.item_video_platform_dialog, subCategoryList);
        sceneTypeRecycler.setAdapter(sceneTypeAdapter);
        sceneTypeDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SubCategoryEntity subCategoryEntity : subCategoryList) {
                    subCategoryEntity.setSelected(false);
                }
                sceneTypeAdapter.notifyDataSetChanged();
            }
        });
        sceneTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The scene-type label is built from getName rather than getValue, and when
                // nothing is selected the label keeps its previous text.
                String selected = "";
                for (SubCategoryEntity subCategoryEntity : subCategoryList) {
                    if (subCategoryEntity.isSelected()) {
                        selected += subCategoryEntity.getName() + ",";
                    }
                }
                if (!TextUtils.isEmpty(selected)) {
                    selected = selected.substring(0, selected.length() - 1);
                    tvSceneType.setText(selected);
                }
            }
        });
        styleDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        styleDialog = new TipDialog(this, styleDialogView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) styleDialogView.findViewById(R.id.tv_title)).setText(R.string.Scene_style);
        styleRecycler = styleDialogView.findViewById(R.id.rv_list);
        styleRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        styleAdapter = new StyleAdapter(this, R.layout.item_video_platform_dialog, styleList);
        styleRecycler.setAdapter(styleAdapter);
        styleDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CategoryEntity.StageStyleBean stageStyleBean : styleList) {
                    stageStyleBean.setSelected(false);
                }
                styleAdapter.notifyDataSetChanged();
            }
        });
        styleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // As with scene types, an empty style selection leaves the label unchanged.
                String selected = "";
                for (CategoryEntity.StageStyleBean stageStyleBean : styleList) {
                    if (stageStyleBean.isSelected()) {
                        selected += stageStyleBean.getValue() + ",";
                    }
                }
                if (!TextUtils.isEmpty(selected)) {
                    selected = selected.substring(0, selected.length() - 1);
                    tvSceneStyle.setText(selected);
                }
            }
        });
    }

    /**
     * In each picker callback, options1 is the chosen index into that picker's list. The item's id
     * is stored as a string on publicCrewUpdate and its getPickerViewText is shown as the label.
     * option2 and options3 go unused because only one level of options is set.
     */
    public void initPickers() {
        areaPicker = new OptionsPickerBuilder(ReleaseCrewTowUpdateActivity.this, (options1, option2, options3, v) -> {
            CategoryEntity.SpaceBean bean = spaceList.get(options1);
            publicCrewUpdate.setStageArea(String.valueOf(bean.getId()));
            tvSceneArea.setText(spaceList.get(options1).getPickerViewText());
        })
                .setSubmitText(getString(R.string.determine))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.Select_movie_type))
                .setTitleColor(Color.BLACK)
                .setCyclic(false).setOutSideCancelable(true).build();
        // The picker is given the list object while it is still empty; showCategory later appends
        // to this same object.
        areaPicker.setPicker(spaceList);
        mainTypePicker = new OptionsPickerBuilder(ReleaseCrewTowUpdateActivity.this, (options1, option2, options3, v) -> {
            CategoryEntity.StageMainTypeBean bean = mainTypeList.get(options1);
            publicCrewUpdate.setStageMainTypeId(String.valueOf(bean.getId()));
            tvSceneOne.setText(mainTypeList.get(options1).getPickerViewText());
            // Choosing a main type also requests its sub categories, and showSubCategories then
            // replaces subCategoryList. By then firstLoad is normally false, so the new sub types
            // are not pre-selected from the saved scene.
            paramMap.clear();
            paramMap.put("id", String.valueOf(mainTypeList.get(options1).getId()));
            presenter.loadSubCategories(paramMap);
        })
                .setSubmitText(getString(R.string.determine))
                .setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK)
                .setCyclic(false).setOutSideCancelable(true).build();
        mainTypePicker.setPicker(mainTypeList);
        workTimePicker = new OptionsPickerBuilder(ReleaseCrewTowUpdateActivity.this, (options1, option2, options3, v) -> {
            CategoryEntity.FreeTimeBean bean = freeTimeList.get(options1);
            publicCrewUpdate.setWorkTime(String.valueOf(bean.getId()));
            tvFilmingTime.setText(freeTimeList.get(options1).getPickerViewText());
        })
                .setSubmitText(getString(R.string.determine))
                .setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK)
                .setCyclic(false).setOutSideCancelable(true).build();
        workTimePicker.setPicker(freeTimeList);
        voltagePicker = new OptionsPickerBuilder(ReleaseCrewTowUpdateActivity.this, (options1, option2, options3, v) -> {
            CategoryEntity.VoltageBean bean = voltageList.get(options1);
            publicCrewUpdate.setVoltage(String.valueOf(bean.getId()));
            tvVoltage.setText(voltageList.get(options1).getPickerViewText());
        })
                .setSubmitText(getString(R.string.determine))
                .setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK)
                .setCyclic(false).setOutSideCancelable(true).build();
        voltagePicker.setPicker(voltageList);

    }


    @OnClick({R.id.ll_video_classification, R.id.ll_scene_type, R.id.ll_tv_series, R.id.ll_scene_style,
            R.id.ll_area, R.id.ll_filming_time, R.id.ll_voltage, R.id.tv_previous, R.id.tv_next})
    public void onViewClicked(View view) {
        // The keyboard is hidden first so it does not cover the picker or dialog that opens next.
        KeyboardUtil.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.ll_video_classification:
                mainTypePicker.show();
                break;
            case R.id.ll_scene_type:
                sceneTypeDialog.show();
                break;
            case R.id.ll_tv_series:
                tvSeriesDialog.show();
                break;
            case R.id.ll_scene_style:
                styleDialog.show();
                break;
            case R.id.ll_area:
                areaPicker.show();
                break;
            case R.id.ll_filming_time:
                workTimePicker.show();
                break;
            case R.id.ll_voltage:
                voltagePicker.show();
                break;
            case R.id.tv_previous:
                finish();
                break;
            // Next validates and forwards; it does not finish this screen.
            case R.id.tv_next:
                submitCrewInfo();
                break;
        }
    }


    /**
     * Validation stops at the first missing value with a toast, and anything set before that point
     * stays on publicCrewUpdate. Required, in this order: name, area, main type, at least one sub
     * type, at least one style, country, province, city, address, work time, parking and voltage.
     * Film types, the other note and the description are optional.
     */
    private void submitCrewInfo() {

        String name = etCrewName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showRes(R.string.Please_enter_your_scene_name);
            return;
        }
        publicCrewUpdate.setName(name);

        // Area is read from publicCrewUpdate, where it is set by areaPicker or seeded in
        // showCategory as String.valueOf of an id, so after seeding it is never empty.
        if (TextUtils.isEmpty(publicCrewUpdate.getStageArea())) {
            ToastUtils.showRes(R.string.Please_select_the_scene_area);
            return;
        }
        filmTypeIds.clear();
        for (CategoryEntity.FilmTypeBean filmTypeBean : filmTypeList) {
            if (filmTypeBean.isSelected()) {
                filmTypeIds.add(filmTypeBean.getId());
            }
        }
        // Film types are optional: with none selected, the id list already on publicCrewUpdate
        // (seeded in showCategory or set on an earlier attempt) is left in place.
        if (filmTypeIds.size() > 0) {
            publicCrewUpdate.setFilmTypeId(filmTypeIds);
        }
        // The missing main type shows the same message as missing sub types below.
        if (TextUtils.isEmpty(publicCrewUpdate.getStageMainTypeId())) {
            ToastUtils.showRes(R.string.select_tip_one_tip);
            return;
        }
        subTypeIds.clear();
        for (SubCategoryEntity subCategoryEntity : subCategoryList) {
            if (subCategoryEntity.isSelected()) {
                subTypeIds.add(subCategoryEntity.getId());
            }
        }
        if (subTypeIds.size() == 0) {
            ToastUtils.showRes(R.string.select_tip_one_tip);
            return;
        }
        // The new id list replaces whatever sub-type ids the draft held before.
        publicCrewUpdate.setStageSubTypeId(subTypeIds);
        styleIds.clear();
        for (CategoryEntity.StageStyleBean stageStyleBean : styleList) {
            if (stageStyleBean.isSelected()) {
                styleIds.add(stageStyleBean.getId());
            }
        }
        if (styleIds.size() == 0) {
            ToastUtils.showRes(R.string.Please_select_a_scene_style);
            return;
        }
        publicCrewUpdate.setStageStyleId(styleIds);

        String country = etCountry.getText().toString().trim();
        if (TextUtils.isEmpty(country)) {
            ToastUtils.show(getString(R.string.Please_select_a_country));
            return;
        }
        publicCrewUpdate.setCountry(country);
        String province = etProvince.getText().toString().trim();
        if (TextUtils.isEmpty(province)) {
            ToastUtils.show(getString(R.string.Please_select_province));
            return;
        }
        publicCrewUpdate.setProvince(province);
        String city = etCity.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            ToastUtils.show(getString(R.string.Please_choose_the_city));
            return;
        }
        publicCrewUpdate.setCity(city);

        String address = etAddressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showRes(R.string.Please_enter_your_full_address);
            return;
        }
        publicCrewUpdate.setAddress(address);
        String otherNote = etCrewNumber.getText().toString().trim();
        // An empty note leaves the earlier value on publicCrewUpdate rather than clearing it; the
        // description below works the same way.
        if (!TextUtils.isEmpty(otherNote)) {
            publicCrewUpdate.setOtherNote(otherNote);
        }
        // Work time comes only from workTimePicker or from the seed in showCategory; there is no
        // text field for it.
        if (TextUtils.isEmpty(publicCrewUpdate.getWorkTime())) {
            ToastUtils.showRes(R.string.Please_select_a_time);
            return;
        }
        // The parking count is sent as trimmed text with no numeric check. fillTextFields()
        // fills this field with String.valueOf(getParking()).
        String parkingSpace = etParkingSpace.getText().toString().trim();
        if (TextUtils.isEmpty(parkingSpace)) {
            ToastUtils.show(getString(R.string.Please_select_a_parking_space));
            return;
        }
        publicCrewUpdate.setParking(parkingSpace);
        // Voltage, like area and work time, is checked on the draft object rather than on the
        // label text.
        if (TextUtils.isEmpty(publicCrewUpdate.getVoltage())) {
            ToastUtils.showRes(R.string.Please_select_the_voltage);
            return;
        }
        String description = etProjectDescription.getText().toString().trim();
        if (!TextUtils.isEmpty(description)) {
            publicCrewUpdate.setStageDesc(description);
        }
        // Both the saved detail and the updated draft are handed to the third step.
        ReleaseCrewThreeUpdateActivity.start(this, scenesDetail, publicCrewUpdate);
    }

    /**
     * A null context is ignored. The extra keys written here must match the ones read in
     * initListeners.
     */
    public static void start(Activity context, ScenesDetailEntity scenesDetail, PublicCrewUpdateEntity
            publicCrewUpdate) {
        if (context == null) return;
        Intent intent = new Intent(context, ReleaseCrewTowUpdateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("scenesDetailEntity", scenesDetail);
        bundle.putSerializable("publicCrewUpdateEntity", publicCrewUpdate);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onUpdateEvent(String msg) {
        ToastUtils.show(msg);

    }

    /**
     * Seeds every picker and dialog from scenesDetail; without it nothing is filled. The lists are
     * appended to, not cleared, so this is meant to run once per screen. The adapters hold these same list objects, which is
     * why the lists are filled in place and then notified rather than reassigned.
     */
    @Override
    public void showCategory(CategoryEntity categoryEntity) {
        if (scenesDetail == null) return;
        filmTypeList.addAll(categoryEntity.getFilmType());
        // The saved film type ids are copied into both the id field and the id-list field of the
        // draft.
        publicCrewUpdate.setFilmTypeId(scenesDetail.getFilmTypeIdList());
        publicCrewUpdate.setFilmTypeIdList(scenesDetail.getFilmTypeIdList());
        // The label uses the saved display string as is, not one rebuilt from the list; it is
        // rebuilt only when the tv-series dialog is dismissed.
        tvTvSeries.setText(scenesDetail.getFilmTypeId());
        for (CategoryEntity.FilmTypeBean filmTypeBean : filmTypeList) {
            // An item is pre-selected when its id appears in the saved id list.
            if (scenesDetail.getFilmTypeIdList().contains(filmTypeBean.getId())) {
                filmTypeBean.setSelected(true);
            }
        }
        tvTypeAdapter.notifyDataSetChanged();
        styleList.addAll(categoryEntity.getStageStyle());
        publicCrewUpdate.setStageStyleId(scenesDetail.getStageStyleIdList());
        publicCrewUpdate.setStageStyleIdList(scenesDetail.getStageStyleIdList());
        tvSceneStyle.setText(scenesDetail.getStageStyleId());

        for (CategoryEntity.StageStyleBean stageStyleBean : styleList) {
            if (scenesDetail.getStageStyleIdList().contains(stageStyleBean.getId())) {
                stageStyleBean.setSelected(true);
            }
        }
        styleAdapter.notifyDataSetChanged();
        spaceList.addAll(categoryEntity.getSpace());
        // The draft gets the saved area id even if no option matches it; in that case the loop
        // below finds nothing and the label stays blank.
        publicCrewUpdate.setStageArea(String.valueOf(scenesDetail.getStageArea()));
        for (CategoryEntity.SpaceBean spaceBean : spaceList) {
            if (scenesDetail.getStageArea() == spaceBean.getId()) {
                tvSceneArea.setText(spaceBean.getValue());
                break;
            }
        }
        mainTypeList.addAll(categoryEntity.getStageMainType());
        publicCrewUpdate.setStageMainTypeId(String.valueOf(scenesDetail.getStageMainTypeId()));
        for (CategoryEntity.StageMainTypeBean mainTypeBean : mainTypeList) {
            if (scenesDetail.getStageMainTypeId() == mainTypeBean.getId()) {
                tvSceneOne.setText(mainTypeBean.getValue());
                break;
            }
        }
        // Requests the sub categories of the saved main type. That response is the first one, so
        // showSubCategories restores the saved sub-type selections.
        paramMap.clear();
        paramMap.put("id", String.valueOf(scenesDetail.getStageMainTypeId()));
        presenter.loadSubCategories(paramMap);
        freeTimeList.addAll(categoryEntity.getFreeTime());
        // Work time and voltage below use the same seeding as area: store the saved id as a
        // string, then label it with the first option whose id matches.
        publicCrewUpdate.setWorkTime(String.valueOf(scenesDetail.getWorkTime()));
        for (CategoryEntity.FreeTimeBean freeTimeBean : freeTimeList) {
            if (scenesDetail.getWorkTime() == freeTimeBean.getId()) {
                tvFilmingTime.setText(freeTimeBean.getValue());
                break;
            }
        }
        voltageList.addAll(categoryEntity.getVoltage());
        publicCrewUpdate.setVoltage(String.valueOf(scenesDetail.getVoltage()));
        for (CategoryEntity.VoltageBean voltageBean : voltageList) {
            if (scenesDetail.getVoltage() == voltageBean.getId()) {
                tvVoltage.setText(voltageBean.getValue());
                break;
            }
        }
    }

    @Override
    public void showSubCategories(List<SubCategoryEntity> list) {
        // The contents are replaced in place because sceneTypeAdapter holds this list object.
        subCategoryList.clear();
        subCategoryList.addAll(list);
        if (firstLoad) {
            firstLoad = false;
            for (SubCategoryEntity subCategoryEntity : subCategoryList) {
                // On the first load, a sub type is pre-selected when its id appears in the saved
                // sub-type id list.
                if (scenesDetail.getStageSubTypeIdList().contains(subCategoryEntity.getId())) {
                    subCategoryEntity.setSelected(true);
                }
            }
            // The label is set from the saved display string; after that it is rebuilt only when
            // the scene-type dialog is dismissed with at least one item selected.
            tvSceneType.setText(scenesDetail.getStageSubTypeId());
        }
        sceneTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPublishSuccess() {

    }

    @Override
    public void attachPresenter(BasePresent basePresent) {
        // The cast requires the attached presenter to be a ScenesPublicPresent; this field is what
        // loadCategories and loadSubCategories are called on.
        presenter = (ScenesPublicPresent) basePresent;
    }
}
