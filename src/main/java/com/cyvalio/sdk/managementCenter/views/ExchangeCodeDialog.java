/*
 * A dialog where the user types an exchange code and submits it through a background request. The
 * constructor only stores its arguments; the views are built in onCreate. The submit button is
 * enabled only while the input is non-empty, and clicks within a second of the last accepted one
 * are ignored. When the response code is 0, the CouponView passed in reloads its first tab. If the
 * response carries a message, a confirm/cancel dialog shows it. Its confirm button may open an
 * http link, and either button closes this dialog, but only after a successful exchange.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ExchangeCode;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.ExchangeCodeResponse;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.v2.view.QGEditText;
import com.cyvalio.sdk.v2.view.QGTitleBar;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;

public class ExchangeCodeDialog extends Dialog implements View.OnClickListener {
    private boolean cancelable = true;
    private View dialogView;
    public QGTitleBar titleBar;
    private int requestCode = -1;
    /**
     * 显示的文本
     */
    public TextView statusText;
    public QGEditText codeInput;
    public Button exchangeButton;

    private Activity activity;
    private ExchangeCodeDialog selfDialog;
    private String defaultCode;
    /**
     * May be null. The success path checks it before reloading the coupon list.
     */
    private CouponView couponView;
    private int mode;


    public ExchangeCodeDialog(Activity activity, int mode, String defaultCode, CouponView couponView) {
        // The dialog theme is looked up by style name through ResUtil.
        super(activity, ResUtil.getStyleId(activity, "mqaw_download_dialog"));
        this.activity = activity;
        this.defaultCode = defaultCode;
        this.couponView = couponView;
        this.mode = mode;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
        this.selfDialog = this;

    }

    @Override
    public void onClick(View v) {

    }


    private void initViews() {
        // Inflated with no parent, so the root's layout params are not applied until
        // setContentView attaches it.
        this.dialogView = LayoutInflater.from(this.getContext()).inflate(ResUtil.getLayoutId(activity, "mqaw_mc_mbag_exchange_dialog"), null);

        setContentView(dialogView);

        // Outside touches do not close the dialog. The title bar back action is the way out, and
        // the close icon is hidden.
        this.setCanceledOnTouchOutside(false);
        this.titleBar = dialogView.findViewById(ResUtil.getId(activity, "mqaw_title_bar"));

        this.titleBar.addBackListener(new QGTitleBar.OnBackListener() {
            @Override
            public void onBack() {
                dismiss();
            }
        });
        this.titleBar.hideCloseIcon();

        this.codeInput = findViewById(ResUtil.getId(activity, "mqaw_mc_exchange_code_input"));
        this.exchangeButton = findViewById(ResUtil.getId(activity, "mqaw_m_exchange_code_btn"));
        //输入内容变化
        codeInput.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Before the first text change, the button's enabled state comes from the layout.
                if (codeInput.getText().length() > 0) {
                    exchangeButton.setEnabled(true);
                } else {
                    exchangeButton.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }
        });
        //焦点变化
        codeInput.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {

            }
        });

        this.exchangeButton.setOnClickListener(new View.OnClickListener() {

            // Belongs to this one listener instance, so the throttle resets each time the dialog's
            // views are rebuilt.
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // An accepted click at t=1000 ms blocks a click at 1800 (800 <= 1000) but allows
                // one at 2100. Rejected clicks do not move lastClickTime.
                if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                final String code = codeInput.getText().toString();
                // The button's enabled state already tracks empty input, and this check also gives
                // a message if it is pressed while empty.
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入兑换码");
                    return;
                }

                final ExchangeCode exchangeCode = new ExchangeCode();
                exchangeCode.setExchangeCode(code);
                exchangeCode(exchangeCode);
            }
        });
    }


    /**
     * 兑换
     */
    public void exchangeCode(
            final ExchangeCode code
    ) {
        new AsyncCallback<ExchangeCodeResponse>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ExchangeCodeResponse doInBackground() {
                return RequestClient.getInstance(activity).requestExchangeCode(code);
            }

            @Override
            public void onPostExecute(ExchangeCodeResponse result) {
                boolean needClose = false;
                // code 0 counts as success. It reloads the coupon list's unused tab and
                // marks the dialog to close once the user answers the result message.
                if (result.code == 0) {
                    needClose = true;
                    if (couponView != null) {
                        couponView.loadCoupons(0);
                    }
                }

                // With no result body, or an empty message, no dialog is shown and this dialog
                // stays open even after a successful exchange.
                if (result.result != null) {
                    final String message = result.result.getMessage();
                    final String url = result.result.getUrl();
                    // Copied into a final local so the button callbacks can read the success flag.
                    final boolean closeOnAction = needClose;
                    String confirm = ResourceUtils.getStringById(activity, ResUtil.getStringId(activity,"mqaw_confirm"));
                    if (!StringUtils.isEmpty(message)) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                        builder.content((CharSequence) message);
                        builder.positiveText(confirm);
                        builder.negativeText(ResourceUtils.getStringById(activity, ResUtil.getStringId(activity,"mqaw_cancel")));
                        // Not cancelable, so the user must press a button, and that is where the
                        // close happens.
                        builder.cancelable(false);
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (!StringUtils.isEmpty(url)) {
                                    // Only links starting with "http" are opened, and any error
                                    // while starting the activity is printed and ignored. The
                                    // close below still runs.
                                    if (url.startsWith("http") || url.startsWith("https")) {
                                        try {
                                            Uri uri = Uri.parse(url);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            activity.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // After a failed exchange this dialog stays open so the user can
                                // try another code.
                                if (closeOnAction) {
                                    ExchangeCodeDialog.this.dismiss();
                                }
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (closeOnAction) {
                                    ExchangeCodeDialog.this.dismiss();
                                }
                            }
                        });
                        builder.show();
                    }
                }
            }

            // Nothing runs on cancel, and the dialog stays as it is.
            @Override
            public void onCancelled() {
            }
        }.execute();
    }

    public TextView getStatusText() {
        return statusText;
    }

    /**
     * Posts the toast onto the activity's UI thread so it can be called from any thread. It does
     * nothing when the activity is null.
     */
    public void showToast(final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
