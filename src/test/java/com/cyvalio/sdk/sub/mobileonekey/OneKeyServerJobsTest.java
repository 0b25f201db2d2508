/*
 * Runs the one-key login through the whole SDK against a local BackendServer: setUp initialises
 * SdkCore with an operator-46003 SIM and waits until init sets GlobalConfig.closing. Each test
 * then opens the one-key popup from a real SDK flow, game login or the phone bind and unbind
 * dialogs, and loginInPopup taps it. Work finishes on background threads and the main looper, so
 * settle polls both until a condition holds. Server counters are read before and after to show one
 * request per action.
 */
package com.cyvalio.sdk.sub.mobileonekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cyvalio.sdk.aar.R;
import com.cyvalio.sdk.backend.BackendServer;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.SdkCore;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.params.ParamsBuilder;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.managementCenter.views.PhoneBindDialog;
import com.cyvalio.sdk.managementCenter.views.PhoneUnbindDialog;
import com.cyvalio.sdk.sub.mobileonekey.impl.OneKeyLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dradetix.ui.CtLoginPopup;

/**
 * The one-key jobs from the SDK's init against the backend stand-in: the start-up config offers
 * service "4", the SIM is China Telecom's, and the token of the popup goes to the SDK's server for
 * login and for the phone bind / unbind of the management centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyServerJobsTest {
    private static final String NUMBER = "18900001234";
    private BackendServer server;
    private Activity activity;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        // Started per test and stopped in tearDown, so counters start fresh for each test.
        server = BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEnvironment.setApplication(activity.getApplication()); // as the SDK's Application does
        // The static context and the ParamsBuilder instance would otherwise keep the previous
        // test's activity.
        RequestClient.appContext = null;
        ParamsBuilder.resetInstance(activity);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46003");
        shadowOf(tm).setLine1Number(NUMBER);
        GlobalConfig.closing = false;
        // The listener ignores the outcome; the wait below on GlobalConfig.closing shows whether
        // init found the one-key service.
        SdkCore.getInstance().init(activity, new InitSdkListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        settle(() -> GlobalConfig.closing);
        // The static instance field is cleared after init has run, so the test's
        // LoginManager.getInstance() calls do not reuse that object.
        Field single = LoginManager.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // A condition that is never true runs all 100 rounds, about two seconds of sleeping, so
        // queued work finishes before timers are cancelled and the server stops.
        settle(() -> false);
        LoginManager.getInstance().cancelAutoLoginTimer();
        LoginManager.getInstance().cancelWaitingDialog();
        server.stop();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Sleeps 20 ms to let background threads progress, then runs what they posted to the main
        // looper; at most 100 rounds, about 2 s. On timeout it returns quietly and the next
        // assertion reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The popup the last one-key call opened: tapped with the agreement ticked. */
    private void loginInPopup() throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Skips activities other flows started on the way, keeping the first OneKeyLoginActivity
        // intent.
        while (started != null && !OneKeyLoginActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        Robolectric.buildActivity(OneKeyLoginActivity.class, started).setup();
        settle(() -> CtLoginPopup.popupWindow != null && CtLoginPopup.popupWindow.isShowing());
        // A second popup in the same test would fall inside the one-tap-a-second window and its
        // tap would be dropped.
        Field last = JsonBodyEncoder.class.getDeclaredField("lastClickTime"); // one tap a second
        last.setAccessible(true);
        last.setLong(null, 0L);
        CtLoginPopup.popupWindow.getContentView().findViewById(R.id.ct_login_submit_layout).performClick();
    }

    @Test
    public void sdkInitFindsTheCarrierWithTheStartUpConfigsKeys() {
        assertTrue(GlobalConfig.closing);
        assertEquals("CT", OperatorConstants.operator);
        assertEquals("onekey-app-id", OperatorConstants.appId);
        assertEquals("onekey-app-key", OperatorConstants.appKey);
    }

    @Test
    public void oneKeyLoginIsSentAsUserLoginAndHeardByTheGame() throws Exception {
        LoginManager lm = LoginManager.getInstance();
        lm.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user = userInfo;
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        // The counter read with 3 is taken before the login so the check below counts only the
        // request this login sends.
        int asked = server.count(3);
        lm.init(activity, false, false, null); // no saved account: the one-key popup opens
        loginInPopup();
        settle(() -> user != null);
        assertEquals(asked + 1, server.count(3));
        // The game's listener receives the account the server returned, named by the SIM's number.
        assertEquals(NUMBER, user.getUserName());
    }

    @Test
    public void phoneIsBoundAndUnboundThroughTheOneKeyPopup() throws Exception {
        // Registers and logs in an account first, so the bind and unbind act on player01.
        RequestClient.getInstance(activity).requestUserRegister("player01", "secret12", "", "");
        LoginManager.getInstance().setActivity(activity); // the logged-in game's login manager
        final List<String> done = new ArrayList<>();
        new PhoneBindDialog(activity, (code, kind) -> done.add("bind " + code)).show();
        loginInPopup();
        settle(() -> !done.isEmpty());
        assertEquals("bind 0", done.get(0));
        // Both bind and unbind raise the counter read with 8, so it reaches 2 after the unbind
        // below.
        assertEquals(1, server.count(8));

        new PhoneUnbindDialog(activity, (code, kind) -> done.add("unbind " + code)).show();
        loginInPopup();
        settle(() -> server.count(8) == 2 && done.size() == 2);
        assertEquals("unbind 0", done.get(1));
        // Unbinding the phone leaves the session's account unchanged.
        assertEquals("player01", Session.getAccount(activity));
    }
}
