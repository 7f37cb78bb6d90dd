/*
 * Binds recommended stages into grid cells with name, numbered stage id, picture and a collect
 * icon whose selected state follows the collected flag. Taps on the whole cell and on the collect
 * icon go to the listener given in the constructor with the same position and id, so the listener
 * tells them apart by the view.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.RecommendChildEntity;

import java.util.List;

public class RecommendChildAdapter extends CommonAdapter<RecommendChildEntity.StageListBean> {

    /**
     * Set once in the constructor; it may be null, and then taps are ignored.
     */
    private RecommendChildItemListener itemListener;

    public RecommendChildAdapter(Context context, int layoutId, List<RecommendChildEntity.StageListBean> datas,
                                 RecommendChildItemListener itemListener) {
        super(context, layoutId, datas);
        this.itemListener = itemListener;
    }

    @Override
    protected void convert(ViewHolder holder, RecommendChildEntity.StageListBean stageListBean, int position) {
        holder.setText(R.id.tv_scenes, stageListBean.getName());
        // The number shown comes from getStageId, while taps report getId instead.
        holder.setText(R.id.tv_description, mContext.getString(R.string.Numbering) + stageListBean.getStageId());
        // Only the value 1 marks the icon as selected. Any other value clears it, so a recycled
        // cell drops its previous selection.
        holder.getView(R.id.iv_collect).setSelected(stageListBean.getIfCollect() == 1);

        ImageManager.getInstance().loadInto(mContext, stageListBean.getPicUrl(),
                holder.getView(R.id.iv_image));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, position, String.valueOf(stageListBean.getId()));
                }
            }
        });

        holder.getView(R.id.iv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, position, String.valueOf(stageListBean.getId()));
                }
            }
        });

    }

    public interface RecommendChildItemListener {
        public void onItemClick(View view, int position, String data);
    }

}
