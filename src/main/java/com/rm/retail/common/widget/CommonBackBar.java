/*
 * Builds a title bar in code: a back icon at the left, a single-line title centred in the bar, an
 * optional share icon at the right and a hidden divider along the bottom, all added as children of
 * this ConstraintLayout and pinned to the parent. Each constructor chains to the three-argument
 * one. That constructor reads the XML attributes into the fields first and then creates the four
 * child views from those fields. The public setters later change the created views directly and
 * keep the title and colour fields in step with what is shown.
 */
package com.rm.retail.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rm.retail.R;

public class CommonBackBar extends ConstraintLayout {

    private ImageView backIv;
    private TextView titleTv;
    private ImageView shareIv;
    private View divider;

    /**
     * Starting values used when no XML attributes are given; readAttributes may replace them
     * before any view is built from them.
     */
    private String title = "";
    private boolean titleVisible = true;
    private boolean shareVisible = false;
    /**
     * Passed to TextView.setTextSize(float), so it is read as scaled pixels; no attribute or
     * setter here changes it.
     */
    private int titleSize = 18;
    /**
     * Always replaced in readAttributes, by the color_333333 resource when there is no attribute
     * set or no colour attribute.
     */
    private int titleColor = 0;

    public CommonBackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initViews, because each init method copies the title, colour and
        // visibility fields into its view only once, at creation.
        readAttributes(attrs);
        initViews();
    }

    public CommonBackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBackBar(Context context) {
        this(context, null);
    }

    private void readAttributes(AttributeSet attrs) {
        // With no attribute set, as from the one-argument constructor, only the default colour is
        // resolved and the other fields keep their starting values.
        if (attrs == null) {
            titleColor = getResources().getColor(
                    R.color.color_333333);
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.CommonBackBar);
        // The numbers are positions in the R.styleable.CommonBackBar array, so they must follow
        // its declared order: 2 is read as the title, 1 as title visibility, 0 as share visibility
        // and 3 as title colour. A missing title keeps the empty default.
        String str = ta.getString(2);
        if (str != null) {
            title = str;
        }
        titleVisible = ta.getBoolean(1,
                true);
        shareVisible = ta.getBoolean(0,
                false);
        titleColor = ta.getColor(3,
                getResources().getColor(
                        R.color.color_333333));
        // Releases the TypedArray after the last read, so no read may follow it.
        ta.recycle();
    }

    private void initViews() {
        // Children are added in this order, so later ones draw over earlier ones where they
        // overlap.
        initBackButton();
        initTitle();
        initShareButton();
        initDivider();
    }

    /**
     * 初始化返回按钮
     */
    private void initBackButton() {
        backIv = new ImageView(getContext());
        backIv.setId(R.id.iv_back);
        backIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fixed-size box tied to the parent's top, bottom and left, which centres it vertically at
        // the left edge; the padding below insets the icon, and FIT_XY stretches it to fill what
        // is left.
        LayoutParams rlp =
                new LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.dp_40),
                        getResources().getDimensionPixelSize(R.dimen.dp_48));
        rlp.bottomToBottom = LayoutParams.PARENT_ID;
        rlp.leftToLeft = LayoutParams.PARENT_ID;
        rlp.topToTop = LayoutParams.PARENT_ID;
        backIv.setLayoutParams(rlp);
        int ph = getResources().getDimensionPixelSize(
                R.dimen.dp_8);
        int pv = getResources().getDimensionPixelSize(R.dimen.dp_12);
        backIv.setPadding(ph, pv, ph, pv);
        backIv.setImageResource(R.drawable.common_back_black);
        backIv.setBackgroundResource(R.drawable.press_common_ffffff);
        this.addView(backIv);
    }

    /**
     * 初始化标题文本
     */
    private void initTitle() {
        titleTv = new TextView(getContext());
        titleTv.setId(R.id.tv_title);
        titleTv.setSingleLine(true);
        titleTv.setTextColor(titleColor);
        titleTv.setTextSize(titleSize);
        titleTv.setText(title);
        // Constrained to all four parent sides with wrap_content size, which centres the title in
        // the whole bar, not in the space between the icons.
        LayoutParams cp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        cp.bottomToBottom = LayoutParams.PARENT_ID;
        cp.leftToLeft = LayoutParams.PARENT_ID;
        cp.rightToRight = LayoutParams.PARENT_ID;
        cp.topToTop = LayoutParams.PARENT_ID;
        titleTv.setLayoutParams(cp);
        this.addView(titleTv);
        titleTv.setVisibility(titleVisible ? VISIBLE : GONE);
    }

    /**
     * 初始化分享按钮
     */
    private void initShareButton() {
        shareIv = new ImageView(getContext());
        shareIv.setId(R.id.iv_share);
        shareIv.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams rlp =
                new LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.dp_48),
                        getResources().getDimensionPixelSize(R.dimen.dp_48));
        rlp.bottomToBottom = LayoutParams.PARENT_ID;
        rlp.rightToRight = LayoutParams.PARENT_ID;
        rlp.topToTop = LayoutParams.PARENT_ID;
        // The margin keeps the right-anchored share icon a little in from the edge; the back icon
        // has no such margin.
        rlp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_4);
        shareIv.setLayoutParams(rlp);
        int ph = getResources().getDimensionPixelSize(R.dimen.dp_12);
        int pv = getResources().getDimensionPixelSize(R.dimen.dp_12);
        shareIv.setPadding(ph, pv, ph, pv);
        shareIv.setImageResource(R.drawable.common_share_black);
        shareIv.setBackgroundResource(R.drawable.press_common_ffffff);
        this.addView(shareIv);
        // Hidden by default; no method in this class changes its visibility, so only the XML
        // attribute can show it.
        shareIv.setVisibility(shareVisible ? VISIBLE : GONE);
    }

    /**
     * 初始化横线。
     */
    private void initDivider() {
        divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
        LayoutParams dp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_0_5));
        dp.bottomToBottom = LayoutParams.PARENT_ID;
        dp.leftToLeft = LayoutParams.PARENT_ID;
        dp.rightToRight = LayoutParams.PARENT_ID;
        divider.setLayoutParams(dp);
        this.addView(divider);
        // Always starts hidden whatever the attributes say; setDividerVisible is the way to show
        // it.
        divider.setVisibility(GONE);
    }

    /**
     * 设置返回按钮的图片资源
     */
    public void setBackIvResource(int resId) {
        if (backIv != null) {
            backIv.setImageResource(resId);
        }
    }

    /**
     * 设置返回按钮的显示与否
     */
    public void setBackIsShow(boolean visible) {
        if (backIv != null) {
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the
            // title, share icon and divider.
            backIv.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 设置标题文本颜色（资源 Id 形式）
     */
    public void setTitleTextColorId(int id) {
        if (titleTv != null) {
            // Resolves the resource id to a colour value before storing it, so titleColor holds a
            // colour and never an id.
            titleColor = getResources().getColor(id);
            titleTv.setTextColor(titleColor);
        }
    }

    /**
     * 设置标题文本颜色（颜色值）
     */
    public void setTitleTextColor(int color) {
        if (titleTv != null) {
            titleColor = color;
            titleTv.setTextColor(titleColor);
        }
    }

    /**
     * 设置标题文本
     */
    public void setTitleText(String title) {
        // Null or empty input is ignored, so this overload cannot clear the title; the resource-id
        // overload has no such check.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleTv != null) {
            this.title = title;
            titleTv.setText(this.title);
        }
    }

    /**
     * 设置标题文本
     */
    public void setTitleText(int id) {
        if (titleTv != null) {
            this.title = getResources().getString(id);
            titleTv.setText(this.title);
        }
    }

    /**
     * 设置默认返回事件
     */
    public void setOnBackListener(OnClickListener listener) {
        // A null listener is ignored rather than passed on, so an existing back listener cannot be
        // removed through this method.
        if (listener == null) {
            return;
        }
        if (backIv != null) {
            backIv.setOnClickListener(listener);
        }
    }

    /**
     * 设置默认分享事件
     */
    public void setOnShareListener(OnClickListener listener) {
        // Same rule as the back listener: null leaves the current share listener in place.
        if (listener == null) {
            return;
        }
        if (shareIv != null) {
            shareIv.setOnClickListener(listener);
        }
    }

    public void setDividerVisible(boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? VISIBLE : GONE);
        }
    }

}
