/*
 * Checks the tip dialogs that the backend attaches to a reply. The first test queues five tips on
 * the next event reply and walks through them in order, watching each button tap for two things:
 * the activity it starts and whether one more code 65 report reaches the server. Open mode "2"
 * sends the link out as an ACTION_VIEW intent, mode "1" starts WebViewActivity, a tip with "i" 0
 * adds no report, and a style 1 tip comes up as a GuideTipsDialog. The second test queues a tip
 * before registering and expects it to show after the register tap.
 */
package com.cyvalio.sdk.v2.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.cyvalio.example.ExampleDriver;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.login.views.AccountLoginDialog;
import com.cyvalio.sdk.login.views.RegisterDialog;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.v2.view.GuideTipsDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipDialogTest {

    @Test
    public void eventReplyTipsShowInTurnOpenTheirLinksAndReportClicks() throws Exception {
        ExampleDriver d = new ExampleDriver();
        try {
            Activity game = d.atLoginScreen();
            String news = d.server.baseUrl() + "/news";
            // title "a", style "b", content "c", heading "d", link "e", open mode "f", report clicks "i"
            d.server.tipsOnNextEvent(new JSONArray()
                    .put(tip("news", 0, "新版本上线", news, "2", 1))
                    .put(tip("hidden", 2, "不显示", news, "2", 1))
                    .put(tip("gift", 0, "礼包", "mqawgame://gift", "3", 1))
                    .put(tip("page", 0, "活动", d.server.baseUrl() + "/page", "1", 0))
                    .put(tip("guide", 1, "", d.server.baseUrl() + "/guide", "", 0)));
            // This is the baseline for every later count check, so reports sent before this point
            // (such as the login page's) do not shift the expected totals.
            int reports = d.server.count(65);
            d.tap("Event");
            // The first tip is expected once its heading appears in the dialog on top. The hidden
            // tip is second in the array but is never waited for.
            ExampleDriver.waitFor(() -> ExampleDriver.dialog() != null && ExampleDriver.text(top()).contains("新版本上线"));

            // external browser: the link goes out as a view intent, the click is reported
            ExampleDriver.tap(top(), "确定");
            // This is the activity that the 确定 tap just started. Its data must be the tip's link
            // exactly as it was queued.
            Intent view = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(news, view.getDataString());
            // The total is reports + 2: one for the Event tap that fetched the tips and one for
            // the click on the news tip, whose "i" is 1.
            ExampleDriver.waitFor(() -> d.server.count(65) == reports + 2);
            JSONObject click = d.server.lastRequest(65).getJSONObject("UploadEvent");
            assertEquals("TIP_DIALOG_CLICK", click.getString("d"));
            assertEquals("ok", click.getString("e"));
            assertEquals("news", click.getString("b"));

            // style 2 is skipped; the app link's cancel only reports
            assertTrue(ExampleDriver.text(top()).contains("礼包"));
            ExampleDriver.tap(top(), "取消");
            ExampleDriver.waitFor(() -> d.server.count(65) == reports + 3);
            assertEquals("cancel", d.server.lastRequest(65).getJSONObject("UploadEvent").getString("e"));
            assertNull(shadowOf(game).getNextStartedActivity());

            // built-in page: opens the SDK's web page, not reported
            assertTrue(ExampleDriver.text(top()).contains("活动"));
            // The page tip has "i" 0, so this 确定 tap adds no report. The final count check relies
            // on that.
            ExampleDriver.tap(top(), "确定");
            assertEquals(WebViewActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

            // style 1: the guide web page
            assertTrue(ExampleDriver.dialog() instanceof GuideTipsDialog);
            ExampleDriver.dialog().dismiss();
            // The app is idled before the count is read, so a report queued by the dismissal would
            // be counted. The count stays at reports + 3 because the guide tip has "i" 0.
            ExampleDriver.idle();
            assertEquals(reports + 3, d.server.count(65));
        } finally {
            d.stop();
        }
    }

    @Test
    public void tipsSetForTheNextReplyShowAfterTheRegister() throws Exception {
        ExampleDriver d = new ExampleDriver();
        try {
            Activity game = d.atLoginScreen();
            // The tip is queued before the register tap, so the register reply is the next one to
            // hand it out.
            d.server.tipsOnNextEvent(new JSONArray().put(tip("welcome", 0, "欢迎新玩家", "", "", 0)));
            ((AccountLoginDialog) ExampleDriver.dialog()).getRegisterNowView().performClick();
            RegisterDialog register = LoginManager.getRegisterDialog(LoginManager.getInstance());
            register.getUsernameEdit().setText("newbie01");
            register.getPasswordEdit().setText("secret12");
            ((CheckBox) register.findViewById(ResUtil.getId(game, "mqaw_regist_agreement_check"))).setChecked(true);
            register.getRegisterButtonView().performClick();
            // The register passes only if a dialog carrying the queued heading comes up after the
            // register button is clicked. The final 确定 tap asserts nothing further.
            ExampleDriver.waitFor(() -> ExampleDriver.dialog() != null && ExampleDriver.text(top()).contains("欢迎新玩家"));
            ExampleDriver.tap(top(), "确定");
        } finally {
            d.stop();
        }
    }

    /**
     * Builds one tip in the backend's keys. The content "c" is the same for every tip, so the
     * tests tell tips apart by the heading "d", and the clicks report the title "a" back in "b".
     */
    private static JSONObject tip(String title, int style, String heading, String link, String mode, int report) throws Exception {
        return new JSONObject().put("a", title).put("b", style).put("c", "正文").put("d", heading)
                .put("e", link).put("f", mode).put("i", report);
    }

    /**
     * Calls dialog() again on each use, so each call reaches whichever tip dialog is on top at
     * that moment.
     */
    private static View top() {
        return ExampleDriver.dialog().getWindow().getDecorView();
    }
}
