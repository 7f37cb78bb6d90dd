/*
 * Binds recommendation entries into rows that show the file name and a description made of the
 * scenes label followed by the total stage count.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.RecommendEntity;

import java.util.List;

public class RecommendAdapter extends CommonAdapter<RecommendEntity> {

    public RecommendAdapter(Context context, int layoutId, List<RecommendEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendEntity recommendEntity, int position) {
        holder.setText(R.id.tv_scenes, recommendEntity.getFileName());
        // The count is added straight after the label text, with no separator added here.
        holder.setText(R.id.tv_description, mContext.getString(R.string.scenes) + recommendEntity.getTotalStage());
    }

}
