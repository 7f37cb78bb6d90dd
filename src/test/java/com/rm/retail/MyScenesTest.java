/*
 * Robolectric tests that publish, list, end, view and edit scenes through their screens, all
 * against the test backend. Tests set up state directly: `seedCategories` adds uniquely named
 * categories, and `publish` posts a scene through the app's own publish model and returns its id.
 * Screens are then chained through `next`, which builds the activity the previous screen recorded.
 * `click` and `idle` drain the main looper after every tap. `pick`, `multi` and `pickImages` fill
 * wheel pickers, multi-select dialogs and gallery results. `SEQ` makes every tag and cache file
 * name distinct, so one test's data never matches another's.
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
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.rm.base.network.HttpManager;
import com.rm.base.widget.dialog.LoadingDialog;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.entity.ResponseEntity;
import com.rm.retail.me.model.api.ScenesPublishModel;
import com.rm.retail.me.model.entity.PublicCrewEntity;
import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.rm.retail.me.view.BigPhotoActivity;
import com.rm.retail.me.view.MyScenesActivity;
import com.rm.retail.me.view.MyScenesDetailActivity;
import com.rm.retail.me.view.adapter.MyScenesListAdapter;
import com.rm.retail.me.view.ReleaseCrewActivity;
import com.rm.retail.me.view.ReleaseCrewThreeUpdateActivity;
import com.rm.retail.me.view.ReleaseCrewTowUpdateActivity;
import com.rm.retail.me.view.ReleaseCrewUpdateActivity;
import com.rm.retail.me.view.ReleaseCrewThreeActivity;
import com.rm.retail.me.view.ReleaseCrewTowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.logIn;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyScenesTest {

    /**
     * The seed comes from `nanoTime` modulo 1,000,000, and every use increments it, so tags and
     * file names also differ from one run to the next.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1000000);

    @Test
    public void publishSceneInThreeStepsListsItInMyScenes() throws Exception {
        String tag = "p" + SEQ.incrementAndGet();
        Categories cat = seedCategories(tag);
        String phone = logIn();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_bottom)).getTabAt(3).select();
        idle();
        // Step one prefills the phone from the session user, so the user must have loaded before
        // the flow starts.
        waitUntil(() -> SessionManager.getInstance().getUser() != null);
        click(main.findViewById(R.id.ll_my_scene));
        MyScenesActivity myScenes = next(main, MyScenesActivity.class);
        click(myScenes.findViewById(R.id.tv_publishing));

        // step 1: name, phone (prefilled from the user), mail
        ReleaseCrewActivity one = next(myScenes, ReleaseCrewActivity.class);
        assertEquals(phone, ((EditText) one.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) one.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) one.findViewById(R.id.et_mailbox)).setText("ann-at-example");
        click(one.findViewById(R.id.btn_next));
        // A mailbox with no "@" form is rejected with a toast and starts nothing, so the later
        // `next` sees only the start made by the second click.
        assertEquals(one.getString(R.string.Please_input_the_correct_email_address), ShadowToast.getTextOfLatestToast());
        ((EditText) one.findViewById(R.id.et_mailbox)).setText("ann@example.com");
        click(one.findViewById(R.id.btn_next));

        // step 2: pickers, multi-select dialogs and text fields
        ReleaseCrewTowActivity two = next(one, ReleaseCrewTowActivity.class);
        fillStepTwo(two, cat, "Loft " + tag);
        click(two.findViewById(R.id.tv_next));

        // step 3: two images from the gallery, one attachment from the system picker; a file whose
        // provider cannot hand over its content is not sent
        ReleaseCrewThreeActivity three = next(two, ReleaseCrewThreeActivity.class);
        // Committing with no image is refused with a toast before any upload happens.
        click(three.findViewById(R.id.tv_commit));
        assertEquals(three.getString(R.string.Please_select_an_image_to_upload), ShadowToast.getTextOfLatestToast());
        File img1 = file(three, "a.png", "IMG-A");
        File img2 = file(three, "b.png", "IMG-B");
        pickImages(three, img1, img2);
        File doc = file(three, "plan.pdf", "PDF-PLAN");
        click(three.findViewById(R.id.btn_open_file));
        Intent chooser = shadowOf(three).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The result goes to the screen's `onActivityResult` as if the system picker had returned
        // the file's URI.
        shadowOf(three).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        pickOfflineFile(three, tag);
        click(three.findViewById(R.id.tv_commit));

        // Uploads and the publish call are asynchronous, so the test waits until step three starts
        // the list screen.
        MyScenesActivity after = nextEventually(three, MyScenesActivity.class);
        RecyclerView all = list(after, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        View row = row(all, 0);
        assertEquals("Loft " + tag, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(after.getString(R.string.Pending_review), ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // The picture URLs the list holds are read back from the backend to prove the uploaded
        // bytes came through unchanged and in order.
        List<String> pics = ((MyScenesListAdapter) all.getAdapter()).getData().get(0).getPicUrlList();
        assertEquals(2, pics.size());
        assertArrayEquals("IMG-A".getBytes(), backend.file(pics.get(0)));
        assertArrayEquals("IMG-B".getBytes(), backend.file(pics.get(1)));
    }

    @Test
    public void myScenesTabsShowTheScenesOfTheirStatusByPages() {
        String tag = "l" + SEQ.incrementAndGet();
        logIn();
        List<Long> ids = new ArrayList<>();
        // 21 scenes give a first page of 20 plus one on the second page; each call returns the new
        // id, and `ids` keeps publish order.
        for (int i = 1; i <= 21; i++) {
            ids.add(publish(tag + "-" + i));
        }
        // Index 20 is scene -21 (passed) and index 19 is scene -20 (dismissed); the rest stay
        // unreviewed.
        backend.reviewStage(ids.get(20), true);
        backend.reviewStage(ids.get(19), false);

        MyScenesActivity a = Robolectric.buildActivity(MyScenesActivity.class).setup().get();
        RecyclerView all = list(a, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 20);
        // The all tab lists the newest scene first, so row 0 is the last published, -21.
        assertEquals(tag + "-21", ((TextView) row(all, 0).findViewById(R.id.tv_title)).getText().toString());
        SmartRefreshLayout more = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.refreshLayout);
        // The clock runs, so the first load's refresh settles and the load-more animation plays.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return more.getState() == RefreshState.None;
        });
        assertTrue(more.autoLoadMore());
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return all.getAdapter().getItemCount() == 21;
        });
        // The single row on page two is the oldest scene, -1, at position 20.
        assertEquals(tag + "-1", ((MyScenesListAdapter) all.getAdapter()).getData().get(20).getName());

        RecyclerView pending = list(a, 1);
        RecyclerView passed = list(a, 2);
        RecyclerView dismissed = list(a, 3);
        waitUntil(() -> pending.getAdapter().getItemCount() == 18 && passed.getAdapter().getItemCount() == 1
                && dismissed.getAdapter().getItemCount() == 1);
        assertEquals(tag + "-21", ((TextView) row(passed, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(a.getString(R.string.passed), ((TextView) row(passed, 0).findViewById(R.id.tv_state)).getText().toString());
        assertEquals(tag + "-20", ((TextView) row(dismissed, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(a.getString(R.string.Dismissed), ((TextView) row(dismissed, 0).findViewById(R.id.tv_state)).getText().toString());
        // Scene -19 is the newest scene still unreviewed, so it heads the pending tab.
        assertEquals(tag + "-19", ((TextView) row(pending, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void endingASceneAfterTheTipStopsIt() {
        logIn();
        long id = publish("e" + SEQ.incrementAndGet());
        backend.reviewStage(id, true);
        MyScenesActivity a = Robolectric.buildActivity(MyScenesActivity.class).setup().get();
        RecyclerView all = list(a, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        // Ending a scene first shows a tip dialog, and only its ok button sends the request.
        click(row(all, 0).findViewById(R.id.ll_end));
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip.findViewById(R.id.tv_ok));
        // After ending, the scene stays in the all tab, now shown as Dismissed.
        waitUntil(() -> all.getAdapter().getItemCount() == 1 && a.getString(R.string.Dismissed)
                .equals(((TextView) row(all, 0).findViewById(R.id.tv_state)).getText().toString()));
    }

    @Test
    public void sceneDetailShowsCategoryNamesFeedbackImagesAndEdit() {
        String tag = "d" + SEQ.incrementAndGet();
        Categories cat = seedCategories(tag);
        logIn();
        long passedId = publish(scene(cat, "Villa " + tag));
        backend.reviewStage(passedId, true);
        // Adds review feedback to the backend; the detail screen later shows it as feedback text.
        backend.addResponseInfo("1", 2, "Approved " + tag);
        publish(scene(cat, "Barn " + tag));

        MyScenesActivity a = Robolectric.buildActivity(MyScenesActivity.class).setup().get();
        RecyclerView all = list(a, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 2);
        // Barn was published after Villa, so Villa, the passed scene, is row 1.
        click(row(all, 1));
        MyScenesDetailActivity d = next(a, MyScenesDetailActivity.class);
        // The detail loads the scene and the category names asynchronously, so the test waits for
        // both the feedback and the voltage name.
        waitUntil(() -> text(d, R.id.tv_feedback_content).equals("Approved " + tag) && text(d, R.id.tv_voltage).equals(cat.voltage));
        assertEquals("Villa " + tag, text(d, R.id.tv_scene_name));
        assertEquals(cat.space, text(d, R.id.tv_scene_area));
        // Category ids stored on the scene come back as names, main and sub type joined with "-".
        assertEquals(cat.mainType + "-" + cat.subType, text(d, R.id.tv_class));
        assertEquals(cat.freeTime, text(d, R.id.tv_filming_time));
        assertEquals(cat.filmType, text(d, R.id.tv_series));
        assertEquals(cat.style, text(d, R.id.tv_scene_style));
        // The detail joins country, province, city and address with "|".
        assertEquals("China|Guangdong|Shenzhen|1 Harbour Road", text(d, R.id.tv_address));
        assertEquals("plan.pdf", ((TextView) row(d.findViewById(R.id.rv_file), 0).findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_edit).getVisibility());
        click(row(d.findViewById(R.id.rv_list), 1));
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        // Clicking image row 1 opens the big photo screen with that image's path, the scene's -2
        // picture.
        assertTrue(big.getStringExtra("LocalMedia").endsWith("pics/Villa " + tag + "-2.png"));

        click(row(all, 0));
        MyScenesDetailActivity pending = next(a, MyScenesDetailActivity.class);
        waitUntil(() -> text(pending, R.id.tv_scene_name).equals("Barn " + tag));
        // The edit button shows for the passed scene but stays GONE for a pending one.
        assertEquals(View.GONE, pending.findViewById(R.id.btn_edit).getVisibility());
    }

    @Test
    public void editSceneKeepsAndAddsImagesAndFilesAndShowsTheChange() throws Exception {
        String tag = "e" + SEQ.incrementAndGet();
        Categories cat = seedCategories(tag);
        // A second voltage in the same kind, so step two can switch away from the stored one.
        backend.addCategory("voltage", "380V " + tag);
        logIn();
        long id = publish(scene(cat, "Villa " + tag));
        backend.reviewStage(id, true);

        ReleaseCrewUpdateActivity one = editTheOnlyScene();
        assertEquals("ann@example.com", text(one, R.id.et_mailbox));
        ((EditText) one.findViewById(R.id.et_name)).setText("Bo");
        click(one.findViewById(R.id.btn_next));

        ReleaseCrewTowUpdateActivity two = next(one, ReleaseCrewTowUpdateActivity.class);
        // Step two fills its pickers from the stored ids only after the categories load, so the
        // test waits until the names appear.
        waitUntil(() -> text(two, R.id.tv_scene_type).equals(cat.subType) && text(two, R.id.tv_voltage).equals(cat.voltage));
        assertEquals("Villa " + tag, text(two, R.id.et_crew_name));
        assertEquals(cat.space, text(two, R.id.tv_scene_area));
        assertEquals(cat.mainType, text(two, R.id.tv_scene_one));
        assertEquals(cat.style, text(two, R.id.tv_scene_style));
        ((EditText) two.findViewById(R.id.et_crew_name)).setText("Villa " + tag + " v2");
        pick(two, R.id.ll_voltage, "380V " + tag);
        click(two.findViewById(R.id.tv_next));

        // drop the first kept image, add one new image and one new file; a file whose provider
        // cannot hand over its content is not sent
        ReleaseCrewThreeUpdateActivity three = next(two, ReleaseCrewThreeUpdateActivity.class);
        RecyclerView grid = three.findViewById(R.id.rv_list);
        // Three cells: the two stored images plus the add cell at the end.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Removing cell 0 drops -1.png, so only -2.png is kept.
        click(row(grid, 0).findViewById(R.id.ll_del));
        pickImages(three, file(three, "c.png", "IMG-C"));
        click(three.findViewById(R.id.btn_open_file));
        Intent chooser = shadowOf(three).getNextStartedActivity();
        shadowOf(three).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file(three, "notes.pdf", "PDF-NOTES"))));
        pickOfflineFile(three, tag);
        click(three.findViewById(R.id.tv_commit));

        MyScenesActivity after = nextEventually(three, MyScenesActivity.class);
        RecyclerView list = list(after, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Villa " + tag + " v2", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        List<String> pics = ((MyScenesListAdapter) list.getAdapter()).getData().get(0).getPicUrlList();
        assertEquals(2, pics.size());
        // The kept image keeps its stored URL at index 0, while the new one is uploaded and
        // appended after it.
        assertEquals("pics/Villa " + tag + "-2.png", pics.get(0));
        assertArrayEquals("IMG-C".getBytes(), backend.file(pics.get(1)));

        click(row(list, 0));
        MyScenesDetailActivity d = next(after, MyScenesDetailActivity.class);
        waitUntil(() -> text(d, R.id.tv_voltage).equals("380V " + tag));
        assertEquals("Bo", text(d, R.id.tv_name));
        assertEquals(cat.space, text(d, R.id.tv_scene_area));
        RecyclerView files = d.findViewById(R.id.rv_file);
        // Two files: the new notes.pdf first, then the kept plan.pdf; the offline document was not
        // sent.
        assertEquals(2, files.getAdapter().getItemCount());
        assertTrue(((TextView) row(files, 0).findViewById(R.id.tv_file_name)).getText().toString().endsWith("notes.pdf"));
        assertEquals("plan.pdf", ((TextView) row(files, 1).findViewById(R.id.tv_file_name)).getText().toString());
    }

    @Test
    public void editSceneWithNoNewImageRemovesTheDroppedFile() {
        String tag = "r" + SEQ.incrementAndGet();
        Categories cat = seedCategories(tag);
        logIn();
        // `publish` returns the id that `reviewStage` passes, so editing works on a passed scene.
        backend.reviewStage(publish(scene(cat, "Villa " + tag)), true);

        ReleaseCrewUpdateActivity one = editTheOnlyScene();
        click(one.findViewById(R.id.btn_next));
        ReleaseCrewTowUpdateActivity two = next(one, ReleaseCrewTowUpdateActivity.class);
        waitUntil(() -> text(two, R.id.tv_scene_type).equals(cat.subType) && text(two, R.id.tv_voltage).equals(cat.voltage));
        click(two.findViewById(R.id.tv_next));

        // the images stay as they are; the one file is removed
        ReleaseCrewThreeUpdateActivity three = next(two, ReleaseCrewThreeUpdateActivity.class);
        RecyclerView files = three.findViewById(R.id.rv_file);
        click(row(files, 0).findViewById(R.id.iv_close_file));
        // Removing the file updates the list at once, before anything is sent.
        assertEquals(0, files.getAdapter().getItemCount());
        click(three.findViewById(R.id.tv_commit));

        MyScenesActivity after = nextEventually(three, MyScenesActivity.class);
        RecyclerView list = list(after, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Both stored images survive a commit that adds no new image.
        assertEquals(2, ((MyScenesListAdapter) list.getAdapter()).getData().get(0).getPicUrlList().size());
        click(row(list, 0));
        MyScenesDetailActivity d = next(after, MyScenesDetailActivity.class);
        waitUntil(() -> text(d, R.id.tv_scene_name).equals("Villa " + tag));
        // With no files left, the detail screen sets no adapter on the file list at all.
        assertNull(((RecyclerView) d.findViewById(R.id.rv_file)).getAdapter());
    }

    @Test
    public void editGoesOnWithoutTheStoredSceneWhenItsLoadFailsAndShowsNoError() throws Exception {
        String tag = "f" + SEQ.incrementAndGet();
        seedCategories(tag);
        logIn();
        publish("Villa " + tag);
        MyScenesActivity a = Robolectric.buildActivity(MyScenesActivity.class).setup().get();
        RecyclerView all = list(a, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        click(row(all, 0).findViewById(R.id.ll_edit));

        // The connection drops while step one loads the stored scene; the user types the contact.
        int closed;
        // A free port is taken and released, leaving nothing to answer on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        HttpManager.getInstance().updateBaseUrl("http://127.0.0.1:" + closed);
        ReleaseCrewUpdateActivity one = next(a, ReleaseCrewUpdateActivity.class);
        // The loading dialog goes away when the stored-scene request ends, here by failing, so its
        // absence marks the end of that request.
        waitUntil(() -> {
            idle();
            return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing());
        });
        // The base URL goes back to the backend before step two, so only step one's load failed.
        HttpManager.getInstance().updateBaseUrl(backend.getBaseUrl());
        ((EditText) one.findViewById(R.id.et_name)).setText("Bo");
        ((EditText) one.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) one.findViewById(R.id.et_mailbox)).setText("bo@example.com");
        click(one.findViewById(R.id.btn_next));

        // Step two asks for the categories; their reply brings no error.
        int toasts = ShadowToast.shownToastCount();
        next(one, ReleaseCrewTowUpdateActivity.class);
        // A fixed 1.5-second wall-clock window while the looper drains gives the replies time to
        // arrive before the count is compared.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> {
            idle();
            return System.currentTimeMillis() > end;
        });
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    // ---------------------------------------------------------------- helpers

    static class Categories {
        /**
         * Each name goes with the backend id returned when it was added; steps and details show
         * names, while scenes store ids.
         */
        String filmType, style, mainType, subType, space, freeTime, voltage;
        long filmTypeId, styleId, mainTypeId, subTypeId, spaceId, freeTimeId, voltageId;
    }

    /** Categories of every kind step two offers, with names unique to the test. */
    private static Categories seedCategories(String tag) {
        Categories c = new Categories();
        // Each assignment inside the call records the name while `addCategory` returns its id.
        c.filmTypeId = backend.addCategory("filmType", c.filmType = "Series " + tag);
        c.styleId = backend.addCategory("stageStyle", c.style = "Modern " + tag);
        c.mainTypeId = backend.addCategory("stageMainType", c.mainType = "Home " + tag);
        c.subTypeId = backend.addSubCategory(c.mainTypeId, c.subType = "Kitchen " + tag);
        // A second subtype under the same main type means `multi` must tick the right row by its
        // label, not just the only row.
        backend.addSubCategory(c.mainTypeId, "Hall " + tag);
        c.spaceId = backend.addCategory("space", c.space = "Small " + tag);
        c.freeTimeId = backend.addCategory("freeTime", c.freeTime = "Weekends " + tag);
        c.voltageId = backend.addCategory("voltage", c.voltage = "220V " + tag);
        return c;
    }

    /** Publishes a scene as step three does: its entity as JSON through the app's publish model; returns its id. */
    private static long publish(String name) {
        PublicCrewEntity entity = new PublicCrewEntity();
        entity.setName(name);
        entity.setPicUrlList(new ArrayList<>(Arrays.asList("pics/" + name + ".png")));
        return publish(entity);
    }

    private static long publish(PublicCrewEntity entity) {
        // A one-element array lets the anonymous callback set the id, and `waitUntil` polls until
        // `onSuccess` fills it.
        String[] id = new String[1];
        new ScenesPublishModel().requestPublishScene(JSON.toJSONString(entity), new ResponseCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity data) {
                id[0] = data.getStringData();
            }

            @Override
            public void onFailureWithMessage(String message) {
                // A failed publish throws `AssertionError` inside the callback instead of leaving
                // the wait to poll.
                throw new AssertionError(message);
            }
        });
        waitUntil(() -> id[0] != null);
        // The reply carries the new id as a string, so a non-numeric reply fails here with
        // `NumberFormatException`.
        return Long.parseLong(id[0]);
    }

    /** A complete scene as the three steps build it, with two images and one attachment. */
    private static PublicCrewEntity scene(Categories cat, String name) {
        PublicCrewEntity e = new PublicCrewEntity();
        e.setUserName("Ann");
        e.setTelephone("13900000000");
        e.setMail("ann@example.com");
        e.setName(name);
        // The entity stores single choices as id strings and multi-choices as lists of int, so the
        // long ids are converted to match.
        e.setStageArea(String.valueOf(cat.spaceId));
        e.setFilmTypeId(new ArrayList<>(Arrays.asList((int) cat.filmTypeId)));
        e.setStageMainTypeId(String.valueOf(cat.mainTypeId));
        e.setStageSubTypeId(new ArrayList<>(Arrays.asList((int) cat.subTypeId)));
        e.setStageStyleId(new ArrayList<>(Arrays.asList((int) cat.styleId)));
        e.setCountry("China");
        e.setProvince("Guangdong");
        e.setCity("Shenzhen");
        e.setAddress("1 Harbour Road");
        e.setWorkTime(String.valueOf(cat.freeTimeId));
        e.setParking("3");
        e.setVoltage(String.valueOf(cat.voltageId));
        e.setStageDesc("Bright");
        e.setPicUrlList(new ArrayList<>(Arrays.asList("pics/" + name + "-1.png", "pics/" + name + "-2.png")));
        PublicCrewEntity.FileUrlListBean file = new PublicCrewEntity.FileUrlListBean();
        file.setFileName("plan.pdf");
        file.setFileUrl("files/" + name + ".pdf");
        e.setFileUrlList(new ArrayList<>(Arrays.asList(file)));
        return e;
    }

    /** My scenes, edit on its only scene: step one once the stored scene has filled it. */
    private static ReleaseCrewUpdateActivity editTheOnlyScene() {
        MyScenesActivity a = Robolectric.buildActivity(MyScenesActivity.class).setup().get();
        RecyclerView all = list(a, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 1);
        click(row(all, 0).findViewById(R.id.ll_edit));
        ReleaseCrewUpdateActivity one = next(a, ReleaseCrewUpdateActivity.class);
        // The stored name "Ann" showing up means step one has been filled from the loaded scene.
        waitUntil(() -> text(one, R.id.et_name).equals("Ann"));
        return one;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void fillStepTwo(Activity two, Categories cat, String name) {
        // Categories load asynchronously, so the area picker is opened and closed on each poll
        // until it offers the seeded area.
        waitUntil(() -> shown(two, R.id.ll_area, cat.space));
        ((EditText) two.findViewById(R.id.et_crew_name)).setText(name);
        pick(two, R.id.ll_area, cat.space);
        multi(two, R.id.ll_tv_series, cat.filmType);
        pick(two, R.id.ll_video_classification, cat.mainType);
        multi(two, R.id.ll_scene_type, cat.subType);
        multi(two, R.id.ll_scene_style, cat.style);
        ((EditText) two.findViewById(R.id.et_country)).setText("China");
        ((EditText) two.findViewById(R.id.et_province)).setText("Guangdong");
        ((EditText) two.findViewById(R.id.et_city)).setText("Shenzhen");
        ((EditText) two.findViewById(R.id.et_address_detail)).setText("1 Harbour Road");
        pick(two, R.id.ll_filming_time, cat.freeTime);
        ((EditText) two.findViewById(R.id.et_parking_space)).setText("3");
        pick(two, R.id.ll_voltage, cat.voltage);
        ((EditText) two.findViewById(R.id.et_project_description)).setText("Bright loft");
    }

    /** Opens a picker and checks whether it offers the label, then closes it. */
    private static boolean shown(Activity a, int opener, String label) {
        click(a.findViewById(opener));
        Dialog d = ShadowDialog.getLatestDialog();
        // The first NumberPicker found in the dialog's view tree is taken as the wheel.
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class).get(0);
        d.dismiss();
        return Arrays.asList(wheel.getDisplayedValues()).contains(label);
    }

    /** Opens the picker behind the view, turns the wheel to the label and submits. */
    private static void pick(Activity a, int opener, String label) {
        click(a.findViewById(opener));
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class).get(0);
        // The label must be among the displayed values; using the list index as the value assumes
        // the wheel's minimum value is 0.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        wheel.setValue(index);
        // Only the button whose text matches `R.string.determine` is clicked, which submits the
        // chosen value.
        for (Button b : find(root, Button.class)) {
            if (b.getText().toString().equals(a.getString(R.string.determine))) {
                click(b);
            }
        }
    }

    /** Opens the multi-select dialog behind the view, ticks the labels and confirms. */
    private static void multi(Activity a, int opener, String... labels) {
        click(a.findViewById(opener));
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = d.findViewById(R.id.rv_list);
        for (String label : labels) {
            // The dialog's rows arrive asynchronously, so each label is waited for before its row
            // is tapped.
            waitUntil(() -> rowWithText(rv, label) != null);
            click(rowWithText(rv, label));
        }
        click(d.findViewById(R.id.tv_ok));
    }

    private static View rowWithText(RecyclerView rv, String text) {
        // The 4000-pixel height lets more rows be bound, so a label further down the list can
        // still be found as a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Each row's whole subtree is searched, so the label may sit in any nested TextView.
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (TextView tv : find(rv.getChildAt(i), TextView.class)) {
                if (tv.getText().toString().equals(text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * The index counts laid-out children, so it matches an adapter position only for rows bound
     * within the 4000-pixel height; rows beyond it return null.
     */
    private static View row(RecyclerView rv, int index) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildAt(index);
    }

    /** The list of one tab of MyScenesActivity: 0 all, 1 pending, 2 passed, 3 dismissed. */
    private static RecyclerView list(FragmentActivity a, int tab) {
        // The fragment manager's fragment order is taken as the tab order.
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.rv_list);
    }

    /** Taps the grid's add cell, then hands the images back as the gallery does, through the result PictureSelector reads. */
    private static void pickImages(Activity a, File... files) {
        RecyclerView grid = a.findViewById(R.id.rv_list);
        // The add cell is always the last item in the grid, so the tap uses item count minus one.
        click(row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.fiv));
        Intent gallery = shadowOf(a).getNextStartedActivity();
        List<LocalMedia> media = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setMimeType("image/png");
            media.add(m);
        }
        // `putIntentResult` packs the media list into the result intent the screen reads back
        // through PictureSelector.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        idle();
    }

    /** Picks, through the system picker, a document whose provider cannot hand over its content. */
    private static void pickOfflineFile(Activity a, String tag) {
        // The tag makes each test's URI distinct, so its registered stream does not clash with
        // another test's.
        Uri offline = Uri.parse("content://docs.example/document/" + tag);
        // The stream fails on its first read, so the screen cannot copy the document's content.
        shadowOf(a.getContentResolver()).registerInputStream(offline, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("the document is offline");
            }
        });
        click(a.findViewById(R.id.btn_open_file));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(offline));
    }

    private static File file(Activity a, String name, String content) throws Exception {
        // The SEQ prefix keeps two files with the same name from overwriting each other in the
        // cache directory.
        File f = new File(a.getCacheDir(), SEQ.incrementAndGet() + "-" + name);
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    /**
     * A depth-first walk that includes the root view, so results come back in view-tree order.
     */
    private static <T extends View> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    private static void click(View v) {
        // A missing view fails here with an assertion instead of a `NullPointerException`.
        assertNotNull(v);
        v.performClick();
        // Draining the looper runs the work posted by the click, such as starting screens, showing
        // dialogs or delivering results.
        idle();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Builds the activity the screen started last, which must be of the given class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // `getNextStartedActivity` takes the intent off the queue, so each started screen is built
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T nextEventually(Activity from, Class<T> type) {
        // `peekNextStartedActivity` leaves the intent in place, so `next` can still take it once
        // it appears.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }
}
