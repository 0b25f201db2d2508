/*
 * Screen that runs one third-party sign-in, chosen by the login type extra. start stores the
 * caller's listener in a static field and then launches the activity. onCreate looks up the
 * matching PlatformHandler, hands it that listener and begins login; later activity results are
 * forwarded to the same handler. A loading dialog is shown while login runs and is dismissed in
 * finish. Because the listener is static, a second start replaces the listener of any sign-in
 * still in progress.
 */
package com.cyvalio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.dialog.LoadingDialog;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.platform.PlatformHandler;
import com.cyvalio.sdk.core.platform.PlatformManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set by start before the activity launches; read in onCreate and in the asynchronous init
     * failure path.
     */
    private static LoginListener2 callback;

    public static final String EXTRA_LOGIN_TYPE = "login_type";
    private Activity activity;
    private LoginType loginType;
    private LoadingDialog loginDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // On API 28 and above, the layout extends under the status bar and into the short-edge
        // display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //全屏显示，内容延伸到状态栏区域
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);

            //允许内容延伸到刘海区域
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        this.activity = this;
        // A missing or unrecognised login type matches no branch, so no handler is started but the
        // loading dialog is still shown.
        loginType = (LoginType) getIntent().getSerializableExtra(EXTRA_LOGIN_TYPE);
        if (loginType != null && loginType.equals(LoginType.GOOGLE)) {
            PlatformHandler loginHandler = PlatformManager.getInstance().getHandler(LoginType.GOOGLE);
            if (loginHandler != null) {
                loginHandler.setCallback(callback);
                JSONObject jsonObject = new JSONObject();
                try {
                    // The handler's init gets a JSON config carrying the client id from the
                    // manifest config. A JSONException only prints a stack trace, and init
                    // proceeds with whatever the object holds.
                    jsonObject.put("appId", ManifestConfig.googleClientId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginHandler.init(activity, jsonObject.toString(), null);
                // This handler is initialized with no callback, so login is requested straight
                // after init.
                loginHandler.login(activity, null);
            } else {
                callback.onFailed("Not Supported");
                activity.finish();
            }
        } else if (loginType != null && loginType.equals(LoginType.FACEBOOK)) {
            PlatformHandler loginHandler = PlatformManager.getInstance().getHandler(LoginType.FACEBOOK);
            if (loginHandler != null) {
                loginHandler.setCallback(callback);
                // This handler is given no init step before login.
                loginHandler.login(activity, null);
            } else {
                callback.onFailed("Not Supported");
                activity.finish();
            }
        } else if (loginType != null && loginType.equals(LoginType.HUAWEI_HW)) {
            final PlatformHandler loginHandler = PlatformManager.getInstance().getHandler(LoginType.HUAWEI_HW);
            if (loginHandler != null) {
                loginHandler.setCallback(callback);
                // Here init reports back through a callback. Login starts only on success; on
                // failure the stored listener gets the message and the activity closes.
                loginHandler.init(activity, "", new InitCallback() {
                    @Override
                    public void onSuccess(String s) {
                        loginHandler.login(activity, null);
                    }

                    @Override
                    public void onFailed(String s) {
                        SignInActivity.getCallback().onFailed(s);
                        activity.finish();
                    }
                });
            } else {
                callback.onFailed("Not Supported");
                activity.finish();
            }
        }

        // The dialog stays up until finish dismisses it.
        loginDialog = new LoadingDialog(this);
        loginDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed to the handler of the type this activity was started with, looked up
        // again from PlatformManager.
        if (loginType != null && loginType.equals(LoginType.GOOGLE)) {
            PlatformManager.getInstance().getHandler(LoginType.GOOGLE).onActivityResult(requestCode, resultCode, data);
        } else if (loginType != null && loginType.equals(LoginType.FACEBOOK)) {
            PlatformManager.getInstance().getHandler(LoginType.FACEBOOK).onActivityResult(requestCode, resultCode, data);
        } else if (loginType != null && loginType.equals(LoginType.HUAWEI_HW)) {
            PlatformManager.getInstance().getHandler(LoginType.HUAWEI_HW).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void finish() {

        if (loginDialog != null) {
            // Dismissal goes through runOnUiThread, which runs it at once on the UI thread or
            // posts it from any other thread, before the activity finishes.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginDialog.dismiss();
                }
            });

        }

        super.finish();
    }

    public static void start(Context context, LoginType loginType, LoginListener2 callback) {
        // The listener is stored before the launch so onCreate can read it.
        SignInActivity.callback = callback;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        //如果不是在Activity中启动则需要加上此参数
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SignInActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the listener stored by the latest start call, or null if start was never called.
     */
    public static LoginListener2 getCallback() {
        return callback;
    }

    public static Activity getActivity(SignInActivity signInActivity) {
        return signInActivity.activity;
    }

    public static LoadingDialog getLoginDialog(SignInActivity signInActivity) {
        return signInActivity.loginDialog;
    }
}
