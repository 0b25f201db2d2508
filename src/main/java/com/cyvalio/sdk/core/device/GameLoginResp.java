/*
 * Parses the login response nested under the key "GameLoginResp" into public fields, then spreads
 * parts of it into global state. That state includes the online interval, captcha URL, server URL,
 * device uuid, update info and third-party SDK status map. The user fields are then persisted to
 * the "csdkbaseinfo" preferences. RequestClient.appContext must already be set for the uuid
 * storage and the persistence to work. toJson returns null, so the object is read-only.
 */
package com.cyvalio.sdk.core.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config.ApiUrls;
import com.cyvalio.sdk.core.message2.AppUpdateInfo;
import com.cyvalio.sdk.core.params.ParamsBuilder;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.QqLoginResult;
import com.cyvalio.sdk.core.state.SharedStateHolder;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.core.util2.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLoginResp implements JsonInfo {
    private final String tag = "GameLoginResp";

    private final String keyA ="a";
    private final String keyB ="b";
    private final String keyC ="c";
    private final String keyD ="d";
    private final String keyE ="e";
    private final String keyF ="f";
    private final String keyG ="g";
    private final String keyM ="m";
    private final String keyN ="n";
    private final String keyO ="o";
    private final String keyI ="i";
    private final String keyS ="s";
    private final String keyU = "u";
    private final String keyX = "x";
    private final String keyY = "y";
    private final String keyZ = "z";
    private final String keyAa = "aa";
    private final String keyAb = "ab";
    private final String keyAc ="ac";
    private final String keyAd ="ad";
    private final String keyAg ="ag";
    private final String keyAh ="ah";
    private final String keyAj ="aj";

    private final String keyAl ="al";
    private final String keyAm ="am";
    // 用户名对应的token,SDK共用token
    public String userToken = "";
    //用户ID
    public String userId = "";
    // 用户名
    public String userName = "";
    // 昵称
    public String nickName = "";
    // 绑定的手机
    public String phone = "";
    // 绑定的email
    public String email = "";
    // 绑定的qq号
    public String qq = "";
    // 真实姓名
    public String realName = "";
    // 实名对应的绑定状态
    public String bindStatus = "";
    // 头像地址
    public String avatarUrl = "";
    public String captchaUrl;
    public String noticeTitle;
    public String noticeDetail;
    // 扩展参数
    public String extraData = "";
    public String serverUrl = "";
    public int errorCode = 0;
    public int retryCount = 0;
    // 状态信息
    public String statusText = "";
    // 结果说明
    public String remark = "";

    public long timestamp = 0L;

    public String uuid = "";

    public int loginLevel = 0;

    // SDK升级配置
    public AppUpdateInfo appUpdateInfo = new AppUpdateInfo();

    //qq 登录结果
    public QqLoginResult qqLoginResult = new QqLoginResult();

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject==null)
        {
            return;
        }
        // The payload must be a JSON object under the key "GameLoginResp" for the cast to succeed.
        // If it is absent, no field or global changes.
        JSONObject respInfo = (JSONObject) jsonObject.opt(getTypeName());
        if(respInfo!=null){
            // Every missing key is replaced with "" or 0, so a parse overwrites earlier values
            // instead of merging with them.
            userId = respInfo.optString(keyA,"");
            userToken = respInfo.optString(keyB,"");
            userName = respInfo.optString(keyC,"");
            nickName = respInfo.optString(keyD,"");
            phone = respInfo.optString(keyM,"");
            email = respInfo.optString(keyN,"");
            qq = respInfo.optString(keyO,"");
            realName = respInfo.optString(keyE,"");
            bindStatus = respInfo.optString(keyF,"");
            avatarUrl = respInfo.optString(keyG,"");
            extraData = respInfo.optString(keyX,"");
            errorCode = respInfo.optInt(keyY,0);
            retryCount = respInfo.optInt(keyZ,0);
            statusText = respInfo.optString(keyAa,"");
            remark = respInfo.optString(keyAb,"");
            timestamp = respInfo.optLong(keyAc,0);
            loginLevel = respInfo.optInt(keyAd,0);
            uuid = respInfo.optString(keyU,"");
            // The global online interval takes the parsed timestamp, including the default 0 when
            // key "ac" is missing.
            GlobalConfig.onlineTimeInterval = timestamp;
            // A non-empty uuid is saved under "dev_id_uuid", which DevBaseInfo reads as its first
            // device id, and ParamsBuilder is rebuilt so later requests use it. updateUuid runs
            // even for an empty uuid.
            if(!StringUtils.isEmpty(uuid))
            {
                SdkBaseInfo.putString(RequestClient.appContext, "dev_id_uuid", uuid);
                ParamsBuilder.resetInstance(RequestClient.appContext);
            }
            AppInfoUtils.updateUuid(uuid);
            serverUrl = respInfo.optString(keyS, "");
            // Only a value starting with "http", which also covers "https", replaces
            // ApiUrls.lastUrl. Any other value is still kept in the field and saved to
            // preferences.
            if (!StringUtils.isEmpty(serverUrl)) {
                if (serverUrl.startsWith("http")) {
                    ApiUrls.lastUrl = serverUrl;
                }
            }
            // noticeTitle is read from "ah", but noticeDetail is never set by this method.
            captchaUrl = respInfo.optString(keyAg, "");
            noticeTitle = respInfo.optString(keyAh, "");
            // The global captcha URL is overwritten on every parse, and becomes "" when key "ag"
            // is absent.
            GlobalConfig.captchaUrl = captchaUrl;
            // Update info is parsed only when key "al" is present. The same AppUpdateInfo instance
            // is then shared through SharedStateHolder under "appUpdateInfo".
            JSONObject upgradeResult = (JSONObject) respInfo.opt(keyAl);
            if(upgradeResult!=null)
            {
                appUpdateInfo.fromJson(upgradeResult);
                SharedStateHolder.getInstance().put("appUpdateInfo",appUpdateInfo);
            }
            try
            {
                // Each entry becomes a ThirdSdkStatus that is appended to thirdSdkList and
                // registered in GlobalConfig.serviceMap by getFirst(). A repeated key replaces the
                // earlier map entry, while the list keeps both. A JSONException stops the loop but
                // keeps the entries already added.
                JSONArray infoArray = respInfo.optJSONArray(keyAm);
                if(infoArray != null && infoArray.length() > 0)
                {
                    int length = infoArray.length();
                    for (int index = 0; index < length; index++)
                    {
                        ThirdSdkStatus status = new ThirdSdkStatus();
                        status.fromJson(infoArray.getJSONObject(index));
                        thirdSdkList.add(status);
                        GlobalConfig.serviceMap.put(status.getFirst(), status);
                    }
                }
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            // 保存到本地文件
            Context context = RequestClient.appContext;
            // Without an application context, persistence is skipped, but the global updates above
            // have already happened.
            if (context == null) {
                return;
            }
            // The preference keys reuse the JSON letter keys. timestamp, uuid, update info and the
            // third-party list are not persisted.
            SharedPreferences infoPreference = context.getSharedPreferences("csdkbaseinfo", Context.MODE_PRIVATE);
            if (infoPreference != null) {
                Logger.logDefault("-------更新SDKBaseInfo-------");
                SharedPreferences.Editor editor = infoPreference.edit();
                editor.putString(keyA, userId);
                editor.putString(keyB, userToken);
                editor.putString(keyC, userName);
                editor.putString(keyD, nickName);
                editor.putString(keyE, realName);
                editor.putString(keyF, bindStatus);
                editor.putString(keyG, avatarUrl);
                editor.putString(keyM, phone);
                editor.putString(keyN, email);
                editor.putString(keyO, qq);
                editor.putString(keyS, serverUrl);
                editor.putString(keyX, extraData);
                editor.putInt(keyY, errorCode);
                editor.putInt(keyZ, retryCount);
                editor.putString(keyAa, statusText);
                editor.putString(keyAb, remark);
                editor.putInt(keyAd,loginLevel);
                editor.putString(keyAg, captchaUrl);
                editor.putString(keyAh, noticeTitle);
                // commit writes synchronously on the calling thread.
                editor.commit();
            }
        }

    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "GameLoginResp";
    }

    /**
     * This list is appended to on every fromJson call and never cleared, so parsing twice on one
     * instance accumulates entries.
     */
    public ArrayList<ThirdSdkStatus> thirdSdkList = new ArrayList<>();

    public static GameLoginResp create()
    {
        return new GameLoginResp();
    }

}
