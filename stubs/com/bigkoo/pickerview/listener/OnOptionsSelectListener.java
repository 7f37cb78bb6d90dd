// Stand-in for Android-PickerView's OnOptionsSelectListener, which no registry serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen index of each wheel when the picker's submit button is clicked.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
