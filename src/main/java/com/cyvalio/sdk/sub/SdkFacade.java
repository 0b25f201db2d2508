/*
 * Exposes the SDK to the game as a singleton facade that forwards lifecycle, init, login, logout,
 * role, toolbar and pay calls to CsiBridge, LoginSessionManager and PayManager. Along the way it
 * adapts the game's listener types to the core callback types. init stores the activity that the
 * login success path later hands to LoginSessionManager, so init is expected to run before a login
 * can complete. login and logout hand their callbacks to the bridge through its setter methods.
 */
package com.cyvalio.sdk.sub;

import android.app.Activity;

import com.cyvalio.sdk.core.bridge.CsiBridge;
import com.cyvalio.sdk.core.callback.EventCallback;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.enums.SdkChannel;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.state.BrandSelector;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;

public class SdkFacade {

    private static SdkFacade instance;

    /**
     * Set by init and read by the login success callback; it is null until init runs.
     */
    private Activity activity;

    private SdkFacade() {
    }

    /**
     * Each lifecycle method below only forwards to the CsiBridge singleton with the same activity.
     */
    public void onStart(Activity activity) {
        CsiBridge.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        CsiBridge.getInstance().onRestart(activity);
    }

    public void onResume(Activity activity) {
        CsiBridge.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        CsiBridge.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        CsiBridge.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        CsiBridge.getInstance().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        CsiBridge.getInstance().onBackPressed(activity);
    }

    /**
     * Lazily created under the class lock; because the constructor is private, this is the only
     * way to obtain the facade.
     */
    public static synchronized SdkFacade getInstance() {
        if (null == instance) {
            instance = new SdkFacade();
        }
        return instance;
    }

    public void init(Activity activity, final InitSdkListener initListener) {
        this.activity = activity;
        // Adapts the core InitCallback to the game's listener. The success string is dropped
        // because InitSdkListener.onSuccess takes no argument, and with a null listener both
        // outcomes are ignored.
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onFailed(String errMsg) {
                if (initListener != null) {
                    initListener.onFailed(errMsg);
                }
            }

            @Override
            public void onSuccess(String payToken) {
                if (initListener != null) {
                    initListener.onSuccess();
                }
            }
        };
        CsiBridge.getInstance().init(activity,initCallback);
    }




    public void login(final LoginListener loginListener) {
        // The game listener is stored in LoginSessionManager before the bridge callback is
        // registered; the success path below never calls loginListener itself.
        LoginSessionManager.getInstance().setLoginListener(loginListener);
        LoginListener2 loginCallback = new LoginListener2() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A null loginType maps to code 0 in ThirdUserInfo, while the raw enum, possibly
                // null, is still passed to LoginSessionManager.init.
                int loginType = 0;
                if(loginResult.loginType != null){
                    loginType = loginResult.loginType.getCode();
                }
                ThirdUserInfo thirdUserInfo = new ThirdUserInfo(loginType,loginResult.openId,loginResult.nickname,loginResult.avatar,loginResult.token,loginResult.account,loginResult.sessionKey,loginResult.extra);
                // The brand that BrandSelector reports at the moment of login is passed along with
                // the session data.
                SdkChannel sdkChannel = BrandSelector.getInstance().getBrand();

                LoginSessionManager.getInstance().init(activity, loginResult.account,loginResult.loginType,loginResult.openId,thirdUserInfo,sdkChannel);
            }

            @Override
            public void onFailed(String errMsg) {
                if (loginListener != null) {
                    loginListener.onFailed(errMsg);
                }
            }

            // Errors and failures both reach the game as onFailed with the same message.
            @Override
            public void onError(String errMsg) {
                if (loginListener != null) {
                    loginListener.onFailed(errMsg);
                }
            }
        };

        CsiBridge.getInstance().setLoginListener(loginCallback);
    }

    public void logout(final LogoutListener logoutListener) {
        // Maps the bridge's exit callback onto the game's logout listener; with a null listener
        // both outcomes are ignored.
        EventCallback eventCallback = new EventCallback() {
            @Override
            public void onFailed(String errMsg) {
                if (logoutListener != null) {
                    logoutListener.onFailed(errMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (logoutListener != null) {
                    logoutListener.onSuccess();
                }
            }
        };

        CsiBridge.getInstance().setExitListener(eventCallback);
    }

    /**
     * @param roleInfo 用户角色信息
     */
    public void submitRoleInfo(Activity activity, RoleInfo roleInfo, String loginMethod) {
        // The bound phone is read from Session for this activity and passed to the bridge together
        // with the role info.
        final String bindPhone = Session.getBindPhone(activity);
        CsiBridge.getInstance().submitRoleInfo(activity,roleInfo,bindPhone);
    }

    /**
     * 显示平台快捷条目
     */
    public void showToolbar(Activity activity) {
        CsiBridge.getInstance().showFloatWindow(activity);
    }

    /**
     * @param orderInfo 订单信息
     * @param roleInfo  用户角色信息
     */
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener payResultListener) {
        // The pay type comes from CsiBridge.getPt() at call time and is handed to PayManager
        // together with the order, the role and the result listener.
        PayManager.getInstance().startPay(activity, orderInfo, roleInfo, CsiBridge.getInstance().getPt(), payResultListener);
    }
}
