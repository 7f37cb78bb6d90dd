/*
 * Binds liked crew entries into rows with picture, name and numbered id. Delete taps go to an
 * optional listener with the row position and the entry id as a string.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.MyLikeCrewEntity;

import java.util.List;

public class MyLikeCrewAdapter extends CommonAdapter<MyLikeCrewEntity> {

    /**
     * Null until setDeleteListener is called; taps before then are ignored.
     */
    private MyLikeCrewDeleteListener deleteListener;

    public void setDeleteListener(MyLikeCrewDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public MyLikeCrewAdapter(Context context, int layoutId, List<MyLikeCrewEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyLikeCrewEntity myLikeCrewEntity, final int position) {
        ImageManager.getInstance().loadInto(mContext, myLikeCrewEntity.getPicUrl(),
                holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_title, myLikeCrewEntity.getName());
        // The id field shows the Numbering label followed directly by the id.
        holder.setText(R.id.tv_id, mContext.getString(R.string.Numbering) + myLikeCrewEntity.getId());

        // The listener captures this bind's position and entity, so a recycled row reports its
        // latest item.
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(v, position, String.valueOf(myLikeCrewEntity.getId()));
                }
            }
        });
    }

    public interface MyLikeCrewDeleteListener {
        public void onDeleteClick(View view, int position, String data);
    }

}
