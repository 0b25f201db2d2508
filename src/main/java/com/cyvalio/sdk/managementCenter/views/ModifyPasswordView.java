/*
 * Provides a full page, pushed onto a PageHost stack, where a user changes a password by entering
 * an account name, the old password, a new password and a confirmation. initViews binds the
 * fields, their focus icons and an eye icon that switches only the new password between masked and
 * plain. A submit tap is throttled to one per two seconds. It runs submit, which validates each
 * input with InputValidator and sends the request through an AsyncCallback while the host shows a
 * waiting dialog. On success the new password is stored in the local account database and the page
 * pops itself. The host's title bar is shown while the page is attached and hidden on detach.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.params.AccountConstants;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.AccountDatabase.RequestParams;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.ParamConstants;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.ExtraInfoResult;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.view.FocusSelectListener;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

/**
 * 修改密码页面
 */
public class ModifyPasswordView extends BaseLayout {
    private ImageView userImage;
    private ImageView pass1Image;
    private ImageView pass2Image;
    private ImageView pass3Image;
    private EditText usernameEdit, oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    private ImageView eyeImage;
    private Button cancelButton, submitButton;

    public Context context;
    private PageHost host;
    public AsyncCallback<ExtraInfoResult> requestCallback;
    /**
     * Set only when the host is a ManagementCenterActivity; for any other host it stays null, and
     * the request callback's getActivity returns null.
     */
    public Activity activity = null;
    /**
     * Written into the username field; when usernameEditable is false the field is disabled, so
     * this value is what submit validates and sends.
     */
    private String initialUsername = "";
    public boolean usernameEditable = false;
    /**
     * Local account table that receives the new password after the server confirms the change.
     */
    public AccountDatabase dataStore;

    /**
     * Constructor for ModifyPasswordView.
     *
     * @param context 上下文
     * @param host       宿主页面
     * @param username   账号
     * @param editable   用户名是否可以编辑
     */
    public ModifyPasswordView(Context context, PageHost host, String username, boolean editable) {
        // The superclass inflates the layout given here, which initViews needs before it can look
        // up any view.
        super(context, ResUtil.getLayoutId(context, "mqaw_modify_password_view"));
        this.context = context;
        this.host = host;
        if (host instanceof ManagementCenterActivity) {
            this.activity = (ManagementCenterActivity) host;
        }
        this.initialUsername = username;
        this.usernameEditable = editable;
        dataStore = new AccountDatabase(getContext());
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        // Pairs with onDetachedFromWindow, which hides the title bar and clears the description,
        // so the host title names this page only while the page is attached.
        host.showTitleBar(true);
        host.setTitleDesc(0, ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_modify_password_title")));
        super.onAttachedToWindow();
    }

    /**
     * Time of the last accepted submit tap, in milliseconds; starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        long currentTime = System.currentTimeMillis();
        if (id == ResUtil.getId(context, "mqaw_modify_submit_bt")) {
            // Taps within 2000 ms of the last accepted one are dropped without moving
            // lastClickTime. Example: after a tap accepted at 10,000, a tap at 11,500 (1,500 ms
            // later) is ignored and one at 12,001 (2,001 ms later) submits.
            if ((currentTime - lastClickTime) > 2000) {
                lastClickTime = currentTime;
                submit();
            }
        } else if (id == ResUtil.getId(context, "mqaw_modify_cancel_bt")) {
            // Cancel pops this page from the host stack without sending anything.
            host.popViewFromStackWithUpdatedContent();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        host.showTitleBar(false);
        host.setTitleDesc(View.GONE, "");
        super.onDetachedFromWindow();
    }

    /**
     * Initializes UI components for the modify password screen.
     */
    private void initViews() {
        userImage = findViewById(ResUtil.getId(context, "mqaw_modify_user_img"));
        usernameEdit = findViewById(ResUtil.getId(context, "mqaw_modify_username"));
        usernameEdit.setText(initialUsername);
        usernameEdit.setOnFocusChangeListener(new FocusSelectListener(userImage));
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from taking over the screen with its
        // fullscreen edit mode, so the page stays visible while typing.
        usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);


        // A fixed username is disabled, and its icon is marked selected directly rather than
        // through a focus change.
        if (!usernameEditable) {
            usernameEdit.setEnabled(false);
            userImage.setSelected(true);

        }

        pass1Image = findViewById(ResUtil.getId(context, "mqaw_modify_pass1_img"));
        oldPasswordEdit = findViewById(ResUtil.getId(context, "mqaw_modify_old_password_et"));
        oldPasswordEdit.setOnFocusChangeListener(new FocusSelectListener(pass1Image));
        oldPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        pass2Image = findViewById(ResUtil.getId(context, "mqaw_modify_pass2_img"));
        newPasswordEdit = findViewById(ResUtil.getId(context, "mqaw_modify_new_password_et"));
        newPasswordEdit.setOnFocusChangeListener(new FocusSelectListener(pass2Image));
        newPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // The eye icon's selected state records whether the new password is shown; it starts
        // unselected with the off drawable, matching a masked field.
        eyeImage = findViewById(ResUtil.getId(context, "mqaw_modify_eye_img"));
        eyeImage.setSelected(false);
        eyeImage.setBackgroundResource(ResUtil.getDrawableId(context, "mqaw_eye_off"));
        eyeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the new-password field changes input type; the old and confirmation fields
                // stay as the layout defines them. The static getters give the anonymous listener
                // access to private fields.
                if (getEyeImage(ModifyPasswordView.this).isSelected()) {
                    getEyeImage(ModifyPasswordView.this).setSelected(false);
                    getEyeImage(ModifyPasswordView.this).setBackgroundResource(ResUtil.getDrawableId(ModifyPasswordView.this.context, "mqaw_eye_off"));
                    getNewPasswordEdit(ModifyPasswordView.this).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    getEyeImage(ModifyPasswordView.this).setSelected(true);
                    getEyeImage(ModifyPasswordView.this).setBackgroundResource(ResUtil.getDrawableId(ModifyPasswordView.this.context, "mqaw_eye_on"));
                    getNewPasswordEdit(ModifyPasswordView.this).setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });

        pass3Image = findViewById(ResUtil.getId(context, "mqaw_modify_pass3_img"));
        confirmPasswordEdit = findViewById(ResUtil.getId(context, "mqaw_modify_confirm_password_et"));
        confirmPasswordEdit.setOnFocusChangeListener(new FocusSelectListener(pass3Image));
        confirmPasswordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        submitButton = findViewById(ResUtil.getId(context, "mqaw_modify_submit_bt"));
        submitButton.setOnClickListener(this);
        cancelButton = findViewById(ResUtil.getId(context, "mqaw_modify_cancel_bt"));
        cancelButton.setOnClickListener(this);
    }

    /**
     * Handles the submission of the modified password.
     */
    private void submit() {
        // All values are trimmed, so leading or trailing spaces are neither validated nor sent.
        final String username = usernameEdit.getText().toString().trim();
        final String oldpassword = oldPasswordEdit.getText().toString().trim();
        final String newpassword = newPasswordEdit.getText().toString().trim();
        String confirmNewPassword = confirmPasswordEdit.getText().toString().trim();

        // Checks run in the order username, old password, new password, then the match. The first
        // failure shows its message through the host and returns, so no request or waiting dialog
        // appears.
        String checkResult = InputValidator.validateLoginInput(LoginType.SDK, username, getContext(), null);
        if (!checkResult.equals(InputValidator.RESULT_OK)) {
            host.showToastMsg(checkResult);
            return;
        }
        checkResult = InputValidator.validatePassword(LoginType.SDK, oldpassword, getContext());
        if (!checkResult.equals(InputValidator.RESULT_OK)) {
            host.showToastMsg(checkResult);
            return;
        }
        checkResult = InputValidator.validatePassword(LoginType.SDK, newpassword, getContext());
        if (!checkResult.equals(InputValidator.RESULT_OK)) {
            host.showToastMsg(checkResult);
            return;
        }

        // Compared after trimming, so "abc123 " and "abc123" count as a match.
        if (!newpassword.equals(confirmNewPassword)) {
            host.showToastMsg(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_password_match_error")));
            return;
        }

        requestCallback = new AsyncCallback<ExtraInfoResult>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ExtraInfoResult doInBackground() {
                return RequestClient.getInstance(getContext()).requestModifyPassword(username, oldpassword, newpassword);
            }

            @Override
            public void onPostExecute(final ExtraInfoResult result) {
                // The waiting dialog is closed on every outcome, before the result is inspected.
                getHost(ModifyPasswordView.this).cancelWaitingDialog();
                // A null result shows the network error. Code 0 is success. Other codes show the
                // server message only when it is non-null and non-empty.
                if (result != null) {
                    if (result.code == 0) {

                        // Stores the new password for the entered username, updating the row when
                        // isAccountPresent2 finds it and inserting it otherwise; level and device
                        // id come from Session using the view's context.
                        RequestParams params = new RequestParams();
                        params.userType = AccountConstants.DEFAULT_TYPE;
                        params.userName = username;
                        params.userPassword = newpassword;
                        params.level = Session.getLevel(context);
                        params.userId = Session.getDeviceId(context);
                        params.thirdExtra = ParamConstants.DEFAULT_EXTRA;
                        params.lastLoginTime = System.currentTimeMillis();

                        if (dataStore.isAccountPresent2(params)) {
                            dataStore.updateAccount(params);
                        } else {
                            dataStore.insertAccount(params);
                        }

                        getHost(ModifyPasswordView.this).showToastMsg(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_modify_password_ok")));
                        // The success toast is shown before the page leaves the host stack.
                        getHost(ModifyPasswordView.this).popViewFromStackWithUpdatedContent();
                    } else {
                        if (result != null && result.message != null && !"".equals(result.message)) {
                            getHost(ModifyPasswordView.this).showToastMsg(result.message);
                        }
                    }
                } else {
                    getHost(ModifyPasswordView.this).showToastMsg(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_netwrok_error")));
                }
            }

            @Override
            public void onCancelled() {

            }
        };
        // The request starts before the waiting dialog is shown; setLoading can later cancel it
        // and close that dialog.
        requestCallback.execute();
        host.showWaitingDialog();
    }

    /**
     * Cancels the pending request and hides the waiting dialog.
     */
    @Override
    public void setLoading(boolean isLoading) {
        // isLoading is passed straight to cancel; the waiting dialog is closed even when no
        // request was ever started.
        if (requestCallback != null) {
            requestCallback.cancel(isLoading);
        }
        host.cancelWaitingDialog();
    }

    /**
     * Static accessors that give the anonymous listener and callback access to the private fields
     * of this view.
     */
    private static ImageView getEyeImage(ModifyPasswordView f) {
        return f.eyeImage;
    }

    private static EditText getNewPasswordEdit(ModifyPasswordView f) {
        return f.newPasswordEdit;
    }


    private static PageHost getHost(ModifyPasswordView f) {
        return f.host;
    }
}
