/*
 * Builds and drives a login dialog that switches between an account-and-password form and a
 * phone-and-verification-code form. The constructor opens the local account store, and onCreate
 * calls initViews, which looks up each widget by resource name, wires the input watchers and click
 * handlers, and picks the starting form from the stored accounts and the configured region. Stored
 * accounts feed a dropdown popup that buildAccountDropdown rebuilds each time it is opened;
 * picking a row fills the inputs and sets selectedToken and the static currentLoginType. The
 * static login-type fields are shared by every instance, and the getters give other classes the
 * views and the trimmed input values.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.mui.view.MqawEditText;
import com.cyvalio.sdk.captcha.VcodeSender;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.AccountInfo.ItemRecord;
import com.cyvalio.sdk.core.callback.AgreementCallback;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.bridge.TapBridge;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.login.LoginManager;

import java.util.ArrayList;

/**
 * A dialog bound to the Activity passed in; its widget fields stay null until onCreate runs
 * initViews, so any getter called before the dialog is created returns null.
 */
public class AccountLoginDialog extends Dialog {
    private Activity activity;
    private View rootView;

    /**
     * Created on the first buildAccountDropdown call and reused afterwards, so the list must be
     * built before showDropdown or dismissDropdown is called.
     */
    private PopupWindow dropdownPopup = null;
    private ListView accountListView = null;
    /**
     * Only SDK and MOBILE records from accountRecords, cleared and refilled in place on each
     * rebuild; the adapter holds this same list object, so rows deleted through the adapter also
     * disappear from it.
     */
    public ArrayList<AccountItem> accountItems = new ArrayList();
    private AccountListAdapter accountAdapter = null;
    /**
     * Width of the account input, measured on every rebuild; it reads 0 if the input has not been
     * laid out yet.
     */
    private int dropdownWidth;
    /**
     * Every valid stored account; loaded in initViews to choose the starting form and the
     * agreement default, and reloaded by buildAccountDropdown.
     */
    public ArrayList<AccountDatabase.RequestParams> accountRecords = new ArrayList();
    private AccountDatabase accountStore;

    private LinearLayout phoneLoginLayout; //手机登录
    private LinearLayout accountLoginFrame; //账号登录
    private LinearLayout moreAccountLayout;//历史账号
    private LinearLayout otherLoginLayout;//其他方式登录
    private LinearLayout otherLoginWayContainer;//第三方登录
    private LinearLayout agreementLayout;// 协议UI布局

    private ImageView phoneLoginIcon; //切换手机号登录
    private ImageView accountLoginIcon;//切换账号登录

    private MqawEditText phoneEdit; //手机号Edit
    private MqawEditText accountEdit; //账号Edit
    private MqawEditText passwordEdit; //密码Edit
    private MqawEditText codeEdit; //验证码Edit

    private TextView phoneTitle; //手机号提示
    private TextView accountTitle; //账号提示
    private TextView passwordTitle; //密码提示
    private TextView codeTitle; //验证码提示

    private Button codeButton; //获取验证码button
    public Button loginButton; //登录button
    private TextView loginTipView;

    private ImageView taptapLoginIcon;//taptap
    private ImageView wxLoginIcon;//微信
    private ImageView guestLoginIcon;
    private ImageView weiboLoginIcon;
    private ImageView tryPlayIcon;//试玩

    private RelativeLayout eyeLayout;// 点击显示密码的眼睛背景 布局
    private ImageView eyeImage;// 点击显示密码的眼睛

    private RelativeLayout closeLayout;// 关闭按钮
    private RelativeLayout backLayout;// 返回按钮

    private LinearLayout agreementContainer;// 协议UI布局
    private CheckBox agreementCheck;// 协议同意按钮
    public TextView registerNowView;// 立即注册按钮
    public TextView findPasswordView;// 忘记密码按钮
    private TextView userAgreementView;// 用户协议
    private TextView privacyView;// 用户隐私

    private ImageView arrowIcon;//账号输入框内的（下）箭头

    private ImageView dropdownIcon;
    private ImageView dropdownIconSelected;

    public static LoginType currentLoginType;//当前登录界面的类型
    /**
     * Both static fields start as SDK and outlive any one dialog. initViews and the two
     * form-switch icons set both; row clicks and fillAccount change only currentLoginType.
     * getAccount reads lastLoginType to decide whether the phone or the account input is returned.
     */
    public static LoginType lastLoginType = currentLoginType = LoginType.SDK;//上次展示的登录界面类型，下次弹窗沿用
    /**
     * Token of the saved account last picked. A row click or fillAccount sets it, deleting the
     * shown account clears it to an empty string, and getToken returns it; it is null until one of
     * these runs.
     */
    public String selectedToken;

    public AccountLoginDialog(Activity context) {
        // The dialog style is resolved by name; the Activity is kept for resource lookups and view
        // creation, and the store opens on its base context before any view exists.
        super(context, ResUtil.getStyleId(context, "mqaw_login_dialog"));
        activity = context;
        accountStore = new AccountDatabase(context.getBaseContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view lookup and listener is set up here, so nothing in the dialog is usable until
        // it has been created.
        initViews();
    }

    /**
     * 初始化id值
     */
    private void initViews() {
        //获取视图
        rootView = LayoutInflater.from(getContext())
                .inflate(ResUtil.getLayoutId(activity, "mqaw_fragment_account_login"), null);
        // The content view must be set before the findViewById calls below, which search the
        // dialog for ids resolved by name through ResUtil.
        setContentView(rootView);

        //设置弹窗属性
        setCanceledOnTouchOutside(false);
        // Together with the line above, neither an outside tap nor the back key dismisses the
        // dialog; only an explicit dismiss closes it.
        setCancelable(false);

        //关闭按钮
        closeLayout = (RelativeLayout) findViewById(ResUtil.getId(activity, "mqaw_close_black"));
        //返回按钮
        backLayout = (RelativeLayout) findViewById(ResUtil.getId(activity, "mqaw_back"));
        // 手机号登录的布局
        phoneLoginLayout = (LinearLayout) findViewById(ResUtil.getId(activity, "mqaw_layout_phoneLogin"));
        // 账号登录的布局
        accountLoginFrame = (LinearLayout) findViewById(ResUtil.getId(activity, "mqaw_account_login_fram"));
        otherLoginLayout = (LinearLayout) findViewById(ResUtil.getId(activity, "mqaw_other_login_layout"));
        otherLoginWayContainer = (LinearLayout) findViewById(ResUtil.getId(activity, "mqaw_other_login_way_contanier"));

        // Looked up by the same id name as agreementContainer below, so both fields refer to one
        // view; the region branch hides it through this field and shakeAgreement animates it.
        agreementLayout = findViewById(ResUtil.getId(activity, "mqaw_login_agreement"));
        
        phoneLoginIcon = (ImageView) findViewById(ResUtil.getId(activity, "mqaw_phone_login"));
        accountLoginIcon = (ImageView) findViewById(ResUtil.getId(activity, "mqaw_account_login"));

        taptapLoginIcon = (ImageView) findViewById(ResUtil.getId(activity, "mqaw_taptap_login"));
        tryPlayIcon = (ImageView) findViewById(ResUtil.getId(activity, "mqaw_try_play"));
        wxLoginIcon = (ImageView) findViewById(ResUtil.getId(activity, "mqaw_wx_login"));

        accountEdit = (MqawEditText) findViewById(ResUtil.getId(activity, "mqaw_ed_account"));
        passwordEdit = (MqawEditText) findViewById(ResUtil.getId(activity, "mqaw_ed_password"));

        accountTitle = (TextView) findViewById(ResUtil.getId(activity, "mqaw_ed_title_account"));
        passwordTitle = (TextView) findViewById(ResUtil.getId(activity, "mqaw_ed_title_pwd"));
        loginButton = (Button) findViewById(ResUtil.getId(activity, "mqaw_btn_login"));

        agreementContainer = (LinearLayout) findViewById(ResUtil.getId(activity, "mqaw_login_agreement"));
        userAgreementView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_login_agreement_user"));
        privacyView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_login_agreement_privace"));

        // taptap登录是否支持
        TapBridge probe = TapBridge.getInstance();
        // The TapTap icon shows only when a bridge instance exists and reports support for this
        // activity; otherwise it is removed from the layout.
        if (probe != null && probe.isSupport(activity)) {
            taptapLoginIcon.setVisibility(View.VISIBLE);
        } else {
            taptapLoginIcon.setVisibility(View.GONE);
        }

        // The try-play icon depends on an app secret: an empty secret hides it, any other value
        // shows it.
        if (StringUtils.isEmpty(com.cyvalio.sdk.core.device.SdkBaseInfo.getAppSecret(activity))) {
            tryPlayIcon.setVisibility(View.GONE);
        } else {
            tryPlayIcon.setVisibility(View.VISIBLE);
        }
        // wxLoginIcon shows only when GlobalConfig.serviceMap contains the key "5".
        if (GlobalConfig.serviceMap.containsKey("5")) {
            wxLoginIcon.setVisibility(View.VISIBLE);
        } else {
            wxLoginIcon.setVisibility(View.GONE);
        }

        //账号输入框监听
        accountEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The floating title is visible only while the field has text.
                if (s.length() > 0) {
                    getAccountTitle(AccountLoginDialog.this).setVisibility(View.VISIBLE);
                } else {
                    getAccountTitle(AccountLoginDialog.this).setVisibility(View.GONE);
                }

                // Login is enabled only when both account and password are non-empty; the password
                // watcher repeats this check with the roles swapped. Example: account "a" with an
                // empty password leaves the button disabled, and typing one password character
                // then enables it.
                if (s.length() > 0 && !StringUtils.isEmpty(AccountLoginDialog.this.getPasswordEdit(AccountLoginDialog.this).getText())) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //密码输入框监听
        passwordEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    getPasswordTitle(AccountLoginDialog.this).setVisibility(View.VISIBLE);
                } else {
                    getPasswordTitle(AccountLoginDialog.this).setVisibility(View.GONE);
                }

                // All four watchers write to the same loginButton, so its state is whatever the
                // most recently edited field last set.
                if (s.length() > 0 && !StringUtils.isEmpty(AccountLoginDialog.this.getAccountEdit(AccountLoginDialog.this).getText())) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //密码输入框（眼睛）
        eyeLayout = rootView.findViewById(ResUtil.getId(activity, "mqaw_login_eye"));
        eyeImage = rootView.findViewById(ResUtil.getId(activity, "mqaw_login_eye_img"));

        // The eye starts unselected with the closed-eye image, matching the masked password; its
        // selected flag is the toggle state the click handler reads.
        eyeImage.setSelected(false);
        eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity, "mqaw_eye_off"));
        eyeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected flag, swaps the image and changes the password
                // field's input type: masked text when turning off, the visible-password variation
                // when turning on.
                if (eyeImage.isSelected()) {
                    eyeImage.setSelected(false);
                    eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity, "mqaw_eye_off"));
                    getPasswordEdit(AccountLoginDialog.this).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                } else {
                    eyeImage.setSelected(true);
                    eyeImage.setBackgroundResource(ResUtil.getDrawableId(activity, "mqaw_eye_on"));
                    getPasswordEdit(AccountLoginDialog.this).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                }
            }
        });

        // 手机号输入框
        phoneEdit = (MqawEditText) findViewById(ResUtil.getId(activity, "mqaw_ed_phone"));
        // 验证码输入框
        codeEdit = (MqawEditText) findViewById(ResUtil.getId(activity, "mqaw_ed_identifying_code"));
        // 手机号标题
        phoneTitle = (TextView) findViewById(ResUtil.getId(activity, "mqaw_ed_title_loginphone"));
        // 验证码标题
        codeTitle = (TextView) findViewById(ResUtil.getId(activity, "mqaw_ed_title_logincode"));
        // 验证码button
        codeButton = (Button) findViewById(ResUtil.getId(activity, "mqaw_btn_get_identifying_code"));

        // The code button stays disabled until the phone watcher sees at least 11 characters;
        // selected is set alongside enabled every time.
        codeButton.setEnabled(false);
        codeButton.setSelected(false);
        phoneEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    getPhoneTitle(AccountLoginDialog.this).setVisibility(View.VISIBLE);
                    // A phone entry of 11 or more characters enables and selects the code button,
                    // and fewer disables it. Example: 10 digits leaves it disabled, and the 11th
                    // digit enables it.
                    if (s.length() >= 11) {
                        getCodeButton(AccountLoginDialog.this).setEnabled(true);
                        getCodeButton(AccountLoginDialog.this).setSelected(true);
                    } else {
                        getCodeButton(AccountLoginDialog.this).setEnabled(false);
                        getCodeButton(AccountLoginDialog.this).setSelected(false);
                    }
                } else {
                    getPhoneTitle(AccountLoginDialog.this).setVisibility(View.GONE);
                }
                // Login in the phone form needs both phone and code to be non-empty; the code
                // watcher makes the same check from the other side.
                if (s.length() > 0 && !StringUtils.isEmpty(getCodeEdit(AccountLoginDialog.this).getText())) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeEdit.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    getCodeTitle(AccountLoginDialog.this).setVisibility(View.VISIBLE);
                } else {
                    getCodeTitle(AccountLoginDialog.this).setVisibility(View.GONE);
                }

                if (s.length() > 0 && !StringUtils.isEmpty(AccountLoginDialog.this.getPhoneEdit(AccountLoginDialog.this).getText())) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeButton.setEnabled(false);
        codeButton.setSelected(false);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox is checked first; if it is unchecked, a toast is shown
                // and no request is made.
                if (!getAgreementCheckOf(AccountLoginDialog.this).isChecked()) {
                    LoginManager.getInstance().showToastMsg("请先阅读并同意用户协议和隐私政策");
                    return;
                }

                // The request goes out only when AppInfoUtils.allowRequest() returns true;
                // otherwise the tap is dropped without a message.
                if (AppInfoUtils.allowRequest()) {
                    // The number is trimmed before validation, so surrounding spaces are ignored
                    // here, unlike the raw length the phone watcher counts.
                    String phoneNo = phoneEdit.getText().toString().trim();

                    String checkMsg = InputValidator.validatePhone(phoneNo, activity);
                    // Any result other than InputValidator.RESULT_OK, including null, stops before a
                    // captcha request.
                    if (checkMsg == null || !checkMsg.equals(InputValidator.RESULT_OK)) {
                        LoginManager.getInstance().showToastMsg(checkMsg);
                        return;
                    }
                    // A new sender is created for each tap and is given the activity, an empty
                    // string, the trimmed number, the fixed "3" and the code button.
                    VcodeSender vcodeSender = new VcodeSender();
                    vcodeSender.requestCaptcha(activity, "", phoneNo, "3", codeButton);
                }

            }
        });

        // 历史账号
        moreAccountLayout = (LinearLayout) this.findViewById(ResUtil.getId(activity, "mqaw_more_account"));
        // Each tap rebuilds the list from the store first, so accounts saved or deleted since the
        // last open are reflected, and the popup exists before isShowing is read. The popup opens
        // only when it is closed and at least one SDK or MOBILE entry exists; any other case
        // dismisses it.
        moreAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载历史账号列表
                refreshAccountDropdown(AccountLoginDialog.this);
                // 如果没有弹出，则弹出
                if (!AccountLoginDialog.this.getDropdownPopup(AccountLoginDialog.this).isShowing() && accountItems.size() != 0) {
                    showDropdown();
                } else { // 如果已经在弹出状态，则关闭
                    dismissDropdown();
                }
            }
        });

        registerNowView = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_txt_register_now"));
        findPasswordView = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_txt_find_password"));
        // 协议地址
        String privacyUrl = com.cyvalio.sdk.core.util.AppInfoUtils.getMetaString(activity, "com.mqw.privacy_url");
        String agreementUrl = com.cyvalio.sdk.core.util.AppInfoUtils.getMetaString(activity, "com.mqw.agreement_url");

        // Agreement links are manifest meta-data strings. When a key is empty, the privacy link
        // falls back to the game id and the agreement link to the game name, and the value left
        // after this fallback is what AgreementDialog receives.
        if (StringUtils.isEmpty(privacyUrl)) {
            privacyUrl = com.cyvalio.sdk.core.device.SdkBaseInfo.getGameId(activity);
        }
        if (StringUtils.isEmpty(agreementUrl)) {
            agreementUrl = com.cyvalio.sdk.core.device.SdkBaseInfo.getGameName(activity);
        }

        agreementCheck = (CheckBox) this.findViewById(ResUtil.getId(activity, "mqaw_login_agreement_check"));
        // Loaded once here; the record count decides the agreement default just below and the
        // starting form further down.
        accountRecords = accountStore.getAllValidAccounts();
        agreementContainer.setVisibility(View.VISIBLE);
        // The agreement starts checked only when the game type is 1 and at least one stored
        // account exists; the checkbox is null-checked before use.
        if (com.cyvalio.sdk.core.device.SdkBaseInfo.getGameType(activity) == 1 && accountRecords.size() >= 1) {
            if (null != agreementCheck) {
                agreementCheck.setChecked(true);
            }
        }

        // setFlags replaces all paint flags with the underline flag instead of adding it.
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Copied into final locals so the anonymous listeners use the links chosen after the
        // fallback.
        final String agreementLink = agreementUrl;
        userAgreementView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Success from the agreement dialog checks the box, failure unchecks it, and
                // cancel leaves it unchanged; the privacy link below uses the same three
                // callbacks.
                AgreementDialog dialog = new AgreementDialog(activity, "用户协议", agreementLink, new AgreementCallback() {

                    @Override
                    public void onFailed(String msg) {
                        if (getAgreementCheckOf(AccountLoginDialog.this) != null) {
                            getAgreementCheckOf(AccountLoginDialog.this).setChecked(false);
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (getAgreementCheckOf(AccountLoginDialog.this) != null) {
                            getAgreementCheckOf(AccountLoginDialog.this).setChecked(true);
                        }
                    }

                    @Override
                    public void onCancel(String msg) {
                    }
                });
                dialog.show();
            }
        });

        privacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        final String privacyLink = privacyUrl;
        privacyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AgreementDialog dialog = new AgreementDialog(activity, "隐私政策", privacyLink, new AgreementCallback() {

                    @Override
                    public void onFailed(String msg) {
                        if (getAgreementCheckOf(AccountLoginDialog.this) != null) {
                            getAgreementCheckOf(AccountLoginDialog.this).setChecked(false);
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (getAgreementCheckOf(AccountLoginDialog.this) != null) {
                            getAgreementCheckOf(AccountLoginDialog.this).setChecked(true);
                        }
                    }

                    @Override
                    public void onCancel(String msg) {
                    }
                });
                dialog.show();
            }
        });

        // Chooses the starting form. With no stored accounts in the INLAND region, the phone form
        // is used and the history toggle is hidden; any stored account, or any other region, gives
        // the account form with the toggle shown. Example: INLAND with 0 records gives MOBILE, and
        // INLAND with 2 records gives SDK.
        if ((accountRecords == null || accountRecords.size() <= 0)
                && GlobalConfig.region.equals(RegionType2.INLAND)) {
            lastLoginType = LoginType.MOBILE;
            moreAccountLayout.setVisibility(View.GONE);
        } else {
            lastLoginType = LoginType.SDK;
            moreAccountLayout.setVisibility(View.VISIBLE);
        }

        // currentLoginType follows the chosen form. The branches then show exactly one form plus
        // the icon that switches to the other form.
        currentLoginType = lastLoginType;
        if (lastLoginType.equals(LoginType.MOBILE)) {
            phoneLoginIcon.setVisibility(View.GONE);
            accountLoginIcon.setVisibility(View.VISIBLE);

            phoneLoginLayout.setVisibility(View.VISIBLE);
            accountLoginFrame.setVisibility(View.GONE);

        } else {
            phoneLoginIcon.setVisibility(View.VISIBLE);
            accountLoginIcon.setVisibility(View.GONE);

            phoneLoginLayout.setVisibility(View.GONE);
            accountLoginFrame.setVisibility(View.VISIBLE);

        }

        phoneLoginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching to the phone form updates both static types, swaps the icons and
                // layouts, then asks LoginManager to start one-key login at once.
                currentLoginType = LoginType.MOBILE; //动态修改当前界面的值
                lastLoginType = LoginType.MOBILE; //动态修改上次修改的值

                getPhoneLoginIcon(AccountLoginDialog.this).setVisibility(View.GONE);
                getAccountLoginIcon(AccountLoginDialog.this).setVisibility(View.VISIBLE);
                getPhoneLoginLayout(AccountLoginDialog.this).setVisibility(View.VISIBLE);
                getAccountLoginFrame(AccountLoginDialog.this).setVisibility(View.GONE);
                LoginManager.getInstance().startOneKeyLogin(activity); //开始一键登录
            }
        });

        accountLoginIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching back to the account form only updates the types and the visibility; no
                // login call is made.
                currentLoginType = LoginType.SDK; //动态修改当前界面的值
                lastLoginType = LoginType.SDK; //动态修改上次修改的值

                getPhoneLoginIcon(AccountLoginDialog.this).setVisibility(View.VISIBLE);
                getAccountLoginIcon(AccountLoginDialog.this).setVisibility(View.GONE);
                getPhoneLoginLayout(AccountLoginDialog.this).setVisibility(View.GONE);
                getAccountLoginFrame(AccountLoginDialog.this).setVisibility(View.VISIBLE);
            }
        });

        // In INLAND, close and back are hidden, so the dialog has no way out on screen except
        // logging in. Other regions keep those buttons but hide the other-login rows, the
        // agreement layout and find-password, and pre-check the agreement so the checkbox gate in
        // the code handler passes even though the box cannot be seen.
        if (GlobalConfig.region.equals(RegionType2.INLAND)) {

            // 关闭和返回按钮都去掉，只有登录有效
            closeLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);

        }else {
            // 其他方式登录、第三方登录、协议布局隐藏
            otherLoginLayout.setVisibility(View.GONE);
            otherLoginWayContainer.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.GONE);

            // 隐藏找回密码
            findPasswordView.setVisibility(View.GONE);

            // 默认勾选
            agreementCheck.setChecked(true);

        }

    }

    /**
     * 创建账号下拉列表（内嵌在帐号输入框内）
     */
    private void buildAccountDropdown() {
        // The width is read on every rebuild from the account input and applied to the popup below.
        dropdownWidth = findViewById(ResUtil.getId(activity, "mqaw_ed_account")).getWidth();
        accountItems.clear();
        // The store is read again on every rebuild, replacing the list loaded in initViews, so the
        // dropdown reflects the current records.
        accountRecords = accountStore.getAllValidAccounts();
        // With records present the history toggle is clickable; with none it is made non-clickable
        // and the list stays empty.
        if (accountRecords.size() > 0) {
            moreAccountLayout.setClickable(true);
            for (int i = 0; i < accountRecords.size(); i++) {
                AccountDatabase.RequestParams record = accountRecords.get(i);
                // 只保留账号登录和手机号登录类型的记录
                if (record.userType == LoginType.SDK.getCode() || record.userType == LoginType.MOBILE.getCode()) {
                    // Every item built here gets flag 1; the type is kept as the raw code and
                    // turned back into a LoginType with LoginType.fromCode when the row is picked.
                    accountItems.add(new AccountItem(record.userName, record.userPassword, 1, record.userType, record.thirdToken));
                }
            }
        } else {
            moreAccountLayout.setClickable(false);
        }

        // The adapter is created once; later rebuilds point it at accountItems again, which was
        // just refilled in place, so its rows match the fresh records.
        if (accountAdapter == null) {
            accountAdapter = new AccountListAdapter(accountItems);
        } else {
            accountAdapter.setItems(accountItems);
        }

        if (null == accountListView) {
            accountListView = new ListView(activity);
        }
        // Divider, cache color hint and adapter are applied on every rebuild, whether the list
        // view is new or reused.
        accountListView.setDivider(activity.getBaseContext().getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_img_line")));
        accountListView.setCacheColorHint(0xFFEFEEE8);
        accountListView.setAdapter(accountAdapter);
        if (null == dropdownPopup) {
            // The popup is created once with the width measured now; the setWidth call below
            // applies the fresh width on every later rebuild.
            dropdownPopup = new PopupWindow(accountListView, dropdownWidth, LayoutParams.WRAP_CONTENT, true);
        }
        dropdownPopup.setWidth(dropdownWidth);
        // The popup takes focus and closes on a touch outside it, and the background drawable is
        // set on each rebuild.
        dropdownPopup.setFocusable(true);
        dropdownPopup.setOutsideTouchable(true);
        dropdownPopup.setBackgroundDrawable(activity.getBaseContext().getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_input_down")));
    }

    /**
     * 填充用户名&密码
     *
     * @param username
     * @param password
     */
    public void fillAccount(String username, String password, String token, LoginType loginType) {

        // Each input is filled only if it has already been looked up, so calling this before
        // onCreate fills nothing but still stores the token and type.
        if (null != accountEdit) {
            accountEdit.setText(username);
        }

        if (null != passwordEdit) {
            passwordEdit.setText(password);
        }

        this.selectedToken = token;

        // 同步值
        if (null != loginType) {
            // A null type leaves currentLoginType unchanged; the field is static, so this write is
            // seen by every instance, and lastLoginType is not touched.
            this.currentLoginType = loginType;
        }

    }

    /**
     * 账号列表 适配器
     */
    public class AccountListAdapter extends BaseAdapter {
        /**
         * Holds the list object it is given, not a copy, so removals made here also shrink the
         * dialog's accountItems.
         */
        public ArrayList<AccountItem> items;

        public AccountListAdapter(ArrayList<AccountItem> item) {
            this.items = item;
        }

        public void setItems(ArrayList<AccountItem> item) {
            this.items = item;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int paramInt) {
            return items.get(paramInt);
        }

        public long getItemId(int paramInt) {
            // Row ids are simply positions in the list.
            return paramInt;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.e("position", "" + position);
            // Row values are copied into finals on each bind, so the click handlers below act on
            // the entry this row showed when it was last bound.
            final String name = items.get(position).name;
            final String password = items.get(position).password;
            final int type = items.get(position).type;
            final String token = items.get(position).token;

            AccountItemHolder holder;
            // New rows inflate the item layout and cache the name and delete views in a holder
            // kept in the tag; recycled rows take that holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(activity, "mqaw_account_list_item"), null);
                holder = new AccountItemHolder();
                holder.nameView = (TextView) convertView.findViewById(ResUtil.getId(activity, "mqaw_account_name"));
                holder.deleteView = (RelativeLayout) convertView.findViewById(ResUtil.getId(activity, "mqaw_account_dele"));

                convertView.setTag(holder);
            } else {
                holder = (AccountItemHolder) convertView.getTag();
            }
            holder.nameView.setText(name);

            // Listeners are replaced on every bind, so a recycled row never keeps a handler for a
            // different entry.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Picking a row fills both inputs, takes the stored token, converts the stored
                    // type code back into currentLoginType, closes the popup, then notifies
                    // LoginManager with false and the name.
                    getAccountEdit(AccountLoginDialog.this).setText(name);
                    getPasswordEdit(AccountLoginDialog.this).setText(password);

                    selectedToken = token;

                    currentLoginType = LoginType.fromCode((type));

                    dismissDropdown();//关闭下拉列表
                    LoginManager.getInstance().autoFillAccount(false, name);

                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Built with flag 0 only so that its username can be compared with the account
                    // input below.
                    ItemRecord deleteRec = new ItemRecord(name, password, 0, type, token);

                    // The entry is removed at the position captured at bind time. The inputs and
                    // token are cleared only when the trimmed account text equals the deleted
                    // name, then the store deletes by name, the popup closes if no entries remain,
                    // and the rows are redrawn.
                    items.remove(position);

                    String currentAccount = getAccountEdit(AccountLoginDialog.this).getText().toString().trim();
                    if (currentAccount.equals(deleteRec.username)) {
                        getAccountEdit(AccountLoginDialog.this).setText("");
                        getPasswordEdit(AccountLoginDialog.this).setText("");
                        AccountLoginDialog.this.selectedToken = "";
                    }

                    //按名字从数据库中删除
                    getAccountStore(AccountLoginDialog.this).deleteAccount(name);
                    if (items.size() == 0) {
                        dismissDropdown();
                    }
                    getAccountAdapter(AccountLoginDialog.this).notifyDataSetChanged();
                }
            });
            return convertView;
        }

    }

    // 历史账号holder
    public class AccountItemHolder {
        public TextView nameView;// 用户名
        public RelativeLayout deleteView;// 删除按钮
    }

    // 历史账号信息类
    public class AccountItem {
        public String name; // 用户名
        public String password; // 密码
        /**
         * buildAccountDropdown always passes 1 for this value.
         */
        public int flag;
        public int type; // 登录类型
        public String token; // 登录token

        public AccountItem(String name, String password, int flag, int type, String token) {
            this.name = name;
            this.password = password;
            this.flag = flag;
            this.type = type;
            this.token = token;
        }
    }

    /**
     * The static accessors take a dialog and return its field; the anonymous listeners above reach
     * the dialog's views through them. This one returns null until the dropdown has been built
     * once.
     */
    public static PopupWindow getDropdownPopup(AccountLoginDialog context) {
        return context.dropdownPopup;
    }

    public static void refreshAccountDropdown(AccountLoginDialog context) {
        // Rebuilds the dropdown from the store; it must run at least once before the popup can be
        // shown or dismissed.
        context.buildAccountDropdown();
    }

    public static MqawEditText getAccountEdit(AccountLoginDialog context) {
        return context.accountEdit;
    }

    public static MqawEditText getPasswordEdit(AccountLoginDialog context) {
        return context.passwordEdit;
    }

    public static CheckBox getAgreementCheckOf(AccountLoginDialog context) {
        return context.agreementCheck;
    }

    public void dismissDropdown() {
        // Requires the popup to exist, which means buildAccountDropdown has run at least once.
        dropdownPopup.dismiss();
    }

    public void showDropdown() {
        // The popup is anchored below the account input; the arrow image is swapped only when
        // arrowIcon has been set.
        RelativeLayout textEditWidget = (RelativeLayout) findViewById(ResUtil.getId(activity, "mqaw_ed_account"));

        // 更新输入框下箭头图片
        if (null != arrowIcon) {
            arrowIcon.setBackgroundResource(ResUtil.getDrawableId(activity, "mqaw_arrow_down_sel"));
        }

        dropdownPopup.showAsDropDown(textEditWidget, 0, LayoutParams.WRAP_CONTENT);
    }

    // 协议布局抖动动画
    public void shakeAgreement() {
        if (null != agreementLayout) {
            // Runs only when the agreement layout was found; the shake animation is resolved by
            // name through ResUtil.
            Animation shake = AnimationUtils.loadAnimation(activity, ResUtil.getResId(activity, "R.anim.mqaw_translate_checkbox_shake"));
            agreementLayout.startAnimation(shake);
        }
    }

    public static TextView getPhoneTitle(AccountLoginDialog context) {
        return context.phoneTitle;
    }

    public static TextView getAccountTitle(AccountLoginDialog context) {
        return context.accountTitle;
    }

    public static TextView getPasswordTitle(AccountLoginDialog context) {
        return context.passwordTitle;
    }

    public static MqawEditText getPhoneEdit(AccountLoginDialog context) {
        return context.phoneEdit;
    }

    public static Button getCodeButton(AccountLoginDialog context) {
        return context.codeButton;
    }

    public static TextView getCodeTitle(AccountLoginDialog context) {
        return context.codeTitle;
    }

    public static MqawEditText getCodeEdit(AccountLoginDialog context) {
        return context.codeEdit;
    }

    public RelativeLayout getCloseLayout() {
        return closeLayout;
    }

    public RelativeLayout getBackLayout() {
        return backLayout;
    }

    public static ImageView getPhoneLoginIcon(AccountLoginDialog context) {
        return context.phoneLoginIcon;
    }

    public static ImageView getAccountLoginIcon(AccountLoginDialog context) {
        return context.accountLoginIcon;
    }

    public static LinearLayout getPhoneLoginLayout(AccountLoginDialog context) {
        return context.phoneLoginLayout;
    }

    public static LinearLayout getAccountLoginFrame(AccountLoginDialog context) {
        return context.accountLoginFrame;
    }

    public static AccountDatabase getAccountStore(AccountLoginDialog context) {
        return context.accountStore;
    }

    public static AccountListAdapter getAccountAdapter(AccountLoginDialog context) {
        return context.accountAdapter;
    }

    public static Activity getActivity(AccountLoginDialog context) {
        return context.activity;
    }

    public static ImageView getEyeImage(AccountLoginDialog context) {
        return context.eyeImage;
    }

    /**
     * The public getters return view fields, which are null until onCreate has run.
     */
    public Button getLoginButton() {
        return loginButton;
    }

    public TextView getFindPasswordView() {
        return findPasswordView;
    }

    public TextView getRegisterNowView() {
        return registerNowView;
    }

    public CheckBox getAgreementCheck() {
        return agreementCheck;
    }

    public String getAccount() {
        String account;
        // The source input follows lastLoginType, not currentLoginType: MOBILE reads the phone
        // field and any other type reads the account field.
        if (LoginType.MOBILE.equals(lastLoginType)) {
            account = this.phoneEdit.getText().toString();
        } else {
            account = this.accountEdit.getText().toString();
        }
        // A null value gives an empty string; otherwise the text is trimmed. Example: " user1 "
        // becomes "user1".
        return account == null ? "" : account.trim();
    }

    public String getPassword() {
        String pd = this.passwordEdit.getText().toString();
        // Trimmed like the account value, so leading and trailing spaces typed into a password are
        // dropped; " ab " is returned as "ab".
        return pd == null ? "" : pd.trim();
    }

    public String getCode() {
        String code = this.codeEdit.getText().toString();
        // The verification code is trimmed the same way, and null gives an empty string.
        return code == null ? "" : code.trim();
    }

    public String getToken() {
        // Null until a row is picked or fillAccount runs, and an empty string after the shown
        // account has been deleted from the dropdown.
        return this.selectedToken;
    }

    public ImageView getTaptapLoginIcon() {
        // These three icons have their visibility set in initViews but no click handler here;
        // callers attach their own handlers through these getters.
        return taptapLoginIcon;
    }

    public ImageView getWxLoginIcon() {
        return wxLoginIcon;
    }

    public ImageView getTryPlayIcon() {
        return tryPlayIcon;
    }
}
