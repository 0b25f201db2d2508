/*
 * Shows a form for binding a phone number to the signed-in account, or, through the third
 * constructor, a page saying which number is already bound. Two constructors inflate the form
 * layout and wire it up in initViews; the third inflates a different layout and only fills in the
 * bound-number message. The get-code button checks the username and phone, then hands off to
 * VcodeSender. Submit checks the username, phone and code, then runs an AsyncCallback that calls
 * RequestClient. On success it either finishes the host activity through its static bindCallback
 * or replaces this view with a ResultView. Attaching and detaching toggle the host's title bar and
 * a static detached flag.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.captcha.VcodeSender;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.BindPhoneRequest;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.view.ResultView;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

public class BindPhoneView extends BaseLayout {
    /**
     * Read only by startCountdown, which puts it in front of the get-again text: 60 plus that
     * string gives a label starting "60".
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * The handler acts only on messages with this what value; every other message goes to the
     * default Handler handling.
     */
    public static final int MSG_COUNTDOWN = 753951;

    public EditText usernameEdit;
    public EditText phoneEdit;
    public EditText codeEdit;
    public Button submitButton;

    public Button codeButton;
    public ImageView userIcon;
    public ImageView phoneIcon;
    public ImageView codeIcon;

    /**
     * Read only in initViews: true shows the change-bind hint with newPhone put in; false hides
     * that layout.
     */
    public boolean showChangeBind = false;
    public LinearLayout changeBindLayout;
    public TextView changeBindText;
    public String accountName;
    public String newPhone;
    /**
     * Holds the running bind request so setLoading can cancel it; it stays null until the first
     * submit that passes validation.
     */
    public AsyncCallback<ResultInfo> bindTask = null;
    /**
     * Static, so all instances share one flag: onAttachedToWindow clears it and
     * onDetachedFromWindow sets it.
     */
    public static boolean detached = false;

    /**
     * Cancelled with interrupt after a successful bind, and only when it is not null.
     */
    public AsyncTask<String, Integer, Integer> countdownTask = null;
    public Context context;
    public PageHost viewHost;
    public ManagementCenterActivity activity = null;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds this
     * view. For MSG_COUNTDOWN, obj holds the remaining seconds as text: "42" makes the label "42"
     * plus the get-again string, and "0" restores the button.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                // toString is called with no null check, so each MSG_COUNTDOWN message must carry
                // a non-null obj.
                String result = msg.obj.toString();
                if (!"0".equals(result)) {
                    if (codeButton != null)
                        codeButton.setText(result + ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_get_vcode_again")));
                } else {
                    restoreCodeButton();
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Set only by the bound-phone constructor; the form constructors leave it empty.
     */
    private String boundPhone = "";
    private TextView boundMessage = null;

    public BindPhoneView(Context context, PageHost viewHost, boolean showChangeBind, String accountName, String newPhone) {
        super(context, ResUtil.getLayoutId(context, "mqaw_bind_phone_view"));
        this.context = context;
        this.viewHost = viewHost;
        // The cast requires the host to be a ManagementCenterActivity; any other PageHost throws
        // ClassCastException here.
        this.activity = (ManagementCenterActivity) viewHost;
        this.showChangeBind = showChangeBind;
        this.accountName = accountName;
        this.newPhone = newPhone;
        initViews();

    }

    /**
     * Form variant with the change-bind hint hidden; accountName and newPhone stay null.
     */
    public BindPhoneView(Context context, PageHost viewHost) {
        super(context, ResUtil.getLayoutId(context, "mqaw_bind_phone_view"));
        this.context = context;
        this.viewHost = viewHost;
        this.activity = (ManagementCenterActivity) viewHost;
        this.showChangeBind = false;
        initViews();
    }

    /**
     * Uses the done layout and skips initViews, so every form field stays null. onClick and
     * submitBind need those fields, so they must not run on this variant.
     */
    public BindPhoneView(Context context, PageHost viewHost, String boundPhone) {
        super(context, ResUtil.getLayoutId(context, "mqaw_bind_phone_view_done"));
        this.context = context;
        this.viewHost = viewHost;
        this.activity = (ManagementCenterActivity) viewHost;
        this.showChangeBind = false;
        this.boundPhone = boundPhone;
        initBoundMessage();
    }

    private void initBoundMessage() {
        boundMessage = (TextView) findViewById(ResUtil.getId(context, "mqaw_already_binded_dis_msg"));
        String hint = ResourceUtils.getStringById(context, ResUtil.getStringId(context, "mqaw_already_finish_binding_phone"));
        // Replaces every lowercase "x" in the template, not just a placeholder: "Bound to x" with
        // "555" becomes "Bound to 555".
        hint = hint.replace("x", boundPhone);
        boundMessage.setText(hint);
    }

    private void initViews() {
        submitButton = (Button) findViewById(ResUtil.getId(context, "mqaw_bind_submit_btn"));
        // The view is its own click listener; onClick tells the two buttons apart by resource id.
        submitButton.setOnClickListener(this);

        codeButton = (Button) findViewById(ResUtil.getId(context, "mqaw_get_verfiy_code_bt"));
        codeButton.setOnClickListener(this);
        codeButton.setEnabled(true);
        codeButton.setSelected(false);

        usernameEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_bind_username_et"));
        // Filled from Session and locked, so the username checked on get-code and submit is always
        // the session account.
        usernameEdit.setText(Session.getAccount(context));
        usernameEdit.setEnabled(false);
        userIcon = (ImageView) findViewById(ResUtil.getId(context, "mqaw_bind_user_img"));
        // Kept selected because the username field cannot take focus or be edited, unlike the
        // phone and code fields below.
        userIcon.setSelected(true);
        phoneIcon = (ImageView) findViewById(ResUtil.getId(context, "mqaw_bind_phone_img"));
        phoneEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_bind_phonenumber_et"));
        // Mirrors focus onto the icon's selected state so the icon lights up while its field is
        // active.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneIcon.setSelected(true);
                } else {
                    phoneIcon.setSelected(false);
                }
            }
        });

        codeIcon = (ImageView) findViewById(ResUtil.getId(context, "mqaw_bind_vcode_img"));
        codeEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_bind_code_et"));
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeIcon.setSelected(true);
                } else {
                    codeIcon.setSelected(false);
                }
            }
        });

        changeBindText = (TextView) findViewById(ResUtil.getId(context, "mqaw_change_bind_dis_msg"));
        changeBindLayout = (LinearLayout) findViewById(ResUtil.getId(context, "mqaw_change_bind_dis_layout"));
        if (showChangeBind) {
            changeBindLayout.setVisibility(View.VISIBLE);
            String hint = ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_change_bind_info"));
            // newPhone must be non-null whenever showChangeBind is true, because String.replace
            // throws on a null replacement.
            hint = hint.replace("x", newPhone);
            changeBindText.setText(hint);
        } else {
            changeBindLayout.setVisibility(View.GONE);
        }

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen edit box, for
        // example in landscape.
        usernameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        phoneEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        codeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @Override
    public void onAttachedToWindow() {
        // Clears the shared detached flag, then shows the host title bar with the bind title
        // before calling the base class.
        detached = false;
        viewHost.showTitleBar(true);
        viewHost.setTitleDesc(0, ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_bind_title")));
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId(context, "mqaw_bind_submit_btn")) {
            // Both buttons do nothing while AppInfoUtils.allowRequest returns false.
            if (AppInfoUtils.allowRequest()) {
                submitBind();
            }
        } else if (v.getId() == ResUtil.getId(context, "mqaw_get_verfiy_code_bt")) {
            if (AppInfoUtils.allowRequest()) {
                String username = this.usernameEdit.getText().toString().trim();
                // Same username and phone checks as submitBind, without the code check; the first
                // failure shows its prompt and sends nothing.
                String actUserNamePrompt = InputValidator.validateLoginInput(LoginType.SDK, username, getContext(), null);
                if (!actUserNamePrompt.equals(InputValidator.RESULT_OK)) {
                    viewHost.showToastMsg(actUserNamePrompt);
                    return;
                }
                String phone = this.phoneEdit.getText().toString().trim();
                String prompt = InputValidator.validatePhone(phone, getContext());
                if (!prompt.equals(InputValidator.RESULT_OK)) {
                    viewHost.showToastMsg(prompt);
                    return;
                }
                VcodeSender vs = new VcodeSender();
                // codeButton is passed along so the sender can work with the button directly.
                vs.requestCaptcha(activity, username, phone, "1", codeButton);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Undoes onAttachedToWindow: sets the shared flag, hides the title bar and clears the
        // title text.
        detached = true;
        viewHost.showTitleBar(false);
        viewHost.setTitleDesc(8, "");
        super.onDetachedFromWindow();
    }

    private void startCountdown() {
        codeButton.setEnabled(false);
        codeButton.setSelected(true);
        codeButton.setText(COUNTDOWN_SECONDS + ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_get_vcode_again")));
    }

    private void restoreCodeButton() {
        codeButton.setEnabled(true);
        codeButton.setSelected(false);
        codeButton.setText(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_vcode_submit_bt")));
    }

    private void submitBind() {
        // Checks run in the order username, phone, code; the first failing check shows its prompt
        // and returns before any request is built.
        final String username = this.usernameEdit.getText().toString().trim();
        String actUserNamePrompt = InputValidator.validateLoginInput(LoginType.SDK, username, getContext(), null);
        if (!actUserNamePrompt.equals(InputValidator.RESULT_OK)) {
            viewHost.showToastMsg(actUserNamePrompt);
            return;
        }
        final String phone = this.phoneEdit.getText().toString().trim();
        String prompt = InputValidator.validatePhone(phone, getContext());
        if (!prompt.equals(InputValidator.RESULT_OK)) {
            viewHost.showToastMsg(prompt);
            return;
        }
        final String vcode = this.codeEdit.getText().toString().trim();
        String codePromt = InputValidator.validateVerifyCode(vcode, getContext());
        if (!codePromt.equals(InputValidator.RESULT_OK)) {
            viewHost.showToastMsg(codePromt);
            return;
        }
        // The network call runs in doInBackground, and its result is handled in onPostExecute.
        bindTask = new AsyncCallback<ResultInfo>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public BindPhoneRequest doInBackground() {
                return RequestClient.getInstance(BindPhoneView.this.getContext())
                        .requestBindUnbindPhone(
                                username,
                                phone,
                                vcode,
                                1,
                                LoginType.MOBILE.getCode().intValue(),
                                null);
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onPostExecute(ResultInfo mqClientReason) {
                // Dismisses the waiting dialog first, so it closes on success, server error and
                // null result alike.
                viewHost.cancelWaitingDialog();
                if (mqClientReason != null) {
                    // The result is cast to BindPhoneRequest, so it must be that subtype.
                    ResultInfo rslt = (BindPhoneRequest) mqClientReason;
                    // Only code 0 counts as success; any other code falls through to the
                    // server-message toast.
                    if (rslt.code == 0) {
                        if (countdownTask != null) {
                            countdownTask.cancel(true);
                        }
                        // The static isOpenedForBindPhone flag picks the flow. When set, a toast
                        // is shown, then the activity finishes through bindCallback if one exists,
                        // otherwise back is pressed. When not set, this view is popped and a
                        // ResultView is pushed.
                        if (ManagementCenterActivity.isOpenedForBindPhone) {
                            activity.showToastMsg(ResourceUtils.getStringById(context, ResUtil.getStringId(context, "mqaw_directly_bind_phone_done")));
                            if (ManagementCenterActivity.bindCallback != null) {
                                String userId = Session.getDeviceId(context);
                                // Session account and nickname must be non-null here, since trim
                                // is called on them directly.
                                String userName = (Session.getAccount(context)).trim();
                                String userToken = (Session.getNickname(context)).trim();
                                ManagementCenterActivity.bindCallback.callback(0, userId, userName, userToken);
                                activity.finish();
                            } else {
                                activity.onBackPressed();
                            }
                        } else {
                            viewHost.popViewFromStack();
                            viewHost.pushViewToStack(new ResultView(BindPhoneView.this.getContext(), viewHost, ResourceUtils.getStringById(BindPhoneView.this.getContext(), ResUtil.getStringId(context, "mqaw_bind_success_title")), username, phone));
                        }
                    } else {
                        // A failure with a null or empty message gives the user no feedback.
                        if (rslt.message != null && !"".equals(rslt.message)) {
                            viewHost.showToastMsg(rslt.message);
                        }
                    }
                } else {
                    // A null result is reported as a network error.
                    viewHost.showToastMsg(ResourceUtils.getStringById(BindPhoneView.this.getContext(), ResUtil.getStringId(context, "mqaw_netwrok_error")));
                }
            }
        };
        // The task starts before the dialog is shown; onPostExecute or setLoading dismisses it.
        bindTask.execute();
        viewHost.showWaitingDialog();
    }

    @Override
    public void setLoading(boolean loading) {
        if (bindTask != null) {
            bindTask.cancel(loading);
        }
        viewHost.cancelWaitingDialog();
    }
}
