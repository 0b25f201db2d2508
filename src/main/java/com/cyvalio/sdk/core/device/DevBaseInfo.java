/*
 * Gathers device, app, channel and consent attributes once, in the constructor, and toJson then
 * sends them under short letter keys. fromJson does nothing. MAC, network name and Android ID are
 * read only when agreement is stored or GlobalConfig.initialized is true. Otherwise those fields
 * stay null, and JSONObject.put drops their keys. The nested Flags class holds static bits that
 * any code can change, and their OR is captured as devEnv when each instance is built.
 */
package com.cyvalio.sdk.core.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.config2.StorageKeys;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.core.util.MacUtils;
import com.cyvalio.sdk.core.util.NetworkUtils;
import com.cyvalio.sdk.core.util.SignatureUtils;
import com.cyvalio.sdk.core.util.UniqueIdUtils;
import com.cyvalio.sdk.sub.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DevBaseInfo implements JsonInfo {
    private final String tag = "DevBase";
    private final String keyA = "a";
    private final String keyB = "b";
    private final String keyC = "c";
    private final String keyD = "d";
    private final String keyE = "e";
    private final String keyF = "f";
    private final String keyG = "g";
    private final String keyH = "h";
    private final String keyI = "i";
    private final String keyJ = "j";
    private final String keyK = "k";
    private final String keyL = "l";
    private final String keyN = "n";
    private final String keyO = "o";
    private final String keyP = "p";
    private final String keyQ = "q";
    private final String keyS = "s";
    private final String keyW = "w";
    private final String keyX = "x";
    private final String keyY = "y";
    private final String keyZ = "z";
    private final String keyAb = "ab";
    private final String keyAc = "ac";
    private final String keyAd = "ad";
    private final String keyAe = "ae";
    private final String keyAf = "af";
    private final String keyAg = "ag";
    private final String keyAh = "ah";
    private final String keyAi = "ai";
    private final String keyAj = "aj";


    /**
     * flagA is left out of combine(), and flagB and flagC default to 0. With the defaults,
     * combine() returns 4|8|16|32|64|128|256|512|1024|2048 = 4092.
     */
    public static class Flags {
        public static int flagA = 1;
        public static int flagB;
        public static int flagC;
        public static int flagD = 4;
        public static int flagE = 8;
        public static int flagF = 16;
        public static int flagG = 32;
        public static int flagH = 64;
        public static int flagI = 128;
        public static int flagJ = 256;
        public static int flagK = 512;
        public static int flagL = 1024;
        public static int flagM = 2048;
        /** Pay channel switches (ChannelCodes) and the pay list's orientation (PayListView); 0 when unset. */
        public static int channel10Switch;
        public static int channel11Switch;
        public static int channel13Switch;
        public static int channel14Switch;
        public static int channel20Switch;
        public static int channel21Switch;
        public static int channel22And23Switch;
        public static int orientation;

        public static int combine() {
            return flagB | flagC | flagD | flagE | flagF | flagG | flagH | flagI | flagJ | flagK | flagL | flagM;
        }
    }

    /* 第一次设备唯一标识 */
    private String firstDevInfo;
    private String imei;
    /* 游戏版本名称 */
    private String gameVerName;
    /* 游戏版本编号 */
    private int gameVerCode;
    /* 游戏名称 */
    private String gameName;
    /* 渠道id */
    private String channelId;
    private String channelInfo;
    /* 应用包名 */
    private String packageName;
    /* SDK版本 */
    private int sdkVersion;
    /* 设备参数 */
    private String deviceParams;
    /* 当前imsi */
    private String currentImsi;
    private String iccId;
    private String mac;
    private String phoneModel;
    private String os;
    private String networkInfo;
    private int devEnv;
    /**
     * Nothing in this class assigns this field, so key "s" always carries Integer.MIN_VALUE.
     */
    private int hasPhoneRadio = Integer.MIN_VALUE;
    private String productId;
    private String androidId;
    //OAID
    private String oaId;
    private String appIdentifier;

    // 游戏APK对应的签名
    private String appSignature;

    private String orderId;
    private String productCode;
    private String channelPlatform;
    private String extraInfo;
    /**
     * Sent under key "ah" as "1" when agreement is stored, and as "0" otherwise.
     */
    private String agreementFlag = "0";

    /**
     * Neither extraInfo nor extraInfoAlt is assigned here, so both stay null and keys "ae" and
     * "ag" are left out of the JSON.
     */
    private String extraInfoAlt;

    private String uniqueInfo;


    /**
     * Agreement counts as given when a value other than the refusal "0" is stored under
     * StorageKeys.agreementKey; agreementFlag then goes out as "1".
     */
    public DevBaseInfo(Context context) {
        // agree mirrors agreementFlag as an int, and it gates the MAC, network and Android ID
        // reads further down.
        int agree = 0;
        String agreeKey = SdkBaseInfo.getString(context, StorageKeys.agreementKey);
        if(!StringUtils.isEmpty(agreeKey) && !agreeKey.equals("0")){
            agreementFlag = "1";
            agree = 1;
        }
        // "dev_id_uuid" is the storage key that GameLoginResp writes when the server returns a
        // uuid, so a later instance picks up that id.
        firstDevInfo = SdkBaseInfo.getString(context, "dev_id_uuid");
        // No code here reads IMSI, IMEI or ICCID from the device, so these checks only turn the
        // null defaults into "". The JSON then carries empty strings rather than dropping the
        // keys.
        if (currentImsi == null || currentImsi.equals("")) {
            currentImsi = "";
        }
        if (imei == null || imei.equals("")) {
            imei = "";
        }
        if (firstDevInfo == null || firstDevInfo.equals("")) {
            firstDevInfo = "";
        }
        if (iccId == null || iccId.equals("")) {
            iccId = "";
        }

        packageName = context.getPackageName();
        if (packageName == null || packageName.equals("")) {
            packageName = "";
        }
        sdkVersion = SdkBaseInfo.currentId;
        PackageManager packageManager = context.getPackageManager();
        // If the package cannot be found, version name, version code and label fall back to "", 0
        // and "".
        try {
            PackageInfo pi = packageManager.getPackageInfo(context.getPackageName(), 0);
            gameVerName = pi.versionName;
            gameVerCode = pi.versionCode;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            gameName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            gameVerName = "";
            gameVerCode = 0;
            gameName = "";
        }
        if (gameVerName == null || "".equals(gameVerName)) {
            gameVerName = "";
        }

        // The project id, app id and app key are trimmed before use. channelInfo is not trimmed.
        channelId = AppInfoUtils.getProjectId(context).trim();
        channelInfo = ChannelManager.getInstance().getChannelInfo(context);
        productId = AppInfoUtils.getAppId(context).trim();
        appIdentifier = AppInfoUtils.getAppKey(context);
        appIdentifier = appIdentifier.trim();
        phoneModel = Build.MODEL;
        if (phoneModel == null || "".equals(phoneModel)) {
            phoneModel = "";
        }
        os = "Android_" + Build.VERSION.RELEASE;

        // A consent stored earlier, or a previously initialized SDK, allows the MAC and network
        // reads. Without either, networkInfo stays null and key "e" is omitted.
        if (agree == 1 || GlobalConfig.initialized == true) {
            mac = MacUtils.getMacAddress(context);

            networkInfo = NetworkUtils.getNetworkName(context);
            // A null network name becomes "unknown". When Wi-Fi is connected, the name gets a
            // "wifi_" prefix, so a network called "home" is sent as "wifi_home".
            if (networkInfo == null) {
                networkInfo = "unknown";
            } else {
                if (NetworkUtils.isWifiConnected(context)) {
                    networkInfo = "wifi" + "_" + networkInfo;
                }
            }
        }

        if (mac == null || "".equals(mac)) {
            mac = "";
        }

        // deviceParams is "" whenever mac is empty. Otherwise it is encodeString(mac + imei), and
        // because imei is always "" here, that is the encoding of the MAC alone.
        if (mac == null || "".equals(mac)) {
            deviceParams = "";
        } else if (imei == null && "".equals(imei)) {
            deviceParams = "";
        } else {
            deviceParams = AppInfoUtils.encodeString(mac + imei);
        }
        // devEnv is a snapshot of the Flags bits at construction. Changing a flag later does not
        // change instances that already exist.
        devEnv = Flags.combine();
        try {
            // Any exception is swallowed and androidId remains null, which drops key "x" from the
            // JSON.
            if (agree == 1 || GlobalConfig.initialized == true) {
                androidId = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // ignore
        }
        oaId = SdkBaseInfo.getString(context, "oaId");
        // appSignature holds the app's SHA1 signing digest as computed by SignatureUtils.
        appSignature = SignatureUtils.getSignature(context,context.getPackageName(),"SHA1");
        uniqueInfo = UniqueIdUtils.getUniqueInfo(context);
        // orderId, productCode and channelPlatform are copied from global config at construction,
        // so later changes there are not reflected in this instance.
        orderId = GlobalConfig.orderId;
        productCode = GlobalConfig.productId;
        channelPlatform = ManifestConfig.channelPlatform;
    }

    @Override
    public JSONObject toJson() {

        // Numeric fields go in as JSON numbers and strings as strings. Any field that is null
        // removes its key instead of writing a JSON null.
        try {
            JSONObject result = new JSONObject();
            result.put(keyA, firstDevInfo);
            result.put(keyB, imei);
            result.put(keyC, gameVerName);
            result.put(keyD, gameVerCode);
            result.put(keyE, networkInfo);
            result.put(keyF, channelId);
            result.put(keyG, packageName);
            result.put(keyH, sdkVersion);
            result.put(keyI, deviceParams);
            result.put(keyJ, currentImsi);
            result.put(keyK, iccId);
            result.put(keyL, mac);
            result.put(keyN, phoneModel);
            result.put(keyO, os);
            result.put(keyP, devEnv);
            result.put(keyQ, gameName);
            result.put(keyS, hasPhoneRadio);
            result.put(keyW, productId);
            result.put(keyX, androidId);
            result.put(keyY, oaId);
            result.put(keyZ, appSignature);
            result.put(keyAb, orderId);
            result.put(keyAc, uniqueInfo);
            result.put(keyAd, productCode);
            result.put(keyAe, extraInfo);
            result.put(keyAf, channelPlatform);
            result.put(keyAg, extraInfoAlt);
            result.put(keyAh, agreementFlag);
            result.put(keyAi, channelInfo);
            result.put(keyAj, appIdentifier);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {


    }

    @Override
    public String getTypeName() {
        return "DevBase";
    }

    public String getImei() {
        return imei;
    }

    /**
     * Covers only a subset of the fields. Signature, order, product, channel and consent values
     * are not included.
     */
    @Override
    public String toString() {
        return "DevBase [firstDevInfo=" + firstDevInfo + ", imei=" + imei + ", gameVerName=" + gameVerName
                + ", gameVerCode=" + gameVerCode + ", networkInfo=" + networkInfo + ", channelId=" + channelId
                + ", packageName=" + packageName + ",gameName" + gameName + ", sdkVersion=" + sdkVersion + ", deviceParams=" + deviceParams + ", currentImsi=" + currentImsi
                + ", iccId=" + iccId + ", mac=" + mac + ", phoneMod=" + phoneModel + ", os=" + os + ",devEnv=" + devEnv
                + ",hasPhoneRadio=" + hasPhoneRadio + ",productId=" + productId
                + ",androidId=" + androidId + ",oaId=" + oaId
                + "]";
    }

}
