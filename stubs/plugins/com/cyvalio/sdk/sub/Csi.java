package com.cyvalio.sdk.sub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.core.callback.EventCallback;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.enums.PayTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the channel sub-SDK (an app store's own login and billing SDK) that CsiBridge loads
 * by reflection when the host's manifest sets com.mqw.isplatform to "true". It has no account or
 * billing service behind it: its login screen signs in one channel account at once, and billing
 * answers unpaid unless a test's own call sets {@link #payAnswer}. Method names are the ones
 * CsiBridge looks up (b init, c logout, d exit, e account listener, f logout listener, g pay,
 * h role, i float window; onStart shows the channel's login); every call is noted in
 * {@link #calls}. Results come on the main thread, as a channel SDK's do.
 */
public class Csi {
    public static final int UNPAID = 0, PAID = 1;
    private static final Csi INSTANCE = new Csi();
    public static final List<String> calls = new ArrayList<>();
    /** Test control: the answer of the next pay only. */
    public static int payAnswer = UNPAID;

    private final Handler main = new Handler(Looper.getMainLooper());
    private LoginListener2 accountListener;
    private EventCallback logoutListener;

    public static Csi getInstance() {
        return INSTANCE;
    }

    private static synchronized void note(String call) {
        calls.add(call);
    }

    public PayTaskInfo pt() {
        return new PayTaskInfo(1);
    }

    public void b(Activity activity, final InitCallback callback) {
        note("b");
        main.post(() -> callback.onSuccess(""));
    }

    public void onStart(Activity activity) {
        note("onStart");
        String account = "csi_player1";
        final LoginResult result = new LoginResult();
        result.loginType = LoginType.HUA_WEI;
        result.account = account;
        result.openId = "open_" + account;
        result.token = "ct_" + System.currentTimeMillis();
        result.nickname = account;
        if (accountListener != null) {
            final LoginListener2 listener = accountListener;
            main.post(() -> listener.onSuccess(result));
        }
    }

    public void c(Activity activity) {
        note("c");
        if (logoutListener != null) {
            final EventCallback listener = logoutListener;
            main.post(listener::onSuccess);
        }
    }

    public void d(Activity activity) {
        note("d");
    }

    public void e(LoginListener2 listener) {
        note("e");
        accountListener = listener;
    }

    public void f(EventCallback listener) {
        note("f");
        logoutListener = listener;
    }

    public void g(Activity activity, String payId, String payName, SubOrderInfo order, SubRoleInfo role,
                  String orderId, String payUrl, String payToken, final PayCallback callback) {
        note("g:" + orderId);
        final boolean paid = payAnswer == PAID;
        payAnswer = UNPAID;
        final OrderInfo2 result = new OrderInfo2(orderId, order.getGoodsID());
        main.post(() -> {
            if (paid) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(result);
            }
        });
    }

    public void h(Activity activity, SubRoleInfo role, String bindPhone) {
        note("h:" + role.getGameRoleID());
    }

    public void i(Activity activity) {
        note("i");
    }

    public void onResume(Activity activity) {
        note("onResume");
    }

    public void onPause(Activity activity) {
        note("onPause");
    }

    public void onStop(Activity activity) {
        note("onStop");
    }

    public void onRestart(Activity activity) {
        note("onRestart");
    }

    public void onDestroy(Activity activity) {
        note("onDestroy");
    }
}
