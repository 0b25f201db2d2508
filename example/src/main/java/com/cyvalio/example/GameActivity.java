/*
 * Drives every SdkManager call from one screen. onCreate builds a scrolling column of buttons
 * under a log TextView and then asks for privacy consent. Only on agreement is the consent
 * recorded and startSdk run. startSdk initialises the SDK, and on success it registers the login
 * and logout listeners before calling login, so the first login result already has a listener.
 * Each button makes one SDK call with freshly built role, order or share data, and show appends
 * each result to the log. The Activity's lifecycle callbacks, new intents and activity results are
 * passed on to the SDK.
 */
package com.cyvalio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RealNameInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.ShareInfo;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;
import com.cyvalio.sdk.listener.ShareResultListener;

/**
 * The game's part, and no more: one Activity that calls each SdkManager API in the order the SDK
 * needs (privacy consent and its record, init, listeners, login; then role, pay, real-name info, channel type,
 * share, customer service, user centre, event, logout, exit from its menu) and forwards its
 * lifecycle. What the SDK answers is written to the screen's log.
 */
public class GameActivity extends Activity {

    /**
     * One SdkManager instance, fetched when the Activity is built and shared by every button,
     * listener and lifecycle hook below.
     */
    private final SdkManager sdk = SdkManager.getInstance();
    /**
     * Created in onCreate before any SDK call is made, so show never finds it null; it only grows,
     * one line per result.
     */
    private TextView log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        log = new TextView(this);
        menu.addView(log);
        // Calls login on every tap, separately from the automatic login that startSdk runs after a
        // successful init.
        button(menu, "Login", v -> sdk.login(this));
        // role() builds a new RoleInfo on every tap; the third argument is passed through as the
        // literal "enterServer".
        button(menu, "Role", v -> sdk.setGameRoleInfo(this, role(), "enterServer"));
        // Each tap builds a fresh order and role, so every tap carries its own order id; the pay
        // result is only logged.
        button(menu, "Pay", v -> sdk.pay(this, order(), role(), new PayResultListener() {
            @Override
            public void onSuccess(String msg) {
                show("pay success " + msg);
            }

            @Override
            public void onFailed(String msg) {
                show("pay failed " + msg);
            }
        }));
        // Only onSuccess is handled here, and the info is logged by string concatenation, that is,
        // through its toString.
        button(menu, "Real name", v -> sdk.realNameInfo(this, new RealNameInfoListener() {
            @Override
            public void onSuccess(RealNameInfo info) {
                show("real name " + info);
            }
        }));
        // getChannelType answers synchronously, so its value is logged at once without a listener.
        button(menu, "Channel", v -> show("channel " + sdk.getChannelType()));
        button(menu, "Share", v -> sdk.share(this, share(), new ShareResultListener() {
            @Override
            public void onClick() {
                show("share sent");
            }

            @Override
            public void onSuccess() {
                show("share success");
            }

            @Override
            public void onCancel() {
                show("share cancelled");
            }
        }));
        button(menu, "Service", v -> sdk.openCustomerService(this));
        button(menu, "User centre", v -> sdk.openUserManagementCenter(this));
        // The event data is a JSON text written by hand, here an object whose lv is 10.
        button(menu, "Event", v -> sdk.onEvent(this, "level_up", "{\"lv\":10}"));
        button(menu, "Logout", v -> sdk.logout(this));
        // The SDK's exit is called first, then finish closes this Activity, which in turn sends
        // onDestroy to the SDK.
        button(menu, "Exit", v -> {
            sdk.exit(this);
            finish();
        });
        ScrollView screen = new ScrollView(this);
        screen.addView(menu);
        setContentView(screen);

        // Consent comes before anything else: no init, no listener and no automatic login happen
        // until onAgree, and onExit closes the Activity instead.
        sdk.agreePrivacy(this, new PrivacyListener() {
            @Override
            public void onAgree() {
                show("privacy agreed");
                // Consent is recorded as true before startSdk, so the SDK already holds it when
                // init runs.
                sdk.userAgreePrivate(GameActivity.this, true);
                startSdk();
            }

            @Override
            public void onExit() {
                show("privacy refused");
                finish();
            }
        });
    }

    private void startSdk() {
        // Listeners are set only inside onSuccess, so a failed init leaves no login or logout
        // listener and skips the automatic login.
        sdk.init(this, new InitSdkListener() {
            @Override
            public void onSuccess() {
                show("init success");
                // Registered before the login call below, so the login result has a listener to
                // reach.
                sdk.setLoginListener(new LoginListener() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        show("login " + userInfo.getUserName());
                    }

                    @Override
                    public void onFailed(String msg) {
                        show("login failed " + msg);
                    }
                });
                sdk.setLogoutListener(new LogoutListener() {
                    @Override
                    public void onSuccess() {
                        show("logout");
                    }

                    @Override
                    public void onFailed(String msg) {
                        show("logout failed " + msg);
                    }
                });
                // Last step of the start sequence; it runs only after init has succeeded and both
                // listeners are set.
                sdk.login(GameActivity.this);
            }

            @Override
            public void onFailed(String msg) {
                show("init failed " + msg);
            }
        });
    }

    /**
     * Buttons are appended under the log in call order, which is the order they are listed in
     * onCreate.
     */
    private void button(LinearLayout menu, String text, View.OnClickListener action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(action);
        menu.addView(button);
    }

    /**
     * Adds one line to the log; every SDK result reaches the screen through here.
     */
    private void show(String line) {
        log.append(line + "\n");
    }

    private RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("Ann");
        role.setServerID("s1");
        role.setServerName("East");
        role.setGameRoleLevel("10");
        role.setVipLevel("0");
        return role;
    }

    private OrderInfo order() {
        OrderInfo order = new OrderInfo();
        // The order id is "cp" plus the current time in ms, so a tap at 12345 ms gives "cp12345".
        order.setCpOrderID("cp" + System.currentTimeMillis());
        order.setGoodsID("g1");
        order.setGoodsName("Gem");
        order.setCount(1);
        order.setAmount(6.0);
        order.setCallBackInfo("x");
        return order;
    }

    private ShareInfo share() {
        ShareInfo info = new ShareInfo();
        info.setType("2");
        info.setUrl("https://example.org/game");
        info.setTitle("My game");
        info.setContent("Come and play");
        info.setImgPath("R.drawable.mqaw_dragon_img"); // the link's thumbnail
        return info;
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook runs the Activity's own step first and then forwards the same event
        // to the SDK.
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // Here the order is reversed: the SDK is told before the Activity's own teardown runs.
        sdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new Intent alone; this SDK call takes no Activity.
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on, whatever its request code, after the Activity's own handling.
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }
}
