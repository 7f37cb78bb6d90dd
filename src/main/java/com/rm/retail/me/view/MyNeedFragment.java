/*
 * Lists the user's needs in pages, filters them on the client by status, and offers
 * pull-to-refresh, load-more, edit and terminate actions for each item. onCreate reads the status
 * filter from the arguments. initView wires the refresh layout, adapter, terminate dialog and two
 * RxBus subscriptions, then starts an automatic refresh that runs through loadData into the
 * presenter, which answers through showNeedList or onUpdateEvent. Terminating an item goes from
 * the dialog to deleteNeed, then showNeedDeleted, then an "update_end" broadcast that each
 * subscribed instance applies according to its own filter. pageIndex, needList, selectedId and
 * requestParams are shared by these callbacks.
 */
package com.rm.retail.me.view;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rm.base.util.ToastUtils;
import com.rm.base.bus.RxBus;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter.OnItemClickListener;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseFragment;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.me.contract.NeedContract;
import com.rm.retail.me.model.entity.NeedDetailEntity;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.present.NeedPresent;
import com.rm.retail.me.view.adapter.MyNeedAdapter;
import com.rm.retail.release.view.ReleaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyNeedFragment extends BaseFragment implements NeedContract.View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Status filter taken from the first argument: 3 keeps every item, and any other value keeps
     * only items whose reqStatus equals it. It also decides how an "update_end" event is applied.
     */
    private int filterStatus;
    private String extraArg;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lb_view)
    LoadBaseView lbView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set only by attachPresenter; initView dereferences it, so the presenter must be attached
     * before initView runs.
     */
    private NeedPresent presenter;
    /**
     * Backing list shared with needAdapter; it is changed in place and the adapter is notified,
     * never replaced.
     */
    private List<NeedListEntity> needList = new ArrayList<>();
    private MyNeedAdapter needAdapter;
    /**
     * 1-based page of the last request; loadData moves it before each request and onUpdateEvent
     * steps it back after a failed load-more.
     */
    private int pageIndex = 1;
    private String selectedId;
    private TipDialog terminateDialog;
    private View emptyView;
    /**
     * One map reused for every request; each user clears it first so keys from the previous
     * request do not leak in.
     */
    private Map<String, String> requestParams = new ArrayMap<>();

    /**
     * Packs the status filter and a second string into the arguments so they survive fragment
     * re-creation; onCreate reads them back.
     */
    public static MyNeedFragment newInstance(int param1, String param2) {
        MyNeedFragment fragment = new MyNeedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterStatus = getArguments().getInt(ARG_PARAM1);
            extraArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_need;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new NeedPresent(this));
    }

    @Override
    public void initView(View view) {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_my_scenes, null);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText(R.string.need_tip);
        lbView.setNoDataView(emptyView);

        // The onLoadMore callback asks for the next page and onRefresh reloads from page 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        // Starts the first load through onRefresh, so page 1 is fetched without a separate call.
        refreshLayout.autoRefresh();
        // Load-more fires only on an explicit pull-up, not when the list scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        needAdapter = new MyNeedAdapter(getActivity(), R.layout.item_my_need_layout, needList);
        needAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions index needList directly, since the adapter was built over the same
                // list.
                MyNeedDetailActivity.start(getActivity(), String.valueOf(needList.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        needAdapter.setItemChildClickListener((itemView, position, reqId) -> handleItemAction(itemView, position, reqId));

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(needAdapter);

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common_tip, null);
        ((TextView) dialogView.findViewById(R.id.tv_content)).setText(R.string.Whether_to_terminate_the_demand);
        ((TextView) dialogView.findViewById(R.id.tv_delete)).setText(R.string.confirm);
        // Both tv_delete and tv_cancel are registered as clickable, but onDialogClick acts only on
        // tv_delete.
        terminateDialog = new TipDialog(getActivity(), dialogView, new int[]{R.id.tv_delete, R.id.tv_cancel});
        terminateDialog.setOnViewClickListener((dialog, clicked) -> onDialogClick(dialog, clicked));

        // Subscriptions go into the presenter's disposables, so they share its lifetime rather
        // than the view's.
        presenter.getDisposables().add(RxBus.getInstance().observeString("update_end").subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onUpdateEnd((String) o);
            }

            public void onUpdateEnd(String reqId) throws Exception {
                // Filter 0 reloads from page 1, because the terminated item now has status 0 and
                // may belong on this tab. Filter 3 marks the matching row with status 0 in place.
                // Any other filter drops the row, since it no longer matches. Only the first
                // matching id is touched, and an id not on screen changes nothing.
                switch (filterStatus) {
                    case 0:
                        loadData(true);
                        break;
                    case 3:
                        for (int i = 0; i < needList.size(); i++) {
                            if (reqId.equals(String.valueOf(needList.get(i).getId()))) {
                                needList.get(i).setReqStatus(0);
                                needAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                        break;
                    default:
                        for (int i = 0; i < needList.size(); i++) {
                            if (reqId.equals(String.valueOf(needList.get(i).getId()))) {
                                needList.remove(i);
                                needAdapter.notifyItemRemoved(i);
                                return;
                            }
                        }
                }
        }}));

        presenter.getDisposables().add(RxBus.getInstance().observeString("refresh_list_need").subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                refreshList((String) o);
            }

            public void refreshList(String reqId) throws Exception {
                // refreshLayout is a bound view that becomes null once bindings are cleared, while
                // this subscription can still deliver.
                if(refreshLayout != null)
                    refreshLayout.autoRefresh();
        }}));
    }

    private void handleItemAction(View itemView, int position, String reqId) {
        // Kept for the terminate dialog: confirming sends this id, and showNeedDeleted broadcasts it.
        selectedId = reqId;
        // Edit opens the release screen for this id; end only opens the dialog, and the request
        // waits for the dialog's confirm button.
        switch (itemView.getId()) {
            case R.id.ll_edit:
                ReleaseActivity.start(getActivity(), reqId);
                break;
            case R.id.ll_end:
                terminateDialog.show();
                break;
            default:
                break;

        }
    }

    private void onDialogClick(TipDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Sends the id stored by the most recent handleItemAction call.
                requestParams.clear();
                requestParams.put("reqId", selectedId);
                presenter.deleteNeed(requestParams);
                break;
            default:
                break;
        }
    }

    @Override
    public void showNeedList(List<NeedListEntity> list, boolean isRefresh) {
        lbView.showState(LoadBaseView.STATE_CONTENT);
        // On refresh the old rows are dropped before the new page is added; on load-more the page
        // is appended.
        if (isRefresh) {
            needList.clear();
            if (list.size() == 0)
                lbView.showState(LoadBaseView.STATE_EMPTY);
        }
        // Filtering happens per page on the client, so a page can add fewer rows than it returned,
        // or none. With filter 1 and a page of statuses [1, 2, 1], two rows are added.
        if (filterStatus == 3) {
            needList.addAll(list);
        } else {
            for (NeedListEntity need : list) {
                if (need.getReqStatus() == filterStatus) {
                    needList.add(need);
                }
            }
        }
        // Covers the case where rows came back but none matched the filter.
        if (needList.size() == 0)
            lbView.showState(LoadBaseView.STATE_EMPTY);
        needAdapter.notifyDataSetChanged();
        // Both finish calls are made whichever of refresh or load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showNeedDeleted() {
        // Broadcast rather than applied locally, so this instance and every other subscribed one
        // update through their update_end handlers.
        RxBus.getInstance().post("update_end", selectedId);
    }

    @Override
    public void showNeedDetail(NeedDetailEntity needDetailEntity) {

    }

    @Override
    public void showResponse(List<ResponseInfoEntity> responseList) {

    }

    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.show(message);
        // A failed load-more gives its page back, so the next one asks for the same page again.
        if (refreshLayout.isLoading()) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void attachPresenter(BasePresent basePresent) {
        presenter = (NeedPresent) basePresent;
    }

    /**
     * Example: after a refresh pageIndex is 1, two load-mores send pageNum 2 and then 3, and the
     * next refresh sends 1 again.
     */
    private void loadData(boolean isRefresh) {
        requestParams.clear();
        if (isRefresh)
            pageIndex = 1;
        else
            pageIndex++;
        requestParams.put("pageNum", String.valueOf(pageIndex));
        // isRefresh is passed through so showNeedList knows whether to clear the list first.
        presenter.loadNeedListPaged(requestParams, isRefresh);
    }
}
