/*
 * Drives the Scenes tab of MainActivity end to end under Robolectric against the shared test
 * backend from TestRmApp. Each test seeds accounts, categories and reviewed scenes there, opens
 * the tab, then clicks views and waits for the list to settle. The fields main and scenes are set
 * by openScenesTab and read by every other helper, so it must run before search, list, row or
 * refreshState. All waiting goes through await, which advances the main looper in 20 ms steps so
 * animations and replies can finish. Scene names carry a digit-free tag from words, so each test's
 * search finds only its own scenes.
 */
package com.rm.retail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.scenes.model.entity.SubcategoryEntity;
import com.rm.retail.scenes.model.entity.TypeEntity;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.home.view.ScenesDetailActivity;
import com.rm.retail.me.view.LoginActivity;
import com.rm.retail.scenes.view.ScenesFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScenesTabTest {

    /**
     * Set by openScenesTab; its looper is what await advances and its services are what the
     * keyboard checks read.
     */
    private MainActivity main;
    /**
     * Root view of the ScenesFragment found in openScenesTab; every lookup of the search box,
     * list, filters and refresh layout starts here.
     */
    private View scenes;

    @Test
    public void keywordSearchShowsMatchingRowsAndEmptyState() {
        String owner = newAccount();
        String tag = words();
        // The returned id is the scene number the list prints as "No. <id>", and searching by it
        // must find exactly this one scene.
        long loft = publish(owner, tag + " loft", scene("picUrlList", Arrays.asList("pics/loft-1.png", "pics/loft-2.png")));
        publish(owner, tag + " garden", scene());
        openScenesTab();

        // The id holds only digits while every name holds only letters after words, so the one-row
        // result shows the search matches the number.
        search(String.valueOf(loft));
        await(() -> refreshState() == RefreshState.None && list().getAdapter().getItemCount() == 1);
        // the search key puts the keyboard away
        assertFalse(shadowOf(main.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        View row = row(0);
        assertEquals(tag + " loft", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("No. " + loft, ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        // Glide stores its target under this tag when a load is started, so a non-null tag shows
        // the first picture was requested.
        assertNotNull(row.findViewById(R.id.iv_image).getTag(R.id.glide_custom_view_target_tag));
        // The row starts unselected because no user is logged in and nothing was collected.
        assertFalse(row.findViewById(R.id.iv_collect).isSelected());
        assertEquals(View.GONE, emptyView().getVisibility());

        // No scene carries this name, so the list empties and the no-data view must replace it.
        search(tag + " nowhere");
        await(() -> list().getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, emptyView().getVisibility());
    }

    @Test
    public void filtersNarrowTheListAndResetClearsThem() {
        String tag = words();
        // Each top category gets its own sub categories, and the panels list them as the second
        // level, e.g. two cities under the country.
        long country = backend.addCategory("area", tag + " land");
        long city = backend.addSubCategory(country, tag + " town");
        backend.addSubCategory(country, tag + " village");
        long series = backend.addCategory("filmType", tag + " series");
        long mainType = backend.addCategory("stageMainType", tag + " home");
        long subType = backend.addSubCategory(mainType, tag + " kitchen");
        long style = backend.addCategory("stageStyle", tag + " retro");
        String owner = newAccount();
        // Only this scene sets every filter, so it is the single row left once style is also
        // applied at the end.
        publish(owner, tag + " match", scene("country", tag + " land", "city", tag + " town",
                "filmTypeId", Arrays.asList(series), "stageMainTypeId", mainType,
                "stageSubTypeId", Arrays.asList(subType), "stageStyleId", Arrays.asList(style)));
        // Shares the country and main type with the match but not the city, series, sub type or
        // style, so it survives only the coarser filters.
        publish(owner, tag + " village house", scene("country", tag + " land", "city", tag + " village",
                "stageMainTypeId", mainType));
        // Carries the tag but a different country, so only the area filter removes it.
        publish(owner, tag + " elsewhere", scene("country", "Nowhere"));
        openScenesTab();
        search(tag);
        // Three rows are the starting count every reset must return to.
        await(() -> refreshState() == RefreshState.None && list().getAdapter().getItemCount() == 3);

        // area: the country alone, then one of its cities
        scenes.findViewById(R.id.ll_area).performClick();
        View area = popupPanel();
        // Choosing the country loads its two cities; the country alone keeps the match and the
        // village house, hence 2 rows next.
        tapMain(area, tag + " land", 2);
        applyFilter(area, 2);
        scenes.findViewById(R.id.ll_area).performClick();
        // The panel keeps the country picked earlier, so ticking the town narrows to the one scene
        // in that city.
        tap((RecyclerView) area.findViewById(R.id.rv_tow), tag + " town");
        applyFilter(area, 1);
        scenes.findViewById(R.id.ll_area).performClick();
        area.findViewById(R.id.tv_reset).performClick();
        // Reset drops both levels, and all three tagged scenes come back.
        applyFilter(area, 3);

        scenes.findViewById(R.id.ll_tv_series).performClick();
        View seriesPanel = popupPanel();
        tap((RecyclerView) seriesPanel.findViewById(R.id.rv_list), tag + " series");
        applyFilter(seriesPanel, 1);
        scenes.findViewById(R.id.ll_tv_series).performClick();
        seriesPanel.findViewById(R.id.tv_reset).performClick();
        applyFilter(seriesPanel, 3);

        // classification: the main type, then one of its sub types
        scenes.findViewById(R.id.ll_classification).performClick();
        View classify = popupPanel();
        // The home type has one sub type, kitchen; both the match and the village house use home,
        // hence 2 rows after applying.
        tapMain(classify, tag + " home", 1);
        applyFilter(classify, 2);
        scenes.findViewById(R.id.ll_classification).performClick();
        tap((RecyclerView) classify.findViewById(R.id.rv_tow), tag + " kitchen");
        applyFilter(classify, 1);
        scenes.findViewById(R.id.ll_classification).performClick();
        classify.findViewById(R.id.tv_reset).performClick();
        applyFilter(classify, 3);

        scenes.findViewById(R.id.ll_style).performClick();
        View stylePanel = popupPanel();
        tap((RecyclerView) stylePanel.findViewById(R.id.rv_list), tag + " retro");
        // Filters from different panels combine: after each reset only style is active, and only
        // the match has it.
        applyFilter(stylePanel, 1);
        assertEquals(tag + " match", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void loadMoreFetchesPagesOfFifteenAndRefreshStartsOver() {
        String tag = words();
        String owner = newAccount();
        // Seventeen scenes give one full page of fifteen plus a second page of two.
        for (int i = 0; i < 17; i++) {
            publish(owner, tag + " " + i, scene());
        }
        openScenesTab();
        search(tag);
        await(() -> refreshState() == RefreshState.None && list().getAdapter().getItemCount() == 15);
        SmartRefreshLayout refresh = scenes.findViewById(R.id.refreshLayout);

        assertTrue(refresh.autoLoadMore());
        assertNotEquals(RefreshState.None, refreshState());
        await(() -> refreshState() == RefreshState.None && list().getAdapter().getItemCount() == 17);
        // The last row is the oldest scene, so the list is ordered newest first.
        assertEquals(tag + " 0", ((TextView) row(16).findViewById(R.id.tv_title)).getText().toString());
        // A third page is asked for, but it brings nothing and the count stays at seventeen.
        assertTrue(refresh.autoLoadMore());
        assertNotEquals(RefreshState.None, refreshState());
        await(() -> refreshState() == RefreshState.None);
        assertEquals(17, list().getAdapter().getItemCount());

        publish(owner, tag + " newest", scene());
        refresh.autoRefresh();
        // A refresh reloads from the first page, so eighteen scenes give fifteen rows again, the
        // new scene at the top.
        await(() -> refreshState() == RefreshState.None && list().getAdapter().getItemCount() == 15);
        assertEquals(tag + " newest", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void collectFromTheListAsksForLoginThenMarksTheRow() throws Exception {
        String tag = words();
        long id = publish(newAccount(), tag + " studio", scene());
        openScenesTab();
        search(tag);
        await(() -> list().getAdapter().getItemCount() == 1);

        // Without a session cookie the collect button opens LoginActivity instead of the dialog.
        tap(row(0).findViewById(R.id.iv_collect));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(collectDialog());

        // A real token from the backend makes the app treat the user as logged in, so the same tap
        // now opens the collect dialog.
        SessionManager.getInstance().setCookie(token(newAccount()));
        tap(row(0).findViewById(R.id.iv_collect));
        Dialog dialog = collectDialog();
        RecyclerView folders = dialog.findViewById(R.id.rv_scenes_detail);
        // The dialog fills its title from the scene asynchronously; waiting for it ensures the
        // dialog has loaded before folders are added.
        await(() -> ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString().equals(tag + " studio"));
        // a new scenario folder, then a scene type in it, ticked
        tap(dialog.findViewById(R.id.ll_crew_title));
        ((EditText) dialog.findViewById(R.id.et_crew_name)).setText(tag + " folder");
        tap(dialog.findViewById(R.id.tv_crew_name));
        // Creating the folder reloads the folder list, which must then hold the one new folder.
        await(() -> folders.getAdapter().getItemCount() == 1);
        View folder = row(folders, 0);
        tap(folder.findViewById(R.id.ll_crew_title));
        tap(folder.findViewById(R.id.ll_add));
        ((EditText) folder.findViewById(R.id.et_scenes_name)).setText("Kitchen");
        tap(folder.findViewById(R.id.tv_scenes_name));
        // The added scene type reaches the folder's data only after a reload, which is why the row
        // is fetched again below rather than reused.
        await(() -> ((ScenarioAndStageEntity) list(folders).get(0)).getStageTypeList().size() == 1);
        // the folder stays open over the reload
        assertEquals(View.VISIBLE, row(folders, 0).findViewById(R.id.ll_scenes).getVisibility());
        // Ticks the new scene type inside the open folder before confirming.
        tap(row((RecyclerView) row(folders, 0).findViewById(R.id.rv_list), 0).findViewById(R.id.ll_layout));
        tap(dialog.findViewById(R.id.btn_ok));
        // The list row turns selected only after the collect request succeeds.
        await(() -> row(0).findViewById(R.id.iv_collect).isSelected());
        assertEquals(main.getString(R.string.Favorite_scene_successfully), ShadowToast.getTextOfLatestToast());

        tap(row(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ScenesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the scene id as a String extra, not a long.
        assertEquals(String.valueOf(id), detail.getStringExtra(ScenesDetailActivity.STAGE_ID));
    }

    // ---------------------------------------------------------------- helpers

    /** From the launcher through the splash to MainActivity, then the Scenes tab, its first load done. */
    private void openScenesTab() {
        // The opened activity must be kept in main before any other helper is used.
        main = TestRmApp.startMain().get();
        // The keyboard's actions reach the app as key events, which go only to a focused window.
        ((ShadowViewRootImpl) Shadow.extract(main.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        TabLayout tabs = main.findViewById(R.id.tl_bottom);
        // Tab 1 of the bottom bar shows the Scenes fragment.
        tabs.getTabAt(1).view.performClick();
        // The last ScenesFragment found supplies the view; if none is attached, scenes stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScenesFragment) {
                scenes = f.getView();
            }
        }
        // The first load needs at least one scene on the backend, which the test published
        // beforehand.
        await(() -> list().getAdapter().getItemCount() > 0 && refreshState() == RefreshState.None);
    }

    /** Types the words on the keyboard and presses its search key. */
    private void search(String words) {
        EditText et = scenes.findViewById(R.id.et_search);
        // Focus plus the shown keyboard let the later check see the search action hide it.
        et.requestFocus();
        main.getSystemService(InputMethodManager.class).showSoftInput(et, 0);
        et.setText(words);
        // Calls the editor action directly, as the keyboard's search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Lets the clock run (the refresh layout animates) until the condition holds. */
    private void await(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll moves the looper clock 20 ms; how long polling may last is up to
            // waitUntil.
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private RefreshState refreshState() {
        return ((SmartRefreshLayout) scenes.findViewById(R.id.refreshLayout)).getState();
    }

    private View emptyView() {
        return ((LoadBaseView) scenes.findViewById(R.id.lb_view)).getNoDataView();
    }

    private RecyclerView list() {
        return scenes.findViewById(R.id.rv_list);
    }

    private View row(int position) {
        return row(list(), position);
    }

    /** The filter panel the popup shows now. */
    private View popupPanel() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The panel is the first child inside ll_layout of the popup's content.
        return ((ViewGroup) popup.getContentView().findViewById(R.id.ll_layout)).getChildAt(0);
    }

    /** OK in the panel closes the popup; the list then holds the rows left. */
    private void applyFilter(View panel, int rows) {
        panel.findViewById(R.id.tv_ok).performClick();
        // Checks the latest popup, which is the one just shown by the panel's filter button.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        await(() -> refreshState() == RefreshState.None && list().getAdapter().getItemCount() == rows);
    }

    /** A tap reaches only a view the user can see. */
    private static void tap(View view) {
        // Fails fast if the view is hidden, e.g. a collapsed folder row, so a test cannot tap what
        // a user could not reach.
        assertTrue(view.isShown());
        view.performClick();
    }

    /**
     * Taps the main entry of a two-level panel and waits for the sub list the tap asks for. The
     * panel may already show as many rows, for the first entry of all, loaded when the tab opened:
     * the rows must be new ones, or the reply could still replace a sub row the test ticks next.
     */
    private void tapMain(View panel, String name, int subRows) {
        RecyclerView sub = panel.findViewById(R.id.rv_tow);
        // Keeps the current first row by reference; the wait compares identity, since a reload
        // builds new objects even for equal names.
        Object before = list(sub).isEmpty() ? null : list(sub).get(0);
        tap((RecyclerView) panel.findViewById(R.id.rv_one), name);
        // With 2 sub rows already shown, the size alone would pass at once; the identity check
        // waits for the reply to this tap.
        await(() -> list(sub).size() == subRows && list(sub).get(0) != before);
    }

    /** Taps the row of a filter list that shows the name. */
    private void tap(RecyclerView rv, String name) {
        List<?> items = list(rv);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Two-level panels hold SubcategoryEntity items; any item that is not a TypeEntity is
            // cast to SubcategoryEntity.
            String itemName = item instanceof TypeEntity ? ((TypeEntity) item).getName() : ((SubcategoryEntity) item).getName();
            if (name.equals(itemName)) {
                row(rv, i).performClick();
                return;
            }
        }
        // No row with that name means the category did not load, and the test fails here.
        throw new AssertionError("no row " + name);
    }

    private static List<?> list(RecyclerView rv) {
        // Reads the adapter's backing list, not the laid out rows, so off-screen items count too.
        return ((MultiItemTypeAdapter<?>) rv.getAdapter()).getData();
    }

    private static Dialog collectDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only the collect dialog holds rv_scenes_detail; the first showing match is returned.
            if (dialog.isShowing() && dialog.findViewById(R.id.rv_scenes_detail) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Logs the account in at the backend; the token is what the app's login saves. */
    private static String token(String account) throws Exception {
        // Uses the same password newAccount registers, so any account from it can log in.
        URL url = new URL(backend.getBaseUrl() + "/api/auth/loginForC?account=" + account + "&password=secret123");
        try (InputStream in = url.openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("token");
        }
    }

    /** The laid out row at the position. */
    private static View row(RecyclerView rv, int position) {
        // Scrolls, measures and lays out at a fixed 1080 by 1920, because Robolectric lays nothing
        // out alone and the holder lookup only finds bound rows.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Returns the item view of that holder; a position that is still not laid out makes the
        // holder null.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Unique words without digits, so that no scene number matches them. */
    private static String words() {
        StringBuilder sb = new StringBuilder("Scene");
        for (char c : String.valueOf(System.nanoTime()).toCharArray()) {
            // Maps each digit to a letter, e.g. a clock of 1203 gives "Scenebcad".
            sb.append((char) ('a' + c - '0'));
        }
        return sb.toString();
    }

    private static String newAccount() {
        // Takes eight digits of the clock after a three-digit prefix, giving an eleven-character
        // account.
        String account = "139" + String.valueOf(System.nanoTime()).substring(4, 12);
        backend.addUser(account, "secret123");
        return account;
    }

    private static Map<String, Object> scene(Object... keysAndValues) {
        Map<String, Object> in = new HashMap<>();
        // Reads key and value pairs; an odd count leaves the last key without a value and the read
        // at i + 1 throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            in.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return in;
    }

    /** A live scene of the owner. */
    private static long publish(String owner, String name, Map<String, Object> in) {
        // Writes the name into the given map, so the caller's map changes too.
        in.put("name", name);
        long id = backend.publishStage(owner, in);
        // Approving the review is what makes the scene live, so it appears in searches and
        // filters.
        backend.reviewStage(id, true);
        return id;
    }
}
