/*
 * Shows a single message carried in the intent and asks the presenter to mark it read. start()
 * packs the entity into the extras under EXTRA_ENTITY. initListeners reads it back, fills the
 * title and content views and calls markMessageRead with the message uuid. The presenter reaches
 * this activity only through attachPresenter, so that call must have happened before initListeners
 * runs, or the presenter field is still null.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.MessageContract;
import com.rm.retail.me.model.entity.MessageListEntity;
import com.rm.retail.me.present.MessagePresent;

import java.util.List;
import java.util.Map;

/**
 * Shows one message passed in the intent extras and reports it as read through the presenter. The
 * list callbacks from MessageContract.View are left empty here.
 */
public class MessageDetailActivity extends BaseActivity implements MessageContract.View {

    public static final String EXTRA_ENTITY = "entity";
    private MessagePresent presenter;

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.tv_title_one)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private MessageListEntity entity;
    private Map<String, String> params = new ArrayMap<>();

    @Override
    public void initVariables() {
        // The layout must be set before ButterKnife binds, since the bound views are looked up in
        // the window's content.
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MessagePresent(this));
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(R.string.Message_notification_details);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // getExtras() is dereferenced directly, so the activity expects to be opened with extras
        // such as those start() adds; a missing entity only leaves the views empty and skips the
        // read call.
        entity = (MessageListEntity) getIntent().getExtras().getSerializable(EXTRA_ENTITY);
        if (entity != null) {
            tvTitle.setText(entity.getTitle());
            tvContent.setText(entity.getContent());
            presenter.markMessageRead(entity.getUuid());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills viewBar, tvTitle and tvContent; they stay null until this runs.
        ButterKnife.bind(this);
    }

    public static void start(Activity activity, MessageListEntity entity) {
        // With a null activity nothing is started.
        if (activity == null) return;
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MessageDetailActivity.EXTRA_ENTITY, entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void attachPresenter(BasePresent present) {
        // Casts to MessagePresent; a presenter of any other type throws ClassCastException.
        presenter = (MessagePresent) present;
    }

    @Override
    public void onUpdateEvent(String msg) {

    }

    @Override
    public void showMessages(List<MessageListEntity> messages, boolean reset) {

    }

    @Override
    public void showMessageRead() {

    }
}
