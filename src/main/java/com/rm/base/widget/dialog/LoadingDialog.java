/*
 * Dialog whose content is a single AVLoadingIndicatorView with the dot style in white. The
 * animation is tied to the dialog's visibility: it starts in onStart and stops in onStop, so a
 * hidden dialog never animates.
 */
package com.rm.base.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.rm.base.widget.BaseDialog;
import com.rm.base.widget.animation.AVLoadingIndicatorView;
import com.rm.base.widget.animation.IndicatorStyle;

/**
 * Spinner shown while a request runs. A tap outside does not close it; the back key does.
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Set as a side effect of createContentView, which the constructor calls, so onStart and
     * onStop can reach it.
     */
    private AVLoadingIndicatorView indicatorView;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        setContentView(createContentView());
        // The dialog stays cancelable, which is why the back key still closes it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View createContentView() {
        // Called once, from the constructor; the view gets no layout params, so the window's width
        // and height decide its size.
        indicatorView = new AVLoadingIndicatorView(getContext());
        indicatorView.setIndicator(new IndicatorStyle());
        indicatorView.setIndicatorColor(Color.WHITE);
        return indicatorView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super so the dialog is already showing when the animation begins.
        indicatorView.startLoading();
    }

    @Override
    protected void onStop() {
        // Stopped before super so the animator ends as the dialog hides.
        indicatorView.stopLoading();
        super.onStop();
    }
}
