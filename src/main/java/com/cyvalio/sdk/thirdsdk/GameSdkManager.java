/*
 * Connects a game to a cloud-game messaging channel: each game-side call (login check, logout,
 * role report, payment, store notice) becomes a JSON Message2 of one SdkMessageType sent through
 * OgCloudGameBridge, and replies arriving in messageCallback update cached state and fire the
 * registered login, logout and pay listeners. The singleton holds the shared state: the Activity
 * stored by attach, the session set from login replies and cleared by logout, and two flags read
 * from that session that switch debug toasts and the float ball. init registers messageCallback,
 * so nothing comes back until it has run. checkLogin and pay send a login request instead of
 * answering when no session is cached.
 */
package com.cyvalio.sdk.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.enums.SdkMessageType;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.bridge.OgCloudGameBridge;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.MessageCallback;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.message.DialogMessage;
import com.cyvalio.sdk.core.message.Message2;
import com.cyvalio.sdk.core.message.OrderData;
import com.cyvalio.sdk.core.message.ResultMessage;
import com.cyvalio.sdk.core.message.RoleEvent;
import com.cyvalio.sdk.core.message.SessionInfo;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.floatball.FloatBall;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.core.ui.ToastHelper;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkManager {
    /**
     * Created lazily by getInstance and never reset, so all state below lasts for the life of the
     * process.
     */
    private static GameSdkManager instance;
    /**
     * Set only by attach; the callbacks use it for toasts, dialogs and the float ball and skip
     * that UI while it is null.
     */
    private Activity currentActivity;
    private LoginType loginType;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private PayResultListener payListener;

    /**
     * Cached login session; non-null is what checkLogin and pay treat as logged in. It is replaced
     * by each login reply that carries a session and set to null by logout.
     */
    private SessionInfo session;
    private NoticeDialog noticeDialog;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * called getInstance; the callbacks post their toasts and dialogs here.
     */
    public Handler handler = new Handler();
    private static Class sdkClass;

    public static boolean debugEnabled;

    public static boolean floatBallEnabled;
    public static boolean sdkEnabled;
    public static boolean loginEnabled;
    private int loginCount = 0;

    private GameSdkManager() {
    }

    /**
     * Starts false and is recomputed from every accepted login reply, so no debug toast appears
     * before the first login reply arrives.
     */
    private boolean toastEnabled = false;

    /**
     * Remembers whether the last login reply asked for the float ball, so checkLogin can attach it
     * again on a later Activity; logout clears it.
     */
    private boolean floatBallShown = false;

    /**
     * Synchronized so that two threads making the first call still share one instance.
     */
    public static synchronized GameSdkManager getInstance() {
        if (null == instance) {
            instance = new GameSdkManager();
        }

        return instance;
    }

    public int getLoginCount() {
        return loginCount;
    }

    /**
     * Stores the Activity and starts the bridge for it. Both callbacks are empty, so the outcome
     * of this initialisation is not reported anywhere.
     */
    public void attach(Activity activity) {
        this.currentActivity = activity;
        OgCloudGameBridge.getInstance().initSdk(activity, "", new InitCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    /**
     * Starts the bridge at application level and reports the outcome back over the same bridge as
     * an init message: code 0 with the bridge's text on success, -1 with its text on failure.
     */
    public void init(Application application) {
        try {
            OgCloudGameBridge.getInstance().initApplication(application, "", new InitCallback() {

                @Override
                public void onSuccess(String s) {
                    Message2 message = new Message2();
                    message.setType(SdkMessageType.init);
                    ResultMessage resultMessage = new ResultMessage();
                    resultMessage.setCode(0);
                    resultMessage.setMessage(s);
                    message.setResult(resultMessage);
                    String json = message.toJson().toString();
                    OgCloudGameBridge.getInstance().sendMessage(json);
                }

                @Override
                public void onFailed(String s) {
                    Message2 message = new Message2();
                    message.setType(SdkMessageType.init);
                    ResultMessage resultMessage = new ResultMessage();
                    resultMessage.setCode(-1);
                    resultMessage.setMessage(s);
                    message.setResult(resultMessage);
                    String json = message.toJson().toString();
                    OgCloudGameBridge.getInstance().sendMessage(json);
                }

            });
            // Reached only if initApplication did not throw; if it does, the catch below skips
            // this line and no replies ever reach the listeners.
            OgCloudGameBridge.getInstance().setMessageCallback(messageCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * With a cached session this answers at once, calling loginListener with the stored data and
     * reattaching the float ball if the last login asked for it. Otherwise it sends a bare login
     * message, and the answer comes later through the login case in onMessage.
     */
    public void checkLogin(Activity activity) {

        if (null != session) {
            notifyLoginSuccess(session);
            if (toastEnabled) {
                ToastHelper.make(activity, "已登录，获取本地账号信息,userId = " + session.getUserId(), Toast.LENGTH_LONG).show();
            }
            if (floatBallShown) {
                FloatBall.getInstance(activity).attachToWindow();
            }
        } else {
            Message2 message = new Message2();
            message.setType(SdkMessageType.login);
            String json = message.toJson().toString();
            OgCloudGameBridge.getInstance().sendMessage(json);
            if (toastEnabled) {
                ToastHelper.make(activity, "未登录，请求登录" + json, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Clears the session and the float-ball flag and reports success to logoutListener straight
     * away, without waiting for any reply to the logout message. A null activity only skips hiding
     * the float ball.
     */
    public void logout(Activity activity) {
        Message2 message = new Message2();
        message.setType(SdkMessageType.logout);
        String json = message.toJson().toString();
        OgCloudGameBridge.getInstance().sendMessage(json);

        session = null;
        floatBallShown = false;
        if (activity != null) {
            FloatBall.getInstance(activity).hideFromWindow();
        }
        if (toastEnabled) {
            ToastHelper.make(activity, "请求登出" + json, Toast.LENGTH_LONG).show();
        }
        if (logoutListener != null) {
            logoutListener.onSuccess();
        }
    }

    /**
     * Builds and shows the dialog on the UI thread. Cancel just closes it; confirm closes it and
     * sends a jump_download message, with no reply handled here.
     */
    public void showNotice(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog noticeDialog = new LoadingDialog(activity, "");
                noticeDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        noticeDialog.cancel();
                    }
                });
                final LoadingDialog noticeDialogTmp = noticeDialog;
                noticeDialog.getEnsureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        noticeDialogTmp.cancel();
                        Message2 message = new Message2();
                        message.setType(SdkMessageType.jump_download);
                        String json = message.toJson().toString();
                        OgCloudGameBridge.getInstance().sendMessage(json);
                        if (toastEnabled) {
                            ToastHelper.make(activity, "跳转商店" + json, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                noticeDialog.show();
            }
        });
    }


    /**
     * Sends the role together with the caller's pointType in one RoleEvent; no listener is
     * involved and nothing checks for a session.
     */
    public void reportRole(Activity activity, RoleInfo roleInfo, String pointType) {
        Message2 message = new Message2();
        message.setType(SdkMessageType.role);
        message.setRole(new RoleEvent(roleInfo, pointType));
        String json = message.toJson().toString();
        OgCloudGameBridge.getInstance().sendMessage(json);
        if (toastEnabled) {
            ToastHelper.make(activity, "上报角色信息" + json, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The listener is stored before the session check, so a later pay_result or a failed send
     * reaches the listener of the most recent call. With no session only a login request goes out;
     * the order is not kept, and nothing resends it after login succeeds.
     */
    public void pay(OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener resultListener) {
        payListener = resultListener;
        if (session != null) {
            Message2 message = new Message2();
            message.setType(SdkMessageType.pay);
            OrderData orderData = new OrderData(orderInfo);
            // The role event is tagged with the point type "pay", unlike reportRole where the
            // caller chooses it.
            RoleEvent roleEvent = new RoleEvent(roleInfo, "pay");
            message.setOrder(orderData);
            message.setRole(roleEvent);
            String json = message.toJson().toString();
            OgCloudGameBridge.getInstance().sendMessage(json);
            if (toastEnabled) {
                ToastHelper.make(currentActivity, "请求付费，请求信息：" + json, Toast.LENGTH_LONG).show();
            }
        } else {

            if (toastEnabled) {
                ToastHelper.make(currentActivity, "充值未检测已登录账号，请求登录 ", Toast.LENGTH_LONG).show();
            }
            Message2 message = new Message2();
            message.setType(SdkMessageType.login);
            String json = message.toJson().toString();
            OgCloudGameBridge.getInstance().sendMessage(json);
        }
    }


    /**
     * Single handler for everything the bridge reports. UI work in it is posted through handler or
     * runOnUiThread rather than done inline.
     */
    public MessageCallback messageCallback = new MessageCallback() {
        @Override
        public void onSendError(String json, String errorMsg) {
            // The toast needs both an Activity and debug mode; the listener dispatch below runs
            // either way.
            if (currentActivity != null && toastEnabled) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.make(currentActivity, "sendMessageError：json=" + json + ",errorMsg=" + errorMsg,
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
            // An empty payload skips dispatch, so neither listener hears about that failure.
            if (!StringUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Message2 message = new Message2();
                    message.fromJson(jsonObject);
                    // A pay or login request that could not be sent is told to its listener.
                    if (message.getType() == SdkMessageType.pay && payListener != null) {
                        payListener.onFailed(errorMsg);
                    } else if (message.getType() == SdkMessageType.login && loginListener != null) {
                        loginListener.onFailed(errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMessage(final String json) {
            // Malformed JSON throws, is printed in the catch and dropped, so no listener is told.
            if (!StringUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final Message2 message = new Message2();
                    message.fromJson(jsonObject);

                    if (currentActivity != null && toastEnabled) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.make(currentActivity, "receiveMessageSuccess：json=" + json,
                                        Toast.LENGTH_LONG).show();

                            }
                        });
                    }

                    // Messages without a type are ignored, and types other than the four below
                    // fall to the empty default.
                    if (message.getType() != null) {
                        message.getSession();
                        SessionInfo messageSession;
                        switch (message.getType()) {
                            // Code 0 reports "success"; any other code passes the reply's message
                            // text to onFailed. A reply with no result calls neither method.
                            case pay_result:
                                if (message.getResult() != null) {
                                    if (message.getResult().getCode() == 0) {
                                        if (payListener != null) {
                                            payListener.onSuccess("success");
                                        }
                                    } else {
                                        if (payListener != null) {
                                            payListener.onFailed(message.getResult().getMessage());
                                        }
                                    }
                                }
                                break;
                            // A login request echoed back and a login result are handled
                            // identically.
                            case login:
                            case login_result:
                                // A reply without a session is ignored and the earlier session
                                // stays cached.
                                if ((messageSession = message.getSession()) != null) {
                                    session = messageSession;
                                    // The channel overwrites GlobalConfig.callbackUrl only when
                                    // non-empty, so an empty channel keeps whatever value was set
                                    // before.
                                    if (!StringUtils.isEmpty(session.getChannel())) {
                                        GlobalConfig.callbackUrl = session.getChannel();
                                    }

                                    // Only the exact string "1" turns toasts on; for example "0",
                                    // "true" or an empty value turns them off, and each login
                                    // reply decides again.
                                    if (!StringUtils.isEmpty(session.getExtraInfo())
                                            && session.getExtraInfo().equals("1")) {
                                        //调试模式，显示toast日志方便开发
                                        toastEnabled = true;
                                    } else {
                                        toastEnabled = false;
                                    }

                                    // Same rule as above: only the exact string "1" in the
                                    // signature field shows the float ball.
                                    if (!StringUtils.isEmpty(session.getSignature())
                                            && session.getSignature().equals("1")) {
                                        //展示浮球
                                        floatBallShown = true;
                                        // The flag stays true even when no Activity is set yet, so
                                        // a later checkLogin with the cached session can attach
                                        // the ball then.
                                        if (currentActivity != null) {
                                            currentActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FloatBall.getInstance(currentActivity).attachToWindow();
                                                }
                                            });
                                        }
                                    } else {
                                        floatBallShown = false;
                                    }

                                    // Every accepted login reply notifies the listener, including
                                    // repeated replies for the same user.
                                    notifyLoginSuccess(session);
                                }
                                break;
                            // The dialog fields are mapped as button to HTML body, text to title,
                            // style to cancel label and extra to confirm label. The dialog cannot
                            // be dismissed by back or outside touch, and neither button sends
                            // anything back.
                            case show_dialog:
                                if (currentActivity != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogMessage dialogMessage = message.getDialog();
                                            if (dialogMessage == null) {
                                                return;
                                            }
                                            String button = dialogMessage.button;
                                            String text = dialogMessage.text;
                                            String style = dialogMessage.style;
                                            String extra = dialogMessage.extra;

                                            // Defaults give way only to non-empty values; for
                                            // example style "Later" with an empty extra gives the
                                            // buttons "Later" and "确定".
                                            String cancelText = "取消";
                                            String sureText = "确定";
                                            if (!StringUtils.isEmpty(style)) {
                                                cancelText = style;
                                            }
                                            if (!StringUtils.isEmpty(extra)) {
                                                sureText = extra;
                                            }

                                            // The body is parsed as HTML, so markup in the button
                                            // field shows as styled text.
                                            Spanned contentString = Html.fromHtml(button);
                                            new MaterialDialog.Builder(currentActivity)
                                                    .content(contentString)
                                                    .title(text)
                                                    .positiveText(sureText)
                                                    .negativeText(cancelText)
                                                    .cancelable(false)
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {

                                                        }
                                                    })
                                                    .show();
                                        }
                                    });
                                }
                                break;
                            // Shows the button text as a long toast whether or not debug toasts
                            // are on; only a missing Activity or dialog stops it.
                            case toast_message:
                                if (currentActivity != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogMessage dialogMessage = message.getDialog();
                                            if (dialogMessage == null) {
                                                return;
                                            }
                                            String button = dialogMessage.button;
                                            ToastHelper.make(currentActivity,
                                                    button,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                                break;
                            default:
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDisconnect(String reason) {

        }

        // Only shows a debug toast; no state changes on connection.
        @Override
        public void onConnectSuccess() {
            Html.fromHtml("onConnectSuccess");
            if (currentActivity != null && toastEnabled) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.make(currentActivity, "onConnectSuccess", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    };


    /*******************
     * private method
     ***********************************/
    private void notifyLoginSuccess(SessionInfo sessionInfo) {
        UserInfo userInfo = new UserInfo(sessionInfo.getUserId(), sessionInfo.getUserAccount(),
                System.currentTimeMillis(), sessionInfo.getToken());
        if (loginListener != null) {
            loginListener.onSuccess(userInfo);
        }
    }
}
