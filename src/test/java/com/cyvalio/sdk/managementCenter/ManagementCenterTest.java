/*
 * Drives ManagementCenterActivity under Robolectric after a login made through RequestClient
 * against a BackendServer started for each test. setUp prepares the SDK's static state, takes the
 * game-login reply and points LoginManager at a plain game activity. openCentre calls the centre's
 * open helper on that activity and builds the recorded intent into a real
 * ManagementCenterActivity. Tests click views found by resource name and read the current page as
 * the first child of the content container. They wait with settle for replies that change views,
 * dialogs or toasts. Some tests change GlobalConfig.region, amount or enabled and set them back at
 * the end.
 */
package com.cyvalio.sdk.managementCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.example.ExampleDriver;
import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.backend.BackendServer;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.enums.SdkChannel;
import com.cyvalio.sdk.core.message2.GameLoginRequest;
import com.cyvalio.sdk.core.message2.UserLoginRequest;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.ParamsBuilder;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.view.ResultView;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.managementCenter.views.AccountManageView;
import com.cyvalio.sdk.managementCenter.views.BindPhoneView;
import com.cyvalio.sdk.managementCenter.views.CouponView;
import com.cyvalio.sdk.managementCenter.views.CustomerServiceDialog;
import com.cyvalio.sdk.managementCenter.views.ExchangeDialog;
import com.cyvalio.sdk.managementCenter.views.GiftBagView;
import com.cyvalio.sdk.managementCenter.views.GiftBagView2;
import com.cyvalio.sdk.managementCenter.views.MyManageView;
import com.cyvalio.sdk.managementCenter.views.NoticeView;
import com.cyvalio.sdk.managementCenter.views.RebateCenterView;
import com.cyvalio.sdk.v2.view.QGEditText;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * The management centre after login, against the backend stand-in: opened the way the SDK's
 * entry does (ManagementCenterActivity's open helpers), each page and dialog driven by its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagementCenterTest {
    /**
     * The one phone number used throughout. fillCode and bindPhoneOnServer read the server's code
     * for this number only.
     */
    private static final String PHONE = "13800000000";

    private BackendServer server;
    private Application app;
    private RequestClient client;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Started first, so the game-login request in setUp reaches it.
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        SdkEnvironment.setApplication(app); // as the SDK's Application does
        // The static context left by an earlier test is cleared before getInstance is called with
        // this test's application.
        RequestClient.appContext = null;
        client = RequestClient.getInstance(app);
        ParamsBuilder.resetInstance(app);
        // The region is static and starts as INLAND in every test. Tests that switch it to
        // HONG_KONG restore it at their end.
        GlobalConfig.region = RegionType2.INLAND;
        client.requestGameLogin(new GameLoginRequest(0));
        // the game's activity, where login ran
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // ACCESS_NETWORK_STATE is granted to the application before any page is opened.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        // The open helpers are called with game, and LoginManager is given the same activity.
        LoginManager.getInstance().setActivity(game);
    }

    @After
    public void tearDown() throws Exception {
        ExampleDriver.stopCountdowns();
        server.stop();
    }

    /** A player logged in; the register reply's menu block switches the centre's optional parts on. */
    private void logIn(String account) throws Exception {
        // The chained assignment sets pollCount to 0 first, then copies that 0 into loginType.
        GlobalConfig.loginType = GlobalConfig.pollCount = 0;
        // A non-zero code fails the test at once, before any page is opened.
        assertEquals(0, client.requestUserRegister(account, "secret12", "", "").code);
    }

    private ManagementCenterActivity open(Intent intent) {
        // setup runs create, start and resume, so the centre's first page is built when this
        // returns.
        return Robolectric.buildActivity(ManagementCenterActivity.class, intent).setup().get();
    }

    private ManagementCenterActivity openCentre() {
        // Robolectric records the intent started on game instead of launching it.
        // getNextStartedActivity removes it from the queue and passes it to open.
        ManagementCenterActivity.openUserManagementCenterFromButton(game);
        return open(shadowOf(game).getNextStartedActivity());
    }

    /**
     * Runs up to 250 rounds of 20 ms, about 5 s. The extra drain after the loop runs main-looper
     * work the last reply posted, even when done held straight away.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * root must be a Dialog or a View, and anything else ends in a ClassCastException. The id is
     * resolved against the root's own context.
     */
    private static View view(Object root, String id) {
        Context ctx = root instanceof Dialog ? ((Dialog) root).getContext() : ((View) root).getContext();
        int resId = ResUtil.getId(ctx, id);
        return root instanceof Dialog ? ((Dialog) root).findViewById(resId) : ((View) root).findViewById(resId);
    }

    /**
     * The content container holds one page at a time, so its first child is the page on show.
     * Navigation replaces it, so tests call page(mc) again after each click.
     */
    private static View page(ManagementCenterActivity mc) {
        return ((ViewGroup) mc.findViewById(ResUtil.getId(mc, "mqaw_m_content"))).getChildAt(0);
    }

    /**
     * Fields are QGEditText wrappers, so the text goes into the EditText that getEt returns.
     */
    private static void type(Object root, String id, String text) {
        ((QGEditText) view(root, id)).getEt().setText(text);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code through the dialog's button and types the one the stand-in "sent". */
    private void fillCode(Dialog dialog, String buttonId, String codeId) throws Exception {
        // Always waits for the code sent to PHONE, so it only fits dialogs where that number was
        // typed or filled in.
        view(dialog, buttonId).performClick();
        settle(() -> server.verifyCode(PHONE) != null);
        type(dialog, codeId, server.verifyCode(PHONE));
    }

    private String bindPhoneOnServer() {
        // Binds PHONE through direct client calls with no dialog and returns the reply's message.
        // Tests expect an empty message on success.
        client.requestVerifyCode(Session.getAccount(app), PHONE, "1", "");
        return client.requestBindUnbindPhone(Session.getAccount(app), PHONE, server.verifyCode(PHONE), 1,
                LoginType.MOBILE.getCode(), null).message;
    }

    @Test
    public void opensOnMyPageWithTheTabsTheLoginSwitchedOnAndGoesBack() throws Exception {
        logIn("player01");
        ManagementCenterActivity mc = openCentre();

        assertTrue(page(mc) instanceof MyManageView);
        ViewGroup tabs = (ViewGroup) mc.findViewById(ResUtil.getId(mc, "mqaw_title_indicator"));
        assertEquals(4, tabs.getChildCount()); // my, gift bag (start-up config), activity gift bag, notice
        // Index 3 is the fourth tab, the notice page.
        tabs.getChildAt(3).performClick();
        assertTrue(page(mc) instanceof NoticeView);
        // mqaw_menu_acct brings the centre back to MyManageView from another tab.
        mc.findViewById(ResUtil.getId(mc, "mqaw_menu_acct")).performClick();
        assertTrue(page(mc) instanceof MyManageView);

        view(page(mc), "mqaw_mc_user_account_layout").performClick();
        assertTrue(page(mc) instanceof AccountManageView);
        mc.findViewById(ResUtil.getId(mc, "mqaw_back")).performClick();
        assertTrue(page(mc) instanceof MyManageView);
        // Back on the top page finishes the activity.
        mc.onBackPressed();
        assertTrue(mc.isFinishing());
    }

    @Test
    public void accountPageShowsDeviceIdRealNameAndTheMaskedPhone() throws Exception {
        logIn("player15");
        assertEquals("", bindPhoneOnServer());
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_user_account_layout").performClick();
        View account = page(mc);

        String text = textOf(view(account, "mqaw_mc_user_id_layout"));
        // The text is passed as the assertion message, so a failure shows what the row held.
        assertTrue(text, text.contains(Session.getDeviceId(app)));
        assertEquals(View.VISIBLE, view(account, "mqaw_mc_unbind_layout").getVisibility());
        assertEquals(View.GONE, view(account, "mqaw_mc_bind_layout").getVisibility());
        // The bound phone is masked by keeping its first three and last four digits: 13800000000
        // shows as 138****0000.
        assertTrue(textOf(view(account, "mqaw_mc_unbind_layout")).contains("138****0000"));
        // Account destruction is hidden in the INLAND region set by setUp.
        // destroyAccountOutsideTheMainland covers HONG_KONG.
        assertEquals(View.GONE, view(account, "mqaw_mc_destroy_account_layout").getVisibility());
    }

    /**
     * Collects a TextView's text, or recursively the text of every descendant followed by a space.
     * Other views add nothing, so most checks use contains rather than equality.
     */
    private static String textOf(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(textOf(((ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return out.toString();
    }

    @Test
    public void bindsAPhoneThroughTheCodeAndTheServerKeepsIt() throws Exception {
        logIn("player02");
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_user_account_layout").performClick();
        view(page(mc), "mqaw_mc_bind_layout").performClick();
        Dialog bind = latestDialog();
        type(bind, "mqaw_phone_bind_num", PHONE);
        // The code button is enabled once a phone number is in the field.
        assertTrue(view(bind, "mqaw_phone_bind_identify_button").isEnabled());
        fillCode(bind, "mqaw_phone_bind_identify_button", "mqaw_phone_bind_identify");

        view(bind, "mqaw_phone_bind_submit").performClick();
        settle(() -> !bind.isShowing());
        assertFalse(bind.isShowing());
        assertTrue(ShadowToast.showedToast("手机绑定成功"));
        // the account page shows the phone bound just now
        assertTrue(textOf(view(page(mc), "mqaw_mc_unbind_layout")).contains("138****0000"));
        assertEquals(View.GONE, view(page(mc), "mqaw_mc_bind_layout").getVisibility());
        // the account's next login carries the bound phone
        client.requestUserLogin(new UserLoginRequest("player02", "secret12", LoginType.SDK, "", "", SdkChannel.SDK), null, "");
        // Logging in again brings the account's bound phone into the Session.
        assertEquals(PHONE, Session.getBindPhone(app));
    }

    @Test
    public void bindModeAnswersTheGamesCallbackOnBack() throws Exception {
        logIn("player03");
        // The callback writes into an array because a lambda cannot assign local variables. Its
        // slots follow the callback's parameters: code, userId, userName and phone.
        final Object[] got = new Object[4];
        ManagementCenterActivity.openUserManagementCenterForBind(game, (code, userId, userName, phone) -> {
            got[0] = code;
            got[1] = userId;
            got[2] = userName;
            got[3] = phone;
        });
        ManagementCenterActivity mc = open(shadowOf(game).getNextStartedActivity());
        // The bind variant opens straight on BindPhoneView instead of the my page.
        assertTrue(page(mc) instanceof BindPhoneView);

        mc.onBackPressed();
        // Leaving by back still answers the callback, with the device id as the user id.
        assertEquals(Session.getDeviceId(app), got[1]);
        assertEquals("player03", got[2]);
        assertEquals(-1, got[0]); // left with no phone bound
        assertEquals("", got[3]);
        assertTrue(mc.isFinishing());
    }

    @Test
    public void unbindsThePhoneAndDropsItsSavedAccount() throws Exception {
        // The account is named after PHONE, so the saved row below matches the bound phone.
        logIn(PHONE);
        assertEquals("", bindPhoneOnServer());
        AccountDatabase db = new AccountDatabase(app);
        AccountDatabase.RequestParams saved = new AccountDatabase.RequestParams();
        saved.userName = PHONE;
        saved.userPassword = "secret12";
        // isValid 1 makes the row a valid saved account. After the unbind, isAccountPresent2 must
        // no longer find it.
        saved.isValid = 1;
        db.insertAccount(saved);
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_user_account_layout").performClick();
        view(page(mc), "mqaw_mc_unbind_layout").performClick();
        Dialog unbind = latestDialog();
        // The unbind dialog opens with the bound phone already filled in.
        assertEquals(PHONE, ((QGEditText) view(unbind, "mqaw_phone_unbind_num")).getText());
        fillCode(unbind, "mqaw_phone_unbind_identify_button", "mqaw_phone_unbind_identify");

        view(unbind, "mqaw_phone_unbind_submit").performClick();
        settle(() -> !unbind.isShowing());
        assertTrue(ShadowToast.showedToast("解绑成功"));
        assertFalse(db.isAccountPresent2(saved));
    }

    @Test
    public void changesThePasswordAndRefusesUnequalEntriesAndAWrongOldOne() throws Exception {
        logIn("player04");
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_user_account_layout").performClick();
        view(page(mc), "mqaw_mc_modify_layout").performClick();
        Dialog modify = latestDialog();

        type(modify, "mqaw_password_old", "wrong999");
        type(modify, "mqaw_passward_new", "newpass88");
        type(modify, "mqaw_password_ver", "newpass89");
        view(modify, "mqaw_btn_yes").performClick();
        // The mismatched confirmation is refused before any request: the toast is there at once,
        // without settling.
        assertEquals("两次输入的密码不一致", toast());
        type(modify, "mqaw_password_ver", "newpass88");
        view(modify, "mqaw_btn_yes").performClick();
        // With equal entries the wrong old password reaches the server. Its message comes back as
        // a toast, and the dialog stays open.
        settle(() -> "原密码错误".equals(toast()));
        assertEquals("原密码错误", toast());
        assertTrue(modify.isShowing());

        type(modify, "mqaw_password_old", "secret12");
        view(modify, "mqaw_btn_yes").performClick();
        settle(() -> !modify.isShowing());
        assertFalse(modify.isShowing());
        // The new password works on the server, and the device's saved row for the account holds
        // it too.
        assertEquals(0, client.requestUserLogin(new UserLoginRequest("player04", "newpass88", LoginType.SDK, "", "", SdkChannel.SDK), null, "").code);
        AccountDatabase.RequestParams row = null;
        // The loop keeps the last row named player04, or null when there is none.
        for (AccountDatabase.RequestParams r : new AccountDatabase(app).getAllAccounts()) {
            row = "player04".equals(r.userName) ? r : row;
        }
        assertNotNull(row);
        assertEquals("newpass88", row.userPassword);
    }

    @Test
    public void realNameIsSubmittedFromTheAccountPage() throws Exception {
        logIn("player05");
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_user_account_layout").performClick();
        view(page(mc), "mqaw_mc_real_name_layout").performClick();
        Dialog realName = latestDialog();
        assertTrue(realName instanceof com.cyvalio.sdk.login.views.RealNameDialog);
        type(realName, "mqaw_ed_real_name", "张三");
        type(realName, "mqaw_ed_identifying_code", "11010519491231002X");
        view(realName, "mqaw_btn_submit").performClick();
        settle(() -> !realName.isShowing());
        assertFalse(realName.isShowing());
    }

    @Test
    public void walletListsCouponsAndTakesAnExchangeCodeOnce() throws Exception {
        logIn("player06");
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_mbag_layout").performClick();
        CouponView wallet = (CouponView) page(mc);
        // The list's adapter is only set once the first reply arrives. The default tab then holds
        // two coupons.
        settle(() -> wallet.couponListView.getAdapter() != null);
        assertEquals(2, wallet.couponListView.getAdapter().getCount());
        // each tab lists the coupons of its status: used, then expired (an unused one past its date)
        view(wallet, "mqaw_coupon_used").performClick();
        // The wait is on the first coupon's name rather than on the adapter, because an adapter
        // already exists from the previous tab.
        settle(() -> "满3减1".equals(couponName(wallet)));
        assertEquals(1, wallet.couponListView.getAdapter().getCount());
        view(wallet, "mqaw_coupon_overdue").performClick();
        settle(() -> "满6减1".equals(couponName(wallet)));
        assertEquals("满6减1", couponName(wallet));

        view(wallet, "mqaw_exchange_code").performClick();
        Dialog exchange = latestDialog();
        type(exchange, "mqaw_mc_exchange_code_input", "WELCOME2024");
        // The time is taken to show that the second tap returns at once instead of waiting for the
        // first request to end.
        long tapped = System.currentTimeMillis();
        view(exchange, "mqaw_m_exchange_code_btn").performClick();
        view(exchange, "mqaw_m_exchange_code_btn").performClick(); // a double tap sends once, without a wait
        assertTrue(System.currentTimeMillis() - tapped < 1000);
        settle(() -> latestDialog() instanceof MaterialDialog);
        // Only one kind-47 request reached the server despite the two taps.
        assertEquals(1, server.count(47));
        MaterialDialog done = (MaterialDialog) latestDialog();
        assertEquals("兑换成功", done.getMessageView().getText().toString());
        // Closing the result dialog after a success also closes the exchange dialog.
        done.findViewById(ResUtil.getId(mc, "mqaw_md_buttonDefaultNegative")).performClick();
        assertFalse(exchange.isShowing());

        view(wallet, "mqaw_exchange_code").performClick();
        Dialog again = latestDialog();
        type(again, "mqaw_mc_exchange_code_input", "WELCOME2024");
        view(again, "mqaw_m_exchange_code_btn").performClick();
        // Waits until a new dialog has replaced again as the latest one. That dialog carries the
        // server's reply for the used code.
        settle(() -> latestDialog() != again);
        assertEquals("兑换码已使用", ((MaterialDialog) latestDialog()).getMessageView().getText().toString());
        latestDialog().findViewById(ResUtil.getId(mc, "mqaw_md_buttonDefaultNegative")).performClick();
        assertTrue(again.isShowing()); // a used code closes nothing
    }

    /**
     * The first row's coupon name differs per tab, so it shows which tab's reply has landed.
     */
    private static String couponName(CouponView wallet) {
        return ((ActivityCoupon) wallet.couponListView.getAdapter().getItem(0)).getCouponName();
    }

    @Test
    public void rebateIsClaimedIntoTheRedBagAndExchangedToTheAlipayAccount() throws Exception {
        logIn("player07");
        // The Alipay account is set on the server, and the bind reply carries it into the Session
        // before the centre opens.
        server.setAlipay("player07", "alice@example.org");
        assertEquals("", bindPhoneOnServer()); // the reply's Session brings the Alipay account
        RoleInfo role = new RoleInfo();
        role.setServerID("1");
        role.setServerName("一区");
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        role.setGameRoleLevel("10");
        role.setVipLevel("0");
        client.requestGameRoleInfo(role, "1");
        ManagementCenterActivity mc = openCentre();
        // Indicator child 1 is the gift-bag tab, whose page is GiftBagView2.
        mc.mEasyIndicator.getChildAt(1).performClick();
        GiftBagView2 bag = (GiftBagView2) page(mc);
        assertTrue(textOf(view(bag, "mqaw_mc_giftb_account_txt")).contains("player07"));

        view(bag, "mqaw_rebate_tip").performClick();
        assertTrue(page(mc) instanceof RebateCenterView);
        ListView rebates = (ListView) view(page(mc), "mqaw_rebate_list_view");
        settle(() -> rebates.getAdapter() != null);
        View item = rebates.getAdapter().getView(0, null, rebates);
        assertEquals("100", ((TextView) view(item, "mqaw_item_rebate_money")).getText().toString());
        // Before any payment, the claim is refused with a toast.
        view(item, "mqaw_item_rebate_btn").performClick(); // nothing paid yet
        settle(() -> "未满足领取条件：充值任意金额".equals(toast()));
        assertEquals("未满足领取条件：充值任意金额", toast());
        // payNextOrder marks the next charge order as paid, and the short charge request below
        // places that order. After it, the same claim succeeds.
        server.payNextOrder();
        PayRequest order = new PayRequest();
        order.setQuantity(21); // test pay, charged by the server
        order.setAmount(6);
        client.requestChargeOrderShort(order, new ChargeRequest());
        // The row is rebuilt through the adapter, so its button reflects the current list.
        view(rebates.getAdapter().getView(0, null, rebates), "mqaw_item_rebate_btn").performClick();
        settle(() -> "领取成功！".equals(toast()));
        assertEquals("领取成功！", toast());

        // back on the gift-bag page, the red bag holds the rebate; 50 of it is exchanged
        mc.findViewById(ResUtil.getId(mc, "mqaw_back")).performClick();
        TextView value = (TextView) view(bag, "mqaw_red_bag_value");
        // The red-bag value shows one decimal and a unit. The 100 claimed reads 100.0, and after
        // the fifty exchange it drops to 100 - 50 = 50.0.
        settle(() -> "100.0 元".contentEquals(value.getText()));
        assertEquals("100.0 元", value.getText().toString());
        view(bag, "mqaw_exchange_red_bag").performClick();
        Dialog exchange = latestDialog();
        view(exchange, "mqaw_dialog_exchange_fifty").performClick();
        view(exchange, "mqaw_dialog_exchange_ensure").performClick();
        settle(() -> "50.0 元".contentEquals(value.getText()));
        assertEquals("50.0 元", value.getText().toString());
        assertEquals("已兑换：50.0 元", textOf(view(bag, "mqaw_red_bag_exchange_label")) + textOf(view(bag, "mqaw_red_bag_exchange_value")));
        // amount is static and is reset, so this red-bag total does not carry into later tests.
        GlobalConfig.amount = 0;
    }

    @Test
    public void activityGiftBagIsClaimedAndItsCodeCopied() throws Exception {
        logIn("player08");
        ManagementCenterActivity mc = openCentre();
        mc.mEasyIndicator.getChildAt(2).performClick();
        GiftBagView bags = (GiftBagView) page(mc);
        ListView list = (ListView) view(bags, "mqaw_gift_bag_list_view");
        settle(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        TextView phoneBag = (TextView) view(list.getAdapter().getView(1, null, list), "mqaw_item_gift_bag_btn");
        assertEquals("不可领", phoneBag.getText().toString()); // asks for a bound phone
        // Row 0's view is passed as convertView for position 1, so the adapter rebinds a reused
        // row. Its button must then claim nothing.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        view(recycled, "mqaw_item_gift_bag_btn").performClick(); // a reused row's 不可领 claims nothing
        // This settle runs its full 5 s, because its condition is expected never to hold, and
        // count(45) must still be 0.
        settle(() -> server.count(45) > 0);
        assertEquals(0, server.count(45));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新手礼包", ((TextView) view(row, "mqaw_item_gift_bag_name")).getText().toString());

        TextView claim = (TextView) view(row, "mqaw_item_gift_bag_btn");
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        // Claiming turns the button into a copy button, and the second click copies the gift code.
        settle(() -> "复制".contentEquals(claim.getText()));
        claim.performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied code is GB101 followed by the device id.
        assertEquals("GB101" + Session.getDeviceId(app), clip.getPrimaryClip().getItemAt(0).getText().toString());
        // the reloaded list keeps the claimed bag's code to copy
        settle(() -> "复制".contentEquals(((TextView) view(list.getAdapter().getView(0, null, list), "mqaw_item_gift_bag_btn")).getText()));
        assertEquals("复制", ((TextView) view(list.getAdapter().getView(0, null, list), "mqaw_item_gift_bag_btn")).getText().toString());
    }

    @Test
    public void customerServiceListCopiesAndDials() throws Exception {
        logIn("player09");
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_customer_service_layout").performClick();
        // The customer-service dialog appears only after its list has been fetched.
        settle(() -> latestDialog() instanceof CustomerServiceDialog);
        CustomerServiceDialog service = (CustomerServiceDialog) latestDialog();
        assertEquals(3, service.listView.getAdapter().getCount());

        View copyRow = service.listView.getAdapter().getView(0, null, service.listView);
        view(copyRow, "mqaw_mc_customer_service_info_layout").performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first row copies its text to the clipboard, and the second row starts a dial intent
        // for its number.
        assertEquals("工作日 9:00-18:00", clip.getPrimaryClip().getItemAt(0).getText().toString());

        View dialRow = service.listView.getAdapter().getView(1, null, service.listView);
        view(dialRow, "mqaw_mc_customer_service_info_layout").performClick();
        Intent dial = shadowOf(mc).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000", dial.getDataString());
    }

    @Test
    public void customerServiceOpensTheAutoJumpEntry() throws Exception {
        logIn("player17");
        // showNotice in MODE_OPEN leads to an ACTION_VIEW intent for the service page under the
        // server's base URL.
        NoticeManager.getInstance().showNotice(game, NoticeManager.MODE_OPEN);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        settle(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent web = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.baseUrl() + "/service.html", web.getDataString());
    }

    @Test
    public void noticeListShowsTheServersNotices() throws Exception {
        logIn("player10");
        ManagementCenterActivity mc = openCentre();
        mc.mEasyIndicator.getChildAt(3).performClick();
        NoticeView notices = (NoticeView) page(mc);
        ListView list = (ListView) view(notices, "mqaw_notice_list_view");
        settle(() -> list.getAdapter() != null);
        // Three notices: row 1 carries text and row 2 a link.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新服今日开启", ((TextView) view(row, "mqaw_item_notice_name")).getText().toString());
        // a notice's text shows in the message dialog, its link in the web dialog
        view(list.getAdapter().getView(1, null, list), "mqaw_item_notice_layout").performClick();
        // Two classes named NoticeDialog live in different packages, so both are written with
        // their full names.
        assertEquals("今晚维护两小时", ((com.cyvalio.sdk.common.views.NoticeDialog) latestDialog()).messageView.getText().toString());
        view(list.getAdapter().getView(2, null, list), "mqaw_item_notice_layout").performClick();
        assertTrue(latestDialog() instanceof com.cyvalio.sdk.login.views.NoticeDialog);
    }

    @Test
    public void thirdPartyBindingShowsTheBoundAccountAndUnbindsIt() throws Exception {
        // The player logs in through Google with no account name or password.
        ThirdUserInfo google = new ThirdUserInfo(LoginType.GOOGLE.getCode(), "g-1", "Alice", "", "tok", "", "", "");
        assertEquals(0, client.requestUserLogin(new UserLoginRequest("", "", LoginType.GOOGLE, "", "", SdkChannel.SDK), google, "").code);
        // The region is switched to HONG_KONG, where the third-party binding entry is shown, and
        // set back to INLAND at the end.
        GlobalConfig.region = RegionType2.HONG_KONG;
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_third_bind_layout").performClick();
        View third = page(mc);
        // The Google row shows the bound account's name once the third-party info has arrived.
        settle(() -> textOf(view(third, "mqaw_mc_bind_google_layout")).contains("Alice"));
        assertTrue(textOf(view(third, "mqaw_mc_bind_google_layout")).contains("Alice"));

        view(third, "mqaw_mc_bind_google_layout").performClick();
        MaterialDialog confirm = (MaterialDialog) latestDialog();
        confirm.findViewById(ResUtil.getId(mc, "mqaw_md_buttonDefaultPositive")).performClick();
        // A successful unbind replaces the page with a ResultView, and the server then lists no
        // third-party accounts.
        settle(() -> page(mc) instanceof ResultView);
        assertTrue(page(mc) instanceof ResultView);
        assertEquals(0, client.requestThirdInfo().userInfos.size());
        GlobalConfig.region = RegionType2.INLAND;
    }

    @Test
    public void bindsAFacebookAccountThroughTheSignInScreen() throws Exception {
        logIn("player16");
        GlobalConfig.region = RegionType2.HONG_KONG;
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_third_bind_layout").performClick();
        view(page(mc), "mqaw_mc_bind_facebook_layout").performClick();
        // Both activities are built from recorded intents. The account picker's result is handed
        // back through receiveResult, with the account in the extra.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, shadowOf(mc).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(signIn).getNextStartedActivityForResult();
        shadowOf(signIn).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("account", "bob@example.org"));
        settle(() -> page(mc) instanceof ResultView);
        assertTrue(page(mc) instanceof ResultView);
        assertEquals((int) LoginType.FACEBOOK.getCode(), client.requestThirdInfo().userInfos.get(0).getCode());
        // The stored nickname is the part of the picked account before the @.
        assertEquals("bob", client.requestThirdInfo().userInfos.get(0).getNickname());
        GlobalConfig.region = RegionType2.INLAND;
    }

    @Test
    public void everyRedBagAmountStaysSelectableFromAHundredUp() throws Exception {
        logIn("player14");
        ManagementCenterActivity mc = openCentre();
        mc.mEasyIndicator.getChildAt(1).performClick();
        // The static red-bag total is set to 100 directly. At that amount the hundred option and
        // the confirm button must stay clickable.
        GlobalConfig.amount = 100;
        ExchangeDialog dialog = new ExchangeDialog(mc, 1, "", (GiftBagView2) page(mc));
        dialog.show();
        assertTrue(view(dialog, "mqaw_dialog_exchange_hundred").isClickable());
        assertTrue(view(dialog, "mqaw_dialog_exchange_ensure").isClickable());
        GlobalConfig.amount = 0;
    }

    @Test
    public void settingsSwitchTheFloatBall() throws Exception {
        logIn("player11");
        ManagementCenterActivity mc = openCentre();
        view(page(mc), "mqaw_mc_setting_layout").performClick();
        Dialog settings = latestDialog();
        ViewGroup row = (ViewGroup) view(settings, "mqaw_mc_setting_float_switch_layout");
        // The switch is the last child of the float switch row.
        CompoundButton floatSwitch = (CompoundButton) row.getChildAt(row.getChildCount() - 1);
        assertTrue(floatSwitch.isChecked());
        floatSwitch.performClick();
        // Turning the switch off clears GlobalConfig.enabled and hides the tap-switch row. enabled
        // is static and is set back to true afterwards.
        assertFalse(GlobalConfig.enabled);
        assertEquals(View.GONE, view(settings, "mqaw_mc_setting_tap_switch_layout").getVisibility());
        GlobalConfig.enabled = true;
    }

    @Test
    public void switchAccountLogsOutAndCloses() throws Exception {
        logIn("player12");
        ManagementCenterActivity mc = openCentre();
        // Switching account finishes the centre at once.
        view(page(mc), "mqaw_mc_switch_layout").performClick();
        assertTrue(mc.isFinishing());
    }

    @Test
    public void destroyAccountOutsideTheMainland() throws Exception {
        logIn("player13");
        GlobalConfig.region = RegionType2.HONG_KONG;
        ManagementCenterActivity mc = openCentre();
        // Outside INLAND the my page shows the third-party binding entry.
        assertEquals(View.VISIBLE, view(page(mc), "mqaw_mc_third_bind_layout").getVisibility());
        view(page(mc), "mqaw_mc_user_account_layout").performClick();
        view(page(mc), "mqaw_mc_destroy_account_layout").performClick();
        MaterialDialog confirm = (MaterialDialog) latestDialog();
        confirm.findViewById(ResUtil.getId(mc, "mqaw_md_buttonDefaultPositive")).performClick();
        settle(mc::isFinishing);
        assertTrue(mc.isFinishing());
        // After destruction the server refuses the old credentials with code -1.
        assertEquals(-1, client.requestUserLogin(new UserLoginRequest("player13", "secret12", LoginType.SDK, "", "", SdkChannel.SDK), null, "").code);
        GlobalConfig.region = RegionType2.INLAND;
    }
}
