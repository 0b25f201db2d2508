/*
 * Shows a modal form that takes a name and an ID number, checks the ID locally with IdCardChecker,
 * then sends both to RequestClient.requestRealNameAuth on a background task. Text and focus
 * listeners keep the floating titles, the underline buttons and the submit button in step with
 * what the fields hold, and the submit click is the only route into the request. The server reply
 * decides the outcome. Success closes the dialog and either reports to the RealNameCallback
 * directly or hands over to RealNameDialogManager for a follow-up dialog. Failure leaves the form
 * open with a toast, and the show and dismiss listeners are called by hand alongside these
 * transitions.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.IdCardChecker;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.ChannelResult;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.window.DialogWindowCallbacks;
import com.cyvalio.sdk.core.window.OnWindowDismissListener;
import com.cyvalio.sdk.core.window.OnWindowShowListener;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.login.RealNameDialogManager;
import com.cyvalio.sdk.v2.view.QGEditText;
import com.cyvalio.sdk.v2.view.QGTitleBar;

/***

 实名认证弹窗
 */
public class RealNameDialog extends Dialog implements DialogWindowCallbacks {

    private View rootView; // 根视图
    private Activity activity; // 上下文
    private AccountDatabase storage; // 用户信息存储管理


    private QGTitleBar titleBar;
    private QGEditText nameEdit; // 姓名输入
    private TextView nameTitle; // 姓名提示文字
    private QGEditText idCodeEdit; // 身份证输入
    private TextView idCodeTitle; // 身份证输入提示文字
    private Button idCodeLine;
    private Button realNameLine;
    private TextView certificationText; // 实名认证说明文字
    private Button submitButton; // 确认按钮
    /**
     * Mode 2 hides both title bar icons in initViews, so submitting is then the only way the
     * dialog closes itself.
     */
    private int mode; // 实名模式
    /**
     * Receives true when the user leaves by back or close, or when verification succeeds with no
     * follow-up; receives the follow-up dialog's auth flag when one is shown; a rejected or null
     * reply does not call it.
     */
    private RealNameCallback callback; // 回调
    private Button extraButton;


    /**
     * Called by hand after each internal dismiss() call (back, close, accepted verification), not
     * through Dialog's own dismiss listener.
     */
    private OnWindowDismissListener dismissListener;
    private OnWindowShowListener showListener;
    public interface RealNameCallback {
        /**
         * 认证结果回调
         * @param result 认证信息
         */
        void onResult(boolean result);
    }

    /**
     * 构造函数
     *
     * @param activity
     */
    public RealNameDialog(Activity activity, int mode, RealNameCallback callback) {
        // The dialog style is looked up by name at runtime through ResUtil.
        super(activity, ResUtil.getStyleId(activity, "mqaw_login_dialog"));
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
        storage = new AccountDatabase(activity.getBaseContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener listener) {
        showListener = listener;
    }

    @Override
    public void show() {
        // super.show() runs first, so the listener is told only after the window is shown.
        super.show();
        if (showListener != null) {
            showListener.onShow();
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent; setContentView further down attaches it to the dialog
        // window.
        rootView = inflater.inflate(ResUtil.getLayoutId(activity, "mqaw_fragment_realname"), null);
        titleBar = (QGTitleBar) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_title_bar"));
        nameEdit = (QGEditText) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_ed_real_name"));
        nameTitle = (TextView) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_ed_title_realname"));
        idCodeTitle = (TextView) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_ed_title_idcode"));
        idCodeLine = (Button) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_line_idcode"));
        realNameLine = (Button) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_line_realname"));
        certificationText = (TextView) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_certification_text"));
        submitButton = (Button) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_btn_submit"));
        idCodeEdit = (QGEditText) rootView.findViewById(ResUtil.getResId(activity, "R.id.mqaw_ed_identifying_code"));


        // Caps the ID field at 18 characters, so longer pasted input is cut by the filter before
        // IdCardChecker sees it.
        idCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});


        titleBar.addBackListener(new QGTitleBar.OnBackListener() {
            @Override
            public void onBack() {
                // Back and close behave the same way: dismiss, notify the dismiss listener, then
                // report true to the callback.
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });

        titleBar.addCloseListener(new QGTitleBar.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });

        nameEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged drives the underline state and the submit button, while
                // onTextChanged below drives only the floating title; both use the untrimmed
                // length.
                if (nameEdit.getText().length() > 0) {
                    realNameLine.setEnabled(true);
                } else {
                    realNameLine.setEnabled(false);
                }
                updateSubmitState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    nameTitle.setVisibility(View.VISIBLE);
                } else {
                    nameTitle.setVisibility(View.GONE);
                }
            }
        });

        nameEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean focus) {
                // Losing focus hides the title and disables the underline even when the field has
                // text; regaining focus restores both only if text is present.
                if (!focus) {
                    nameTitle.setVisibility(View.GONE);
                    realNameLine.setEnabled(false);
                } else {
                    if (nameEdit.getText().length() > 0) {
                        nameTitle.setVisibility(View.VISIBLE);
                        realNameLine.setEnabled(true);
                    }
                }
            }
        });


        idCodeEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (idCodeEdit.getText().length() > 0) {
                    idCodeLine.setEnabled(true);
                } else {
                    idCodeLine.setEnabled(false);
                }
                updateSubmitState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    idCodeTitle.setVisibility(View.VISIBLE);
                } else {
                    idCodeTitle.setVisibility(View.GONE);
                }
            }
        });
        idCodeEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean focus) {
                if (!focus) {
                    idCodeTitle.setVisibility(View.GONE);
                    idCodeLine.setEnabled(false);
                } else {
                    if (idCodeEdit.getText().length() > 0) {
                        idCodeTitle.setVisibility(View.VISIBLE);
                        idCodeLine.setEnabled(true);
                    }
                }
            }
        });

        setContentView(rootView);
        // Neither outside touches nor the system back key close the dialog, so the title bar icons
        // and an accepted submit are the ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (mode == 2) {
            titleBar.hideCloseIcon();
            titleBar.hideBackIcon();
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerification();
            }
        });
    }


    private void submitVerification() {
        // Trimmed here, while updateSubmitState uses the untrimmed length, so a whitespace-only
        // entry reaches the checker as an empty string.
        final String name = nameEdit.getText().trim();
        final String idCode = idCodeEdit.getText().trim();

        IdCardChecker checker = new IdCardChecker(idCode);
        int validate = checker.validate();
        // Any nonzero result from validate() stops here with a toast and no network call.
        if (validate != 0) {
            LoginManager.getInstance().showToastMsg("身份证校检码无效，请输入正确身份证号码");
            return;
        }

        verifyTask = new AsyncCallback<ChannelResult>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ChannelResult doInBackground() {
                // Runs off the UI thread; its return value is handed to onPostExecute.
                return RequestClient.getInstance(RealNameDialog.this.getContext())
                        .requestRealNameAuth(name, idCode);
            }

            @Override
            public void onPostExecute(ChannelResult result) {
                // The waiting dialog shown after execute() is cleared first, on every path.
                LoginManager.getInstance().cancelWaitingDialog();
                if (result != null) {
                    // Code 0 means accepted: the server message is toasted and the dialog closes
                    // before any follow-up is decided.
                    if (result.code == 0) {
                        LoginManager.getInstance().showToastMsg(result.message);
                        dismiss();
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        int mode = result.extraFlag;
                        String tip = result.detail;
                        // A positive extraFlag opens a further real-name dialog with detail as its
                        // tip and extraFlag as its mode (for example 1 is passed on as mode 1),
                        // keeps isLoggingIn true, and forwards only that dialog's auth flag to
                        // this callback.
                        if (mode > 0) {
                            LoginManager.getInstance().isLoggingIn = true;
                            RealNameDialogManager.getInstance().showRealNameDialog(activity, tip, mode,
                            new RealNameDialogManager.ResultCallback() {
                                @Override
                                public void onResult(boolean authenticated, boolean auth) {
                                    if (auth) {
                                        if (callback != null) {
                                            callback.onResult(true);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onResult(false);
                                        }
                                    }
                                }
                            });
                        } else {
                            LoginManager.getInstance().isLoggingIn = false;
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }

                    } else {
                        // A rejected request keeps the form open so the user can correct it and
                        // submit again; an empty message shows no toast.
                        String msg = result.message;
                        if (msg != null && !"".equals(msg)) {
                            LoginManager.getInstance().showToastMsg(result.message);
                        }
                    }

                } else {
                    // A null result is treated as a network failure and shown with the
                    // mqaw_netwrok_error string.
                    String msg = ResourceUtils.getStringById(RealNameDialog.this.getContext(),
                            ResUtil.getStringId(activity, "mqaw_netwrok_error"));
                    LoginManager.getInstance().showToastMsg(msg);
                }
            }


            @Override
            public void onCancelled() {
            }

        };
        // The request starts before the waiting dialog is shown, and onPostExecute cancels that
        // dialog.
        verifyTask.execute();

        LoginManager.getInstance().showWaitingDialog();
    }

    /**
     * 更新提交按钮状态
     */
    public void updateSubmitState() {
        // Enabled only while both fields are non-empty; for example "a" and "1" enable it, and the
        // ID's validity is checked only on click.
        if (idCodeEdit.getText().length() > 0 &&
                nameEdit.getText().length() >  0) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Holds the most recent request; each submit replaces it with a new task.
     */
    public AsyncCallback<ChannelResult> verifyTask = null; // 实名认证请求任务
}
