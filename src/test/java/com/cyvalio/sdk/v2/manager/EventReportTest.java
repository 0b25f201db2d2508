/*
 * Drives the example app against the test backend and checks that two events reach it as
 * UploadEvent requests (code 65). After the 同意 tap, the login dialog must be showing and exactly
 * one SDK_EVENT must have arrived, with SDK_LOGIN_PAGE_SHOW in "d". Tapping Event then sends a
 * second request carrying the game's level_up event, with its payload as a JSON string in "e".
 */
package com.cyvalio.sdk.v2.manager;

import static org.junit.Assert.assertEquals;

import com.cyvalio.example.ExampleDriver;
import com.cyvalio.sdk.login.views.AccountLoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Test
    public void loginPageShownAndGameEventReachTheBackend() throws Exception {
        ExampleDriver d = new ExampleDriver();
        try {
            d.launch();
            ExampleDriver.tap(ExampleDriver.dialog().getWindow().getDecorView(), "同意");
            // Both conditions are polled together, so the test waits for the login page's report
            // and does not read the count as soon as the dialog appears.
            ExampleDriver.waitFor(() -> ExampleDriver.dialog() instanceof AccountLoginDialog && d.server.count(65) == 1);
            JSONObject shown = d.server.lastRequest(65).getJSONObject("UploadEvent");
            assertEquals("SDK_EVENT", shown.getString("a"));
            assertEquals("SDK_LOGIN_PAGE_SHOW", shown.getString("d"));

            d.tap("Event");
            ExampleDriver.waitFor(() -> d.server.count(65) == 2);
            JSONObject event = d.server.lastRequest(65).getJSONObject("UploadEvent");
            assertEquals("GAME_EVENT", event.getString("a"));
            assertEquals("level_up", event.getString("d"));
            // The payload is compared as exact text, so any change in key order or spacing of "e"
            // fails this check.
            assertEquals("{\"lv\":10}", event.getString("e"));
        } finally {
            // Stopping in finally runs even when an assertion fails.
            d.stop();
        }
    }
}
