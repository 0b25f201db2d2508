package com.cyvalio.sdk.adplug;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the ad plug-in that AdBridge loads by reflection (an ad network's SDK, which can't
 * be had here). It shows and reports nothing: it only notes each call, by the letter AdBridge looks
 * up, so a run or test can see which step reached it.
 */
public class Ad {
    private static final Ad INSTANCE = new Ad();
    public static final List<String> calls = new ArrayList<>();

    public static Ad getInstance() {
        return INSTANCE;
    }

    private static synchronized void note(String call) {
        calls.add(call);
    }

    public void a(Application application, String appId, boolean is3PartMode) { note("a:init"); }

    public void b(Activity activity, String adId, boolean isSwitch) { note("b:show"); }

    public void c(Activity activity, String pkg, boolean isSwitch) { note("c:banner"); }

    public void d(String eventId, String eventValue) { note("d:login"); }

    public void e(String key, String value) { note("e:register"); }

    public void f(String uid, String roleId, String roleName, String serverId, String serverName,
                  String vipLv, String balance, String extra) { note("f:role"); }

    public void g(String orderId, String productName, String productId, String userId, String callbackInfo,
                  String payChannel, String extra, int orderStatus, double orderAmount, int paymentType) { note("g:order"); }

    public void h() { note("h:destroy"); }

    public void i(Activity activity) { note("i:pause"); }

    public void j(Activity activity) { note("j:resume"); }

    public String l(Context context) { return ""; }
}
