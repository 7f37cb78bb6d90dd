/*
 * Base for the app's fragments. onCreateView inflates the layout from getLayoutId and binds views
 * with ButterKnife, then onViewCreated calls initData, initView, initListeners and onViewReady in
 * that order. The unbinder from onCreateView is released in onDestroyView. The child-fragment
 * helpers skip work once state is saved, and the loading dialog is attached to the host activity.
 */
package com.rm.retail.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rm.base.widget.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and released in onDestroyView; each new view creation replaces it.
     */
    private Unbinder unbinder;

    private LoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initView(view);
        initListeners();
        onViewReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so they must not be used after this point.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Same guards as BaseActivity.replaceFragment, applied to the child fragment manager. There
     * are no state-loss variants here.
     */
    protected void replaceChildFragment(int fragmentId, Fragment fragment) {
        if (fragmentId == 0 || fragment == null) {
            return;
        }
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(fragmentId, fragment).commit();
    }

    protected void hideChildFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        getChildFragmentManager().beginTransaction().hide(fragment).commit();
    }

    protected void showChildFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }

    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // getActivity() returns null when the fragment is detached, so call this only while the
        // fragment is attached.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Layout resource that onCreateView inflates.
     */
    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);
    public abstract void initView(View view);

    public void initListeners() { }

    public void onViewReady() { }
}
