/*
 * Checks the launch path. That covers StartActivity's timed hand-off, the language screen on first
 * start, and the agreement dialog MainActivity then shows. It also covers the home list and banner
 * filled from the backend, and which bottom tabs demand a session. The first test relies on its
 * own order: the language pick and the agreement flag it stores are what make the later
 * StartActivity go straight to MainActivity.
 */
package com.rm.retail;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rm.base.util.PreferenceStore;
import com.rm.base.widget.cycleview.CycleView;
import com.rm.retail.me.view.LanguageSelectActivity;
import com.rm.retail.me.view.LoginActivity;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartPicksTheLanguageThenMainShowsAgreementAndHomeContent() {
        backend.seedDemo();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling 1600 ms of looper time lets the splash finish and start its next activity.
        shadowOf(start.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LanguageSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, next).setup().get();
        select.findViewById(R.id.tv_en).performClick();
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        // Polled because the dialog appears only after main has been set up.
        waitUntil(() -> agreementDialog() != null);
        Dialog agreement = agreementDialog();
        agreement.findViewById(R.id.tv_ok).performClick();
        assertFalse(agreement.isShowing());
        // Accepting stores 1 under is_protocol, the key CollectRecommendServiceTest presets to
        // keep the dialog away.
        assertEquals(1, PreferenceStore.getInstance().getInt("is_protocol", 0));

        RecyclerView list = main.findViewById(R.id.rv_list);
        // The backend is shared by the suite: other tests may have recommended scenes too.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Each banner page shows its image, or the placeholder while the picture can't be had.
        ViewPager banner = ((CycleView) main.findViewById(R.id.cv_banner)).getViewPager();
        waitUntil(() -> banner.getChildCount() > 0);
        // A non-null drawable holds for either the loaded image or the placeholder.
        assertNotNull(((ImageView) banner.getChildAt(0).findViewById(R.id.iv_content)).getDrawable());

        // Every later start goes straight to MainActivity.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(again.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // A start left by back during the fade opens nothing. Frames come only as the clock moves
        // on, so the fade is still running at 500 ms.
        ShadowChoreographer.setPaused(true);
        ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(left.get().getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
        // Back, then the full lifecycle down to destroy. Idling past the usual delay afterwards
        // must start nothing.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(left.get().getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void releaseAndMeTabsSendAUserWithNoSessionToLogin() {
        // Built directly with no session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_bottom);
        ViewPager pager = main.findViewById(R.id.vp_content);
        // Each iteration checks that the pager followed the tab. getNextStartedActivity consumes
        // each start, so a tab sees only the start its own selection caused. Tabs 0 and 1 must
        // start nothing; 2 and 3 must start LoginActivity.
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            shadowOf(main.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
            boolean needsSession = i >= 2;
            assertEquals(needsSession, started != null
                    && LoginActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /**
     * The agreement dialog is the showing one that holds the view wb. Returns null until it
     * appears.
     */
    private static Dialog agreementDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.wb) != null) {
                return dialog;
            }
        }
        return null;
    }
}
