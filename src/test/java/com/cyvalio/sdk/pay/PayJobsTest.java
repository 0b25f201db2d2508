/*
 * Runs a game's pay end to end against the BackendServer started for each test: SdkManager.pay
 * starts PayActivity, the tests pick a payment method by id, and each channel is answered as its
 * app, billing library or web page would. setUp points the SDK's statics at this test's
 * Application, opens a guest session and installs a WeChat package whose meta-data names a pay
 * entry. pay sets how the server answers the pay route, starts the pay screen and waits for its
 * loading dialog to close. paid and failed read what the listener heard, and paid also checks the
 * server's result report; the local waitFor idles the main looper between polls so callbacks
 * posted from background threads run.
 */
package com.cyvalio.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.example.ExampleDriver;
import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.backend.BackendServer;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.HtmlTagHandler;
import com.cyvalio.sdk.common.utils.HtmlUtil;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.js.JsCallback;
import com.cyvalio.sdk.core.params.ParamsBuilder;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.PayChannelHandler;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;
import com.cyvalio.sdk.pay.common.utils.OrderSyncManager;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A game's pay, from SdkManager.pay through PayActivity and each channel, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayJobsTest {
    /**
     * Started in setUp and stopped in tearDown; it records requests by type, orders, reports and
     * paid marks.
     */
    private BackendServer server;
    private Application app;
    /**
     * Results in the order the listener heard them; helpers read index 0, so tests clear it
     * between pays.
     */
    private final List<String> heard = new ArrayList<>();
    private final PayResultListener listener = new PayResultListener() {
        @Override
        public void onSuccess(String msg) {
            heard.add("success " + msg);
        }

        @Override
        public void onFailed(String msg) {
            heard.add("failed " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        SdkEnvironment.setApplication(app); // as the SDK's Application does
        RequestClient.appContext = null; // statics outlive each test's Application
        // Rebuilt for this test's Application so request parameters are not built from a previous
        // one.
        ParamsBuilder.resetInstance(app);
        RequestClient.getInstance(app).requestOneKeyGame(""); // a guest's session
        // the device has WeChat, whose meta-data names its pay entry
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // Without this pay-entry meta-data the installed package would not name a class for WeChat
        // pay.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The game pays 6.00 from its own activity; the pay screen that opens, once its list has come. */
    private PayActivity pay(int extraFlag, String detail, int status) {
        // Tests pass 0, "", 0 for the normal method list; 21 or 22 with a detail to force a test
        // pay; and status 10 or 11 for an H5 pay page or an H5 cashier.
        server.payRoute(extraFlag, detail, status);
        OrderInfo order = new OrderInfo();
        order.setGoodsID("g1");
        order.setGoodsName("钻石");
        order.setCount(60);
        // Amount 6 is the 6.00 that the coupon tests reduce to 5.0.
        order.setAmount(6);
        order.setCpOrderID("cp-1");
        order.setCallBackInfo("cb");
        RoleInfo role = new RoleInfo();
        role.setServerID("s1");
        role.setServerName("一服");
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        role.setGameRoleLevel("10");
        role.setVipLevel("1");
        // A new, fully set-up activity stands for the game's own.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().pay(game, order, role, listener);
        // SdkManager.pay only records the intent under Robolectric, so the pay screen is built
        // here from that intent.
        final PayActivity act = (PayActivity) start(shadowOf(app).getNextStartedActivity());
        // The loading dialog closes once the method list has come or failed to come.
        waitFor(() -> !act.dialog.isShowing());
        return act;
    }

    /**
     * Builds the activity named by the intent's component with that intent and runs it through
     * setup; an unknown class name becomes a test failure.
     */
    private Activity start(Intent intent) {
        assertNotNull(intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms between checks; the
     * final idle runs what the last callback posted. A timeout throws AssertionError directly, and
     * checked exceptions from the condition are wrapped in one.
     */
    private void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private View view(Activity act, String id) {
        return act.findViewById(ResUtil.getId(act, id));
    }

    /** Picks the method with this payment id in the list. */
    private void pick(PayActivity act, int paymentId) {
        // Rows are not laid out in the test, so each is built through the adapter; row i matches
        // chargeLists entry i, and only rows with this payment id are clicked, none if it is
        // absent.
        ListView list = (ListView) view(act, "mqaw_typeLV");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (act.chargeLists.get(i).getPaymentId() == paymentId) {
                row.findViewById(ResUtil.getId(act, "mqaw_pay_type_Layout")).performClick();
            }
        }
    }

    /** Picks the method and presses the pay button. */
    private void choose(PayActivity act, int paymentId) {
        pick(act, paymentId);
        view(act, "mqaw_pay_type_paybtn").performClick();
    }

    private String string(String name) {
        return app.getString(ResUtil.getStringId(app, name));
    }

    private void closeFailTip() {
        // The failure tip is a NoticeDialog; its ensure button closes it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        ((NoticeDialog) ShadowDialog.getLatestDialog()).getEnsureButton().performClick();
    }

    /** Waits for the game to hear, and for the result report of the last order when it went out. */
    private JSONObject paid() {
        // Waits for both the listener and the server's report of the last order, since the report
        // can arrive after the game hears the result.
        waitFor(() -> !heard.isEmpty() && server.reported(server.lastOrderId()) != null);
        assertEquals("success " + string("mqaw_pay_success"), heard.get(0));
        JSONObject report = server.reported(server.lastOrderId());
        // A report whose c is "0" is a paid result.
        assertEquals("0", report.optString("c"));
        return report;
    }

    private void storedAt(double money) {
        // The order table must hold the last order with the amount actually charged.
        OrderDbHelper.OrderRecord row = new OrderDbHelper(app).getOrder(server.lastOrderId());
        assertNotNull(row);
        assertEquals(money, row.money, 0.001);
    }

    private void failed() {
        waitFor(() -> !heard.isEmpty());
        assertEquals("failed " + string("mqaw_pay_fail"), heard.get(0));
        // Cleared so the next pay's result is again at index 0.
        heard.clear();
    }

    private PayChannelHandler handler(int id) {
        return PayChannelRegistry.getInstance().getChannel(id);
    }

    @Test
    public void payListShowsMethodsAtTheCouponPriceAndBackTellsTheGameItWasCancelled() {
        PayActivity act = pay(0, "", 0);

        // The normal route lists 10 methods.
        assertEquals(10, ((ListView) view(act, "mqaw_typeLV")).getAdapter().getCount());
        pick(act, 13);
        // 6.00 less 满5减1's 1.00, the best usable coupon: 满10减2 needs an order of 10
        assertEquals("确认支付:￥5.0", ((TextView) view(act, "mqaw_pay_type_paybtn")).getText().toString());
        // the pay text's markup: a font without a size inside del leaves the strike over all of del
        Spanned text = HtmlUtil.fromHtml("<del>6元<font color='red'>首充</font>礼包</del>", new HtmlTagHandler(act));
        // The strikethrough span must start at 0, so it covers the text before the font tag as
        // well.
        assertEquals(0, text.getSpanStart(text.getSpans(0, text.length(), StrikethroughSpan.class)[0]));
        // Back from the pay screen is a cancel, and the screen finishes.
        view(act, "mqaw_account_base_back").performClick();

        assertEquals("failed " + string("mqaw_pay_cancel"), heard.get(0));
        assertTrue(act.isFinishing());
    }

    @Test
    public void payListThatNeverComesIsShownAndClosingItIsACancel() {
        System.setProperty(BackendServer.ADDRESS_SETTING, "http://127.0.0.1:1"); // nothing listens there
        pay(0, "", 0);
        // The list request fails and a tip shows; closing it must tell the game the pay was
        // cancelled.
        closeFailTip();

        assertEquals("failed " + string("mqaw_pay_cancel"), heard.get(0));
    }

    /** Waits for the pay request at WeChat, then answers at the app's .wxapi.WXEntryActivity, as WeChat does. */
    private void weChatSays(int errCode) throws Exception {
        // A one-element array lets the lambda hand back the intent; intents started for other
        // packages are skipped until WeChat's request shows up.
        final Intent[] request = new Intent[1];
        waitFor(() -> {
            request[0] = shadowOf(app).getNextStartedActivity();
            return request[0] != null && "com.tencent.mm".equals(request[0].getComponent().getPackageName());
        });
        // The prepay id ends with the order id, which ties the request to the order just made.
        assertTrue(request[0].getStringExtra("_wxapi_payreq_prepayid").endsWith(server.lastOrderId()));
        PayResp resp = new PayResp();
        // errCode -1 is a failed pay, 0 a paid one, as the two halves of the next test show.
        resp.errCode = errCode;
        ExampleDriver.weChatAnswers(resp);
    }

    @Test
    public void weChatAppPaysOnlyWhenItsAppSaysPaid() throws Exception {
        choose(pay(0, "", 0), 23);
        weChatSays(-1);
        failed();
        waitFor(() -> server.reported(server.lastOrderId()) != null);
        // A failed WeChat pay is still reported, with c set to "-1".
        assertEquals("-1", server.reported(server.lastOrderId()).optString("c"));

        choose(pay(0, "", 0), 23);
        weChatSays(0);
        // Field a of the report is the payment id used, 23 for the WeChat app.
        assertEquals(23, paid().optInt("a"));
        // 5.00 is stored, the 6.00 order less the coupon.
        storedAt(5);
    }

    @Test
    public void alipayAppPaysOnlyWhenItsAppSaysPaid() {
        // Until setAnswer(PAID) the channel's answer is a failure: a tip shows and the game hears
        // failed.
        choose(pay(0, "", 0), 13);
        closeFailTip();
        failed();

        handler(13).setAnswer(PayChannelHandler.PAID);
        choose(pay(0, "", 0), 13);
        assertEquals(13, paid().optInt("a"));
    }

    @Test
    public void googlePlayPaysOnlyWhenBillingSaysPaid() {
        choose(pay(0, "", 0), 42);
        closeFailTip();
        failed();

        handler(42).setAnswer(PayChannelHandler.PAID);
        choose(pay(0, "", 0), 42);
        assertEquals(42, paid().optInt("a"));
        storedAt(5);
    }

    @Test
    public void qooAppPaysThroughItsBillingWhenItSaysPaid() {
        handler(46).setAnswer(PayChannelHandler.PAID);
        choose(pay(0, "", 0), 46);
        assertEquals(46, paid().optInt("a"));
    }

    @Test
    public void huaweiPaysOnlyWhenItsPayCentreSaysPaid() {
        choose(pay(0, "", 0), 101);
        closeFailTip();
        failed();

        handler(101).setAnswer(PayChannelHandler.PAID);
        choose(pay(0, "", 0), 101);
        assertEquals(101, paid().optInt("a"));
        storedAt(5);
    }

    /** The server refused the order just chosen: its message shows, the game hears nothing and the screen stays. */
    private void refused(PayActivity act, String message) {
        // Toast count before waiting, so only a toast shown after this call ends the wait.
        final int toasts = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
        assertTrue(!act.isFinishing());
    }

    @Test
    public void balancePaySpendsWhatTheAccountHasAndTestPayGoesThroughWhenTheServerCharged() throws Exception {
        PayActivity act = pay(0, "", 0);
        // The balance method (20) is refused with the server's insufficient-balance message.
        choose(act, 20);
        refused(act, "余额不足");
        // a second pay from the same screen takes the coupon off the listed 6.00 once too
        view(act, "mqaw_pay_type_paybtn").performClick();
        refused(act, "余额不足");
        // The amount e in the last pay request (type 52) is 5.0, so the second press did not take
        // the coupon off a second time.
        assertEquals(5.0, server.lastRequest(52).getJSONObject("Pay").getDouble("e"), 0.001);
        // with the coupon dropped, the same method takes the listed price again
        view(act, "mqaw_pay_view_coupon_layout").performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        coupons.findViewById(ResUtil.getId(act, "mqaw_pay_coupon_list_not_use")).performClick();
        coupons.findViewById(ResUtil.getId(act, "mqaw_pay_coupon_list_btn")).performClick();
        assertEquals("确认支付:￥6.0", ((TextView) view(act, "mqaw_pay_type_paybtn")).getText().toString());
        view(act, "mqaw_pay_type_paybtn").performClick();
        refused(act, "余额不足");
        assertEquals(6.0, server.lastRequest(52).getJSONObject("Pay").getDouble("e"), 0.001);

        // Makes the server charge the next order, so the test-pay method (21) goes through.
        server.payNextOrder();
        choose(pay(0, "", 0), 21);
        assertEquals(21, paid().optInt("a"));

        // that order took the coupon: the next pays 6.00, more than the 5.00 balance
        heard.clear();
        act = pay(0, "", 0);
        // The balance is 5.00 at this point, and the order now costs 6.00.
        choose(act, 20);
        refused(act, "余额不足");

        server.payNextOrder();
        // A second charged test pay from the same screen, paying 6.00.
        choose(act, 21);
        paid();
        // the 11.00 paid is the balance
        heard.clear();
        choose(pay(0, "", 0), 20);
        assertEquals(20, paid().optInt("a"));
        // The balance pay stores 6.00, the full price with no coupon left.
        storedAt(6);
    }

    @Test
    public void anOrderNeedsALoggedInSession() {
        // With no session, the server must refuse the order with the not-logged-in message.
        Session.clearSession(app);
        server.payNextOrder();
        PayActivity act = pay(0, "", 0);
        choose(act, 21);
        refused(act, "未登录");
        // No order id was recorded, so no order was created.
        assertNull(server.lastOrderId());
    }

    /** Waits for the web page to open, and starts it. */
    private WebViewActivity page() {
        // Drains every started intent each round, keeping the last one for WebViewActivity and
        // ignoring the others.
        final Intent[] web = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (WebViewActivity.class.getName().equals(i.getComponent().getClassName())) {
                    web[0] = i;
                }
            }
            return web[0] != null;
        });
        return (WebViewActivity) start(web[0]);
    }

    /** Presses the page's button: it fetches this query on the page's address and its script hands the answer to the bridge. */
    private void press(WebViewActivity page, String query) throws Exception {
        // Fetches the loaded page's address plus the query from the server, then passes the body
        // to the object the page registered as "jsBridge".
        URL asked = new URL(shadowOf(page.webView).getLastLoadedUrl() + query);
        ((JsCallback) shadowOf(page.webView).getJavascriptInterface("jsBridge")).callback(new String(asked.openStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The stand-in's pay page of the last order, loaded. */
    private WebViewActivity orderPage() {
        WebViewActivity page = page();
        // The page must load the server's pay address for exactly the last order.
        assertEquals(server.baseUrl() + "/pay?order=" + server.lastOrderId(), shadowOf(page.webView).getLastLoadedUrl());
        return page;
    }

    @Test
    public void webPayPageReportsThroughItsBridge() throws Exception {
        final PayActivity act = pay(0, "", 0);
        choose(act, 14);
        // Method 14 finishes the pay screen as it hands over to the web page.
        waitFor(act::isFinishing);
        press(orderPage(), "&state=1"); // the billing side has not paid it
        failed();

        choose(pay(0, "", 0), 14);
        WebViewActivity page = orderPage();
        // Marked paid before the press, so the page's answer for state=1 reports a paid order.
        server.markPaid(server.lastOrderId());
        press(page, "&state=1");
        assertEquals(14, paid().optInt("a"));
        storedAt(5);
    }

    @Test
    public void serverChosenH5PayOpensItsPageAtOnce() throws Exception {
        pay(0, "", 10);
        WebViewActivity page = orderPage();
        // a link to a pay app that isn't installed leaves the page open
        shadowOf(app).checkActivities(true);
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                "intent://pay#Intent;scheme=absentpay;package=com.absent.pay;end"));
        assertTrue(!page.isFinishing());
        server.markPaid(server.lastOrderId());
        press(page, "&state=1");
        assertEquals(10, paid().optInt("a"));
    }

    @Test
    public void h5CashierListHandsTheChosenMethodOn() throws Exception {
        // Status 11 opens the cashier page at the server's /cashier address instead of the method
        // list.
        pay(0, "", 11);
        WebViewActivity cashier = page();
        assertEquals(server.baseUrl() + "/cashier", shadowOf(cashier.webView).getLastLoadedUrl());
        press(cashier, "?method=10"); // its H5支付 button
        WebViewActivity page = orderPage();
        server.markPaid(server.lastOrderId());
        press(page, "&state=1");
        assertEquals(10, paid().optInt("a"));
    }

    @Test
    public void couponListChoiceGoesWithTheOrder() {
        // The server charges this order, so test pay 21 below succeeds.
        server.payNextOrder();
        PayActivity act = pay(0, "", 0);
        view(act, "mqaw_pay_view_coupon_layout").performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        // "no coupon", confirmed: full price
        coupons.findViewById(ResUtil.getId(act, "mqaw_pay_coupon_list_not_use")).performClick();
        coupons.findViewById(ResUtil.getId(act, "mqaw_pay_coupon_list_btn")).performClick();
        assertEquals("确认支付:￥6.0", ((TextView) view(act, "mqaw_pay_type_paybtn")).getText().toString());
        assertTrue(!coupons.isShowing());

        view(act, "mqaw_pay_view_coupon_layout").performClick();
        coupons = ShadowDialog.getLatestDialog();
        ListView list = (ListView) coupons.findViewById(ResUtil.getId(act, "mqaw_pay_coupon_list_lt"));
        // Clicks the first coupon row, built through the adapter, then confirms; the price drops
        // to 5.0.
        list.getAdapter().getView(0, null, list).findViewById(ResUtil.getId(act, "mqaw_pay_coupon_adapter_Layout")).performClick();
        coupons.findViewById(ResUtil.getId(act, "mqaw_pay_coupon_list_btn")).performClick();
        assertEquals("确认支付:￥5.0", ((TextView) view(act, "mqaw_pay_type_paybtn")).getText().toString());

        choose(act, 21);
        paid();
        storedAt(5);
        // the account's coupon went with its paid order: the next list has none usable at 6.00
        assertEquals("确认支付:￥6.0", ((TextView) view(pay(0, "", 0), "mqaw_pay_type_paybtn")).getText().toString());
    }

    @Test
    public void serverForcedTestPayOpensAtOnceOrAfterTheConfirmDialog() {
        // Extra flag 21 pays at once without the method list.
        server.payNextOrder();
        pay(21, "", 0);
        assertEquals(21, paid().optInt("a"));

        heard.clear();
        server.payNextOrder();
        String before = server.lastOrderId();
        pay(22, "请确认支付", 0);
        // With flag 22 the last order id is unchanged, so no order is made before the confirm
        // dialog is answered.
        assertEquals(before, server.lastOrderId());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The positive button goes on to the same test pay.
        confirm.findViewById(ResUtil.getId(app, "mqaw_md_buttonDefaultPositive")).performClick();
        assertEquals(21, paid().optInt("a"));
    }

    @Test
    public void orderSyncMarksAPaidOrderDoneAndDropsOneTheServerDoesNotKnow() throws Exception {
        choose(pay(0, "", 0), 23); // the WeChat app never said paid: its order stays in the table
        weChatSays(-1);
        failed();
        final String id = server.lastOrderId();
        // Marked paid on the server while the local row stays, and a row X1 the server never saw
        // is added.
        server.markPaid(id);
        final OrderDbHelper db = new OrderDbHelper(app);
        OrderDbHelper.OrderRecord unknown = new OrderDbHelper.OrderRecord();
        unknown.orderId = "X1";
        db.insertOrder(unknown);

        Field instance = OrderSyncManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // statics outlive each test's Application
        // Sync must delete X1 and set the paid order's status to 3.
        OrderSyncManager.getInstance(app).startSync();

        waitFor(() -> db.getOrder("X1") == null && db.getOrder(id).status == 3);
    }

    @Test
    public void initReportsTheOrdersGooglePlayStillHolds() throws Exception {
        choose(pay(0, "", 0), 42);
        closeFailTip();
        failed();
        final String id = server.lastOrderId();
        waitFor(() -> server.reported(id) != null);
        // The failed Google Play order is recorded as one billing still holds, after its failure
        // report has arrived.
        handler(42).addHistoryOrder(id);
        // These statics make init take the Google Play channel path; the finally block clears them
        // for later tests.
        ManifestConfig.channelPlatform = "google_hw";
        ManifestConfig.googleClientId = "client-1";
        try {
            final List<String> init = new ArrayList<>();
            SdkManager.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), new InitSdkListener() {
                @Override
                public void onSuccess() {
                    init.add("done");
                }

                @Override
                public void onFailed(String msg) {
                    init.add("done");
                }
            });
            // Init must re-report the order as paid (c "0"), with d set to the history prefix
            // followed by the order id.
            waitFor(() -> !init.isEmpty() && "0".equals(server.reported(id).optString("c")));
            assertEquals(OrderInfo2.HISTORY_ORDER_PREFIX + id, server.reported(id).optString("d"));
        } finally {
            ManifestConfig.channelPlatform = "";
            ManifestConfig.googleClientId = "";
        }
    }
}
