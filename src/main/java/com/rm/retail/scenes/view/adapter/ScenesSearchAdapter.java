/*
 * Renders scene search results: the title, a description built from a string resource plus the id,
 * the first picture, and a collect toggle. The collect icon is drawn selected when ifCollect is 1.
 * A tap on it goes to the listener set through setListener, with the view, the position and the id
 * as a string. The adapter itself never changes the collect state.
 */
package com.rm.retail.scenes.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.scenes.model.entity.ScenesSearchEntity;

import java.util.List;

public class ScenesSearchAdapter extends CommonAdapter<ScenesSearchEntity> {

    /**
     * May be null, and collect taps are then ignored.
     */
    private OnCollectClickListener listener;

    public void setListener(OnCollectClickListener listener) {
        this.listener = listener;
    }

    public ScenesSearchAdapter(Context context, int layoutId, List<ScenesSearchEntity> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, ScenesSearchEntity info, int position) {

        holder.setText(R.id.tv_title, info.getName());
        holder.setText(R.id.tv_description, mContext.getString(R.string.Numbering) + info.getId());

        List<String> imageUrl = info.getPicUrlList();
        // Only the first picture is loaded. An empty or missing list skips loading.
        if (imageUrl != null && imageUrl.size() > 0) {

            ImageManager.getInstance().
                    loadString(mContext, imageUrl.get(0), holder.getView(R.id.iv_image));
        }
        // Any ifCollect value other than 1 shows the icon unselected.
        holder.getView(R.id.iv_collect).setSelected(info.getIfCollect() == 1);

        // Rebound on every bind so the lambda holds this row's entity and position.
        holder.getView(R.id.iv_collect).setOnClickListener(view -> onCollectClicked(position, info, view));
    }

    private void onCollectClicked(int position, ScenesSearchEntity scenesSearchEntity, View view) {

        if (listener != null) {
            // The id is turned into a string before it is handed on, so id 42 arrives as "42".
            listener.onCollect(view, position, String.valueOf(scenesSearchEntity.getId()));
        }
    }

    public interface OnCollectClickListener {
        void onCollect(View view, int position, String id);
    }
}
