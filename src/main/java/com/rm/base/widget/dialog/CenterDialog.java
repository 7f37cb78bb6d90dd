/*
 * Concrete ItemClickDialog that forwards clicks on the listened ids to one optional typed
 * listener, passing the dialog along with the clicked view.
 */
package com.rm.base.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Centered dialog around a given content view. A click on any of the listed ids closes the dialog
 * first and then reports the clicked view to the listener.
 */
public class CenterDialog extends ItemClickDialog {

    /**
     * Optional; without it clicks still close the dialog but are reported to nobody.
     */
    private OnCenterItemClickListener listener;

    public CenterDialog(@NonNull Context context, View contentView, int[] listenedItems) {
        super(context, contentView, listenedItems);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemClick(View view) {
        if (listener != null) {
            // Runs after ItemClickDialog.onClick has already called dismiss, so the listener sees
            // a closing dialog.
            listener.OnCenterItemClick(this, view);
        }
    }

    /**
     * The dialog is passed so one listener can serve several dialogs.
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }
}
