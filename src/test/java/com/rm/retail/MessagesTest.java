/*
 * Robolectric tests for the message flow, run against the test backend. Each test logs in, seeds
 * messages for that phone through `backend`, and drives the screens by clicking. Because
 * Robolectric only records started activities, each next screen is built from the intent the
 * previous one recorded. `waitFor` moves the main looper's clock in 100 ms steps between checks,
 * so network replies and refresh animations can finish. The paging test points `HttpManager` at a
 * port nothing listens on to drop one load-more, then points it back at the backend.
 */
package com.rm.retail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rm.base.network.HttpManager;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.view.MessageDetailActivity;
import com.rm.retail.me.view.MessageListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.logIn;
import static com.rm.retail.TestRmApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void meOpensMessagesAndReadingOneClearsTheDot() {
        // The returned phone is the account that the seeded messages are addressed to.
        String phone = logIn();
        backend.sendMessage(phone, "Welcome", "Your scene is online.");
        ActivityController<MainActivity> main = startMain();
        MainActivity activity = main.get();
        ((TabLayout) activity.findViewById(R.id.tl_bottom)).getTabAt(3).select();
        View dot = activity.findViewById(R.id.tv_is_new);
        // The dot depends on an asynchronous reply, so the test waits for it instead of asserting
        // it once; it shows because the seeded message is unread.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.iv_message).performClick();
        // Robolectric does not launch the activity itself, so the intent recorded by the main
        // screen's shadow is built and set up here.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child rows until it is measured and laid out, so `getChildAt(0)`
        // would return null without this call.
        layout(rows);
        View row = rows.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_is_new).getVisibility());
        row.performClick();

        // Clicking the row recorded the detail intent on the list screen; building it shows that
        // the intent carries the message's title and body.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, detailIntent).setup().get();
        assertEquals("Welcome", ((TextView) detail.findViewById(R.id.tv_title_one)).getText().toString());
        assertEquals("Your scene is online.", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // The pause and resume let `MainActivity` check the unread state again after the detail
        // was opened; the dot must then become GONE.
        main.pause().resume();
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void listLoadsByPagesAndRefreshStartsAgain() throws Exception {
        String phone = logIn();
        // 21 messages is one more than a first page of 20, so the second page holds exactly one
        // row.
        for (int i = 1; i <= 21; i++) {
            backend.sendMessage(phone, "Message " + i, "Body " + i);
        }
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // `autoLoadMore` is asserted true below, so the first refresh must have settled to None
        // before it is called.
        waitFor(() -> rows.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);
        // The connection drops during a load-more; the next one asks for the same page again.
        int closed;
        // Binding port 0 takes a free port, and closing it leaves a port with no listener, so
        // requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        HttpManager.getInstance().updateBaseUrl("http://127.0.0.1:" + closed);
        assertTrue(refresh.autoLoadMore());
        // The failed load-more must both show the Connection_failed toast and return the layout to
        // None before the next load-more can start.
        waitFor(() -> list.getString(R.string.Connection_failed).equals(ShadowToast.getTextOfLatestToast())
                && refresh.getState() == RefreshState.None);
        HttpManager.getInstance().updateBaseUrl(backend.getBaseUrl());
        assertTrue(refresh.autoLoadMore());
        // 20 + 1 = 21 rows proves the retry fetched the second page; a skipped page would leave
        // the count at 20.
        waitFor(() -> rows.getAdapter().getItemCount() == 21 && refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // A refresh reloads from the first page and replaces the rows, so the count drops back
        // from 21 to 20.
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
    }


    /** Lets the clock run (refresh animations) while replies come in, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll first moves the looper clock 100 ms and then tests the condition, so delayed
        // main-thread work keeps running between checks.
        TestRmApp.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Fixed 1080×1920 exact specs give the list a size, so rows that fit in that height are bound
     * as children.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
