/*
 * Validates a phone number, may pass the user through a web captcha page, then requests a
 * verification code in the background and runs a 60-second countdown on a button. requestCaptcha
 * stores the activity and button that every later step reads, so sendVerifyCode needs an earlier
 * requestCaptcha call on the same instance. A worker thread posts one countdown message per second
 * to countdownHandler. The handler rewrites the button's text and restores the button on the final
 * 0 message. The static countdownStopped flag is shared across instances and can end the countdown
 * early.
 */
package com.cyvalio.sdk.captcha;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.EmptyResult;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.pay.WebViewActivity;

public class VcodeSender {
    /**
     * Set on each requestCaptcha call; the countdown disables and relabels it, and the final 0
     * message enables it again.
     */
    private Button button;

    public void requestCaptcha(Activity activity, final String region, final String phone, final String bizType, Button button2) {
        this.activity = activity;
        this.button = button2;
        // InputValidator returns RESULT_OK for an acceptable number and otherwise a message. That
        // message is shown as a toast before returning, so no captcha page or request is started.
        String validResult = InputValidator.validatePhone(phone, activity);
        if (!validResult.equals(InputValidator.RESULT_OK)) {
            LoginManager.getInstance().showToastMsg(validResult);
            return;
        }

        // Handles the captcha page's result: code "0" goes on to the code request with the page's
        // extra, any other or empty code shows the result's message, and a null result shows the
        // failure string.
        PayCallback payCallback = new PayCallback() {
            @Override
            public void onResult(CaptchaResult captchaResult) {
                if (captchaResult != null){
                    // Example: a result with code "0" and extra "abc" leads to
                    // sendVerifyCode(region, phone, bizType, "abc"); code "1" only shows its
                    // message.
                    if (!StringUtils.isEmpty(captchaResult.getCode()) &&captchaResult.getCode().equals("0")){
                        sendVerifyCode(region,phone,bizType,captchaResult.getExtra());
                    }else {
                        LoginManager.getInstance().showToastMsg(captchaResult.getMessage());
                    }
                } else {
                    String failMsg = ResourceUtils.getStringById(getActivity(VcodeSender.this), ResUtil.getStringId(getActivity(VcodeSender.this), "mqaw_login_vcode_fail"));
                    LoginManager.getInstance().showToastMsg(failMsg);
                }
            }
        };

        // With a captcha level below 1 or an empty captcha URL, the captcha page is skipped and the
        // code is requested at once with a null extra.
        if (GlobalConfig.captchaLevel< 1|| StringUtils.isEmpty(GlobalConfig.captchaUrl)) {
            sendVerifyCode(region,phone,bizType,null);
        }else {
            // Opens the captcha URL in WebViewActivity with payCallback, so on this branch the
            // request is sent only from onResult above.
            WebViewActivity.launch(this.activity, payCallback,GlobalConfig.captchaUrl,null,  "", 1001, null);
        }
    }


    /**
     * Tag that handleMessage checks to tell countdown messages apart; any other message goes to
     * the base Handler.
     */
    public static final int COUNTDOWN_MSG = 753951;
    /**
     * Starting count; showCountdownButton shows it at once, and the thread then posts 60 down to 1
     * and finally 0.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Static, so every instance shares it. It is cleared on each successful request, and setting
     * it true ends the running loop early; the 0 message after the loop still restores the button.
     */
    public static boolean countdownStopped;
    /**
     * Replaced on every sendVerifyCode call, so it refers only to the latest request.
     */
    public AsyncCallback<ResultInfo> requestTask = null;
    private Activity activity;

    /**
     * Starts the AsyncCallback and shows a waiting dialog right after execute; onPostExecute
     * cancels the dialog before it handles the result.
     */
    public void sendVerifyCode(final String region, final String phone, final String bizType, final String extra) {
        requestTask = new AsyncCallback<ResultInfo>() {

            @Override
            public Activity getActivity() {
                return VcodeSender.getActivity(VcodeSender.this);
            }

            @Override
            public ResultInfo doInBackground() {
                // Builds the client from the stored activity, so activity must already be set.
                return RequestClient.getInstance(VcodeSender.getActivity(VcodeSender.this)).requestVerifyCode(region,phone, bizType,extra);
            }

            @Override
            public void onPostExecute(ResultInfo result) {
                LoginManager.getInstance().cancelWaitingDialog();
                Logger.logDefault("Getting VCODE response is received");
                if (result != null) {
                    // The result is treated as an EmptyResult. Code 0 counts as success and starts
                    // the countdown; any other code shows r.message only when it is non-empty.
                    EmptyResult r = (EmptyResult) result;
                    if (r.code == 0) {
                        LoginManager.getInstance().showToastMsg(ResourceUtils.getStringById(VcodeSender.getActivity(VcodeSender.this), ResUtil.getStringId(VcodeSender.getActivity(VcodeSender.this), "mqaw_get_vcode_succeeded")));
                        // Cleared before the thread starts, so a stop from an earlier countdown
                        // does not end this one.
                        countdownStopped = false;

                        // 倒计时线程，每秒通知一次按钮更新
                        new Thread() {
                            // Trace: count 60 is posted, then 59 about a second later, and so on
                            // down to 1. count then reaches 0 and the loop ends, and the message
                            // after the loop carries 0. The sleeping thread never touches the
                            // button itself.
                            public void run() {
                                int count = COUNTDOWN_SECONDS;
                                try {
                                    while (count > 0
                                            && !countdownStopped) {
                                        // Messages go through countdownHandler, which runs
                                        // handleMessage on the looper it was created with, so
                                        // button updates happen there and not on this worker
                                        // thread.
                                        Message msg = countdownHandler
                                                .obtainMessage();
                                        msg.what = COUNTDOWN_MSG;
                                        msg.obj = new Integer(count);
                                        countdownHandler.sendMessage(msg);
                                        count--;
                                        Logger.logDefault("counting.............."
                                                + count);
                                        sleep(1000);
                                    }
                                } catch (InterruptedException exp) {
                                    exp.printStackTrace();
                                }
                                // Sent after the loop whether the count ran out, countdownStopped
                                // ended it or an interrupt broke it, so the button is put back in
                                // each case.
                                Message msg = countdownHandler.obtainMessage();
                                msg.what = COUNTDOWN_MSG;
                                msg.obj = new Integer(0);
                                countdownHandler.sendMessage(msg);
                            }
                        }.start();
                        // Disables the button and shows the starting count straight away; the
                        // thread's first message shows the same 60.
                        showCountdownButtonOf(VcodeSender.this);

                    } else {
                        String message = r.message;
                        // A null or empty server message shows nothing.
                        if (message != null && !"".equals(message)) {
                            LoginManager.getInstance().showToastMsg(r.message);
                        }
                    }
                } else {
                    // A null result is reported with the network error string.
                    LoginManager.getInstance().showToastMsg(ResourceUtils.getStringById(VcodeSender.getActivity(VcodeSender.this), ResUtil.getStringId(VcodeSender.getActivity(VcodeSender.this), "mqaw_netwrok_error")));
                }
            }

            @Override
            public void onCancelled() {
            }

        };
        requestTask.execute();
        LoginManager.getInstance().showWaitingDialog();
    }

    /**
     * Example: a message carrying 45 sets the text to "45" followed by the again-string. A message
     * carrying 0 calls restoreSubmitButton, which does not check the button for null the way this
     * branch does.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN_MSG) {
                String str = msg.obj.toString();
                if ("0".equals(str)) {
                    restoreSubmitButtonOf(VcodeSender.this);
                } else {
                    if (getButton(VcodeSender.this) != null) {
                        getButton(VcodeSender.this).setText((str + ResourceUtils.getStringById(getActivity(VcodeSender.this), ResUtil.getStringId(getActivity(VcodeSender.this), "mqaw_get_vcode_again"))));
                    }
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Static accessors that take the instance; the anonymous callback, thread and handler reach
     * the private fields and methods through them.
     */
    public static Activity getActivity(VcodeSender requestCode) {
        return requestCode.activity;
    }

    public static Button getButton(VcodeSender requestCode) {
        return requestCode.button;
    }

    public static void showCountdownButtonOf(VcodeSender requestCode) {
        requestCode.showCountdownButton();
    }

    public static void restoreSubmitButtonOf(VcodeSender requestCode) {
        requestCode.restoreSubmitButton();
    }

    /**
     * Returns the button to its ready state: enabled, not selected, with the submit label.
     */
    private void restoreSubmitButton() {
        button.setEnabled(true);
        button.setSelected(false);
        button.setText(ResourceUtils.getStringById(activity, ResUtil.getStringId(activity, "mqaw_vcode_submit_bt")));
    }

    /**
     * Puts the button in its waiting state: disabled, selected, with 60 followed by the
     * again-string.
     */
    private void showCountdownButton() {
        button.setEnabled(false);
        button.setSelected(true);
        button
                .setText((COUNTDOWN_SECONDS + ResourceUtils.getStringById(activity, ResUtil.getStringId(activity, "mqaw_get_vcode_again"))));
    }


}
