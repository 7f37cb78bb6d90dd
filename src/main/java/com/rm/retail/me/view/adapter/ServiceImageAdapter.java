/*
 * Shows a list of image URLs, loading each URL string into its row's image view; no clicks are
 * handled here.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;

import java.util.List;

public class ServiceImageAdapter extends CommonAdapter<String> {

    public ServiceImageAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        // The URL is passed on as it is; no null or empty check is made here.
        ImageManager.getInstance().loadInto(mContext, url,
                holder.getView(R.id.iv_image));
    }
}
