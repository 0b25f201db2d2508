/*
 * Callback for a number-verification request that wraps the returned accessCode into an encrypted
 * token for the caller. On code 0 it builds a map of the operator, the accessCode, the phone given
 * at construction and device and SDK details. It turns the map into JSON, encrypts it with
 * JsonBodyEncoder's key and returns it as the token, together with the code, operator type,
 * channel and message. Non-zero codes and failures go through deliverResult and EventReporter. The
 * SDK cache is cleared only after onSuccess.
 */
package com.cyvalio.sdk.core.login2;

import android.content.Context;

import com.cyvalio.sdk.core.callback.ResultListener2;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyNumberCallBack implements CallBack<Object> {
    public final String phone;
    public final ResultListener2 callback;
    public final Context context;

    public VerifyNumberCallBack(String phone, ResultListener2 callback, Context context) {
        this.phone = phone;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFailed(int i, int i1, String s, String s1) {
        JsonBodyEncoder.deliverResult(i, s, OperatorConstants.operator, callback);
        EventReporter.report(s, String.valueOf(i), "verifiNumber-android", "null");
    }

    @Override
    public void onSuccess(int i, String s, int i1, Object o, String s1) {
        try {
            JSONObject object = new JSONObject(o.toString());
            if (i == 0) {
                //获取返回的accessCode
                String accessCode = object.optString("accessCode");
                HashMap<String, String> map = new HashMap<>();
                // The map's operatorType is the full operator string, while the outer JSON takes
                // operatorType from OperatorConstants.operatorType and builds channel without the
                // first character.
                map.put("operatorType", OperatorConstants.operator);
                //验证取号返回的accessCode
                map.put("accessCode", accessCode);
                //本机号码
                map.put("phone", phone);
                map.put("appVersion", OperatorConstants.appVersion);
                map.put("deviceModel", OperatorConstants.deviceModel);
                map.put("deviceSystemVersion", OperatorConstants.osVersion);
                map.put("deviceSystem","Android");
                map.put("sdkVersion","V1.2.5");
                //调用加密函数
                String json = JsonBodyEncoder.encrypt((JsonBodyEncoder.mapToJson(map)), JsonBodyEncoder.getEncryptKey());
                JSONObject object1 = new JSONObject();
                // Put as an int here, unlike the string "0" sent by the other login callbacks.
                object1.put("resultCode", i);
                object1.put("operatorType", OperatorConstants.operatorType);
                //添加返回参数标识运营商类型
                object1.put("channel", OperatorConstants.operator.substring(1));
                object1.put("resultMsg", s);
                //加密结果
                object1.put("token", json);
                callback.onResult(object1.toString());
            } else {
                JsonBodyEncoder.deliverResult(i, s, OperatorConstants.operator, callback);
                EventReporter.report(s, String.valueOf(i), "verifiNumber-android", object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Code 0 with an unparseable payload becomes -1, so it is not read as success.
            JsonBodyEncoder.deliverResult(i == 0 ? -1 : i, s, OperatorConstants.operator, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // Other exceptions, including substring(1) on an empty operator string, are only
            // reported, with no callback.
            EventReporter.report("UN", "UN", "requestMobileAuth-Exception-android", e.getMessage());
        }
        ToolUtils.clearCache(context);
    }
}
