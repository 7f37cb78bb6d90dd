/*
 * Exercises the Me sub-screens: my collection, liked scenes, a folder's scenes, recommendations
 * and more services. Each flow logs in through TestRmApp.logIn and seeds its own stages, likes,
 * folders and needs on the shared backend. It then opens Me on a fresh MainActivity with the
 * agreement flag preset, clicks the entry and builds the started activity. Rows are reached
 * through item, which idles the looper and returns the laid-out row, and dialogs through
 * shownDialog. Changes that wait on a reply are polled with waitUntil; local ones are asserted at
 * once.
 */
package com.rm.retail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.rm.base.network.HttpManager;
import com.rm.base.util.PreferenceStore;
import com.rm.base.widget.dialog.LoadingDialog;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.home.view.ScenesDetailActivity;
import com.rm.retail.me.view.FavoriteSceneActivity;
import com.rm.retail.me.model.api.MyCollectModel;
import com.rm.retail.me.view.MoreServiceActivity;
import com.rm.retail.me.view.MyCollectActivity;
import com.rm.retail.me.view.RecommendActivity;
import com.rm.retail.me.view.RecommendChildActivity;
import com.rm.retail.me.view.ScenesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.colour;
import static com.rm.retail.TestRmApp.logIn;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me: my collection, favourite scenes, a folder's scenes, recommendations and more services. */
@RunWith(RobolectricTestRunner.class)
public class CollectRecommendServiceTest {

    /**
     * Suffixes group and service names so repeated runs on the shared backend add distinct ones.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    @Test
    public void myCollectionListsFoldersAndLikesThenAddsRenamesAndDeletesAFolder() {
        String account = logIn();
        // logIn returns the new account. Liking Loft gives the list the add cell at 0 and the
        // likes entry at 1, whose description ends in the like count, here 1.
        backend.addLike(account, addStage(account, "Loft"));
        MyCollectActivity collect = open(MyCollectActivity.class, openMeEntry(R.id.ll_my_collect));
        RecyclerView list = collect.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(getString(R.string.scenes) + 1, text(list, 1, R.id.tv_description));

        // The add cell: both fields are required.
        item(list, 0).performClick();
        Dialog add = shownDialog(R.id.et_scene_name);
        ((EditText) add.findViewById(R.id.et_crew_name)).setText("Crew A");
        add.findViewById(R.id.btn_commit).performClick();
        // With the scene name still empty, commit adds nothing. The count minus the two fixed rows
        // stays 0, checked without waiting.
        assertEquals(0, list.getAdapter().getItemCount() - 2);
        ((EditText) add.findViewById(R.id.et_scene_name)).setText("Kitchen");
        add.findViewById(R.id.btn_commit).performClick();
        // The new folder is appended as row 2 and titled with its crew name.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Crew A", text(list, 2, R.id.tv_scenes));

        // Edit mode: rename, then delete after the confirm.
        assertEquals(View.GONE, item(list, 2).findViewById(R.id.iv_edit).getVisibility());
        collect.findViewById(R.id.tv_edit).performClick();
        item(list, 2).findViewById(R.id.iv_edit).performClick();
        // The edit dialog differs from the add dialog by its delete button.
        Dialog edit = shownDialog(R.id.btn_delete);
        ((EditText) edit.findViewById(R.id.et_crew_name)).setText("Crew B");
        edit.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> "Crew B".equals(text(list, 2, R.id.tv_scenes)));
        item(list, 2).findViewById(R.id.iv_edit).performClick();
        shownDialog(R.id.btn_delete).findViewById(R.id.btn_delete).performClick();
        // Delete in the edit dialog only opens a confirm dialog; its tv_delete sends the deletion.
        Dialog confirm = shownDialog(R.id.tv_delete);
        assertEquals(getString(R.string.Confirm_deletion_of_your_crew),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void favouriteScenesListLikesAndRemoveOneAfterTheConfirm() {
        String account = logIn();
        backend.addLike(account, addStage(account, "Loft"));
        // Barn is liked after Loft and is expected first, so the likes list shows the latest like
        // at the top.
        backend.addLike(account, addStage(account, "Barn"));
        MyCollectActivity collect = open(MyCollectActivity.class, openMeEntry(R.id.ll_my_collect));
        RecyclerView folders = collect.findViewById(R.id.rv_list);
        waitUntil(() -> folders.getAdapter().getItemCount() == 2);
        // Row 1 is the likes entry, which opens FavoriteSceneActivity.
        item(folders, 1).performClick();
        FavoriteSceneActivity favourite = open(FavoriteSceneActivity.class, shadowOf(collect).getNextStartedActivity());
        RecyclerView list = favourite.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Barn", text(list, 0, R.id.tv_title));

        // Removing Barn after the confirm leaves only Loft.
        item(list, 0).findViewById(R.id.iv_delete).performClick();
        shownDialog(R.id.tv_delete).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Loft", text(list, 0, R.id.tv_title));
    }

    @Test
    public void aFolderGroupsItsScenesByTypeAndEditsTypesAndScenes() {
        String account = logIn();
        long loft = addStage(account, "Loft");
        // Loft is collected into a new folder, Crew A, with the type Kitchen, so the list shows
        // add, likes and this folder as row 2.
        backend.addCollect(backend.addScenario(account, "Crew A", "Kitchen"), loft);
        MyCollectActivity collect = open(MyCollectActivity.class, openMeEntry(R.id.ll_my_collect));
        RecyclerView folders = collect.findViewById(R.id.rv_list);
        waitUntil(() -> folders.getAdapter().getItemCount() == 3);
        item(folders, 2).performClick();
        Intent folder = shadowOf(collect).getNextStartedActivity();
        ScenesListActivity scenes = open(ScenesListActivity.class, folder);
        RecyclerView types = scenes.findViewById(R.id.rv_list);
        waitUntil(() -> types.getAdapter().getItemCount() == 1);
        assertEquals("Kitchen", text(types, 0, R.id.tv_title));
        // In a type's nested list, position 0 is the add cell and the scenes follow, so Loft is at
        // 1.
        assertEquals("Loft", text(item(types, 0).findViewById(R.id.rv_list), 1, R.id.tv_title));

        // A scene opens its detail; the add cell opens the Scenes tab.
        item(item(types, 0).findViewById(R.id.rv_list), 1).performClick();
        Intent detail = shadowOf(scenes).getNextStartedActivity();
        assertEquals(ScenesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The stage id travels as a string extra.
        assertEquals(String.valueOf(loft), detail.getStringExtra(ScenesDetailActivity.STAGE_ID));
        item(item(types, 0).findViewById(R.id.rv_list), 0).performClick();
        // The add cell's intent carries index 1; -1 is only the default when the extra is missing.
        assertEquals(1, shadowOf(scenes).getNextStartedActivity().getIntExtra("index", -1));

        // Add a type, rename the first one.
        scenes.findViewById(R.id.tv_add_scenes_type).performClick();
        Dialog add = shownDialog(R.id.et_scenes_category);
        ((EditText) add.findViewById(R.id.et_scenes_category)).setText("Hall");
        add.findViewById(R.id.btn_commit).performClick();
        // A new type is appended after the existing one, at position 1.
        waitUntil(() -> "Hall".equals(text(types, 1, R.id.tv_title)));
        item(types, 0).findViewById(R.id.iv_edit).performClick();
        Dialog edit = shownDialog(R.id.btn_delete);
        ((EditText) edit.findViewById(R.id.et_scenes_category)).setText("Big kitchen");
        edit.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> "Big kitchen".equals(text(types, 0, R.id.tv_title)));

        // Remove the scene, then delete the type "Hall", each after the confirm.
        item(item(types, 0).findViewById(R.id.rv_list), 1).findViewById(R.id.iv_delete).performClick();
        shownDialog(R.id.tv_delete).findViewById(R.id.tv_delete).performClick();
        // After the confirm, the nested list keeps only its add cell.
        waitUntil(() -> ((RecyclerView) item(types, 0).findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        // A type is deleted from its edit dialog's delete button, followed by the confirm.
        item(types, 1).findViewById(R.id.iv_edit).performClick();
        shownDialog(R.id.btn_delete).findViewById(R.id.btn_delete).performClick();
        shownDialog(R.id.tv_delete).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> types.getAdapter().getItemCount() == 1);
        assertEquals("Big kitchen", text(types, 0, R.id.tv_title));

        // The folder is deleted on another phone; opened from the list shown before, it says so.
        Map<String, String> params = new HashMap<>();
        // The folder id comes from the extra its row put on the intent. The deletion goes through
        // MyCollectModel outside any screen, so the collection still shows the row.
        params.put("scenarioId", folder.getStringExtra(ScenesListActivity.SCENARIO_ID));
        boolean[] deleted = new boolean[1];
        new MyCollectModel().requestDeleteScenario(params, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                deleted[0] = true;
            }
        });
        waitUntil(() -> deleted[0]);
        item(folders, 2).performClick();
        open(ScenesListActivity.class, shadowOf(collect).getNextStartedActivity());
        // Opening the removed folder must show the server's message as a toast.
        waitUntil(() -> "No such scenario".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recommendationsShowTheEmptyTextThenScenesByGroupToCollectLikeAndOpen() {
        String account = logIn();
        MainActivity main = openMe();
        main.findViewById(R.id.ll_recommend).performClick();
        RecommendActivity none = open(RecommendActivity.class, shadowOf(main).getNextStartedActivity());
        TextView emptyText = none.findViewById(R.id.tv_content);
        // With no need for this account the list stays empty; waiting for isShown covers the
        // reply.
        waitUntil(emptyText::isShown);
        assertEquals(getString(R.string.No_recommendation_at_this_time), emptyText.getText().toString());

        JSONObject need = new JSONObject();
        need.put("filmName", "Film X");
        long reqId = backend.addNeed(account, need);
        // Two stages in different main-type groups are recommended for the need. Stage Other sits
        // in folder Crew A, type Kitchen, which gives the collect dialog below a target, and it is
        // not one of the recommendations.
        String group = "Home " + SEQ.incrementAndGet();
        long loft = addStage(account, "Loft", backend.addCategory("stageMainType", group));
        backend.addRecommendation(reqId, loft);
        backend.addRecommendation(reqId, addStage(account, "Barn", backend.addCategory("stageMainType", group + "b")));
        backend.addCollect(backend.addScenario(account, "Crew A", "Kitchen"), addStage(account, "Other"));
        main.findViewById(R.id.ll_recommend).performClick();
        RecommendActivity recommend = open(RecommendActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView needs = recommend.findViewById(R.id.rv_list);
        waitUntil(() -> needs.getAdapter().getItemCount() == 1);
        assertEquals("Film X", text(needs, 0, R.id.tv_scenes));
        // The description ends with the number of recommended stages, 2.
        assertEquals(getString(R.string.scenes) + 2, text(needs, 0, R.id.tv_description));
        item(needs, 0).performClick();
        RecommendChildActivity child = open(RecommendChildActivity.class, shadowOf(recommend).getNextStartedActivity());
        RecyclerView groups = child.findViewById(R.id.rv_list);
        waitUntil(() -> groups.getAdapter().getItemCount() == 2);
        // Groups follow the main types, with group first and group + "b" second.
        assertEquals(group, text(groups, 0, R.id.tv_title));
        // A scene's description is the Numbering label followed by the stage id.
        assertEquals(getString(R.string.Numbering) + loft, text(item(groups, 0).findViewById(R.id.rv_list), 0, R.id.tv_description));

        // Collect into the folder's type through the collect dialog.
        View collectIcon = item(item(groups, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_collect);
        collectIcon.performClick();
        // The collect dialog is recognised by its reset button.
        Dialog dialog = shownDialog(R.id.btn_reset);
        RecyclerView folders = dialog.findViewById(R.id.rv_scenes_detail);
        // Polled until the folders have loaded into the dialog's list.
        waitUntil(() -> text(folders, 0, R.id.tv_scene_name) != null);
        // Expanding the folder title lists its types. Choosing the first and pressing OK collects
        // the scene, after which the row's icon turns selected.
        item(folders, 0).findViewById(R.id.ll_crew_title).performClick();
        item(item(folders, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.ll_layout).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> item(item(groups, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_collect).isSelected());

        // Like through the same dialog; reopened, it shows the like.
        item(item(groups, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_collect).performClick();
        // ll_add_like likes the scene from the same dialog.
        shownDialog(R.id.btn_reset).findViewById(R.id.ll_add_like).performClick();
        waitUntil(() -> getString(R.string.Favorite_scene_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // Waits for any loading dialog to close before the row is clicked again.
        waitUntil(CollectRecommendServiceTest::noLoadingDialog);
        item(item(groups, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.iv_collect).performClick();
        // dialog is the instance found earlier, so reopening reuses it, and it must now show the
        // like selected.
        waitUntil(() -> dialog.findViewById(R.id.iv_like_scenes).isSelected());

        // A scene opens its detail.
        item(item(groups, 0).findViewById(R.id.rv_list), 0).performClick();
        Intent detail = shadowOf(child).getNextStartedActivity();
        assertEquals(ScenesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(loft), detail.getStringExtra(ScenesDetailActivity.STAGE_ID));
    }

    @Test
    public void moreServicesHaveATabAndASectionEachThatScrollAndSelectEachOther() throws Exception {
        // With no services at all (a new backend has none), the page opens empty.
        Intent entry = openMeEntry(R.id.ll_more_service);
        // The Me entry is taken on the shared backend, but this page is pointed at a new
        // BackendServer on port 0, a free port, which has no services. The base URL is switched
        // back below.
        HttpManager.getInstance().updateBaseUrl(new BackendServer().start(0).getBaseUrl());
        // The (empty) answer comes before the page's first layout.
        ActivityController<MoreServiceActivity> page = Robolectric.buildActivity(MoreServiceActivity.class, entry)
                .create().start().resume();
        waitUntil(CollectRecommendServiceTest::noLoadingDialog);
        page.visible();
        shadowOf(page.get().getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((TabLayout) page.get().findViewById(R.id.tl_top)).getTabCount());
        HttpManager.getInstance().updateBaseUrl(backend.getBaseUrl());

        // Three services, each with its own picture colour. Other runs may have added more, hence
        // >= 3 and the use of the last index, which holds Catering, added last.
        backend.addMoreService("Transport " + SEQ.incrementAndGet(), "Vans and drivers.", "", Collections.singletonList(backend.addPicture("service/t.png", 0x3F7FBF)));
        backend.addMoreService("Lighting " + SEQ.incrementAndGet(), "Lamps and crew.", "", Collections.singletonList(backend.addPicture("service/l.png", 0x7F3FBF)));
        backend.addMoreService("Catering " + SEQ.incrementAndGet(), "Meals on set.", "", Collections.singletonList(backend.addPicture("service/c.png", 0xBF9F3F)));
        MoreServiceActivity services = open(MoreServiceActivity.class, openMeEntry(R.id.ll_more_service));
        TabLayout tabs = services.findViewById(R.id.tl_top);
        ViewGroup sections = services.findViewById(R.id.container);
        waitUntil(() -> tabs.getTabCount() >= 3);
        int last = tabs.getTabCount() - 1;
        // There is one section per tab, in the same order.
        assertEquals(tabs.getTabCount(), sections.getChildCount());
        assertTrue(tabTitle(tabs, last).getText().toString().startsWith("Catering"));
        assertEquals(tabTitle(tabs, last).getText(), ((TextView) sections.getChildAt(last).findViewById(R.id.tv_title)).getText());

        // Each section shows its picture; each one that comes in makes its section taller.
        waitUntil(() -> colour(sections.getChildAt(last).findViewById(R.id.iv_image)) == 0xFFBF9F3F);
        // The other sections only need some picture drawn.
        for (int i = 0; i < last; i++) {
            ImageView picture = sections.getChildAt(i).findViewById(R.id.iv_image);
            waitUntil(() -> colour(picture) != 0);
        }

        // A tab scrolls to its section; the user's scroll selects the tab of the section on top.
        ScrollView scroll = services.findViewById(R.id.scrollView);
        tabs.getTabAt(last).select();
        // A frame after the smooth scroll has run its course.
        shadowOf(services.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll applies the scroller's final position, so getScrollY reads where the
        // smooth scroll ended.
        scroll.computeScroll();
        assertEquals(sections.getChildAt(last).getTop(), scroll.getScrollY());
        // The down event first makes the following scrollTo count as the user's scroll.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // One pixel past the top of the second-to-last section puts that section on top.
        scroll.scrollTo(0, sections.getChildAt(last - 1).getTop() + 1);
        // A selected tab is told apart by its title colour color_a32325.
        int red = ContextCompat.getColor(services, R.color.color_a32325);
        assertEquals(red, tabTitle(tabs, last - 1).getCurrentTextColor());
        assertNotEquals(red, tabTitle(tabs, last).getCurrentTextColor());

        // A tab tapped after the user's scroll is the only one selected, the tab the tabs hold as
        // selected as well.
        tabs.getTabAt(0).select();
        // The tapped tab turns red at once and the one the scroll selected loses it.
        assertEquals(red, tabTitle(tabs, 0).getCurrentTextColor());
        assertNotEquals(red, tabTitle(tabs, last - 1).getCurrentTextColor());
        // The round is repeated from the other side: a user scroll to the last section, then a tap
        // on tab 0 must take the colour from the last tab.
        shadowOf(services.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll();
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        scroll.scrollTo(0, sections.getChildAt(last).getTop() + 1);
        assertEquals(red, tabTitle(tabs, last).getCurrentTextColor());
        tabs.getTabAt(0).select();
        assertEquals(red, tabTitle(tabs, 0).getCurrentTextColor());
        assertNotEquals(red, tabTitle(tabs, last).getCurrentTextColor());
    }

    // ---------------------------------------------------------------- helpers

    private static TextView tabTitle(TabLayout tabs, int index) {
        // Titles live in each tab's custom view, not the tab's own text.
        return tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_title);
    }

    private static long addStage(String account, String name) {
        // A stage made without a main type gets a null stageMainTypeId.
        return addStage(account, name, null);
    }

    private static long addStage(String account, String name, Long mainTypeId) {
        JSONObject in = new JSONObject();
        in.put("name", name);
        in.put("stageMainTypeId", mainTypeId);
        in.put("city", "Shenzhen");
        // Returns the id the backend gives the new stage.
        return backend.addStage(account, in);
    }

    /** MainActivity on its Me tab. */
    private static MainActivity openMe() {
        // Presetting is_protocol to 1 keeps the agreement dialog from opening over Me.
        PreferenceStore.getInstance().put("is_protocol", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_bottom)).getTabAt(3).select();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    /** Opens the Me tab, clicks the entry and returns the intent it starts. */
    private static Intent openMeEntry(int entryId) {
        MainActivity main = openMe();
        main.findViewById(entryId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * True once no LoadingDialog is showing, so it can serve as a waitUntil condition.
     */
    private static boolean noLoadingDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof LoadingDialog) {
                return false;
            }
        }
        return true;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A wrong target fails here with both class names rather than later inside the built
        // screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Dialog shownDialog(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        // Failing here names the missing view id instead of leaving a null for the caller.
        throw new AssertionError("no dialog with view " + viewId);
    }

    /** The row's view once the list has laid it out. */
    private static View item(View list, int position) {
        // Idling first lets the list lay out after adapter changes. A position not laid out yet
        // gives null, which text passes on so waitUntil keeps polling.
        shadowOf(list.getContext().getMainLooper()).idle();
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View list, int position, int viewId) {
        View item = item(list, position);
        return item == null ? null : ((TextView) item.findViewById(viewId)).getText().toString();
    }

    private static String getString(int id) {
        // Resolved through the application, so the string follows the current app language.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
