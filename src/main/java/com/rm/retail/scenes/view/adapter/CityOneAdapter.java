/*
 * Renders a list of TypeEntity names and shades selected rows grey and the rest white, with row 0
 * shaded by default.
 */
package com.rm.retail.scenes.view.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.scenes.model.entity.TypeEntity;

import java.util.List;

public class CityOneAdapter extends CommonAdapter<TypeEntity> {


    /**
     * Public and starting at 0. Callers set it, and only the zero or non-zero test below reads it.
     */
    public int selectedIndex = 0;//选中的位置

    public CityOneAdapter(Context context, int layoutId, List<TypeEntity> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, TypeEntity data, int position) {
        holder.setText(R.id.tv_one, data.getName());
        //判断是否被选中，控制背景；
        if (data.isSelected()) {
            holder.getView(R.id.tv_one).setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E5E5E5));
        } else {
            holder.getView(R.id.tv_one).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        //当没有点击任何选项时，默认选中第一项；
        if (selectedIndex == 0 && position == 0) {
            holder.getView(R.id.tv_one).setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_E5E5E5));
        }
    }

}
