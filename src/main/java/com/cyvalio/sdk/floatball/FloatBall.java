/*
 * Manages a floating ball overlay and its optional menu for an activity, as one shared instance
 * that getInstance rebuilds when the held activity is missing or destroyed and otherwise reuses
 * with the new activity. The constructor measures the screen and builds the ball, menu and extra
 * ball views. Menu items are added only when the app key is longer than two characters.
 * attachToWindow adds the views once, gated by global enablement and, outside cloud-game mode, by
 * a non-empty stored account. A tap on the ball opens the menu, or with no items routes to a
 * notice, slide bar or management center screen.
 */
package com.cyvalio.sdk.floatball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.menu.MenuConfig;
import com.cyvalio.sdk.core.menu.MenuItem;
import com.cyvalio.sdk.core.util2.ScreenUtil;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.window.WindowParams;
import com.cyvalio.sdk.floatball.ball.BallConfig;
import com.cyvalio.sdk.floatball.ball.FloatBallView;
import com.cyvalio.sdk.floatball.ball.FloatBallView2;
import com.cyvalio.sdk.floatball.menu.FloatMenuView;
import com.cyvalio.sdk.managementCenter.GameSliderBarActivityV2;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.managementCenter.views.NoticeDialog;
import com.cyvalio.sdk.permission.FloatPermissionManager;
import com.cyvalio.sdk.thirdsdk.GameSdkManager;

import java.util.ArrayList;
import java.util.List;

public class FloatBall {
    /**
     * Static, so it is shared by whichever instance is current: attachToWindow sets it, both hide
     * methods clear it, and getInstance clears it whenever it builds a new instance.
     */
    private static boolean attached;
    private FloatBallView ball;
    private FloatMenuView menu;
    /**
     * Static and replaced by initPermission each time a new instance is built.
     */
    private static FloatPermissionManager permissionManager;
    /**
     * Public and static; the menu item click handlers reach the ball through it to collapse the
     * menu.
     */
    public static FloatBall instance;
    /**
     * Pixel size of the default display, refreshed by updateScreenSize and read by FloatBallView
     * for its edge and docking math.
     */
    public int screenWidth, screenHeight;
    /**
     * Last window position of the ball, written by the ball view on each layout and on a tap.
     */
    public int ballX, ballY;
    private Activity activity;
    /**
     * Copied into the menu view by refreshMenu; when empty, onBallClick takes its fallback routes
     * instead of opening the menu.
     */
    private List<MenuItem> menuItems = new ArrayList<MenuItem>();
    private WindowManager windowManager;
    private PermissionHandler permissionHandler;
    private CloseListener closeListener;
    private FloatBallView2 ballExtra;
    /**
     * Static and only ever set to true here, so once one app key qualifies, later rebuilds in the
     * same process also get menus.
     */
    private static boolean hasUserName;

    /**
     * Consulted by attachToWindow only when no activity is held.
     */
    public interface PermissionHandler {
        boolean prepare();

        void requestPermission(Context context);

        boolean hasPermission(Context context);
    }

    public interface CloseListener {
        void onAction();
    }

    /**
     * Builds the views only after measuring the screen, so the ball view's docking math can read
     * screenWidth and screenHeight. getInstance passes a null menuConfig when no menu is wanted.
     */
    public FloatBall(Activity context, BallConfig ballConfig, MenuConfig menuConfig) {
        this.activity = context;
        WindowParams.enabled = true;

        // The window manager comes from the first activity and is kept for the life of this
        // instance, even after setActivity swaps the activity.
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        updateScreenSize();
        ball = new FloatBallView(getActivity(), this, ballConfig);
        menu = new FloatMenuView(getActivity(), this, menuConfig);
        ballExtra = new FloatBallView2(getActivity(), this);
    }

    private void initMenus() {
        // The three management center items differ only in icon and mc_view_id (1, 4, 6); each
        // collapses the menu through the static instance after starting the screen.
        MenuItem accountItem = new MenuItem(
                activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_float_acct_nonlogo"))) {
            @Override
            public void onClick() {
                Intent mcIntent = new Intent(getActivity(), ManagementCenterActivity.class);
                mcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcIntent.putExtra("mc_view_id", 1);
                getActivity().startActivity(mcIntent);
                instance.collapseMenu();
            }
        };

        MenuItem realItem = new MenuItem(
                activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_float_bind_nonlogo"))) {
            @Override
            public void onClick() {
                Intent mcIntent = new Intent(getActivity(), ManagementCenterActivity.class);
                mcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcIntent.putExtra("mc_view_id", 4);
                getActivity().startActivity(mcIntent);
                instance.collapseMenu();
            }
        };

        MenuItem codeItem = new MenuItem(
                activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_float_services_nonlogo"))) {
            @Override
            public void onClick() {
                Intent mcIntent = new Intent(getActivity(), ManagementCenterActivity.class);
                mcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcIntent.putExtra("mc_view_id", 6);
                getActivity().startActivity(mcIntent);
                instance.collapseMenu();
            }
        };

        MenuItem bbsItem = new MenuItem(
                activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_float_bbs_nonlogo"))) {
            @Override
            public void onClick() {
                // The notice dialog opens only for a non-empty app key; unlike the other items
                // this one does not collapse the menu.
                String appKey = SdkBaseInfo.getAppKey(getActivity());
                if (!StringUtils.isEmpty(appKey)) {
                    NoticeDialog noticeDialog = new NoticeDialog(getActivity(), appKey);
                    noticeDialog.show();
                }
            }
        };

        // Items appear in the order added here, which differs from the order they are declared
        // above.
        addMenuItem(accountItem);
        addMenuItem(bbsItem);
        addMenuItem(realItem);
        addMenuItem(codeItem);

        // The items must be in the list before updateMenu copies them into the menu view;
        // collapseMenu then calls the menu view's toggle.
        updateMenu();
        collapseMenu();
    }

    private void refreshMenu() {
        // Clearing first means repeated refreshes never leave duplicate items in the menu view.
        menu.removeAllItems();

        for (MenuItem item : menuItems) {
            menu.addItem(item);
        }
    }

    private void initPermission() {
        permissionManager = new FloatPermissionManager();
        setPermissionHandler(new PermissionHandler() {
            @Override
            public boolean prepare() {
                // prepare always opens the permission request and always returns true.
                this.requestPermission(getActivity());
                return true;
            }

            @Override
            public void requestPermission(Context ctx) {
                getPermissionManager().openPermission(ctx);
            }

            @Override
            public boolean hasPermission(Context ctx) {
                return getPermissionManager().canDraw(ctx);
            }
        });
    }

    public static Activity getActivityOf(FloatBall float_ball) {
        return float_ball.activity;
    }

    public void updateMenu() {
        refreshMenu();
    }

    public void collapseMenu() {
        menu.toggle();
    }

    /**
     * Null-checks every view and leaves the static attached flag as it is, unlike hideFromWindow.
     */
    public void detachViews() {
        if (windowManager != null) {
            if (ball != null) {
                ball.removeIfAttached(windowManager);
            }

            if (this.menu != null) {
                this.menu.detach(windowManager);
            }

            if (this.ballExtra != null) {
                this.ballExtra.detach(windowManager);
            }

        }
    }

    public int getBallSize() {
        return ball.getSize();
    }

    public int getMenuCount() {
        // Guarded because setMenuItems can store a null list.
        return this.menuItems != null ? this.menuItems.size() : 0;
    }

    public int getStatusBarHeight() {
        return ballExtra.getStatusBarHeight();
    }

    public Activity getActivity() {
        return activity;
    }

    public void hideFromWindow() {
        // Uses the static flag, so this is a no-op when nothing is attached.
        if (!attached)
            return;

        attached = false;
        ball.removeIfAttached(windowManager);
        menu.detach(windowManager);
        ballExtra.detach(windowManager);
    }


    public void forceHideFromWindow() {
        // Ignores the attached flag and uses forceDetach, which for the ball logs removal errors
        // rather than throwing.
        attached = false;
        ball.forceDetach(windowManager);
        menu.forceDetach(windowManager);
        ballExtra.forceDetach(windowManager);
    }

    /**
     * Checks in order: items present opens the menu; cloud-game mode shows a notice; channelReady
     * opens the slide bar; otherwise the management center opens. The close listener is told in
     * each fallback, but not when the menu opens.
     */
    public void onBallClick() {
        if (menuItems != null && menuItems.size() > 0) {
            menu.attach(windowManager);
        } else {
            if (ManifestConfig.cloudGame && activity != null) {
                GameSdkManager.getInstance().showNotice(this.activity);
                if (closeListener != null)
                    closeListener.onAction();
            } else if (ManifestConfig.channelReady && activity != null) {
                Intent intent = new Intent(this.activity, GameSliderBarActivityV2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
                // The transition is overridden right after startActivity: landscape uses the side
                // slide animations, portrait the bottom ones.
                if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.activity.overridePendingTransition(
                            ResourceUtils.getResId(this.activity, "R.anim.mqaw_slide_bar_in"), ResourceUtils.getResId(this.activity, "R.anim.mqaw_slide_bar_out"));
                } else {
                    this.activity.overridePendingTransition(
                            ResourceUtils.getResId(this.activity, "R.anim.mqaw_slide_bar_in_bottom"), ResourceUtils.getResId(this.activity, "R.anim.mqaw_slide_bar_out_bottom"));
                }
                if (closeListener != null)
                    closeListener.onAction();
            } else {
                Intent mcIntent = new Intent(this.activity, ManagementCenterActivity.class);
                mcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Ad type 1 opens the management center on view 2; any other value opens view 1.
                if (SdkBaseInfo.getAdType(this.activity) == 1) {
                    mcIntent.putExtra("mc_view_id", 2);
                } else {
                    mcIntent.putExtra("mc_view_id", 1);
                }
                this.activity.startActivity(mcIntent);
                if (closeListener != null)
                    closeListener.onAction();
            }
        }
    }

    public void requestBallLayout() {
        ball.refreshLayout();
    }

    /**
     * Makes the ball visible, starts its auto-hide timer and takes the menu off screen.
     */
    public void showBall() {
        ball.setVisibility(View.VISIBLE);
        ball.scheduleHide();
        menu.detach(windowManager);
    }

    public void attachToWindow() {
        // With the SDK disabled nothing is attached and the static flag stays unchanged.
        if (!GlobalConfig.enabled) {
            return;
        }

        // The permission branch runs only when no activity is held, so hasPermission receives null
        // there.
        if (getActivity() == null) {
            if (permissionHandler == null)
                return;

            if (!permissionHandler.hasPermission(getActivity())) {
                permissionHandler.prepare();
                return;
            }
        }

        if (attached) {
            return;
        }

        // Cloud-game mode skips the account check; otherwise a null or empty account blocks the
        // attach and the call can simply be retried later.
        if (ManifestConfig.cloudGame) {
            if (!attached) {
                Logger.logDefault("Dragon is going to be attached to window");
                attached = true;
                ball.setVisibility(View.VISIBLE);
                // The extra view goes in before the ball so the ball is added on top of it; the
                // menu is detached last so only the ball shows.
                ballExtra.attach(windowManager);
                ball.addToWindow(windowManager);
                menu.detach(windowManager);
            }
        } else {
            String accessToken = Session.getAccount(getActivity());
            if (accessToken != null && !"".equals(accessToken)) {
                if (!attached) {
                    Logger.logDefault("Dragon is going to be attached to window");
                    attached = true;
                    ball.setVisibility(View.VISIBLE);
                    ballExtra.attach(windowManager);
                    ball.addToWindow(windowManager);
                    menu.detach(windowManager);
                }
            }
        }
    }

    public static FloatPermissionManager getPermissionManager() {
        return permissionManager;
    }

    public void updateScreenSize() {
        Point p = new Point();
        // getSize reports the display size in pixels for the current orientation, so this must
        // rerun after rotation.
        windowManager.getDefaultDisplay().getSize(p);
        screenWidth = p.x;
        screenHeight = p.y;
    }

    /**
     * Synchronized so concurrent callers cannot build two instances at once.
     */
    public static synchronized FloatBall getInstance(Activity activity) {
        if (instance == null || instance.getActivity() == null || instance.getActivity().isDestroyed()) {
            // The old ball went with its activity's window; the new one starts detached.
            attached = false;
            // The menu is enabled only for an app key longer than two characters: "abc" qualifies,
            // "ab" does not.
            String userName = SdkBaseInfo.getAppKey(activity);
            if (!StringUtils.isEmpty(userName)) {
                if (userName.length() > 2) {
                    hasUserName = true;
                }
            }
            // The ball is 45 dp on the right edge, vertically centred, with auto-hide; menu items
            // are 180 by 45 dp.
            int ballSize = ScreenUtil.dpToPx(activity, 45f);
            BallConfig config2 = new BallConfig(ballSize, activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_dragon_img")), BallConfig.Gravity.RIGHT_CENTER);
            config2.setAutoHide(true);
            if (hasUserName) {
                int menuItemWidth = ScreenUtil.dpToPx(activity, 180f);
                int menuItemHeight = ScreenUtil.dpToPx(activity, 45f);
                MenuConfig config = new MenuConfig(menuItemWidth, menuItemHeight);
                instance = new FloatBall(activity, config2, config);
                instance.initMenus();
            } else {
                instance = new FloatBall(activity, config2, null);
            }
            // Runs after construction, so the permission handler exists before the first
            // attachToWindow call.
            instance.initPermission();
        } else {
            // A reused instance only swaps the activity; its views and window manager still belong
            // to the activity that built it.
            instance.setActivity(activity);
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public FloatBall addMenuItem(MenuItem item) {
        menuItems.add(item);
        return this;
    }

    /**
     * Stores the list reference itself; updateMenu must be called for the menu view to reflect it.
     */
    public FloatBall setMenuItems(List<MenuItem> items) {
        this.menuItems = items;
        return this;
    }

    /**
     * Called by the ball view so the screen size is refreshed before the ball re-docks.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        updateScreenSize();
        showBall();
    }

    public void setPermissionHandler(PermissionHandler permHandle) {
        permissionHandler = permHandle;
    }

    public void setCloseListener(CloseListener closeListener1) {
        this.closeListener = closeListener1;
    }

}
