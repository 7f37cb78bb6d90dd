/*
 * RecyclerView holder with a per-row view cache and chainable setters. getView looks each id up
 * once in the row's root and keeps the result in a SparseArray, so repeated binds of the same
 * holder skip findViewById. The setters fetch through getView and return this, so calls can be
 * chained.
 */
package com.rm.base.widget.refresh.recyclerview.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one inflated item layout. Views are looked up by id once and cached.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view, local to this row.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View itemView) {
        super(itemView);
        this.convertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // The parent supplies layout params while false leaves attaching to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id that is not in the layout caches null, so each later call searches again and
        // returns null.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong view type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Fails with NullPointerException when the id is missing from the layout; the same holds for
     * the other setters.
     */
    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
