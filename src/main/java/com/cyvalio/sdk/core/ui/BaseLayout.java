/*
 * Abstract LinearLayout base for SDK pages built around one main view. That view can come from a
 * layout id, a given view, or a title bar plus a view, or a web view can supply it later. Every
 * path stores the main view in contentView so subclasses can reach it, and subclasses handle
 * clicks through View.OnClickListener. One constructor measures the inflated layout and pads the
 * top so the layout sits vertically centred on the screen.
 */
package com.cyvalio.sdk.core.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.util2.ScreenUtil;

public abstract class BaseLayout extends LinearLayout implements View.OnClickListener {

    public LayoutInflater inflater;
    public View contentView;

    /**
     * 以 layoutId 填充内容视图并铺满父布局
     */
    public BaseLayout(Context context, int layoutId) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the root's own layout params, so the params set next
        // decide the view's size.
        contentView = inflater.inflate(layoutId, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing here, and subclasses can override it.
     */
    public void setLoading(boolean loading) {

    }

    /**
     * Stacks a 2 dp progress bar above the web view. contentView then refers to the web view,
     * while any view added earlier stays in the layout.
     */
    public void addProgressBarAndWebView(ProgressBar progressBar, WebView webView) {
        setOrientation(LinearLayout.VERTICAL);

        addView(progressBar, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 2)));

        contentView = webView;
        addView(contentView);
    }

    public void setMainViewAsWebView(WebView webView) {
        setOrientation(LinearLayout.VERTICAL);
        contentView = webView;
        addView(contentView);
    }

    /**
     * Sizes the inflated view to width by height and centres it horizontally. For viewGravity 0 or
     * 1 it also pads the top to centre the view vertically, and other values add no padding.
     */
    public BaseLayout(Context context, int layoutId
            , int width, int height, int viewGravity) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(layoutId, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                width, height));

        // Unspecified specs make the view report its natural size, regardless of the width and
        // height passed in.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        contentView.measure(w, h);

        int _measuredHeight = contentView.getMeasuredHeight();
        int _measuredWidth=contentView.getMeasuredWidth();

        WindowManager wm = (WindowManager) this.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int screenHeight = outMetrics.heightPixels;
        Log.e("real view data",width +"   .....   "+ height);
        Log.e("measure data",_measuredWidth +"   :   "+ _measuredHeight);
        // Padding is applied only when the screen is taller than the measured view. For example, a
        // 1920 px screen, a 600 px view and viewGravity 0 give a top padding of 660.
        if (screenHeight > _measuredHeight) {
            if ( viewGravity == 0) {//按测量高度垂直居中
                setPadding(0, (screenHeight - _measuredHeight) / 2, 0, 0);
            } else if ( viewGravity == 1) {//按指定高度垂直居中
                setPadding(0, (screenHeight - height) / 2, 0, 0);
            }
        }

        Logger.logDefault("loginView - width="+_measuredWidth+",height="+_measuredHeight);

        addView(contentView);
    }

    /**
     * Wraps a ready-made view and stretches it to fill the layout.
     */
    public BaseLayout(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        contentView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(this.contentView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Places titleView on top at its own height, with contentView below it filling the rest.
     */
    public BaseLayout(Context context, View titleView,View contentView){
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        addView(titleView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.contentView=contentView;
        contentView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(this.contentView,new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    /**
     * Leaves the layout empty and contentView null until something fills it.
     */
    public BaseLayout(Context context) {
        super(context);
    }

}
