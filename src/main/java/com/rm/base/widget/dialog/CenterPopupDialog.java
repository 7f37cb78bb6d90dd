/*
 * Concrete ItemClickDialog whose clicks on listened ids reach one optional typed listener. The
 * three setter names all write the same single field.
 */
package com.rm.base.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Centered pop-up dialog around a given content view. A click on any of the listed ids closes
 * the dialog first and then reports the clicked view to the listener.
 */
public class CenterPopupDialog extends ItemClickDialog {

    /**
     * One slot shared by all three setters; the last call wins and null removes it.
     */
    private CenterItemClickListener listener;

    public CenterPopupDialog(@NonNull Context context, View contentView, int[] listenedItems) {
        super(context, contentView, listenedItems);
    }

    public void setOnCenterItemClickListener(CenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setOnCenterItemClickListener.
     */
    public void setOnViewClickListener(CenterItemClickListener listener) {
        setOnCenterItemClickListener(listener);
    }

    /**
     * Same effect as setOnCenterItemClickListener.
     */
    public void setOnItemClickListener(CenterItemClickListener listener) {
        setOnCenterItemClickListener(listener);
    }

    @Override
    void onItemClick(View view) {
        if (listener != null) {
            // Called after dismiss, from ItemClickDialog.onClick.
            listener.OnCenterItemClick(this, view);
        }
    }

    /**
     * Receives the dialog and the clicked child view.
     */
    public interface CenterItemClickListener {
        void OnCenterItemClick(CenterPopupDialog dialog, View view);
    }
}
