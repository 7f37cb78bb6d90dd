/*
 * Shared base for the centre, pop-up and tip dialogs. Its constructor installs the caller's view
 * as the content and registers itself as click listener on each listed id it finds in that view.
 * Every such click dismisses the dialog before calling the subclass hook, which each subclass
 * forwards to its own listener type.
 */
package com.rm.base.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.rm.base.widget.BaseDialog;

/**
 * Dialog around a given content view. A click on any of the listed ids closes the dialog first
 * and then reports the clicked view through onItemClick.
 */
abstract class ItemClickDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The caller's view, installed as the dialog content; createContentView returns it.
     */
    private final View contentView;

    ItemClickDialog(@NonNull Context context, View contentView, int[] listenedItems) {
        super(context);
        // Must be assigned before createContentView is called on the next line, since that method
        // returns this field and would otherwise give null.
        this.contentView = contentView;
        setContentView(createContentView());
        // A null listenedItems throws here; an empty array wires nothing, and ids not found in the
        // content view are skipped.
        for (int id : listenedItems) {
            View item = contentView.findViewById(id);
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * Width and height in dp, each capped at the screen size.
     */
    public void setSize(int width, int height) {
        if (getWindow() == null) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // At density 3, a width of 300 dp gives 900 px, kept on a 1080 px screen; 400 dp gives
        // 1200 px, capped to 1080. The same applies to the height.
        lp.width = Math.min((int) (width * dm.density), dm.widthPixels);
        lp.height = Math.min((int) (height * dm.density), dm.heightPixels);
        // Replaces the full-width, wrap-height layout set by BaseDialog.
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Dismiss runs before the hook, so a listener may open another dialog without this one
        // still in front.
        dismiss();
        onItemClick(view);
    }

    abstract void onItemClick(View view);
}
