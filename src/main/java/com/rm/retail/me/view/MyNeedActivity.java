/*
 * Shows the user's needs in four swipeable tabs, each a MyNeedFragment given a different int
 * argument, with a tab strip bound to the pager. Views are bound in onCreate after the base class
 * has run. tv_publishing opens the main screen at index 2, and iv_service shows the base class's
 * contact dialog when one exists.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.view.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyNeedActivity extends BaseActivity {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout slidingTabs;
    @BindView(R.id.vp_page)
    ViewPager vpPage;
    @BindView(R.id.tv_publishing)
    TextView tvPublishing;
    @BindView(R.id.iv_service)
    ImageView ivService;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_my_need);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void initListeners() {
        //标题栏返回点击事件
        viewBar.setTitleText(getString(R.string.my_needs));
        viewBar.setOnBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Titles and fragments are paired by index, so reordering one list without the other
        // mislabels the tabs: title 0 (all) goes with the fragment given 3, and title 3
        // (terminated) goes with the one given 0.
        String[] strings = {getString(R.string.all),
                getString(R.string.To_be_recommended),
                getString(R.string.Recommending),
                getString(R.string.Terminated)};
        List<String> titles = new ArrayList<>();
        for (String s : strings) {
            titles.add(s);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyNeedFragment.newInstance(3, ""));
        fragments.add(MyNeedFragment.newInstance(1, ""));
        fragments.add(MyNeedFragment.newInstance(2, ""));
        fragments.add(MyNeedFragment.newInstance(0, ""));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vpPage.setAdapter(adapter);
        // A limit of 4 covers the three other pages, so all four fragments stay alive when
        // switching tabs.
        vpPage.setOffscreenPageLimit(4);
        // Called after setAdapter so the tab strip can read the pager's pages and titles.
        slidingTabs.setViewPager(vpPage);
    }

    public static void start(Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, MyNeedActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through MyNeedActivity_ViewBinding once
        // super.onCreate has returned.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_publishing, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publishing:
                //发布需求
                MainActivity.startAtIndex(this, 2);
                break;
            case R.id.iv_service:
                // contactDialog belongs to the base class and can be null, in which case the tap
                // is ignored.
                if (null != contactDialog) {
                    contactDialog.show();
                }
                break;
        }
    }
}
