/*
 * Renders SubcategoryEntity names and shows a check icon on each row whose entity is selected. The
 * selection is stored on the entities, so callers change it there and then refresh the adapter.
 */
package com.rm.retail.scenes.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.scenes.model.entity.SubcategoryEntity;

import java.util.List;

public class CityTowAdapter extends CommonAdapter<SubcategoryEntity> {


    public CityTowAdapter(Context context, int layoutId, List<SubcategoryEntity> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, SubcategoryEntity data, int position) {
        holder.setText(R.id.tv_one, data.getName());
        //判断是否被选中，控制图标
        if (data.isSelected()) {
            holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_select).setVisibility(View.GONE);
        }
    }

}
