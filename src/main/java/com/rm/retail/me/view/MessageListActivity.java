/*
 * Lists messages page by page in a pull-to-refresh list and opens a message's detail when its row
 * is tapped. Refresh and load-more gestures both go through requestMessages, which sets pageIndex
 * and asks the presenter for that page of 20. The presenter answers through showMessages with the
 * same reset flag, or through onUpdateEvent on failure, and both answers end the refresh and
 * load-more spinners. The adapter holds the same messages list this class edits, so changes show
 * after a notify call.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rm.base.util.ToastUtils;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.MessageContract;
import com.rm.retail.me.model.entity.MessageListEntity;
import com.rm.retail.me.present.MessagePresent;
import com.rm.retail.me.view.adapter.MessageListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements MessageContract.View, OnRefreshLoadMoreListener {

    private MessagePresent presenter;
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MessageListAdapter adapter;
    private List<MessageListEntity> messages = new ArrayList<>();
    /**
     * Page number of the most recent request, starting from 1.
     */
    private int pageIndex = 1;
    /**
     * Reused for every request; each call overwrites both keys.
     */
    private Map<String, String> queryParams = new ArrayMap<>();

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_message_list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MessagePresent(this));
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.notification);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(this, R.layout.item_message_list, messages);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MessageListEntity entity = messages.get(position);
                // Marks the row read locally and redraws only that row before the detail screen
                // opens, without waiting for the server.
                entity.setIsRead(1);
                adapter.notifyItemChanged(position);
                MessageDetailActivity.start(MessageListActivity.this, entity);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvList.setAdapter(adapter);
        // Triggers onRefresh, so the first page is loaded as soon as the list is set up.
        refreshLayout.autoRefresh();
    }

    public static void start(Activity activity){
        if(activity == null) return;
        Intent intent = new Intent(activity, MessageListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requestMessages(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestMessages(true);
    }

    private void requestMessages(boolean reset) {
        if (reset) {
            pageIndex = 1;
        } else {
            // For example, after pages 1 and 2 are shown pageIndex is 2, so load-more asks for
            // page 3.
            pageIndex += 1;
        }
        queryParams.put("pageIndex", String.valueOf(pageIndex));
        queryParams.put("pageSize", String.valueOf(20));
        // The reset flag is passed on so showMessages knows whether to replace or append.
        presenter.loadMessages(queryParams,reset);
    }

    @Override
    public void onUpdateEvent(String msg) {
        // Shows msg as a toast. A failed load-more gives its page back, so the next one asks for
        // the same page again.
        ToastUtils.show(msg);
        if (refreshLayout.isLoading()) {
            pageIndex -= 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showMessages(List<MessageListEntity> messages, boolean reset) {
        if(reset){
            // A refresh replaces the whole list with page 1; a load-more appends its page after
            // the rows already shown.
            MessageListActivity.this.messages.clear();
            MessageListActivity.this.messages.addAll(messages);
        }else{
            MessageListActivity.this.messages.addAll(messages);
        }
        // The whole list is redrawn in both cases, since rows may have been removed as well as
        // added.
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showMessageRead() {
    }

    @Override
    public void attachPresenter(BasePresent present) {
        // The presenter is stored only here; requestMessages uses it, so it must be attached
        // before the first refresh.
        presenter = (MessagePresent) present ;
    }
}
