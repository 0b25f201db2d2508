/*
 * Shows the expandable menu as a square overlay window of menuConfig.size pixels, holding a ball
 * icon and an ExpandableMenuView stacked in a FrameLayout. attach places the window at the ball's
 * coordinates, and computePosition picks which screen edge and corner the menu opens from.
 * setPosition then applies the matching gravity and arc to both children. showMenu drives
 * menuView.toggle with the stored position and a delay, putting it off until the first global
 * layout when the view has no width yet. Touch release, ball clicks, detach and collapse all route
 * through this shared expanded state.
 */
package com.cyvalio.sdk.floatball.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvalio.sdk.core.menu.ExpandableMenuView;
import com.cyvalio.sdk.core.menu.MenuConfig;
import com.cyvalio.sdk.core.menu.MenuItem;
import com.cyvalio.sdk.core.window.WindowParams;
import com.cyvalio.sdk.floatball.FloatBall;

public class FloatMenuView extends FrameLayout {
    private FloatBall config;
    private MenuConfig menuConfig;

    private WindowManager.LayoutParams layoutParams;
    private int size, childSize;
    private int iconSize;
    private ImageView ballIcon;
    private ExpandableMenuView menuView;
    /**
     * Delay passed to menuView.toggle when the menu closes after a touch release or ball click;
     * detach uses 0 instead.
     */
    private int autoHideDelay = 250;
    /**
     * Last slot returned by computePosition (one of the POSITION_* values); showMenu reads it when
     * toggling.
     */
    private int position;

    // 浮窗状态
    private boolean attached = false;
    /**
     * When true, the overlay params are built for key input and setupViews installs a back-key
     * handler.
     */
    private boolean backKeyEnabled = true;

    public FloatMenuView(Context context, FloatBall config, MenuConfig menuConfig) {
        super(context);

        this.config = config;
        // Without a MenuConfig, setupViews is skipped, so layoutParams, ballIcon and menuView stay
        // null; addItem checks for this case.
        if (menuConfig == null) return;

        this.menuConfig = menuConfig;
        this.childSize = menuConfig.childSize;
        this.size = menuConfig.size;

        setupViews(context);
        // Must follow setupViews, because menuView is created there.
        menuView.setChildSize(childSize);
    }

    private void createLayoutParams(Context context) {
        layoutParams = WindowParams.createOverlayParams(context, backKeyEnabled);
    }


    public int getSize() {
        return size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getRawX();
        final float y = event.getRawY();
        // Releasing, cancelling, or touching outside the window while the menu is open toggles it
        // with autoHideDelay.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (menuView.isExpanded()) {
                showMenu(autoHideDelay);
            }
        }
        return super.onTouchEvent(event);
    }

    public void detach(WindowManager manager) {
        if (attached) {
            // 隐藏菜单
            showMenu(0);
            menuView.setVisibility(View.GONE);

            if (getContext() instanceof Activity) {
                manager.removeViewImmediate(this);
            } else {
                manager.removeView(this);
            }

            attached = false;
        }
    }

    /**
     * Unlike detach, this skips the attached check and always asks the manager to remove the view.
     */
    public void forceDetach(WindowManager manager) {
        // 隐藏菜单
        showMenu(0);
        menuView.setVisibility(View.GONE);

        if (getContext() instanceof Activity) {
            manager.removeViewImmediate(this);
        } else {
            manager.removeView(this);
        }

        attached = false;
    }

    public void removeAllItems() {
        menuView.removeAllViews();
    }

    public void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeObserverListener(getViewTreeObserver(), listener);
    }

    private void removeObserverListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }

    public void attach(WindowManager manager) {
        if (!attached) {
            // The ball size is read at every attach; the icon was created with iconSize still 0,
            // so this is where it gets real dimensions.
            iconSize = config.getBallSize();
            ballIcon.getLayoutParams().width = iconSize;
            ballIcon.getLayoutParams().height = iconSize;
            // 菜单起始位置跟悬浮球重合设置
            layoutParams.x = config.ballX;
            layoutParams.y = config.ballY - size / 2;
            // computePosition overwrites layoutParams.x and y and returns the slot, which is
            // stored in position before setPosition applies its gravity and arc.
            setPosition(position = computePosition(layoutParams));
            // Runs before addView, while getWidth() is 0, so the toggle is deferred to the first
            // global layout.
            showMenu(autoHideDelay);

            manager.addView(this, layoutParams);
            attached = true;
        }
    }

    private void setupViews(Context context) {
        createLayoutParams(context);
        layoutParams.width = size;
        layoutParams.height = size;
        createMenuView(context);
        createIcon(context);

        // 悬浮球点击切换菜单
        ballIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });

        if (backKeyEnabled) {
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the ACTION_DOWN of BACK is consumed, so the matching key-up and every
                    // other key fall through.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        // 折叠菜单
                        config.collapseMenu();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Needed so the view can hold focus in touch mode and receive the back key.
            setFocusableInTouchMode(true);
        }
    }

    private void createIcon(Context context) {
        ballIcon = new ImageView(context);
        // iconSize is 0 at this point; attach later sets the width and height.
        LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        addView(ballIcon, params);
    }

    /**
     * A ball click acts only while the menu is expanded; on a collapsed menu it does nothing.
     */
    public void toggle() {
        if (menuView.isExpanded()) {
            showMenu(autoHideDelay);
        }
    }

    public void addItem(final MenuItem item) {
        if (menuConfig == null) return;

        ImageView miView = new ImageView(getContext());
        miView.setBackgroundDrawable(item.icon);

        menuView.addView(miView);
        miView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item clicks are ignored while menuView reports isMoving.
                if (!menuView.isMoving()) {
                    item.onClick();
                }
            }
        });
    }

    private void createMenuView(Context context) {
        menuView = new ExpandableMenuView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        addView(menuView, params);
        // Starts INVISIBLE, so it keeps its layout space; showMenu makes it VISIBLE.
        menuView.setVisibility(View.INVISIBLE);
    }

    private void showMenu(final int delay) {
        // A collapsed menu with delay <= 0 is left untouched, but a positive delay toggles it even
        // when collapsed, as on attach.
        if (!menuView.isExpanded() && delay <= 0) {
            return;
        }
        menuView.setVisibility(VISIBLE);
        // Zero width means the first layout has not happened; the listener toggles once, then
        // removes itself so later layouts don't toggle again.
        if (getWidth() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    menuView.toggle(position, delay);
                    removeGlobalLayoutListener(this);
                }
            });
        } else {
            menuView.toggle(position, delay);
        }
    }

    /**
     * The nine slots form a 3x3 grid numbered row by row: 1 to 3 top, 4 to 6 middle, 7 to 9
     * bottom.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_CENTER = 2;
    public static final int POSITION_TOP_RIGHT = 3;
    public static final int POSITION_CENTER_LEFT = 4;
    public static final int POSITION_CENTER = 5;
    public static final int POSITION_CENTER_RIGHT = 6;
    public static final int POSITION_BOTTOM_LEFT = 7;
    public static final int POSITION_BOTTOM_CENTER = 8;
    public static final int POSITION_BOTTOM_RIGHT = 9;

    /**
     * Gives the icon and the menu the same gravity, so the icon sits where the arc starts, and
     * passes the arc's start and end angles in degrees. For example, CENTER_LEFT uses 270 to 450,
     * a half circle through 0. Any other value leaves the gravities as they were and sets no arc.
     */
    public void setPosition(int position) {
        LayoutParams menuParams = (LayoutParams) menuView.getLayoutParams();
        LayoutParams iconPrams = (FrameLayout.LayoutParams) ballIcon.getLayoutParams();

        switch (position) {
            case POSITION_TOP_LEFT:
                iconPrams.gravity = Gravity.LEFT | Gravity.TOP;
                menuParams.gravity = Gravity.LEFT | Gravity.TOP;
                menuView.setArc(0, 90, position);
                break;
            case POSITION_TOP_CENTER:
                iconPrams.gravity = Gravity.CENTER | Gravity.TOP;
                menuParams.gravity = Gravity.CENTER | Gravity.TOP;
                menuView.setArc(0, 180, position);
                break;
            case POSITION_TOP_RIGHT:
                iconPrams.gravity = Gravity.RIGHT | Gravity.TOP;
                menuParams.gravity = Gravity.RIGHT | Gravity.TOP;
                menuView.setArc(90, 180, position);
                break;
            case POSITION_CENTER_LEFT:
                iconPrams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                menuParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                menuView.setArc(270, 450, position);
                break;
            case POSITION_CENTER:
                iconPrams.gravity = Gravity.CENTER;
                menuParams.gravity = Gravity.CENTER;
                menuView.setArc(0, 360, position);
                break;
            case POSITION_CENTER_RIGHT:
                iconPrams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                menuParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                menuView.setArc(90, 270, position);
                break;
            case POSITION_BOTTOM_LEFT:
                iconPrams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                menuParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                menuView.setArc(270, 360, position);
                break;
            case POSITION_BOTTOM_CENTER:
                iconPrams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                menuParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                menuView.setArc(180, 360, position);
                break;
            case POSITION_BOTTOM_RIGHT:
                iconPrams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                menuParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                menuView.setArc(180, 270, position);
                break;
        }
        // Setting the params again is what makes the gravity changes take effect in layout.
        ballIcon.setLayoutParams(iconPrams);
        menuView.setLayoutParams(menuParams);
    }

    public boolean isExpanded() {
        return menuView.isExpanded();
    }

    public void collapse() {
        // 显示悬浮球
        config.showBall();
        // 收起菜单
        menuView.setExpand(false);
    }

    /**
     * Splits the screen width into thirds by the ball's x and sets params.x and y for the window.
     * Example: screen 1080x1920, size 600, iconSize 100 (r 50), ball at (100, 900). x 100 <= 360
     * is the left third, so x becomes 0. menuY 950 lies between 300 and 1620, which gives
     * CENTER_LEFT with y 950 - 300 = 650. In the middle third the slot is CENTER_RIGHT and x and y
     * stay at ballX and ballY + r.
     */
    public int computePosition(WindowManager.LayoutParams params) {
        int r = this.iconSize / 2;
        int screenWidth = this.config.screenWidth;
        int screenHeight = this.config.screenHeight;
        int menuY = this.config.ballY + r;
        int menuX = this.config.ballX;

        int pos;

        if (menuX <= screenWidth / 3) {
            // 左边
            menuX = 0;
            // menuY is the ball's centre y; within half the menu size of the top, the menu opens
            // downward from a top corner.
            if (menuY <= this.size / 2) {
                // 上边
                pos = POSITION_TOP_LEFT;
                // Here y equals ballY, so the window's top lines up with the ball's top.
                menuY = menuY - r;
            } else if (menuY > screenHeight - this.size / 2) {
                // 下边
                pos = POSITION_BOTTOM_LEFT;
                // y becomes ballY + 2r - size, so the window's bottom lines up with the ball's
                // bottom.
                menuY = menuY - this.size + r;
            } else {
                pos = POSITION_CENTER_LEFT;
                // Centres the window vertically on the ball's centre.
                menuY = menuY - this.size / 2;
            }
        } else if (menuX >= screenWidth * 2 / 3) {
            // 右边
            menuX = screenWidth - this.size;
            if (menuY <= this.size / 2) {
                // 上边
                pos = POSITION_TOP_RIGHT;
                menuY = menuY - r;
            } else if (menuY > screenHeight - this.size / 2) {
                // 下边
                pos = POSITION_BOTTOM_RIGHT;
                menuY = menuY - this.size + r;
            } else {
                pos = POSITION_CENTER_RIGHT;
                menuY = menuY - this.size / 2;
            }
        } else {
            // 中间
            pos = POSITION_CENTER_RIGHT;
        }

        params.x = menuX;
        params.y = menuY;

        return pos;
    }
}
