/*
 * View that hosts one IndicatorStyle drawable: it sizes itself to 48dp by default, gives the
 * drawable its padded bounds, and redraws when the drawable invalidates itself. setIndicator wires
 * the drawable's callback to this view, and verifyDrawable accepts it so those invalidations reach
 * onDraw. start and stop are passed straight to the drawable.
 */
package com.rm.base.widget.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that draws an animated IndicatorStyle. Nothing moves until startLoading is called, and
 * the animation stops again when the view leaves the window.
 */
public class AVLoadingIndicatorView extends View {

    /**
     * Preferred side length in dp for both width and height when the parent does not fix the size.
     */
    private static final int DEFAULT_SIZE_DP = 48;

    /**
     * The drawable being shown; null means nothing is drawn and the loading calls do nothing.
     */
    private IndicatorStyle indicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Swapping indicators stops the old one and clears its callback so it can no longer invalidate
     * this view; the new one is not started here.
     */
    public void setIndicator(IndicatorStyle indicator) {
        if (this.indicator != null) {
            this.indicator.stop();
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        if (indicator != null) {
            indicator.setCallback(this);
            // Before the first layout getWidth and getHeight are 0, so these bounds are
            // provisional until onSizeChanged sets the real ones.
            updateBounds(getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * Ignored until an indicator is set.
     */
    public void setIndicatorColor(int color) {
        if (indicator != null) {
            indicator.setColor(color);
        }
    }

    /**
     * Also needed after the view is re-attached, since detaching stops the animation and nothing
     * restarts it.
     */
    public void startLoading() {
        if (indicator != null) {
            indicator.start();
        }
    }

    public void stopLoading() {
        if (indicator != null) {
            indicator.stop();
        }
    }

    /**
     * Stops the animation and removes the view from the layout.
     */
    public void hide() {
        stopLoading();
        // GONE rather than INVISIBLE, so the view no longer takes space in its parent.
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Returning true for the indicator lets its invalidateSelf calls trigger a redraw of this
        // view.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2.0 this is 96 px; resolveSize then keeps an exact size from the parent, or
        // caps 96 at an at-most limit.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable gets the new size minus padding; for a 96 px square with 8 px padding all
        // round it draws inside 8..88 on both axes.
        updateBounds(w, h);
    }

    private void updateBounds(int w, int h) {
        if (indicator != null) {
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the infinite animator when the view leaves the window, so it does not
        // keep running for a view no one sees.
        stopLoading();
        super.onDetachedFromWindow();
    }
}
