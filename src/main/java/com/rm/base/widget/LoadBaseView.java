/*
 * A FrameLayout that stacks three overlays (loading, empty and error) and shows at most one of
 * them according to the state passed to showState. init inflates the default overlays, adds them
 * as children and hides them. The setters can then swap an overlay's content, its image and text,
 * or the whole view. In the loading state the overlay either runs the built-in
 * AVLoadingIndicatorView or, once that indicator has been dropped by setLoadingView, binds a
 * skeleton screen built from loadingLayoutId. Every other state stops whichever of the two is
 * active and hides the loading overlay.
 */
package com.rm.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.rm.base.R;
import com.rm.base.widget.animation.AVLoadingIndicatorView;
import com.rm.base.widget.animation.IndicatorStyle;

public class LoadBaseView extends FrameLayout {
    private LayoutInflater inflater;

    /**
     * 加载中
     */
    public static final int STATE_LOADING = 1;
    /**
     * 没数据
     */
    public static final int STATE_EMPTY = 2;
    /**
     * 出错
     */
    public static final int STATE_ERROR = 3;
    /**
     * 成功
     */
    public static final int STATE_CONTENT = 4;

    /**
     * Null once either setLoadingView overload has run; showState treats null as "use the skeleton
     * screen instead of the indicator".
     */
    private AVLoadingIndicatorView loadingIndicator;
    private FrameLayout loadingView;
    private ImageView noDataImage;
    private TextView noDataText;
    private TextView noDataBuyView;
    private View noDataView;
    private ImageView errorImage;
    private TextView errorText;
    private TextView errorTryView;
    private View errorView;
    /**
     * Created lazily by the first STATE_LOADING after the indicator is dropped, then reused by
     * later loads; both setLoadingView overloads reset it to null so the next load binds again.
     */
    private SkeletonScreen skeletonScreen;

    /**
     * Layout the skeleton screen loads; it starts as the same layout the default loading overlay
     * is inflated from, until setLoadingView(int) replaces it.
     */
    private int loadingLayoutId;

    public LoadBaseView(Context context) {
        super(context);
        init(context);
    }

    public LoadBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The inflater must be assigned before the init*View calls use it; the overlays are added
     * loading, empty, error in that order, so later children draw above earlier ones.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        loadingLayoutId = R.layout.rmbase_view_common_loading;
        initLayout();
        initLoadingView();
        initNoDataView();
        initErrorView();
    }

    private void initLayout() {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(flp);
        if (isInEditMode()) {
            setBackgroundColor(Color.parseColor("#00ffffff"));
        }
    }

    private void initLoadingView() {
        // Inflated with attachToRoot false so the FrameLayout's layout params are generated, and
        // the view is then added explicitly by addView below.
        loadingView = (FrameLayout) inflater.inflate(R.layout.rmbase_view_common_loading, this, false);
        // Registering any click listener makes the overlay clickable, so taps on a visible overlay
        // are consumed by it rather than passed to views underneath; the same holds for the empty
        // and error overlays.
        loadingView.setOnClickListener(LoadBaseView::onLoadingClick);
        loadingIndicator = loadingView.findViewById(R.id.av_loading);
        loadingIndicator.setIndicator(new IndicatorStyle());
        loadingIndicator.setIndicatorColor(getResources().getColor(R.color.color_ffc915));
        // The indicator and its container start hidden; nothing shows until
        // showState(STATE_LOADING).
        loadingIndicator.hide();
        loadingView.setVisibility(GONE);
        addView(loadingView);
    }

    private void initNoDataView() {
        noDataView = inflater.inflate(R.layout.rmbase_view_common_empty, this, false);
        noDataView.setOnClickListener(LoadBaseView::onEmptyClick);
        noDataImage = noDataView.findViewById(R.id.iv_empty);
        noDataText = noDataView.findViewById(R.id.tv_empty);
        noDataBuyView = noDataView.findViewById(R.id.tv_to_buy);
        noDataView.setVisibility(GONE);
        addView(noDataView);
    }

    private void initErrorView() {
        errorView = inflater.inflate(R.layout.rmbase_view_common_error, this, false);
        errorView.setOnClickListener(LoadBaseView::onErrorClick);
        errorImage = errorView.findViewById(R.id.iv_error);
        errorText = errorView.findViewById(R.id.tv_error);
        errorTryView = errorView.findViewById(R.id.tv_try_again);
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    private static void onLoadingClick(View view) {
    }

    private static void onEmptyClick(View view) {
    }

    private static void onErrorClick(View view) {
    }

    /**
     * Puts a caller's view inside the existing loading container; a null argument is ignored and
     * leaves everything unchanged.
     */
    public void setLoadingView(View loadingView) {
        if (loadingView == null) {
            return;
        }
        if (this.loadingIndicator != null) {
            loadingIndicator.hide();
            this.loadingIndicator = null;
        }
        // The container itself stays a child of this layout, so showState keeps toggling it; only
        // its contents are replaced.
        this.loadingView.removeAllViews();
        this.loadingView.addView(loadingView);
        this.loadingView.setVisibility(GONE);
        skeletonScreen = null;
    }

    public View getLoadingView() {
        return loadingView;
    }

    /**
     * Switches loading to a skeleton layout; ids of zero or below are ignored. After this call
     * STATE_LOADING binds a new skeleton screen from skeletonViewResId, because the indicator and
     * the cached screen are both cleared.
     */
    public void setLoadingView(int skeletonViewResId) {
        if (skeletonViewResId <= 0) {
            return;
        }
        if (this.loadingIndicator != null) {
            loadingIndicator.hide();
            this.loadingIndicator = null;
        }
        this.loadingView.removeAllViews();
        this.loadingLayoutId = skeletonViewResId;
        this.loadingView.setVisibility(GONE);
        skeletonScreen = null;
    }

    /**
     * Each part updates independently: an image id of 0 or less, or a null or empty text, keeps
     * the current value. For example, (0, "No orders") changes only the text.
     */
    public void setNoDataContent(int imgRes, String noDataText) {
        if (imgRes > 0)
            noDataImage.setImageResource(imgRes);
        if (!TextUtils.isEmpty(noDataText))
            this.noDataText.setText(noDataText);
    }

    /**
     * The old view is removed and the new one is added last, so it draws above the loading and
     * error overlays; it starts hidden until STATE_EMPTY.
     */
    public void setNoDataView(View noDataView) {
        removeView(this.noDataView);
        this.noDataView = noDataView;
        this.noDataView.setVisibility(GONE);
        addView(this.noDataView);
    }

    public View getNoDataView() {
        return noDataView;
    }

    /**
     * Same rules as setNoDataContent: a non-positive image id or an empty text leaves that part
     * unchanged.
     */
    public void setErrorContent(int imgRes, String errorText) {
        if (imgRes > 0)
            errorImage.setImageResource(imgRes);
        if (!TextUtils.isEmpty(errorText))
            this.errorText.setText(errorText);
    }

    /**
     * Replaces the error overlay; the new view is added last, drawing above the others, and stays
     * hidden until STATE_ERROR.
     */
    public void setErrorView(View errorView) {
        removeView(this.errorView);
        this.errorView = errorView;
        this.errorView.setVisibility(GONE);
        addView(this.errorView);
    }

    @Deprecated
    public View getErrorView() {
        return errorView;
    }

    public View getErrorTryView() {
        return errorTryView;
    }

    /**
     * Besides returning the view, this makes it visible, so calling the getter is what reveals the
     * button.
     */
    public View getNoDataBuyView() {
        noDataBuyView.setVisibility(VISIBLE);
        return noDataBuyView;
    }

    /**
     * Values other than the four STATE_ constants match no case and leave every overlay as it is.
     */
    public void showState(int state) {
        switch (state) {
            case LoadBaseView.STATE_LOADING:
                loadingView.setVisibility(VISIBLE);
                // Indicator present means neither setLoadingView overload has run; otherwise the
                // skeleton path is used. The first load after a setter binds the screen and later
                // loads reuse it. For example, setLoadingView(R.layout.x) then showState(1) binds
                // a skeleton built from layout x, and a later showState(1) calls show() on the
                // same screen.
                if (loadingIndicator == null) {
                    if (skeletonScreen == null) {
                        skeletonScreen = Skeleton.bind(loadingView)
                                .load(loadingLayoutId).show();
                    } else {
                        skeletonScreen.show();
                    }
                } else {
                    loadingIndicator.setVisibility(VISIBLE);
                    loadingIndicator.startLoading();
                }
                noDataView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                break;
            case LoadBaseView.STATE_EMPTY:
                // The skeleton may still be null if no load ran since the last setter, hence the
                // null check before hide().
                if (loadingIndicator == null) {
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                } else {
                    loadingIndicator.stopLoading();
                    loadingIndicator.setVisibility(GONE);
                }
                loadingView.setVisibility(GONE);
                noDataView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                break;
            case LoadBaseView.STATE_ERROR:
                if (loadingIndicator == null) {
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                } else {
                    loadingIndicator.stopLoading();
                    loadingIndicator.setVisibility(GONE);
                }
                loadingView.setVisibility(GONE);
                noDataView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                break;
            // Hides all three overlays so only the content beneath them in this layout remains
            // visible.
            case LoadBaseView.STATE_CONTENT:
                if (loadingIndicator == null) {
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                } else {
                    loadingIndicator.stopLoading();
                    loadingIndicator.setVisibility(GONE);
                }
                loadingView.setVisibility(GONE);
                noDataView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                break;
        }
    }
}
