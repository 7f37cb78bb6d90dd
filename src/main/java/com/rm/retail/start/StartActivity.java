package com.rm.retail.start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.rm.base.util.PreferenceStore;
import com.rm.base.util.screen.ScreenHelper;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.view.LanguageSelectActivity;

public class StartActivity extends BaseActivity {
    public static final String FIRST_IN_KEY = "first_in";

    @BindView(R.id.rl_layout)
    FrameLayout rlLayout;
    private static final long ANIMATION_DURATION = 1500;
    private ObjectAnimator animator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it applies before the base class does any of its own
        // setup.
        ScreenHelper.prepare(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void initVariables() {
        setContentView(R.layout.activity_start);
    }


    @Override
    public void initListeners() {
        playStartAnimation();
    }

    /**
     * Fades the root layout from 20% to full opacity over 1500 ms, then opens MainActivity, or on
     * the first start the language choice, which opens it. finish removes this screen, so back does
     * not return to it.
     */
    private void playStartAnimation() {
        animator = ObjectAnimator.ofFloat(rlLayout, "alpha", 0.2f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PreferenceStore.getInstance().getBoolean(FIRST_IN_KEY, true)) {
                    PreferenceStore.getInstance().put(FIRST_IN_KEY, false);
                    LanguageSelectActivity.start(StartActivity.this);
                } else {
                    MainActivity.start(StartActivity.this);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // cancel() would still call onAnimationEnd, so the listener goes first.
        animator.removeAllListeners();
        animator.cancel();
        super.onDestroy();
    }
}
