/*
 * Binds the user's scenes into rows with a cover picture, name, numbered id and a colored review
 * status. The status decides whether the edit button shows, and the end button shows for every
 * listed status. Edit and end taps both send the row position and the scene id to one listener,
 * which tells them apart by the tapped view.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.ScenesListEntity;

import java.util.List;

public class MyScenesListAdapter extends CommonAdapter<ScenesListEntity> {

    /**
     * Optional listener; while it is null, edit and end taps are ignored.
     */
    private MyScenesItemChildListener itemChildListener;

    public void setItemChildClickListener(MyScenesItemChildListener itemChildListener) {
        this.itemChildListener = itemChildListener;
    }

    public MyScenesListAdapter(Context context, int layoutId, List<ScenesListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ScenesListEntity scenesListEntity, final int position) {
        List<String> picUrlList = scenesListEntity.getPicUrlList();
        // Only the first picture is loaded. With a null or empty list no load is made, so the
        // image view keeps whatever it held before.
        if (picUrlList != null && picUrlList.size() > 0) {
            ImageManager.getInstance().loadInto(mContext, picUrlList.get(0), holder.getView(R.id.iv_image));
        }

        holder.setText(R.id.tv_title, scenesListEntity.getName());
        // The description shows the Numbering label followed directly by the scene id.
        holder.setText(R.id.tv_description, mContext.getString(R.string.Numbering) + scenesListEntity.getId());

        TextView stateTex = holder.getView(R.id.tv_state);
        // Status 0 shows "dismissed" in red, 1 "pending review" in yellow and 2 "passed" in blue;
        // only status 1 hides the edit button. Any other value leaves the label and buttons as
        // they were after the row's last bind.
        switch (scenesListEntity.getProcessStatus()) {
            case 0:
                stateTex.setTextColor(ContextCompat.getColor(mContext, R.color.color_e02041));
                stateTex.setText(R.string.Dismissed);
                //编辑按钮、终止按钮
                holder.getView(R.id.ll_edit).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_end).setVisibility(View.VISIBLE);
                break;
            case 1:
                stateTex.setTextColor(ContextCompat.getColor(mContext, R.color.color_f7b500));
                stateTex.setText(R.string.Pending_review);
                //编辑按钮、终止按钮
                holder.getView(R.id.ll_edit).setVisibility(View.GONE);
                holder.getView(R.id.ll_end).setVisibility(View.VISIBLE);
                break;
            case 2:
                stateTex.setTextColor(ContextCompat.getColor(mContext, R.color.color_4a90e2));
                stateTex.setText(R.string.passed);
                //编辑按钮、终止按钮
                holder.getView(R.id.ll_edit).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_end).setVisibility(View.VISIBLE);
                break;
        }

        holder.getView(R.id.ll_edit).setOnClickListener(v -> onEditClick(position, scenesListEntity, v));
        holder.getView(R.id.ll_end).setOnClickListener(v -> onEndClick(position, scenesListEntity, v));
    }

    /**
     * Sends the scene id as a string. onEndClick sends the same payload, so the listener must
     * check the view.
     */
    private void onEditClick(int position, ScenesListEntity entity, View view) {
        if (itemChildListener != null) {
            itemChildListener.onItemChildClick(view, position, String.valueOf(entity.getId()));
        }
    }

    private void onEndClick(int position, ScenesListEntity entity, View view) {
        if (itemChildListener != null) {
            itemChildListener.onItemChildClick(view, position, String.valueOf(entity.getId()));
        }
    }

    public interface MyScenesItemChildListener {
        public void onItemChildClick(View view, int position, String data);
    }

}
