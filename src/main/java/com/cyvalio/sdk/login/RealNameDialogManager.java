/*
 * A single shared instance shows a modal, non-cancelable prompt through FloatWindowManager,
 * choosing button labels and behaviour from the caller's mode. The positive button either opens a
 * RealNameDialog as a second modal window or reports success at once. The negative button either
 * logs out, dismisses all windows and exits the SDK environment, or reports failure. activity,
 * mode and callback live on the singleton, so each call replaces them for any dialog still on
 * screen. LoginManager's isLoggingIn is set while the prompt shows and cleared by either button.
 */
package com.cyvalio.sdk.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import com.cyvalio.sdk.MqawSdkManager;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.window.WindowRequest;
import com.cyvalio.sdk.login.views.RealNameDialog;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;
import com.cyvalio.sdk.window.FloatWindowManager;
import com.cyvalio.sdk.window.WindowType;

public class RealNameDialogManager {
    private Activity activity;
    /**
     * Internal mode: 0 makes the positive button report success directly, while 1 or 2 is handed
     * on to RealNameDialog.
     */
    private int mode;
    private ResultCallback callback;

    // 单例模式
    private static RealNameDialogManager instance = null;

    private RealNameDialogManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still get one instance.
     */
    static synchronized public RealNameDialogManager getInstance() {
        if (instance == null) {
            instance = new RealNameDialogManager();
        }

        return instance;
    }

    /**
     * 显示实名认证框
     * @param act           当前Activity
     * @param message       提示信息
     * @param mode          提示模式，1，只显示退出按钮；2，显示实名认证和取消按钮；3，显示退出和实名认证按钮；其他，显示确定和取消按钮
     * @param callback      结果回调
     */
    public void showRealNameDialog(Activity act, String message, int mode, ResultCallback callback) {
        this.activity = act;
        this.callback = callback;

        // A null or empty message gives null content; anything else is parsed as HTML.
        Spanned msg = StringUtils.isEmpty(message) ? null : Html.fromHtml(message);
        String negative = act.getResources().getString(ResUtil.getStringId(act, "mqaw_cancel"));
        String positive = act.getResources().getString(ResUtil.getStringId(act, "mqaw_confirm"));
        boolean shouldExit;
        // Caller mode maps as follows: 1 to internal 0 with exit only, 2 to 1, 3 to 2 with exit,
        // and 4 or anything else to 0 with the default confirm and cancel. shouldExit is true only
        // for 1 and 3.
        switch (mode) {
            case 1:
                this.mode = 0;
                positive = "";
                negative = act.getResources().getString(ResUtil.getStringId(act, "mqaw_limited_btn_exit"));
                shouldExit = true;
                break;
            case 2:
                this.mode = 1;
                positive = act.getResources().getString(ResUtil.getStringId(act, "mqaw_m_title_real_name"));
                shouldExit = false;
                break;
            case 3:
                this.mode = 2;
                positive = act.getResources().getString(ResUtil.getStringId(act, "mqaw_m_title_real_name"));
                negative = act.getResources().getString(ResUtil.getStringId(act, "mqaw_limited_btn_exit"));
                shouldExit = true;
                break;
            case 4:
                this.mode = 0;
                shouldExit = false;
                break;
            default:
                this.mode = 0;
                shouldExit = false;
                break;
        }

        // cancelable(false) stops back presses and outside touches from closing the prompt, so the
        // result comes only from a button.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.activity)
                .content(msg)
                .positiveText(positive)
                .negativeText(negative)
                .cancelable(false)
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        LoginManager.getInstance().isLoggingIn = true;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        LoginManager.getInstance().isLoggingIn = false;
                        // The field is read at click time, so a later showRealNameDialog call
                        // changes what an older prompt's button does.
                        if (RealNameDialogManager.this.mode > 0) {
                            RealNameDialog realNameDialog = new RealNameDialog(activity, RealNameDialogManager.this.mode, new RealNameDialog.RealNameCallback() {
                                @Override
                                public void onResult(boolean confirmed) {
                                    // Reaching RealNameDialog always counts as success; the
                                    // confirm flag comes from that dialog's own result.
                                    invokeCallback(true, confirmed);
                                }
                            });

                            // The real-name dialog is queued with priority 100, against 0 for this
                            // prompt, under the same tag.
                            WindowRequest request = new WindowRequest(new WindowRequest.WindowRequestBuilder()
                                    .setPriority(100)
                                    .setView(realNameDialog)
                                    .setType(WindowType.DIALOG)
                                    .setModal(true)
                                    .setTag("realNameDialog"));
                            FloatWindowManager.getInstance().show(request);
                        } else {
                            invokeCallback(true, true);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        LoginManager.getInstance().isLoggingIn = false;
                        if (shouldExit) {
                            // With no current activity, the exit path does nothing and no callback
                            // is invoked.
                            if (MqawSdkManager.getInstance().getCurrentActivity() != null) {
                                MqawSdkManager.getInstance().logout(MqawSdkManager.getInstance().getCurrentActivity());
                                FloatWindowManager.getInstance().dismissAll();
                                SdkEnvironment.exit();
                            }
                        } else {
                            // A non-exit negative click reports failure, with confirm still true.
                            invokeCallback(false, true);
                        }
                    }
                });

        WindowRequest request = new WindowRequest(new WindowRequest.WindowRequestBuilder()
                .setPriority(0)
                .setView(builder.build())
                .setType(WindowType.DIALOG)
                .setModal(true)
                .setTag("realNameDialog"));
        FloatWindowManager.getInstance().show(request);
    }

    /**
     * A null callback is ignored, so results are dropped silently.
     */
    private void invokeCallback(boolean isSuccess, boolean confirm) {
        if (callback != null) {
            callback.onResult(isSuccess, confirm);
        }
    }

    public interface ResultCallback {
        /**
         * isSuccess is true from both positive paths and false only from the non-exit negative
         * button.
         */
        void onResult(boolean isSuccess, boolean confirm);
    }
}
