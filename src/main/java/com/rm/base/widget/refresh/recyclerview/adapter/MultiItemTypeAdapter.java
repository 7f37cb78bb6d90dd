/*
 * RecyclerView adapter base that holds the caller's list and one optional row listener. Subclasses
 * create the holders and must call setListener on each one, or row clicks never reach the
 * listener. The listener field is read at click time, so setting or replacing it affects rows
 * already on screen.
 */
package com.rm.base.widget.refresh.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;

import java.util.List;

/**
 * Adapter over a list the caller owns: changes to that list show after notifyDataSetChanged.
 * Item clicks and long clicks on a row's root view go to the OnItemClickListener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    /**
     * The caller's list itself, not a copy; getData returns this same reference.
     */
    protected List<T> mDatas;

    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Wires the row's root view; the listener is read at click time, so it may be set later.
     */
    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it follows items that moved; RecyclerView
                // gives NO_POSITION (-1) for a holder whose item was removed but not yet laid out.
                mOnItemClickListener.onItemClick(v, viewHolder, viewHolder.getAdapterPosition());
            }
        });
        // Without a listener this returns false, so the long press is not consumed and the system
        // handles it as usual.
        viewHolder.getConvertView().setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, viewHolder, viewHolder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getData() {
        // Returns the live list; edits to it show only after a notify call.
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The holder is passed so a listener can read the row's views directly.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
