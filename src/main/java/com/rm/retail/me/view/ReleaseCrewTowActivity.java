/*
 * Drives the second step of a scene-publishing form. It receives a PublicCrewEntity through the
 * start intent, then lets the user fill in text fields, four single-choice pickers and three
 * multi-select dialogs, writing the choices into that entity. Category data arrives through the
 * presenter's showCategory callback and fills lists that the pickers and dialog adapters already
 * hold. Choosing a main type asks the presenter for sub-categories, which come back through
 * showSubCategories. On the next button, submitInfo checks the fields in a fixed order and, once
 * all pass, hands the entity to ReleaseCrewThreeActivity.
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
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rm.base.util.ToastUtils;
import com.rm.base.util.KeyboardUtil;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.ScenesPublishContract;
import com.rm.retail.me.model.entity.PublicCrewEntity;
import com.rm.retail.me.present.ScenesPublicPresent;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;
import com.rm.retail.release.view.adapter.ScenesTypeAdapter;
import com.rm.retail.release.view.adapter.StyleAdapter;
import com.rm.retail.release.view.adapter.TvTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReleaseCrewTowActivity extends BaseActivity implements ScenesPublishContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.et_crew_name)
    EditText etCrewName;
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
    @BindView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @BindView(R.id.tv_scene_area)
    TextView tvSceneArea;
    @BindView(R.id.tv_scene_one)
    TextView tvSceneOne;
    @BindView(R.id.tv_scene_type)
    TextView tvSceneType;
    @BindView(R.id.tv_tv_series)
    TextView tvTvSeries;
    @BindView(R.id.et_project_description)
    EditText etProjectDescription;

    /**
     * Single-choice pickers; each one writes the chosen item's id into entity as a string and that
     * item's display text into the matching TextView.
     */
    private OptionsPickerView areaPicker;
    private OptionsPickerView mainTypePicker;
    private OptionsPickerView filmingTimePicker;
    private OptionsPickerView voltagePicker;

    private ScenesPublicPresent presenter;

    private View tvSeriesDialogView;
    /**
     * The three multi-select dialogs share the dialog_play_platform layout, each with its own
     * title, a two-column grid and a reset button.
     */
    private TipDialog tvSeriesDialog;
    private RecyclerView tvSeriesList;
    private TvTypeAdapter tvSeriesAdapter;

    private View sceneTypeDialogView;
    private TipDialog sceneTypeDialog;
    private RecyclerView sceneTypeList;
    private ScenesTypeAdapter sceneTypeAdapter;

    private View styleDialogView;
    private TipDialog styleDialog;
    private RecyclerView styleList;
    private StyleAdapter styleAdapter;

    /**
     * Form state carried between steps: read from the intent in initListeners, written by picker
     * callbacks and submitInfo, then passed to the next screen.
     */
    private PublicCrewEntity entity;

    /**
     * These lists are created once and handed to the adapters and pickers in initDialogs and
     * initPickers. They are only changed in place with addAll or clear and never reassigned, so
     * those references stay valid.
     */
    private List<CategoryEntity.SpaceBean> spaceList = new ArrayList<>();
    private List<CategoryEntity.StageMainTypeBean> mainTypeList = new ArrayList<>();
    private List<CategoryEntity.FreeTimeBean> freeTimeList = new ArrayList<>();
    private List<CategoryEntity.VoltageBean> voltageList = new ArrayList<>();
    private List<CategoryEntity.FilmTypeBean> filmTypeList = new ArrayList<>();
    private List<SubCategoryEntity> subCategoryList = new ArrayList<>();
    private List<CategoryEntity.StageStyleBean> stageStyleList = new ArrayList<>();

    /**
     * Request parameters reused for loadSubCategories; only the "id" key is set, and each
     * main-type pick overwrites it.
     */
    private Map<String, String> params = new ArrayMap<>();

    /**
     * Scratch lists rebuilt from the selection flags on every submitInfo call.
     */
    private List<Integer> subCategoryIds = new ArrayList<>();
    private List<Integer> styleIds = new ArrayList<>();
    private List<Integer> filmTypeIds = new ArrayList<>();

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_release_crew_tow);
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // The presenter field is assigned only in attachPresenter, and initListeners calls it, so it must
        // be set before initListeners runs.
        getLifecycle().addObserver(new ScenesPublicPresent(this));
        viewBar.setTitleText(R.string.Release_scenario);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        // The key matches the one start puts in the bundle. entity must be set here before any
        // picker callback or submitInfo runs, because both write into it.
        entity = (PublicCrewEntity) getIntent().getExtras().getSerializable("entity");
        // Dialogs and pickers are built before loadCategories is called, so the adapters exist
        // when showCategory notifies them.
        initDialogs();
        initPickers();
        presenter.loadCategories();
    }

    private void initDialogs() {
        //电视剧
        tvSeriesDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        tvSeriesDialog = new TipDialog(this, tvSeriesDialogView,
                new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) tvSeriesDialogView.findViewById(R.id.tv_title)).setText(R.string.TV_series);
        tvSeriesList = tvSeriesDialogView.findViewById(R.id.rv_list);
        tvSeriesList.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter receives the filmTypeList instance itself, so items added to it or flags
        // changed on it appear after notifyDataSetChanged.
        tvSeriesAdapter = new TvTypeAdapter(this, R.layout.item_video_platform_dialog, filmTypeList);
        tvSeriesList.setAdapter(tvSeriesAdapter);
        tvSeriesDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the selection flags; the label on the form changes when the
                // dialog is dismissed.
                for (CategoryEntity.FilmTypeBean bean : filmTypeList) {
                    bean.setSelected(false);
                }
                tvSeriesAdapter.notifyDataSetChanged();
            }
        });
        tvSeriesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Joins the values of the selected items with commas and then drops the trailing
                // comma. For example, selections "A" and "B" build "A,B," and the label shows
                // "A,B".
                String selectedTvSeries = "";
                for (CategoryEntity.FilmTypeBean bean : filmTypeList) {
                    if (bean.isSelected()) {
                        selectedTvSeries += bean.getValue() + ",";
                    }
                }
                if (!TextUtils.isEmpty(selectedTvSeries)) {
                    tvTvSeries.setText(selectedTvSeries.substring(0, selectedTvSeries.length() - 1));
                } else {
                    // With nothing selected the label is cleared, so resetting and then closing
                    // the dialog empties it.
                    if ("".equals(selectedTvSeries)) {
                        tvTvSeries.setText("");
                    }
                }
            }
        });


        //场景类型
        sceneTypeDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform, null);
        sceneTypeDialog = new TipDialog(this, sceneTypeDialogView,
                new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) sceneTypeDialogView.findViewById(R.id.tv_title))
                .setText(R.string.scene_type);
        sceneTypeList = sceneTypeDialogView.findViewById(R.id.rv_list);
        sceneTypeList.setLayoutManager(new GridLayoutManager(this, 2));
        sceneTypeAdapter = new ScenesTypeAdapter(this, R.layout.item_video_platform_dialog, subCategoryList);
        sceneTypeList.setAdapter(sceneTypeAdapter);
        sceneTypeDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SubCategoryEntity typeEntity : subCategoryList) {
                    typeEntity.setSelected(false);
                }
                sceneTypeAdapter.notifyDataSetChanged();
            }
        });
        sceneTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Scene types are joined by name rather than by value, in the same comma-separated
                // form.
                String selectedType = "";
                for (SubCategoryEntity typeEntity : subCategoryList) {
                    if (typeEntity.isSelected()) {
                        selectedType += typeEntity.getName() + ",";
                    }
                }
                // With no item selected, the scene-type label keeps its previous text.
                if (!TextUtils.isEmpty(selectedType)) {
                    tvSceneType.setText(selectedType.substring(0, selectedType.length() - 1));
                }
            }
        });


        //风格
        styleDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_play_platform,
                null);
        styleDialog = new TipDialog(this, styleDialogView, new int[]{R.id.iv_cancel, R.id.tv_ok});
        ((TextView) styleDialogView.findViewById(R.id.tv_title))
                .setText(R.string.Scene_style);
        styleList = styleDialogView.findViewById(R.id.rv_list);
        styleList.setLayoutManager(new GridLayoutManager(this, 2));
        styleAdapter = new StyleAdapter(this, R.layout.item_video_platform_dialog, stageStyleList);
        styleList.setAdapter(styleAdapter);
        styleDialogView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CategoryEntity.StageStyleBean bean : stageStyleList) {
                    bean.setSelected(false);
                }
                styleAdapter.notifyDataSetChanged();
            }
        });
        styleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String selectedStyle = "";
                for (CategoryEntity.StageStyleBean bean : stageStyleList) {
                    if (bean.isSelected()) {
                        selectedStyle += bean.getValue() + ",";
                    }
                }
                // As with scene types, an empty style selection leaves the label unchanged.
                if (!TextUtils.isEmpty(selectedStyle)) {
                    tvSceneStyle.setText(selectedStyle.substring(0, selectedStyle.length() - 1));
                }
            }
        });
    }

    public void initPickers() {
        areaPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // Only the first picker column is used, and options1 is the row index in
                // spaceList. If the user picks row 2, entity receives the id of spaceList.get(2)
                // as a string and the label shows that item's picker text.
                entity.setStageArea(String.valueOf(spaceList.get(options1).getId()));
                tvSceneArea.setText(spaceList.get(options1).getPickerViewText());
            }
        }).setSubmitText(getString(R.string.determine)).setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK).setCyclic(false).setOutSideCancelable(true).build();
        // The picker gets the list instance, which showCategory later fills in place.
        areaPicker.setPicker(spaceList);

        mainTypePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                entity.setStageMainTypeId(String.valueOf(mainTypeList.get(options1).getId()));
                tvSceneOne.setText(mainTypeList.get(options1).getPickerViewText());
                // Each main-type pick reloads the sub-categories. showSubCategories replaces the
                // list, so earlier scene-type selections are lost.
                params.put("id", String.valueOf(mainTypeList.get(options1).getId()));
                presenter.loadSubCategories(params);
            }
        }).setSubmitText(getString(R.string.determine)).setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK).setCyclic(false).setOutSideCancelable(true).build();
        mainTypePicker.setPicker(mainTypeList);

        filmingTimePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // The work time stored in entity is the chosen entry's id, not its display text;
                // submitInfo only checks that it is non-empty.
                entity.setWorkTime(String.valueOf(freeTimeList.get(options1).getId()));
                tvFilmingTime.setText(freeTimeList.get(options1).getPickerViewText());
            }
        }).setSubmitText(getString(R.string.determine)).setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK).setCyclic(false).setOutSideCancelable(true).build();
        filmingTimePicker.setPicker(freeTimeList);

        voltagePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                entity.setVoltage(String.valueOf(voltageList.get(options1).getId()));
                tvVoltage.setText(voltageList.get(options1).getPickerViewText());
            }
        }).setSubmitText(getString(R.string.determine)).setCancelText(getString(R.string.cancel))
                .setTitleColor(Color.BLACK).setCyclic(false).setOutSideCancelable(true).build();
        voltagePicker.setPicker(voltageList);
    }

    @OnClick({R.id.ll_area, R.id.ll_scene_type, R.id.ll_filming_time, R.id.ll_voltage, R.id.ll_tv_series
            , R.id.tv_next, R.id.tv_previous, R.id.ll_video_classification, R.id.ll_scene_style})
    public void onViewClicked(View view) {
        // Hides the soft keyboard before handling any of the listed clicks, including those that
        // open a picker or dialog.
        KeyboardUtil.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.ll_area:
                areaPicker.show();
                break;
            case R.id.ll_scene_type:
                sceneTypeDialog.show();
                break;
            case R.id.ll_filming_time:
                filmingTimePicker.show();
                break;
            case R.id.ll_voltage:
                voltagePicker.show();
                break;
            case R.id.ll_tv_series:
                tvSeriesDialog.show();
                break;
            case R.id.ll_video_classification:
                mainTypePicker.show();
                break;
            case R.id.ll_scene_style:
                styleDialog.show();
                break;
            // tv_next opens the next step only if every check in submitInfo passes; tv_previous
            // simply closes this screen.
            case R.id.tv_next:
                submitInfo();
                break;
            case R.id.tv_previous:
                finish();
                break;
        }
    }

    /**
     * Checks the form in order, showing a toast and returning at the first failure. Values written
     * to entity before that point stay set: for example, a filled name with no area leaves the
     * name stored. Required items are name, area, main type, at least one sub-category, at least
     * one style, country, province, city, address, filming time, parking and voltage.
     */
    private void submitInfo() {
        String mCrewName = etCrewName.getText().toString().trim();
        if (TextUtils.isEmpty(mCrewName)) {
            ToastUtils.showResource(R.string.Please_enter_your_scene_name);
            return;
        }
        entity.setName(mCrewName);

        // Area, main type, work time and voltage are never typed in; they are non-empty only after
        // the matching picker callback has run.
        if (TextUtils.isEmpty(entity.getStageArea())) {
            ToastUtils.showResource(R.string.Please_select_the_scene_area);
            return;
        }

        filmTypeIds.clear();
        for (CategoryEntity.FilmTypeBean bean : filmTypeList) {
            if (bean.isSelected()) {
                filmTypeIds.add(bean.getId());
            }
        }
        // Film types are optional: with none selected, the setter is skipped and entity keeps
        // whatever film-type ids it already had.
        if (filmTypeIds.size() > 0) {
            entity.setFilmTypeId(filmTypeIds);
        }

        if (TextUtils.isEmpty(entity.getStageMainTypeId())) {
            ToastUtils.showResource(R.string.select_tip_one_tip);
            return;
        }

        subCategoryIds.clear();
        for (SubCategoryEntity categoryEntity : subCategoryList) {
            if (categoryEntity.isSelected()) {
                subCategoryIds.add(categoryEntity.getId());
            }
        }
        // An empty sub-category selection shows the same message as a missing main type.
        if (subCategoryIds.size() == 0) {
            ToastUtils.showResource(R.string.select_tip_one_tip);
            return;
        }
        entity.setStageSubTypeId(subCategoryIds);

        styleIds.clear();
        for (CategoryEntity.StageStyleBean bean : stageStyleList) {
            if (bean.isSelected()) {
                styleIds.add(bean.getId());
            }
        }
        if (styleIds.size() == 0) {
            ToastUtils.showResource(R.string.Please_select_a_scene_style);
            return;
        }
        entity.setStageStyleId(styleIds);

        // Country, province and city messages are passed through showText as resolved strings,
        // while the other checks use showResource with the resource id.
        String mCountry = etCountry.getText().toString().trim();
        if (TextUtils.isEmpty(mCountry)) {
            ToastUtils.showText(getString(R.string.Please_select_a_country));
            return;
        }
        entity.setCountry(mCountry);

        String mProvince = etProvince.getText().toString().trim();
        if (TextUtils.isEmpty(mProvince)) {
            ToastUtils.showText(getString(R.string.Please_select_province));
            return;
        }
        entity.setProvince(mProvince);

        String mCity = etCity.getText().toString().trim();
        if (TextUtils.isEmpty(mCity)) {
            ToastUtils.showText(getString(R.string.Please_choose_the_city));
            return;
        }
        entity.setCity(mCity);

        String mAddressDetail = etAddressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(mAddressDetail)) {
            ToastUtils.showResource(R.string.Please_enter_your_full_address);
            return;
        }
        entity.setAddress(mAddressDetail);

        // The crew-number field is stored as otherNote and may be left blank.
        String mOtherNote = etCrewNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(mOtherNote)) {
            entity.setOtherNote(mOtherNote);
        }

        if (TextUtils.isEmpty(entity.getWorkTime())) {
            ToastUtils.showResource(R.string.Please_select_a_time);
            return;
        }

        String mParking = etParkingSpace.getText().toString().trim();
        if (TextUtils.isEmpty(mParking)) {
            ToastUtils.showText(getString(R.string.Please_select_a_parking_space));
            return;
        }
        entity.setParking(mParking);

        if (TextUtils.isEmpty(entity.getVoltage())) {
            ToastUtils.showResource(R.string.Please_select_the_voltage);
            return;
        }

        // The project description is optional and is written only when non-blank after trimming.
        String mStageDesc = etProjectDescription.getText().toString().trim();
        if (!TextUtils.isEmpty(mStageDesc)) {
            entity.setStageDesc(mStageDesc);
        }

        // Reached only when every required check above has passed.
        ReleaseCrewThreeActivity.start(this, entity);
    }

    /**
     * Does nothing when activity is null. The entity travels as a Serializable extra under
     * "entity", the same key initListeners reads back.
     */
    public static void start(Activity activity, PublicCrewEntity entity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ReleaseCrewTowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void showPublishSuccess() {

    }

    @Override
    public void showError(String errorMsg) {
        // Shows the presenter's error text unchanged.
        ToastUtils.showText(errorMsg);
    }

    @Override
    public void showCategory(CategoryEntity data) {
        // Each call appends the response's items to the shared lists. Only the two dialog adapters
        // that show these lists are notified here; the sub-category list is not part of this
        // response.
        filmTypeList.addAll(data.getFilmType());
        tvSeriesAdapter.notifyDataSetChanged();
        stageStyleList.addAll(data.getStageStyle());
        styleAdapter.notifyDataSetChanged();
        spaceList.addAll(data.getSpace());
        mainTypeList.addAll(data.getStageMainType());
        freeTimeList.addAll(data.getFreeTime());
        voltageList.addAll(data.getVoltage());
    }

    @Override
    public void showSubCategories(List<SubCategoryEntity> data) {
        // Clearing before adding means the scene-type dialog holds only the most recently
        // delivered sub-categories.
        subCategoryList.clear();
        subCategoryList.addAll(data);
        sceneTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void attachPresenter(BasePresent present) {
        // The cast requires a ScenesPublicPresent; any other BasePresent makes it throw
        // ClassCastException.
        presenter = (ScenesPublicPresent) present;
    }
}
