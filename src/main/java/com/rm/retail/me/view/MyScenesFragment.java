/*
 * Shows a paged list of scenes with pull-to-refresh, optionally filtered by a process status
 * passed in the arguments. The refresh and load-more gestures call loadData, which sets pageNum
 * and asks the presenter for that page. The presenter answers through showScenes on success or
 * onUpdateEvent on failure, and both stop the refresh indicators. Tapping an item opens its detail
 * screen, and tapping its children either edits the scene or, after confirmation in endDialog,
 * deletes it; a successful delete reloads page 1. initView reads the field present, so
 * attachPresenter must already have run by then.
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
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseFragment;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.me.contract.ScenesListContract;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.model.entity.ScenesDetailEntity;
import com.rm.retail.me.model.entity.ScenesListEntity;
import com.rm.retail.me.present.ScenesListPresent;
import com.rm.retail.me.view.adapter.MyScenesListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyScenesFragment extends BaseFragment implements ScenesListContract.View {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.lb_view)
    LoadBaseView lbView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * 3 means show every scene; any other value keeps only scenes whose processStatus equals it.
     */
    private int processStatus;
    private String subtitle;

    private ScenesListPresent present;
    private View emptyView;
    private MyScenesListAdapter adapter;
    /**
     * The page most recently asked for; it starts at 1 and is changed only by loadData and
     * onUpdateEvent.
     */
    private int pageNum = 1;
    /**
     * Reused for every request and cleared first, so only pageNum is sent.
     */
    private Map<String, String> params = new ArrayMap<>();
    private TipDialog endDialog;
    /**
     * Set when a row's child is tapped and read later when the end dialog is confirmed.
     */
    private String selectedId;
    /**
     * The same list instance is given to the adapter, so changing it and calling
     * notifyDataSetChanged updates the list on screen.
     */
    private List<ScenesListEntity> entities = new ArrayList<>();

    public static MyScenesFragment newInstance(int param1, String param2) {
        MyScenesFragment fragment = new MyScenesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, processStatus stays 0 and subtitle stays null.
        if (getArguments() != null) {
            processStatus = getArguments().getInt(ARG_PARAM1);
            subtitle = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The field present is set only through attachPresenter, not here.
        getLifecycle().addObserver(new ScenesListPresent(this));
    }

    @Override
    public void initView(View root) {
        // lbView shows this view when it is set to STATE_EMPTY.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_my_scenes, null);
        lbView.setNoDataView(emptyView);
        // onLoadMore asks for the next page and onRefresh reloads from page 1.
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
        // Starts the first load: the refresh it triggers reaches onRefresh and then
        // loadData(true).
        refreshLayout.autoRefresh();
        // With auto load-more turned off, a next page is asked for only when the user pulls up.
        refreshLayout.setEnableAutoLoadMore(false);
        adapter = new MyScenesListAdapter(getActivity(), R.layout.item_my_scenes_layout, entities);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes entities directly, which works because the adapter shares
                // that list.
                MyScenesDetailActivity.start(getActivity(), String.valueOf(entities.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setItemChildClickListener(new MyScenesListAdapter.MyScenesItemChildListener() {
            @Override
            public void onItemChildClick(View view, int position, String id) {
                // Stored before the switch so that the end dialog's confirm button acts on the row
                // tapped most recently.
                selectedId = id;
                switch (view.getId()) {
                    case R.id.ll_edit:
                        ReleaseCrewUpdateActivity.start(getActivity(), selectedId);
                        break;
                    case R.id.ll_end:
                        // endDialog is created later in initView, but this runs only on a later
                        // tap, so it is set by then.
                        endDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);
        View tipView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common_tip_one_button, null);
        TextView tvContent = tipView.findViewById(R.id.tv_content);
        tvContent.setText(R.string.tip_tip_end_scenes);
        endDialog = new TipDialog(getActivity(), tipView, new int[]{R.id.tv_ok});
        // Confirming sends the stored id as stageId; the presenter then reports back through
        // showSceneDeleted.
        endDialog.setOnViewClickListener((dialog, view) -> present.deleteScene(Collections.singletonMap("stageId", selectedId)));

        // The subscription is added to the presenter's disposables so it ends with them; the null
        // check on refreshLayout covers events that arrive after unbinding has cleared the field.
        present.getDisposables().add(RxBus.getInstance().observeString("refresh_list_scenes")
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object s) throws Exception {
                        refreshList((String) s);
                    }

                    public void refreshList(String action) throws Exception {
                        if (refreshLayout != null) {
                            refreshLayout.autoRefresh();
                        }
                    }
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_scenes;
    }

    @Override
    public void onUpdateEvent(String msg) {
        ToastUtils.show(msg);
        // A failed load-more gives its page back, so the next one asks for the same page again.
        if (refreshLayout.isLoading()) {
            pageNum = pageNum - 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showScenes(List<ScenesListEntity> list, boolean refresh) {
        // The content state is set first, and the checks below may switch it to the empty state.
        lbView.showState(LoadBaseView.STATE_CONTENT);
        if (refresh) {
            entities.clear();
            if (list.size() == 0) {
                lbView.showState(LoadBaseView.STATE_EMPTY);
            }
        }
        // Example: with processStatus 1 and a page of 10 scenes of which 4 have status 1, only
        // those 4 are added.
        if (processStatus == 3) {
            entities.addAll(list);
        } else {
            for (ScenesListEntity entity : list) {
                if (entity.getProcessStatus() == processStatus) {
                    entities.add(entity);
                }
            }
        }
        // Filtering can leave nothing even when the page had items, so emptiness is checked again
        // after filtering.
        if (entities.size() == 0) {
            lbView.showState(LoadBaseView.STATE_EMPTY);
        }
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showSceneDetail(ScenesDetailEntity detailEntity) {

    }

    @Override
    public void showResponse(List<ResponseInfoEntity> list) {

    }

    @Override
    public void showSceneDeleted() {
        // A delete can move rows between pages, so the list is reloaded from page 1.
        loadData(true);
    }

    @Override
    public void attachPresenter(BasePresent presenter) {
        this.present = (ScenesListPresent) presenter;
    }

    /**
     * Example: with pageNum 2, loadData(false) asks for page 3 with params {pageNum: "3"}, while
     * loadData(true) asks for page 1.
     */
    private void loadData(boolean refresh) {
        params.clear();
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum = pageNum + 1;
        }
        params.put("pageNum", String.valueOf(pageNum));
        present.loadScenesPaged(params, refresh);
    }
}
