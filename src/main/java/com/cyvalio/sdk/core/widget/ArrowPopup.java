/*
 * Places a popup next to an anchor view, with an arrow pointing at the anchor's center. The
 * getShowPosition override runs calcPosition to choose x, y and the final direction, then
 * updateArrow to show the matching arrow and slide it under the anchor, then applyAnimationStyle
 * to choose an animation from the direction and horizontal position. setContentView wraps the
 * caller's view in a layout holding both arrows, so it must run before showing for arrows to
 * appear. Screen size and window width and height are inherited from the base class.
 */
package com.cyvalio.sdk.core.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.util.DimenUtil;
import com.cyvalio.sdk.v2.widget.popupwindow.popup.PopupBase;

public class ArrowPopup extends PopupBase {

    /**
     * UP places the popup above the anchor and DOWN below it. NONE aligns the popup's top with the
     * anchor's top, or centers it on screen when there is no anchor.
     */
    public static final int DIRECTION_DOWN = 1;
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_NONE = 2;

    /**
     * Align modes only pick the side the animation style is named for. ALIGN_AUTO derives it from
     * which quarter of the screen the anchor is in.
     */
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_CENTER = 3;
    public static final int ALIGN_AUTO = 4;

    /**
     * The direction the caller asked for. direction holds the one actually used, since
     * calcPosition may flip it when there is no room.
     */
    private int preferredDirection;
    public int anchorCenterX;
    /**
     * minX is kept clear from both side edges and minY from both top and bottom, in the same pixel
     * units as the screen coordinates.
     */
    private int minX = 0;
    private int minY = 0;
    /**
     * Stays -1 until calcPosition first runs.
     */
    public int popupX = -1;
    public int popupY = -1;
    /**
     * Added only to the returned position, never to the arrow margin. offsetAbove applies when the
     * final direction is UP, offsetBelow when it is DOWN.
     */
    private int offsetX = 0;
    private int offsetAbove = 0;
    private int offsetBelow = 0;
    public int direction;
    public int alignMode = ALIGN_AUTO;
    public ImageView arrowUp;
    public ImageView arrowDown;

    /**
     * 在 anchor 上方显示
     */
    public void showAbove(View anchor) {
        // Only sets the preferred direction, so calcPosition can still flip the popup below the
        // anchor when the top lacks room.
        setDirection(DIRECTION_UP);
        show(anchor);
    }

    /**
     * 在 anchor 下方显示
     */
    public void showBelow(View anchor) {
        setDirection(DIRECTION_DOWN);
        show(anchor);
    }


    @Override
    public Point getShowPosition(View anchor) {

        // The order matters: updateArrow and applyAnimationStyle read the direction, anchorCenterX
        // and popupX that calcPosition has just set.
        calcPosition(anchor);
        updateArrow();

        // Passes the screen width, not the popup width, so the quarters below are quarters of the
        // screen.
        applyAnimationStyle(screenSize.x, anchorCenterX);

        int finalY = 0;
        // Offsets follow the final direction, so a popup flipped from above to below gets
        // offsetBelow.
        if (direction == DIRECTION_UP) {
            finalY = offsetAbove;
        } else if (direction == DIRECTION_DOWN) {
            finalY = offsetBelow;
        } else {
            finalY = 0;
        }
        int finalX = offsetX;
        return new Point(popupX + finalX, popupY + finalY);
    }

    private void applyAnimationStyle(int windowWidth, int anchorCenterX) {
        if (arrowUp != null) {
            // Only the parameter is shifted, by half the up arrow's width, so the anchorCenterX
            // field used by updateArrow keeps its value.
            anchorCenterX -= arrowUp.getMeasuredWidth() / 2;
        }
        //true 向上 ,false 向下
        boolean isUp = direction == DIRECTION_UP;
        // A mode outside the four constants leaves the popup's current animation style as it is.
        switch (alignMode) {
            case ALIGN_AUTO:
                // On a 1080-pixel screen oneFour is 270, so a shifted center up to 270 picks Left,
                // 271 to 809 picks Center, and 810 or more picks Right.
                int oneFour = windowWidth / 4;
                if (anchorCenterX <= oneFour) {
                    getPopupWindow().setAnimationStyle(isUp ? ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopUpMenu.Left") : ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopDownMenu.Left"));
                } else if (anchorCenterX > oneFour && anchorCenterX < oneFour * 3) {
                    getPopupWindow().setAnimationStyle(isUp ? ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopUpMenu.Center") : ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopDownMenu.Center"));
                } else {
                    getPopupWindow().setAnimationStyle(isUp ? ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopUpMenu.Right") : ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopDownMenu.Right"));
                }
                break;
            case ALIGN_CENTER:
                getPopupWindow().setAnimationStyle(isUp ? ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopUpMenu.Center") : ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopDownMenu.Center"));
                break;
            case ALIGN_LEFT:
                getPopupWindow().setAnimationStyle(isUp ? ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopUpMenu.Left") : ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopDownMenu.Left"));
                break;
            case ALIGN_RIGHT:
                getPopupWindow().setAnimationStyle(isUp ? ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopUpMenu.Right") : ResourceUtils.getResId(getContext(), "R.style.XUI.Animation.PopDownMenu.Right"));
                break;
        }
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    private void calcPosition(View anchor) {
        if (anchor != null) {
            int[] nLocation = new int[2];
            anchor.getLocationOnScreen(nLocation);
            // Horizontal center of the anchor in screen coordinates.
            anchorCenterX = nLocation[0] + anchor.getWidth() / 2;
            // In the left half the popup is centered on the anchor but kept at or right of minX.
            // With windowWidth 400 and minX 20, a center of 100 gives max(-100, 20) = 20.
            if (anchorCenterX < screenSize.x / 2) {// 如果 pointx < 屏幕宽度一半，说明应该把 popup 显示在右边
                popupX = Math.max(anchorCenterX - windowWidth / 2, minX);
            } else {
                // In the right half the popup is centered unless its right edge would reach screen
                // width minus minX; then it is pinned there. On a 1080 screen with the same
                // numbers, a center of 900 gives 1100, not below 1060, so popupX = 1060 - 400 =
                // 660. A center of 600 gives 800, so popupX = 400.
                int nOffset = windowWidth / 2;
                int right = screenSize.x - minX;
                if (anchorCenterX + nOffset < right) {
                    popupX = anchorCenterX - nOffset;
                } else {
                    popupX = right - windowWidth;
                }
            }
            // Reset from the preferred direction on every call, so an earlier flip is not carried
            // over.
            direction = preferredDirection;
            switch (preferredDirection) {
                case DIRECTION_UP:
                    // The popup's bottom edge meets the anchor's top edge.
                    popupY = nLocation[1] - windowHeight;
                    if (popupY < minY) {// 如果上方最顶部不够了，就转而显示在 anchor 下面
                        popupY = nLocation[1] + anchor.getHeight();
                        direction = DIRECTION_DOWN;
                    }
                    break;
                case DIRECTION_DOWN:
                    popupY = nLocation[1] + anchor.getHeight();
                    // Only the popup's top edge is tested: it flips above when the anchor's bottom
                    // lies lower than screen height minus minY.
                    if (popupY > screenSize.y - minY) {
                        popupY = nLocation[1] - windowHeight;
                        direction = DIRECTION_UP;
                    }
                    break;
                case DIRECTION_NONE:
                    popupY = nLocation[1];
                    break;
            }
        } else {
            // With no anchor the popup is centered on screen, and updateArrow then hides both
            // arrows.
            popupX = (screenSize.x - windowWidth) / 2;
            popupY = (screenSize.y - windowHeight) / 2;
            direction = DIRECTION_NONE;
        }
    }

    private void updateArrow() {
        View arrow = null;
        // UP means the popup sits above the anchor, so the down-pointing arrow is shown; DOWN
        // shows the up-pointing arrow.
        switch (direction) {
            case DIRECTION_UP:
                setArrowVisible(arrowDown, true);
                setArrowVisible(arrowUp, false);
                arrow = arrowDown;
                break;
            case DIRECTION_DOWN:
                setArrowVisible(arrowUp, true);
                setArrowVisible(arrowDown, false);
                arrow = arrowUp;
                break;
            case DIRECTION_NONE:
                setArrowVisible(arrowDown, false);
                setArrowVisible(arrowUp, false);
                break;
        }
        if (arrow != null) {
            // The margin puts the arrow's center under the anchor's center, measured from the
            // popup's left edge. For example, anchorCenterX 900, popupX 660 and a 40-pixel arrow
            // give 900 - 660 - 20 = 220. The width is always read from arrowUp.
            int halfArrowWidth = arrowUp.getMeasuredWidth() / 2;
            ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin = anchorCenterX - popupX - halfArrowWidth;
        }
    }

    private void setArrowVisible(View arrow, boolean show) {
        if (arrow != null) {
            // INVISIBLE, unlike GONE, keeps the hidden arrow's space in the layout.
            arrow.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public ArrowPopup(Context context) {
        // Defaults to DIRECTION_NONE, so unless setDirection, showAbove or showBelow is used, the
        // popup's top aligns with the anchor's top.
        this(context, DIRECTION_NONE);
    }

    public ArrowPopup(Context context, int direction) {
        super(context);
        preferredDirection = direction;
        // direction matches the preferred value until calcPosition recomputes it.
        this.direction = direction;
    }

    public ViewGroup.LayoutParams createLayoutParams(int contentViewWidth, int contentViewHeight) {
        return new FrameLayout.LayoutParams(contentViewWidth, contentViewHeight);
    }

    public int getPopupWidth() {
        int width;
        // Type 1 uses the width resource named for phones, 3 the large tablet width, and 2 or any
        // other value the small tablet width.
        int screenType = SdkEnvironment.getScreenType();
        switch (screenType) {
            case 1:
                width = DimenUtil.getDimension(ResourceUtils.getResId(getContext(), "R.dimen.mqaw_popup_width_phone"));
                break;
            case 3:
                width = DimenUtil.getDimension(ResourceUtils.getResId(getContext(), "R.dimen.mqaw_popup_width_tablet_big"));
                break;
            case 2:
                width = DimenUtil.getDimension(ResourceUtils.getResId(getContext(), "R.dimen.mqaw_popup_width_tablet_small"));
                break;
            default:
                width = DimenUtil.getDimension(ResourceUtils.getResId(getContext(), "R.dimen.mqaw_popup_width_tablet_small"));
                break;
        }
        return width;
    }

    public void setAlignMode(int mode) {
        this.alignMode = mode;
    }

    @Override
    public void setContentView(View contentView) {
        FrameLayout popupRoot = (FrameLayout) LayoutInflater.from(getContext()).inflate(ResourceUtils.getResId(getContext(),
                "R.layout.mqaw_layout_popup"), null, false);
        ImageView arrowDown = (ImageView) popupRoot.findViewById(ResourceUtils.getResId(getContext(),
                "R.id.mqaw_arrow_down"));
        ImageView arrowUp = (ImageView) popupRoot.findViewById(ResourceUtils.getResId(getContext(),
                "R.id.mqaw_arrow_up"));
        FrameLayout box = (FrameLayout) popupRoot.findViewById(ResourceUtils.getResId(getContext(),
                "R.id.mqaw_box"));
        // The caller's view goes inside the box next to the arrows, and the inflated root, not
        // contentView, becomes the popup's content.
        box.addView(contentView);
        // Each call replaces the stored arrows with those of the new root, so updateArrow always
        // acts on the views being shown.
        this.arrowDown = arrowDown;
        this.arrowUp = arrowUp;
        super.setContentView(popupRoot);
    }

    /**
     * Takes effect at the next getShowPosition; the direction currently in use is left unchanged
     * here.
     */
    public ArrowPopup setDirection(int direction) {
        this.preferredDirection = direction;
        return this;
    }

    public ArrowPopup setOffsetAbove(int offsetAbove) {
        this.offsetAbove = offsetAbove;
        return this;
    }

    public ArrowPopup setOffsetBelow(int offsetBelow) {
        this.offsetBelow = offsetBelow;
        return this;
    }

    public ArrowPopup setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }
}
