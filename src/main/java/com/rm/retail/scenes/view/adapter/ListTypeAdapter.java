/*
 * Shows TypeEntity names and lets each row be toggled on its own. A tap flips that entity's
 * selected flag and redraws the row. A selected row shows the tag icon with red text, and an
 * unselected row hides the icon and uses dark text. The selection lives only on the entities, so a
 * caller reads the choices back from the list.
 */
package com.rm.retail.scenes.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.scenes.model.entity.TypeEntity;

import java.util.List;

//多选类；
public class ListTypeAdapter extends CommonAdapter<TypeEntity> {

    public ListTypeAdapter(Context mContext, int layoutId, List<TypeEntity> list) {
        super(mContext, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final TypeEntity entity, final int position) {

        TextView textView = holder.getView(R.id.tv_text);
        // Both branches set the icon and the colour, so a recycled holder shows only this entity's
        // state.
        if (entity.isSelected()) {
            holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_a32325));
        } else {
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
        holder.setText(R.id.tv_text, entity.getName());
        // The listener is replaced on every bind and captures this entity and the position it had
        // at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag on the entity keeps the choice after the row scrolls away and
                // is rebound.
                entity.setSelected(!entity.isSelected());
                notifyItemChanged(position);
            }
        });
    }

}
