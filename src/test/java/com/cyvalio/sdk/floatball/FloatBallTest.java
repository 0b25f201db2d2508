/*
 * Drives an example game through ExampleDriver to check the float ball's life cycle under
 * Robolectric. The ball is absent on the login screen and is added to the game activity's window
 * manager after a phone login. Synthetic touch sequences move it, it docks after idle time and it
 * opens the float menu. The settings switch and logout remove it. The touch helpers feed
 * MotionEvents straight into the ball view, and idle advances the main looper's clock so the
 * ball's delayed settle and dock tasks run. Positions are read from the x of the ball's
 * WindowManager.LayoutParams. find and child locate views by class, not by id.
 */
package com.cyvalio.sdk.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Switch;

import com.cyvalio.example.ExampleDriver;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.mui.view.MqawEditText;
import com.cyvalio.sdk.floatball.ball.FloatBallView;
import com.cyvalio.sdk.floatball.menu.FloatMenuView;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.managementCenter.views.NoticeDialog;
import com.cyvalio.sdk.managementCenter.views.SettingManageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @Test
    public void ballAfterLoginDragsDocksOpensMenuAndHides() throws Exception {
        ExampleDriver d = new ExampleDriver();
        // The driver is stopped in finally, so a failed assertion does not leave its server and
        // game running into the next test.
        try {
            Activity game = d.atLoginScreen();
            assertNull(find(game, FloatBallView.class));

            loginByPhone(d, ExampleDriver.dialog(), "13800000000");
            FloatBallView ball = find(game, FloatBallView.class);
            assertNotNull(ball);

            // dragged to the left half, it settles on the left edge, then after 3 s idle docks
            // three fifths past it
            drag(ball, 295, 90);
            idle(1);
            assertEquals(0, x(ball));
            // Another 4 s brings the idle time past the 3 s the docking waits for after the ball
            // settled at 0.
            idle(4);
            // The docked x comes from integer arithmetic with truncation toward zero: a size of
            // 100 gives -300 / 5 = -60, and a size of 101 gives -303 / 5 = -60.
            assertEquals(-ball.getSize() * 3 / 5, x(ball));

            // a tap on the docked ball pulls it back; the next opens the menu (start-up config "d")
            drag(ball, 5, 5);
            // This tap only pulls the docked ball back to x 0, so openMenu's tap that follows is
            // the one that opens the menu.
            idle(1);
            assertEquals(0, x(ball));
            ViewGroup items = openMenu(game, ball);
            items.getChildAt(0).performClick();
            Intent mc = shadowOf(game).getNextStartedActivity();
            assertEquals(ManagementCenterActivity.class.getName(), mc.getComponent().getClassName());
            assertEquals(1, mc.getIntExtra("mc_view_id", 0));
            // The idle lets the menu's close run before the check that the menu has left the
            // window manager.
            idle(1);
            assertNull(find(game, FloatMenuView.class));
            openMenu(game, ball).getChildAt(1).performClick();
            NoticeDialog notice = (NoticeDialog) ShadowDialog.getLatestDialog();
            // The notice entry loads a page under the test server's base URL into the dialog's
            // WebView.
            assertEquals(d.server.baseUrl() + "/notice.html", shadowOf(notice.webView).getLastLoadedUrl());
            notice.dismiss();

            // the settings switch hides and shows it at once
            SettingManageView settings = new SettingManageView(game);
            settings.show();
            View floatSwitch = child(settings.floatSwitchItem, Switch.class);
            // Each click on the switch adds or removes the ball at once, with no looper idling in
            // between.
            floatSwitch.performClick();
            assertNull(find(game, FloatBallView.class));
            floatSwitch.performClick();
            assertNotNull(find(game, FloatBallView.class));
            settings.dismiss();

            // logout hides it
            d.tap("Logout");
            // Logout is confirmed through the driver's log before the ball's absence is checked.
            ExampleDriver.waitFor(() -> d.log().contains("logout"));
            assertNull(find(game, FloatBallView.class));
        } finally {
            d.stop();
        }
    }

    /**
     * Logs in through the login dialog's phone form. It ticks the agreement box, types the phone
     * and taps the code button by its label. It then waits until the server has issued a code for
     * that phone, types that code and clicks login. It returns only once the driver's log shows
     * the login for this phone.
     */
    static void loginByPhone(ExampleDriver d, Dialog login, String phone) throws Exception {
        View root = login.getWindow().getDecorView();
        ((CheckBox) root.findViewById(ResUtil.getId(login.getContext(), "mqaw_login_agreement_check"))).setChecked(true);
        ((MqawEditText) root.findViewById(ResUtil.getId(login.getContext(), "mqaw_ed_phone"))).setText(phone);
        ExampleDriver.tap(root, "获取验证码");
        ExampleDriver.waitFor(() -> d.server.verifyCode(phone) != null);
        ((MqawEditText) root.findViewById(ResUtil.getId(login.getContext(), "mqaw_ed_identifying_code"))).setText(d.server.verifyCode(phone));
        root.findViewById(ResUtil.getId(login.getContext(), "mqaw_btn_login")).performClick();
        ExampleDriver.waitFor(() -> d.log().contains("login " + phone));
    }

    /**
     * Taps the ball, idles 1 s and returns the first ViewGroup inside the float menu, whose
     * children are the menu entries. The ball must already be undocked, because a tap on a docked
     * ball only pulls it back.
     */
    private static ViewGroup openMenu(Activity game, FloatBallView ball) {
        drag(ball, 5, 5);
        idle(1);
        return child(find(game, FloatMenuView.class), ViewGroup.class);
    }

    /**
     * Searches only direct children and returns the first one of the type. When there is none, the
     * test fails with an AssertionError.
     */
    private static <T extends View> T child(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) return type.cast(parent.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Down at fromX, slow moves to toX, up: a drag, or a tap when both are within the touch slop. */
    private static void drag(View ball, int fromX, int toX) {
        // y stays fixed, so only x moves. For drag(ball, 295, 90) the events run 295, (295 + 90) /
        // 2 = 192, 90 and 90, each a second later in event time.
        int y = 200;
        touch(ball, MotionEvent.ACTION_DOWN, fromX, y, 0);
        touch(ball, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 1000);
        touch(ball, MotionEvent.ACTION_MOVE, toX, y, 2000);
        touch(ball, MotionEvent.ACTION_UP, toX, y, 3000);
    }

    private static void touch(View v, int action, int x, int y, long time) {
        // Down time is always 0 while event time grows, so the four events read as one gesture
        // spread over 3 s. recycle returns each event to its pool after dispatch.
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static int x(View ball) {
        return ((WindowManager.LayoutParams) ball.getLayoutParams()).x;
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock and runs every task that falls due in that span, so the
        // settle and dock delays pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static <T extends View> T find(Activity game, Class<T> type) {
        // Robolectric's shadow lists the views added through the activity's WindowManager. The
        // first view of the type is returned, or null when none is attached.
        ShadowWindowManagerImpl wm = Shadow.extract(game.getWindowManager());
        for (View v : wm.getViews()) {
            if (type.isInstance(v)) return type.cast(v);
        }
        return null;
    }
}
