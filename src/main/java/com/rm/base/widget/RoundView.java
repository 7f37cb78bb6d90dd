/*
 * A FrameLayout that clips its children to a rounded rectangle. On every draw the layout's
 * measured size and the current radius build a path, and the canvas is clipped to it before the
 * children are drawn. The radius defaults to a 4dp dimension resource.
 */
package com.rm.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rm.base.R;

public class RoundView extends FrameLayout {
    private float radius;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forces width MATCH_PARENT and height WRAP_CONTENT, reusing existing params when present
        // and creating new ones otherwise.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(lp);
        radius = getResources().getDimension(R.dimen.dp_4);
    }

    /**
     * The argument is a dimension resource id, not a pixel value; it is resolved to pixels, and
     * the view redraws.
     */
    public void setRadius(int radius) {
        this.radius = getResources().getDimension(radius);
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip applies only to children drawn by super.dispatchDraw, so this layout's own
        // background is not rounded.
        Path path = new Path();
        RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }
}
