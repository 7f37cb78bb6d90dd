/*
 * Hosts four swipeable tabs of MyScenesFragment under a back bar, each tab created with its own
 * status filter, plus buttons that open the publish screen and the contact dialog. initVariables
 * sets the layout. initListeners builds the tab titles and fragments as two parallel lists, hands
 * them to FragmentAdapter, then links the pager to the tab strip.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.view.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的场景
 */
public class MyScenesActivity extends BaseActivity {
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout slidingTabs;
    @BindView(R.id.vp_page)
    ViewPager vpPage;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_publishing)
    TextView tvPublishing;


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_my_scenes);
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(getString(R.string.my_scene));
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Titles and fragments pair up by index: all goes with filter 3, pending review with 1,
        // passed with 2 and dismissed with 0.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.all));
        titles.add(getString(R.string.Pending_review));
        titles.add(getString(R.string.passed));
        titles.add(getString(R.string.Dismissed));
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(MyScenesFragment.newInstance(3, ""));
        mFragments.add(MyScenesFragment.newInstance(1, ""));
        mFragments.add(MyScenesFragment.newInstance(2, ""));
        mFragments.add(MyScenesFragment.newInstance(0, ""));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        vpPage.setAdapter(adapter);
        // A limit of 4 covers every other page of the four, so no tab's fragment is torn down when
        // it scrolls out of view.
        vpPage.setOffscreenPageLimit(4);
        slidingTabs.setViewPager(vpPage);
    }

    @OnClick({R.id.tv_publishing, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publishing:
                ReleaseCrewActivity.start(this);
                break;
            case R.id.iv_service:
                // contactDialog comes from the base class and may not be set, hence the check.
                if (contactDialog != null)
                    contactDialog.show();
                break;
            default:
                break;
        }
    }

    public static void start(Activity context) {
        // A null context makes this a no-op.
        if (context == null)
            return;
        context.startActivity(new Intent(context, MyScenesActivity.class));
    }
}
