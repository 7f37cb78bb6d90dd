// Stand-in for Android-PickerView's OptionsPickerView, which no registry serves.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * One wheel of options. The list given to setPicker is read again each time the picker shows,
 * so items added to it later appear. An item shows its getPickerViewText(), or else its
 * toString(). Submit on an empty list reports nothing.
 */
public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private List<?> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String submitText,
            String cancelText, String title, int textColor, boolean cyclic, boolean outSideCancelable) {
        super(context);
        this.listener = listener;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(cyclic);
        initDialog(wheel, submitText, cancelText, title, textColor, outSideCancelable);
    }

    public void setPicker(List<?> items) {
        this.items = items;
        onShow();
    }

    public NumberPicker getWheel() {
        return wheel;
    }

    @Override
    protected void onShow() {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(size, 1)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            labels[i] = label(items.get(i));
        }
        int selected = Math.min(wheel.getValue(), labels.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(selected);
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null && items != null && wheel.getValue() < items.size()) {
            listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
