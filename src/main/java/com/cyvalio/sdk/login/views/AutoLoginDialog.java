/*
 * Shows a non-cancellable progress dialog during automatic login, with the username, a countdown
 * label and a frame animation. The constructor inflates the layout and binds every view at once,
 * so setUsername and setTimer can be called before show. From the user's side the only way out is
 * the switch-account text: it calls cancel, and the cancel listener then sets the static
 * LoginManager.cancelAutoLogin flag for other login code to read.
 */
package com.cyvalio.sdk.login.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.login.LoginManager;

public class AutoLoginDialog extends Dialog {
    private ImageView picImage;
    public TextView usernameText;
    public TextView timerText;
    public TextView switchAccountText;
    public AnimationDrawable loadingAnimation;
    public View rootView;

    public AutoLoginDialog(final Context context) {
        // Layout and view ids are looked up by name at runtime, some through ResUtil and some
        // through ResourceUtils, so a resource renamed in the layout is not caught at compile
        // time.
        super(context, ResUtil.getStyleId(context, "mqaw_download_dialog"));
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(com.cyvalio.sdk.core.util.ResourceUtils.getResId(context, "R.layout.mqaw_fragment_auto_login"), null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // With cancel disabled, neither the back key nor an outside touch can close the dialog;
        // only code calling cancel or dismiss can.
        setCancelable(false);
        this.usernameText = (TextView) findViewById(com.cyvalio.sdk.core.util.ResourceUtils.getResId(context, "R.id.mqaw_auto_login_username"));

        this.timerText = (TextView) findViewById(com.cyvalio.sdk.core.util.ResourceUtils.getResId(context, "R.id.mqaw_auto_login_timer"));
        this.switchAccountText = (TextView) findViewById(ResUtil.getId(context, "mqaw_switch_account"));
        switchAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // This calls cancel rather than dismiss so that the OnCancelListener below runs and
               // raises the flag; dismiss would close the dialog without setting it.
               AutoLoginDialog.this.cancel();
            }
        });
        picImage = findViewById(com.cyvalio.sdk.core.util.ResourceUtils.getResId(context, "R.id.mqaw_autologin_pic"));
        // The cast needs the image's background in the layout to be an animation drawable, or it
        // throws here in the constructor.
        this.loadingAnimation = (AnimationDrawable) picImage.getBackground();

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The returned instance is not used; cancelAutoLogin is a static field and is
                // written directly.
                LoginManager.getInstance();
                LoginManager.cancelAutoLogin = true;
            }
        });
    }

    public void setTimer(int timer) {

        final String timeText = ResourceUtils.getStringById(getContext(), com.cyvalio.sdk.core.util.ResourceUtils.getResId(getContext(), "R.string.mqaw_autologin_timer"));
        final String secondText = ResourceUtils.getStringById(getContext(), com.cyvalio.sdk.core.util.ResourceUtils.getResId(getContext(), "R.string.mqaw_time_second"));
        // The label, the number and the unit are joined with no separators, so a timer of 3 gives
        // timeText + "3" + secondText.
        String tip = timeText + timer + secondText;
        timerText.setText(tip);
    }


    @Override
    public void show() {
        super.show();
        //开始动画
        loadingAnimation.start();
    }

    public void setUsername(String username) {
        String text = ResourceUtils.getStringById(getContext(), com.cyvalio.sdk.core.util.ResourceUtils.getResId(getContext(), "R.string.mqaw_autologin_username"));
        // A full-width colon and a space go between the label and the name; a null username is
        // printed as "null" by string concatenation.
        String tip = text + "： " + username;
        usernameText.setText(tip);
    }
}
