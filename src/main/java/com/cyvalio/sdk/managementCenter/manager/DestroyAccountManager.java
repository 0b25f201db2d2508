/*
 * Runs the account deletion flow: a confirmation dialog, then a server request whose result drives
 * logout. showDestroyConfirm builds a non-cancelable dialog from string resources and, on the
 * positive button, calls destroyAccount. destroyAccount sends the request through AsyncCallback
 * while LoginManager's waiting dialog is shown. On success the SDK logs out and the given activity
 * is finished; otherwise the server message or a network error text is shown as a toast.
 */
package com.cyvalio.sdk.managementCenter.manager;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;

import com.cyvalio.sdk.MqawSdkManager;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;

public class DestroyAccountManager {

    private static DestroyAccountManager instance;

    private DestroyAccountManager() {
    }

    public static synchronized DestroyAccountManager getInstance() {
        if (instance == null) {
            instance = new DestroyAccountManager();
        }
        return instance;
    }

    public void showDestroyConfirm(final Activity activity){

        // A null activity shows nothing, since both the resources and the dialog need it.
        if (activity != null){
            String sureText = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_confirm"));
            String cancelText = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_cancel"));
            // The body text is an HTML string resource rendered into a Spanned, so its markup
            // shows as formatting.
            Spanned decs = Html.fromHtml(activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_m_destroy_account_conent")));
            // cancelable(false) keeps back presses and outside taps from closing the dialog; only
            // the positive button leads to deletion.
            new MaterialDialog.Builder(activity).content(decs).positiveText(sureText).negativeText(cancelText).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    destroyAccount(activity);
                }
            }).show();
        }
    }

    /**
     * 请求服务器注销账号
     */
    private void destroyAccount(final Activity activity) {
        // 空设备号，直接退出
        if (StringUtils.isEmpty(Session.getDeviceId(activity))) {
            // With no device id, both the request and the waiting dialog are skipped.
            return;
        }
        new AsyncCallback<ResultInfo>() {

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ResultInfo doInBackground() {
                return RequestClient.getInstance(activity).requestDestroyAccount();
            }

            @Override
            public void onPostExecute(ResultInfo result) {
                // Closed first, so each outcome below runs after the waiting dialog shown at the
                // end of destroyAccount is gone.
                LoginManager.getInstance().cancelWaitingDialog();
                if (result != null) {
                    // Code 0 is success: the server message is toasted, the SDK logs out using its
                    // current activity, and then the activity that started the flow is finished.
                    if (result.code == 0) {
                        LoginManager.getInstance().showToastMsg(result.message);
                        MqawSdkManager.getInstance().logout(MqawSdkManager.getInstance().getCurrentActivity());
                        if (activity != null) {
                            activity.finish();
                        }
                    } else if (result.message != null && !"".equals(result.message)) {
                        LoginManager.getInstance().showToastMsg(result.message);
                    }
                } else {
                    // A null result is reported as a network error.
                    LoginManager.getInstance().showToastMsg(ResourceUtils.getStringById(activity, ResUtil.getStringId(activity,"mqaw_netwrok_error")));
                }
            }

            @Override
            public void onCancelled() {

            }

        }.execute();
        LoginManager.getInstance().showWaitingDialog();
    }
}
