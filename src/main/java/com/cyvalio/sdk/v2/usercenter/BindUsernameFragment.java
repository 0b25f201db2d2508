/*
 * Form for entering a username and password: initViews, run from onRootViewInflated, looks up the
 * views by resource name and attaches text and focus listeners to both fields. Text changes toggle
 * each field's floating title and underline, recompute usernameValid, and enable the register
 * button only while both fields have text. A click whose id matches the register button goes to
 * validateRegister, which checks the username flag and then the password, showing a toast on the
 * first failure.
 */
package com.cyvalio.sdk.v2.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.v2.fragment.BaseFragment;
import com.cyvalio.sdk.v2.view.QGEditText;

public class BindUsernameFragment extends BaseFragment {

    private QGEditText usernameEdit;
    private QGEditText passwordEdit;
    private Button registerButton;
    private ImageView showPasswordIcon;
    private ImageView showPasswordIconAlt;
    private ImageView usernameCheckIcon;
    private TextView accountTitle;
    private TextView passwordTitle;
    private Button passwordLine;
    private Button accountLine;

    @Override
    public String getTitle() {
        return "R.string.mqaw_setup_username";
    }

    @Override
    public String getLayoutId() {
        return "R.layout.mqaw_fragment_bind_username";
    }

    /**
     * Needs the root view to exist, since every findView call looks up into it; the casts assume
     * the layout's view types match.
     */
    private void initViews() {
        usernameEdit = (QGEditText) findView("R.id.mqaw_bind_username");
        passwordEdit = (QGEditText) findView("R.id.mqaw_bind_password");
        registerButton = (Button) findView("R.id.mqaw_setup_register");
        showPasswordIcon = (ImageView) findView("R.id.mqaw_switch_passwd");
        showPasswordIconAlt = (ImageView) findView("R.id.mqaw_switch_passwd1");
        usernameCheckIcon = (ImageView) findView("R.id.mqaw_setup_username_check");
        accountTitle = (TextView) findView("R.id.mqaw_title_setaccount");
        passwordTitle = (TextView) findView("R.id.mqaw_ed_title_setpwd");
        passwordLine = (Button) findView("R.id.mqaw_line_setpwd");
        accountLine = (Button) findView("R.id.mqaw_line_setaccount");

        // clickListener comes from BaseFragment; onButtonClick here acts only on the register
        // button's id.
        showPasswordIcon.setOnClickListener(clickListener);
        showPasswordIconAlt.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);

        usernameEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (usernameEdit.getText().length() > 0) {
                    accountLine.setEnabled(true);
                } else {
                    accountLine.setEnabled(false);
                }
                updateRegisterButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // an 11-digit numeric username is rejected
                if (s.length() == 11 && isNumeric(s.toString())) {
                    // Recomputed on each change: a 10- or 12-character username always sets true
                    // without consulting isNumeric, and only an 11-character numeric one sets
                    // false.
                    usernameValid = false;
                } else {
                    usernameValid = true;
                }
                // The floating title appears with the first typed character and disappears when
                // the field empties.
                int visibility = s.length() <= 0 ? View.GONE : View.VISIBLE;
                accountTitle.setVisibility(visibility);
            }
        });
        usernameEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // Losing focus hides the title and disables the underline even when text remains;
                // regaining focus restores both only when the field has text.
                if (!hasFocus) {
                    accountTitle.setVisibility(View.GONE);
                    accountLine.setEnabled(false);
                } else {
                    if (usernameEdit.getText().length() > 0) {
                        accountTitle.setVisibility(View.VISIBLE);
                        accountLine.setEnabled(true);
                    }
                }
            }
        });
        passwordEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (passwordEdit.getText().length() > 0) {
                    passwordLine.setEnabled(true);
                } else {
                    passwordLine.setEnabled(false);
                }
                updateRegisterButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the username title: visible only while the password field has text.
                int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
                passwordTitle.setVisibility(visibility);
            }
        });
        passwordEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    passwordTitle.setVisibility(View.GONE);
                    passwordLine.setEnabled(false);
                } else {
                    if (passwordEdit.getText().length() > 0) {
                        passwordTitle.setVisibility(View.VISIBLE);
                        passwordLine.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Starts false, so a register click before any username text change shows the 11-digit toast.
     */
    private boolean usernameValid = false;

    /**
     * Checks run in order: username flag, then trimmed password empty, then length 6 to 16
     * inclusive. Example: "  abc  " trims to "abc", length 3, so the length toast appears; a
     * 6-character password returns with no toast.
     */
    private void validateRegister() {
        if (!usernameValid) {
            Toast.makeText(activity, "用户名不能是11位纯数字，请重新输入！", Toast.LENGTH_LONG).show();
            return;
        }
        usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast("R.string.mqaw_setup_empty_prompt");
            return;
        }
        if (password.length() >= 6 && password.length() <= 16) {
            return;
        }
        showToast("R.string.mqaw_toast_text_register_notice_length_error");
    }

    /**
     * Called after each text change of either field; an all-spaces password counts as content
     * here, whereas validateRegister trims it and reports it as empty.
     */
    public void updateRegisterButton() {
        if (passwordEdit.getText().length() > 0 && usernameEdit.getText().length() > 0) {
            registerButton.setEnabled(true);
            return;
        }
        registerButton.setEnabled(false);
    }

    @Override
    public void onRootViewInflated(View view) {
        initViews();
    }

    @Override
    public void onButtonClick(int id) {
        // Compares against the register button's view id, so other ids passed in are ignored.
        if (id == registerButton.getId()) {
            validateRegister();
        }
    }
}
