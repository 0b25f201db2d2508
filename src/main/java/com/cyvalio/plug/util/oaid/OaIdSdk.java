/*
 * Reads the device OAID through whichever vendor loader reports support, checked in the order 26,
 * 25, 13, and reports success or an OAIDError to one listener. init wraps that listener in an
 * OaIdCallback. Every outcome, including the case where no loader is supported, ends in deliver,
 * which chooses the thread the listener runs on.
 */
package com.cyvalio.plug.util.oaid;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvalio.plug.util.oaid.core.loader.OaIdSdk13Loader;
import com.cyvalio.plug.util.oaid.core.loader.OaIdSdk25Loader;
import com.cyvalio.plug.util.oaid.core.loader.OaIdSdk26Loader;
import com.cyvalio.plug.util.oaid.core.text.StringUtil;

/**
 * OAID 入口：按新到旧（26、25、13）选第一个可用的厂商 SDK 加载器取 OAID。
 * 没有任何加载器可用时（包内没有厂商 OAID 库），通过监听返回 "unsupported"。
 */
public class OaIdSdk {

    /** 加载器的结果回调，oaid 为 null 表示这次没有取到 */
    public interface OaIdCallback {
        void onResult(String oaid);
    }

    public interface OaIdInitListener {
        void onSuccess(String oaid);

        void onFailure(OAIDError error);
    }

    /**
     * Created lazily under the class lock by getInstance and never replaced.
     */
    private static OaIdSdk instance;

    public static synchronized OaIdSdk getInstance() {
        if (instance == null) {
            instance = new OaIdSdk();
        }
        return instance;
    }

    /** Application 启动时预先查找各版本的厂商 SDK 类 */
    public void onCreate(Application application) {
        findLoaders();
    }

    private static void findLoaders() {
        OaIdSdk26Loader.getInstance();
        OaIdSdk25Loader.getInstance();
        OaIdSdk13Loader.getInstance();
    }

    /**
     * @param onMainThread 为 true 时在主线程回调 listener
     */
    public void init(Context context, final OaIdInitListener listener, final boolean onMainThread) {
        OaIdCallback callback = new OaIdCallback() {
            @Override
            public void onResult(final String oaid) {
                // An oaid that StringUtil.isNotEmpty rejects becomes a NO_RESULT failure; any
                // other value is passed on as a success.
                deliver(listener, onMainThread, StringUtil.isNotEmpty(oaid) ? oaid : null,
                        new OAIDError(OAIDError.NO_RESULT, "no oaid"));
            }
        };
        // init looks the loaders up itself, so it does not depend on onCreate having run first.
        findLoaders();
        // Only the first supported loader is used; a later one is never tried, even if the chosen
        // one returns nothing.
        if (OaIdSdk26Loader.isSupported()) {
            OaIdSdk26Loader.getInstance().init(context, callback);
        } else if (OaIdSdk25Loader.isSupported()) {
            OaIdSdk25Loader.init(context, callback);
        } else if (OaIdSdk13Loader.isSupported()) {
            OaIdSdk13Loader.init(context, callback);
        } else {
            deliver(listener, onMainThread, null, new OAIDError(OAIDError.UNSUPPORTED, "unsupported"));
        }
    }

    private static void deliver(final OaIdInitListener listener, boolean onMainThread, final String oaid,
                                final OAIDError error) {
        // Without a listener the result is dropped.
        if (listener == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // A non-null oaid means success, and the error the caller always builds is then
                // ignored.
                if (oaid != null) {
                    listener.onSuccess(oaid);
                } else {
                    listener.onFailure(error);
                }
            }
        };
        // Posts to the main looper only when asked to and not already on the main thread;
        // otherwise the listener runs at once on the calling thread.
        if (onMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }
}
