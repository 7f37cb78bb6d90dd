/*
 * Base for the app's activities. onCreate runs a fixed sequence of hooks: subclasses supply
 * initVariables, initData and initListeners and may override loadData and onReady. Each activity
 * also subscribes to the UPDATE bus event, and only the activity on top shows a forced-update
 * dialog, whose quit button exits the app after a short delay. Fragment helpers come in two kinds:
 * checked variants skip the work once state is saved, and NoState variants commit while allowing
 * state loss. A replaceable loading dialog is also provided.
 */
package com.rm.retail.app.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.rm.base.bus.RxBus;
import com.rm.base.util.AppContext;
import com.rm.base.util.AppInfo;
import com.rm.base.util.PermissionUtils;
import com.rm.base.util.language.LanguageUtils;
import com.rm.base.util.statusbar.StatusBarUtil;
import com.rm.base.widget.dialog.LoadingDialog;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.retail.R;
import com.rm.retail.common.widget.ConfirmDialog;
import com.rm.retail.home.view.MainActivity;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {

    private Disposable disposable = null;
    /**
     * Created lazily by showUpdateDialog and reused on later events. onDestroy cancels it and sets
     * it back to null.
     */
    private volatile ConfirmDialog updateDialog;
    /**
     * Assigned only at the end of onCreate, after every hook has run, so it is still null inside
     * initData, loadData and onReady.
     */
    public TipDialog contactDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.init(this);
        super.onCreate(savedInstanceState);
        // initVariables runs before ButterKnife.bind, so bound view fields are still null there.
        // initData and every later hook see them bound.
        initVariables();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initListeners();
        subscribeUpdateBus();
        loadData();
        onReady();
        contactDialog = new TipDialog(this, R.layout.dialog_contact_customer_service, new int[0]);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.wrapContext(newBase));
    }

    private void subscribeUpdateBus() {
        // The Disposable is kept so onDestroy can unsubscribe; without that, a destroyed activity
        // would keep receiving UPDATE events.
        disposable = RxBus.getInstance().subscribeString(AppConstants.BusEvents.UPDATE, this::onUpdateEvent, BaseActivity::onBusError);
    }

    private static void onBusError(Throwable throwable) throws Exception {

    }

    // Only the activity currently on top shows the forced update dialog
    private void onUpdateEvent(String event) throws Exception {
        // A missing reference, a cleared reference or a destroyed top activity ends the handler
        // without showing a dialog.
        if (AppContext.topActivity == null
                || AppContext.topActivity.get() == null
                || AppContext.topActivity.get().isDestroyed()) {
            return;
        }

        if (this == AppContext.topActivity.get()) {
            showUpdateDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription made in onCreate. The dialog is then cancelled and the
        // field cleared, so this activity no longer holds it.
        RxBus.getInstance().unsubscribe(disposable);
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go through the framework handling first and are then passed to PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * A zero container id, a null fragment or an already-saved fragment manager makes this a
     * silent no-op, because commit() throws once state has been saved.
     */
    protected void replaceFragment(int fragmentId, Fragment fragment) {
        if (fragmentId == 0 || fragment == null) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(fragmentId, fragment).commit();
    }

    /**
     * Same as replaceFragment, but it commits even after state is saved, accepting that the change
     * may be lost if the activity is recreated.
     */
    protected void replaceFragmentNoState(int fragmentId, Fragment fragment) {
        if (fragmentId == 0 || fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(fragmentId, fragment).commitAllowingStateLoss();
    }

    /**
     * Unlike replaceFragment, a zero container id is not rejected here.
     */
    protected void addFragment(int fragmentId, Fragment fragment) {
        if (fragment == null) return;
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The fragment's class name is the tag, so two added fragments of the same class share one
        // tag.
        getSupportFragmentManager().beginTransaction().add(fragmentId, fragment, fragment.getClass().getName()).commit();
    }

    protected void addFragmentNoState(int fragmentId, Fragment fragment) {
        if (fragment == null) return;
        getSupportFragmentManager().beginTransaction().add(fragmentId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    protected void hideFragmentNoState(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    protected void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    protected void showFragmentNoState(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * MainActivity returns early. For other activities, the dialog is built once with the
     * must-update text and the quit and yes buttons. Each later event shows it again unless it is
     * already showing, and synchronized keeps two events from building or showing it at the same
     * time.
     */
    private synchronized void showUpdateDialog() {
        if (this instanceof MainActivity) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }

        if (updateDialog == null) {
            updateDialog = new ConfirmDialog(this);
            updateDialog.setTexts(getResources().getString(R.string.common_must_update),
                    getResources().getString(R.string.quit),
                    getResources().getString(R.string.yes));
            updateDialog.setCancelListener(BaseActivity::onUpdateCancel);
            updateDialog.setConfirmListener(BaseActivity::onUpdateConfirm);
        }

        updateDialog.show();
    }

    private static void onUpdateConfirm(View view) {

    }

    private static void onUpdateCancel(View view) {
        // The exit is posted on the main handler 200 ms later rather than run inside the click
        // callback.
        HandlerUtils.postDelayed(BaseActivity::exitApp, 200L);
    }

    private static void exitApp() {
        AppInfo.exitApp();
    }

    /**
     * Any earlier dialog is dismissed and replaced, so repeated calls never stack two loading
     * dialogs, and one dismissLoadingDialog call closes the latest one.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was shown or it is already hidden; the instance is kept for
        // the next show call to replace.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called first in onCreate, before views are bound.
     */
    public abstract void initVariables();

    /**
     * Receives the saved state after views are bound.
     */
    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListeners();

    /**
     * Optional hook that runs after the update subscription is made and before onReady.
     */
    public void loadData() {}

    public void onReady() {}
}
