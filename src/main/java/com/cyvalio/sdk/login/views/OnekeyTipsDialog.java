/*
 * Shows a tips page in a dialog that the back key and outside touches cannot close. Either the
 * sure button or the title bar's back arrow dismisses it. The views, including the button used for
 * id matching in onClicks, exist only after onCreate has called initView.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.v2.view.QGTitleBar;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;

public class OnekeyTipsDialog extends BaseDialog {

    /**
     * A static Toast shared by all instances of this class and separate from the one in
     * OnekeyLoginDialog. New messages reuse it instead of queuing more toasts.
     */
    private static Toast toast;
    private Activity activity;
    public QGTitleBar titleBar;
    private Button sureButton;

    public OnekeyTipsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void initView() {
        init(ResUtil.getLayoutId(this.activity, "mqaw_fragment_account_login_onkey_tips"));
        setCanceledOnTouchOutside(false);
        // With canceling disabled, the sure button and the title bar back arrow are the only ways
        // this class closes the dialog.
        setCancelable(false);
        this.titleBar = (QGTitleBar) findViewById(getResId("R.id.mqaw_title_bar"));
        this.sureButton = (Button) findViewById(getResId("R.id.mqaw_btn_sure"));
        this.sureButton.setOnClickListener(this.onClickListener);
        this.titleBar.addBackListener(new QGTitleBar.OnBackListener() {
            @Override // com.cyvalio.sdk.v2.view.QGTitleBar.OnBackListener
            public void onBack() {
                OnekeyTipsDialog.this.dismiss();
            }
        });
        // The close icon is hidden, so the back arrow is the title bar's only exit.
        this.titleBar.hideCloseIcon();
    }

    @Override // com.cyvalio.sdk.v2.widget.dialog.BaseDialog
    public void onClicks(int id) {
        // Clicks are matched by view id; any id other than the sure button's is ignored.
        if (this.sureButton.getId() == id) {
            dismiss();
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override // com.cyvalio.sdk.v2.widget.dialog.BaseDialog
    public void showToast(String msg) {
        // A message starting with "R.string" is treated as a resource key and looked up through
        // getString before it is shown.
        if (msg.startsWith("R.string")) {
            msg = getString(msg);
        }
        Toast current = toast;
        if (current == null) {
            toast = Toast.makeText(this.activity.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            current.setText(msg);
        }
        toast.show();
    }
}
