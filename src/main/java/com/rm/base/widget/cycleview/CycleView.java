/*
 * Auto-scrolling image carousel built on a CycleViewPager inside a FrameLayout. setData pads the
 * slide list with a copy of the last item in front and a copy of the first item at the end. The
 * page-change listener jumps without animation from those copies to the matching real page, so
 * swiping or auto-scrolling past either end wraps around. A main-thread Handler reposts
 * cycleRunnable while cycling is true, and touches and lifecycle events stop and restart it.
 * Nothing auto-scrolls unless setIsNeedCycle(true) was called, and listeners receive indexes into
 * the caller's original list rather than pager positions.
 */
package com.rm.base.widget.cycleview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rm.base.R;
import com.rm.base.util.ScreenUtils;
import com.rm.base.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class CycleView extends FrameLayout implements LifecycleObserver {

    private final String tag = CycleView.class.getName();

    private Context context;

    private CycleViewPager viewPager;
    private CyclePagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnCyclePageChangeListener cyclePageChangeListener;
    private OnPageClickListener pageClickListener;

    private int width;
    private int height;

    private int pageCount;
    /**
     * This handler belongs to this view alone, so removeCallbacksAndMessages(null) in stopCycle
     * and release clears only this view's own posts.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable cycleRunnable;
    // 默认停留时长：3000ms
    private int delayMillis = 3000;
    /**
     * Pager position last selected or last moved to by cycleRunnable; each run advances from this
     * value.
     */
    private int currentPosition;

    // 是否继续轮播
    private boolean cycling = false;
    // 是否允许轮播
    private boolean isNeedCycle = false;
    /**
     * Used as both the placeholder and the error image for every slide. createItemView reads it
     * while setData builds the views, so set it before setData.
     */
    private int defaultImg = R.drawable.ic_placeholder;

    public CycleView(Context context) {
        this(context, null);
    }

    /**
     * init must run first, because setupViewPager attaches the adapter and the listener that init
     * creates.
     */
    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);

        setupViewPager();

        initCycleRunnable();
    }

    private void init(Context context) {
        this.context = context;
        pagerAdapter = new CyclePagerAdapter(null);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (cyclePageChangeListener == null) {
                    return;
                }
                if (position == 0) {
                    cyclePageChangeListener.onCyclePageChanged(pageCount - 3);
                } else if (position == pageCount - 1) {
                    cyclePageChangeListener.onCyclePageChanged(0);
                } else {
                    cyclePageChangeListener.onCyclePageChanged(position - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (viewPager == null) {
                    return;
                }
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (viewPager.getCurrentItem() == 0) {
                            // current: pos0, setCurrentItem to pos(pageCount - 2) without animation
                            viewPager.setCurrentItem(pageCount - 2, false);
                        } else if (viewPager.getCurrentItem() == pageCount - 1) {
                            // current: pos(pageCount - 1), setCurrentItem to pos1 without animation
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (viewPager.getCurrentItem() == pageCount - 1) {
                            // current: pos(pageCount - 1), setCurrentItem to pos1 without animation
                            viewPager.setCurrentItem(1, false);
                        } else if (viewPager.getCurrentItem() == 0) {
                            // current: pos0, setCurrentItem to pos(pageCount - 2) without animation
                            viewPager.setCurrentItem(pageCount - 2, false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                }
            }
        };
        // Both start at the screen width, so the pager is as tall as the screen is wide until
        // setSize is called.
        width = ScreenUtils.getScreenWidth();
        height = ScreenUtils.getScreenWidth();
    }

    private void setupViewPager() {
        addViewPager();

        // The adapter starts with no views; setData fills it later through setViews.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void addViewPager() {
        viewPager = new CycleViewPager(context);
        // The width fills this layout; only the height field sets the pager's size.
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        viewPager.setLayoutParams(pagerParams);
        // 修改滑动动画切换速度
        CycleScroller scroller = new CycleScroller(getContext());
        // 800 ms replaces the scroller's 2000 ms default for every animated page change of this
        // pager.
        scroller.setDuration(800);
        scroller.attachToPager(viewPager);
        addView(viewPager);
    }

    private void initCycleRunnable() {
        cycleRunnable = new Runnable() {
            @Override
            public void run() {
                if (viewPager == null) {
                    return;
                }
                if (!isNeedCycle) {
                    return;
                }

                if (cycling && pageCount > 0) {
                    // A single slide gets no padding, so its only page is 0.
                    if (pageCount == 1) {
                        currentPosition = 0;
                    } else {
                        currentPosition = currentPosition % (pageCount - 1) + 1;
                    }

                    // Landing on 1 means the end copy of the first slide was showing. The pager
                    // therefore jumps to the real first slide without animation and reposts at
                    // once, so the next run animates on to position 2 and only then waits
                    // delayMillis.
                    if (currentPosition == 1) {
                        viewPager.setCurrentItem(currentPosition, false);
                        handler.post(cycleRunnable);
                    } else {
                        viewPager.setCurrentItem(currentPosition);
                        handler.postDelayed(cycleRunnable, delayMillis);
                    }
                }
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewPager != null) {
            // Touches are dropped when the pager sits at item 0 and this layout has no child
            // views.
            if (viewPager.getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
        }

        // A finger down pauses auto-scroll, and lifting, cancelling or leaving restarts it, so the
        // full delay counts again from the end of each touch. The event still goes on to the
        // children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopCycle();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                startCycle();
                break;
            default:
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing when cycling isn't allowed or is already running, so repeated calls never queue
     * a second runnable. The first step comes after a full delayMillis.
     */
    public void startCycle() {
        if (!isNeedCycle) {
            return;
        }
        if (!cycling) {
            cycling = true;
            handler.postDelayed(cycleRunnable, delayMillis);
        }
    }

    public void stopCycle() {
        if (cycling) {
            cycling = false;
            // Removes every pending post on this handler, including the runnable's immediate
            // repost.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isCycling() {
        return cycling;
    }

    public void setIsNeedCycle(boolean needed) {
        isNeedCycle = needed;
    }

    /**
     * Clears all pending posts and drops the handler and the runnable, so no auto-scroll step can
     * run after this; ON_DESTROY calls it.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        cycling = false;
        handler = null;
        cycleRunnable = null;
    }

    public CycleViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Takes effect from the next post; a step that is already queued keeps its old delay.
     */
    public void setDelayMillis(int millis) {
        this.delayMillis = millis;
    }

    /**
     * Only the height reaches the pager; its width stays MATCH_PARENT whatever width is passed.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, this.height);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = this.height;
        }
        viewPager.setLayoutParams(layoutParams);
    }

    public void setDefaultImg(int resId) {
        this.defaultImg = resId;
    }

    /**
     * Null or empty data is ignored and leaves the previous slides in place.
     */
    public void setData(List<CycleEntity> data) {
        if (viewPager == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            return;
        }

        // Auto-scroll is stopped before the pages change and restarted at the end, so no queued
        // step acts on the old page count.
        stopCycle();
        currentPosition = 1;
        viewPager.setCurrentItem(currentPosition, false);

        // 无限轮播处理：首尾各插入一个item
        List<CycleEntity> list = new ArrayList<>(data);
        // With more than one slide the list becomes [last, first, ..., last, first]: after the
        // insert at index 0, index 1 holds the original first item. Two slides a and b give [b, a,
        // b, a].
        if (list.size() > 1) {
            list.add(0, list.get(list.size() - 1));
            list.add(list.get(1));
        }

        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // indexOf gives each item's index in the caller's list, so a padding copy reports the
            // same index as the slide it repeats. An object that appears twice in data reports its
            // first index.
            views.add(createItemView(list.get(i), data.indexOf(list.get(i))));
        }
        pageCount = views.size();
        if (pagerAdapter == null) {
            pagerAdapter = new CyclePagerAdapter(views);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setViews(views);
        }

        // Keeps every page within reach of the current one alive, so the views are built once per
        // setData and are not destroyed while scrolling.
        viewPager.setOffscreenPageLimit(pageCount - 1);

        // Starts on the trailing copy of the first slide. The first auto-scroll step then jumps to
        // position 1 without animation and animates on to position 2.
        currentPosition = pageCount - 1;
        viewPager.setCurrentItem(currentPosition, false);

        startCycle();
    }

    private View createItemView(CycleEntity source, int pos) {
        // Inflating with the pager as parent, but without attaching, gives the view its layout
        // params; the adapter attaches it later.
        View itemView = LayoutInflater.from(context).inflate(R.layout.rmbase_item_cycle_vp, viewPager, false);
        // The tag holds the original-list index, and the click listener reports it, so a click on
        // a padding copy gives the real slide's index.
        itemView.setTag(pos);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick((Integer) v.getTag());
                }
            }
        });

        ImageView ivContent = itemView.findViewById(R.id.iv_content);

        ImageManager.getInstance().loadIntoWithPlaceholder(context, source.getImageUrl(), ivContent, defaultImg, defaultImg);

        return itemView;
    }

    public void setOnCyclePageChangeListener(OnCyclePageChangeListener listener) {
        this.cyclePageChangeListener = listener;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public interface OnCyclePageChangeListener {
        void onCyclePageChanged(int pos);
    }

    public interface OnPageClickListener {
        void onPageClick(int pos);
    }

    class CyclePagerAdapter extends PagerAdapter {
        private List<View> views;
        private int pendingRefresh = 0;

        public CyclePagerAdapter(List<View> list) {
            views = list;
        }

        @Override
        public int getCount() {
            // Zero until views are supplied, either through the constructor or through setViews.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the stored view itself rather than a new one, so destroyItem must remove a
            // page's view before that view can be added again.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * After setViews, return POSITION_NONE once per old page. The pager then drops and
         * re-creates every page instead of keeping old views at unchanged positions.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            if (pendingRefresh > 0) {
                pendingRefresh--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        public void setViews(List<View> list) {
            if (views == null) {
                views = new ArrayList<>();
            }
            // The pager asks once for each page it holds, and it holds the old ones.
            pendingRefresh = getCount();
            // The new views are copied into the adapter's own list, so later changes to the
            // caller's list do not reach the pager.
            views.clear();
            views.addAll(list);
            notifyDataSetChanged();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        startCycle();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        stopCycle();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        release();
    }
}
