/*
 * Presenter that asks the server to send a verification code and then runs a 60-second countdown
 * on the send button. sendCode shows a loading dialog and calls the model. On success it starts
 * the local timer and then notifies the view; on failure it shows the message instead. The request
 * and the timer both add their subscriptions to one CompositeDisposable, which onDestroy passes to
 * RxBus before dropping it.
 */
package com.rm.retail.me.present;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.rm.base.bus.RxBus;
import com.rm.retail.R;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.contract.SendCodeContract;
import com.rm.retail.me.model.api.SendCodeModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The present layer of sending verification code
 */
public class SendCodePresent extends SendCodeContract.Present {
    private CompositeDisposable disposables = new CompositeDisposable();
    private SendCodeContract.View view;
    /**
     * Reassigned on every call to startCountdown; the subscription that actually runs the timer is
     * the one added to disposables.
     */
    private Observable<Long> countdown;

    /**
     * Constructor method
     *
     * @param view Corresponding view layer
     */
    public SendCodePresent(SendCodeContract.View view) {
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
        // The local countdown starts once the code is sent. A failure dismisses the dialog and
        // shows the message, and the button stays ready for another try.
        view.showLoadingDialog();
        disposables.add(((SendCodeContract.Model) model).requestSendCode(params, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity response) {
                view.dismissLoadingDialog();
                // The button countdown starts before view.startCountdown, so the view is notified
                // once the button is already disabled.
                startCountdown(btnSendCode);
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
        // intervalRange emits the values 1 through 60: the first at once, then one per second.
        // observeOn moves them to the main thread because the callbacks change a TextView. After
        // the 60th value the stream completes and resetCountdown runs.
        countdown = Observable.intervalRange(1L, 60L, 0L, 1L, TimeUnit.SECONDS)// 60秒倒计时
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(tick -> updateCountdown(btnSendCode, tick))
                .doOnComplete(() -> resetCountdown(btnSendCode));
        // No consumer is passed because all work happens in doOnNext and doOnComplete; subscribing
        // is what starts the timer.
        disposables.add(countdown.subscribe());
    }

    private static void updateCountdown(TextView btnSendCode, Long tick) throws Exception {

        // Because tick runs from 1 to 60, the label shows 59 on the first tick and 0 on the last,
        // each followed by the Reacquire text.
        btnSendCode.setText(String.valueOf(60 - tick) + RmApp.getAppContext().getString(R.string.Reacquire));
        // Disabling the button on every tick keeps it unclickable for the whole countdown.
        btnSendCode.setEnabled(false);
    }

    private static void resetCountdown(TextView btnSendCode) throws Exception {
        // Runs once the 60 ticks are done; it makes the button clickable again and restores its
        // original label.
        btnSendCode.setEnabled(true);
        btnSendCode.setText(R.string.get_verification_code);
    }
}
