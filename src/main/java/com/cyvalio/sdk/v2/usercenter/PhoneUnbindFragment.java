/*
 * Runs a phone-unbind form with a phone-number field and a verification-code field. onViewCreated
 * calls initViews first, which finds the views, caps input at 11 phone characters and 6 digits,
 * and attaches listeners. Text and focus listeners on each field show or hide a floating title and
 * an underline button, enable the send-code button only at exactly 11 characters, and call
 * updateSubmitState. Submit clicks reach handleSubmit, which stops with a toast on an empty
 * trimmed code and otherwise logs the launching intent's "from" extra.
 */
package com.cyvalio.sdk.v2.usercenter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.v2.fragment.BaseFragment;
import com.cyvalio.sdk.v2.view.QGEditText;

public class PhoneUnbindFragment extends BaseFragment {

    private static final String TAG = "quickgame";

    /**
     * Filled by checkCodeInput with the trimmed code text, so it holds the value from the last
     * check.
     */
    private String verifyCode;

    private TextView phoneTitle;
    private TextView codeTitle;

    private Button phoneLine;
    private Button codeLine;
    private Button sendCodeButton;

    private Button submitButton;

    private QGEditText phoneNumEdit;
    private QGEditText codeEdit;

    /**
     * Static accessors the anonymous listeners use to reach the private views; each returns null
     * until initViews has run.
     */
    public static TextView getPhoneTitle(PhoneUnbindFragment mPhoneChangeFragment) {
        return mPhoneChangeFragment.phoneTitle;
    }

    public static QGEditText getPhoneNumEdit(PhoneUnbindFragment mPhoneChangeFragment) {
        return mPhoneChangeFragment.phoneNumEdit;
    }

    public static Button getPhoneLine(PhoneUnbindFragment mPhoneChangeFragment) {
        return mPhoneChangeFragment.phoneLine;
    }

    public static Button getSendCodeButton(PhoneUnbindFragment mPhoneChangeFragment) {
        return mPhoneChangeFragment.sendCodeButton;
    }

    public static TextView getCodeTitle(PhoneUnbindFragment mPhoneChangeFragment) {
        return mPhoneChangeFragment.codeTitle;
    }

    public static QGEditText getCodeEdit(PhoneUnbindFragment mPhoneChangeFragment) {
        return mPhoneChangeFragment.codeEdit;
    }

    public static Button getCodeLine(PhoneUnbindFragment mPhoneChangeFragment) {
        return mPhoneChangeFragment.codeLine;
    }

    /**
     * Trimming first means whitespace-only input such as "  " counts as empty, shows the toast and
     * returns false.
     */
    private boolean checkCodeInput() {
        verifyCode = codeEdit.getText().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("R.string.mqaw_toast_text_input_verificationcode");
            return false;
        }

        return true;
    }

    /**
     * The code check runs before anything else, so an empty code ends the submit after the toast.
     */
    private void handleSubmit() {

        if (!checkCodeInput()) {
            return;
        }

        // activity comes from the base class; a missing "from" extra is logged as "null" by string
        // concatenation.
        Log.d(TAG, "  from:" + activity.getIntent().getStringExtra("from"));

    }

    /**
     * Uses raw, untrimmed lengths and no length target, so a phone field holding "1" plus code "1"
     * already enables submit; handleSubmit still rechecks the trimmed code.
     */
    public void updateSubmitState() {
        if (phoneNumEdit.getText().length() > 0 && codeEdit.getText().length() > 0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void initViews(View view) {
        phoneNumEdit = (QGEditText) findView("R.id.mqaw_phone_unbind_num");
        codeEdit = (QGEditText) findView("R.id.mqaw_phone_unbind_identify");
        sendCodeButton = (Button) findView("R.id.mqaw_phone_unbind_identify_button");

        // The 11-character cap on the phone field matches the exact-length test that enables the
        // send-code button.
        phoneNumEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        submitButton = (Button) findView("R.id.mqaw_phone_unbind_submit");

        // Both buttons share clickListener, but onViewClick acts only on the submit button's id.
        sendCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        phoneTitle = (TextView) findView("R.id.mqaw_ed_title_pNum");
        codeTitle = (TextView) findView("R.id.mqaw_ed_title_pCode");
        phoneLine = (Button) findView("R.id.mqaw_line_pNum");
        codeLine = (Button) findView("R.id.mqaw_line_pCode");

        titleBar.hideCloseIcon();

        // 输入内容或获得焦点时，显示出对应的Title及底部线条，并更新提交按钮状态
        phoneNumEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field through the accessor rather than s, then drives the underline,
                // the send-code button and the submit state in that order.
                if (getPhoneNumEdit(PhoneUnbindFragment.this).getText().length() > 0) {
                    getPhoneLine(PhoneUnbindFragment.this).setEnabled(true);
                } else {
                    getPhoneLine(PhoneUnbindFragment.this).setEnabled(false);
                }
                // Exact match: with 10 characters the send-code button stays disabled, and the
                // LengthFilter stops a 12th character.
                if (getPhoneNumEdit(PhoneUnbindFragment.this).getText().length() == 11) {
                    getSendCodeButton(PhoneUnbindFragment.this).setEnabled(true);
                } else {
                    getSendCodeButton(PhoneUnbindFragment.this).setEnabled(false);
                }
                updateSubmitState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Title visibility follows the text length on every change, whatever the focus.
                getPhoneTitle(PhoneUnbindFragment.this).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        phoneNumEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // Losing focus hides the title and disables the underline even when text remains;
                // regaining focus restores them only if the field is non-empty.
                if (!hasFocus) {
                    getPhoneTitle(PhoneUnbindFragment.this).setVisibility(View.GONE);
                    getPhoneLine(PhoneUnbindFragment.this).setEnabled(false);
                } else {
                    if (getPhoneNumEdit(PhoneUnbindFragment.this).getText().length() > 0) {
                        getPhoneTitle(PhoneUnbindFragment.this).setVisibility(View.VISIBLE);
                        getPhoneLine(PhoneUnbindFragment.this).setEnabled(true);
                    }
                }
            }
        });


        // 输入内容或获得焦点时，显示出对应的Title及底部线条，并更新提交按钮状态
        codeEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the phone field, except the code field gates no button of its
                // own; it only updates the underline and the submit state.
                if (getCodeEdit(PhoneUnbindFragment.this).getText().length() > 0) {
                    getCodeLine(PhoneUnbindFragment.this).setEnabled(true);
                } else {
                    getCodeLine(PhoneUnbindFragment.this).setEnabled(false);
                }
                updateSubmitState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getCodeTitle(PhoneUnbindFragment.this).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        codeEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                // Mirrors the phone field's focus rule: hide on blur, restore on focus only when
                // text is present.
                if (!hasFocus) {
                    getCodeTitle(PhoneUnbindFragment.this).setVisibility(View.GONE);
                    getCodeLine(PhoneUnbindFragment.this).setEnabled(false);
                } else {
                    if (getCodeEdit(PhoneUnbindFragment.this).getText().length() > 0) {
                        getCodeTitle(PhoneUnbindFragment.this).setVisibility(View.VISIBLE);
                        getCodeLine(PhoneUnbindFragment.this).setEnabled(true);
                    }
                }
            }
        });
    }


    @Override
    public void onViewCreated(View view) {
        // initViews must run first, because every listener and onViewClick reads the fields it
        // assigns.
        initViews(view);
        initData();
    }

    @Override
    public void onViewClick(int viewId) {
        // Relies on submitButton already being set by initViews; clicks with any other id do
        // nothing.
        if (viewId == submitButton.getId()) {
            handleSubmit();
        }
    }

    /**
     * Empty hook, called after the views are wired.
     */
    private void initData() {
    }


    @Override
    public String getLayoutName() {
        return "R.layout.mqaw_fragment_phone_unbind";
    }

    @Override
    public String getTitleName() {
        return "R.string.mqaw_phoneunbind_phone_unbind";
    }
}
