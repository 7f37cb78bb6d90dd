/*
 * Lists the collected scenes of one scenario and lets the user add, rename and delete scene
 * categories and remove a scene from the collection. The scenario id and name arrive as intent
 * extras. initListeners loads the list through the presenter, wires the RecyclerView adapter and
 * builds the add, edit and delete dialogs. Every server call shares the params map, which is
 * cleared and refilled before each request, and each success callback reloads the list, which
 * showScenes copies into collectScenes. The single delete dialog serves two actions chosen by
 * operationType: 1 deletes the category opened in the edit dialog, and 2 removes the scene picked
 * by its delete icon.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.rm.base.util.ToastUtils;
import com.rm.base.widget.dialog.CenterDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.model.entity.AddCrewCollectEntity;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.home.view.ScenesDetailActivity;
import com.rm.retail.me.contract.CollectScenesContract;
import com.rm.retail.me.model.entity.CollectScenesEntity;
import com.rm.retail.me.present.CollectScenesPresent;
import com.rm.retail.me.view.adapter.MyCrewListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场景列表
 */
public class ScenesListActivity extends BaseActivity implements CollectScenesContract.View {
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Backing list handed to the adapter. It is updated in place, so the adapter keeps working on
     * the same list object.
     */
    private List<CollectScenesEntity> collectScenes = new ArrayList<>();
    private CollectScenesPresent presenter;
    private MyCrewListAdapter adapter;
    /**
     * Shared request map. Every request clears it first, so keys from an earlier request never
     * carry into the next one.
     */
    private Map<String, String> params = new HashMap<>();
    public static final String SCENARIO_ID = "scenarioId";
    public static final String SCENARIO_NAME = "scenario_name";
    /**
     * Read from the intent. It must parse as an integer when a scene is removed.
     */
    private String scenarioId;
    /**
     * Built by a delete-icon tap and sent as JSON when the removal is confirmed.
     */
    private AddCrewCollectEntity crewCollectEntity;
    /**
     * Id of the category last opened in the edit dialog, used by both rename and category delete.
     */
    private String userStageTypeId;
    /**
     * Selects what confirming the delete dialog does: 1 deletes a category, 2 removes a scene. It
     * starts at 1 and is set again each time the dialog is opened.
     */
    private int operationType = 1;
    /**
     * Reused one-entry list for the removal request, cleared on each delete-icon tap.
     */
    private List<AddCrewCollectEntity.CollectsBean> collects = new ArrayList<>();
    /**
     * Message view of the shared delete dialog, rewritten for each action before the dialog is
     * shown.
     */
    private TextView tipContent;
    private String scenarioName;
    private EditText editCrewNameInput;
    private EditText addCrewNameInput;
    private EditText editCategoryInput;
    private EditText addCategoryInput;
    private CenterDialog addDialog;
    private View addDialogView;
    private CenterDialog editDialog;
    private View editDialogView;
    private CenterDialog deleteDialog;
    private String typeName;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_crew_list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewBar.setTitleText(getIntent().getStringExtra(SCENARIO_NAME));
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLifecycle().addObserver(new CollectScenesPresent(this));
    }

    @Override
    public void initListeners() {
        // Both extras are read before initAddDialog runs, because that dialog copies scenarioName
        // into its read-only field.
        scenarioId = getIntent().getStringExtra(SCENARIO_ID);
        scenarioName = getIntent().getStringExtra(SCENARIO_NAME);
        params.clear();
        params.put(SCENARIO_ID, scenarioId);
        // presenter is set only by attachPresenter, which has to have run before this request.
        presenter.getCollectScenes(params);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCrewListAdapter(this, R.layout.item_my_crew_title, collectScenes);
        adapter.setItemChildClickListener(new MyCrewListAdapter.MyCrewItemChildListener() {
            @Override
            public void onItemChildClick(View view, int position, String stageId) {
                switch (view.getId()) {
                    // Fills the edit dialog from the tapped row and records the row's id for a
                    // later rename or delete.
                    case R.id.iv_edit://编辑
                        CollectScenesEntity entity = collectScenes.get(position);
                        userStageTypeId = String.valueOf(entity.getId());
                        typeName = entity.getTypeName();
                        editCategoryInput.setText(typeName);
                        // A selection at the text length puts the cursor after the last character.
                        editCategoryInput.setSelection(typeName.length());
                        editCrewNameInput.setText(scenarioName);
                        editDialog.show();
                        break;
                    // The request body is built right after show() on the same thread, so it is
                    // ready before any confirm tap can arrive.
                    case R.id.iv_delete://删除
                        tipContent.setText(R.string.Confirm_to_unfavorite_the_scene);
                        operationType = 2;
                        deleteDialog.show();
                        // A fresh body per tap with one collect entry: for example, scenarioId "7"
                        // and row id 12 give stageId plus collects [{scenarioId 7, userStageTypeId
                        // 12}].
                        crewCollectEntity = new AddCrewCollectEntity();
                        crewCollectEntity.setStageId(stageId);
                        collects.clear();
                        AddCrewCollectEntity.CollectsBean collectsBean = new AddCrewCollectEntity.CollectsBean();
                        // Integer.valueOf throws NumberFormatException if scenarioId is null or
                        // not numeric.
                        collectsBean.setScenarioId(Integer.valueOf(scenarioId));
                        collectsBean.setUserStageTypeId(collectScenes.get(position).getId());
                        collects.add(collectsBean);
                        crewCollectEntity.setCollects(collects);
                        break;
                    default:
                        // Taps elsewhere on a row: the first row opens MainActivity at index 1,
                        // and any other row opens the scene detail for its stageId.
                        if (position == 0) {
                            MainActivity.startAtIndex(ScenesListActivity.this, 1);
                        } else {
                            //跳转场景详情
                            ScenesDetailActivity.start(ScenesListActivity.this, stageId);
                        }
                        break;
                }
            }
        });
        rvList.setAdapter(adapter);

        // The dialogs are built before any row tap can reach the listener above, so its edit and
        // delete branches can rely on them.
        initAddDialog();

        initEditDialog();

        initDeleteDialog();
    }

    private void initDeleteDialog() {
        // Inflated without a parent view.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common_tip, null);
        tipContent = view.findViewById(R.id.tv_content);
        deleteDialog = new CenterDialog(this, view, new int[]{R.id.tv_delete, R.id.tv_cancel});
        // The listener acts only on tv_delete; other clicks do nothing here.
        deleteDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                if (view.getId() == R.id.tv_delete) {
                    // When operationType is 1, this deletes the category whose id came from the
                    // edit dialog, scoped by scenarioId.
                    if (operationType == 1) {
                        params.clear();
                        params.put(SCENARIO_ID, scenarioId);
                        params.put("userStageTypeId", userStageTypeId);
                        showLoadingDialog();
                        presenter.deleteSceneCategory(params);
                    } else {
                        // When operationType is 2, this sends the body built by the last
                        // delete-icon tap; nothing is sent if no body was built.
                        if (crewCollectEntity != null) {
                            showLoadingDialog();
                            presenter.removeScene(JSON.toJSONString(crewCollectEntity));
                        }
                    }
                }
            }
        });
    }

    private void initEditDialog() {
        editDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_scenes_category, null);
        editCrewNameInput = editDialogView.findViewById(R.id.et_crew_name);
        // The scenario name is shown but cannot be edited.
        editCrewNameInput.setEnabled(false);
        editCategoryInput = editDialogView.findViewById(R.id.et_scenes_category);
        editDialog = new CenterDialog(this, editDialogView, new int[]{R.id.btn_commit, R.id.btn_delete, R.id.iv_cancel});
        editDialog.setSize(375, 350);
        // Clicks on the commit, delete and cancel controls go to handleDialogAction.
        editDialog.setOnCenterItemClickListener(this::handleDialogAction);
    }

    /**
     * Delete hands over to the shared delete dialog with operationType 1. Commit validates the new
     * name and sends a rename for userStageTypeId.
     */
    private void handleDialogAction(CenterDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_delete://删除
                tipContent.setText(R.string.Confirm_to_delete_your_scene_category);
                operationType = 1;
                deleteDialog.show();
                break;
            case R.id.btn_commit://确认
                // An empty or whitespace-only name shows a toast and sends nothing.
                String title = editCategoryInput.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToastRes(R.string.Please_enter_a_title);
                    return;
                }
                params.clear();
                // The rename request carries only the new name and the category id, with no
                // scenarioId.
                params.put("userStageTypeName", title);
                params.put("userStageTypeId", userStageTypeId);
                showLoadingDialog();
                presenter.renameSceneCategory(params);
                break;
            default:
        }
    }

    private void initAddDialog() {
        addDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_add_scenes_category, null);
        addCategoryInput = addDialogView.findViewById(R.id.et_scenes_category);
        addCrewNameInput = addDialogView.findViewById(R.id.et_crew_name);
        addCrewNameInput.setEnabled(false);
        // Depends on scenarioName having been read in initListeners before this method runs.
        addCrewNameInput.setText(scenarioName);
        // Only the cancel icon is registered with the dialog; the commit button gets its own
        // listener below so it can validate before closing.
        addDialog = new CenterDialog(this, addDialogView, new int[]{R.id.iv_cancel});
        addDialogView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = addCategoryInput.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    //请输入场景类目名称
                    ToastUtils.showToastRes(R.string.Please_enter_a_scene_category_name);
                    return;
                }
                params.clear();
                params.put(SCENARIO_ID, scenarioId);
                params.put("userStageTypeName", title);
                showLoadingDialog();
                presenter.addSceneCategory(params);
                // The dialog closes as soon as the request is sent, before the result arrives.
                // With an empty name it stays open.
                addDialog.dismiss();
            }
        });
        addDialog.setSize(375, 350);
    }

    /**
     * A null activity is ignored; both values travel as extras under SCENARIO_ID and
     * SCENARIO_NAME.
     */
    public static void start(Activity activity, String scenarioId, String scenarioName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScenesListActivity.class);
        intent.putExtra(SCENARIO_ID, scenarioId);
        intent.putExtra(SCENARIO_NAME, scenarioName);
        activity.startActivity(intent);
    }

    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.showToast(message);
    }

    @OnClick({R.id.tv_add_scenes_type,R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_service:
                if (contactDialog != null) {
                    contactDialog.show();
                }
                break;
            case R.id.tv_add_scenes_type ://添加场景类别
                addDialog.show();
                break;
        }
    }

    @Override
    public void showScenes(List<CollectScenesEntity> collectScenesEntity) {
        // Closes the loading dialog opened by the action that led to this reload, then replaces
        // the list contents in place.
        dismissLoadingDialog();
        collectScenes.clear();
        collectScenes.addAll(collectScenesEntity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSceneCategoryAdded() {
        // The callbacks for an added, renamed or deleted category and a removed scene each only
        // reload this scenario's list.
        params.clear();
        params.put(SCENARIO_ID, scenarioId);
        presenter.getCollectScenes(params);
    }

    @Override
    public void showSceneCategoryRenamed() {
        params.clear();
        params.put(SCENARIO_ID, scenarioId);
        presenter.getCollectScenes(params);
    }

    @Override
    public void showSceneCategoryDeleted() {
        params.clear();
        params.put(SCENARIO_ID, scenarioId);
        presenter.getCollectScenes(params);
    }

    @Override
    public void showSceneRemoved() {
        params.clear();
        params.put(SCENARIO_ID, scenarioId);
        presenter.getCollectScenes(params);
    }

    /**
     * This is the only place the presenter field is assigned.
     */
    @Override
    public void attachPresenter(BasePresent presenter) {
        this.presenter = (CollectScenesPresent) presenter;
    }
}
