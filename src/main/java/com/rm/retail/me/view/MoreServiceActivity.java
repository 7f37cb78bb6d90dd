/*
 * Shows service groups as stacked sections under a tab strip and keeps the selected tab and the
 * scroll position in step. initListeners asks the presenter for services, and showServices builds
 * one section view and one custom tab per service in the same order, so tab index i matches
 * anchorViews index i. Tapping a tab scrolls to its section, and scrolling by touch picks the tab
 * of the section at the top. userTouching decides which way the sync runs: a touch sets it and a
 * tab selection clears it, so the smooth scroll a tap starts does not move the tab again.
 */
package com.rm.retail.me.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.rm.base.util.statusbar.StatusBarUtil;
import com.rm.base.image.ImageManager;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.common.widget.CustomScrollView;
import com.rm.retail.me.contract.MoreServiceContract;
import com.rm.retail.me.model.entity.MoreServiceEntity;
import com.rm.retail.me.present.MoreServicePresent;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceActivity extends BaseActivity implements MoreServiceContract.View {

    private MoreServicePresent presenter;

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;

    @BindView(R.id.tl_top)
    TabLayout tlTop;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;

    // true once the user touches the scroll view, so scrolling syncs the selected tab
    private boolean userTouching;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Section views in service order; their tops are the scroll targets for the tabs.
     */
    private List<AnchorView> anchorViews = new ArrayList<>();

    /**
     * Starts at 0 to match the first tab, which showServices colours as selected.
     */
    private int selectedTab = 0;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_more_service);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MoreServicePresent(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        viewBar.setTitleText(getString(R.string.more_service));
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        presenter.loadServices();
    }

    private void selectTab(int index) {
        // When index is already selected, neither the indicator nor the colours change, but
        // selectedTab is still set.
        if (selectedTab != index) {
            // Moves the indicator only; the tab itself is not selected, so the layout's own
            // selected tab can differ from selectedTab.
            tlTop.setScrollPosition(index, 0, true);
            for (int i = 0; i < tlTop.getTabCount(); i++) {
                TextView tvTitle = tlTop.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
                if (i == index) {
                    tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_a32325));
                } else {
                    tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_141414));
                }
            }
        }
        selectedTab = index;
    }

    private int getScreenHeight() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MoreServiceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onUpdateEvent(String msg) {
    }

    @Override
    public void showServices(List<MoreServiceEntity> services) {
        for (int i = 0; i < services.size(); i++) {
            AnchorView anchorView = new AnchorView(this);
            anchorView.setData(services.get(i));
            anchorViews.add(anchorView);
            container.addView(anchorView);
        }
        for (int i = 0; i < services.size(); i++) {
            // Inflated with no parent; the tab holds it once set as its custom view.
            View itemTab = LayoutInflater.from(this).inflate(R.layout.item_tab_more_service, null);
            TextView tvTitle = itemTab.findViewById(R.id.tv_title);
            ImageView ivIcon = itemTab.findViewById(R.id.iv_icon);
            ImageManager.getInstance().loadString(this, services.get(i).getServiceLogoUrl(), ivIcon);
            tvTitle.setText(services.get(i).getName());
            if (i == 0) {
                tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_a32325));
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_141414));
            }
            tlTop.addTab(tlTop.newTab().setCustomView(itemTab));
        }
        // Stretch the last section so it can still be scrolled up to the tabs
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = getScreenHeight();
                int barHeight = StatusBarUtil.getStatusBarHeight(MoreServiceActivity.this);
                int tabBarHeight = tlTop.getHeight();
                // For example, a screen of 2000, a status bar of 60 and a tab strip of 120 give
                // 1820, the room below the tabs; a last section of 900 is stretched to 1820.
                int containerHeight = screenHeight - barHeight - tabBarHeight;
                // With no services there is no section to stretch.
                AnchorView lastAnchorView = anchorViews.isEmpty() ? null : anchorViews.get(anchorViews.size() - 1);
                if (lastAnchorView != null && lastAnchorView.getHeight() < containerHeight) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = containerHeight;
                    lastAnchorView.setLayoutParams(params);
                }
                // Removed after the first layout pass, so the stretch is applied once.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        tlTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                userTouching = false;
                int pos = tab.getPosition();
                // Recolours every tab, as the one a scroll coloured need not be the tab the layout
                // unselects.
                selectTab(pos);
                // Scrolls so the section's top reaches the top of the scroll view.
                int targetTop = anchorViews.get(pos).getTop();
                scrollView.smoothScrollTo(0, targetTop);
                // selectTab skips recolouring when pos is already selectedTab, so the tapped tab
                // is coloured here in any case.
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                tvTitle.setTextColor(ContextCompat.getColor(MoreServiceActivity.this, R.color.color_a32325));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                tvTitle.setTextColor(ContextCompat.getColor(MoreServiceActivity.this, R.color.color_141414));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // After a scroll moved the colour away, the layout's own tab is tapped again.
                onTabSelected(tab);
            }
        });

        scrollView.setOnTouchListener((v, event) -> handleTouch(v, event));
        scrollView.setCallbacks(new CustomScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int left, int top, int oldLeft, int oldTop) {
                // Scrolls not started by a touch, such as the smooth scroll after a tab tap, leave
                // the tab alone.
                if (!userTouching) {
                    return;
                }
                // Walks from the last section up and picks the first one whose top, less 10
                // pixels, lies above the scroll offset.
                for (int i = services.size() - 1; i >= 0; i--) {
                    // For example, with tops 0, 400 and 900 and top at 395, section 2 gives
                    // 395-890, which is negative, and section 1 gives 395-390 = 5, so tab 1 is
                    // selected. At top 0, section 0 still gives 10, so the first tab is picked.
                    int result = top - (anchorViews.get(i).getTop() - 10);
                    if (result > 0) {
                        selectTab(i);
                        return;
                    }
                }
            }
        });
    }

    private boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            userTouching = true;
        }
        // Returns false so the scroll view still handles the touch itself.
        return false;
    }

    @Override
    public void attachPresenter(BasePresent present) {
        // Stores the presenter for the loadServices call in initListeners.
        presenter = (MoreServicePresent) present;
    }
}
