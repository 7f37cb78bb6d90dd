/*
 * Binds recommendation groups into rows, each with a title and a two-column grid of stages served
 * by a new RecommendChildAdapter on every bind. Taps inside a grid go to one listener with both
 * the outer row position and the inner cell index, plus the stage id string from the child.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.RecommendChildEntity;

import java.util.List;

public class RecommendHomeAdapter extends CommonAdapter<RecommendChildEntity> {

    /**
     * Optional listener; while it is null, child taps are dropped.
     */
    private RecommendHomeChildListener itemChildListener;

    public void setItemChildClickListener(RecommendHomeChildListener itemChildListener) {
        this.itemChildListener = itemChildListener;
    }

    public RecommendHomeAdapter(Context context, int layoutId, List<RecommendChildEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendChildEntity recommendChildEntity, int position) {
        holder.setText(R.id.tv_title, recommendChildEntity.getStageTitleCh());
        RecyclerView rvLayout = holder.getView(R.id.rv_list);
        rvLayout.setLayoutManager(new GridLayoutManager(mContext, 2));

        // The child uses getStageList() directly, so each grid shows exactly that list with no add
        // tile in front.
        RecommendChildAdapter adapter = new RecommendChildAdapter(mContext, R.layout.item_recommend_child,
                recommendChildEntity.getStageList(), new RecommendChildAdapter.RecommendChildItemListener() {
            @Override
            public void onItemClick(View v, int index, String data) {
                if (itemChildListener != null) {
                    // For example, a tap on the second cell of the fourth row arrives as position
                    // 3, index 1.
                    itemChildListener.onChildClick(v, position, index, data);
                }
            }
        });

        rvLayout.setAdapter(adapter);

    }

    public interface RecommendHomeChildListener {
        public void onChildClick(View view, int position, int index, String data);
    }

}
