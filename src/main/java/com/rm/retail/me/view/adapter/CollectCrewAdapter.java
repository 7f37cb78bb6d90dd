/*
 * Binds stage entries into grid cells, loading each picture, name and numbered id, and turns the
 * first cell into an "add" tile by hiding its content layout. A delete tap goes to the listener
 * set through setItemChildClickListener, with the row position and the stage id as a string.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.CollectScenesEntity;

import java.util.List;

public class CollectCrewAdapter extends CommonAdapter<CollectScenesEntity.StageListBean> {

    /**
     * Optional listener; while it is null, delete taps do nothing.
     */
    private CrewItemChildListener itemChildListener;

    public void setItemChildClickListener(CrewItemChildListener itemChildListener) {
        this.itemChildListener = itemChildListener;
    }

    public CollectCrewAdapter(Context context, int layoutId, List<CollectScenesEntity.StageListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollectScenesEntity.StageListBean stageListBean, final int position) {
        ImageManager.getInstance().loadInto(mContext, stageListBean.getPicUrl(),
                holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_title, stageListBean.getName());
        holder.setText(R.id.tv_id, mContext.getString(R.string.Numbering) + stageListBean.getId());
        // Position 0 is reserved for the add tile, so the item in first place is never shown as a
        // stage; MyCrewListAdapter puts an empty entry there for this reason.
        if (position == 0) {
            holder.getView(R.id.ll_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_layout).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_add).setVisibility(View.GONE);
            holder.getView(R.id.ll_layout).setVisibility(View.VISIBLE);
        }

        // The lambda captures the position and entity of this bind, so a recycled cell reports the
        // values from its latest bind.
        holder.getView(R.id.iv_delete).setOnClickListener(v -> {
            if (itemChildListener != null) {
                itemChildListener.onItemChildClick(v, position, String.valueOf(stageListBean.getId()));
            }
        });

    }

    public interface CrewItemChildListener {
        public void onItemChildClick(View view, int position, String data);
    }

}
