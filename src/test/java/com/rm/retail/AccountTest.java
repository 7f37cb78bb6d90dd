/*
 * Drives the account screens end to end under Robolectric. Each flow starts MainActivity through
 * TestRmApp and switches to the Me tab, which sends a user with no session to LoginActivity. From
 * there the flow types into fields and clicks views, while TestRmApp's backend holds users, issues
 * codes and answers the app's requests. Checks that depend on a reply poll with waitUntil. Started
 * activities are read back from the shadows and built by hand. SessionManager's cookie and user
 * are the shared state checked after each step, and the language is put back to English after
 * every test.
 */
package com.rm.retail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rm.base.util.locale.LocaleManager;
import com.rm.retail.app.api.ResponseCallback;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.me.model.api.MeModel;
import com.rm.retail.me.view.BindAccountActivity;
import com.rm.retail.me.view.FindPasswordActivity;
import com.rm.retail.me.view.LanguageSelectActivity;
import com.rm.retail.me.view.LanguageSetActivity;
import com.rm.retail.me.view.LoginActivity;
import com.rm.retail.me.view.MessageListActivity;
import com.rm.retail.me.view.MoreServiceActivity;
import com.rm.retail.me.view.MyCollectActivity;
import com.rm.retail.me.view.MyNeedActivity;
import com.rm.retail.me.view.MyScenesActivity;
import com.rm.retail.me.view.PresentInfoActivity;
import com.rm.retail.me.view.RecommendActivity;
import com.rm.retail.me.view.RegisterActivity;
import com.rm.retail.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import static com.rm.retail.TestRmApp.backend;
import static com.rm.retail.TestRmApp.colour;
import static com.rm.retail.TestRmApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, from the app's start through the screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Seeded from nanoTime mod 100000000, so the seed has at most 8 digits. With a seed of
     * 12345678, the first "139" + incrementAndGet gives 13912345679. Each call yields a new
     * number, so accounts made in different tests on the shared backend differ.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 100000000L);

    /**
     * Set by startMain. After login or registration starts another MainActivity, the tests keep
     * reading Me's views from this earlier instance, which is never rebuilt from the started
     * intent.
     */
    private MainActivity main;

    @Test
    public void registerByPhoneAndByMailLandsOnMainWithSession() {
        String phone = "139" + SEQ.incrementAndGet();
        // open asserts that the register button started RegisterActivity before building it from
        // that intent.
        RegisterActivity register = open(RegisterActivity.class, loginFromMe(), R.id.tv_btn_register);
        type(register, R.id.et_user_name, "not-an-account");
        click(register, R.id.tv_send_code);
        // Checked right after the click without waiting, so this refusal comes from the screen's
        // own check rather than from a reply.
        assertEquals(register.getString(R.string.Please_enter_mobile_number_email), ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_user_name, phone);
        click(register, R.id.tv_send_code);
        TextView sendCode = register.findViewById(R.id.tv_send_code);
        // The countdown starts once the reply comes in.
        waitUntil(() -> backend.lastCode(phone) != null && !sendCode.isEnabled());
        // Only the leading digits are compared, so the rest of the button text may vary.
        assertTrue(sendCode.getText().toString().startsWith("59"));

        type(register, R.id.et_code, backend.lastCode(phone));
        type(register, R.id.et_user_password, "123456");
        type(register, R.id.et_confirm_password, "123456");
        click(register, R.id.btn_next);
        // 123456 matches its confirmation but has no letters, so the screen refuses it at once.
        // abc123 below passes the rule.
        assertEquals(register.getString(R.string.Password_requires_English_and_numbers), ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_user_password, "abc123");
        type(register, R.id.et_confirm_password, "abc123");
        click(register, R.id.btn_next);
        // waitStarted polls until the registration reply has started an activity and returns that
        // intent.
        assertEquals(MainActivity.class.getName(), waitStarted(register).getComponent().getClassName());
        assertTrue(SessionManager.getInstance().hasCookie());
        // Me reloads the user on the registration's bus event; that reply comes in first.
        TextView name = main.findViewById(R.id.tv_user_name);
        waitUntil(() -> phone.equals(name.getText().toString()));

        // By mail, on a fresh register screen; a wrong code is refused by the server.
        SessionManager.getInstance().clearSession();
        String mail = "m" + SEQ.incrementAndGet() + "@example.com";
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_user_name, mail);
        click(register, R.id.tv_send_code);
        waitUntil(() -> backend.lastCode(mail) != null);
        // The leading x makes the code differ from the issued one, so the expected toast is the
        // server's own message.
        type(register, R.id.et_code, "x" + backend.lastCode(mail));
        type(register, R.id.et_user_password, "abc123");
        type(register, R.id.et_confirm_password, "abc123");
        click(register, R.id.btn_next);
        waitUntil(() -> "Wrong or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        // Only the code is retyped; the password fields still hold abc123.
        type(register, R.id.et_code, backend.lastCode(mail));
        click(register, R.id.btn_next);
        assertEquals(MainActivity.class.getName(), waitStarted(register).getComponent().getClassName());
        assertTrue(SessionManager.getInstance().hasCookie());
    }

    @Test
    public void loginKeepsTokenAndShowsServerMessageOnWrongPassword() {
        String phone = "138" + SEQ.incrementAndGet();
        // The account must exist on the backend before the login screen can match it.
        backend.addUser(phone, "abc123");
        LoginActivity login = loginFromMe();
        // With both fields empty the account prompt wins; the password prompt appears only once an
        // account is filled in.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.Please_enter_mobile_number_email), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_user_name, phone);
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.Please_enter_the_password), ShadowToast.getTextOfLatestToast());

        // abc124 differs from the stored abc123 in one character. The refusal must leave no
        // cookie.
        type(login, R.id.et_password, "abc124");
        click(login, R.id.btn_login);
        waitUntil(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.getInstance().hasCookie());

        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), waitStarted(login).getComponent().getClassName());
        // The login screen closes itself after starting MainActivity.
        assertTrue(login.isFinishing());
        assertTrue(SessionManager.getInstance().hasCookie());
        // Me asks for the user with the kept token as X-Access-Token.
        TextView name = main.findViewById(R.id.tv_user_name);
        waitUntil(() -> phone.equals(name.getText().toString()));

        // A mail address with a plus sign logs in as typed.
        SessionManager.getInstance().clearSession();
        // In form-encoded text a plus reads as a space, so a successful login here shows the
        // account reached the backend with its plus intact.
        String mail = "crew+" + SEQ.incrementAndGet() + "@example.com";
        backend.addUser(mail, "abc123");
        logIn(mail, "abc123");
        assertTrue(SessionManager.getInstance().hasCookie());
    }

    @Test
    public void findPasswordFromLoginAndFromMe() {
        String mail = "f" + SEQ.incrementAndGet() + "@example.com";
        // The account starts with old123, so the later refused login proves the reset replaced it.
        backend.addUser(mail, "old123");
        LoginActivity login = loginFromMe();
        FindPasswordActivity find = open(FindPasswordActivity.class, login, R.id.tv_btn_forget);
        type(find, R.id.et_user_name, mail);
        click(find, R.id.tv_send_code);
        waitUntil(() -> backend.lastCode(mail) != null);
        type(find, R.id.et_code, backend.lastCode(mail));
        type(find, R.id.et_user_password, "new123");
        type(find, R.id.et_confirm_password, "new123");
        click(find, R.id.btn_next);
        // Success is shown as a dialog, found by its OK view once the reply arrives. Tapping OK
        // must close the find-password screen.
        waitUntil(() -> shownDialogWith(R.id.tv_ok) != null);
        shownDialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        assertTrue(find.isFinishing());

        // The same login screen built before the reset is reused: old123 must now fail and new123
        // succeed.
        type(login, R.id.et_user_name, mail);
        type(login, R.id.et_password, "old123");
        click(login, R.id.btn_login);
        waitUntil(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "new123");
        click(login, R.id.btn_login);
        waitStarted(login);
        assertTrue(SessionManager.getInstance().hasCookie());

        // main now shows Me with a session, so the change-password entry starts
        // FindPasswordActivity instead of login.
        click(main, R.id.ll_change_password);
        assertEquals(FindPasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLoginOpensBindingWhichLogsIn() {
        LoginActivity login = loginFromMe();
        // The click only hands a request to the SDK; nothing answers it here.
        click(login, R.id.ll_weChat);

        // WeChat is not here: its answer to the SendAuth.Req comes as WeChat would send it.
        SendAuth.Resp resp = new SendAuth.Resp();
        // onResp acts only on a SendAuth.Resp with ERR_OK. code and state are merely carried in
        // the bundle.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx" + SEQ.incrementAndGet();
        resp.state = "example-android-login";
        Bundle bundle = new Bundle();
        // toBundle writes the response fields into the extras that handleIntent reads back.
        resp.toBundle(bundle);
        // The message content names this app's WX_APP_ID. The checksum extra is the SDK call's
        // result for the same content, SDK version and package that are put beside it, so all four
        // agree.
        String content = "weixin://sendresp?appid=" + RmApp.WX_APP_ID;
        Intent answer = new Intent(login, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // setup runs onCreate, and handleIntent calls onResp before setup returns. That is why the
        // entry is already finishing on the next line.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), next.getComponent().getClassName());

        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, next).setup().get();
        String phone = "137" + SEQ.incrementAndGet();
        type(bind, R.id.et_user_name, phone);
        click(bind, R.id.tv_send_code);
        waitUntil(() -> backend.lastCode(phone) != null);
        type(bind, R.id.et_code, backend.lastCode(phone));
        // Binding a fresh phone with its code signs the user in: MainActivity starts, the bind
        // screen closes and the cookie is set.
        click(bind, R.id.btn_bind);
        assertEquals(MainActivity.class.getName(), waitStarted(bind).getComponent().getClassName());
        assertTrue(bind.isFinishing());
        assertTrue(SessionManager.getInstance().hasCookie());
    }

    @Test
    public void meShowsUserAndNewMessageDotAndOpensEachEntry() {
        String phone = "136" + SEQ.incrementAndGet();
        backend.addUser(phone, "abc123");
        // A message waiting for this user must make Me show tv_is_new once the user is loaded.
        backend.sendMessage(phone, "Hello", "A new message");
        logIn(phone, "abc123");
        TextView name = main.findViewById(R.id.tv_user_name);
        waitUntil(() -> phone.equals(name.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_is_new).getVisibility());
        // The user kept by SessionManager carries the phone the account was created with.
        assertEquals(phone, SessionManager.getInstance().getUser().getTelephone());

        // Each pair is a view on Me and the activity its click must start.
        Object[][] entries = {
                {R.id.iv_edit, PresentInfoActivity.class}, {R.id.iv_user_head, PresentInfoActivity.class},
                {R.id.iv_message, MessageListActivity.class}, {R.id.ll_change_password, FindPasswordActivity.class},
                {R.id.ll_my_need, MyNeedActivity.class}, {R.id.ll_my_scene, MyScenesActivity.class},
                {R.id.ll_my_collect, MyCollectActivity.class}, {R.id.ll_language_set, LanguageSetActivity.class},
                {R.id.ll_more_service, MoreServiceActivity.class}, {R.id.ll_recommend, RecommendActivity.class}};
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // caused by its own click.
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void editProfileUploadsAvatarAndRenames() throws Exception {
        String phone = "135" + SEQ.incrementAndGet();
        backend.addUser(phone, "abc123");
        logIn(phone, "abc123");
        TextView name = main.findViewById(R.id.tv_user_name);
        waitUntil(() -> phone.equals(name.getText().toString()));
        click(main, R.id.iv_edit);
        PresentInfoActivity info = Robolectric.buildActivity(PresentInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(phone, ((EditText) info.findViewById(R.id.et_user_name)).getText().toString());

        // The new name is typed first; a single save click below sends both the name and the
        // picked avatar.
        type(info, R.id.et_user_name, "Director Li");
        click(info, R.id.ll_head);
        // The gallery hands back the picked image the way PictureSelector's caller reads it.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        File picked = new File(info.getCacheDir(), "avatar.png");
        // The picked bytes are taken from the backend's file store, so after the upload they can
        // be compared byte for byte with the stored avatar.
        byte[] bytes = backend.file(backend.addPicture("picked/avatar.png", 0x2F9F5F));
        Files.write(picked.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setMimeType("image/png");
        // putIntentResult packs the media list into a result intent. receiveResult delivers it as
        // RESULT_OK for the intent the head click started.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        click(info, R.id.btn_save);
        // Saving closes the edit screen; Me's name changes only after its reload reply arrives.
        waitUntil(info::isFinishing);
        waitUntil(() -> "Director Li".equals(name.getText().toString()));
        String avatar = SessionManager.getInstance().getUser().getAvatar();
        // The session user's avatar path must point at a backend file identical to the picked
        // image.
        assertArrayEquals(bytes, backend.file(avatar));
        // Me and the edit screen show it; the edit screen gets it from the cache before its layout.
        waitUntil(() -> colour(main.findViewById(R.id.iv_user_head)) == 0xFF2F9F5F);
        PresentInfoActivity again = Robolectric.buildActivity(PresentInfoActivity.class).setup().get();
        waitUntil(() -> colour(again.findViewById(R.id.iv_user_head)) == 0xFF2F9F5F);
        assertTrue(again.findViewById(R.id.iv_user_head).getHeight() > 0);
    }

    @Test
    public void logoutAfterConfirmDropsTokenAndOpensLogin() {
        String mail = "q" + SEQ.incrementAndGet() + "@example.com";
        backend.addUser(mail, "abc123");
        logIn(mail, "abc123");
        TextView name = main.findViewById(R.id.tv_user_name);
        waitUntil(() -> mail.equals(name.getText().toString()));
        // Clears the starts left by login and Me, so the next start read from the application is
        // the one the logout causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(main, R.id.ll_quit_login);
        // Logout asks first; the confirm is the showing dialog that holds tv_delete.
        Dialog confirm = shownDialogWith(R.id.tv_delete);
        confirm.findViewById(R.id.tv_delete).performClick();
        assertFalse(confirm.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionManager.getInstance().hasCookie());
        // The logout must clear both the cookie and the cached user.
        assertNull(SessionManager.getInstance().getUser());

        // A later request that needs the user goes out without the token: the server answers
        // 401, which sends the user to the login screen again.
        String[] outcome = new String[1];
        // The request goes out with no session. onSuccess would record the mail, so a null outcome
        // shows it never succeeded.
        new MeModel().requestUserInfo(new ResponseCallback<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data) {
                outcome[0] = data.getMail();
            }
        });
        Intent[] again = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait; the array gives
        // the lambda somewhere to write it.
        waitUntil(() -> (again[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), again[0].getComponent().getClassName());
        assertNull(outcome[0]);
    }

    @Test
    public void languageChoiceIsSavedAndMainComesBackInIt() {
        String phone = "134" + SEQ.incrementAndGet();
        backend.addUser(phone, "abc123");
        logIn(phone, "abc123");
        waitUntil(() -> phone.equals(((TextView) main.findViewById(R.id.tv_user_name)).getText().toString()));
        // lastLang is what the backend saw on its latest request; before any choice the app sends
        // en.
        assertEquals("en", backend.lastLang());

        click(main, R.id.ll_language_set);
        LanguageSetActivity set = Robolectric.buildActivity(LanguageSetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Choosing Chinese must finish the set screen, restart MainActivity and store the choice
        // on the server for this user: 1 here, and 2 after English below.
        click(set, R.id.tv_zh);
        Intent restart = waitStarted(set);
        assertTrue(set.isFinishing());
        assertEquals("1", backend.userLanguage(phone));
        // The restarted main resolves strings in Chinese, and its next requests reach the backend
        // with ch.
        MainActivity zh = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("个人中心", zh.getString(R.string.personal_center));
        waitUntil(() -> "ch".equals(backend.lastLang()));

        // The choice screen without a back button does the same, here back to English.
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class).setup().get();
        // Still in Chinese from the choice above, so the title comes out translated.
        assertEquals("选择语言", select.getString(R.string.Choose_a_language));
        click(select, R.id.tv_en);
        // After English is clicked, the user's stored choice becomes 2 and strings are English
        // again.
        MainActivity en = Robolectric.buildActivity(MainActivity.class, waitStarted(select)).setup().get();
        assertEquals("2", backend.userLanguage(phone));
        assertEquals("Personal centre", en.getString(R.string.personal_center));
        waitUntil(() -> "en".equals(backend.lastLang()));
    }

    @Test
    public void customerServiceOpensFromLoginRegisterAndFindPassword() {
        LoginActivity login = loginFromMe();
        Activity[] screens = {login, open(RegisterActivity.class, login, R.id.tv_btn_register),
                open(FindPasswordActivity.class, login, R.id.tv_btn_forget)};
        // Every shown dialog is dismissed before each click, so a contact dialog left over from
        // the previous screen cannot satisfy the check for the next one.
        for (Activity screen : screens) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
            click(screen, R.id.iv_service);
            // The message carries the screen's class name, so a failure says which screen lacked
            // the dialog.
            assertTrue(screen.getLocalClassName(), contactDialogShown(screen));
        }
    }

    /** The language type outlives the test's application; later tests start in English. */
    @After
    public void englishAgain() {
        LocaleManager.getInstance(RuntimeEnvironment.getApplication()).setLanguageType(LocaleManager.TYPE_ENGLISH);
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in through the login screen that Me opens; main then shows Me with the session. */
    private void logIn(String account, String password) {
        LoginActivity login = loginFromMe();
        type(login, R.id.et_user_name, account);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // The returned intent is not needed: main, kept in the field, already shows Me with the
        // new session.
        waitStarted(login);
    }

    /**
     * True when a dialog that is still showing has a view whose text contains the contact string.
     * Dismissed dialogs left in the shown list do not count.
     */
    private static boolean contactDialogShown(Activity screen) {
        String text = screen.getString(R.string.txt_dialog_contact_customer_service);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (dialog.isShowing() && !found.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first showing dialog that holds the view, or null, so callers can poll it with
     * waitUntil.
     */
    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The app from its start: splash, MainActivity, then the Me tab. */
    private MainActivity startMain() {
        // Kept in the field so later steps can read Me's views from this instance.
        main = TestRmApp.startMain().get();
        return main;
    }

    /**
     * Page 3 of the pager is Me. Idling lets the switch and what it triggers, such as starting
     * login, run before the caller reads the next start.
     */
    private static void showMe(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(3);
        shadowOf(main.getMainLooper()).idle();
    }

    /** Me without a session sends the user to the login screen. */
    private LoginActivity loginFromMe() {
        showMe(startMain());
        // Read from the application's shadow, which records starts made through any context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Clicks the view and opens the activity that the click started. */
    private static <T extends Activity> T open(Class<T> cls, Activity from, int viewId) {
        click(from, viewId);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The started class is asserted first, so a wrong target fails with both class names.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static Intent waitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so it is stored the moment the
        // wait ends instead of being fetched again.
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Sets the text directly rather than typing key by key, so the field changes once.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // Idling runs the work the click posted, so local toasts and direct starts are visible on
        // the next line. Replies from the backend still need waitUntil.
        shadowOf(a.getMainLooper()).idle();
    }
}
