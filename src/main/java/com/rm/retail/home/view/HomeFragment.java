/*
 * Shows the home tab: a cycling banner, a recommendation list that opens a scene detail screen on
 * tap, a back-to-top button, and a dialog for phoning service. initData registers a HomePresent
 * and the banner view as lifecycle observers, and the presenter field is filled only through
 * attachPresenter. initView then builds the list and the dialog and asks the presenter to load
 * banners and recommendations. The presenter calls back into showBanners, showRecommendList and
 * showError, which refill fragment-owned lists and refresh the widgets.
 */
package com.rm.retail.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rm.base.util.AppInfo;
import com.rm.base.util.DensityUtils;
import com.rm.base.util.ScreenUtils;
import com.rm.base.util.ToastUtils;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.base.widget.cycleview.CycleEntity;
import com.rm.base.widget.cycleview.CycleView;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseFragment;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.home.contract.HomeContract;
import com.rm.retail.home.model.entity.BannerListEntity;
import com.rm.retail.home.model.entity.HomeRecommendListEntity;
import com.rm.retail.home.present.HomePresent;
import com.rm.retail.home.view.adapter.HomeRecommendAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeContract.HomeView {

    /**
     * Number dialled by the first item of the call dialog.
     */
    public static final String SERVICE_PHONE = "075500000000";
    /**
     * Number dialled by the second item of the call dialog.
     */
    public static final String MANAGER_PHONE = "13000000000";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.cv_banner)
    CycleView cvBanner;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private String paramOne;
    private String paramTwo;

    private LinearLayoutManager layoutManager;
    /**
     * Banner items that each showBanners call rebuilds from scratch.
     */
    private List<CycleEntity> banners = new ArrayList<>();
    /**
     * Backs recommendAdapter directly, so it is cleared and refilled in place rather than
     * replaced. The item click listener also indexes into it.
     */
    private List<HomeRecommendListEntity> recommendList = new ArrayList<>();
    private HomeRecommendAdapter recommendAdapter;
    private TipDialog callDialog;
    private HomePresent presenter;
    @BindView(R.id.sv_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.iv_top)
    ImageView ivTop;


    /**
     * Packs both strings into the arguments bundle so they survive fragment re-creation, and
     * onCreate reads them back.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not kept here, because the field is set through attachPresenter.
        // Observing the lifecycle lets the presenter run its onDestroy cleanup when the fragment
        // is destroyed.
        getLifecycle().addObserver(new HomePresent(this));
        // Registers the banner view so it receives the same lifecycle events.
        getLifecycle().addObserver(cvBanner);
    }

    @Override
    public void initView(final View view) {
        // The three ids are the dialog's clickable items, and tv_cancel has no branch in
        // onDialogItemClick.
        callDialog = new TipDialog(getActivity(), R.layout.dialog_call_phone, new int[]{R.id.tv_one, R.id.tv_tow, R.id.tv_cancel});
        callDialog.setOnItemClickListener((dialog, itemView) -> {
            onDialogItemClick(dialog, itemView);
        });
        layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        recommendAdapter = new HomeRecommendAdapter(getActivity(), R.layout.item_home, recommendList);
        recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes recommendList, which the adapter shares, so the id comes from
                // the tapped row.
                ScenesDetailActivity.start(getActivity(), String.valueOf(recommendList.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvList.setAdapter(recommendAdapter);

        // presenter must already be set by attachPresenter at this point, or these calls throw a
        // NullPointerException.
        presenter.loadBanners();
        presenter.loadRecommendList();

        // show the back-to-top button once scrolled past 200dp
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // For example, at a density of 3, 200dp is 600px, so the button appears once
                    // scrollY exceeds 600.
                    if (scrollY > DensityUtils.dp2px(200.0F)) {
                        ivTop.setVisibility(View.VISIBLE);
                    } else {
                        ivTop.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // View.setOnScrollChangeListener is unavailable before API 23, so on those versions
            // the button stays visible permanently.
            ivTop.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Picks the number from the dialog item that was tapped, and any other id, such as the cancel
     * item, dials nothing.
     */
    private void onDialogItemClick(TipDialog dialog, View view) {
        int id = view.getId();
        if (id == R.id.tv_one) {
            callPhone(SERVICE_PHONE);
        } else if (id == R.id.tv_tow) {
            callPhone(MANAGER_PHONE);
        }
    }

    /**
     * 保存进通讯录
     */
    private void addContact(String phone) {
        Uri uri = Uri.parse("content://com.android.contacts");
        Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(uri, "contacts"));
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");

        // 与联系人界面交互
        intent.putExtra(ContactsContract.Intents.Insert.NAME, AppInfo.getAppName());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        startActivity(intent);

    }

    /**
     * 打电话
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick({R.id.tv_search, R.id.iv_top, R.id.iv_service, R.id.iv_call})
    public void onViewClicked(View view) {
        // The cast assumes the host activity is a MainActivity.
        MainActivity activity = ((MainActivity) getActivity());
        switch (view.getId()) {
            case R.id.tv_search:
                if (activity != null) {
                    // Switches the host's pager to page index 1.
                    activity.vpContent.setCurrentItem(1);
                }
                break;
            case R.id.iv_top:
                // fling(0) stops any ongoing fling first so its momentum does not work against
                // smoothScrollTo.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.iv_service:
                if (activity.contactDialog != null) {
                    activity.contactDialog.show();
                }

                break;
            case R.id.iv_call:
                // The isShowing check keeps repeated taps from showing the dialog again.
                if (!callDialog.isShowing()) {
                    callDialog.show();
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showBanners(List<BannerListEntity> list) {
        // Cleared first so a second load replaces the banners instead of appending to them.
        banners.clear();
        for (int i = 0; i < list.size(); i++) {
            BannerListEntity entity = list.get(i);
            CycleEntity cycleEntity = new CycleEntity();
            // Only the picture URL is copied, and the other banner fields are dropped.
            cycleEntity.imageUrl = entity.getPicUrl();
            banners.add(cycleEntity);
        }
        cvBanner.setIsNeedCycle(true);
        cvBanner.setData(banners);
        // The width is the full screen and the height a fixed 175dp.
        cvBanner.setSize(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(175.0F));
    }

    @Override
    public void showRecommendList(List<HomeRecommendListEntity> list) {
        recommendList.clear();
        recommendList.addAll(list);
        // A full refresh, because the whole list content was replaced.
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void attachPresenter(BasePresent present) {
        // The cast expects a HomePresent, and any other presenter type throws ClassCastException.
        this.presenter = (HomePresent) present;
    }
}
