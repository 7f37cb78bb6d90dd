/*
 * Shows the personal center screen, with a titled back bar whose back action closes the activity;
 * it loads no data. ButterKnife fills viewBar and ivUserHead in onCreate, after super.onCreate.
 */
package com.rm.retail.me.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.common.widget.CommonBackBar;

public class PersonCenterActivity extends BaseActivity {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_person_center);
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.personal_center);
        viewBar.setOnBackListener(this::onBackClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Bound as a method reference in initListeners, so pressing back simply finishes the activity.
     */
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, viewBar and ivUserHead are null.
        ButterKnife.bind(this);
    }
}
