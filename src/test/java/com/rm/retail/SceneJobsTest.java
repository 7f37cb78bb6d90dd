/*
 * Robolectric tests of the home tab and the scene detail screen, run against the test backend held
 * by TestRmApp. Fixtures are made over HTTP with call: login creates and signs in a fresh account
 * and stores its token in SessionManager, liveScene publishes and approves a scene, and backend
 * adds banners, categories and pictures directly. Each test then drives real activities, taps
 * views through click so the main looper is idled first, and polls with waitUntil for asynchronous
 * loads. Dialogs are found by a view they contain, and SEQ keeps generated names, accounts and
 * paths distinct between tests.
 */
package com.rm.retail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rm.base.util.PreferenceStore;
import com.rm.base.widget.dialog.LoadingDialog;
import com.rm.base.widget.cycleview.CycleView;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.home.model.entity.HomeRecommendListEntity;
import com.rm.retail.home.view.HomeFragment;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.home.view.ScenesDetailActivity;
import com.rm.retail.me.view.BigPhotoActivity;
import com.rm.retail.me.view.LoginActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.colour;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, scene detail, collecting, liking and sharing a scene (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {

    /**
     * Incremented before each use, so the first value handed out is 1; shared by every test in the
     * class.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    @Test
    public void homeShowsBannersAndRecommendationsAndOpensWhatTheUserTaps() throws Exception {
        String owner = login();
        backend.addBanner("home/banner-" + SEQ.incrementAndGet() + ".png", "");
        long stageId = liveScene(owner, new JSONObject());
        backend.addHomeRecommendation(stageId);
        // The expected banner count is read from the endpoint the home tab loads, so the assertion
        // holds whatever banners earlier tests added.
        int banners = call("GET", "/api/content/getRotationPicForC", null, null).getJSONArray("data").size();
        // Written before MainActivity is built so the value is in place when the home tab starts.
        PreferenceStore.getInstance().putInt("is_protocol", 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = homeView(main);
        RecyclerView list = home.findViewById(R.id.rv_list);
        waitUntil(() -> position(list, stageId) >= 0);
        ViewPager bannerPager = ((CycleView) home.findViewById(R.id.cv_banner)).getViewPager();
        // A cycling pager with more than one page adds an extra page at each end, e.g. three
        // banners give an adapter count of 5, while a single banner gives 1.
        assertEquals(banners > 1 ? banners + 2 : banners, bannerPager.getAdapter().getCount());

        // The row is found by scene id, not a fixed position, because recommendations from other
        // tests can be in the list too.
        click(list.findViewHolderForAdapterPosition(position(list, stageId)).itemView);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ScenesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(stageId), detail.getStringExtra(ScenesDetailActivity.STAGE_ID));

        click(home.findViewById(R.id.iv_call));
        // The call dialog is picked out by its tv_tow option, the one that dials the manager's
        // number.
        Dialog call = shownDialog(R.id.tv_tow);
        call.findViewById(R.id.tv_tow).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + HomeFragment.MANAGER_PHONE, dial.getDataString());

        click(home.findViewById(R.id.iv_service));
        assertTrue(main.contactDialog.isShowing());

        View scroll = home.findViewById(R.id.sv_scroll);
        // scrollTo jumps at once, while the top button is expected to scroll smoothly, so the
        // looper is advanced a second and computeScroll applied before the offset is checked.
        scroll.scrollTo(0, 300);
        assertTrue(scroll.getScrollY() > 0);
        click(home.findViewById(R.id.iv_top));
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll(); // what the next drawn frame does with the running scroll
        assertEquals(0, scroll.getScrollY());

        click(home.findViewById(R.id.tv_search));
        // The search field switches the main pager to page 1 rather than starting an activity.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void detailShowsTheSceneAsStoredAndOpensATappedImage() throws Exception {
        // One number n tags every category and name, so each expected text belongs to this run
        // only.
        int n = SEQ.incrementAndGet();
        long area = backend.addCategory("area", "Area " + n);
        long style = backend.addCategory("stageStyle", "Style " + n);
        long main = backend.addCategory("stageMainType", "Main " + n);
        long sub = backend.addSubCategory(main, "Sub " + n);
        long film = backend.addCategory("filmType", "Film " + n);
        long time = backend.addCategory("freeTime", "Time " + n);
        long volt = backend.addCategory("voltage", "Volt " + n);
        // fastjson accepts the unquoted keys and single quotes; the first picture is registered
        // with a solid colour so the banner can be checked by pixel, the second is only a path.
        JSONObject in = JSON.parseObject("{name:'Old mill " + n + "',country:'CN',province:'GD',city:'SZ',"
                + "address:'2 Mill Road',otherNote:'Crane',stageDesc:'A quiet mill',parking:3,"
                + "picUrlList:['" + backend.addPicture("upload/m1.png", 0x3FBF7F) + "','upload/m2.png']}");
        in.put("stageArea", area);
        in.put("stageStyleId", List.of(style));
        in.put("stageMainTypeId", main);
        in.put("stageSubTypeId", List.of(sub));
        in.put("filmTypeId", List.of(film));
        in.put("workTime", time);
        in.put("voltage", volt);
        long stageId = liveScene(login(), in);

        ScenesDetailActivity detail = openDetail(stageId);
        assertEquals("Old mill " + n, text(detail, R.id.tv_scenes_title));
        assertEquals("Area " + n, text(detail, R.id.tv_scene_area));
        assertEquals("Style " + n, text(detail, R.id.tv_scene_style));
        // Address parts are joined with no separator: CN, GD, SZ and 2 Mill Road give CNGDSZ2 Mill
        // Road.
        assertEquals("CNGDSZ2 Mill Road", text(detail, R.id.tv_scene_address));
        assertEquals("Film " + n, text(detail, R.id.tv_tv_service));
        // Main and sub type names are joined by a hyphen, e.g. Main 3-Sub 3.
        assertEquals("Main " + n + "-Sub " + n, text(detail, R.id.tv_scene_classification));
        assertEquals("Crane", text(detail, R.id.tv_other_supporting));
        assertEquals("Time " + n, text(detail, R.id.tv_filming_time));
        // Parking shows the number followed by the Each string, e.g. 3 then that text.
        assertEquals("3" + detail.getString(R.string.Each), text(detail, R.id.tv_parking_space));
        assertEquals("Volt " + n, text(detail, R.id.tv_voltage));
        assertEquals("A quiet mill", text(detail, R.id.tv_description));
        ViewPager banner = ((CycleView) detail.findViewById(R.id.cv_banner)).getViewPager();
        // Two pictures plus the cycling pager's extra page at each end give a count of 4.
        assertEquals(4, banner.getAdapter().getCount());
        // The banner shows the scene's pictures, as the list under the fields does.
        waitUntil(() -> colour(banner.findViewWithTag(0).findViewById(R.id.iv_content)) == 0xFF3FBF7F);

        RecyclerView images = detail.findViewById(R.id.rv_list);
        assertEquals(2, images.getAdapter().getItemCount());
        // Position 1 is the second picture, upload/m2.png; only the suffix is checked because the
        // app prefixes the picture host.
        click(images.findViewHolderForAdapterPosition(1).itemView);
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra(BigPhotoActivity.EXTRA_LOCAL_MEDIA).endsWith("/upload/m2.png"));
    }

    @Test
    public void collectingPutsTheSceneInANewFolderAndTypeAndNeedsASession() throws Exception {
        String user = login();
        long stageId = liveScene(user, new JSONObject());
        ScenesDetailActivity detail = openDetail(stageId);
        // A freshly published scene is in no folder, so the button starts with the collect text.
        assertEquals(detail.getString(R.string.collect), text(detail, R.id.tv_collect));

        click(detail.findViewById(R.id.tv_collect));
        Dialog dialog = shownDialog(R.id.rv_scenes_detail);
        RecyclerView folders = dialog.findViewById(R.id.rv_scenes_detail);
        // Tapping the title row opens the name field; confirming creates the folder on the server,
        // and the list is polled until that single folder appears.
        click(dialog.findViewById(R.id.ll_crew_title));
        ((EditText) dialog.findViewById(R.id.et_crew_name)).setText("Crew A");
        click(dialog.findViewById(R.id.tv_crew_name));
        waitUntil(() -> folders.getAdapter().getItemCount() == 1);

        // Rows are fetched through laidOut each time, because a RecyclerView only has holders for
        // laid-out positions and a rebind can replace the row view.
        View folder = laidOut(folders, 0);
        click(folder.findViewById(R.id.ll_crew_title));
        click(folder.findViewById(R.id.ll_add));
        ((EditText) folder.findViewById(R.id.et_scenes_name)).setText("Kitchens");
        click(folder.findViewById(R.id.tv_scenes_name));
        waitUntil(() -> ((RecyclerView) laidOut(folders, 0).findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, laidOut(folders, 0).findViewById(R.id.ll_scenes).getVisibility());
        // Tapping the type row ticks it; OK then saves, and the detail button changes to collected
        // once the reply arrives.
        click(laidOut(laidOut(folders, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.ll_layout));
        click(dialog.findViewById(R.id.btn_ok));
        waitUntil(() -> text(detail, R.id.tv_collect).equals(detail.getString(R.string.collected)));

        // The server's record is checked as well: ifCollect 1 on the type means the scene is
        // stored in it.
        JSONObject folderRow = call("GET", "/api/collect/getScenarioAndStageTypeList?stageId=" + stageId, user, null)
                .getJSONArray("data").getJSONObject(0);
        assertEquals("Crew A", folderRow.getString("scenarioName"));
        assertEquals("Kitchens", folderRow.getJSONArray("stageTypeList").getJSONObject(0).getString("type_name"));
        assertEquals(1, folderRow.getJSONArray("stageTypeList").getJSONObject(0).getIntValue("ifCollect"));

        // Reset and OK take the scene out of every folder. The reopened dialog still shows the rows
        // ticked before OK until the reloaded folders replace them; a reset before that is undone.
        Object ticked = ((MultiItemTypeAdapter<?>) folders.getAdapter()).getData().get(0);
        // ticked is the row object from before OK; waiting for a different object means the
        // reloaded folders are bound, so the reset below is not undone.
        click(detail.findViewById(R.id.tv_collect));
        waitUntil(() -> ((MultiItemTypeAdapter<?>) folders.getAdapter()).getData().get(0) != ticked
                && laidOut(laidOut(folders, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_like_scenes).isSelected());
        click(dialog.findViewById(R.id.btn_reset));
        click(dialog.findViewById(R.id.btn_ok));
        waitUntil(() -> text(detail, R.id.tv_collect).equals(detail.getString(R.string.collect)));

        // With the session cleared, collect must start LoginActivity; peek leaves the intent
        // queued while polling.
        SessionManager.getInstance().clearSession();
        click(detail.findViewById(R.id.tv_collect));
        waitUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }

    @Test
    public void likeAndUnlikeFromTheCollectDialogReloadTheDetail() throws Exception {
        String user = login();
        long stageId = liveScene(user, JSON.parseObject("{picUrlList:['upload/l1.png','upload/l2.png','upload/l3.png']}"));
        ScenesDetailActivity detail = openDetail(stageId);
        ViewPager banner = ((CycleView) detail.findViewById(R.id.cv_banner)).getViewPager();
        // Three pictures plus the two extra end pages give five banner children.
        waitUntil(() -> banner.getChildCount() == 5);
        // The owner takes a picture out meanwhile; the reloaded banner keeps no page of the old three.
        call("POST", "/api/stage/publishStage", user, "{id:" + stageId + ",picUrlList:['upload/l1.png','upload/l2.png']}");

        // The first pass likes and the second unlikes, so myLikeStage holds one scene after the
        // like and none after the unlike.
        for (boolean like : new boolean[]{true, false}) {
            click(detail.findViewById(R.id.tv_collect));
            Dialog dialog = shownDialog(R.id.ll_add_like);
            click(dialog.findViewById(R.id.ll_add_like));
            String toast = detail.getString(like ? R.string.Edit_favorite_scene_successfully
                    : R.string.Cancel_favorite_scene_successfully);
            // Waits for both the matching toast and the loading dialog to close, so the detail
            // reload has finished before server and banner are checked.
            waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && !loading());
            assertEquals(like, call("GET", "/api/stage/myLikeStage", user, null).getJSONArray("data").size() == 1);
            // The reloaded banner holds the two remaining pictures plus two end pages; a child
            // count of 4 shows no page of the old three stayed.
            waitUntil(() -> banner.getAdapter().getCount() == 4);
            assertEquals(4, banner.getChildCount());

            click(detail.findViewById(R.id.tv_collect));
            Dialog reopened = shownDialog(R.id.ll_add_like);
            // The reopened dialog's like icon must match the state the server now holds.
            waitUntil(() -> reopened.findViewById(R.id.iv_like_scenes).isSelected() == like);
            reopened.dismiss();
        }
    }

    @Test
    public void shareSendsTheScenePageWithItsPictureToWeChatChatAndMoments() throws Exception {
        String picture = backend.addPicture("upload/roof-" + SEQ.incrementAndGet() + ".png", 0x3366CC);
        long stageId = liveScene(login(), JSON.parseObject("{name:'Roof top',stageDesc:'City view at night',"
                + "picUrlList:['" + picture + "']}"));
        List<BaseReq> sent = new ArrayList<>();
        // wxApi is a static field on RmApp, so it is replaced by reflection with a dynamic proxy
        // that records every request passed to sendReq.
        Field api = RmApp.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) {
                sent.add((BaseReq) args[0]);
            }
            // Other calls return true, 0 or null by their return type, so the app's share path
            // carries on as if the platform accepted them.
            return m.getReturnType() == boolean.class ? true : m.getReturnType() == int.class ? 0 : null;
        }));
        try {
            ScenesDetailActivity detail = openDetail(stageId);
            // Chat first, then moments; each tap waits for its request before the next, so the
            // order in sent follows the loop.
            for (int option : new int[]{R.id.iv_wechat, R.id.iv_pyq}) {
                int before = sent.size();
                click(detail.findViewById(R.id.iv_share_tow));
                click(shownDialog(option).findViewById(option));
                // The thumbnail is fetched from the picture host first; the request follows.
                waitUntil(() -> sent.size() > before);
            }
        } finally {
            // Cleared in finally so the recording proxy stays in the static field only for this
            // test, even when an assertion fails.
            api.set(null, null);
        }

        assertEquals(2, sent.size());
        for (int i = 0; i < 2; i++) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(i);
            // Index 0 is the chat share, WXSceneSession; index 1 the moments share,
            // WXSceneTimeline.
            assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertTrue(req.checkArgs());
            assertEquals("Roof top", req.message.title);
            assertEquals("City view at night", req.message.description);
            // The shared page URL ends with the scene id as its stageId query.
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("?stageId=" + stageId));
            assertTrue(req.message.thumbData.length > 0);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static boolean loading() {
        // True while any LoadingDialog shown so far is still showing, whichever screen opened it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The row view at a position, after the list has been laid out as a drawn frame would. */
    private static View laidOut(RecyclerView list, int position) {
        // Exactly 1080 wide with an unspecified height, so the list measures to its whole content
        // instead of a viewport's height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The detail as a row of the home or scenes list opens it; returns once it has loaded. */
    private static ScenesDetailActivity openDetail(long stageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenesDetailActivity.class);
        // The scene id travels as a string extra, as the home and scenes lists pass it.
        intent.putExtra(ScenesDetailActivity.STAGE_ID, String.valueOf(stageId));
        ScenesDetailActivity detail = Robolectric.buildActivity(ScenesDetailActivity.class, intent).setup().get();
        // The title stays empty until the detail reply is bound, so a non-empty title marks the
        // load as done.
        waitUntil(() -> !text(detail, R.id.tv_scenes_title).isEmpty());
        return detail;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A user's tap: ButterKnife drops a click until the main looper has run since the last one. */
    private static void click(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // performClick returns false when the view has no click listener, which fails the test at
        // the tap.
        assertTrue(view.performClick());
    }

    private static View homeView(MainActivity main) {
        // Searches the attached fragments for HomeFragment and fails if the home tab was never
        // added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home fragment");
    }

    @SuppressWarnings("unchecked")
    private static int position(RecyclerView list, long stageId) {
        // Returns -1 while the recommendations have not arrived or lack the scene, which is what
        // the home test polls on.
        List<HomeRecommendListEntity> rows = ((com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter<HomeRecommendListEntity>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == stageId) {
                return i;
            }
        }
        return -1;
    }

    private static Dialog shownDialog(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The isShowing check skips dialogs shown earlier and since dismissed; the first match
            // in shown order is returned.
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog showing with view " + viewId);
    }

    /** A fresh account logged in as the app's login does: the token the backend returns is saved. */
    private static String login() throws Exception {
        // The account is 139 plus eight digits taken from the clock in microseconds plus SEQ,
        // modulo 10^8; e.g. a remainder of 1234 is padded to 13900001234.
        String account = String.format("139%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100000000L);
        backend.addUser(account, "secret123");
        String token = call("GET", "/api/auth/loginForC?account=" + account + "&password=secret123", null, null)
                .getJSONObject("data").getString("token");
        // The token is also set as the session cookie, so the app's own requests run as this user.
        SessionManager.getInstance().setCookie(token);
        return token;
    }

    /** Publishes a scene as the given user and passes its review; returns its id. */
    private static long liveScene(String token, JSONObject fields) throws Exception {
        // Name defaults to Scene plus a SEQ number when the caller gives none; the caller's object
        // itself is changed.
        if (!fields.containsKey("name")) {
            fields.put("name", "Scene " + SEQ.incrementAndGet());
        }
        long id = call("POST", "/api/stage/publishStage", token, fields.toJSONString()).getLongValue("data");
        // Passing the review right after publishing is what lets the detail and home tests open
        // the scene at once.
        backend.reviewStage(id, true);
        return id;
    }

    /** One request to the backend stand-in, as a test fixture; returns the reply envelope. */
    private static JSONObject call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The token goes in the X-Access-Token header; a null token sends the request without one.
        if (token != null) {
            c.setRequestProperty("X-Access-Token", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws on an error status here, so a failing request fails the test
        // instead of returning an envelope.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        // The whole reply is parsed as one JSON envelope whose data field the callers read.
        return JSON.parseObject(body.toString("UTF-8"));
    }
}
