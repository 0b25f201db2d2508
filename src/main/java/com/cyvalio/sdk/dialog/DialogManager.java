/*
 * Keeps a single app-wide current Dialog and builds dialogs from a DialogBuilder or a raw content
 * view. The showView overloads fill in defaults and end in one that dismisses the current dialog,
 * builds a new one with createDialog, stores it and shows it, firing the dismiss listener and then
 * the show listener. The createDialog overloads return a configured but unshown Dialog without
 * storing it, so the caller owns showing it. Each created dialog gets its window sized and placed
 * through applyWindowLayout and a back-key handler. Dismissals go through dismissDialog, so the
 * dismiss listener is called whether or not a dialog existed.
 */
package com.cyvalio.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.window.DialogWindowCallbacks;
import com.cyvalio.sdk.core.window.OnWindowDismissListener;
import com.cyvalio.sdk.core.window.OnWindowShowListener;

public enum DialogManager implements DialogWindowCallbacks {

    /**
     * Enum singleton: every caller shares the same current dialog and listeners.
     */
    INSTANCE;

    /**
     * Set by showView and showDialog, and cleared by dismissCurrent.
     */
    private Dialog dialog;
    private String tag;

    private OnWindowShowListener showListener;
    private OnWindowDismissListener dismissListener;
    private Activity activity;

    public final float widthRatio = 0.0f;

    /**
     * Shared click handler that closes the current dialog. DialogBuilder falls back to it when no
     * cancel or confirm listener is given.
     */
    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissCurrent();
        }
    };

    public void showBuilder(DialogBuilder builder) {
        showBuilder(builder, true);
    }

    // 只创建对话框，不显示
    public void showDialog(Activity activity,View contentView,boolean cancelOnTouchOutside){
        this.activity = activity;
        // The previous dialog is closed before the field is replaced, so it is not left open
        // without a reference.
        dismissCurrent();
        dialog = createDialog(activity,contentView, ResUtil.getStyleId(activity,"mqaw_app_dialog"),0,0.0F,0,0,cancelOnTouchOutside);
    }

    @Override
    public void dismiss() {
        // Unlike dismissCurrent, this keeps the reference, so a later show() displays the same
        // dialog again.
        dismissDialog(dialog);
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener listener) {
        showListener = listener;
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }

        // Runs even when there is no dialog to show.
        if (showListener != null) {
            showListener.onShow();
        }
    }


    /**
     * 设置对话框窗口的位置和尺寸
     * @param activity 当前窗口
     * @param contentDialog 要设置的对话框
     * @param gravity 窗口位置
     * @param widthRatio 宽度占屏幕宽度的比例
     * @param maxWidthInDp 宽度的最大值，单位为pixels
     * @param maxHeightInDp 最大高度，单位为pixels
     */
    private void applyWindowLayout(Activity activity,Dialog contentDialog, int gravity, float widthRatio, int maxWidthInDp, int maxHeightInDp) {
        Window currentWindow = contentDialog.getWindow();
        WindowManager.LayoutParams params = currentWindow.getAttributes();
        //宽度，比例
        if (widthRatio > 0) {
            int widthInPX = (int) (widthRatio * activity.getResources().getDisplayMetrics().widthPixels);
            params.width = widthInPX;
        }
        int dialogWidthInPx = params.width;
        //宽度受限于最大值,单位是pixels
        int maxWidthInPx = maxWidthInDp;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are never greater than a positive max, so the
        // cap only touches pixel widths. For example, 864 with a max of 720 becomes 720.
        if ((maxWidthInPx>0)&&(dialogWidthInPx > maxWidthInPx)) {
            params.width = maxWidthInPx;
        }

        int dialogHeightInPx = params.height;
        //高度受限于最大值，单位是pixels
        int maxHeightInPx = maxHeightInDp;
        if ((maxHeightInPx>0)&&(dialogHeightInPx > maxHeightInPx)) {
            params.height = maxHeightInPx;
        }

        //高度，不大于屏幕宽度
        if (params.height > activity.getResources().getDisplayMetrics().widthPixels) {
            params.height = activity.getResources().getDisplayMetrics().widthPixels;
        }
        params.gravity = gravity;
        currentWindow.setAttributes(params);
    }

    public void showBuilder(DialogBuilder builder, boolean cancelable) {
        showBuilder(builder.getActivity(), builder, cancelable);
    }

    public void showBuilder(Activity activity, DialogBuilder builder) {
        // The builder's flag is inverted here: builder.cancelable true passes false, so the back
        // key will not close the dialog.
        showBuilder(activity, builder, !builder.cancelable);
    }

    public void showBuilder(Activity activity, DialogBuilder builder, boolean cancelable) {
        // bindViews inflates the builder's layout on first use and fills it before the view is
        // handed to a new Dialog.
        showView(activity, builder.bindViews(), builder.getDialogStyleId(), builder.getGravity(), builder.getDimAmount(), builder.getWidth(), builder.getHeight(), cancelable);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showView(Activity activity, View contentView) {
        showView(activity, contentView, 0.0F, 0, 0);
    }

    public void showView(Activity activity, View contentView, boolean cancelable) {
        showView(activity, contentView, ResUtil.getStyleId(activity,"mqaw_app_dialog"), 0.0F, 0, 0, cancelable);
    }

    public void showView(Activity activity, View contentView, float widthRatio, int width, int height) {
        showView(activity, contentView, widthRatio, width, height, true);
    }

    public void showView(Activity activity, View contentView, float widthRatio, int width, int height, boolean cancelable) {
        showView(activity, contentView, ResUtil.getStyleId(activity,"mqaw_app_dialog"), widthRatio, width, height, cancelable);
    }

    public void showView(Activity activity, View contentView, int styleId, float widthRatio, int width, int height) {
        showView(activity, contentView, styleId, widthRatio, width, height, true);
    }

    public void showView(Activity activity, View contentView, int styleId, int gravity, float widthRatio, int width, int height) {
        showView(activity, contentView, styleId, gravity, widthRatio, width, height, true);
    }

    public void showView(Activity activity, View contentView, int styleId, float widthRatio, int width, int height, boolean cancelable) {
        showView(activity, contentView, styleId, 0, widthRatio, width, height, cancelable);
    }

    public void showView(Activity activity, View contentView, int styleId, int gravity, float widthRatio, int width, int height, boolean cancelable) {
        // Dismissal comes first, so the dismiss listener fires before the show listener even when
        // no dialog was current.
        dismissCurrent();
        dialog = createDialog(activity, contentView, styleId, gravity, widthRatio, width, height, cancelable);
        show();
    }

    public void dismissCurrent() {
        // The field is cleared after dismissing, so a later show() or dismiss() does not reach
        // this dialog again.
        dismissDialog(dialog);
        dialog = null;
    }

    public Dialog createDialog(DialogBuilder builder) {
        // As in showBuilder, builder.cancelable true means the back key is ignored.
        return createDialog(builder, !builder.cancelable);
    }

    public Dialog createDialog(DialogBuilder builder, boolean cancelable) {
        // Gravity ends up 0 and the width ratio 0, so builder.getWidth() and getHeight() act only
        // as pixel caps in applyWindowLayout.
        return createDialog(builder.getActivity(), builder.bindViews(), builder.getDialogStyleId(), 0.0F, builder.getWidth(), builder.getHeight(), cancelable);
    }

    public Dialog createDialog(Activity activity, DialogBuilder builder) {
        // Passes true regardless of builder.cancelable, unlike the one-argument form.
        return createDialog(activity, builder, true);
    }

    public Dialog createDialog(Activity activity, DialogBuilder builder, boolean cancelable) {
        return createDialog(activity, builder.bindViews(), builder.getDialogStyleId(), 0.0F, builder.getWidth(), builder.getHeight(), cancelable);
    }

    public Dialog createDialog(Activity activity, View contentView) {
        return createDialog(activity, contentView, 0.0F, 0, 0);
    }

    public Dialog createDialog(Activity activity, View contentView, boolean cancelable) {
        return createDialog(activity, contentView, ResUtil.getStyleId(activity,"mqaw_app_dialog"), 0.0F, 0, 0, cancelable);
    }

    public Dialog createDialog(Activity activity, View contentView, float widthRatio, int width, int height) {
        return createDialog(activity, contentView, widthRatio, width, height, true);
    }

    public Dialog createDialog(Activity activity, View contentView, float widthRatio, int width, int height, boolean cancelable) {
        return createDialog(activity, contentView, ResUtil.getStyleId(activity,"mqaw_app_dialog"), widthRatio, width, height, cancelable);
    }

    public Dialog createDialog(Activity activity, View contentView, int styleId, float widthRatio, int width, int height) {
        return createDialog(activity, contentView, styleId, 0, widthRatio, width, height, true);
    }

    public Dialog createDialog(Activity activity, View contentView, int styleId, int gravity, float widthRatio, int width, int height) {
        return createDialog(activity, contentView, styleId, gravity, widthRatio, width, height, true);
    }

    public Dialog createDialog(Activity activity, View contentView, int styleId, float widthRatio, int width, int height, boolean cancelable) {
        return createDialog(activity, contentView, styleId, 0, widthRatio, width, height, cancelable);
    }

    /**
     * Touches outside never cancel, whatever cancelable says; the flag only controls the back key.
     * The back key is always consumed, even when nothing is dismissed. It dismisses this dialog,
     * and also clears the manager's current dialog when this one was installed through showView or showDialog.
     */
    public Dialog createDialog(Activity activity, View contentView, int styleId, int gravity, float widthRatio, int width, int height, boolean cancelable) {
        // The returned dialog is not stored in the manager's field, so unless it reaches the
        // manager through showView, showing and dismissing it is up to the caller.
        Dialog contentDialog = new Dialog(activity, styleId);
        contentDialog.setContentView(contentView);
        contentDialog.setCanceledOnTouchOutside(false);
        contentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (cancelable) {
                        if (dialog == DialogManager.this.dialog) {
                            dismissCurrent();
                        } else {
                            dismissDialog((Dialog) dialog);
                        }
                    }
                    // Returning true also stops the Dialog's default back handling, so its own
                    // cancel-on-back never runs.
                    return true;
                }
                return false;
            }
        });
        applyWindowLayout(activity,contentDialog, gravity, widthRatio, width, height);
        return contentDialog;
    }

    /**
     * A null dialog is ignored. The dismiss listener's onDismiss is called after every call, including
     * null.
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

}
