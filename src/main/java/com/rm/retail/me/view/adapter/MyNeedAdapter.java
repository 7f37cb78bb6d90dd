/*
 * Binds the user's requests into rows showing a cover picture, film name, creation time and a
 * colored status label. The status decides whether the edit and end buttons show. Both buttons
 * send the row position and the request id to one listener, which must use the tapped view to tell
 * edit from end.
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
import com.rm.retail.me.model.entity.NeedListEntity;

import java.util.List;

public class MyNeedAdapter extends CommonAdapter<NeedListEntity> {

    /**
     * Optional listener; while it is null, edit and end taps do nothing.
     */
    private MyNeedItemChildListener itemChildListener;

    public void setItemChildClickListener(MyNeedItemChildListener itemChildListener) {
        this.itemChildListener = itemChildListener;
    }

    public MyNeedAdapter(Context context, int layoutId, List<NeedListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NeedListEntity needListEntity, final int position) {
        // The first picture is the cover. A null or empty list shows the placeholder, so a reused
        // row drops the cover of the request it showed before.
        if (needListEntity.getPicUrlList() != null && needListEntity.getPicUrlList().size() > 0) {
            ImageManager.getInstance().loadInto(mContext, needListEntity.getPicUrlList().get(0), holder.getView(R.id.iv_image));
        } else {
            ImageManager.getInstance().loadResource(mContext, R.drawable.ic_placeholder, holder.getView(R.id.iv_image));
        }

        holder.setText(R.id.tv_title, needListEntity.getFilmName());
        holder.setText(R.id.tv_time, needListEntity.getCreateTime());

        TextView stateTex = holder.getView(R.id.tv_state);
        // Status 0 shows the terminated label in red and hides both buttons, while 1 and 2 show
        // both buttons with yellow and blue labels. A status outside 0 to 2 leaves the label and
        // buttons as the recycled row last had them.
        switch (needListEntity.getReqStatus()) {
            case 0://0终止(禁用)1待推荐2推荐中
                stateTex.setTextColor(ContextCompat.getColor(mContext, R.color.color_e02041));
                stateTex.setText(R.string.Terminated);
                //编辑按钮、终止按钮
                holder.getView(R.id.ll_edit).setVisibility(View.GONE);
                holder.getView(R.id.ll_end).setVisibility(View.GONE);
                break;
            case 1:
                stateTex.setTextColor(ContextCompat.getColor(mContext, R.color.color_f7b500));
                stateTex.setText(R.string.To_be_recommended);
                //编辑按钮、终止按钮
                holder.getView(R.id.ll_edit).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_end).setVisibility(View.VISIBLE);
                break;
            case 2:
                stateTex.setTextColor(ContextCompat.getColor(mContext, R.color.color_4a90e2));
                stateTex.setText(R.string.Recommending);
                //编辑按钮、终止按钮
                holder.getView(R.id.ll_edit).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_end).setVisibility(View.VISIBLE);
                break;
        }

        // Both handlers capture the position and entity of this bind.
        holder.getView(R.id.ll_edit).setOnClickListener(v -> onEditClick(position, needListEntity, v));
        holder.getView(R.id.ll_end).setOnClickListener(v -> onEndClick(position, needListEntity, v));
    }

    /**
     * Sends the request id as a string. onEndClick sends the same payload, so only the view tells
     * the two actions apart.
     */
    private void onEditClick(int position, NeedListEntity entity, View view) {
        if (itemChildListener != null) {
            itemChildListener.onItemChildClick(view, position, String.valueOf(entity.getId()));
        }
    }

    /**
     * Same payload as onEditClick; the listener tells the two apart by the view.
     */
    private void onEndClick(int position, NeedListEntity entity, View view) {
        if (itemChildListener != null) {
            itemChildListener.onItemChildClick(view, position, String.valueOf(entity.getId()));
        }
    }

    public interface MyNeedItemChildListener {
        public void onItemChildClick(View view, int position, String data);
    }

}
