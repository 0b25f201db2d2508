/*
 * show runs its steps in a fixed order. It reads the screen size, measures the content with that
 * size as an upper bound and stores the measured size. It then asks getShowPosition for absolute
 * window coordinates and shows the popup there. The popup has a transparent background, is
 * focusable and closes on a touch outside.
 */
package com.cyvalio.sdk.v2.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow wrapper: measures its content, asks the subclass where to show it and shows it
 * there. screenSize, windowWidth and windowHeight are set before getShowPosition is called.
 */
public abstract class PopupBase {

    private final Context context;
    private final PopupWindow popupWindow;
    /**
     * Must be set before show, which measures it.
     */
    private View contentView;
    protected Point screenSize = new Point();
    protected int windowWidth;
    protected int windowHeight;

    public PopupBase(Context context) {
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        // A background is set so that touches outside can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public Context getContext() {
        return context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    public abstract Point getShowPosition(View anchor);

    public void show(View anchor) {
        screenSize.set(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        // AT_MOST lets wrap-content layouts stay small; for example, on a 1080x1920 screen the
        // content measures to at most 1080 by 1920.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST));
        windowWidth = contentView.getMeasuredWidth();
        windowHeight = contentView.getMeasuredHeight();
        // The window wraps its content, so it matches the size just measured.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Subclasses compute the corner from the anchor and the fields filled above. NO_GRAVITY
        // makes x and y offsets from the top-left of the window.
        Point position = getShowPosition(anchor);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, position.x, position.y);
    }
}
