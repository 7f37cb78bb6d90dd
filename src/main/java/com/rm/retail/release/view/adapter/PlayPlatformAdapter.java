/*
 * Renders platform choices as toggleable rows. A selected item shows the iv_tag icon and
 * color_a32325 text, and an unselected one hides the icon and uses color_333333. A tap flips the
 * item's own selected flag and rebinds only that row, so the current choice lives in the list's
 * items.
 */
package com.rm.retail.release.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.release.model.entity.CategoryEntity;

import java.util.List;

/**
 * 适用平台选择列表，点击切换选中状态
 */
public class PlayPlatformAdapter extends CommonAdapter<CategoryEntity.PlatformBean> {

    public PlayPlatformAdapter(Context context, int layoutId, List<CategoryEntity.PlatformBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, CategoryEntity.PlatformBean item, int position) {
        TextView tv = holder.getView(R.id.tv_text);
        if (item.isSelected()) {
            holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_a32325));
        } else {
            // GONE, unlike INVISIBLE, frees the icon's space in the row.
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }

        holder.setText(R.id.tv_text, item.getValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the entity itself, so whoever holds the list reads the selection
                // straight from it.
                item.setSelected(!item.isSelected());
                // Uses the position captured at bind time, which is valid while the list is not
                // reordered between bind and tap.
                notifyItemChanged(position);
            }
        });
    }
}
