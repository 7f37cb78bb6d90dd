/*
 * Lists the recommended scenes of one category, given by the reqId extra, as group rows whose
 * stages can be opened or collected. Three presenters are registered in initData and handed back
 * by type through attachPresenter, after which initListeners loads the groups into
 * showRecommendChildren. Tapping a stage stores its group index, child index and stage id, which
 * every dialog action then uses: fetching the user's scenarios, adding scenarios and stage types,
 * toggling like and submitting collects. Each like or collect result reloads the stage detail, and
 * showStageDetail copies the new flags into the stored stage.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.rm.base.util.ToastUtils;
import com.rm.base.widget.dialog.CenterPopupDialog;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.contract.CollectContract;
import com.rm.retail.home.contract.ScenesDetailContract;
import com.rm.retail.home.model.entity.AddCrewCollectEntity;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;
import com.rm.retail.home.model.entity.ScenesDetailEntity;
import com.rm.retail.home.present.CollectPresent;
import com.rm.retail.home.present.ScenesDetailPresent;
import com.rm.retail.home.view.ScenesDetailActivity;
import com.rm.retail.me.contract.RecommendScenesContract;
import com.rm.retail.me.model.entity.RecommendChildEntity;
import com.rm.retail.me.model.entity.RecommendEntity;
import com.rm.retail.me.present.RecommendPresent;
import com.rm.retail.me.view.adapter.RecommendHomeAdapter;
import com.rm.retail.scenes.view.viewholder.CollectViewHolderTow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 推荐子页面
 */

public class RecommendChildActivity extends BaseActivity implements CollectContract.CollectView
        , ScenesDetailContract.ScenesDetailView
        , RecommendScenesContract.View {

    /**
     * Intent extra key written by start and read in initListeners.
     */
    public static final String REQ_ID = "reqId";
    public static final String STAGE_ID = "stageId";

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * One map reused for every request; apart from the initial list load, each request clears it
     * first, so keys from an earlier request do not carry into the next.
     */
    private Map<String, String> params = new ArrayMap<>();

    private List<RecommendChildEntity> childList = new ArrayList<>();
    private RecommendHomeAdapter homeAdapter;
    /**
     * Null when the screen was opened without the extra; it is still put into params as it is.
     */
    private String reqId;

    private RecommendPresent recommendPresent;

    private CenterPopupDialog collectDialog;
    private CollectViewHolderTow collectViewHolder;

    private CollectPresent collectPresent;
    private ScenesDetailPresent scenesDetailPresent;

    /**
     * Taken from the last tapped stage and sent as stageId in the detail and scenario requests and
     * in the collect body.
     */
    private String stageId;
    //double layer list position
    private int groupIndex;
    /**
     * Both indexes point into childList and that group's stage list; they keep the last tapped
     * stage, so every dialog callback below updates that stage.
     */
    private int childIndex;

    @OnClick(R.id.iv_service)
    public void onViewClicked() {
        // Does nothing when contactDialog is null.
        if (contactDialog != null) {
            contactDialog.show();
        }
    }

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_recommend_child);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new RecommendPresent(this));
        getLifecycle().addObserver(new ScenesDetailPresent(this));
        getLifecycle().addObserver(new CollectPresent(this));
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.note_art_recommended);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reqId = getIntent().getStringExtra(REQ_ID);
        params.put("reqId", reqId);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new RecommendHomeAdapter(this, R.layout.item_recommend_child_home, childList);
        // groupPosition picks the entry in childList and childPositon the stage inside it; stageId
        // is saved too because the dialog requests need it after the click.
        homeAdapter.setItemChildClickListener(new RecommendHomeAdapter.RecommendHomeChildListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPositon, String stageId) {
                groupIndex = groupPosition;
                childIndex = childPositon;
                RecommendChildActivity.this.stageId = stageId;
                if (view.getId() == R.id.iv_collect) {
                    showCollectDialog();
                } else {//scenesDetail
                    ScenesDetailActivity.start(RecommendChildActivity.this, String.valueOf(stageId));
                }
            }
        });
        // The adapter is attached before the load request below, so showRecommendChildren can
        // notify it when the result comes back.
        rvList.setAdapter(homeAdapter);
        //获取推荐列表
        recommendPresent.loadRecommendScenes(params);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_scenes_detail_collect, null);
        // Clicks on the three listed ids reach onDialogClick; iv_cancel has no case there, so it
        // starts no request.
        collectDialog = new CenterPopupDialog(this, dialogView, new int[]{R.id.iv_cancel, R.id.btn_ok, R.id.ll_add_like});
        collectDialog.setOnViewClickListener((dialog, clicked) -> onDialogClick(dialog, clicked));
        collectDialog.setSize(375, 350);

        collectViewHolder = new CollectViewHolderTow(this, dialogView);
        // Binds the holder's annotated fields to the dialog layout before setupViews runs and
        // before tvCrewName and adapter are used below.
        ButterKnife.bind(collectViewHolder, dialogView);
        collectViewHolder.setupViews();
        collectViewHolder.tvCrewName.setOnClickListener(v -> onCrewNameClick(v));
        //click scenes_name to add
        collectViewHolder.adapter.setListener((view, position, name) -> onScenesNameClick(view, position, name));
    }

    /**
     * btn_ok builds and sends the collect body and ll_add_like flips the like of the stored stage;
     * other ids are ignored.
     */
    private void onDialogClick(CenterPopupDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                submitCollects();
                break;

            case R.id.ll_add_like:
                toggleLike();
                break;
        }
    }

    private void onCrewNameClick(View v) {
        // The trimmed text is sent as the new scenario name even when it is empty; success comes
        // back through onScenarioAdded.
        String name = collectViewHolder.etCrewName.getText().toString().trim();
        params.clear();
        params.put("scenarioName", name);
        collectPresent.addScenario(params);
    }

    private void onScenesNameClick(View view, int position, String name) {
        if (view.getId() == R.id.tv_scenes_name) {
            //item click can distinguished by view id
            params.clear();
            params.put("userStageTypeName", name);
            // position indexes the adapter's data, whose items are ScenarioAndStageEntity.
            ScenarioAndStageEntity bean = collectViewHolder.adapter.getData().get(position);
            // The scenario's id goes out as a string with the tapped name; success comes back
            // through onUserStageTypeAdded.
            params.put("scenarioId", String.valueOf(bean.getId()));
            collectPresent.addUserStageType(params);
        }
    }

    @Override
    public void onUpdateEvent(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showStageDetail(ScenesDetailEntity entity) {
        // Writes into the stage chosen by the last tap, not one looked up from entity;
        // notifyItemChanged takes the group index because adapter rows are groups, so group 1,
        // child 2 redraws row 1 with all its stages.
        RecommendChildEntity.StageListBean bean = childList.get(groupIndex).getStageList().get(childIndex);
        if (bean != null) {
            bean.setIfCollect(entity.getIfCollect());
            bean.setIfMyLikeStage(entity.getIfMyLikeStage());
            homeAdapter.notifyItemChanged(groupIndex);
        }
    }

    @Override
    public void showLikeStatus(int flag) {
        // Flag 0 means the like was removed, any other value that it was added; the same two
        // messages are used for collect results.
        if (flag == 0) {
            ToastUtils.show(getString(R.string.Cancel_favorite_scene_successfully));
        } else {
            ToastUtils.show(getString(R.string.Favorite_scene_successfully));
        }
        reloadStageDetail();
    }

    private void reloadStageDetail() {
        params.clear();
        params.put("stageId", stageId);
        scenesDetailPresent.loadStageDetail(params);
    }

    @Override
    public void showCollectStatus(int flag) {
        // Reloads the detail so the stored stage's flags and row refresh, then reports by flag the
        // same way showLikeStatus does.
        reloadStageDetail();
        if (flag == 0) {
            ToastUtils.show(getString(R.string.Cancel_favorite_scene_successfully));
        } else {
            ToastUtils.show(getString(R.string.Favorite_scene_successfully));
        }
    }

    @Override
    public void showScenarioAndStages(List<ScenarioAndStageEntity> userList) {
        // Fills the dialog with the stored stage and the user's scenarios once the request made by
        // requestScenarioAndStages returns.
        collectViewHolder.bindStageBean(childList.get(groupIndex).getStageList().get(childIndex), userList);
    }

    @Override
    public void onScenarioAdded() {
        // onScenarioAdded and onUserStageTypeAdded both refetch the scenario list, so the dialog
        // reloads after either insert; onScenarioAdded also puts the crew editor back in its title
        // state.
        requestScenarioAndStages();
        // After a scenario is saved, the title row comes back and the cleared editor is hidden.
        collectViewHolder.llCrewTitle.setVisibility(View.VISIBLE);
        collectViewHolder.etCrewName.setText("");
        collectViewHolder.llCrewEdit.setVisibility(View.GONE);
    }

    private void requestScenarioAndStages() {
        params.clear();
        params.put("stageId", stageId);
        collectPresent.loadScenarioAndStages(params);
    }

    @Override
    public void onUserStageTypeAdded() {
        requestScenarioAndStages();
    }

    @Override
    public void showRecommendTypes(List<RecommendEntity> list) {

    }

    @Override
    public void showRecommendChildren(List<RecommendChildEntity> list) {
        // Appends and redraws every row; groups from earlier calls are kept.
        childList.addAll(list);
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void attachPresenter(BasePresent basePresent) {
        // Dispatches on runtime type so each of the three presenters lands in its own field; any
        // other type is ignored.
        if (basePresent instanceof RecommendPresent) {
            recommendPresent = (RecommendPresent) basePresent;
        } else if (basePresent instanceof ScenesDetailPresent) {
            scenesDetailPresent = (ScenesDetailPresent) basePresent;
        } else if (basePresent instanceof CollectPresent) {
            collectPresent = (CollectPresent) basePresent;
        }
    }

    /**
     * A null activity is ignored; reqId travels under REQ_ID.
     */
    public static void start(Activity activity, String reqId) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, RecommendChildActivity.class);
        intent.putExtra(REQ_ID, reqId);
        activity.startActivity(intent);
    }

    private void toggleLike() {
        // Acts on the stored stage and sends that bean's own id; ifMyLikeStage 1 cancels the like
        // and any other value adds it, and the result reaches showLikeStatus.
        RecommendChildEntity.StageListBean bean = childList.get(groupIndex).getStageList().get(childIndex);
        if (bean != null) {
            params.clear();
            params.put("stageId", String.valueOf(bean.getId()));
            if (bean.getIfMyLikeStage() == 1) {
                scenesDetailPresent.cancelLike(params);
            } else {
                scenesDetailPresent.addLike(params);
            }
        }
    }

    /**
     * Keeps every stage type marked ifCollect 1, pairing its scenario id with its stage type id:
     * scenario A with types marked 1 and 0 plus scenario B with one marked 1 give two entries and
     * flag 1, while none marked sends an empty list with flag 0. Nothing is sent when the adapter
     * has no data list.
     */
    private void submitCollects() {
        AddCrewCollectEntity collectBean = new AddCrewCollectEntity();
        collectBean.setStageId(stageId);
        List<AddCrewCollectEntity.CollectsBean> collects = new ArrayList<>();
        List<ScenarioAndStageEntity> beans = collectViewHolder.adapter.getData();
        if (beans == null) {
            return;
        }

        //遍历整个记录，取ifCollect==1的
        for (ScenarioAndStageEntity scenarioBean : beans) {
            List<ScenarioAndStageEntity.StageTypeListBean> stages = scenarioBean.getStageTypeList();
            for (ScenarioAndStageEntity.StageTypeListBean sBean : stages) {
                if (sBean.getIfCollect() == 1) {
                    AddCrewCollectEntity.CollectsBean bean = new AddCrewCollectEntity.CollectsBean();
                    bean.setScenarioId(scenarioBean.getId());
                    bean.setUserStageTypeId(sBean.getStageTypeId());
                    collects.add(bean);
                }
            }
        }

        collectBean.setCollects(collects);
        String collectBody = JSON.toJSONString(collectBean);

        //不收藏现场传0，收藏传1
        scenesDetailPresent.collectStage(collectBody, collects.size() == 0 ? 0 : 1);
    }

    /**
     * Requests the scenario list for the stored stage and shows the dialog at once; its contents
     * are filled in when showScenarioAndStages is called.
     */
    private void showCollectDialog() {
        requestScenarioAndStages();
        collectDialog.show();
    }
}
