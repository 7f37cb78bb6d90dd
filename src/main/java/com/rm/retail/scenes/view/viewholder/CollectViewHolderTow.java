/*
 * Holds the views of a scene-collection panel and fills them from either a search result or a
 * stage bean. CollectViewHolderTow_ViewBinding fills the view fields, then setupViews must run
 * before either bind method, because it creates the adapter that both of them notify. The adapter
 * and this holder share stageList, so new rows reach the RecyclerView by clearing and refilling
 * that list in place and calling notifyDataSetChanged. Reset clears every collect flag in the
 * shared list, and tapping the crew title swaps it for the name editor.
 */
package com.rm.retail.scenes.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.LoadBaseView;
import com.rm.retail.R;
import com.rm.retail.common.text.EmptyTextWatcher;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;
import com.rm.retail.home.view.adapter.CollectScenesTypeListAdapter;
import com.rm.retail.me.model.entity.RecommendChildEntity;
import com.rm.retail.scenes.model.entity.ScenesSearchEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectViewHolderTow {
    @BindView(R.id.iv_cancel)
    public ImageView ivCancel;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_like_scenes)
    public ImageView ivLikeScenes;
    @BindView(R.id.rv_scenes_detail)
    public RecyclerView rvCrew;
    @BindView(R.id.btn_reset)
    public Button btnReset;
    @BindView(R.id.btn_ok)
    public Button btnOk;
    @BindView(R.id.lb_view)
    public LoadBaseView loadBaseView;
    @BindView(R.id.ll_add_like)
    public LinearLayout llAddLike;
    @BindView(R.id.ll_crew_title)
    public LinearLayout llCrewTitle;
    @BindView(R.id.ll_crew_edit)
    public LinearLayout llCrewEdit;
    @BindView(R.id.et_crew_name)
    public EditText etCrewName;
    @BindView(R.id.tv_crew_name)
    public TextView tvCrewName;

    /**
     * Null until setupViews runs; the bind methods and the reset click call it without a check.
     */
    public CollectScenesTypeListAdapter adapter;
    private Context context;
    /**
     * Handed to the adapter in setupViews and never reassigned, only cleared and refilled, so the
     * adapter always sees the current rows.
     */
    private List<ScenarioAndStageEntity> stageList = new ArrayList<>();

    /**
     * Stores only the context; the view fields are assigned when a
     * CollectViewHolderTow_ViewBinding is built with this object and the layout's root view.
     */
    public CollectViewHolderTow(Context context, View view) {
        this.context = context;
    }



    /**
     * data must not be null, since addAll reads it; an empty list shows the empty state. A null
     * entity still refreshes the list but leaves the title, image and like icon as the last bind
     * set them.
     */
    public void bindSearchResult(ScenesSearchEntity entity, List<ScenarioAndStageEntity> data) {
        stageList.clear();
        stageList.addAll(data);
        if (stageList.size() > 0){
            loadBaseView.showState(LoadBaseView.STATE_CONTENT);
        }else {
            loadBaseView.showState(LoadBaseView.STATE_EMPTY);
        }
        adapter.notifyDataSetChanged();
        if (entity == null){
            return;
        }
        tvTitle.setText(entity.getName());
        //加载图片
        if (entity.getPicUrlList() != null && entity.getPicUrlList().size() > 0){
            ImageManager.getInstance().loadInto(context,entity.getPicUrlList().get(0),ivImage);
        }
        // Selected only when the flag is exactly 1, so 0 or any other value shows the icon
        // unselected.
        ivLikeScenes.setSelected(entity.getIfMyLikeStage() == 1);
    }


    /**
     * Same steps as bindSearchResult, with the header taken from a stage bean instead of a search
     * entity.
     */
    public void bindStageBean(RecommendChildEntity.StageListBean bean, List<ScenarioAndStageEntity> data) {
        stageList.clear();
        stageList.addAll(data);
        if (stageList.size() > 0) {
            loadBaseView.showState(LoadBaseView.STATE_CONTENT);
        } else {
            loadBaseView.showState(LoadBaseView.STATE_EMPTY);
        }
        adapter.notifyDataSetChanged();
        if (bean == null) {
            return;
        }
        tvTitle.setText(bean.getName());
        //加载图片
        if (bean.getPicUrlList() != null && bean.getPicUrlList().size() > 0) {
            ImageManager.getInstance().loadInto(context, bean.getPicUrlList().get(0), ivImage);
        }
        ivLikeScenes.setSelected(bean.getIfMyLikeStage() == 1);
    }

    public void setupViews() {
        // The adapter receives stageList itself, not a copy, which is what lets the bind methods
        // update it by mutating the list.
        adapter = new CollectScenesTypeListAdapter(context,R.layout.item_crew_scenes,stageList);
        rvCrew.setLayoutManager(new LinearLayoutManager(context));
        rvCrew.setAdapter(adapter);
        // The trimmed text decides visibility: "abc" shows the name label, while "   " trims to
        // length 0 and hides it.
        etCrewName.addTextChangedListener(new EmptyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0){
                    tvCrewName.setVisibility(View.VISIBLE);
                }else {
                    tvCrewName.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both ids are wired to this method by the binding class through debounced click listeners.
     */
    @OnClick({R.id.btn_reset, R.id.ll_crew_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:        //取消所有选中
                for (ScenarioAndStageEntity entity : stageList){
                    // Each entity's getStageTypeList must be non-null here; setting 0 on every
                    // entry clears all selections, and the notify below redraws the rows.
                    for (ScenarioAndStageEntity.StageTypeListBean bean : entity.getStageTypeList()){
                        bean.setIfCollect(0);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_crew_title:
                // A one-way swap; nothing in this class switches the title row back.
                llCrewTitle.setVisibility(View.GONE);
                llCrewEdit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
