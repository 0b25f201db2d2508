/*
 * Shows a blocking login-restriction notice whose buttons depend on mode. Mode 1 shows only an
 * exit-labelled button that logs out. Mode 2 shows a confirm-labelled button and a real-name
 * button that opens RealNameDialog with type 1, and mode 3 logs out and offers real-name type 2;
 * any other mode gets the confirm label and no real-name button. It implements
 * DialogWindowCallbacks so a window manager can receive show and dismiss notifications through the
 * listeners stored here. The dialog cannot be cancelled, so its buttons are the only exits.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.MqawSdkManager;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.window.DialogWindowCallbacks;
import com.cyvalio.sdk.core.window.OnWindowDismissListener;
import com.cyvalio.sdk.core.window.OnWindowShowListener;
import com.cyvalio.sdk.core.window.WindowRequest;
import com.cyvalio.sdk.core.window.WindowRequest.WindowRequestBuilder;
import com.cyvalio.sdk.core.response.UserRegResult;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.window.FloatWindowManager;
import com.cyvalio.sdk.window.WindowType;

public class LimitLoginDialog extends Dialog implements DialogWindowCallbacks {
    private Activity activity;
    private View rootView;
    private String message;
    /**
     * Chooses the exit button's label, whether it logs out, and the real-name type (0 hides the
     * button); see the switch in initViews.
     */
    private int mode;
    public Button exitButton;
    public Button realNameButton;
    public TextView contentText;
    public WebView webView;
    public AsyncCallback<UserRegResult> callback = null;
    private OnWindowDismissListener dismissListener;
    private OnWindowShowListener showListener;

    public LimitLoginDialog(Activity activity, String message, int mode) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_download_dialog"));
        this.activity = activity;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void show() {
        // showListener is notified only after super.show has put the window up.
        super.show();
        if (showListener != null) {
            showListener.onShow();
        }
    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(ResUtil.getLayoutId(activity, "mqaw_limit_login_view"), null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // These defaults apply to any mode other than 1, 2 or 3: the confirm label, no logout and
        // no real-name button.
        boolean isLogout = false;
        int realNameType = 0;
        String btText = "确   定";
        switch (mode) {
            case 1: {
                btText = "退   出";
                isLogout = true;
                break;
            }

            case 2: {
                btText = "确   定";
                realNameType = 1;
                break;
            }

            case 3: {
                btText = "退   出";
                isLogout = true;
                realNameType = 2;
                break;
            }
        }
        this.exitButton = ((Button) findViewById(ResUtil.getId(activity, "mqaw_limit_exit_bt")));
        exitButton.setText(btText);
        // Copied into a final local so the click listener can capture the value chosen by the
        // switch.
        final boolean logout = isLogout;
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // isLoggingIn is cleared on every exit press, before either branch runs.
                LoginManager.getInstance().isLoggingIn = false;
                if (logout) {
                    // Logout and closing all float windows happen only when the SDK has a current
                    // activity; in the logout branch dismissListener is never notified.
                    if (MqawSdkManager.getInstance().getCurrentActivity() != null) {
                        MqawSdkManager.getInstance().logout(MqawSdkManager.getInstance().getCurrentActivity());
                        FloatWindowManager.getInstance().closeAll();
                    }
                } else {
                    // Without logout the dismiss listener is notified here. dismiss itself does
                    // not notify it, so closing the dialog by any other call skips this
                    // notification.
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                }
            }
        });
        this.contentText = rootView
                .findViewById(ResUtil.getId(activity, "mqaw_youke_dialog_content"));
        contentText.setVisibility(View.VISIBLE);
        this.realNameButton = ((Button) findViewById(ResUtil.getId(activity, "mqaw_limit_realname_bt")));
        if (realNameType > 0) {
            // Copied into a final local so the click listener can capture the type.
            final int t = realNameType;
            realNameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result passed to RealNameCallback is ignored here.
                    RealNameDialog realNameDialog = new RealNameDialog(activity, t, new RealNameDialog.RealNameCallback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                        }
                    });
                    // The real-name dialog goes through the window queue as a modal window with
                    // priority 100 under the tag "realNameDialog".
                    WindowRequest request = new WindowRequest(new WindowRequestBuilder()
                            .setPriority(100)
                            .setDialog(realNameDialog)
                            .setType(WindowType.DIALOG)
                            .setModal(true)
                            .setTag("realNameDialog"));


                    FloatWindowManager.getInstance().show(request);

                    // The real-name request is queued first, then the dismiss listener is
                    // notified, and only then does this dialog close.
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    dismiss();
                }
            });
        } else {
            realNameButton.setVisibility(View.GONE);
        }
        // A null or empty message keeps the layout's default content text.
        if (!StringUtils.isEmpty(message)) {
            contentText.setText(message);
        }
    }


    public TextView getContentText() {
        return contentText;
    }
}
