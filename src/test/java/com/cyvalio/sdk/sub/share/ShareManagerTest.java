/*
 * Exercises ShareManager in its two modes, chosen by whether GlobalConfig.serviceMap holds service
 * "5". Without it every share goes to the system chooser, and chosen unwraps the intent inside the
 * chooser to check what is shared. With it a sheet of targets opens as a dialog, and pick taps one
 * by its label, after which the started intent or the listener log shows where the share went. The
 * shared listener appends each callback to heard, so the order of calls can be checked as one
 * string.
 */
package com.cyvalio.sdk.sub.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.ThirdSdkStatus;
import com.cyvalio.sdk.entity.ShareInfo;
import com.cyvalio.sdk.listener.ShareResultListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Share through the system chooser without WeChat; with WeChat, the sheet's targets and its cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareManagerTest {

    /**
     * Shares are started from the application context, so started intents are read from its
     * shadow, not from the game activity's.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * heard.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder heard = new StringBuilder();
    private final ShareResultListener listener = new ShareResultListener() {
        public void onClick() { heard.append("click;"); }
        public void onSuccess() { heard.append("success;"); }
        public void onCancel() { heard.append("cancel;"); }
    };

    private static ShareInfo info(String type, String content, String url, String imgPath) {
        ShareInfo info = new ShareInfo();
        info.setType(type);
        info.setTitle("Season 3");
        info.setContent(content);
        info.setUrl(url);
        info.setImgPath(imgPath);
        return info;
    }

    private Intent chosen(ShareInfo info) {
        // Without service "5" the share goes straight to the chooser; the wrapped EXTRA_INTENT
        // carries the text or stream being shared.
        ShareManager.getInstance().share(game, info, listener);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void pick(ShareInfo info, String label) {
        ShareManager.getInstance().share(game, info, listener);
        // Throws NullPointerException if no view in the latest dialog shows the label, which fails
        // the test.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
    }

    private static View find(View view, String label) {
        // contentEquals compares the characters of any CharSequence, so styled label text still
        // matches.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void withoutWeChatTheSystemChooserOpens() {
        // Service map is static; removing "5" forces the chooser path whatever another test left.
        GlobalConfig.serviceMap.remove("5");
        // Type "2" shares the URL as text; type "1" shares the content as text.
        assertEquals("https://example.org/s3", chosen(info("2", null, "https://example.org/s3", null)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Join me", chosen(info("1", "Join me", null, null)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("android.resource://" + app.getPackageName() + "/drawable/mqaw_icon_more_operation_share_taptap",
                chosen(info("1", null, null, "R.drawable.mqaw_icon_more_operation_share_taptap")).getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // a local image that names no bundled one, such as a file path, shares its URL
        ShareInfo image = info("1", null, null, "/sdcard/shot.png");
        image.setImgUrl("https://example.org/s3.png");
        assertEquals("https://example.org/s3.png", chosen(image).getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void withWeChatTheSheetReachesEachSender_cancelReachesTheGame() {
        ThirdSdkStatus wx = new ThirdSdkStatus();
        // Only the third field is set; its presence under "5" makes the share open the target
        // sheet.
        wx.third = "wx5a1b2c3d";
        GlobalConfig.serviceMap.put("5", wx);
        ShareInfo text = info("3", "Join me", null, null);

        pick(text, "分享到微信");
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The chat target and the timeline target differ only in the scene extra the WeChat
        // request carries.
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        pick(text, "分享到朋友圈");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, shadowOf(app).getNextStartedActivity().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        pick(text, "分享到TapTap");
        Intent toTapTap = shadowOf(app).getNextStartedActivity();
        // The third target is sent as a plain text intent aimed at one package.
        assertEquals("com.taptap", toTapTap.getPackage());
        assertEquals("Join me", toTapTap.getStringExtra(Intent.EXTRA_TEXT));

        pick(text, app.getString(android.R.string.cancel));
        // Only the two WeChat picks report onClick; the third target and the cancel each add
        // nothing but the single cancel, and no onSuccess is heard.
        assertEquals("click;click;cancel;", heard.toString());
        // Removed again because the static map would otherwise make later tests open the sheet.
        GlobalConfig.serviceMap.remove("5");
    }
}
