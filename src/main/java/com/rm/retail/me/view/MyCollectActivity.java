/*
 * Shows the user's saved crews as a two-column grid and lets them add, rename and delete crews
 * through dialogs. Loading runs as a chain: initListeners asks the presenter for liked crews,
 * showLikeCrews stores their count and asks for collected scenes, and showCollectScenes rebuilds
 * the list with two fixed tiles in front of the server items. Add, rename and delete share one
 * request map and one selected id, and each shows a loading dialog before calling the presenter.
 * On success each reloads the scenes, which closes that dialog. An edit toggle switches the
 * adapter into showing per-item edit controls.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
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

import com.rm.base.util.ToastUtils;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.MyCollectContract;
import com.rm.retail.me.model.entity.CollectHomeEntity;
import com.rm.retail.me.model.entity.MyLikeCrewEntity;
import com.rm.retail.me.present.MyCollectPresent;
import com.rm.retail.me.view.adapter.CollectHomeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends BaseActivity implements MyCollectContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Set only in attachPresenter, by a cast to MyCollectPresent; every request in this screen
     * goes through it.
     */
    private MyCollectPresent presenter;

    //表示是否处于编辑模式
    private boolean editMode = false;

    /**
     * The delete confirmation opens only from the edit dialog's delete button, so a delete always
     * acts on the id stored by the last edit tap.
     */
    private TipDialog editCrewDialog, addCrewDialog, deleteCrewDialog;
    private EditText editCrewNameInput, addCrewNameInput;
    private View editCrewView, addCrewView;
    /**
     * Number of liked crews from the last showLikeCrews call; it is shown as the total on the
     * favourite-scene tile.
     */
    private int crewCount;

    private CollectHomeAdapter collectAdapter;
    /**
     * Backing list shared with the adapter: index 0 is a blank entity for the add tile, index 1 is
     * the favourite-scene tile, and server scenes start at index 2.
     */
    private List<CollectHomeEntity> collectEntities = new ArrayList<>();

    /**
     * Written when an item's edit control is tapped and read by both rename and delete, so those
     * requests act on the item edited last.
     */
    private String selectedScenarioId;//编辑、删除船员时对应的id

    /**
     * One map reused by add, rename and delete; each request clears it before filling it, so keys
     * from an earlier request never carry into the next.
     */
    private Map<String, String> requestParams = new ArrayMap<>();

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers the presenter as a lifecycle observer; the activity keeps no reference here
        // and receives it through attachPresenter.
        getLifecycle().addObserver(new MyCollectPresent(this));
    }


    @Override
    public void initListeners() {
        //标题栏 - 返回 点击事件
        viewBar.setTitleText(R.string.my_collection);
        viewBar.setOnBackListener(this::onBackClick);
        // Starts the load chain that ends in showCollectScenes; presenter must already be set
        // through attachPresenter by this point.
        presenter.loadLikeCrews();
        //列表
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        collectAdapter = new CollectHomeAdapter(this, R.layout.item_collect_home, collectEntities);
        // Fired by an item's edit control, which is separate from the tile click handled below; it
        // stores the item's id and prefills the rename field.
        collectAdapter.setItemClickListener(new CollectHomeAdapter.HomeItemListener() {//编辑船员点击事件
            @Override
            public void onItemClick(View view, int position) {
                CollectHomeEntity entity = collectEntities.get(position);
                selectedScenarioId = String.valueOf(entity.getId());
                //编辑默认值
                editCrewNameInput.setText(entity.getScenarioName());
                // Puts the cursor after the prefilled name; this assumes the scenario name is not
                // null.
                editCrewNameInput.setSelection(entity.getScenarioName().length());
                editCrewDialog.show();
            }
        });
        collectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions follow the layout built in showCollectScenes. For example, with three
                // server scenes the list has five items, and position 3 opens the second server
                // scene, which is index 1 of the server list.
                if (position == 0) {//添加船员点击事件
                    addCrewDialog.show();
                } else if (position == 1) {//查看收藏场景
                    FavoriteSceneActivity.start(MyCollectActivity.this);
                } else {
                    ScenesListActivity.start(MyCollectActivity.this,
                            String.valueOf(collectEntities.get(position).getId()),
                            collectEntities.get(position).getScenarioName());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvList.setAdapter(collectAdapter);

        //修改船员 弹窗
        editCrewView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_crew_category, null);
        editCrewNameInput = editCrewView.findViewById(R.id.et_crew_name);
        // Clicks on commit, delete and cancel all reach onDialogClick; cancel matches no case
        // there, so it triggers no action.
        editCrewDialog = new TipDialog(this, editCrewView, new int[]{R.id.btn_commit, R.id.btn_delete, R.id.iv_cancel});
        editCrewDialog.setSize(375, 350);
        editCrewDialog.setOnCenterItemClickListener(this::onDialogClick);

        //添加船员 弹窗
        addCrewView = LayoutInflater.from(this).inflate(R.layout.dialog_add_crew, null);
        addCrewNameInput = addCrewView.findViewById(R.id.et_crew_name);
        EditText sceneNameInput = addCrewView.findViewById(R.id.et_scene_name);
        addCrewDialog = new TipDialog(this, addCrewView, new int[]{R.id.iv_cancel});
        // Commit is wired on the view rather than through the dialog's ids, and each empty-field
        // check returns before dismiss, so the dialog stays open for correction.
        addCrewView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String crewName = addCrewNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(crewName)) {
                    ToastUtils.showMessageRes(R.string.Please_enter_a_title);
                    return;
                }
                String sceneName = sceneNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtils.showMessageRes(R.string.Please_enter_a_scene_category_name);
                    return;
                }
                // Both names go out in one request; on success showScenarioAdded reloads the
                // scenes.
                requestParams.clear();
                requestParams.put("scenarioName", crewName);
                requestParams.put("userStageTypeName", sceneName);
                showLoadingDialog();
                presenter.addScenario(requestParams);
                addCrewDialog.dismiss();
            }
        });
        addCrewDialog.setSize(375, 350);
        TextView tvContent = LayoutInflater.from(this).inflate(R.layout.dialog_common_tip, null).findViewById(R.id.tv_content);
        tvContent.setText(R.string.Confirm_deletion_of_your_crew);
        // The container of tv_content becomes the dialog body, so the message set above appears in
        // it, and taps on tv_delete and tv_cancel reach the listener.
        deleteCrewDialog = new TipDialog(this, (View) tvContent.getParent(), new int[]{R.id.tv_delete, R.id.tv_cancel});
        deleteCrewDialog.setOnCenterItemClickListener(new TipDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(TipDialog dialog, View view) {
                // Only delete sends a request; cancel is ignored here.
                if (view.getId() == R.id.tv_delete) {
                    //调用取消收藏船员的接口
                    requestParams.clear();
                    requestParams.put("scenarioId", selectedScenarioId);
                    showLoadingDialog();
                    presenter.deleteScenario(requestParams);
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Handles the edit dialog: commit validates the name and sends a rename with the stored id,
     * while delete opens the confirmation dialog instead of deleting directly.
     */
    private void onDialogClick(TipDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                //编辑 请求逻辑
                String crewName = editCrewNameInput.getText().toString().trim();
                if (TextUtils.isEmpty(crewName)) {
                    ToastUtils.showMessageRes(R.string.Please_enter_a_title);
                    return;
                }
                requestParams.clear();
                requestParams.put("scenarioName", crewName);
                requestParams.put("scenarioId", selectedScenarioId);
                showLoadingDialog();
                presenter.renameScenario(requestParams);
                break;
            case R.id.btn_delete://删除
                deleteCrewDialog.show();
                break;
        }
    }

    @OnClick({R.id.iv_service, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_service:
                // contactDialog comes from the base class and may be null, in which case the tap
                // does nothing.
                if (null != contactDialog) {
                    contactDialog.show();
                }
                break;
            case R.id.tv_edit:
                // Each tap flips the mode: the label reads confirm while editing and edit
                // otherwise, and the adapter shows or hides the per-item edit controls to match.
                editMode = !editMode;
                tvEdit.setText(getString(editMode ? R.string.confirm : R.string.edit));
                collectAdapter.setEditVisible(editMode);
                break;
        }
    }

    /**
     * Does nothing when given a null activity.
     */
    public static void start(Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, MyCollectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void showCollectScenes(List<CollectHomeEntity> collectHomeEntityList) {
        // Also closes the loading dialog opened before add, rename and delete, since each of those
        // ends by reloading the scenes here.
        dismissLoadingDialog();
        collectEntities.clear();
        CollectHomeEntity favoriteEntity = new CollectHomeEntity();
        favoriteEntity.setScenarioName(getString(R.string.Favorite_scene));
        // crewCount is 0 until showLikeCrews has run.
        favoriteEntity.setTotalStage(crewCount);
        // A blank entity fills position 0 so the add tile keeps its slot; the click handler never
        // reads its fields.
        collectEntities.add(new CollectHomeEntity());
        collectEntities.add(favoriteEntity);
        collectEntities.addAll(collectHomeEntityList);
        collectAdapter.notifyDataSetChanged();
    }

    /**
     * Add, rename and delete each end by reloading only the scenes, so the favourite tile keeps
     * the crew count from the last showLikeCrews call.
     */
    @Override
    public void showScenarioAdded() {
        presenter.loadCollectScenes();
    }

    @Override
    public void showScenarioRenamed() {
        presenter.loadCollectScenes();
    }

    @Override
    public void showScenarioDeleted() {
        //重新加载列表
        presenter.loadCollectScenes();
    }

    @Override
    public void showLikeCrews(List<MyLikeCrewEntity> myLikeCrewEntityList) {
        // Stores the count before loading scenes, so the favourite tile built in showCollectScenes
        // carries it.
        crewCount = myLikeCrewEntityList.size();
        presenter.loadCollectScenes();
    }

    @Override
    public void attachPresenter(BasePresent present) {
        this.presenter = (MyCollectPresent) present;
    }
}
