/*
 * Shows recommendation categories in a two-column grid and opens RecommendChildActivity for the
 * tapped one. The presenter is registered as a lifecycle observer in initData and reaches this
 * view through attachPresenter. initListeners then asks it for the categories. The answer returns
 * through showRecommendTypes, which appends to the list the adapter shares and switches the load
 * view between its empty and content states.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.RecommendScenesContract;
import com.rm.retail.me.model.entity.RecommendChildEntity;
import com.rm.retail.me.model.entity.RecommendEntity;
import com.rm.retail.me.present.RecommendPresent;
import com.rm.retail.me.view.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐
 */

public class RecommendActivity extends BaseActivity implements RecommendScenesContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lb_view)
    LoadBaseView lbView;

    /**
     * Set only by attachPresenter; initListeners calls it, so the presenter must be attached
     * before then or that call fails on null.
     */
    private RecommendPresent present;

    /**
     * The same list object is handed to the adapter, so appending here and then notifying is how
     * rows appear, and click positions index it directly.
     */
    private List<RecommendEntity> recommendList = new ArrayList<>();
    private RecommendAdapter adapter;

    private View emptyView;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_recommend);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new RecommendPresent(this));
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

        // Inflated without a parent and given to the load view as its no-data state; its text is
        // replaced so the shared empty layout says there are no recommendations.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_my_scenes, null);

        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText(R.string.No_recommendation_at_this_time);
        lbView.setNoDataView(emptyView);

        //获取推荐列表
        present.loadRecommendTypes();

        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new RecommendAdapter(this, R.layout.item_recommend, recommendList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position comes from the adapter built over recommendList, so it selects the same
                // entry; the request id is passed as a string, the form the child screen reads
                // from its intent.
                RecommendChildActivity.start(RecommendActivity.this, String.valueOf(recommendList.get(position).getReqId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvList.setAdapter(adapter);
    }


    @Override
    public void attachPresenter(BasePresent basePresenter) {
        present = (RecommendPresent) basePresenter;
    }

    @Override
    public void onUpdateEvent(String msg) {

    }

    @Override
    public void showRecommendTypes(List<RecommendEntity> list) {
        // Appends rather than replaces, so entries from earlier calls stay; the empty state shows
        // only when nothing has arrived at all, for example after an empty first response.
        recommendList.addAll(list);
        if (recommendList.size() == 0) {
            // 2 shows the no-data view set above
            lbView.showState(LoadBaseView.STATE_EMPTY);
        } else {
            lbView.showState(LoadBaseView.STATE_CONTENT);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecommendChildren(List<RecommendChildEntity> list) {

    }

    /**
     * A null activity is ignored and no screen opens.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, RecommendActivity.class);
        activity.startActivity(intent);
    }
}
