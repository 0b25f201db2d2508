/*
 * Drives carrier one-key login end to end under Robolectric, with OneKeyLoginManager as the entry
 * point and the SIM set on the shadow TelephonyManager. The sim helper sets the operator code and
 * line number, then prefetches, so it must run before a popup opens. openPopup captures the intent
 * that authorisation starts and builds that activity by hand, because Robolectric starts nothing
 * on its own. Outcomes reach the shared heard list through the LoginListener2. The token checks
 * decrypt the login token with a key derived from APP_KEY, the same key registered as service "4"
 * in setUp.
 */
package com.cyvalio.sdk.sub.mobileonekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.aar.R;
import com.cyvalio.sdk.core.callback.LifecycleCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.ThirdSdkStatus;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.login.OperatorAuth;
import com.cyvalio.sdk.core.login2.TokenCallback;
import com.cyvalio.sdk.core.style.ViewStyle;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.login.utils.OneKeyLoginManager;
import com.cyvalio.sdk.sub.mobileonekey.impl.OneKeyLoginActivity;
import com.synoZa.sdk.operator_mut.PrivacyActivity;
import com.synoZa.sdk.operator_mut.synoZaLoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import dradetix.ui.CtLoginPopup;

/**
 * Carrier one-key login through OneKeyLoginManager, as the SDK starts it after init (service "4"
 * of the start-up config), with the carrier stand-ins answering for the SIM the test gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyLoginTest {
    /**
     * Third field of service "4"; numberInToken derives its AES key from it, so both must agree.
     */
    private static final String APP_KEY = "onekey-app-key";
    private Activity host;
    /**
     * Holds every callback in arrival order, a LoginResult for a success and the message String
     * for a failure, so tests can cast heard.get(0) to whichever they expect.
     */
    private final List<Object> heard = new ArrayList<>();
    private final LoginListener2 listener = new LoginListener2() {
        @Override
        public void onSuccess(LoginResult result) {
            heard.add(result);
        }

        @Override
        public void onFailed(String msg) {
            heard.add(msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The login button's one-tap-per-second guard is process-wide; the test clock restarts.
        java.lang.reflect.Field lastClick = JsonBodyEncoder.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // A plain resumed Activity serves as the game's screen and is the context every call below
        // is given.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdSdkStatus status = new ThirdSdkStatus();
        status.setFirst("4");
        status.setSecond("onekey-app-id");
        status.setThird(APP_KEY);
        // GlobalConfig.serviceMap is static, so each test registers service "4" again rather than
        // relying on an earlier test.
        GlobalConfig.serviceMap.put("4", status);
        // Static flag; unknownCarrierDisablesOneKey asserts it stays false, so it is cleared
        // before every test.
        GlobalConfig.closing = false;
    }

    private void sim(String operator, String number) {
        // The shadow of this service is what the SDK reads when it prefetches, so the SIM must be
        // set before the prefetch call below.
        TelephonyManager tm = (TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setLine1Number(number);
        OneKeyLoginManager.getInstance().prefetchPhoneNumber(host);
        // The prefetch may post its answer to the main looper; idling lets that answer land before
        // the caller goes on.
        idle();
    }

    private static void idle() {
        // Advances the paused main looper clock by two seconds and runs every task due in that
        // window, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** Starts the popup the way LoginManager / the phone dialogs do; returns the host activity. */
    private OneKeyLoginActivity openPopup() {
        OneKeyLoginManager.getInstance().authorizeWithButtonText(host, "一键登录", listener);
        // Only records the intent; the popup activity has not been created yet.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), started.getComponent().getClassName());
        // Builds and resumes the captured activity with its own intent, so it sees the extras the
        // manager put there, then idles so the popup it posts is shown.
        OneKeyLoginActivity page = Robolectric.buildActivity(OneKeyLoginActivity.class, started).setup().get();
        idle();
        return page;
    }

    /** The carrier's access code in the token the SDK's server gets: the number it was issued for. */
    private static String numberInToken(String token) throws Exception {
        // An MD5 digest is 16 bytes, which gives an AES-128 key.
        byte[] key = MessageDigest.getInstance("MD5").digest(APP_KEY.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The token is standard Base64 without line breaks; it decrypts to a JSON body whose
        // accessCode holds the carrier code.
        JSONObject body = new JSONObject(new String(cipher.doFinal(Base64.decode(token, Base64.NO_WRAP)), "UTF-8"));
        String code = new String(Base64.decode(body.getString("accessCode"), Base64.URL_SAFE));
        // The decoded code is read as number, then ':' and more; for a code made for 18900001234
        // this returns "18900001234". A code with no ':' makes indexOf return -1 and substring
        // throw, failing the test.
        return code.substring(0, code.indexOf(':'));
    }

    @Test
    public void unknownCarrierDisablesOneKey() {
        // First prefetch with a known operator, then a second one with an operator code the SDK
        // does not handle; the second call decides the state checked below.
        sim("46003", "18900001234");
        sim("310260", "15550001234");
        assertFalse(GlobalConfig.closing);
        heard.clear();
        OneKeyLoginManager.getInstance().authorizeWithButtonText(host, "一键登录", listener);
        // With the unknown operator the manager starts no activity at all, so no popup opens.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Shared by the two popup tests: the masked number keeps the first three and last four digits,
     * so 18900001234 shows as 189****1234.
     */
    private void popupLogin(String operator, String number, String masked) throws Exception {
        sim(operator, number);
        openPopup();
        View popup = CtLoginPopup.popupWindow.getContentView();
        assertEquals(masked, ((TextView) popup.findViewById(R.id.ct_login_number_tv)).getText().toString());

        ((CheckBox) popup.findViewById(R.id.ct_login_check)).setChecked(false);
        popup.findViewById(R.id.ct_login_submit_layout).performClick();
        // With the box unticked the tap only shows a toast and reaches neither listener method.
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());

        ((CheckBox) popup.findViewById(R.id.ct_login_check)).setChecked(true);
        popup.findViewById(R.id.ct_login_submit_layout).performClick();
        idle();
        // The first heard entry must be the success; a failure would have put a String there and
        // the cast would fail.
        LoginResult result = (LoginResult) heard.get(0);
        assertEquals(LoginType.MOBILE_ONE_KEY, result.loginType);
        assertEquals(number, numberInToken(result.account));
        assertEquals(result.account, result.openId);
        // Passes whether the popup was dismissed or its static field was cleared.
        assertFalse(CtLoginPopup.popupWindow != null && CtLoginPopup.popupWindow.isShowing());
    }

    @Test
    public void telecomPopupShowsMaskedNumberAsksForAgreementAndLogsIn() throws Exception {
        popupLogin("46003", "18900001234", "189****1234");
    }

    @Test
    public void unicomPopupShowsMaskedNumberAsksForAgreementAndLogsIn() throws Exception {
        popupLogin("46001", "18600005678", "186****5678");
    }

    @Test
    public void mobileAuthPageLogsInWithToken() throws Exception {
        sim("46000", "13800001111");
        openPopup();
        // For operator 46000 the authorisation page is a Dialog rather than the CtLoginPopup
        // window, so it is found through ShadowDialog and searched by text.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        View root = page.getWindow().getDecorView();
        assertTrue(find(root, TextView.class, "138****1111") != null);
        find(root, Button.class, "一键登录").performClick();
        idle();
        LoginResult result = (LoginResult) heard.get(0);
        assertEquals(LoginType.MOBILE_ONE_KEY, result.loginType);
        assertEquals("13800001111", numberInToken(result.account));
        assertFalse(page.isShowing());
    }

    @Test
    public void mobileSimWithoutANumberFailsWithItsOwnCode() {
        sim("46000", "");
        openPopup();
        // With no line number the manager reports failure with this code string through onFailed,
        // and the popup never logs in.
        assertEquals("103002", heard.get(0));
    }

    @Test
    public void closingThePopupReportsCancel() {
        sim("46003", "18900001234");
        OneKeyLoginActivity page = openPopup();
        // The navigation icon closes the popup; the manager reports "-1" through onFailed and
        // finishes the host activity.
        CtLoginPopup.popupWindow.getContentView().findViewById(R.id.nav_iv).performClick();
        assertEquals("-1", heard.get(0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementLinkOpensPrivacyPage() {
        sim("46003", "18900001234");
        OneKeyLoginActivity page = openPopup();
        TextView privacy = CtLoginPopup.popupWindow.getContentView().findViewById(R.id.ct_login_param_tv);
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        // The last clickable span in the agreement text is the carrier's own agreement; clicking
        // it starts PrivacyActivity from the popup activity with the page address as the "url"
        // extra.
        links[links.length - 1].onClick(privacy);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://e.189.cn/sdk/agreement/detail.do?hidetop=true", started.getStringExtra("url"));
        PrivacyActivity terms = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        TextView title = terms.findViewById(R.id.custom_page_title);
        assertEquals("天翼服务隐私协议", title.getText().toString());
    }

    @Test
    public void numberVerificationAndCarrierQueries() throws Exception {
        sim("46001", "18600005678");
        final String[] reply = new String[1];
        // Verifies a given number against the SIM; the reply is a JSON string handed to the
        // callback, read after idling.
        OperatorAuth.preLogin(host, "18600005678", result -> reply[0] = result, 5);
        idle();
        JSONObject json = new JSONObject(reply[0]);
        assertEquals("0", json.getString("resultCode"));
        assertFalse(json.getString("token").isEmpty());
        // Operator 46001 is reported as type "CU".
        assertEquals("CU", OperatorAuth.getOperatorType(host).getString("operatorType"));
        assertTrue(OperatorAuth.isCellularNetwork(host));
        // a China Mobile verification reply without a code is a failure
        new TokenCallback("13800001111", result -> reply[0] = result).onGetTokenComplete(0, new JSONObject("{\"desc\":\"busy\"}"));
        assertEquals("-1", new JSONObject(reply[0]).getString("resultCode"));
    }

    @Test
    public void fullPageLoginHandsTheTokenToTheHost() throws Exception {
        sim("46003", "18900001234");
        final List<String> replies = new ArrayList<>();
        // The first reply, index 0, comes from this pre-login request; the full-page login below
        // adds its reply at index 1.
        OperatorAuth.requestLogin(host, replies::add, 5);
        idle();
        assertEquals("0", new JSONObject(replies.get(0)).getString("resultCode"));
        LifecycleCallback hooks = new LifecycleCallback() {
            public void onInit(Context c) { }
            public void onAttach(Context c, RelativeLayout layout) { }
            public void onStateChanged(Context c, Boolean checked) { }
            public void onPause(Context c) { }
            public void onResume(Context c) { }
            public void onRelease(Context c) { }
        };
        // The style sets the page's subtitle, link pair, name pair and badge text; the test checks
        // the badge text ends the agreement line. The callback hooks do nothing and only need to
        // be present.
        ViewStyle style = new ViewStyle.Builder().setIconEnabled(17, false).setCallback(hooks).setListener(() -> { }).setChecked(true)
                .setSubtitle("登录即同意").setLinkPair("用户协议", "https://example.com/terms").setNamePair("", "和").setBadgeText("并授权获取本机号码").build();
        OperatorAuth.openFullPageLogin(host, style, replies::add, 5);
        idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The full-page login starts synoZaLoginActivity, built here from the recorded intent as
        // with the popup.
        Activity page = Robolectric.buildActivity(synoZaLoginActivity.class, started).setup().get();
        assertEquals("189****1234", ((TextView) page.findViewById(R.id.ct_login_number_tv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.ct_login_param_tv)).getText().toString().endsWith("并授权获取本机号码"));
        page.findViewById(R.id.ct_login_submit_layout).performClick();
        idle();
        // The submit tap produces the second reply, whose token must carry the SIM's number.
        assertEquals("18900001234", numberInToken(new JSONObject(replies.get(1)).getString("token")));
    }

    /**
     * Depth-first search returning the first view in child order that is of the given type and
     * shows exactly this text, or null. The cast to TextView means callers pass TextView or a
     * subclass such as Button.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
