/*
 * Presents an account registration form and turns a valid submission into a stored account and a
 * completed SDK login. Input passes from the username and password fields through an agreement
 * check and InputValidator, then an optional captcha page in WebViewActivity, and finally
 * RequestClient.requestUserRegister on a background task. On success the account is written to
 * AccountDatabase, the registration is reported to ChannelManager, and LoginManager receives the
 * login result and is asked to close this dialog. The agreement checkbox can be ticked by the
 * user, by AgreementDialog outcomes, or automatically outside the INLAND region. accountList must
 * be filled before onCreate for its pre-tick check to apply.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.mui.view.MqawEditText;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.callback.AgreementCallback;
import com.cyvalio.sdk.core.params.AccountConstants;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.params.RequestConstants;
import com.cyvalio.sdk.core.response.UserRegResult;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.managementCenter.NoticeManager;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.sub.ChannelManager;

import java.util.ArrayList;

/**
 * 注册界面
 */
public class RegisterDialog extends Dialog {
    private View rootView; // 根视图
    private Activity activity; // 上下文
    /**
     * Local account store; requestRegister updates or inserts the new account here after an
     * accepted reply.
     */
    private AccountDatabase storage; // 用户信息存储管理

    private MqawEditText usernameEdit;
    private MqawEditText passwordEdit;

    private TextView usernameTitle;
    private TextView passwordTitle;

    private RelativeLayout eyeLayout;
    private ImageView eyeIcon;
    private Button registerButton;

    private LinearLayout termsLayout;
    private CheckBox agreementCheck;
    private TextView userAgreementText;
    private TextView privacyText;
    private TextView serviceTitle;
    private RegisterDialog parent;
    /**
     * Public so callers can reach the back control; its click leaves this dialog for the quick
     * login dialog.
     */
    public RelativeLayout backLayout;

    public RegisterDialog(Activity activity) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_login_dialog"));
        this.activity = activity;
        storage = new AccountDatabase(activity.getBaseContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(ResUtil.getLayoutId(activity, "mqaw_fragment_account_register"), null);
        backLayout = (RelativeLayout) rootView.findViewById(ResUtil.getId(activity, "mqaw_back"));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog first, then asks LoginManager to show the quick login dialog
                // in its place.
                dismiss();
                LoginManager.getInstance().showQuickLoginDialog();
            }
        });
        // Must come before the this.findViewById lookups below, because the dialog can find views
        // only once rootView is its content.
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // The back key may cancel this dialog, unlike RealNameDialog, but outside touches may not.
        setCancelable(true);

        usernameEdit = (MqawEditText) this.findViewById(ResUtil.getId(activity, "mqaw_register_username"));
        passwordEdit = (MqawEditText) this.findViewById(ResUtil.getId(activity, "mqaw_register_password"));
        usernameTitle = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_ed_title_rgst_account"));
        passwordTitle = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_ed_title_rgst_pwd"));
        registerButton = (Button) this.findViewById(ResUtil.getId(activity, "mqaw_register"));
        eyeLayout = (RelativeLayout) this.findViewById(ResUtil.getId(activity, "mqaw_regist_eye"));
        eyeIcon = (ImageView) this.findViewById(ResUtil.getId(activity, "mqaw_regist_eye_img"));
        termsLayout = (LinearLayout) this.findViewById(ResUtil.getId(activity, "mqaw_register_terms_layout"));
        userAgreementText = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_tv_user_agreement"));
        privacyText = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_tv_user_private"));
        agreementCheck = (CheckBox) this.findViewById(ResUtil.getId(activity, "mqaw_regist_agreement_check"));

        serviceTitle = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_txt_title_services"));

        serviceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens notice type 2 through NoticeManager.
                NoticeManager.getInstance().showNotice(activity, 2);

            }
        });
        usernameEdit.setTextWatcher(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher sets its own field's title and checks the other field for the
                // button, so the register button is enabled only while both fields hold text;
                // typing a username while the password is empty leaves it disabled.
                if (s.length() > 0) {
                    usernameTitle.setVisibility(View.VISIBLE);
                } else {
                    usernameTitle.setVisibility(View.GONE);
                }
                if (s.length() > 0 && !StringUtils.isEmpty(passwordEdit.getText())) {
                    registerButton.setEnabled(true);
                } else {
                    registerButton.setEnabled(false);
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.setTextWatcher(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    passwordTitle.setVisibility(View.VISIBLE);
                } else {
                    passwordTitle.setVisibility(View.GONE);
                }
                if (s.length() > 0 && !StringUtils.isEmpty(usernameEdit.getText())) {
                    registerButton.setEnabled(true);
                } else {
                    registerButton.setEnabled(false);
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void afterTextChanged(Editable s) {

            }
        });
        // The password starts hidden with the eye-off icon, and the eye icon's selected state is
        // the flag the click handler toggles.
        eyeIcon.setSelected(false);
        eyeIcon.setBackgroundResource(ResUtil.getDrawableId(activity, "mqaw_eye_off"));
        eyeLayout.setOnClickListener(new View.OnClickListener() {// eye
            @Override
            public void onClick(View v) {
                if (eyeIcon.isSelected()) {
                    eyeIcon.setSelected(false);
                    eyeIcon.setBackgroundResource(ResUtil.getDrawableId(activity, "mqaw_eye_off"));
                    // The hidden branch restores the text class with the password variation; the
                    // other branch sets the visible-password variation.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    eyeIcon.setSelected(true);
                    eyeIcon.setBackgroundResource(ResUtil.getDrawableId(activity, "mqaw_eye_on"));
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration goes ahead only with the agreement ticked; otherwise a toast is
                // shown and the terms row plays a shake animation.
                if (agreementCheck.isChecked()) {
                    checkInputAndRegister();
                } else {
                    LoginManager.getInstance().showToastMsg("请先阅读并同意用户协议和隐私政策");
                    if (termsLayout != null) {
                        Animation shake = AnimationUtils.loadAnimation(activity,
                                ResUtil.getResId(activity, "R.anim.mqaw_translate_checkbox_shake"));
                        termsLayout.startAnimation(shake);
                    }
                }

            }
        });

        // Both values are read once here and captured by the two agreement click handlers below as
        // the address argument for AgreementDialog.
        final String userAgreementUrl = SdkBaseInfo.getGameName(activity);
        final String privacyUrl = SdkBaseInfo.getGameId(activity);

        termsLayout.setVisibility(View.VISIBLE);
        // For game type 1 the box is pre-ticked when accountList already holds at least one entry;
        // accountList is read only here, so it has to be filled before onCreate.
        if (SdkBaseInfo.getGameType(activity) == 1) {
            if (accountList.size() >= 1) {
                if (agreementCheck != null) {
                    agreementCheck.setChecked(true);
                }
            }
        }
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting in the agreement dialog ticks the box, a failure unticks it, and
                // cancelling leaves it as it was.
                new AgreementDialog(activity, "用户协议", userAgreementUrl,
                        new AgreementCallback() {
                            @Override
                            public void onSuccess(String data) {
                                if (agreementCheck != null) {
                                    agreementCheck.setChecked(true);
                                }
                            }

                            @Override
                            public void onCancel(String error) {
                            }

                            @Override
                            public void onFailed(String error) {
                                if (agreementCheck != null) {
                                    agreementCheck.setChecked(false);
                                }
                            }
                        }).show();
            }

        });
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same handling as the user agreement, with the second captured value and the
                // privacy title.
                new AgreementDialog(activity, "隐私政策", privacyUrl,
                        new AgreementCallback() {
                            @Override
                            public void onSuccess(String data) {
                                if (agreementCheck != null) {
                                    agreementCheck.setChecked(true);
                                }
                            }

                            @Override
                            public void onCancel(String error) {
                            }

                            @Override
                            public void onFailed(String error) {
                                if (agreementCheck != null) {
                                    agreementCheck.setChecked(false);
                                }
                            }
                        }).show();
            }
        });

        // Runs after the terms setup, so outside the INLAND region it overrides it: the terms row
        // is hidden and the box is ticked, letting the register click go straight to validation.
        if (!GlobalConfig.region.equals(RegionType2.INLAND)) {
            termsLayout.setVisibility(View.GONE);
            agreementCheck.setChecked(true);
        }
    }

    /**
     * 检查输入并注册帐号
     */
    private void checkInputAndRegister() {
        // Both values are trimmed before validation and stay trimmed for the request and the
        // stored record.
        final String account = usernameEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString().trim();

        // Verify user's input
        String errMsg = InputValidator.validateLoginInput(LoginType.SDK, account,
                getContext(), null);

        // The account is checked first and the password only if the account passes, so at most one
        // error is toasted per click.
        if (errMsg.equals(InputValidator.RESULT_OK)) {
            errMsg = InputValidator.validatePassword(LoginType.SDK, password,
                    getContext());
            if (!errMsg.equals(InputValidator.RESULT_OK)) {
                LoginManager.getInstance().showToastMsg(errMsg);
                return;
            }
        } else {
            LoginManager.getInstance().showToastMsg(errMsg);
            return;
        }

        PayCallback mcacheCallback = new PayCallback() {

            @Override
            public void onResult(CaptchaResult captchaResult) {
                String ret = null;
                if (captchaResult != null) {
                    if (!StringUtils.isEmpty(captchaResult.getCode()) &&  captchaResult.getCode().equals("0")) {
                        // 验证成功
                        ret = captchaResult.getExtra();
                        requestRegister(account, password,ret);
                    } else {
                        LoginManager.getInstance().showToastMsg(captchaResult.getMessage());
                    }
                } else {
                    ret = ResourceUtils.getStringById(activity,
                            ResUtil.getStringId(activity, "mqaw_login_vcode_fail"));
                    LoginManager.getInstance().showToastMsg(ret);
                }

            }
        };

        // The captcha page is used only when captchaLevel is at least 1 and captchaUrl is non-empty.
        // Otherwise registration goes straight out with a null ret.
        if (GlobalConfig.captchaLevel >= 1 && !StringUtils.isEmpty(GlobalConfig.captchaUrl)) {
            // The captcha page reports back through mcacheCallback, which then starts the
            // registration itself.
            WebViewActivity.launch(activity, mcacheCallback, GlobalConfig.captchaUrl,null, "",1001, null);

        } else {
            requestRegister(account, password,null);
        }
    }

    /**
     * These getters give code outside the dialog access to the form's fields and its register
     * button.
     */
    public MqawEditText getUsernameEdit() {
        return usernameEdit;
    }

    public MqawEditText getPasswordEdit() {
        return passwordEdit;
    }

    public Button getRegisterButtonView() {
        return registerButton;
    }

    /**
     * 请求注册
     *
     * @param account 帐号
     */
    private void requestRegister(final String account, final String password,final String ret) {
        // Replaces any earlier task; the waiting dialog shown after execute() is cancelled first
        // thing in onPostExecute.
        registerTask = new AsyncCallback<UserRegResult>() {


            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public UserRegResult doInBackground() {
                // The third argument is always an empty string; ret is the captcha extra value, or
                // null when no captcha page ran.
                return RequestClient.getInstance(RegisterDialog.this.getContext())
                        .requestUserRegister(account, password, "", ret);
            }

            @Override
            public void onPostExecute(UserRegResult userReg) {

                LoginManager.getInstance().cancelWaitingDialog();

                if (userReg != null) {
                    if (userReg.code == 0) {
                        // extraInfo is copied only when LoginManager reports hasExtraInfo.
                        AccountDatabase.RequestParams params = new AccountDatabase.RequestParams();
                        // The stored record keeps the trimmed account and password together with
                        // session values such as level, login times and channel id.
                        params.userType = AccountConstants.DEFAULT_TYPE;
                        params.userName = account;
                        params.userPassword = password;
                        params.level = Session
                                .getLevel(activity.getBaseContext());
                        params.userId = Session.getDeviceId(activity);
                        params.channelId = RequestConstants.channelId;
                        params.userId = userReg.userReg.userId;
                        params.isFastReg = Session.getLoginTimes(activity);
                        if (LoginManager.getInstance().hasExtraInfo) {
                            params.lastLoginTime = LoginManager.getInstance().extraInfo;
                        }

                        // A matching record that already exists is updated rather than added a
                        // second time.
                        if (storage.isAccountPresent2(params)) {
                            storage.updateAccount(params);
                        } else {
                            storage.insertAccount(params);
                        }

                        // The success toast, the channel report, the UserInfo built from Session
                        // values and the reset of SdkBaseInfo.sdkFlag all happen before the login
                        // callback below.
                        LoginManager.getInstance().showToastMsg(
                                ResourceUtils.getStringById(activity.getBaseContext(),
                                ResUtil.getStringId(activity, "mqaw_reg_succeeded")));

                        // 注册上报
                        ChannelManager.getInstance()
                                .reportRegister(LoginType.SDK.name(), params.userId, params.userName);

                        // Save user's information and notify listener
                        UserInfo userInfo = new UserInfo(Session.getDeviceId(activity), Session.getAccount(activity),
                                userReg.userReg.timestamp, Session.getToken(activity.getBaseContext()));

                        // 重置标识
                        SdkBaseInfo.sdkFlag = false;

                        // Passes the server's detail, extraFlag and item list to LoginManager,
                        // then closes this dialog through LoginManager instead of calling
                        // dismiss() directly.
                        LoginManager.getInstance().onLoginSuccess(LoginType.SDK, userInfo, userReg.detail, userReg.extraFlag, userReg.userReg.itemsList);
                        LoginManager.getInstance().dismissRegisterDialog();
                    } else {

                        // A rejected registration leaves the form open for another try; an empty
                        // message shows no toast.
                        if (userReg.message != null && !"".equals(userReg.message)) {
                            LoginManager.getInstance().showToastMsg(userReg.message);
                        }
                    }

                } else {
                    // A null reply is shown as a network failure using the mqaw_netwrok_error
                    // string.
                    LoginManager.getInstance().showToastMsg(
                            ResourceUtils.getStringById(RegisterDialog.this.getContext(),
                            ResUtil.getStringId(activity, "mqaw_netwrok_error")));
                }
            }

            @Override
            public void onCancelled() {
            }

        };
        registerTask.execute();

        // Shown after the task starts; the task's onPostExecute removes it.
        LoginManager.getInstance().showWaitingDialog();
    }

    /**
     * Most recent registration task; each request replaces it.
     */
    public AsyncCallback<UserRegResult> registerTask = null; // 注册请求线程
    /**
     * Public list read only by the game type 1 pre-tick in initViews; entries added after onCreate
     * do not affect the checkbox.
     */
    public ArrayList<AccountDatabase.RequestParams> accountList = new ArrayList<>(); //账号集合
}
