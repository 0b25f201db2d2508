/*
 * Runs the reset-password form, with phone, SMS code and new-password fields, a code-request
 * button, a password visibility toggle and a confirm button. onCreate calls initViews, which
 * inflates the layout and wires every listener, so the view fields stay null until the dialog is
 * first shown. Three text watchers keep the confirm button enabled only while all three fields are
 * non-empty, and the phone watcher also switches the code button on at 11 characters. Confirm
 * calls resetPassword, which validates the input, sends the request through a background
 * AsyncCallback and, on success, saves the account locally and shows a success dialog whose button
 * closes the reset flow through LoginManager.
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
import com.cyvalio.sdk.core.params.AccountDatabase.RequestParams;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.pay.PaySuccessDialog;
import com.cyvalio.sdk.core.response.FindPasswordResponse;
import com.cyvalio.sdk.core.response.FindPasswordResult;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.login.LoginManager;

public class FindPasswordDialog extends Dialog {
    private static final int COUNTDOWN_SECONDS = 60;
    public static boolean isDialogShowing;
    private View rootView;
    private Activity activity;
    public RelativeLayout backLayout;
    public MqawEditText phoneEdit;
    public MqawEditText codeEdit;
    public MqawEditText passwordEdit;
    private TextView phoneTitle;
    private TextView codeTitle;
    private TextView newPasswordTitle;
    private RelativeLayout eyeLayout;
    private ImageView eyeImage;
    private Button getCodeButton;
    private Button confirmButton;
    public PaySuccessDialog successDialog;
    /**
     * Local account table; a successful reset writes the account and its new password here.
     */
    private AccountDatabase accountStore;
    public String phoneNumber = "";
    public String message = "";
    public static final int REQUEST_CODE = 753951;
    /**
     * Holds the request of the most recent confirm; each call to resetPassword replaces it.
     */
    public AsyncCallback<ResultInfo> requestCallback = null;
    private ImageView captchaImage;

    /**
     * The constructor only stores the activity and opens the account store; views are built later
     * in onCreate.
     */
    public FindPasswordDialog(Activity activity) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_login_dialog"));
        this.activity = activity;
        accountStore = new AccountDatabase(activity.getBaseContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }


    /**
     * Checks the phone, then the code, then the password, all trimmed. The first check whose
     * result is not InputValidator.RESULT_OK has that result shown as a toast and returns at once,
     * so no request is sent and the later fields are not checked.
     */
    private void resetPassword() {
        final String phone = phoneEdit.getText().toString().trim();
        final String result = InputValidator.validatePhone(phone, getContext());
        if (!result.equals(InputValidator.RESULT_OK)) {
            LoginManager.getInstance().showToastMsg(result);
            return;
        }

        final String code = codeEdit.getText().toString().trim();
        final String resultCode = InputValidator.validateVerifyCode(code, getContext());
        if (!resultCode.equals(InputValidator.RESULT_OK)) {
            LoginManager.getInstance().showToastMsg(resultCode);
            return;
        }

        final String password = passwordEdit.getText().toString().trim();
        // The password is checked under the rules for LoginType.SDK.
        final String passwordResult = InputValidator.validatePassword(LoginType.SDK,password, getContext());
        if (!passwordResult.equals(InputValidator.RESULT_OK)) {
            LoginManager.getInstance().showToastMsg(passwordResult);
            return;
        }

        // doInBackground captures the trimmed phone, code and password as finals, so edits made
        // while the request runs do not change what is sent.
        requestCallback = new AsyncCallback<ResultInfo>() {

            @Override
            public FindPasswordResult doInBackground() {
                FindPasswordResult resgRes = RequestClient.getInstance(getContext()).requestFindPassword(phone, code, password);
                return resgRes;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onPostExecute(ResultInfo result) {
                // The waiting dialog is closed first, so it goes away on success, on a server
                // error and on a null result alike.
                LoginManager.getInstance().cancelWaitingDialog();
                if (result != null) {
                    // result is the FindPasswordResult that doInBackground returned, so this cast
                    // holds.
                    FindPasswordResult res = (FindPasswordResult) result;
                    FindPasswordResponse findPasswordResp = res.findPasswordResp;
                    final int code = res.code;
                    // Code 0 is success; any other code is handled as a server error carrying
                    // res.message.
                    if (code == 0) {
                        RequestParams params = new RequestParams();
                        params.isValid = 1;
                        // Phone, email and account name come from the server response, while the
                        // password stored is the new one the user typed.
                        params.phone = findPasswordResp.phone;
                        params.email = findPasswordResp.email;
                        params.userName = findPasswordResp.account;
                        params.userPassword = password;
                        params.userType = AccountConstants.DEFAULT_TYPE;
                        params.lastLoginTime = System.currentTimeMillis();
                        // Insert or update, so one account never gets two local rows. isValid is 1
                        // and lastLoginTime is the current time in milliseconds.
                        if (accountStore.isAccountPresent2(params)) {
                            accountStore.updateAccount(params);
                        } else {
                            accountStore.insertAccount(params);
                        }

                        // The success dialog's button closes the success dialog and then asks
                        // LoginManager to dismiss this reset dialog.
                        successDialog = new PaySuccessDialog(activity, false, "密码重置成功！", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                successDialog.cancel();
                                LoginManager.getInstance().dismissResetPasswordDialog();

                            }
                        });
                        successDialog.show();
                    } else {
                        final String message = res.message;
                        // Only a non-empty message is shown. In that case the code field is also
                        // cleared, so the next confirm needs a code to be entered again. With a
                        // null or empty message nothing is shown and the fields are left as they
                        // were.
                        if (message != null && !"".equals(message)) {
                            LoginManager.getInstance().showToastMsg(res.message);
                            codeEdit.setText("");
                        }
                    }
                } else {
                    // A null result is reported with the network-error string.
                    LoginManager.getInstance().showToastMsg(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(getContext(), "mqaw_netwrok_error")));
                }
            }

            @Override
            public void onCancelled() {

            }
        };
        // The waiting dialog stays up until onPostExecute cancels it.
        requestCallback.execute();
        LoginManager.getInstance().showWaitingDialog();

    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(ResUtil.getLayoutId(activity, "mqaw_fragment_find_password"), null);
        backLayout = rootView.findViewById(ResUtil.getId(activity, "mqaw_back"));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back control dismisses this dialog and reopens the quick-login dialog. The
                // system back key, allowed by setCancelable(true), only closes this one.
                dismiss();
                LoginManager.getInstance().showQuickLoginDialog();
            }
        });
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        this.phoneTitle = (TextView) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_title_resetPhone"));
        this.phoneEdit = (MqawEditText) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_phone"));
        this.codeTitle = (TextView) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_title_resetCode"));
        this.codeEdit = (MqawEditText) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_identifying_code"));
        this.newPasswordTitle = (TextView) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_title_newCode"));
        this.passwordEdit = (MqawEditText) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_ed_password"));
        this.confirmButton = (Button) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_btn_confirm"));

        this.phoneEdit.setTextWatcher(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: at 10 characters the code button stays disabled, and typing the 11th
                // enables and selects it. An empty field hides the floating title but leaves the
                // code button's state as it was.
                if (s.length() > 0) {
                    phoneTitle.setVisibility(View.VISIBLE);
                    if (s.length() >= 11) {
                        //获取验证码按钮能用
                        getCodeButton.setEnabled(true);
                        getCodeButton.setSelected(true);
                    } else {
                        getCodeButton.setEnabled(false);
                        getCodeButton.setSelected(false);
                    }
                } else {
                    phoneTitle.setVisibility(View.GONE);
                }

                // Each watcher tests its own new text s and reads the other two fields directly,
                // because the field being edited may not be updated yet when onTextChanged runs.
                if (s.length() > 0 && !StringUtils.isEmpty(codeEdit.getText())
                        && !StringUtils.isEmpty(passwordEdit.getText())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {

            }
        });

        this.codeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule as for the phone: the title shows only while the field has text,
                // and confirm needs all three fields to be non-empty.
                if (s.length() > 0) {
                    codeTitle.setVisibility(View.VISIBLE);
                } else {
                    codeTitle.setVisibility(View.GONE);
                }
                if (s.length() > 0 && !StringUtils.isEmpty(phoneEdit.getText())
                        && !StringUtils.isEmpty(passwordEdit.getText())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {

            }
        });

        this.passwordEdit.setTextWatcher(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same pattern for the new password, with the phone and code fields checked
                // alongside.
                if (s.length() > 0) {
                    newPasswordTitle.setVisibility(View.VISIBLE);
                } else {
                    newPasswordTitle.setVisibility(View.GONE);
                }
                if (s.length() > 0 && !StringUtils.isEmpty(phoneEdit.getText())
                        && !StringUtils.isEmpty(codeEdit.getText())) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {

            }
        });

        eyeLayout = findViewById(ResUtil.getId(activity, "mqaw_find_eye"));
        this.eyeImage = (ImageView) findViewById(ResUtil.getId(activity.getBaseContext(), "mqaw_find_eye_img"));
        // The toggle starts in the hidden state with the eye-off image, matching a masked password
        // field.
        this.eyeImage.setSelected(false);
        this.eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity.getBaseContext(), "mqaw_eye_off"));
        this.eyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image's selected state is the toggle: selected means the password is shown
                // in plain text.
                if (eyeImage.isSelected()) {
                    eyeImage.setSelected(false);
                    eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity.getBaseContext(), "mqaw_eye_off"));
                    //设置密码输入框为密文显示
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    eyeImage.setSelected(true);
                    eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity.getBaseContext(), "mqaw_eye_on"));
                    //设置密码输入框为明文显示
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });

        getCodeButton = findViewById(ResUtil.getId(getContext(), "mqaw_btn_get_identifying_code"));
        // Disabled until the phone watcher sees 11 characters.
        getCodeButton.setEnabled(false);
        getCodeButton.setSelected(false);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AppInfoUtils.allowRequest() returns false the click is ignored, so rapid
                // taps don't send several code requests.
                if (AppInfoUtils.allowRequest()) {
                    final String phone = phoneEdit.getText().toString().trim();
                    final String result = InputValidator.validatePhone(phone, activity);
                    // Unlike resetPassword, this path also treats a null validation result as a
                    // failure.
                    if (result == null || !result.equals(InputValidator.RESULT_OK)) {
                        LoginManager.getInstance().showToastMsg(result);
                    } else {
                        VcodeSender sender = new VcodeSender();
                        // The sender gets the activity, the trimmed phone, the fixed arguments ""
                        // and "2", and the button itself.
                        sender.requestCaptcha(activity, "", phone, "2", getCodeButton);
                    }

                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm is gated by the same allowRequest check as the code button before any
                // validation runs.
                if (AppInfoUtils.allowRequest()) {
                    resetPassword();

                }
            }
        });

    }


}
