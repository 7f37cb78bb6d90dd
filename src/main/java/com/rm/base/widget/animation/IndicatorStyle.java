/*
 * Drawable that draws three filled circles side by side and, while its ValueAnimator runs, redraws
 * them each frame from one shared cycle position. Each dot's radius follows a sine of its own
 * shifted phase, so the swelling passes from left to right. It animates only between start and
 * stop; when stopped, the dots stay at their last sizes.
 */
package com.rm.base.widget.animation;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator of three dots in a row that grow and shrink one after another.
 */
public class IndicatorStyle extends Drawable implements Animatable {

    /**
     * Number of dots; the bounds are split into this many equal cells.
     */
    private static final int DOTS = 3;
    /**
     * Length of one full cycle in milliseconds.
     */
    private static final long DURATION = 900;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Non-null only between start and stop; a new one is built on each start.
     */
    private ValueAnimator animator;
    /**
     * Position in the current cycle, 0 to 1.
     */
    private float fraction;

    public IndicatorStyle() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        // Paint.setColor replaces the alpha too, so a color set after setAlpha overrides that
        // alpha.
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Each dot gets an equal horizontal cell; with 96 px bounds a cell is 32 px wide.
        float cell = bounds.width() / (float) DOTS;
        // Radius is limited by the narrower of cell width and height and kept to 80% of half of
        // it: for 96x96 bounds, min(32, 96) / 2 * 0.8 = 12.8 px.
        float maxRadius = Math.min(cell, bounds.height()) / 2f * 0.8f;
        float cy = bounds.exactCenterY();
        for (int i = 0; i < DOTS; i++) {
            // Each dot runs a third of a cycle behind the one on its left.
            float phase = (fraction - i / (float) DOTS + 1f) % 1f;
            // The +1f keeps the operand positive, since Java's % keeps the sign of its left side;
            // with fraction 0.1 the middle dot gets phase 0.767 and scale about 0.3 + 0.7 * 0.67 =
            // 0.77, and scale always lies between 0.3 and 1.0.
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.sin(Math.PI * phase));
            // Each circle sits at the centre of its own cell.
            float cx = bounds.left + cell * i + cell / 2f;
            canvas.drawCircle(cx, cy, maxRadius * scale, paint);
        }
    }

    @Override
    public void start() {
        // Guards against stacking a second animator, which would double the redraws and leak the
        // first.
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // Repeats forever, and the linear interpolator makes fraction advance evenly, so every dot
        // pulses at the same speed.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onFrame);
        animator.start();
    }

    private void onFrame(ValueAnimator animation) {
        // Stores the cycle position for draw; invalidateSelf reaches the hosting view through the
        // callback.
        fraction = (float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animator != null) {
            // Cancelling stops the updates; fraction keeps its last value, so the next draw shows
            // the frozen pose.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the circles are painted and the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
