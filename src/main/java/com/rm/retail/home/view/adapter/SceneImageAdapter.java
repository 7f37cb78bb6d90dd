/*
 * Binds a list of image URL strings, loading each one into the row's image view through
 * ImageManager.
 */
package com.rm.retail.home.view.adapter;

import android.content.Context;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;

import java.util.List;

public class SceneImageAdapter extends CommonAdapter<String> {

    public SceneImageAdapter(Context mContext, int mLayoutId, List<String> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, final int position) {
        ImageManager.getInstance().loadString(mContext, item, holder.getView(R.id.iv_image));
    }
}
