/*
 * Share dialog that shows four targets in one grid row: WhatsApp, Facebook, Twitter and copy link.
 * The caller sets the title, the URL and an optional hashtag through setShareInfo or
 * setShareInfoWithHashtag. Tapping one of the first three items hands these values to ShareManager
 * with the dialog's owner activity, while the last item copies the URL to the clipboard; either
 * way the dialog then closes. Tapping the root view or the cancel text also closes it.
 */
package com.rm.base.widget.share;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.base.R;
import com.rm.base.util.ToastUtils;
import com.rm.base.share.ShareManager;
import com.rm.base.share.core.ShareType;
import com.rm.base.widget.BaseDialog;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗
 */
public class ShareDialog extends BaseDialog {

    private RecyclerView recyclerView;
    private ShareAdapter adapter;
    private List<ShareItem> items;

    private String title = "";
    private String url = "";
    private String hashtag = "";

    private TextView cancelView;

    public ShareDialog(@NonNull Context context) {
        super(context);

        // When the window is null, the enter and exit animation is skipped.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimTranslateFromBottom;
        }

        // initData must run first, because createContentView attaches the adapter that initData
        // builds.
        initData();

        setContentView(createContentView());
    }

    private void initData() {
        items = new ArrayList<>();

        // The icon and label arrays are parallel, and their order sets each item's position, which
        // shareTo maps to a target. Adding or reordering items therefore needs the switch in
        // shareTo changed to match.
        int[] iconList = {R.drawable.rmbase_share_whats_app, R.drawable.rmbase_share_facebook
                , R.drawable.rmbase_share_twitter, R.drawable.rmbase_share_copylink};
        String[] labelList = {getContext().getResources().getString(R.string.rmbase_share_whats_app),
                getContext().getResources().getString(R.string.rmbase_share_facebook),
                getContext().getResources().getString(R.string.rmbase_share_twitter),
                getContext().getResources().getString(R.string.rmbase_share_copylink)};
        for (int i = 0; i < iconList.length; i++) {
            ShareItem item = new ShareItem();
            item.iconRes = iconList[i];
            item.label = labelList[i];
            items.add(item);
        }

        adapter = new ShareAdapter(getContext(), R.layout.rmbase_item_share_dialog, items);
    }

    @Override
    public View createContentView() {
        @SuppressLint("InflateParams")
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.rmbase_dialog_share, null, false);
        // A tap on the root that no child consumes closes the dialog.
        rootView.setOnClickListener(this::onRootClick);
        recyclerView = rootView.findViewById(R.id.rv_content);
        // Four columns fit the four items in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this::onCancelClick);
        return rootView;
    }

    private void onRootClick(View view) {
        cancel();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    /**
     * 复制文本到粘贴板
     *
     * @param context context
     * @param text text
     */
    private void copyToClipboard(Context context, String text) {
        // Returns without copying when there is no context or no clipboard service.
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("shareUrl", text));
    }

    /**
     * Null or empty values become empty strings, and the hashtag keeps whatever was set before.
     * The values are read when an item is tapped, not when it is bound.
     */
    public void setShareInfo(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            this.title = "";
        } else {
            this.title = title;
        }
        if (TextUtils.isEmpty(url)) {
            this.url = "";
        } else {
            this.url = url;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies the same empty-to-"" rule as setShareInfo to title and url.
     */
    public void setShareInfoWithHashtag(String title, String url, String hashtag) {
        if (TextUtils.isEmpty(title)) {
            this.title = "";
        } else {
            this.title = title;
        }
        if (TextUtils.isEmpty(url)) {
            this.url = "";
        } else {
            this.url = url;
        }
        // Unlike title and url, hashtag is stored as given and may be null.
        this.hashtag = hashtag;
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty text keeps the current cancel label. The constructor sets cancelView through
     * createContentView.
     */
    public void setCancelText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (cancelView == null) {
            return;
        }
        cancelView.setText(text);
    }

    private class ShareAdapter extends CommonAdapter<ShareItem> {

        public ShareAdapter(Context context, int layoutId, List<ShareItem> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ShareItem shareItem, int position) {
            holder.setImageResource(R.id.iv_icon, shareItem.iconRes);
            holder.setText(R.id.tv_name, shareItem.label);
            // The listener captures the bound position, which shareTo maps to a target.
            holder.getConvertView().setOnClickListener(v -> shareTo(position, v));
        }

        /**
         * Positions 0 to 2 pass title, url and hashtag to ShareManager, and position 3 copies only
         * the url and shows a toast. Every position, matched or not, then closes the dialog.
         */
        private void shareTo(int position, View view) {
            switch (position) {
                case 0:
                    ShareManager.getInstance().shareWithExtra(ShareType.WHATS_APP, getOwnerActivity(), title, url, hashtag);
                    break;
                case 1:
                    ShareManager.getInstance().shareWithExtra(ShareType.FACEBOOK, getOwnerActivity(), title, url, hashtag);
                    break;
                case 2:
                    ShareManager.getInstance().shareWithExtra(ShareType.TWITTER, getOwnerActivity(), title, url, hashtag);
                    break;
                case 3:
                    copyToClipboard(getOwnerActivity(), url);
                    ToastUtils.showShort(R.string.copyed);
                    break;
                default:
            }
            cancel();
        }
    }
}
