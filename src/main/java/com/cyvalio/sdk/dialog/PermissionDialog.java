/*
 * Shows one permission-explanation dialog built from a fixed layout, with an optional title and a
 * message. getInstance makes a fresh configurable object and the setters fill it. showDialog then
 * posts to the main thread, closes any dialog still showing, and displays a new top-aligned one
 * whose width is 17/20 of the screen width in portrait or of the height in landscape. The
 * displayed dialog is kept in the static currentDialog, shared by every instance, which
 * dismissDialog and dismissDelayed close later from the main thread.
 */
package com.cyvalio.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

public class PermissionDialog{
    /**
     * Replaced by each getInstance call. The setters return this field rather than this.
     */
    private static PermissionDialog instance;
    /**
     * Bound to the main looper, so every dialog operation runs on the UI thread whichever thread
     * calls in.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String title;
    private String content = "";
    private boolean cancelable;
    private PermissionCallback callback;

    /**
     * One dialog for the whole process; showDialog dismisses it if showing and then replaces it.
     */
    public static Dialog currentDialog;

    public PermissionDialog setTitle(String title){
        this.title = title;
        // Returns the latest instance from getInstance, which is this object unless getInstance
        // was called again meanwhile.
        return instance;
    }

    public PermissionDialog setContent(String content){
        this.content = content;
        return instance;
    }

    public PermissionDialog setContent(String content,boolean cancelable){
        this.content = content;
        this.cancelable = cancelable;
        return instance;
    }

    public PermissionDialog setCallback(PermissionCallback callback){
        this.callback = callback;
        return instance;
    }

    public static PermissionDialog getInstance(){
        // No reuse: each call starts from defaults, with content an empty string and cancelable
        // false.
        instance = new PermissionDialog();
        return instance;
    }

    public void showDialog(final Context context){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A dialog that exists but is not showing is simply replaced.
                if(currentDialog!=null && currentDialog.isShowing()){
                    currentDialog.dismiss();
                }
                // Must come before bindContent, since bindViews resolves view ids through this
                // context.
                setContext(PermissionDialog.this, context);
                currentDialog = new Dialog(context,ResUtil.getStyleId(context, "mqaw_notice_dialog"));
                View view = View.inflate(context,ResUtil.getLayoutId(context, "mqaw_permissions_desc_dialog"), null);
                currentDialog.setContentView(view);
                bindContent(PermissionDialog.this, view);
                // Neither the back key nor an outside touch can close it; only the dismiss methods
                // do.
                currentDialog.setCancelable(false);
                Window window =  currentDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                //获取横竖屏
                int orientation = context.getResources().getConfiguration().orientation;
                // In portrait, a width of 1080 gives 1080/20 = 54, times 17 = 918. Dividing first
                // truncates, so 1079 gives 53 * 17 = 901.
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    //横屏
                    lp.width = (getScreenHeight(context)/20)*17;
                }else {
                    //竖屏
                    lp.width = (getScreenWidth(context)/20)*17;
                }

                window.setGravity(Gravity.TOP);
                window.setAttributes(lp);
                currentDialog.show();
            }
        });
    }

    public void dismissDialog() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(currentDialog == null){
                    return;
                }
                // A dialog that is not showing keeps its reference.
                if ((currentDialog != null) && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                    currentDialog =null;
                }
            }
        });
    }

    public void dismissDelayed(long duration) {
        // The check runs when the delay ends, so it closes whatever dialog is current then, which
        // may be one shown after this call.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentDialog == null){
                    return;
                }
                if ((currentDialog != null) && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                    currentDialog =null;
                }
            }
        },duration);
    }

    /**
     * Stores the context on the given instance and returns it unchanged.
     */
    public static Context setContext(PermissionDialog instance, Context context) {
        instance.context = context;
        return context;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // context must be an Activity, or this cast throws ClassCastException; getScreenHeight
        // below has the same requirement.
        Activity mActivity = (Activity)context;
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.i("widthPixels", "" + dm.widthPixels);

        return dm.widthPixels;
    }


    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Activity mActivity = (Activity)context;
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static void bindContent(PermissionDialog instance,View rootView){
        instance.bindViews(rootView);
    }

    private void bindViews(View rootView){
        TextView tv_title = rootView.findViewById(ResUtil.getId(context, "mqaw_permissions_tv_tvitle"));
        // The title is hidden for null or empty text. The content below is always set, so the
        // empty default shows no message.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }else{
            tv_title.setVisibility(View.GONE);
        }

        TextView tv_content = rootView.findViewById(ResUtil.getId(context, "mqaw_permissions_tv_content"));
        tv_content.setText(content);
    }

    public interface PermissionCallback{
        void onConfirm();
        void onCancel();
    }


}
