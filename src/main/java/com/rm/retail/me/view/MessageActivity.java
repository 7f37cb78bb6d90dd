/*
 * Activity that only sets activity_message as its content view; its data and listener hooks are
 * left empty.
 */
package com.rm.retail.me.view;

import android.os.Bundle;

import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;

public class MessageActivity extends BaseActivity {
    @Override
    public void initVariables() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {

    }
}
