/*
 * Concrete ItemClickDialog that can also be built from a layout id, which it inflates itself.
 * Clicks on the listed ids reach one optional listener through three equivalent setters.
 */
package com.rm.base.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Dialog around a given content view or layout. A click on any of the listed ids closes the
 * dialog first and then reports the clicked view to the listener; an empty id array leaves
 * every click to the content itself.
 */
public class TipDialog extends ItemClickDialog {

    /**
     * Single slot written by every setter; null removes it.
     */
    private OnCenterItemClickListener listener;

    public TipDialog(@NonNull Context context, View contentView, int[] listenedItems) {
        super(context, contentView, listenedItems);
    }

    public TipDialog(@NonNull Context context, int layoutResID, int[] listenedItems) {
        // With a null root the layout's root loses its layout_ attributes, so the window size set
        // by BaseDialog or setSize governs the dialog.
        this(context, LayoutInflater.from(context).inflate(layoutResID, null, false), listenedItems);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setOnCenterItemClickListener; the last call of any setter wins.
     */
    public void setOnViewClickListener(OnCenterItemClickListener listener) {
        setOnCenterItemClickListener(listener);
    }

    public void setOnItemClickListener(OnCenterItemClickListener listener) {
        setOnCenterItemClickListener(listener);
    }

    /**
     * Reached only from ItemClickDialog.onClick, after dismiss.
     */
    @Override
    void onItemClick(View view) {
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(TipDialog dialog, View view);
    }
}
