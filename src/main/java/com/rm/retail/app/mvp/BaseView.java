/*
 * Contract a presenter uses to reach its screen: receive the presenter, toggle a loading dialog,
 * and optionally show a failure message.
 */
package com.rm.retail.app.mvp;

/**
 * View side of a contract. BaseActivity and BaseFragment supply the loading dialog methods.
 */
public interface BaseView {

    /**
     * Called from the BasePresent constructor, so the view holds its presenter before the
     * constructor returns.
     */
    void attachPresenter(BasePresent present);

    /**
     * Presenters call this pair around requests.
     */
    void showLoadingDialog();

    void dismissLoadingDialog();

    /**
     * Presenters report failure messages here. Views that show none keep this empty default.
     */
    default void onUpdateEvent(String message) {}
}
