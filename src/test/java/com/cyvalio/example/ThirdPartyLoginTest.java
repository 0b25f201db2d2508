/*
 * Robolectric tests that bring the example game to its login screen through an ExampleDriver,
 * start a WeChat, TapTap or QooApp login, answer as the other app would, then check the USER_LOGIN
 * request (type 3) the driver's backend server recorded and the lines the game logged. Each test
 * gets a new driver in start. stop puts the static region back to INLAND, because the QooApp test
 * switches it to HONG_KONG and the value would otherwise carry into later tests. weChatLogin
 * detects a new login by counting "login t" lines in the log, and lastLogin cuts out the last such
 * line so two logins can be compared.
 */
package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.dialog;
import static com.cyvalio.example.ExampleDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cyvalio.sdk.basecommon.sub.SubConstant;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.StorageKeys;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.login.views.AccountLoginDialog;
import com.cyvalio.sdk.login.views.HwLoginDialog;
import com.cyvalio.sdk.managementCenter.views.SettingManageView;
import com.taptap.sdk.TapLoginHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Base64;

/**
 * WeChat and TapTap login from the login screen reach the backend (USER_LOGIN, 3)
 * and the game, and so does QooApp's when the game hands on its activity result; the TapTap settings switch is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    /**
     * Robolectric's application, used to read the intents the SDK starts and the settings it
     * stores.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ExampleDriver d;

    @Before
    public void start() throws Exception {
        d = new ExampleDriver();
    }

    @After
    public void stop() throws Exception {
        // Reset before the driver stops, since region is a static shared by every test in the run.
        GlobalConfig.region = RegionType2.INLAND;
        d.stop();
    }

    /**
     * Returns the login dialog with its agreement box ticked; every test that taps a login icon or
     * button starts from here.
     */
    private AccountLoginDialog loginScreen() throws Exception {
        d.atLoginScreen();
        AccountLoginDialog screen = (AccountLoginDialog) dialog();
        screen.getAgreementCheck().setChecked(true);
        return screen;
    }

    @Test
    public void weChatLoginSendsTheCodeToTheBackendAndTheGameHearsIt() throws Exception {
        // Drops intents started during launch, so the getNextStartedActivity call in weChatLogin
        // returns the request made by this tap.
        shadowOf(app).clearNextStartedActivities();
        String code = weChatLogin(loginScreen(), "alice");
        // Field a holds 13 for a WeChat login, and e must be exactly the code that weChatLogin put
        // in the answer.
        JSONObject third = d.server.lastRequest(3).getJSONObject("ThirdUserInfo");
        assertEquals(13, third.getInt("a"));
        assertEquals(code, third.getString("e"));
        // Log after the first user's login, kept so its last "login t" line can be compared with
        // the second user's.
        String alice = d.log();

        // another WeChat user is another account
        d.tap("Logout");
        d.tap("Login");
        waitFor(() -> dialog() instanceof AccountLoginDialog);
        weChatLogin((AccountLoginDialog) dialog(), "bob");
        // The codes differ by user name, so the backend gets two different codes; the last "login
        // t" lines of the two logs must then differ.
        assertNotEquals(lastLogin(alice), lastLogin(d.log()));

        // a login cancelled in WeChat is a failure, with no code sent to the backend
        int logins = d.server.count(3);
        d.tap("Logout");
        d.tap("Login");
        waitFor(() -> dialog() instanceof AccountLoginDialog);
        ((AccountLoginDialog) dialog()).getWxLoginIcon().performClick();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        ExampleDriver.weChatAnswers(cancelled);
        waitFor(() -> d.log().contains("login failed 微信授权失败"));
        assertEquals(logins, d.server.count(3));
    }

    /** Taps the WeChat icon and answers as the WeChat app does, with a code for this user; returns the code. */
    private String weChatLogin(AccountLoginDialog screen, String user) throws Exception {
        // A limit of -1 keeps trailing empty strings, so the length is the number of "login t"
        // occurrences plus one even when the log ends with one; a log with two logins gives 3.
        int logins = d.log().split("login t", -1).length;
        screen.getWxLoginIcon().performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers the app at <package>.wxapi.WXEntryActivity, as its app does
        SendAuth.Resp resp = new SendAuth.Resp();
        // URL-safe Base64 of the user name and the current nanoTime, so every call produces a new
        // code and different users never share one.
        resp.code = Base64.getUrlEncoder().encodeToString((user + ":" + System.nanoTime()).getBytes());
        resp.state = "wechat_sdk_mqaw";
        ExampleDriver.weChatAnswers(resp);
        // Waits until the log holds more "login t" lines than before the tap, meaning this answer
        // produced a login.
        waitFor(() -> d.log().split("login t", -1).length > logins);
        return resp.code;
    }

    /**
     * Cuts from the last "login t" to the end of that line; a log with no login makes lastIndexOf
     * return -1 and substring throw.
     */
    private static String lastLogin(String log) {
        return log.substring(log.lastIndexOf("login t")).split("\n")[0];
    }

    @Test
    public void tapTapLoginSendsItsTokenToTheBackendAndTheGameHearsIt() throws Exception {
        // The TapTap app id must be in the meta-data before the login screen is reached.
        d.meta("tap_appid", "tap8k2m");
        loginScreen().getTaptapLoginIcon().performClick();
        waitFor(() -> d.log().contains("login t"));
        JSONObject third = d.server.lastRequest(3).getJSONObject("ThirdUserInfo");
        // For TapTap, a is 16, e is a token string containing "hmac-sha-1" and b is the openid of
        // the profile TapLoginHelper reports.
        assertEquals(16, third.getInt("a"));
        assertTrue(third.getString("e").contains("hmac-sha-1"));
        assertEquals(TapLoginHelper.getCurrentProfile().getOpenid(), third.getString("b"));

        // the TapTap switch in the settings is kept
        SettingManageView settings = new SettingManageView(d.game.get());
        assertEquals(View.VISIBLE, settings.tapSwitchItem.getVisibility());
        settings.tapSwitchItem.setSwitchIsChecked(false);
        assertFalse(SubConstant.TAP_APP_SWITCH);
        assertEquals("false", SdkBaseInfo.getString(app, StorageKeys.tapAppSwitchKey));
    }

    @Test
    public void qooAppLoginCompletesThroughTheGamesActivityResult() throws Exception {
        // Sets the QooApp channel; the region is switched to HONG_KONG only after the login screen
        // is reached, and Login is then expected to open HwLoginDialog.
        d.meta("com.cyvalio.channel_platform", "qoo_app_hw");
        loginScreen();
        GlobalConfig.region = RegionType2.HONG_KONG;
        d.tap("Login");
        waitFor(() -> dialog() instanceof HwLoginDialog);
        ((HwLoginDialog) dialog()).getQooappLayout().performClick();

        // the game's activity started QooApp's page, so the page answers the game
        ShadowActivity game = shadowOf(d.game.get());
        // The QooApp page was started for a result from the game's activity, so receiveResult
        // delivers RESULT_OK with the account extra to that activity, which has to hand it on to
        // the SDK.
        Intent page = game.getNextStartedActivityForResult().intent;
        game.receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("account", "qoo-alice"));
        waitFor(() -> d.log().contains("login t"));
        // Field a is 17 for a QooApp login.
        assertEquals(17, d.server.lastRequest(3).getJSONObject("ThirdUserInfo").getInt("a"));
        // Handling the result must leave the game's activity open.
        assertFalse(d.game.get().isFinishing());
    }
}
