package com.rm.retail.me.present;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.R;
import com.rm.retail.app.a.ResponseCallback;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.contract.SendCodeContract;
import com.rm.retail.me.model.api.SendCodeModel;

import io.reactivex.c.b_2;
import io.reactivex.l_2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The present layer of sending verification code
 */
public class SendCodePresent extends SendCodeContract.Present {
    private b_2 disposables = new b_2();
    private SendCodeContract.View2 view;
    private l_2 countdown;

    /**
     * Constructor method
     *
     * @param view Corresponding view layer
     */
    public SendCodePresent(SendCodeContract.View2 view) {
        super(view);
        this.view = view;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new SendCodeModel();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().unsubscribe(disposables);
        disposables = null;
    }

    @Override
    public void sendCode(TextView btnSendCode, Map<String, String> params) {
        // The local countdown starts before the request returns. A failure dismisses the dialog
        // and shows the message, but the button countdown keeps running.
        view.showLoadingDialog();
        startCountdown(btnSendCode);
        disposables.a(((SendCodeContract.Model) model).requestSendCode(params, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                view.dismissLoadingDialog();
                view.startCountdown();
            }

            @Override
            public void onFailureWithMessage(String message) {
                view.dismissLoadingDialog();
                view.onUpdateEvent(message);
            }
        }));

    }


    /**
     * 启动倒计时
     */
    public void startCountdown(TextView btnSendCode) {
        // Per the comment, this is a 60-second countdown driving the button label each tick.
        countdown = l_2.a(1L, 60L, 0L, 1L, TimeUnit.SECONDS)// 60秒倒计时
                .a(io.reactivex.a.b.a_2.a()).g(tick -> updateCountdown(btnSendCode, tick))
                .d(() -> resetCountdown(btnSendCode));
        disposables.a(countdown.M());
    }

    /**
     * Static and given the button explicitly, so the tick lambda needs nothing from the presenter
     * besides the button.
     */
    private static void updateCountdown(TextView btnSendCode, Long tick) throws Exception {

        // The label is 60 minus the tick followed by the Reacquire text, so tick 1 shows 59. The
        // button stays disabled while counting.
        btnSendCode.setText(String.valueOf(60 - tick) + RmApp.getAppContext().getString(R.string.Reacquire));
        btnSendCode.setEnabled(false);
    }

    private static void resetCountdown(TextView btnSendCode) throws Exception {
        // Enables the button again and restores the get-verification-code label.
        btnSendCode.setEnabled(true);
        btnSendCode.setText(R.string.get_verification_code);
    }
}
