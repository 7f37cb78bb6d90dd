// Stand-in for Android-PickerView's OnTimeSelectListener, which no registry serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the chosen date when the picker's submit button is clicked.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
