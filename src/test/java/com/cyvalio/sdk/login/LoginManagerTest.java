/*
 * Exercises LoginManager's login flows under Robolectric against a BackendServer started for each
 * test. The flows are account and password, registration, phone codes behind a captcha page, guest
 * play, the saved-account countdown and list, password reset, the agreement gate, real-name checks
 * and online-time polling. setUp rebuilds the SDK's static state, takes the game-login reply as
 * start-up does, and installs a listener that records the outcome in user or failure. Tests click
 * dialog views and then call settle, which sleeps and drains the main looper until a condition
 * holds, before asserting on the recorded state.
 */
package com.cyvalio.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.example.ExampleDriver;
import com.cyvalio.sdk.backend.BackendServer;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.mui.view.MqawEditText;
import com.cyvalio.sdk.core.captcha.CaptchaJsBridge;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.message2.GameLoginRequest;
import com.cyvalio.sdk.core.message2.UserLoginRequest;
import com.cyvalio.sdk.core.enums.SdkChannel;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.ParamsBuilder;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.floatball.FloatBall;
import com.cyvalio.sdk.login.views.AccountLoginDialog;
import com.cyvalio.sdk.login.views.AgreementDialog;
import com.cyvalio.sdk.login.views.AutoLoginDialog;
import com.cyvalio.sdk.login.views.OnekeyTipsDialog;
import com.cyvalio.sdk.login.views.RealNameDialog;
import com.cyvalio.sdk.login.views.RegisterDialog;
import com.cyvalio.sdk.login.views.ResetPasswordDialog;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.v2.view.QGEditText;
import com.cyvalio.sdk.window.FloatWindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The login jobs, from LoginManager.init (what MqawSdkManager.showLogin calls) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginManagerTest {
    /**
     * A new server for each test. tearDown stops it last, after the remaining replies have been
     * drained.
     */
    private BackendServer server;
    private Activity activity;
    private LoginManager lm;
    /**
     * Written by onSuccess and polled by the settle conditions. Helpers set it back to null before
     * a second login, so a fresh success can be seen.
     */
    private UserInfo user;
    /**
     * Written by onFailed with the message the game would get. It stays null until some failure
     * arrives.
     */
    private String failure;

    @Before
    public void setUp() throws Exception {
        // Started first, because the game-login request a few lines down goes to it.
        server = BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEnvironment.setApplication(activity.getApplication()); // as the SDK's Application does
        // The static context left by an earlier test is cleared before client() first calls
        // getInstance with this test's activity.
        RequestClient.appContext = null;
        ParamsBuilder.resetInstance(activity);
        client().requestGameLogin(new GameLoginRequest(0)); // the SDK's init
        // GlobalConfig fields are static and outlive a test, so the captcha gate and online-time
        // polling are switched off here unless a test turns them on.
        GlobalConfig.captchaLevel = 0;
        GlobalConfig.onlineTimeInterval = 0;
        // Windows and the ball left by an earlier test are removed, and FloatBall.instance is
        // cleared so a new ball is made for this activity.
        FloatWindowManager.getInstance().dismissAll();
        FloatBall.instance = null; // each test's activity gets its own ball
        LoginManager.autoLoginEnabled = true;
        LoginManager.canAutoLogin = true;
        // The singleton sits in a private static field. It is reached by reflection and set to
        // null, so getInstance below builds a new manager.
        Field single = LoginManager.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null); // a fresh manager (and online-time poller) for each test
        lm = LoginManager.getInstance();
        // Only the latest result of each kind is kept. A later success or failure overwrites an
        // earlier one.
        lm.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
            }

            @Override
            public void onFailed(String msg) {
                failure = msg;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Polling is switched off again before the final drain, because onlineTimeInterval is
        // static.
        GlobalConfig.onlineTimeInterval = 0;
        settle(); // lets the last replies land while this test's windows live
        // Countdowns, the auto-login timer, the waiting dialog and the ball are stopped or hidden
        // before the server stops, so none of them runs on into the next test.
        ExampleDriver.stopCountdowns();
        lm.cancelAutoLoginTimer();
        lm.cancelWaitingDialog();
        FloatBall.getInstance(activity).hideFromWindow();
        server.stop();
    }

    private RequestClient client() {
        return RequestClient.getInstance(activity);
    }

    /**
     * Runs up to 150 rounds of a 20 ms sleep followed by a main-looper drain, about 3 s in all. It
     * returns as soon as done holds or the rounds run out. It never fails by itself, so the
     * assertion after it is what reports a timeout.
     */
    private void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs a fixed 15 rounds, about 300 ms. It is used after actions whose check is that nothing
     * happened, where no condition could end the wait early.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Resolves the id by name through ResUtil and looks it up in the dialog. The result is cast to
     * the view type the caller assigns it to.
     */
    private <T extends View> T view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getId(activity, id));
    }

    private void click(View v) {
        // Both last-click timestamps are zeroed before every click, so how a click is handled does
        // not depend on how soon it follows the previous one.
        LoginManager.setLastClickTime(lm, 0);
        AppInfoUtils.lastCallTime = 0;
        v.performClick();
    }

    private String toast() {
        // With no toast shown yet, this returns an empty string, so comparisons with a message
        // neither throw nor match.
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        // The SDK's toast uses its own layout, so the text is read from the mqaw_toast_game
        // TextView inside its view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResUtil.getId(activity, "mqaw_toast_game"))).getText().toString();
    }

    /** The quick-login dialog in account mode with these fields and the agreement box ticked. */
    private AccountLoginDialog accountForm(String account, String password) {
        AccountLoginDialog d = LoginManager.getQuickLoginDialog(lm);
        // A visible account-login icon means the dialog is in its other mode. The click switches
        // it to account mode before the fields are filled.
        if (AccountLoginDialog.getAccountLoginIcon(d).getVisibility() == View.VISIBLE) {
            click(AccountLoginDialog.getAccountLoginIcon(d));
        }
        AccountLoginDialog.getAccountEdit(d).setText(account);
        AccountLoginDialog.getPasswordEdit(d).setText(password);
        d.getAgreementCheck().setChecked(true);
        return d;
    }

    /**
     * Creates the account through the client, then clears the session. The server knows the
     * player, but the player starts logged out.
     */
    private void register(String name, String password) {
        client().requestUserRegister(name, password, "", "");
        Session.clearSession(activity);
    }

    @Test
    public void accountAndPasswordLoginIsHeardAndSaved() throws Exception {
        register("player01", "secret12");
        lm.init(activity, false, false, null);
        click(accountForm("player01", "secret12").getLoginButton());
        settle(() -> user != null);

        assertEquals("player01", user.getUserName());
        // The first valid saved row is the account just used. It keeps the typed password in plain
        // form and the SDK login type code.
        AccountDatabase.RequestParams saved = new AccountDatabase(activity).getAllValidAccounts().get(0);
        assertEquals("player01", saved.userName);
        assertEquals("secret12", saved.userPassword);
        assertEquals(LoginType.SDK.getCode().intValue(), saved.userType);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndAnEmptyFieldIsRefused() throws Exception {
        loggedInBefore(); // the form comes filled with the saved account, whose session token rides along
        LoginManager.autoLoginEnabled = false;
        lm.init(activity, false, false, null);
        AccountLoginDialog d = accountForm("player01", "wrong999");
        click(d.getLoginButton());
        settle(() -> failure != null);
        assertEquals("密码错误", failure);
        assertEquals("密码错误", toast());

        // The count for request kind 3 is read before the empty-password attempt. It must stay
        // unchanged, which shows the empty field is refused before anything is sent.
        int asked = server.count(3);
        AccountLoginDialog.getPasswordEdit(d).setText("");
        click(d.getLoginButton());
        settle();
        assertEquals(asked, server.count(3));
        // The latest toast only has to differ from the server's earlier message.
        assertFalse(toast().equals("密码错误"));
        assertNull(user);
    }

    @Test
    public void registerIsReportedAsALoginAndATakenAccountIsRefused() throws Exception {
        register("taken001", "secret12");
        lm.init(activity, false, false, null);
        click(LoginManager.getQuickLoginDialog(lm).getRegisterNowView());
        RegisterDialog rd = LoginManager.getRegisterDialog(lm);
        rd.getUsernameEdit().setText("taken001");
        rd.getPasswordEdit().setText("secret12");
        ((CheckBox) view(rd, "mqaw_regist_agreement_check")).setChecked(true);
        click(rd.getRegisterButtonView());
        // The taken name is refused with the server's message as a toast, and the listener hears
        // nothing.
        settle(() -> "账号已存在".equals(toast()));
        assertEquals("账号已存在", toast());
        assertNull(user);

        // The same dialog is reused with only the user name changed. The password and the ticked
        // box stay from the first try.
        rd.getUsernameEdit().setText("newbie01");
        click(rd.getRegisterButtonView());
        settle(() -> user != null);
        assertEquals("newbie01", user.getUserName());
        assertEquals("newbie01", new AccountDatabase(activity).getAllValidAccounts().get(0).userName);
        // A successful register reaches the listener as a login, is saved on the device and closes
        // the register dialog.
        assertFalse(rd.isShowing());
    }

    @Test
    public void phoneCodeLoginAsksTheCodeThroughTheServersCaptchaPage() throws Exception {
        // askCaptcha(1) changes nothing for the client until the next game-login reply below
        // carries the captcha setting.
        server.askCaptcha(1);
        client().requestGameLogin(new GameLoginRequest(0)); // the init reply names the page and asks for it
        lm.init(activity, false, false, null); // no saved account: phone mode
        AccountLoginDialog d = LoginManager.getQuickLoginDialog(lm);
        d.getAgreementCheck().setChecked(true);
        AccountLoginDialog.getPhoneEdit(d).setText("13800000001");
        // With the captcha asked for, the code button starts WebViewActivity. The code only
        // arrives after the bridge callback further down.
        click(AccountLoginDialog.getCodeButton(d));

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The recorded intent is launched by hand, so the page's WebView and its jsBridge
        // interface exist.
        WebViewActivity captcha = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        CaptchaJsBridge bridge = (CaptchaJsBridge) shadowOf(captcha.webView).getJavascriptInterface("jsBridge");
        bridge.callback("{\"a\":true,\"b\":\"forged\"}"); // a token the page never handed out
        settle(() -> "请先完成安全验证".equals(toast()));
        assertEquals("请先完成安全验证", toast());
        // The body the server returns for the page with pass=1 is handed to callback unchanged,
        // and the code request follows from it.
        URL passed = new URL(shadowOf(captcha.webView).getLastLoadedUrl() + "?pass=1"); // what the page's button asks
        bridge.callback(new String(passed.openStream().readAllBytes(), StandardCharsets.UTF_8)); // what its script hands on
        settle(() -> server.verifyCode("13800000001") != null);
        String code = server.verifyCode("13800000001");
        assertNotNull(code);

        // A wrong code goes first. The login is refused with the server's message, and user stays
        // null.
        AccountLoginDialog.getCodeEdit(d).setText("000000");
        click(d.getLoginButton());
        settle(() -> failure != null);
        assertEquals("验证码错误", failure);

        AccountLoginDialog.getCodeEdit(d).setText(code);
        click(d.getLoginButton());
        settle(() -> user != null);
        assertEquals("13800000001", user.getUserName());
        assertEquals(0, GlobalConfig.captchaLevel); // the passed token lowered the server's gate
    }

    @Test
    public void guestPlayMakesAnAccountShowsItAndIsHeard() throws Exception {
        lm.init(activity, false, false, null);
        AccountLoginDialog d = LoginManager.getQuickLoginDialog(lm);
        // With no saved account, the guest entry is offered on the quick-login dialog.
        assertEquals(View.VISIBLE, d.getTryPlayIcon().getVisibility());
        d.getAgreementCheck().setChecked(true);
        click(d.getTryPlayIcon());
        settle(() -> user != null);

        AccountDatabase.RequestParams saved = new AccountDatabase(activity).getAllValidAccounts().get(0);
        assertEquals(user.getUserName(), saved.userName);
        // The generated account is saved on the device with a non-empty password.
        assertFalse(saved.userPassword.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof OnekeyTipsDialog); // first of the two queued windows
    }

    /**
     * Leaves player01 registered, logged in once and saved on the device. The session is cleared,
     * user is reset and both auto-login flags are on, so the next init offers the saved account's
     * countdown.
     */
    private void loggedInBefore() throws Exception {
        register("player01", "secret12");
        lm.init(activity, false, false, null);
        click(accountForm("player01", "secret12").getLoginButton());
        settle(() -> user != null);
        user = null;
        Session.clearSession(activity);
        LoginManager.autoLoginEnabled = true;
        LoginManager.canAutoLogin = true;
    }

    @Test
    public void theNewestSavedAccountLogsInAfterTheCountdown() throws Exception {
        loggedInBefore();
        lm.init(activity, false, false, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoLoginDialog);
        // Four seconds of looper time cover the countdown, and settle then waits for the login
        // reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle(() -> user != null);
        assertEquals("player01", user.getUserName());
    }

    @Test
    public void cancellingTheCountdownLeavesTheLoginScreen() throws Exception {
        loggedInBefore();
        lm.init(activity, false, false, null);
        AutoLoginDialog countdown = (AutoLoginDialog) ShadowDialog.getLatestDialog();
        // The switch-account view stops the countdown. Even after 4 s of looper time no login
        // happens, and the quick-login dialog shows instead.
        click(view(countdown, "mqaw_switch_account"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        assertNull(user);
        assertFalse(countdown.isShowing());
        assertTrue(LoginManager.getQuickLoginDialog(lm).isShowing());
    }

    @Test
    public void savedAccountsArePickedAndDeletedFromTheList() throws Exception {
        register("player02", "secret22");
        loggedInBefore(); // player01 saved too
        // A second row is inserted directly, so the list holds two accounts. The test does not
        // rely on their order.
        AccountDatabase.RequestParams two = new AccountDatabase.RequestParams();
        two.userName = "player02";
        two.userPassword = "secret22";
        two.userId = "1";
        new AccountDatabase(activity).insertAccount(two);
        LoginManager.autoLoginEnabled = false; // no countdown on opening
        lm.init(activity, false, false, null);
        AccountLoginDialog d = LoginManager.getQuickLoginDialog(lm);
        click(view(d, "mqaw_more_account"));
        ListView list = (ListView) AccountLoginDialog.getDropdownPopup(d).getContentView();
        assertEquals(2, list.getAdapter().getCount());

        // Rows are built through the adapter, so position 1 is whichever account the adapter puts
        // second.
        View row = list.getAdapter().getView(1, null, (ViewGroup) list);
        String name = ((TextView) row.findViewById(ResUtil.getId(activity, "mqaw_account_name"))).getText().toString();
        // Deleting from the row removes the account from the database at once, with no
        // confirmation step.
        row.findViewById(ResUtil.getId(activity, "mqaw_account_dele")).performClick();
        assertEquals(1, new AccountDatabase(activity).getAllValidAccounts().size());

        // After the delete, position 0 holds the other account, whose name must differ from the
        // deleted one.
        View other = list.getAdapter().getView(0, null, (ViewGroup) list);
        String kept = ((TextView) other.findViewById(ResUtil.getId(activity, "mqaw_account_name"))).getText().toString();
        assertFalse(kept.equals(name));
        other.performClick(); // fills the fields and starts that account's countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle(() -> user != null);
        assertEquals(kept, user.getUserName());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        // A code request and a mobile login with that code create the phone account on the server.
        // The session is then cleared, so the reset starts logged out.
        client().requestVerifyCode("", "13800000002", "3", null);
        client().requestUserLogin(new UserLoginRequest("13800000002", "", LoginType.MOBILE, server.verifyCode("13800000002"), "", SdkChannel.SDK), null, "");
        Session.clearSession(activity);
        lm.init(activity, false, false, null);
        click(LoginManager.getQuickLoginDialog(lm).getFindPasswordView());
        ResetPasswordDialog reset = LoginManager.getResetPasswordDialog(lm);
        ((MqawEditText) view(reset, "mqaw_ed_phone")).setText("13800000002");
        click(view(reset, "mqaw_btn_get_identifying_code"));
        settle(() -> server.verifyCode("13800000002") != null);
        ((MqawEditText) view(reset, "mqaw_ed_identifying_code")).setText(server.verifyCode("13800000002"));
        ((MqawEditText) view(reset, "mqaw_ed_password")).setText("newpass99");
        click(view(reset, "mqaw_btn_confirm"));
        AccountDatabase db = new AccountDatabase(activity);
        // The reset saves the phone account with its new password on the device, and settle waits
        // for that row to appear.
        settle(() -> !db.getAllValidAccounts().isEmpty());
        AccountDatabase.RequestParams saved = db.getAllValidAccounts().get(0);
        assertEquals("newpass99", saved.userPassword);

        // The phone number serves as the account name for a password login.
        click(accountForm("13800000002", "newpass99").getLoginButton());
        settle(() -> user != null);
        assertEquals("13800000002", user.getUserName());
    }

    private void countdownLogin() throws InterruptedException {
        // Clears user and re-arms both auto-login flags before each init, so the helper can run
        // twice in one test. It ends when either outcome is recorded.
        user = null;
        LoginManager.autoLoginEnabled = true;
        LoginManager.canAutoLogin = true;
        lm.init(activity, false, false, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle(() -> user != null || failure != null);
    }

    @Test
    public void aSavedPhoneAccountLogsInByItsTokenUntilThePasswordIsReset() throws Exception {
        client().requestVerifyCode("", "13800000003", "3", null);
        lm.init(activity, true, false, null);
        LoginManager.doLogin(lm, "13800000003", "", server.verifyCode("13800000003"), LoginType.MOBILE, "", null, null);
        settle(() -> user != null);
        // The saved row's password is GlobalConfig.clientSecret, not a password the player typed.
        assertEquals(GlobalConfig.clientSecret, new AccountDatabase(activity).getAllValidAccounts().get(0).userPassword);

        countdownLogin(); // the saved row sends the marker password and its session token
        assertEquals("13800000003", user.getUserName());

        // A code request and a find-password call change the password on the server. After that
        // the saved row no longer logs in, and the countdown's attempt fails with the server's
        // message.
        client().requestVerifyCode("", "13800000003", "2", null);
        client().requestFindPassword("13800000003", server.verifyCode("13800000003"), "newpass99");
        countdownLogin();
        assertNull(user);
        assertEquals("登录已失效，请重新登录", failure);
    }

    @Test
    public void theAgreementBoxGatesTheButtonsAndTheLinksOpenThePages() throws Exception {
        register("player01", "secret12");
        lm.init(activity, false, false, null);
        AccountLoginDialog d = accountForm("player01", "secret12");
        // accountForm ticked the box, and it is unticked here, so the agreement gate is the only
        // difference from a working login.
        d.getAgreementCheck().setChecked(false);
        click(d.getLoginButton());
        settle();
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        assertEquals(0, server.count(3));

        click(view(d, "mqaw_login_agreement_user"));
        AgreementDialog page = (AgreementDialog) ShadowDialog.getLatestDialog();
        WebView web = view(page, "mqaw_webview");
        assertEquals("https://example.org/agreement", shadowOf(web).getLastLoadedUrl()); // the host manifest's page
        // Accepting on the agreement page ticks the login dialog's box, and the same button then
        // logs in.
        click(view(page, "mqaw_accept_agreement"));
        assertTrue(d.getAgreementCheck().isChecked());
        click(d.getLoginButton());
        settle(() -> user != null);
        assertNotNull(user);
    }

    @Test
    public void realNameComesBeforeTheGameHearsTheLogin() throws Exception {
        register("player01", "secret12");
        server.askRealName(2);
        lm.init(activity, false, false, null);
        click(accountForm("player01", "secret12").getLoginButton());
        // Waits until a kind-3 request has reached the server while the manager is still logging
        // in. The real-name prompt holds back the game's callback.
        settle(() -> server.count(3) > 0 && lm.isLoggingIn);
        assertNull(user);

        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's positive button leads on to the RealNameDialog form.
        click(prompt.findViewById(ResUtil.getId(activity, "mqaw_md_buttonDefaultPositive")));
        settle();
        RealNameDialog form = (RealNameDialog) ShadowDialog.getLatestDialog();
        ((QGEditText) view(form, "mqaw_ed_real_name")).getEt().setText("张三");
        ((QGEditText) view(form, "mqaw_ed_identifying_code")).getEt().setText("11010519491231002X");
        click(view(form, "mqaw_btn_submit"));
        settle(() -> user != null);
        assertEquals("player01", user.getUserName());
        // The submit sent exactly one kind-11 request, and only after it did the listener hear the
        // login.
        assertEquals(1, server.count(11));
    }

    @Test
    public void onlineTimeIsPolledAfterLoginAsksForALimitAndStopsAfterLogout() throws Exception {
        register("player01", "secret12");
        // The poll interval set here reaches the client through the game-login reply that follows.
        server.pollInterval(50);
        client().requestGameLogin(new GameLoginRequest(0)); // the init reply hands out the poll interval
        lm.init(activity, false, false, null);
        click(accountForm("player01", "secret12").getLoginButton());
        settle(() -> user != null);
        // At least two polls show the poller repeats after login.
        settle(() -> server.count(62) >= 2);
        assertTrue(server.count(62) >= 2);

        // Real-name asked through a poll reply puts the manager back into logging in and shows a
        // dialog.
        server.askRealName(1);
        settle(() -> lm.isLoggingIn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Session.clearSession(activity);
        lm.notifyLogoutSucceeded(activity);
        // 200 ms lets a poll already in flight finish. The count must then hold for another 300
        // ms, which shows the poller stopped after logout.
        Thread.sleep(200);
        int polled = server.count(62);
        Thread.sleep(300);
        assertEquals(polled, server.count(62));
    }
}
