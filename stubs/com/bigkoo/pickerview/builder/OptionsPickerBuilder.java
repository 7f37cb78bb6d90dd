// Stand-in for Android-PickerView's OptionsPickerBuilder, which no registry serves.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Sets up an OptionsPickerView. The one-letter setters are the names the app calls.
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String submitText;
    private String cancelText;
    private String title;
    private int textColor = Color.BLACK;
    private boolean cyclic;
    private boolean outSideCancelable = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** submit button text */
    public OptionsPickerBuilder a(String submitText) {
        this.submitText = submitText;
        return this;
    }

    /** cancel button text */
    public OptionsPickerBuilder b(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /** title text */
    public OptionsPickerBuilder c(String title) {
        this.title = title;
        return this;
    }

    /** title text colour */
    public OptionsPickerBuilder g(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** whether the wheel wraps around */
    public OptionsPickerBuilder c(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** whether a touch outside closes the picker */
    public OptionsPickerBuilder e(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, submitText, cancelText, title, textColor, cyclic,
                outSideCancelable);
    }

    /** build */
    public OptionsPickerView a() {
        return build();
    }
}
