/*
 * Drives the example game through ExampleDriver to check the privacy consent dialog shown at
 * launch. Agreeing logs "privacy agreed", stores a valid token, and a later launch still reports
 * agreement. Refusing opens a reminder dialog and leaves neither agreement nor token. A refusal
 * recorded through SdkManager before init reaches the backend as "0" in DevBase's ah field. Each
 * test gets a fresh driver in start and releases it in stop.
 */
package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.dialog;
import static com.cyvalio.example.ExampleDriver.tap;
import static com.cyvalio.example.ExampleDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.listener.InitSdkListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent dialog at the game's start. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    private ExampleDriver d;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        d = new ExampleDriver();
    }

    @After
    public void stop() throws Exception {
        d.stop();
    }

    /**
     * Looks a string up by its resource name through ResUtil, so the taps and checks follow the
     * built resources instead of copying their text.
     */
    private String string(String name) {
        return app.getString(ResUtil.getStringId(app, name));
    }

    @Test
    public void agreeReachesTheGameAndIsRemembered() {
        d.launch();
        Dialog consent = dialog();
        assertNotNull(consent);
        assertTrue(text(consent.getWindow().getDecorView()).contains("用户协议和隐私政策"));
        tap(consent.getWindow().getDecorView(), string("mqaw_user_protocol_ok"));
        assertTrue(d.log().contains("privacy agreed"));
        assertTrue(SdkBaseInfo.isTokenValid(app));

        // A second launch with no new tap must still leave "privacy agreed" in the log.
        d.launch();
        assertTrue(d.log().contains("privacy agreed"));
    }

    @Test
    public void refuseShowsTheReminder() {
        d.launch();
        tap(dialog().getWindow().getDecorView(), string("mqaw_user_protocol_refuse"));
        Dialog reminder = dialog();
        assertNotNull(reminder);
        assertTrue(text(reminder.getWindow().getDecorView()).contains(string("mqaw_content_privacy_explain_again")));
        assertFalse(d.log().contains("privacy agreed"));
        assertFalse(SdkBaseInfo.isTokenValid(app));
    }

    @Test
    public void aRefusalTheGameRecordsGoesOutAsNotAgreed() throws Exception {
        GameActivity game = d.launch();
        // Records the refusal directly, then init sends request type 1, which waitFor polls for
        // until the server has captured it.
        SdkManager.getInstance().userAgreePrivate(game, false);
        SdkManager.getInstance().init(game, new InitSdkListener() {
            public void onSuccess() {
            }

            public void onFailed(String msg) {
            }
        });
        ExampleDriver.waitFor(() -> d.server.lastRequest(1) != null);
        assertEquals("0", d.server.lastRequest(1).getJSONObject("DevBase").getString("ah"));
    }
}
