/*
 * Binds scenario entries into rows that show the scenario name and a stage count, and uses the
 * first row as an add tile. An edit icon appears only on rows from position 2 onward, and only
 * while edit mode is on. setEditVisible switches that mode and rebinds every row, and an edit tap
 * reports the view and row position to the listener.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.CollectHomeEntity;

import java.util.List;

public class CollectHomeAdapter extends CommonAdapter<CollectHomeEntity> {

    private HomeItemListener itemListener;
    /**
     * Edit mode flag. It starts false, so no edit icons show until setEditVisible(true) is called.
     */
    private boolean editVisible = false;

    public void setItemClickListener(HomeItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public CollectHomeAdapter(Context context, int layoutId, List<CollectHomeEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollectHomeEntity collectHomeEntity, final int position) {

        holder.setText(R.id.tv_scenes, collectHomeEntity.getScenarioName());
        holder.setText(R.id.tv_description, mContext.getString(R.string.scenes) + collectHomeEntity.getTotalStage());

        if (position == 0) {
            // INVISIBLE rather than GONE hides the content but keeps its space in the layout.
            holder.getView(R.id.ll_content).setVisibility(View.INVISIBLE);
            holder.getView(R.id.ll_add).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_content).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_add).setVisibility(View.GONE);
        }

        ImageView editImg = holder.getView(R.id.iv_edit);
        // Rows 0 and 1 never get an edit icon or a click listener here. For example, with edit
        // mode on, row 3 shows the icon and row 1 does not.
        if (position > 1) {
            editImg.setVisibility(editVisible ? View.VISIBLE : View.GONE);
            editImg.setOnClickListener(view -> {
                if (itemListener != null) {
                    itemListener.onItemClick(view, position);
                }
            });

        } else {
            editImg.setVisibility(View.GONE);
        }

    }

    public void setEditVisible(boolean editVisible) {
        this.editVisible = editVisible;
        // Every row must be rebound because each row reads the flag only during convert.
        notifyDataSetChanged();
    }

    public interface HomeItemListener {
        public void onItemClick(View view, int position);
    }
}
