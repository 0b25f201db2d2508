/*
 * Builds a dialog on the given activity in the mqaw_login_dialog style and sets the
 * l_frg_rebate_center layout as its content when it is created. The constructor also opens an
 * AccountDatabase on the activity's base context, so the store exists before the layout is
 * inflated.
 */
package com.cyvalio.sdk.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.pay.PaySuccessDialog;

public class RebateCenterDialog extends Dialog {

    public static final int REQUEST_CODE = 753951;
    private Activity activity;

    private View rootView;
    private LinearLayout container;
    public EditText inputAccount;
    public EditText inputCode;
    public EditText inputPassword;
    private Button okButton;
    private Button backButton;

    private Button primaryButton;
    private Button secondaryButton;

    public ViewFlipper flipper;

    private AccountDatabase store;

    public PaySuccessDialog loader;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;

    public ImageView closeImage;
    public TextView titleText;
    public TextView descText;

    /**
     * Static, so its value is shared by every instance of this dialog.
     */
    public static boolean dismissOnBack = false;

    public String phoneNumber = "";
    public String verifyCode = "";
    /**
     * The step counter starts at 1 for each new dialog.
     */
    public int currentStep = 1;

    public AsyncCallback<ResultInfo> callback = null;

    private static final int TIMEOUT_SECONDS = 60;

    public RebateCenterDialog(Activity activity) {
        // The style id is looked up by name through ResUtil, so a style with that name must exist
        // in the host app's resources.
        super(activity, ResUtil.getStyleId(activity, "mqaw_login_dialog"));
        this.activity = activity;
        store = new AccountDatabase(activity.getBaseContext());
    }

    private void inflateLayout(){
        // Inflated with no parent and then set as the whole content; doing it in onCreate rather
        // than the constructor means the views exist only once the dialog is created.
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(activity,
                "l_frg_rebate_center"), null);
        setContentView(rootView);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout();
    }

}
