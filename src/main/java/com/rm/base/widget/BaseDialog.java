/*
 * Base for the app's dialogs: the constructor strips the title, records an owning Activity when
 * there is one, makes the window background transparent and sizes the window to full width and
 * content height. Subclasses then install their view, so every window feature here is requested
 * before any content exists.
 */
package com.rm.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Dialog without a title bar on a transparent window, so the content view draws its own
 * background. Subclasses build that view in createContentView and pass it to setContentView.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
        // Window features must be requested before any content is added, which is why this runs in
        // the base constructor ahead of each subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Subclasses read getOwnerActivity() (e.g. to share), so an Activity context is kept here.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // The window can be null, in which case background and size keep the platform defaults.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A floating window wraps its content once its decor is made, and content that only
            // matches its parent then comes out a few dp wide: the window spans the screen unless
            // a size is set.
            getWindow().getDecorView();
            // Full screen width, content height; ItemClickDialog.setSize can later replace both
            // values.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * BaseDialog never calls this itself, so each subclass decides when it runs, after its own
     * fields are ready.
     */
    public abstract View createContentView();
}
