/*
 * Supplies empty beforeTextChanged and afterTextChanged so subclasses only have to implement
 * onTextChanged.
 */
package com.rm.retail.common.text;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
