/*
 * Binds messages into rows with title, content and creation time, plus a "new" marker that shows
 * for any message whose read flag is not 1.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.MessageListEntity;

import java.util.List;

public class MessageListAdapter extends CommonAdapter<MessageListEntity> {

    public MessageListAdapter(Context context, int layoutId, List<MessageListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageListEntity messageListEntity, int position) {
        holder.setText(R.id.tv_title, messageListEntity.getTitle());
        holder.setText(R.id.tv_content, messageListEntity.getContent());
        holder.setText(R.id.tv_time, messageListEntity.getCreateTime());

        // Only the value 1 counts as read; 0 or any other value shows the marker. INVISIBLE keeps
        // the marker's space, so the row layout stays the same for read and unread messages.
        if (messageListEntity.getIsRead()==1){
            holder.getView(R.id.tv_is_new).setVisibility(View.INVISIBLE);
        }else {
            holder.getView(R.id.tv_is_new).setVisibility(View.VISIBLE);
        }
    }

}
