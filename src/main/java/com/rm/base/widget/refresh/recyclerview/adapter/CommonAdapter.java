/*
 * Adapter for lists whose rows all share one layout. Holder creation inflates that layout and
 * wires the row clicks from MultiItemTypeAdapter; binding hands each item and its position to
 * convert.
 */
package com.rm.base.widget.refresh.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;

import java.util.List;

/**
 * Single-layout adapter: every row inflates layoutId and is filled in by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Layout id inflated for every row; the view type passed to onCreateViewHolder is ignored.
     */
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        // Listeners are set once per created holder, not on every bind, and read the position at
        // click time.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount reports 0 for a null list, so this is not called with a null list.
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
