/*
 * One-button dialog with a close icon. The constructor inflates dialog_rm_single and keeps its
 * message, confirm and close views. Callers set the texts and a single listener.
 */
package com.rm.retail.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.base.widget.BaseDialog;
import com.rm.retail.R;

public class SingleDialog extends BaseDialog {

    private TextView messageTv;
    private TextView confirmTv;
    private ImageView closeIv;

    public SingleDialog(@NonNull Context context) {
        super(context);
        setContentView(createContentView());
    }

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rm_single, null, false);
        messageTv = view.findViewById(R.id.tv_message);
        confirmTv = view.findViewById(R.id.tv_confirm);
        closeIv = view.findViewById(R.id.iv_close);
        return view;
    }

    public void setTexts(String message, String confirm) {
        // Null or empty text keeps the layout's own label.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(confirm)) {
            confirmTv.setText(confirm);
        }
    }

    /**
     * The same listener goes to both the confirm text and the close icon, so it can tell them
     * apart only by the View argument; passing null removes it from both.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmTv != null) {
            confirmTv.setOnClickListener(listener);
        }
        if (closeIv != null) {
            closeIv.setOnClickListener(listener);
        }
    }

}
