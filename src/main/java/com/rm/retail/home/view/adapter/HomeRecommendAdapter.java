/*
 * Binds each recommendation to a row by setting its title and address text and loading its picture
 * URL into the row's image view through the shared ImageManager.
 */
package com.rm.retail.home.view.adapter;

import android.content.Context;

import com.rm.base.image.ImageManager;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.home.model.entity.HomeRecommendListEntity;

import java.util.List;

/**
 * Desc：首页推荐
 */

public class HomeRecommendAdapter extends CommonAdapter<HomeRecommendListEntity> {

    public HomeRecommendAdapter(Context mContext, int mLayoutId, List<HomeRecommendListEntity> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeRecommendListEntity item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_address, item.getAddress());
        // Each bind passes the view from this row, so a recycled row gets the new item's picture.
        ImageManager.getInstance().loadString(mContext, item.getPicUrl(), holder.getView(R.id.iv_image));
    }
}
