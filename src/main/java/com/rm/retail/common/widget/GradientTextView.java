/*
 * Text view whose glyphs are painted with a horizontal linear gradient, from startColor at the
 * left edge to endColor at the right edge, held as a shader on the text paint. setColors stores
 * new colours and asks for a layout, and onLayout then builds the shader.
 */
package com.rm.retail.common.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {

    private int startColor;
    private int endColor;

    private LinearGradient gradient;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors();
    }

    private void initColors() {
        startColor = parseColor("#000000");
        // Equal start and end colours give solid black text until setColors is called.
        endColor = startColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || gradient == null) {
            // Built again at each changed layout, for the width then, and at the layout that
            // follows setColors, which drops the old one.
            gradient = new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
    }

    private int parseColor(String hexColor) {
        // ORing in 0xff000000 forces full opacity; for the default string the result is
        // 0xff000000.
        return Integer.parseInt(hexColor.substring(2), 16) | 0xff000000;
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        gradient = null;
        requestLayout();
        // The paint keeps the old shader until the coming layout replaces it, and the redraw then
        // shows the new colours.
        invalidate();
    }

}
