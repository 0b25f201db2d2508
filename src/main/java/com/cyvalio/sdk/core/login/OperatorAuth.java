/*
 * Routes one-tap phone-number login to one of three SDK paths and, for the first path, builds the
 * custom authorization screens itself. initSdk has to run first. It stores the gateway app id, the
 * screen width in dp, the top padding and the navigation-bar height in OperatorConstants, then
 * reports the carrier code read from MobileAuthHelper. The other public methods branch on the
 * string in OperatorConstants.operator ("CM", "CU" or "CT"), which this class reads but never
 * assigns. For "CM", requestLogin or preLogin stores a token handler in LoginState.tokenHandler,
 * and openFullPageLogin and openPopupLogin later reuse it; the "CU" and "CT" paths hand off to
 * LoginTokenHelper, CtLoginManager and CtLoginPopup, whose static flags and popup window this
 * class also sets and clears.
 */
package com.cyvalio.sdk.core.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.synoZa.sdk.operator_mut.synoZaLoginActivity;
import com.cyvalio.sdk.aar.R;
import com.cyvalio.sdk.core.login2.LoginState;
import com.cyvalio.sdk.core.login2.LoginTokenHelper;
import com.cyvalio.sdk.core.login2.MobileAuthListener;
import com.cyvalio.sdk.core.login2.OpenSynoZaLoginRunnable;
import com.cyvalio.sdk.core.login2.OpenSynoZaLoginRunnableB;
import com.cyvalio.sdk.core.login2.PreLoginCallback;
import com.cyvalio.sdk.core.login2.PreLoginListener;
import com.cyvalio.sdk.core.login2.TokenCallBack;
import com.cyvalio.sdk.core.login2.TokenCallback;
import com.cyvalio.sdk.core.login2.VerifyNumberCallBack;
import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.callback.ResultListener2;
import com.cyvalio.sdk.core.callback.TextListenerHolder;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.listener.FullPageAuthLoginListener;
import com.cyvalio.sdk.core.listener.FullPageBackClickListener;
import com.cyvalio.sdk.core.listener.FullPageCheckBoxListener;
import com.cyvalio.sdk.core.listener.FullPageCheckedChangeListener;
import com.cyvalio.sdk.core.listener.FullPageLoginClickListener;
import com.cyvalio.sdk.core.listener.FullPageSwitchClickListener;
import com.cyvalio.sdk.core.listener.PopupAuthLoginListener;
import com.cyvalio.sdk.core.listener.PopupBackClickListener;
import com.cyvalio.sdk.core.listener.PopupCheckBoxListener;
import com.cyvalio.sdk.core.listener.PopupLoginClickListener;
import com.cyvalio.sdk.core.listener.PopupSwitchClickListener;
import com.cyvalio.sdk.core.mobileauth.MobileAuthHelper;
import com.cyvalio.sdk.core.style.Style;
import com.cyvalio.sdk.core.style.ViewStyle;
import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.core.util2.ScreenUtil;
import com.sdk.base.api.ToolUtils;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import org.json.JSONException;
import org.json.JSONObject;

import dradetix.ui.CtLoginManager;
import dradetix.ui.CtLoginPopup;

/**
 * Every member is static, so state such as screenWidth and the cached helper is shared by all
 * callers in the process.
 */
public class OperatorAuth {
    /**
     * Reassigned from MobileAuthHelper.getInstance on each call to initSdk, getOperatorType and
     * isCellularNetwork; the login methods fetch the instance again instead of reading this field.
     */
    private static MobileAuthHelper operatorInfoProvider; // 移动包
    /**
     * Screen width in dp, written only by initSdk. openFullPageLogin subtracts the login button
     * margins from it, so without a prior initSdk it is 0 and the button width comes out negative.
     */
    public static int screenWidth;
    public static String sdkVersion = "V1.2.5";
    /**
     * Boxed flag that starts false and is changed only through setEnabled.
     */
    public static Boolean enabled = false;

    /**
     * A null argument leaves the current value in place, so this setter never makes enabled null.
     */
    public static void setEnabled(Boolean value) {
        if (value != null) {
            enabled = value;
        }
    }

    //初始化
    public static void initSdk(Context context, String gwappId, String gwappKey) {
        // Precondition: context must be an Activity, because it is cast below and its window
        // manager is queried; any other Context fails with ClassCastException. The gateway app id
        // is stored before anything else, so it is set even if a later step throws.
        OperatorConstants.gatewayAppId = gwappId;
        //获取屏幕的宽度，单位dp
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Width in dp, truncated toward zero. For example, 1080 px at density 3.0 gives 360, and
        // 1080 px at density 2.75 gives 392 (392.7 with the fraction dropped).
        int width = (int) (metrics.widthPixels / metrics.density);
        Activity activity = (Activity) context;

        //获取应用程序实际高度
        Point point = new Point();
        //获取原始屏幕的高度
        Point point2 = new Point();
        // getSize gives the area the app can use and getRealSize gives the whole display. When the
        // two are equal, no navigation bar is taking height away.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        activity.getWindowManager().getDefaultDisplay().getRealSize(point2);
        // Stays false on the equal-size path, so that path always ends with navigationBarHeight
        // reset to 0.
        boolean isTrue = false;
        if (point2.equals(point)) { //屏幕未被虚拟按键遮挡
            // Only topPadding is written on this path; appHeight and realHeight keep whatever
            // values they already held.
            OperatorConstants.topPadding = JsonBodyEncoder.getStatusBarHeight(activity);
        } else { //屏幕被虚拟按键遮挡
            //获取应用程序实际高度
            OperatorConstants.appHeight = point.y;
            //获取原始屏幕的高度
            OperatorConstants.realHeight = point2.y;
            //获取导航栏高度值
            int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // Bar height in px, looked up from the platform dimen "navigation_bar_height". It is
            // stored now and may be cleared again further down.
            int navigationBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            OperatorConstants.navigationBarHeight = navigationBarHeight;
            // Example: app height 2200, bar 140, real height 2340. The sum matches exactly, so the
            // bar counts as shown and the status bar height becomes the padding.
            if (point.y + navigationBarHeight == point2.y) { //系统导航栏未被隐藏
                OperatorConstants.topPadding = JsonBodyEncoder.getStatusBarHeight(activity);
            } else { //系统导航栏被隐藏
                // Example: app 2250, bar 130, real 2340. Then 2380 exceeds 2340, so the padding is
                // the plain gap of 90. With app 2200 instead, 2330 does not exceed 2340, and the
                // padding is 2340 - 2200 - 130 = 10.
                if (OperatorConstants.appHeight + navigationBarHeight > OperatorConstants.realHeight) {
                    OperatorConstants.topPadding = OperatorConstants.realHeight - OperatorConstants.appHeight;
                } else {
                    OperatorConstants.topPadding = OperatorConstants.realHeight - OperatorConstants.appHeight - navigationBarHeight;
                }
            }

            //判断是否存在虚拟按键
            int heightY = point.y;
            int resourceId1 = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            heightY += activity.getResources().getDimensionPixelSize(resourceId1);
            // The bar height is kept only when the real height covers the app height plus the bar.
            // With app 2250, bar 130 and real 2340, the check fails (2340 < 2380) and the height
            // is zeroed below.
            if (point2.y >= heightY) {
                isTrue = true;
            }
        }
        if (isTrue == false) {//隐藏
            OperatorConstants.navigationBarHeight = 0;
        }
        screenWidth = width;

        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, the stack trace is printed and appVersion keeps its
            // previous value.
            OperatorConstants.appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // Manufacturer and model are joined with no separator between them.
            OperatorConstants.deviceModel = Build.MANUFACTURER + Build.MODEL;
            OperatorConstants.osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            OperatorConstants.deviceModel = null;
            OperatorConstants.osVersion = null;
        }

        operatorInfoProvider = MobileAuthHelper.getInstance(context);
        // The returned JSON is read for its "operatortype" string; "1", "2" and "3" map to CM, CU
        // and CT, which are both reported and stored in detectedOperator.
        JSONObject jsonObjectDX = operatorInfoProvider.getNetworkType(context);
        String operatorType = null;
        JSONObject checkJsonObj = null;
        try {
            operatorType = jsonObjectDX.getString("operatortype");
            if (operatorType.equals("1")) {
                EventReporter.reportInit(context, gwappId, "CM", gwappKey);
                OperatorConstants.detectedOperator = "CM";
            } else if (operatorType.equals("2")) {
                EventReporter.reportInit(context, gwappId, "CU", gwappKey);
                OperatorConstants.detectedOperator = "CU";
            } else if (operatorType.equals("3")) {
                EventReporter.reportInit(context, gwappId, "CT", gwappKey);
                OperatorConstants.detectedOperator = "CT";
            } else {
                // Any other value is reported as "UN", and detectedOperator is left as it was. The
                // listener held by TextListenerHolder then receives a JSON text with code
                // 01000001.
                EventReporter.report("未知的运营商类型,", "UN", "init-operator-android", "未获取到运营商类型");
                checkJsonObj = new JSONObject();
                checkJsonObj.put("code", "01000001");
                checkJsonObj.put("msg", "未知的运营商类型");
                // getListener()'s result is used without a null check, so a listener has to be
                // registered before initSdk meets an unknown carrier.
                TextListenerHolder.getInstance().getListener().onText(checkJsonObj.toString());
            }
        } catch (JSONException e) {
            // A missing "operatortype" key ends up here: nothing is reported and detectedOperator
            // stays unchanged.
            e.printStackTrace();
        }

    }

    //获取网络运营商类型
    public static JSONObject getOperatorType(Context context) {
        // Returns a new object holding only "operatorType", set to CM, CU, CT or UN from the same
        // network-type JSON that initSdk reads. Unlike initSdk it writes no OperatorConstants
        // field. If the key is missing, the JSONException is swallowed and an empty object comes
        // back.
        JSONObject mjsonObj = new JSONObject();
        operatorInfoProvider = MobileAuthHelper.getInstance(context);
        JSONObject jsonObjectDX = operatorInfoProvider.getNetworkType(context);
        String operatorType = null;
        try {
            operatorType = jsonObjectDX.getString("operatortype");
            if (operatorType.equals("1")) {
                mjsonObj.put("operatorType", "CM");
            } else if (operatorType.equals("2")) {
                mjsonObj.put("operatorType", "CU");
            } else if (operatorType.equals("3")) {
                mjsonObj.put("operatorType", "CT");
            } else {
                mjsonObj.put("operatorType", "UN");
                EventReporter.report("未知的运营商类型,", "UN", "operator-android", "未获取到运营商类型");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mjsonObj;
    }

    //检测是否是移动网络
    public static Boolean isCellularNetwork(Context context) {
        // True only when "networktype" is the string "1" or "3"; any other value, or a missing
        // key, gives false. The boxed result is never null on these paths.
        operatorInfoProvider = MobileAuthHelper.getInstance(context);
        JSONObject jsonObjectDX = operatorInfoProvider.getNetworkType(context);
        String networktype = null;
        Boolean isYdOrMobile = false;
        try {
            networktype = jsonObjectDX.getString("networktype");
            if (networktype.equals("1") || networktype.equals("3")) {
                isYdOrMobile = true;
            } else {
                isYdOrMobile = false;
            }
        } catch (JSONException e) {
            isYdOrMobile = false;
            e.printStackTrace();
        }
        return isYdOrMobile;
    }

    /**
     * Starts login for the carrier in OperatorConstants.operator. timeout is in seconds for CM and
     * CT, which multiply it by 1000 (5 becomes 5000 ms), while CU passes it unchanged. An operator
     * value matching none of the three does nothing, and statusHandler is never called.
     */
    public static void requestLogin(Context context, ResultCallback statusHandler, int timeout) {
        if (OperatorConstants.operator.equals("CM")) {
            MobileAuthHelper.getInstance(context).setOverTime(timeout * 1000);
            // Stored in LoginState so that openFullPageLogin and openPopupLogin can later pass
            // this same handler to loginAuth.
            LoginState.tokenHandler = new TokenCallBack(statusHandler);
            MobileAuthHelper.getInstance(context).mobileAuth(OperatorConstants.appId, OperatorConstants.appKey, LoginState.tokenHandler, 1111);
            // The cache is cleared straight after mobileAuth is issued, within the same call.
            MobileAuthHelper.getInstance(context).clearCache();
        } else if (OperatorConstants.operator.equals("CU")) {
            UiOauthManager.getInstance(context).login(timeout, new PreLoginCallback(statusHandler, context));

        } else if (OperatorConstants.operator.equals("CT")) {
            // The flag is set before the pre-login request, so while it stays true, later calls
            // skip CT pre-login entirely and statusHandler is not called.
            if(!CtLoginManager.agreementChecked) {
                CtLoginManager.agreementChecked = true;
                // Only the third setting follows the caller's timeout; the first two are fixed.
                CtSetting settings = new CtSetting(5000, 5000, timeout * 1000);
                CtAuth.getInstance().requestPreLogin(settings, new PreLoginListener(statusHandler));
            }
        }
    }

    /**
     * Uses the same carrier dispatch as requestLogin, but each path passes phoneNumber into its
     * callback along with authHandler. The CM branch calls getPhoneInfo instead of mobileAuth and
     * clears no cache.
     */
    public static void preLogin(Context context, String phoneNumber, ResultListener2 authHandler, int timeout) {
        if (OperatorConstants.operator.equals("CM")) {
            MobileAuthHelper.getInstance(context).setOverTime(timeout * 1000);
            // Overwrites any handler stored by requestLogin, so a later openFullPageLogin or
            // openPopupLogin uses this TokenCallback.
            LoginState.tokenHandler = new TokenCallback(phoneNumber, authHandler);
            MobileAuthHelper.getInstance(context).getPhoneInfo(OperatorConstants.appId, OperatorConstants.appKey, LoginState.tokenHandler, -1);
        } else if (OperatorConstants.operator.equals("CU")) {
            // CU goes through OauthManager here, not the UiOauthManager that requestLogin uses.
            OauthManager.getInstance(context).getAuthoriseCode(timeout, new VerifyNumberCallBack(phoneNumber, authHandler, context));
        } else if (OperatorConstants.operator.equals("CT")) {
            // Shares the CtLoginManager.agreementChecked guard with requestLogin, so once either
            // method has set it, neither issues another CT pre-login.
            if(!CtLoginManager.agreementChecked) {
                CtLoginManager.agreementChecked = true;
                CtSetting settings = new CtSetting(5000, 5000, timeout * 1000);
                CtAuth.getInstance().requestPreLogin(settings, new MobileAuthListener(phoneNumber, authHandler));
            }
        }
    }

    /**
     * CM closes the page through the helper's quitAuthActivity. CU and CT run the same two steps:
     * finish the static synoZaLoginActivity instance, and dismiss the CtLoginPopup window if it is
     * showing. Each reference is set to null afterwards, so a repeat call finds nothing to close.
     */
    public static void closeLoginPage(Context context) {
        if (OperatorConstants.operator.equals("CM")) {
            MobileAuthHelper provider = MobileAuthHelper.getInstance(context);
            provider.quitAuthActivity();
        } else if (OperatorConstants.operator.equals("CU")) {
            if (synoZaLoginActivity.instance != null){
                AppCompatActivity activity = synoZaLoginActivity.instance;
                activity.finish();
                synoZaLoginActivity.instance = null;
            }
            // A popup that exists but is not showing keeps its reference; only a shown popup is
            // dismissed and cleared.
            if (CtLoginPopup.popupWindow != null && CtLoginPopup.popupWindow.isShowing()) {
                CtLoginPopup.popupWindow.dismiss();
                CtLoginPopup.popupWindow = null;
            }
        } else if (OperatorConstants.operator.equals("CT")) {
            if (synoZaLoginActivity.instance != null){
                AppCompatActivity activity = synoZaLoginActivity.instance;
                activity.finish();
                synoZaLoginActivity.instance = null;
            }
            if (CtLoginPopup.popupWindow != null && CtLoginPopup.popupWindow.isShowing()) {
                CtLoginPopup.popupWindow.dismiss();
                CtLoginPopup.popupWindow = null;
            }
        }
    }

    /**
     * CM clears the helper's cache and CU calls ToolUtils.clearCache; CT and unknown operator
     * values make no call.
     */
    public static void clearCache(Context context) {
        if (OperatorConstants.operator.equals("CM")) {
            MobileAuthHelper provider = MobileAuthHelper.getInstance(context);
            provider.clearCache();
        } else if (OperatorConstants.operator.equals("CU")) {
            ToolUtils.clearCache(context);
        } else if (OperatorConstants.operator.equals("CT")) {

        }
    }

    /**
     * Shows the full-screen authorization page, with timesOut in seconds. A null viewStyle returns
     * at once; otherwise the instance is not read again, since every setting comes from static
     * ViewStyle fields. For CM the page is assembled here from inflated layouts and handed to
     * MobileAuthHelper; CU and CT open their own screens on the main thread and wait for a token
     * through callback.
     */
    public static void openFullPageLogin(Context context, ViewStyle viewStyle, ResultCallback callback, int timesOut) {
        if (viewStyle == null) {
            return;
        }
        if (OperatorConstants.operator.equals("CM")) {
            MobileAuthHelper.getInstance(context).setOverTime(timesOut * 1000);
            // The callback is parked in LoginState.pendingCallback, while loginAuth below receives
            // LoginState.tokenHandler, the handler last stored by requestLogin or preLogin.
            LoginState.pendingCallback = callback;
            MobileAuthHelper provider = MobileAuthHelper.getInstance(context);

            // Top padding in px, or 0 when ViewStyle.immersive is false. It pads the root and is
            // added to offsets below. For example, 72 px at density 3 becomes 24 dp for the number
            // and button offsets.
            int visibility = ViewStyle.immersive ? OperatorConstants.topPadding : 0;
            // Root of the custom content. Children are added in order, so later ones draw on top
            // of earlier ones.
            RelativeLayout relativeLayout = new RelativeLayout(context);

            // The padding is applied to the root, so children placed at ALIGN_PARENT_TOP, such as
            // the navigator, are laid out below the padded strip.
            relativeLayout.setPadding(0, visibility, 0, 0);
            // A null agreement name blanks both the name and the URL, so a URL set without its
            // name is dropped. The four pairs are shared static fields in JsonBodyEncoder and are
            // read back for setPrivacyAlignment.
            if (ViewStyle.firstAgreementName != null) {
                JsonBodyEncoder.clauseName1 = ViewStyle.firstAgreementName;//隐私
                JsonBodyEncoder.clauseUrl1 = ViewStyle.firstAgreementUrl;//隐私
            } else {
                JsonBodyEncoder.clauseName1 = "";//隐私
                JsonBodyEncoder.clauseUrl1 = "";//隐私
            }
            if (ViewStyle.secondAgreementName != null) {
                JsonBodyEncoder.clauseName2 = ViewStyle.secondAgreementName;//隐私
                JsonBodyEncoder.clauseUrl2 = ViewStyle.secondAgreementUrl;//隐私
            } else {
                JsonBodyEncoder.clauseName2 = "";//隐私
                JsonBodyEncoder.clauseUrl2 = "";//隐私
            }
            if (ViewStyle.thirdAgreementName != null) {
                JsonBodyEncoder.clauseName3 = ViewStyle.thirdAgreementName;//隐私
                JsonBodyEncoder.clauseUrl3 = ViewStyle.thirdAgreementUrl;//隐私
            } else {
                JsonBodyEncoder.clauseName3 = "";//隐私
                JsonBodyEncoder.clauseUrl3 = "";//隐私
            }
            if (ViewStyle.fourthAgreementName != null) {
                JsonBodyEncoder.clauseName4 = ViewStyle.fourthAgreementName;//隐私
                JsonBodyEncoder.clauseUrl4 = ViewStyle.fourthAgreementUrl;//隐私
            } else {
                JsonBodyEncoder.clauseName4 = "";//隐私
                JsonBodyEncoder.clauseUrl4 = "";//隐私
            }
            relativeLayout.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, ViewStyle.pageBackground));
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(relParams);

            RelativeLayout navigator = null;
            ImageView iconIv = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent, so layout params are set by hand below before the view
            // is added to the root.
            navigator = (RelativeLayout) inflater.inflate(R.layout.custom_navigator, null);
            navigator.setBackgroundColor(ViewStyle.navBackgroundColor);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params1.topMargin = 0;
            params1.height = ScreenUtil.dpToPx(context, ViewStyle.navHeight);
            navigator.setLayoutParams(params1);
            relativeLayout.addView(navigator);
            iconIv = navigator.findViewById(R.id.custom_nav_iv);
            RelativeLayout.LayoutParams params_iv = (RelativeLayout.LayoutParams) iconIv.getLayoutParams();
            params_iv.width = ScreenUtil.dpToPx(context, ViewStyle.navIconWidth);
            params_iv.height = ScreenUtil.dpToPx(context, ViewStyle.navIconHeight);
            params_iv.setMargins(ScreenUtil.dpToPx(context, ViewStyle.navIconLeftMargin), 0, 0, 0);

            // Without a nav icon image the icon is set to GONE, which also removes the back-click
            // target attached below.
            if (ViewStyle.navIconImage != null) {
                iconIv.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, ViewStyle.navIconImage));
            } else {
                iconIv.setVisibility(View.GONE);
            }
            if (ViewStyle.navIconScaleType != null) {
                iconIv.setScaleType(ViewStyle.navIconScaleType);
            }
            TextView titleTv = navigator.findViewById(R.id.custom_nav_title);
            if (ViewStyle.navTitleBold) {
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            titleTv.setTextSize(ViewStyle.navTitleTextSize);
            titleTv.setTypeface(ViewStyle.navTitleTypeface);
            titleTv.setText(ViewStyle.navTitle);
            titleTv.setTextColor(ViewStyle.navTitleColor);
            // The back icon gets FullPageBackClickListener; the popup path uses
            // PopupBackClickListener instead.
            iconIv.setOnClickListener(new FullPageBackClickListener(context));
            //slogan
            RelativeLayout slogan = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ideal_slogan, null);
            RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A left margin of 0 means centred horizontally; any non-zero value pins the slogan
            // from the left instead. The top margin is converted from dp in both cases.
            if (ViewStyle.sloganLeftMargin != 0) {
                pa.setMargins(ScreenUtil.dpToPx(context, ViewStyle.sloganLeftMargin), ScreenUtil.dpToPx(context, ViewStyle.sloganTopMargin), 0, ViewStyle.sloganMarginBottom);
            } else {
                pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
                pa.setMargins(ScreenUtil.dpToPx(context, 0), ScreenUtil.dpToPx(context, ViewStyle.sloganTopMargin), 0, ViewStyle.sloganMarginBottom);
            }
            slogan.setLayoutParams(pa);
            relativeLayout.addView(slogan);

            TextView contentView = new TextView(context);
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(para);
            // The slogan text follows detectedOperator from initSdk, not operator; for any other
            // value the TextView stays blank.
            if (OperatorConstants.detectedOperator.equals("CM")) {
                contentView.setText("中国移动提供认证服务");
            } else if (OperatorConstants.detectedOperator.equals("CU")) {
                contentView.setText("中国联通提供认证服务");
            } else if (OperatorConstants.detectedOperator.equals("CT")) {
                contentView.setText("天翼账号提供认证服务");
            }
            if (ViewStyle.sloganBold) {
                contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            contentView.setTypeface(ViewStyle.sloganTypeface);
            contentView.setTextColor(ViewStyle.sloganTextColor);
            contentView.setTextSize(ViewStyle.sloganTextSize);
            slogan.addView(contentView);

            //logo
            RelativeLayout logo = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ideal_logo, null);
            RelativeLayout.LayoutParams paLogo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Same rule as the slogan: a left margin of 0 centres the logo container.
            if (ViewStyle.logoLeftMargin != 0) {
                paLogo.setMargins(ScreenUtil.dpToPx(context, ViewStyle.logoLeftMargin), ScreenUtil.dpToPx(context, ViewStyle.logoTopMargin), 0, ViewStyle.logoBottomMargin);
            } else {
                paLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
                paLogo.setMargins(ScreenUtil.dpToPx(context, 0), ScreenUtil.dpToPx(context, ViewStyle.logoTopMargin), 0, ViewStyle.logoBottomMargin);
            }
            logo.setLayoutParams(paLogo);
            relativeLayout.addView(logo);

            ImageView logoIv = new ImageView(context);
            RelativeLayout.LayoutParams paLogoIv = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(context, ViewStyle.logoWidth), ScreenUtil.dpToPx(context, ViewStyle.logoHeight));
            logoIv.setLayoutParams(paLogoIv);
            // With no logo image, this path leaves an empty but visible ImageView of logoWidth by
            // logoHeight; the popup path hides it instead.
            if (ViewStyle.logoImage != null) {
                logoIv.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, ViewStyle.logoImage));
            }
            if (ViewStyle.logoScaleType != null) {
                logoIv.setScaleType(ViewStyle.logoScaleType);
            }
            logo.addView(logoIv);
            //btn
            RelativeLayout btn = (RelativeLayout) inflater.inflate(R.layout.ideal_other_login, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // With switchTopMargin 0 the switch row sits at the bottom, lifted by
            // switchBottomMargin in dp plus the px top padding; otherwise it is placed from the top.
            if (ViewStyle.switchTopMargin == 0) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Example: switchBottomMargin 30 dp at density 3 is 90 px; adding 72 px of padding
                // gives a bottom margin of 162 px.
                params.setMargins(0, 0, 0, ScreenUtil.dpToPx(context, ViewStyle.switchBottomMargin) + visibility);
            } else {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.topMargin = ScreenUtil.dpToPx(context, ViewStyle.switchTopMargin);
            }
            btn.setLayoutParams(params);
            relativeLayout.addView(btn);
            TextView switchTv = (TextView) btn.findViewById(R.id.switchTv);
            switchTv.setTypeface(ViewStyle.switchTypeface);
            switchTv.setText(ViewStyle.switchText);
            switchTv.setTextColor(ViewStyle.switchTextColor);
            switchTv.setTextSize(ViewStyle.switchTextSize);
            switchTv.setOnClickListener(new FullPageSwitchClickListener(context));
            // The app's callback receives the assembled root before setAuthContentView hands it to
            // the builder. onStateChanged then reports the initial privacyChecked value.
            ViewStyle.getCallback().onAttach(context, relativeLayout);
            if (ViewStyle.privacyChecked == true) {
                ViewStyle.getCallback().onStateChanged(context, true);
            } else {
                ViewStyle.getCallback().onStateChanged(context, false);
            }

            AuthThemeBuilder uiConfigBuilder = new AuthThemeBuilder();
            uiConfigBuilder.setStatusBar(ViewStyle.statusBarColor, ViewStyle.lightStatusBar);
            //自定义布局添加对应的控件后，要为其设置点击事件以及其他操作
            uiConfigBuilder.setAuthContentView(relativeLayout);
            uiConfigBuilder.setClauseLayoutResId(R.layout.page_navigator, "custom_page_iv");
            // Offsets passed to the builder are in dp. The number field and button offsets get the
            // immersive padding converted back to dp, and the button width is screenWidth minus
            // both margins (360 - 30 - 30 = 300). The privacy sentence is: prefix, clause 1, first
            // separator, clause 2, second separator, then clauses 3 and 4 with no separator
            // between them, a fixed $$ marker and the suffix. Clauses blanked above simply drop
            // out of it.
            uiConfigBuilder
                    .setNavColor(ViewStyle.defaultGravity)
                    .setNavTextColor(ViewStyle.agreementTitleColor)
                    .setNumberColor(ViewStyle.numberTextColor)
                    .setNumberSize(ViewStyle.numberTextSize)
                    .setNumFieldOffsetY(ViewStyle.numberTopMargin + ScreenUtil.pxToDp(context, visibility))
                    .setOffsetX(ViewStyle.numberLeftMargin)
                    .setLogBtnText(ViewStyle.loginButtonText, ViewStyle.loginButtonTextColor, ViewStyle.loginButtonTextSize, ViewStyle.loginButtonTextBold)
                    .setLogBtnImgPath(ViewStyle.loginButtonBackground)
                    .setLogBtnOffsetY(ViewStyle.loginButtonTopMargin + ScreenUtil.pxToDp(context, visibility))
                    .setLogBtn(screenWidth - ViewStyle.loginButtonLeftMargin - ViewStyle.loginButtonRightMargin, ViewStyle.loginButtonHeight)
                    .setLogBtnMargin(ViewStyle.loginButtonLeftMargin, ViewStyle.loginButtonRightMargin)
                    .setCheckTipText("")
                    .setAuthLoginListener(new FullPageAuthLoginListener())
                    .setCheckBoxListener(new FullPageCheckBoxListener())
                    .setLoginClickListener(new FullPageLoginClickListener(context))
                    .setCheckedChangeListener(new FullPageCheckedChangeListener())
                    .setCheckBoxImgPath(ViewStyle.checkBoxCheckedImage, ViewStyle.checkBoxUncheckedImage, ViewStyle.checkBoxWidth, ViewStyle.checkBoxHeight)
                    .setPrivacyState(ViewStyle.privacyChecked)
                    .setPrivacyAlignment(ViewStyle.privacyPrefix + JsonBodyEncoder.clauseName1 + ViewStyle.firstSeparator + JsonBodyEncoder.clauseName2 + ViewStyle.secondSeparator + JsonBodyEncoder.clauseName3 + JsonBodyEncoder.clauseName4 + "$$运营商条款$$" + ViewStyle.privacySuffix, JsonBodyEncoder.clauseName1, JsonBodyEncoder.clauseUrl1, JsonBodyEncoder.clauseName2, JsonBodyEncoder.clauseUrl2, JsonBodyEncoder.clauseName3, JsonBodyEncoder.clauseUrl3, JsonBodyEncoder.clauseName4, JsonBodyEncoder.clauseUrl4)
                    .setPrivacyText(ViewStyle.privacyTextSize, ViewStyle.privacyTextColor, ViewStyle.agreementColor, false, false)
                    .setPrivacyMargin(ViewStyle.privacyLeftMargin, ViewStyle.privacyRightMargin).setOffsetX(0).setLanguageType(0).setPrivacyBookSymbol(ViewStyle.privacyWithBrackets).setAuthPageActIn(ViewStyle.authPageInAnim, "alpha_exit").setAuthPageActOut("alpha_exit", ViewStyle.authPageOutAnim);
            // When ViewStyle.immersive is true the root already carries the top padding, so system
            // window fitting is turned off.
            if (ViewStyle.immersive) {
                uiConfigBuilder.setFitsSystemWindows(false);
            } else {
                uiConfigBuilder.setFitsSystemWindows(true);
            }
            // maxTextLength only chooses the boolean that goes with a null animation into
            // setPrivacyAnimation.
            if (ViewStyle.maxTextLength) {
                uiConfigBuilder.setPrivacyAnimation(null, true);
            } else {
                uiConfigBuilder.setPrivacyAnimation(null, false);
            }

            // A non-zero privacyBottomMargin anchors the privacy text from the bottom and takes
            // priority over privacyTopMargin. When immersive, the navigation bar height in dp is
            // added: 20 plus 126 px at density 3 (42 dp) gives 62.
            if (ViewStyle.privacyBottomMargin != 0) {
                uiConfigBuilder.setPrivacyOffsetYBottom(ViewStyle.immersive ? ViewStyle.privacyBottomMargin + ScreenUtil.pxToDp(context, OperatorConstants.navigationBarHeight) : ViewStyle.privacyBottomMargin);
            } else {
                uiConfigBuilder.setPrivacyOffsetY(ViewStyle.privacyTopMargin);
            }
            uiConfigBuilder.build();
            //调用sdk授权页接口在custom类型下添加额外的点击事件、参数
            provider.setAuthThemeConfig(uiConfigBuilder.build());
            // The token is delivered to LoginState.tokenHandler, whichever handler requestLogin or
            // preLogin last stored there.
            MobileAuthHelper.getInstance(context).loginAuth(OperatorConstants.appId, OperatorConstants.appKey, LoginState.tokenHandler, 3333);

        } else if (OperatorConstants.operator.equals("CU")) {
            // Posting to the main looper lets the caller be on any thread. When called on the main
            // thread, the runnable runs only after this method returns, so requestLoginToken below
            // starts first.
            new Handler(Looper.getMainLooper()).post(new OpenSynoZaLoginRunnable(context));
            // loginEnabled is set before the token request, here and in the CU popup path.
            LoginTokenHelper.loginEnabled = true;
            LoginTokenHelper.requestLoginToken(callback,timesOut);
        } else if (OperatorConstants.operator.equals("CT")) {
            boolean agreementChecked = CtLoginManager.agreementChecked;
            // CT opens its page through OpenSynoZaLoginRunnableB on the main thread, and
            // directResult is set before handleLoginResult receives callback and the timeout.
            new Handler(Looper.getMainLooper()).post(new OpenSynoZaLoginRunnableB(context));
            CtLoginManager.directResult = true;
            CtLoginManager.handleLoginResult(callback,timesOut);
        }
    }

    /**
     * Dialog counterpart of openFullPageLogin; after the null check on dialogStyle it reads only
     * static Style fields. Differences from the full page: no immersive padding, an optional
     * rounded card image, a logo view hidden when no image is set, a window sized by dialogWidth
     * and dialogHeight, fixed popup animations, and the loginDialog theme. CU and CT show
     * CtLoginPopup instead of an activity.
     */
    public static void openPopupLogin(Context context, Style dialogStyle, ResultCallback callback, int timesOut) {
        if (dialogStyle == null) {
            return;
        }
        if (OperatorConstants.operator.equals("CM")) {
            MobileAuthHelper.getInstance(context).setOverTime(timesOut * 1000);

            //登录界面弹窗
            LoginState.pendingCallback = callback;
            MobileAuthHelper provider = MobileAuthHelper.getInstance(context);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // Applies the same blanking rule and writes the same JsonBodyEncoder clause fields as
            // the full page, so whichever page was opened last determines them.
            if (Style.firstAgreementName != null) {
                JsonBodyEncoder.clauseName1 = Style.firstAgreementName;//隐私
                JsonBodyEncoder.clauseUrl1 = Style.firstAgreementUrl;//隐私
            } else {
                JsonBodyEncoder.clauseName1 = "";//隐私
                JsonBodyEncoder.clauseUrl1 = "";//隐私
            }
            if (Style.secondAgreementName != null) {
                JsonBodyEncoder.clauseName2 = Style.secondAgreementName;//隐私
                JsonBodyEncoder.clauseUrl2 = Style.secondAgreementUrl;//隐私
            } else {
                JsonBodyEncoder.clauseName2 = "";//隐私
                JsonBodyEncoder.clauseUrl2 = "";//隐私
            }
            if (Style.thirdAgreementName != null) {
                JsonBodyEncoder.clauseName3 = Style.thirdAgreementName;//隐私
                JsonBodyEncoder.clauseUrl3 = Style.thirdAgreementUrl;//隐私
            } else {
                JsonBodyEncoder.clauseName3 = "";//隐私
                JsonBodyEncoder.clauseUrl3 = "";//隐私
            }
            if (Style.fourthAgreementName != null) {
                JsonBodyEncoder.clauseName4 = Style.fourthAgreementName;//隐私
                JsonBodyEncoder.clauseUrl4 = Style.fourthAgreementUrl;//隐私
            } else {
                JsonBodyEncoder.clauseName4 = "";//隐私
                JsonBodyEncoder.clauseUrl4 = "";//隐私
            }
            relativeLayout.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, Style.dialogBackground));
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            relativeLayout.setLayoutParams(relParams);

            //判断是否开启圆角
            if (Style.cardImage != null) {
                CardView cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.cardview, null);
                cardView.setRadius(Style.cardRadius);
                ImageView iv = cardView.findViewById(R.id.src_bg);
                iv.setImageResource(JsonBodyEncoder.getDrawableId(context, Style.cardImage));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                relativeLayout.addView(cardView);
            }

            RelativeLayout navigator = null;
            ImageView iconIv = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            navigator = (RelativeLayout) inflater.inflate(R.layout.custom_navigator, null);
            navigator.setBackgroundColor(Style.navBackgroundColor);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params1.topMargin = 0;
            params1.height = ScreenUtil.dpToPx(context, Style.navHeight);
            navigator.setLayoutParams(params1);
            relativeLayout.addView(navigator);
            iconIv = navigator.findViewById(R.id.custom_nav_iv);
            RelativeLayout.LayoutParams params_iv = (RelativeLayout.LayoutParams) iconIv.getLayoutParams();
            params_iv.width = ScreenUtil.dpToPx(context, Style.navIconWidth);
            params_iv.height = ScreenUtil.dpToPx(context, Style.navIconHeight);
            params_iv.setMargins(ScreenUtil.dpToPx(context, Style.navIconLeftMargin), 0, 0, 0);

            //判断是否开启关闭按钮
            if (Style.navIconImage != null) {
                iconIv.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, Style.navIconImage));
            } else {
                iconIv.setVisibility(View.GONE);
            }
            if (Style.navIconScaleType != null) {
                iconIv.setScaleType(Style.navIconScaleType);
            }
            TextView titleTv = navigator.findViewById(R.id.custom_nav_title);
            if (Style.navTitleBold) {
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            titleTv.setTextSize(Style.navTitleTextSize);
            titleTv.setTypeface(Style.navTitleTypeface);
            titleTv.setText(Style.navTitle);
            titleTv.setTextColor(Style.navTitleColor);
            iconIv.setOnClickListener(new PopupBackClickListener(context));
            RelativeLayout slogan = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ideal_slogan, null);
            RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (Style.sloganLeftMargin != 0) {
                pa.setMargins(ScreenUtil.dpToPx(context, Style.sloganLeftMargin), ScreenUtil.dpToPx(context, Style.sloganTopMargin), 0, Style.sloganMarginBottom);
            } else {
                pa.addRule(RelativeLayout.CENTER_HORIZONTAL);
                pa.setMargins(ScreenUtil.dpToPx(context, 0), ScreenUtil.dpToPx(context, Style.sloganTopMargin), 0, Style.sloganMarginBottom);
            }
            slogan.setLayoutParams(pa);
            relativeLayout.addView(slogan);

            TextView contentView = new TextView(context);
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(para);
            if (OperatorConstants.detectedOperator.equals("CM")) {
                contentView.setText("中国移动提供认证服务");
            } else if (OperatorConstants.detectedOperator.equals("CU")) {
                contentView.setText("中国联通提供认证服务");
            } else if (OperatorConstants.detectedOperator.equals("CT")) {
                contentView.setText("天翼账号提供认证服务");
            }
            if (Style.sloganBold) {
                contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            contentView.setTypeface(Style.sloganTypeface);
            contentView.setTextColor(Style.sloganTextColor);
            contentView.setTextSize(Style.sloganTextSize);
            slogan.addView(contentView);

            //logo
            RelativeLayout logo = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ideal_logo, null);
            RelativeLayout.LayoutParams paLogo = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (Style.logoLeftMargin != 0) {
                paLogo.setMargins(ScreenUtil.dpToPx(context, Style.logoLeftMargin), ScreenUtil.dpToPx(context, Style.logoTopMargin), 0, Style.logoBottomMargin);
            } else {
                paLogo.addRule(RelativeLayout.CENTER_HORIZONTAL);
                paLogo.setMargins(ScreenUtil.dpToPx(context, 0), ScreenUtil.dpToPx(context, Style.logoTopMargin), 0, Style.logoBottomMargin);
            }
            logo.setLayoutParams(paLogo);
            relativeLayout.addView(logo);

            ImageView logoIv = new ImageView(context);
            RelativeLayout.LayoutParams paLogoIv = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(context, Style.logoWidth), ScreenUtil.dpToPx(context, Style.logoHeight));
            logoIv.setLayoutParams(paLogoIv);
            if (Style.logoImage != null) {
                logoIv.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, Style.logoImage));
            } else {
                // Unlike the full page, a missing logo image hides the view entirely.
                logoIv.setVisibility(View.GONE);
            }
            if (Style.logoScaleType != null) {
                logoIv.setScaleType(Style.logoScaleType);
            }
            logo.addView(logoIv);

            //btn
            RelativeLayout btn = (RelativeLayout) inflater.inflate(R.layout.ideal_other_login, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (Style.switchTopMargin == 0) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Unlike the full page, no top padding is added to this bottom margin.
                params.setMargins(0, 0, 0, ScreenUtil.dpToPx(context, Style.switchBottomMargin));
            } else {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.topMargin = ScreenUtil.dpToPx(context, Style.switchTopMargin);
            }
            btn.setLayoutParams(params);
            relativeLayout.addView(btn);
            TextView switchTv = (TextView) btn.findViewById(R.id.switchTv);
            switchTv.setTypeface(Style.switchTypeface);
            switchTv.setText(Style.switchText);
            switchTv.setTextColor(Style.switchTextColor);
            switchTv.setTextSize(Style.switchTextSize);
            switchTv.setOnClickListener(new PopupSwitchClickListener(context));
            // Here onStateChanged is called before onAttach, the reverse of the full-page order.
            if (Style.privacyChecked == true) {
                Style.getConfig().onStateChanged(context, true);
            } else {
                Style.getConfig().onStateChanged(context, false);
            }
            Style.getConfig().onAttach(context, relativeLayout);

            AuthThemeBuilder uiConfigBuilder = new AuthThemeBuilder();
            //自定义布局添加对应的控件后，要为其设置点击事件以及其他操作
            uiConfigBuilder.setStatusBar(Style.statusBarColor, Style.lightStatusBar).setAuthContentView(relativeLayout);
            uiConfigBuilder.setClauseLayoutResId(R.layout.page_navigator, "custom_page_iv");
            // The button width is based on dialogWidth rather than screenWidth, e.g. 300 - 20 - 20
            // = 260. The number and button offsets carry no padding correction, and the privacy
            // sentence is built the same way as on the full page.
            uiConfigBuilder
                    .setNavColor(Style.textGravity)
                    .setNavTextColor(Style.agreementTitleColor)
                    .setNumberColor(Style.numberTextColor)
                    .setNumberSize(Style.numberTextSize)
                    .setNumFieldOffsetY(Style.numberTopMargin)
                    .setOffsetX(Style.numberLeftMargin)
                    .setLogBtnText(Style.loginButtonText, Style.loginButtonTextColor, Style.loginButtonTextSize, Style.loginButtonTextBold)
                    .setLogBtnImgPath(Style.loginButtonBackground)
                    .setLogBtnOffsetY(Style.loginButtonTopMargin)
                    .setLogBtn(Style.dialogWidth - Style.loginButtonRightMargin - Style.loginButtonLeftMargin, Style.loginButtonHeight)
                    .setLogBtnMargin(Style.loginButtonLeftMargin, Style.loginButtonRightMargin)
                    .setCheckTipText("")
                    .setAuthLoginListener(new PopupAuthLoginListener())
                    .setCheckBoxListener(new PopupCheckBoxListener())
                    .setLoginClickListener(new PopupLoginClickListener(context))
                    .setPrivacyBookSymbol(false)
                    .setCheckBoxImgPath(Style.checkBoxCheckedImage, Style.checkBoxUncheckedImage, Style.checkBoxWidth, Style.checkBoxHeight)
                    .setPrivacyState(Style.privacyChecked)
                    .setPrivacyAlignment(Style.privacyPrefix + JsonBodyEncoder.clauseName1 + Style.firstSeparator + JsonBodyEncoder.clauseName2 + Style.secondSeparator + JsonBodyEncoder.clauseName3 + JsonBodyEncoder.clauseName4 + "$$运营商条款$$" + Style.privacySuffix, JsonBodyEncoder.clauseName1, JsonBodyEncoder.clauseUrl1, JsonBodyEncoder.clauseName2, JsonBodyEncoder.clauseUrl2, JsonBodyEncoder.clauseName3, JsonBodyEncoder.clauseUrl3, JsonBodyEncoder.clauseName4, JsonBodyEncoder.clauseUrl4)
                    .setPrivacyText(Style.privacyTextSize, Style.privacyTextColor, Style.agreementColor, false, false)
                    .setPrivacyMargin(Style.privacyLeftMargin, Style.privacyRightMargin).setOffsetX(0).setLanguageType(0).setPrivacyBookSymbol(Style.privacyWithBrackets)
                    .setAuthPageActIn("in_activity_popu", "in_activity_popu")
                    .setAuthPageActOut("out_activity_popu", "out_activity_popu")
                    .setThemeId(R.style.loginDialog);

            // At the bottom, the window grows by the navigation bar height in dp: a dialogHeight
            // of 300 plus 126 px at density 3 (42 dp) gives 342. If initSdk zeroed the bar height,
            // nothing is added.
            if (Style.dialogAtBottom) {
                uiConfigBuilder.setWindowBottom(1);//模式
                uiConfigBuilder.setAuthPageWindowMode(Style.dialogWidth, Style.dialogHeight + ScreenUtil.pxToDp(context, OperatorConstants.navigationBarHeight));
            } else {
                uiConfigBuilder.setWindowBottom(0);//模式
                uiConfigBuilder.setAuthPageWindowMode(Style.dialogWidth, Style.dialogHeight);
            }

            // privacyAnimationEnabled only chooses the boolean; Style.privacyAnimation is passed
            // in both branches.
            if (Style.privacyAnimationEnabled) {
                uiConfigBuilder.setPrivacyAnimation(Style.privacyAnimation, true);
            } else {
                uiConfigBuilder.setPrivacyAnimation(Style.privacyAnimation, false);
            }
            // The bottom offset takes priority when non-zero, with no navigation bar adjustment on
            // this path.
            if (Style.privacyBottomMargin != 0) {
                uiConfigBuilder.setPrivacyOffsetYBottom(Style.privacyBottomMargin);
            } else {
                uiConfigBuilder.setPrivacyOffsetY(Style.privacyTopMargin);
            }
            //调用sdk授权页接口在custom类型下添加额外的点击事件、参数
            provider.setAuthThemeConfig(uiConfigBuilder.build());
            // Uses the same request code and handler as the full-page path, so the token again
            // goes to the handler last stored in LoginState.tokenHandler.
            MobileAuthHelper.getInstance(context).loginAuth(OperatorConstants.appId, OperatorConstants.appKey, LoginState.tokenHandler, 3333);

        } else if (OperatorConstants.operator.equals("CU")) {
            // The popup is shown only if none exists or the existing one is hidden, so repeated
            // calls do not stack windows.
            if (CtLoginPopup.popupWindow == null || !CtLoginPopup.popupWindow.isShowing()) {
                CtLoginPopup.showLoginPopup(context);
            }
            LoginTokenHelper.loginEnabled = true;
            LoginTokenHelper.requestLoginToken(callback,timesOut);
        } else if (OperatorConstants.operator.equals("CT")) {
            boolean agreementChecked = CtLoginManager.agreementChecked;
            if (CtLoginPopup.popupWindow == null || !CtLoginPopup.popupWindow.isShowing()) {
                CtLoginPopup.showLoginPopup(context);
            }
            // CT uses the same popup check, then sets directResult before handing callback and the
            // timeout to CtLoginManager.
            CtLoginManager.directResult = true;
            CtLoginManager.handleLoginResult(callback,timesOut);
        }
    }

}
