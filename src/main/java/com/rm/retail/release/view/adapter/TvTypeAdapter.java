/*
 * Lists FilmTypeBean choices as toggleable rows. A selected item shows the iv_tag icon and
 * color_a32325 text, and an unselected one hides it and uses color_333333. A tap flips the bean's
 * selected flag and rebinds only its row, so several types can be selected at once.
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

public class TvTypeAdapter extends CommonAdapter<CategoryEntity.FilmTypeBean> {

    public TvTypeAdapter(Context context, int layoutId, List<CategoryEntity.FilmTypeBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, CategoryEntity.FilmTypeBean item, int position) {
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
                // Changes the bean itself, so the selection is read back from the caller's list.
                item.setSelected(!item.isSelected());
                // Relies on the bind-time position still matching this item.
                notifyItemChanged(position);
            }
        });
    }
}
