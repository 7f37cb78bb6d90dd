// Stand-in for Android-PickerView's TimePickerView, which no registry serves.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A year, month and day picker that starts on today and reports the chosen day at 00:00.
 */
public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker wheel;

    public TimePickerView(Context context, OnTimeSelectListener listener, String submitText, String cancelText,
            String title, int textColor, boolean outSideCancelable) {
        super(context);
        this.listener = listener;
        wheel = new DatePicker(context);
        initDialog(wheel, submitText, cancelText, title, textColor, outSideCancelable);
    }

    public DatePicker getWheel() {
        return wheel;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheel.getYear(), wheel.getMonth(), wheel.getDayOfMonth());
        listener.onTimeSelect(calendar.getTime(), v);
    }
}
