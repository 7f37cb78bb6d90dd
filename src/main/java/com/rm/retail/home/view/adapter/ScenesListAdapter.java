/*
 * Shows each stage type's name and a like icon whose selected state follows the item's collect
 * flag, which a tap on the row toggles.
 */
package com.rm.retail.home.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;

import java.util.List;

public class ScenesListAdapter extends CommonAdapter<ScenarioAndStageEntity.StageTypeListBean> {

    public ScenesListAdapter(Context mContext, int mLayoutId, List<ScenarioAndStageEntity.StageTypeListBean> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }


    @Override
    protected void convert(final ViewHolder holder, final ScenarioAndStageEntity.StageTypeListBean item, int position) {
        holder.setText(R.id.tv_scenes, item.getType_name());
        holder.getView(R.id.iv_like_scenes).setSelected(item.getIfCollect() == 1);
        holder.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag: 1 becomes 0, and any other value becomes 1. Only the in-memory
                // item changes, and no callback is made.
                item.setIfCollect(item.getIfCollect() == 1 ? 0 : 1);
                holder.getView(R.id.iv_like_scenes).setSelected(item.getIfCollect() == 1);
            }
        });
    }

}
