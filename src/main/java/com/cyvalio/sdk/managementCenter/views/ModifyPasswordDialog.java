/*
 * Shows a dialog where the signed-in account enters its old password, a new password and a
 * confirmation, then sends the change to the server. initViews binds the layout and attaches text
 * and focus listeners to each field. These listeners show the field's floating title and
 * underline, and keep the confirm button enabled only while all three fields hold text. A confirm
 * tap runs validateInput, which stores the old and new passwords in fields, and then
 * requestModifyPassword. That method checks the input again and runs the request off the calling
 * thread through an AsyncCallback. On success it saves the new password in the local account store
 * and dismisses the dialog.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.params.AccountConstants;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.AccountDatabase.RequestParams;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.ParamConstants;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.ExtraInfoResult;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.v2.view.QGEditText;
import com.cyvalio.sdk.v2.view.QGTitleBar;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;

public class ModifyPasswordDialog extends BaseDialog {

    /**
     * Kept so the anonymous request callback can reach the activity through the static getActivity
     * helper, both for AsyncCallback and for the Session lookups after a successful change.
     */
    private Activity activity;
    /**
     * Account table built on the activity's base context; after a successful change it gets an
     * update or an insert of the account row holding the new password.
     */
    private AccountDatabase accountStore;

    public ModifyPasswordDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        accountStore = new AccountDatabase(activity.getBaseContext());
    }


    /**
     * One flag serves both eye icons: every tap on either icon flips it, so the mode a field
     * receives depends on the last tap made on either icon.
     */
    public boolean passwordVisible = false;
    private View contentView;
    private Button confirmButton;
    private ImageView newPasswordEye;
    private ImageView confirmPasswordEye;
    public QGTitleBar titleBar;
    private QGEditText oldPasswordEdit;
    private QGEditText newPasswordEdit;
    private QGEditText confirmPasswordEdit;

    /**
     * Used as underlines: each is enabled when its field gains text or regains focus while holding
     * text, and disabled when the field empties or loses focus.
     */
    private Button oldLine;
    private Button newLine;
    private Button confirmLine;

    /**
     * Floating labels, visible only while the matching field holds text and hidden whenever that
     * field loses focus.
     */
    private TextView oldTitle;
    private TextView newTitle;
    private TextView confirmTitle;

    /**
     * Set by validateInput from the raw field text and passed to requestModifyPassword, which
     * validates these values but sends trimmed copies read again from the fields.
     */
    private String oldPassword;
    private String newPassword;


    /**
     * Receives the ids of the confirm button and both eye icons; the old-password field has no
     * eye. The request is sent only when validateInput returns true, so a mismatch or bad length
     * stops at a toast.
     */
    @Override
    public void onClicks(int viewId) {
        if (viewId == confirmButton.getId()) {
            if (validateInput()) {
                requestModifyPassword(oldPassword,newPassword);
            }
        }

        if (viewId == newPasswordEye.getId()) {
            togglePasswordVisibility(newPasswordEye, newPasswordEdit);
        }

        if (viewId == confirmPasswordEye.getId()) {
            togglePasswordVisibility(confirmPasswordEye, confirmPasswordEdit);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view fields are assigned here, so onClicks, the listeners and updateSubmitState rely
        // on onCreate having run first.
        initViews();

    }

    /**
     * Static, so one Toast made with the application context is shared by every dialog instance;
     * reusing it with setText replaces a message already on screen instead of queueing another.
     */
    private static Toast toast;

    @Override
    public void showToast(String toastText) {
        // Resource names such as "R.string.mqaw_password_cons_error" are handed to getString to
        // get their text; any other string, such as a server message, is shown as given.
        if (toastText.startsWith("R.string")) {
            toastText = getString(toastText);
        }
        if (toast == null) {
            toast = Toast.makeText(activity.getApplicationContext(), toastText, Toast.LENGTH_LONG);
        } else {
            toast.setText(toastText);
        }
        toast.show();
    }

    /**
     * Reads untrimmed text, so spaces count toward the length. The match check runs first, so a
     * mismatch reports only the mismatch. The length must be 6 to 16 inclusive: "abcde" (5) fails,
     * "abcdef" (6) and any 16-character value pass, and 17 characters fail.
     */
    private boolean validateInput() {
        oldPassword = oldPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();

        if (!newPassword.equals(confirmPassword)) {
            showToast("R.string.mqaw_toast_text_diffrent_input");
            return false;
        }
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            showToast("R.string.mqaw_password_cons_error");
            return false;
        }
        return true;
    }

    /**
     * Cancel by back key and by outside touch are both turned off, so the dialog closes only
     * through the title bar back listener or after a successful change.
     */
    private void initViews() {
        init(ResUtil.getLayoutId(activity, "mqaw_fragment_modify_password"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleBar = findViewById(getResId("R.id.mqaw_title_bar"));

        oldPasswordEdit = findViewById(getResId("R.id.mqaw_password_old"));
        newPasswordEdit = findViewById(getResId("R.id.mqaw_passward_new"));
        confirmPasswordEdit = findViewById(getResId("R.id.mqaw_password_ver"));
        confirmButton = findViewById(getResId("R.id.mqaw_btn_yes"));
        newPasswordEye = findViewById(getResId("R.id.mqaw_img_modify_eye1"));
        confirmPasswordEye = findViewById(getResId("R.id.mqaw_img_modify_eye2"));
        confirmLine = findViewById(getResId("R.id.mqaw_line_confirm"));
        oldLine = findViewById(getResId("R.id.mqaw_line_oldpwd"));
        newLine = findViewById(getResId("R.id.mqaw_line_newpwd"));
        oldTitle = findViewById(getResId("R.id.mqaw_ed_title_oldpwd"));
        newTitle = findViewById(getResId("R.id.mqaw_ed_title_newpwd"));
        confirmTitle = findViewById(getResId("R.id.mqaw_ed_title_confirm"));

        confirmButton.setOnClickListener(onClickListener);
        newPasswordEye.setOnClickListener(onClickListener);
        confirmPasswordEye.setOnClickListener(onClickListener);
        // The three fields get the same pair of listeners. Text changes drive the title, the
        // underline and the submit state. On blur the title and underline are hidden. On focus
        // they come back only if text is present.
        oldPasswordEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oldTitle.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (oldPasswordEdit.getText().length() > 0){
                    oldLine.setEnabled(true);
                }else {
                    oldLine.setEnabled(false);
                }
                // Runs after every edit in any of the three fields, so the confirm button always
                // reflects all of them together.
                updateSubmitState();
            }
        });

        oldPasswordEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // On blur the title and underline are hidden even if text remains; regaining focus
                // on an empty field leaves them hidden.
                if (!hasFocus){
                    oldTitle.setVisibility(View.GONE);
                    oldLine.setEnabled(false);
                }else {
                    if (oldPasswordEdit.getText().length() > 0){
                        oldTitle.setVisibility(View.VISIBLE);
                        oldLine.setEnabled(true);
                    }
                }
            }
        });
        newPasswordEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newTitle.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (newPasswordEdit.getText().length() > 0){
                    newLine.setEnabled(true);
                }else {
                    newLine.setEnabled(false);
                }
                updateSubmitState();
            }
        });

        newPasswordEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus){
                    newTitle.setVisibility(View.GONE);
                    newLine.setEnabled(false);
                }else {
                    if (newPasswordEdit.getText().length() > 0){
                        newTitle.setVisibility(View.VISIBLE);
                        newLine.setEnabled(true);
                    }
                }
            }
        });

        confirmPasswordEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmTitle.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (confirmPasswordEdit.getText().length() > 0){
                    confirmLine.setEnabled(true);
                }else {
                    confirmLine.setEnabled(false);
                }
                updateSubmitState();
            }
        });

        confirmPasswordEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus){
                    confirmTitle.setVisibility(View.GONE);
                    confirmLine.setEnabled(false);
                }else {
                    if (confirmPasswordEdit.getText().length() > 0){
                        confirmTitle.setVisibility(View.VISIBLE);
                        confirmLine.setEnabled(true);
                    }
                }
            }
        });

        // The back arrow is the only way to leave without a change, since cancelling is turned off
        // above; the close icon is hidden so it offers no second exit.
        titleBar.addBackListener(new QGTitleBar.OnBackListener() {
            @Override
            public void onBack() {
                dismiss();
            }
        });
        titleBar.hideCloseIcon();
    }

    /**
     * Checks emptiness only; content rules are left to validateInput and requestModifyPassword.
     * Example: old "a", new "b" and an empty confirmation keep the button disabled until the
     * confirmation gets a character.
     */
    public void updateSubmitState() {
        if (oldPasswordEdit.getText().length() > 0 &&
                newPasswordEdit.getText().length() > 0 &&
                confirmPasswordEdit.getText().length() > 0) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Flips the shared flag first, then picks the drawable and transformation from its new value:
     * HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks it.
     */
    public void togglePasswordVisibility(ImageView eyeIcon, QGEditText editText) {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            eyeIcon.setImageResource(getResId("R.drawable.mqaw_eye_on"));
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeIcon.setImageResource(getResId("R.drawable.mqaw_eye_off"));
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Replaced on every confirmed submit, so it always refers to the most recent request.
     */
    public AsyncCallback<ExtraInfoResult> requestCallback;

    /**
     * The parameters are validated, but the request sends trimmed text re-read from the fields and
     * the account name from Session. Each failed check shows its message and returns before any
     * request starts, so the waiting dialog appears only for a request that is actually running.
     */
    public void requestModifyPassword(final String oldPassword, final String newPassword) {
        final String username = Session.getAccount(getContext());
        final String oldpassword = oldPasswordEdit.getText().toString().trim();
        final String newpassword = newPasswordEdit.getText().toString().trim();
        String confirmNewPassword = confirmPasswordEdit.getText().toString().trim();

        String checkResult = InputValidator.validatePassword(LoginType.SDK, oldPassword, getContext());
        if (!checkResult.equals(InputValidator.RESULT_OK)) {
            showToast(checkResult);
            return;
        }
        checkResult = InputValidator.validatePassword(LoginType.SDK, newPassword, getContext());
        if (!checkResult.equals(InputValidator.RESULT_OK)) {
            showToast(checkResult);
            return;
        }

        if (!newpassword.equals(confirmNewPassword)) {
            showToast("R.string.mqaw_password_match_error");
            return;
        }
        // doInBackground makes the blocking network call off the calling thread, and onPostExecute
        // receives its result to update the dialog and the account store.
        requestCallback = new AsyncCallback<ExtraInfoResult>() {
            @Override
            public Activity getActivity() {
                return ModifyPasswordDialog.getActivity(ModifyPasswordDialog.this);
            }

            @Override
            public ExtraInfoResult doInBackground() {
                return RequestClient
                        .getInstance(getContext())
                        .requestModifyPassword(username, oldpassword, newpassword);
            }

            @Override
            public void onPostExecute(ExtraInfoResult result) {
                // The waiting dialog is closed first on every outcome: success, server error or
                // null result.
                LoginManager.getInstance().cancelWaitingDialog();
                // A null result counts as a network error, and code 0 means success. Any other
                // code shows the server message only when it is non-null and non-empty; otherwise
                // nothing is shown.
                if (result != null) {
                    if (result.code == 0) {
                        // Saves the account with the new password so stored credentials match the
                        // server. isAccountPresent2 decides between update and insert, and
                        // lastLoginTime is set to the current time.
                        RequestParams params = new RequestParams();
                        params.userType = AccountConstants.DEFAULT_TYPE;
                        params.userName = username;
                        params.userPassword = newpassword;
                        params.level = Session.getLevel(ModifyPasswordDialog.getActivity(ModifyPasswordDialog.this));
                        params.userId = Session.getDeviceId(ModifyPasswordDialog.getActivity(ModifyPasswordDialog.this));
                        params.thirdExtra = ParamConstants.DEFAULT_EXTRA;
                        params.lastLoginTime = System.currentTimeMillis();

                        if (ModifyPasswordDialog.this.getAccountStore(ModifyPasswordDialog.this).isAccountPresent2(params)) {
                            ModifyPasswordDialog.this.getAccountStore(ModifyPasswordDialog.this).updateAccount(params);
                        } else {
                            ModifyPasswordDialog.this.getAccountStore(ModifyPasswordDialog.this).insertAccount(params);
                        }
                        // Dismissed before the success toast; the toast still shows because it is
                        // built on the application context.
                        dismiss();

                        showToast("R.string.mqaw_modify_password_ok");

                    } else {
                        if (result != null && result.message != null && !"".equals(result.message)) {
                            showToast(result.message);
                        }
                    }
                } else {
                    showToast("R.string.mqaw_netwrok_error");
                }
            }

            @Override
            public void onCancelled() {

            }
        };
        // The request is started before the waiting dialog is shown.
        requestCallback.execute();
        LoginManager.getInstance().showWaitingDialog();
    }

    /**
     * Static accessors let the anonymous callback read the private fields of the enclosing dialog.
     */
    private static AccountDatabase getAccountStore(ModifyPasswordDialog f) {
        return f.accountStore;
    }

    private static Activity getActivity(ModifyPasswordDialog f) {
        return f.activity;
    }
}
