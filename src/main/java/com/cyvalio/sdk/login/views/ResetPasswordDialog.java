/*
 * Shows the reset-password form, with fields for phone number, SMS code and new password, and a
 * title over each field that appears only while it has text. onCreate builds everything in
 * initViews, whose text watchers enable the code button once the phone field reaches 11 characters
 * and enable the confirm button only while all three fields are non-empty. The code button sends a
 * captcha request through VcodeSender. Confirm runs resetPassword, which validates the inputs and
 * sends the reset on a background task; on success it saves the account to the local
 * AccountDatabase and shows a success tip. fromLogin decides whether closing the dialog hands
 * control back to LoginManager.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.mui.view.MqawEditText;
import com.cyvalio.sdk.captcha.VcodeSender;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.params.AccountConstants;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.AccountSource;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.pay.PaySuccessDialog;
import com.cyvalio.sdk.core.response.FindPasswordResponse;
import com.cyvalio.sdk.core.response.FindPasswordResult;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.managementCenter.NoticeManager;

public class ResetPasswordDialog extends Dialog {

    public static final int REQUEST_CODE_RESET = 753951;
    public static boolean isActive = false;
    public MqawEditText phoneEdit;
    public MqawEditText codeEdit;
    public MqawEditText passwordEdit;
    public String phoneText = "";
    public String codeText = "";
    public RelativeLayout backLayout;
    public PaySuccessDialog tipDialog;
    /**
     * True when the dialog is opened from the login flow. In that case the back button reopens the
     * quick-login dialog, and the success tip closes through LoginManager instead of dismissing
     * only this dialog.
     */
    private boolean fromLogin;
    /**
     * Holds the most recent reset task and is replaced on each confirm. It is public, so code
     * outside the dialog can reach it.
     */
    public AsyncCallback<ResultInfo> requestCallback = null;
    private static final int COUNTDOWN_SECONDS = 60;
    private View rootView;
    private Activity activity;
    private TextView phoneTitle;
    private TextView codeTitle;
    private TextView passwordTitle;
    private RelativeLayout eyeLayout;
    private ImageView eyeImage;
    private ImageView eyeHolder;
    private Button codeButton;
    private Button confirmButton;
    private TextView servicesTitle;
    /**
     * The local store that receives the account after a successful reset, built in the constructor
     * from the activity's base context.
     */
    private AccountDatabase accountStore;

    public ResetPasswordDialog(Activity activity, boolean fromLogin) {
        // The dialog theme is looked up by name through ResUtil, so a missing style resource
        // surfaces here at construction.
        super(activity, ResUtil.getStyleId(activity, "mqaw_login_dialog"));
        this.activity = activity;
        this.accountStore = new AccountDatabase(activity.getBaseContext());
        this.fromLogin = fromLogin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after this call, so the public edit-text fields stay null until the
        // dialog has been created.
        initViews();
    }

    /**
     * Checks phone, code and password in that order and stops at the first failure, toasting the
     * validator's message. Every value is trimmed first, so surrounding spaces are dropped from
     * the password that is sent and later stored.
     */
    private void resetPassword() {
        final String phone = phoneEdit.getText().toString().trim();
        String phoneMsg = InputValidator.validatePhone(phone, getContext());
        if (!phoneMsg.equals(InputValidator.RESULT_OK)) {
            LoginManager.getInstance().showToastMsg(phoneMsg);
            return;
        }

        final String code = codeEdit.getText().toString().trim();
        String codeMsg = InputValidator.validateVerifyCode(code, getContext());
        if (!codeMsg.equals(InputValidator.RESULT_OK)) {
            LoginManager.getInstance().showToastMsg(codeMsg);
            return;
        }

        final String password = passwordEdit.getText().toString().trim();
        String pwdMsg = InputValidator.validatePassword(LoginType.SDK, password, getContext());
        if (!pwdMsg.equals(InputValidator.RESULT_OK)) {
            LoginManager.getInstance().showToastMsg(pwdMsg);
            return;
        }

        // doInBackground makes the network call and onPostExecute handles its result; getActivity
        // hands the task this dialog's activity.
        AsyncCallback<ResultInfo> cb = new AsyncCallback<ResultInfo>() {
            @Override
            public Activity getActivity() {
                return ResetPasswordDialog.this.activity;
            }

            @Override
            public FindPasswordResult doInBackground() {
                return RequestClient.getInstance(ResetPasswordDialog.this.getContext()).requestFindPassword(phone, code, password);
            }

            @Override
            public void onPostExecute(ResultInfo result) {
                LoginManager.getInstance().cancelWaitingDialog();
                // A null result is treated as a network error. The waiting dialog has already been
                // closed above, so only a toast is shown.
                if (null == result) {
                    LoginManager.getInstance().showToastMsg(ResourceUtils.getStringById(ResetPasswordDialog.this.getContext(), ResUtil.getStringId(ResetPasswordDialog.this.getContext(), "mqaw_netwrok_error")));
                    return;
                }
                // The cast matches what doInBackground returns; the null case was handled above.
                FindPasswordResult res = (FindPasswordResult) result;
                FindPasswordResponse resp = res.findPasswordResp;
                // Code 0 means success; any other code falls through to the message branch below.
                if (res.code == 0) {
                    // 账号入库
                    AccountDatabase.RequestParams item = new AccountDatabase.RequestParams();
                    item.userType = AccountConstants.DEFAULT_TYPE;
                    // The server's phone, email and account name are stored together with the
                    // trimmed new password the user typed.
                    item.phone = resp.phone;
                    item.email = resp.email;
                    item.userName = resp.account;
                    item.userPassword = password;
                    item.source = AccountSource.DEFAULT;
                    item.lastLoginTime = System.currentTimeMillis();
                    // The account is updated when it is already present and inserted otherwise, so
                    // a repeated reset does not add a second entry for the same account.
                    if (accountStore.isAccountPresent2(item)) {
                        accountStore.updateAccount(item);
                    } else {
                        accountStore.insertAccount(item);
                    }
                    // tipDialog is kept in a field so that its own click listener can cancel it.
                    tipDialog = new PaySuccessDialog(activity, false, "密码重置成功！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.cancel();
                            // When opened from login, LoginManager's dismissResetPasswordDialog
                            // does the closing. Otherwise only this dialog is dismissed.
                            if (fromLogin) {
                                LoginManager.getInstance().dismissResetPasswordDialog();

                            } else {
                                ResetPasswordDialog.this.dismiss();
                            }

                        }
                    });
                    tipDialog.show();
                    return;
                }
                // On failure the message is shown only if it is non-empty, and the code field is
                // then cleared so a fresh code must be entered. A null or empty message leaves the
                // form unchanged and shows nothing.
                String msg = res.message;
                if (msg != null && !"".equals(msg)) {
                    LoginManager.getInstance().showToastMsg(res.message);
                    codeEdit.setText("");
                }
            }

            @Override
            public void onCancelled() {
            }
        };
        // The task is started before the waiting dialog is shown, and onPostExecute closes that
        // dialog whenever a result arrives.
        requestCallback = cb;
        cb.execute();
        LoginManager.getInstance().showWaitingDialog();
    }

    private void initViews() {
        // The layout is inflated with no parent and then set as the content view, so the
        // findViewById calls below search this layout.
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(activity, "mqaw_fragment_find_password"), null);
        backLayout = (RelativeLayout) rootView.findViewById(ResUtil.getId(activity, "mqaw_back"));
        // Only this back control reopens the quick-login dialog. The system back key just cancels
        // the dialog, because it is cancelable and no cancel listener is set.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (fromLogin) {
                    LoginManager.getInstance().showQuickLoginDialog();
                }
            }
        });
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        phoneTitle = (TextView) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_title_resetPhone"));
        phoneEdit = (MqawEditText) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_phone"));
        codeTitle = (TextView) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_title_resetCode"));
        codeEdit = (MqawEditText) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_identifying_code"));
        passwordTitle = (TextView) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_title_newCode"));
        passwordEdit = (MqawEditText) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_password"));
        confirmButton = (Button) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_btn_confirm"));
        servicesTitle = (TextView) findViewById(ResUtil
                .getId(activity, "mqaw_txt_title_services"));
        // Besides toggling its title, the phone watcher gates the code button: 10 characters keep
        // it disabled, and the 11th enables and selects it. codeButton is looked up later in
        // initViews, which works because no text change fires before then.
        phoneEdit.setTextWatcher(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    phoneTitle.setVisibility(View.VISIBLE);
                    if (charSequence.length() >= 11) {
                        codeButton.setEnabled(true);
                        codeButton.setSelected(true);
                    } else {
                        codeButton.setEnabled(false);
                        codeButton.setSelected(false);
                    }
                } else {
                    phoneTitle.setVisibility(View.GONE);
                }
                // Confirm needs all three fields non-empty. Each watcher checks its own new text
                // plus the other two fields, because only the changed field's text is passed in.
                // Phone length is not checked here; resetPassword validates it.
                if (charSequence.length() > 0 && !StringUtils.isEmpty(codeEdit.getText()) && !StringUtils.isEmpty(passwordEdit.getText())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        // Same pattern for the code field: toggle its title, then re-evaluate the confirm button.
        codeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    codeTitle.setVisibility(View.VISIBLE);
                } else {
                    codeTitle.setVisibility(View.GONE);
                }
                if (charSequence.length() > 0 && !StringUtils.isEmpty(phoneEdit.getText()) && !StringUtils.isEmpty(passwordEdit.getText())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        // Same pattern for the password field, with phone and code as the other two required
        // fields.
        passwordEdit.setTextWatcher(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    passwordTitle.setVisibility(View.VISIBLE);
                } else {
                    passwordTitle.setVisibility(View.GONE);
                }
                if (charSequence.length() > 0 && !StringUtils.isEmpty(phoneEdit.getText()) && !StringUtils.isEmpty(codeEdit.getText())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

        eyeLayout = (RelativeLayout) findViewById(ResUtil.getId(activity, "mqaw_find_eye"));
        eyeImage = (ImageView) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_find_eye_img"));
        // The eye starts unselected with the off icon, matching the masked password; the click
        // handler reads this selected state to decide which way to toggle.
        eyeImage.setSelected(false);
        eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity.getBaseContext(), "mqaw_eye_off"));
        eyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means shown. Each tap swaps the icon and switches the input type
                // between masked and visible password text.
                if (eyeImage.isSelected()) {
                    eyeImage.setSelected(false);
                    eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity.getBaseContext(), "mqaw_eye_off"));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                } else {
                    eyeImage.setSelected(true);
                    eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity.getBaseContext(), "mqaw_eye_on"));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });
        codeButton = (Button) findViewById(ResUtil.getId(getContext(), "mqaw_btn_get_identifying_code"));
        // Stays disabled until the phone watcher sees at least 11 characters.
        codeButton.setEnabled(false);
        codeButton.setSelected(false);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when AppInfoUtils.allowRequest() returns true.
                if (AppInfoUtils.allowRequest()) {
                    final String phone = phoneEdit.getText().toString().trim();
                    String phoneMsg = InputValidator.validatePhone(phone, activity);
                    // Validation repeats here because the button only requires 11 characters.
                    // Unlike resetPassword, this check also treats a null validator result as
                    // failure.
                    if ((phoneMsg == null) || (!phoneMsg.equals(InputValidator.RESULT_OK))) {
                        LoginManager.getInstance().showToastMsg(phoneMsg);
                    } else {
                        VcodeSender vcodeSender = new VcodeSender();
                        // The trimmed phone and the code button itself are handed to
                        // requestCaptcha.
                        vcodeSender.requestCaptcha(activity, "", phone, "2", codeButton);
                    }
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same allowRequest gate as the code button applies before resetPassword runs.
                if (AppInfoUtils.allowRequest()) {
                    resetPassword();
                }
            }
        });
        servicesTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the services title opens NoticeManager's notice with argument 2 on this
                // activity.
                NoticeManager.getInstance().showNotice(activity, 2);
            }
        });
    }

}
