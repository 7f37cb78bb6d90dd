package com.rm.retail.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.base.widget.BaseDialog;
import com.rm.retail.R;

public class HintDialog extends BaseDialog {

    private TextView messageTv;
    private TextView cancelTv;
    private TextView confirmTv;

    public HintDialog(@NonNull Context context) {
        super(context);
        // The view fields are assigned inside createContentView, so setters work only after this
        // line.
        setContentView(createContentView());
    }

    @Override
    public View createContentView() {
        // A null parent means the inflated root gets no layout params from a container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rm_hint, null, false);
        messageTv = view.findViewById(R.id.tv_message);
        cancelTv = view.findViewById(R.id.tv_cancel);
        confirmTv = view.findViewById(R.id.tv_confirm);
        return view;
    }

    public void setTexts(String message, String cancel, String confirm) {
        // Null or empty arguments keep the text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(cancel)) {
            cancelTv.setText(cancel);
        }
        if (!TextUtils.isEmpty(confirm)) {
            confirmTv.setText(confirm);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        if (confirmTv != null) {
            // The listener is passed on as-is, so null clears it.
            confirmTv.setOnClickListener(listener);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (cancelTv != null) {
            cancelTv.setOnClickListener(listener);
        }
    }

}
