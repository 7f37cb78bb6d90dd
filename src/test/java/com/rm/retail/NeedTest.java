/*
 * Drives the app's need screens under Robolectric against a shared test backend: publishing a
 * filming need through the Release tab and its two follow-up activities, then checking the user's
 * need lists, the detail screen, stopping and editing. Each test seeds backend data under names
 * that carry its own tag and logs in. It then builds each activity from the Intent pulled off the
 * previous activity's started queue, in the order the app starts them, and clicks views while
 * waiting for asynchronous loads. The helpers below find dialogs, pickers and tab lists in the
 * view tree, answer gallery and file-picker requests, and idle the main looper so that posted work
 * runs between steps.
 */
package com.rm.retail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rm.base.network.HttpManager;
import com.rm.base.util.PreferenceStore;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.model.api.NeedModel;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.me.view.BigPhotoActivity;
import com.rm.retail.me.view.MeFragment;
import com.rm.retail.me.view.MyNeedActivity;
import com.rm.retail.me.view.MyNeedDetailActivity;
import com.rm.retail.me.view.MyNeedFragment;
import com.rm.retail.me.view.adapter.MyNeedAdapter;
import com.rm.retail.release.model.entity.PublishEntity;
import com.rm.retail.release.model.remote.ReleaseModelImpl;
import com.rm.retail.release.view.ReleaseActivity;
import com.rm.retail.release.view.ReleaseFragment;
import com.rm.retail.release.view.ReleaseNeedActivity;
import com.rm.retail.release.view.ReleaseNeedTowActivity;
import com.rm.retail.release.view.ReleaseNeedUpdateActivity;
import com.rm.retail.release.view.ReleaseNeedUpdateTowActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.colour;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a filming need in three steps, and the user's own needs: list, detail, stop, edit.
 */
@RunWith(RobolectricTestRunner.class)
public class NeedTest {

    /**
     * Seeded from the clock so that tags differ between runs on the same backend. JUnit builds a
     * new instance per test, so each test takes the next number and its tag is also unique within
     * a run.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1000000);

    /** Category names of one test, unique in the shared backend. */
    private final String tag = "n" + SEQ.incrementAndGet();
    /**
     * Category ids set by seedCategories and spliced into the JSON that publishNeed sends. They
     * stay 0 in tests that don't seed.
     */
    private long platform, series, style, drama, home, kitchen;

    /**
     * The whole publish path. Each screen is built from the Intent its predecessor started, so it
     * gets whatever extras the previous step put in. At the end the published need is read back
     * from the list and from its detail screen.
     */
    @Test
    public void publishNeedInThreeStepsThenMyNeedsListsIt() throws Exception {
        seedCategories();
        String phone = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity stores a value under qiniu_token asynchronously. The test waits for it to
        // be non-empty before driving the release flow, whose upload comes at the end.
        waitUntil(() -> !PreferenceStore.getInstance().getString("qiniu_token", "").isEmpty());

        // step 1: the Release tab, phone and mail prefilled from the user
        ((TabLayout) main.findViewById(R.id.tl_bottom)).getTabAt(2).select();
        // Selecting the tab only queues the fragment switch. Idling the looper commits it, so
        // ReleaseFragment has a view to read.
        idle();
        View release = fragment(main, ReleaseFragment.class).getView();
        // The prefill comes from the UserEntity that login() saved, so these are the phone
        // returned by logIn and the tag-based mail.
        assertEquals(phone, text(release, R.id.et_phone));
        assertEquals(tag + "@mail.example", text(release, R.id.tv_mailbox));
        type(release, R.id.et_crew_butt, "Lee");
        type(release, R.id.et_position, "Producer");
        release.findViewById(R.id.btn_next).performClick();
        // started() drains the intents MainActivity queued and returns the one for
        // ReleaseNeedActivity.
        ReleaseNeedActivity need = Robolectric.buildActivity(ReleaseNeedActivity.class,
                started(main, ReleaseNeedActivity.class)).setup().get();

        // step 2: options from getCategory, pickers, multi-select dialogs, one function-scenario row
        need.findViewById(R.id.ll_play_platform).performClick();
        // Option lists come from the backend, so the first dialog is polled until its adapter has
        // items. The other category dialogs are then chosen without waiting.
        waitUntil(() -> listOf(titled(R.string.Play_platform)).getAdapter().getItemCount() > 0);
        choose(R.string.Play_platform, "Online " + tag);
        need.findViewById(R.id.ll_tv_series).performClick();
        choose(R.string.TV_series, "Series " + tag);
        need.findViewById(R.id.ll_scene_style).performClick();
        choose(R.string.Scene_style, "Modern " + tag);
        need.findViewById(R.id.ll_video_type).performClick();
        // pick() only matches labels shown on the wheel, so the seeded movieType category must
        // appear under this exact name.
        pick("Drama " + tag);
        need.findViewById(R.id.ll_turn_on).performClick();
        pick(need.getString(R.string.Powered_on));
        need.findViewById(R.id.ll_preparation_date).performClick();
        // DatePicker months are zero-based, so 0 selects the first month.
        pickDate(2030, 0, 10);
        need.findViewById(R.id.ll_shooting_date).performClick();
        pickDate(2030, 0, 20);
        // Only the first function-scenario row is filled in, so child 0 is used throughout.
        RecyclerView rows = need.findViewById(R.id.rv_content);
        rows.getChildAt(0).findViewById(R.id.ll_function_scenario).performClick();
        pick("Home " + tag);
        // Sub types load after a scenario's main type is picked, so the scene-type dialog can open
        // empty. Each try idles, checks the adapter and dismisses an empty dialog, so that
        // titled() cannot return that stale dialog on the next try or in choose().
        waitUntil(() -> {
            rows.getChildAt(0).findViewById(R.id.ll_scene_type).performClick();
            idle();
            Dialog types = titled(R.string.scene_type);
            boolean loaded = listOf(types).getAdapter().getItemCount() > 0;
            if (!loaded) {
                types.dismiss();
            }
            return loaded;
        });
        choose(R.string.scene_type, "Kitchen " + tag);
        // Once the dialog is confirmed, the row shows the chosen sub type by name.
        assertEquals("Kitchen " + tag, text(rows.getChildAt(0), R.id.tv_scene_type));
        // type() needs a root View, so the decor view stands in for the whole window.
        type(need.getWindow().getDecorView(), R.id.et_crew_name, "Film " + tag);
        type(need.getWindow().getDecorView(), R.id.et_shooting_location, "1 Studio Road");
        type(need.getWindow().getDecorView(), R.id.et_scenery_days, "5");
        // The detail check at the end expects this value followed by the day unit, so 2.5 must
        // read as 2.5 plus R.string.day.
        type(need.getWindow().getDecorView(), R.id.et_scenery_shooting, "2.5");
        type(need.getWindow().getDecorView(), R.id.et_director, "Ang");
        need.findViewById(R.id.tv_next).performClick();
        ReleaseNeedTowActivity tow = Robolectric.buildActivity(ReleaseNeedTowActivity.class,
                started(need, ReleaseNeedTowActivity.class)).setup().get();

        // step 3: an image from the gallery, a file from the system picker, upload and publish
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File picked = write("still.png", image);
        RecyclerView grid = tow.findViewById(R.id.rv_list);
        // The grid's first cell is only laid out after the looper runs.
        idle();
        // Clicking the cell starts the gallery for a result. returnResult answers that request
        // with the LocalMedia list that PictureSelector packs into an Intent.
        grid.getChildAt(0).findViewById(R.id.fiv).performClick();
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getAbsolutePath());
        returnResult(tow, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        tow.findViewById(R.id.btn_open_file).performClick();
        // The file-picker result is a plain Intent whose data is a file Uri in the cache dir.
        returnResult(tow, new Intent().setData(Uri.fromFile(write("script.pdf", new byte[]{'%', 'P', 'D', 'F'}))));
        tow.findViewById(R.id.tv_commit).performClick();
        // Publishing is asynchronous, so the list screen's Intent is polled for rather than read
        // at once.
        Intent list = waitForStart(tow, MyNeedActivity.class);

        MyNeedActivity mine = Robolectric.buildActivity(MyNeedActivity.class, list).setup().get();
        // Tab status 3 is the list of all needs.
        RecyclerView all = tabList(mine, 3);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        NeedListEntity row = ((MyNeedAdapter) all.getAdapter()).getData().get(0);
        assertEquals("Film " + tag, row.getFilmName());
        assertEquals(1, row.getReqStatus());
        assertArrayEquals(image, backend.file(row.getPicUrlList().get(0)));
        all.getChildAt(0).performClick();
        MyNeedDetailActivity detail = Robolectric.buildActivity(MyNeedDetailActivity.class,
                started(mine, MyNeedDetailActivity.class)).setup().get();
        // Detail data loads after setup, so the shooting-day text is polled until it shows the
        // value typed in step 2.
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_shooting_day).equals("2.5" + detail.getString(R.string.day)));
    }

    /**
     * 21 needs are published so that the all tab needs two pages: the first load shows 20 rows and
     * a load-more brings the 21st. That row is Need 1, because the list is newest first. Need 21
     * is stopped and Need 20 gets a recommendation, which gives each of them its own status tab.
     */
    @Test
    public void myNeedsListsEachStatusInItsTabByPages() throws Exception {
        login();
        List<Long> ids = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            ids.add(publishNeed("Need " + i + " " + tag));
        }
        stopNeed(ids.get(20));
        backend.addRecommendation(ids.get(19), liveScene());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_bottom)).getTabAt(3).select();
        idle();
        // My needs is opened from the Me tab, as a user would, rather than by building
        // MyNeedActivity directly.
        fragment(main, MeFragment.class).getView().findViewById(R.id.ll_my_need).performClick();
        MyNeedActivity mine = Robolectric.buildActivity(MyNeedActivity.class,
                started(main, MyNeedActivity.class)).setup().get();

        RecyclerView all = tabList(mine, 3);
        waitUntil(() -> all.getAdapter().getItemCount() == 20);
        SmartRefreshLayout more = tab(mine, 3).findViewById(R.id.refreshLayout);
        // The first load's refresh settles before loading more.
        waitUntil(() -> {
            idle();
            return more.getState() == RefreshState.None;
        });
        // The connection drops during a load-more; the next one asks for the same page again.
        int closed;
        // Binding port 0 lets the OS pick a free port. Closing the socket at once leaves a local
        // port with nothing listening, so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only requests made from now on go to that port; the backend keeps its data.
        HttpManager.getInstance().updateBaseUrl("http://127.0.0.1:" + closed);
        assertTrue(more.autoLoadMore());
        waitUntil(() -> {
            idle();
            // Both must hold. The toast shows that the request was made and failed, and
            // RefreshState.None shows that the layout has finished the failed load-more.
            return mine.getString(R.string.Connection_failed).equals(ShadowToast.getTextOfLatestToast())
                    && more.getState() == RefreshState.None;
        });
        HttpManager.getInstance().updateBaseUrl(backend.getBaseUrl());
        // Had the failed load advanced the page counter, this call would ask for page 3, find
        // nothing and leave the count at 20 instead of 21.
        assertTrue(more.autoLoadMore());
        waitUntil(() -> {
            idle();
            return all.getAdapter().getItemCount() == 21;
        });
        // Newest first: the stopped Need 21 stays in the all tab, and the last row, at index 20,
        // is the oldest need.
        assertEquals(Arrays.asList("Need 21 " + tag, "Need 20 " + tag, "Need 19 " + tag), titles(all).subList(0, 3));
        assertEquals("Need 1 " + tag, titles(all).get(20));
        RecyclerView waiting = tabList(mine, 1);
        waitUntil(() -> waiting.getAdapter().getItemCount() == 18);
        // The waiting tab begins with Need 19, since Needs 20 and 21 moved to other statuses.
        assertEquals("Need 19 " + tag, titles(waiting).get(0));
        RecyclerView recommending = tabList(mine, 2);
        waitUntil(() -> recommending.getAdapter().getItemCount() == 1);
        assertEquals("Need 20 " + tag, titles(recommending).get(0));
        // Tab 0 lists stopped needs.
        RecyclerView terminated = tabList(mine, 0);
        waitUntil(() -> terminated.getAdapter().getItemCount() == 1);
        assertEquals("Need 21 " + tag, titles(terminated).get(0));
    }

    /**
     * RecyclerView reuses row views, so a row that once showed a cover can be bound to a need
     * without pictures. This test checks that the old cover doesn't stay in the reused ImageView.
     */
    @Test
    public void aNeedWithoutPicturesShowsNoCoverOfTheNeedItsRowShowedBefore() {
        login();
        // Returns the reference that is put in picUrlList. The colour is what the row must later
        // show.
        String cover = backend.addPicture("upload/cover-" + tag + ".png", 0xCC3333);
        publishNeed("Pictured " + tag, "{\"picUrlList\":[\"" + cover + "\"]}");
        MyNeedActivity mine = Robolectric.buildActivity(MyNeedActivity.class).setup().get();
        RecyclerView all = tabList(mine, 3);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        // Images load asynchronously, so the looper is idled until the row's ImageView shows the
        // cover's colour.
        waitUntil(() -> {
            idle();
            return colour(all.getChildAt(0).findViewById(R.id.iv_image)) == 0xFFCC3333;
        });

        // A newer need without pictures comes first after a refresh, in the row the cover was in.
        publishNeed("Plain " + tag);
        SmartRefreshLayout refresh = tab(mine, 3).findViewById(R.id.refreshLayout);
        // autoRefresh reloads the first page. There the new need sorts before the pictured one and
        // takes child 0, the row that showed the cover.
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> {
            idle();
            return all.getAdapter().getItemCount() == 2 && refresh.getState() == RefreshState.None;
        });
        assertEquals("Plain " + tag, titles(all).get(0));
        assertNotEquals(0xFFCC3333, colour(all.getChildAt(0).findViewById(R.id.iv_image)));
    }

    /**
     * The need is stored directly with ids from seedCategories. The detail screen must therefore
     * map those ids back to category names and list the picture and file entries from the stored
     * JSON.
     */
    @Test
    public void needDetailShowsTheNeedItsFeedbackAndNamesAndOpensImages() {
        seedCategories();
        login();
        long id = publishNeed("Detail " + tag, "{\"picUrlList\":[\"upload/p1.png\"],"
                + "\"fileUrlList\":[{\"fileName\":\"script.pdf\",\"fileUrl\":\"upload/f1.pdf\"}],"
                + "\"playPlatform\":[" + platform + "],\"seriesType\":[" + series + "],\"style\":[" + style + "],"
                + "\"stageTypeList\":[{\"stageMainTypeId\":\"" + home + "\",\"stageSubTypeId\":[" + kitchen + "]}]}");
        backend.addRecommendation(id, liveScene());
        backend.addResponseInfo("2", 2, "Scenes found " + tag);
        MyNeedActivity mine = Robolectric.buildActivity(MyNeedActivity.class).setup().get();
        RecyclerView all = tabList(mine, 3);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        all.getChildAt(0).performClick();
        MyNeedDetailActivity detail = Robolectric.buildActivity(MyNeedDetailActivity.class,
                started(mine, MyNeedDetailActivity.class)).setup().get();

        View root = detail.getWindow().getDecorView();
        // Scene style joins each scenario as main-sub followed by a comma, so one scenario gives
        // Home tag, a dash, Kitchen tag and a trailing comma. Polling on this text waits for the
        // category names to resolve.
        waitUntil(() -> text(root, R.id.tv_scene_style).equals("Home " + tag + "-Kitchen " + tag + ","));
        assertEquals("Detail " + tag, text(root, R.id.tv_movie_title));
        assertEquals("Online " + tag, text(root, R.id.tv_play_platform));
        assertEquals("Modern " + tag, text(root, R.id.tv_style));
        waitUntil(() -> text(root, R.id.tv_feedback_content).equals("Scenes found " + tag));
        RecyclerView files = detail.findViewById(R.id.rv_file);
        assertEquals(1, files.getAdapter().getItemCount());
        RecyclerView images = detail.findViewById(R.id.rv_list);
        // The image cells only exist after layout, so the looper runs before child 0 is clicked.
        idle();
        images.getChildAt(0).performClick();
        Intent photo = started(detail, BigPhotoActivity.class);
        // Only the stored path's suffix is checked, because the full URL starts with the backend's
        // base URL.
        assertTrue(photo.getStringExtra("LocalMedia").endsWith("/upload/p1.png"));
    }

    /**
     * Uses the row's end button and its confirm dialog. It then checks that the need appears in
     * tab 0, leaves tab 1, and that its row in the all tab reads Terminated with the end button
     * hidden.
     */
    @Test
    public void stoppingANeedMovesItToTerminated() {
        login();
        publishNeed("Stop " + tag);
        MyNeedActivity mine = Robolectric.buildActivity(MyNeedActivity.class).setup().get();
        RecyclerView all = tabList(mine, 3);
        RecyclerView waiting = tabList(mine, 1);
        RecyclerView terminated = tabList(mine, 0);
        // Both tabs must have loaded before the stop, so the later zero count in waiting means the
        // row left, not that the tab never loaded.
        waitUntil(() -> all.getAdapter().getItemCount() == 1 && waiting.getAdapter().getItemCount() == 1);
        all.getChildAt(0).findViewById(R.id.ll_end).performClick();
        idle();
        Dialog confirm = null;
        // Of the showing dialogs that hold a tv_delete view, the last one found is kept as the
        // confirm dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            confirm = d.isShowing() && d.findViewById(R.id.tv_delete) != null ? d : confirm;
        }
        confirm.findViewById(R.id.tv_delete).performClick();

        // Polled because the stop request and the tabs' reload are asynchronous.
        waitUntil(() -> terminated.getAdapter().getItemCount() == 1);
        assertEquals("Stop " + tag, titles(terminated).get(0));
        assertEquals(0, waiting.getAdapter().getItemCount());
        // Idling lets the all tab rebind its row before its state and end button are read.
        idle();
        assertEquals(mine.getString(R.string.Terminated), text(all.getChildAt(0), R.id.tv_state));
        assertEquals(View.GONE, all.getChildAt(0).findViewById(R.id.ll_end).getVisibility());
    }

    /**
     * The stored need has two scenarios, one picture and one file. Unticking Kitchen empties the
     * first scenario, so only Office with Meeting room reaches the detail. The media step keeps
     * the stored picture and file and adds one of each, giving two of both.
     */
    @Test
    public void editingANeedKeepsAndAddsImagesAndFilesAndShowsTheChange() throws Exception {
        seedCategories();
        backend.addCategory("movieType", "Comedy " + tag);
        long office = backend.addCategory("stageMainType", "Office " + tag);
        long meeting = backend.addSubCategory(office, "Meeting room " + tag);
        login();
        publishNeed("Old " + tag, "{\"picUrlList\":[\"upload/old.png\"],\"job\":\"Producer\","
                + "\"fileUrlList\":[{\"fileName\":\"old.pdf\",\"fileUrl\":\"upload/old.pdf\"}],"
                + "\"playPlatform\":[" + platform + "],\"seriesType\":[" + series + "],\"style\":[" + style + "],"
                + "\"stageTypeList\":[{\"stageMainTypeId\":\"" + home + "\",\"stageSubTypeId\":[" + kitchen + "]},"
                + "{\"stageMainTypeId\":\"" + office + "\",\"stageSubTypeId\":[" + meeting + "]}],"
                + "\"filmType\":\"" + drama + "\",\"filmingStarted\":\"1\",\"address\":\"1 Studio Road\","
                + "\"continueDay\":\"5\",\"shootDay\":\"2.5\",\"prepareDate\":\"2030-01-10\",\"beginDate\":\"2030-01-20\"}");
        MyNeedActivity mine = Robolectric.buildActivity(MyNeedActivity.class).setup().get();
        RecyclerView all = tabList(mine, 3);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        // ll_edit starts ReleaseActivity as the contact step of the edit flow, instead of the
        // Release tab.
        all.getChildAt(0).findViewById(R.id.ll_edit).performClick();

        // contact step, prefilled from the stored need
        ReleaseActivity contact = Robolectric.buildActivity(ReleaseActivity.class,
                started(mine, ReleaseActivity.class)).setup().get();
        View contactRoot = contact.getWindow().getDecorView();
        // The stored job comes back from the backend, so the position field is polled until it is
        // filled.
        waitUntil(() -> text(contactRoot, R.id.et_position).equals("Producer"));
        type(contactRoot, R.id.et_position, "Director");
        contact.findViewById(R.id.btn_next).performClick();

        // the form, prefilled with the stored options and function scenarios
        ReleaseNeedUpdateActivity form = Robolectric.buildActivity(ReleaseNeedUpdateActivity.class,
                started(contact, ReleaseNeedUpdateActivity.class)).setup().get();
        View formRoot = form.getWindow().getDecorView();
        RecyclerView rows = form.findViewById(R.id.rv_content);
        // Both rows are checked together, because the second only exists once the stored scenarios
        // are loaded and bound.
        waitUntil(() -> {
            idle();
            return text(rows.getChildAt(0), R.id.tv_scene_type).equals("Kitchen " + tag)
                    && text(rows.getChildAt(1), R.id.tv_scene_type).equals("Meeting room " + tag);
        });
        assertEquals("Old " + tag, text(formRoot, R.id.et_crew_name));
        assertEquals("Drama " + tag, text(formRoot, R.id.tv_video_type));
        assertEquals("Online " + tag, text(formRoot, R.id.tv_play_platform));
        assertEquals("2.5", text(formRoot, R.id.et_scenery_shooting));
        type(formRoot, R.id.et_crew_name, "New " + tag);
        // the first scenario's sub type is unticked: that scenario is left out, the second is kept
        waitUntil(() -> {
            rows.getChildAt(0).findViewById(R.id.ll_scene_type).performClick();
            idle();
            Dialog types = titled(R.string.scene_type);
            // getChildCount is used here because choose() only sees rows that are laid out, not
            // adapter items without a view yet.
            boolean loaded = listOf(types).getChildCount() > 0;
            if (!loaded) {
                types.dismiss();
            }
            return loaded;
        });
        // choose() clicks the already ticked Kitchen row, which unticks it.
        choose(R.string.scene_type, "Kitchen " + tag);
        // With its only sub type unticked, the first row shows no scene type.
        assertEquals("", text(rows.getChildAt(0), R.id.tv_scene_type));
        form.findViewById(R.id.tv_next).performClick();

        // images and files: the stored ones are kept, one of each is added
        ReleaseNeedUpdateTowActivity media = Robolectric.buildActivity(ReleaseNeedUpdateTowActivity.class,
                started(form, ReleaseNeedUpdateTowActivity.class)).setup().get();
        RecyclerView grid = media.findViewById(R.id.rv_list);
        idle();
        // Two cells: the stored picture, and a second cell that is clicked to pick a new image.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).findViewById(R.id.fiv).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setPath(write("new.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 9}).getAbsolutePath());
        returnResult(media, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        media.findViewById(R.id.btn_open_file).performClick();
        returnResult(media, new Intent().setData(Uri.fromFile(write("new.pdf", new byte[]{'%', 'P'}))));
        media.findViewById(R.id.tv_commit).performClick();
        Intent list = waitForStart(media, MyNeedActivity.class);

        MyNeedActivity after = Robolectric.buildActivity(MyNeedActivity.class, list).setup().get();
        RecyclerView edited = tabList(after, 3);
        waitUntil(() -> edited.getAdapter().getItemCount() == 1);
        assertEquals("New " + tag, titles(edited).get(0));
        edited.getChildAt(0).performClick();
        MyNeedDetailActivity detail = Robolectric.buildActivity(MyNeedDetailActivity.class,
                started(after, MyNeedDetailActivity.class)).setup().get();
        View detailRoot = detail.getWindow().getDecorView();
        waitUntil(() -> text(detailRoot, R.id.tv_movie_title).equals("New " + tag));
        // Only the second scenario remains after the edit.
        waitUntil(() -> text(detailRoot, R.id.tv_scene_style).equals("Office " + tag + "-Meeting room " + tag + ","));
        assertEquals("Director", text(detailRoot, R.id.tv_position));
        // Each list holds the kept stored entry plus the added one.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_file)).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    /** One of each category kind the need form offers, named with this test's tag. */
    private void seedCategories() {
        // The first argument of addCategory is the kind of category the form loads options for.
        // The returned ids are kept for the JSON that publishNeed sends.
        platform = backend.addCategory("platform", "Online " + tag);
        series = backend.addCategory("filmType", "Series " + tag);
        style = backend.addCategory("stageStyle", "Modern " + tag);
        drama = backend.addCategory("movieType", "Drama " + tag);
        home = backend.addCategory("stageMainType", "Home " + tag);
        // A second sub type under Home means the scene-type dialog offers more than one option.
        // Only Kitchen's id is kept.
        backend.addSubCategory(home, "Living room " + tag);
        kitchen = backend.addSubCategory(home, "Kitchen " + tag);
    }

    /** A fresh account logged in through the app's login model; the user is saved as the app does. */
    private String login() {
        // logIn returns the new account's phone. The UserEntity is then saved so that the release
        // screen can prefill the phone and mail.
        String phone = TestRmApp.logIn();
        UserEntity user = new UserEntity();
        user.setTelephone(phone);
        user.setMail(tag + "@mail.example");
        SessionManager.getInstance().setUser(user);
        return phone;
    }

    /** A need stored through the app's publish model, as the release screens send it; returns its id. */
    private long publishNeed(String filmName) {
        return publishNeed(filmName, "{}");
    }

    /** The same with more fields, given as the JSON the release screens build. */
    private long publishNeed(String filmName, String more) {
        // Fields from the given JSON are kept, and the contact fields and film name are set over
        // them. Every need thus has the same contact and this test's mail.
        PublishEntity entity = JSON.parseObject(more, PublishEntity.class);
        entity.setContactPeople("Lee");
        entity.setTelephone("13900000000");
        entity.setMail(tag + "@mail.example");
        entity.setFilmName(filmName);
        long[] id = new long[1];
        // publishRequest posts the JSON. onSuccess reads the new need's id from the response's
        // data string.
        new ReleaseModelImpl().publishRequest(JSON.toJSONString(entity), new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                id[0] = Long.parseLong(data.getStringData());
            }
        });
        // Only onSuccess sets the id, so this waits for the reply. An id of 0 would keep it
        // waiting.
        waitUntil(() -> id[0] != 0);
        return id[0];
    }

    /**
     * Stops a need through NeedModel.requestDeleteNeed, keyed by reqId, and waits for the success
     * callback.
     */
    private static void stopNeed(long reqId) {
        Map<String, String> params = new HashMap<>();
        params.put("reqId", String.valueOf(reqId));
        boolean[] done = new boolean[1];
        new NeedModel().requestDeleteNeed(params, new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    /** A scene the user publishes and the review passes; returns its id. */
    private long liveScene() {
        long[] id = new long[1];
        // The call returns the new scene id in the data field. reviewStage then passes the scene
        // before it is used as a recommendation.
        HttpManager.getInstance().postJson("/api/stage/publishStage", "{\"name\":\"Scene " + tag + "\"}")
                .subscribe(body -> id[0] = JSON.parseObject(body).getLongValue("data"));
        waitUntil(() -> id[0] != 0);
        backend.reviewStage(id[0], true);
        return id[0];
    }

    /**
     * Film names in adapter order, which is the order the list shows.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (NeedListEntity need : ((MyNeedAdapter) list.getAdapter()).getData()) {
            out.add(need.getFilmName());
        }
        return out;
    }

    private static void idle() {
        // Runs the main looper's tasks that fall due within the next 50 ms of fake time, so posted
        // UI work and delivered responses take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        // Only fragments added directly to MainActivity's manager are searched, and the first one
        // of the class wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list of the MyNeedActivity tab for a status (3 all, 1, 2, 0). */
    private static RecyclerView tabList(MyNeedActivity mine, int status) {
        return tab(mine, status).findViewById(R.id.rv_list);
    }

    private static View tab(MyNeedActivity mine, int status) {
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // MyNeedFragment keeps its status in the param1 argument, and the tab whose value
            // matches is used.
            if (f instanceof MyNeedFragment && f.getArguments().getInt("param1") == status) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static String text(View root, int id) {
        // The id must name a TextView. EditText is one, so typed fields can be read back too.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** The next started activity of that class, dropping others started before it. */
    private static Intent started(Activity from, Class<?> cls) {
        // Pops started intents in order and discards those for other classes. A later call
        // therefore only sees intents started after the match.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private static Intent waitForStart(Activity from, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Every intent queued since the last poll is drained, and if several match, the last
            // one is kept.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Hands a result back to the last activity started for a result, as the gallery or picker would. */
    private static void returnResult(Activity activity, Intent data) {
        // Takes the oldest unanswered start-for-result from the queue. In these tests each click
        // starts one that is answered right away, so it is the request just made.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult delivers RESULT_OK and this data to the activity's onActivityResult, and
        // idling lets it finish.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    private static File write(String name, byte[] bytes) throws IOException {
        // Files go in the app's cache dir, and writing the same name again replaces the content.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The showing dialog whose tv_title has that text. */
    private static Dialog titled(int titleRes) {
        idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only dialogs that are showing are
            // checked.
            TextView title = d.isShowing() ? d.findViewById(R.id.tv_title) : null;
            // The title is compared with the string resource resolved in the dialog's own context.
            if (title != null && title.getText().toString().equals(d.getContext().getString(titleRes))) {
                return d;
            }
        }
        throw new AssertionError("dialog not shown");
    }

    private static RecyclerView listOf(Dialog dialog) {
        return dialog.findViewById(R.id.rv_list);
    }

    /** Ticks the labelled rows of a multi-select dialog, then confirms it. */
    private static void choose(int titleRes, String... labels) {
        Dialog dialog = titled(titleRes);
        RecyclerView list = listOf(dialog);
        List<String> wanted = Arrays.asList(labels);
        int ticked = 0;
        // Only laid-out rows are scanned, so a label on a row without a view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (wanted.contains(text(row, R.id.tv_text))) {
                row.performClick();
                ticked++;
            }
        }
        // Fails if a label is missing or matches more than one row.
        assertEquals(labels.length, ticked);
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** The showing picker dialog: a wheel of options or a date. */
    private static Dialog picker() {
        idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The first showing dialog that holds either a wheel or a date picker is taken.
            if (d.isShowing() && (first(d.getWindow().getDecorView(), NumberPicker.class) != null
                    || first(d.getWindow().getDecorView(), DatePicker.class) != null)) {
                return d;
            }
        }
        throw new AssertionError("no picker shown");
    }

    /** Turns the option wheel to the label and submits. */
    private static void pick(String label) {
        Dialog dialog = picker();
        NumberPicker wheel = first(dialog.getWindow().getDecorView(), NumberPicker.class);
        // The wheel's displayed values are the labels. setValue takes the index, which matches the
        // value when the wheel's minimum is 0.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        // A missing label gives null, so the assertion fails with the label as its message.
        assertNotNull(label, index < 0 ? null : index);
        wheel.setValue(index);
        submit(dialog);
    }

    private static void pickDate(int year, int month, int day) {
        Dialog dialog = picker();
        // updateDate moves the date picker, and submit confirms it.
        first(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month, day);
        submit(dialog);
    }

    /** The picker's bar holds cancel, title and submit. */
    private static void submit(Dialog dialog) {
        List<Button> buttons = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        // Buttons are collected depth-first, and the second is clicked as submit. This relies on
        // cancel coming first and on the title not being a Button.
        buttons.get(1).performClick();
        idle();
    }

    /**
     * Searches depth-first, starting with the root itself, and returns null when nothing matches.
     */
    private static <T extends View> T first(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        collect(root, cls, found);
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View view, Class<T> cls, List<T> into) {
        // Pre-order walk: each view is added before its children, so results follow the order of
        // the view tree.
        if (cls.isInstance(view)) {
            into.add((T) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cls, into);
            }
        }
    }
}
