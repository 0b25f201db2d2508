/*
 * Holds the static state of the CtAuth login flow and turns the raw pre-login response into the
 * result sent to the caller. initSdk must run first, so that CtAuth has the app credentials and
 * the logger. responseJson must hold the response before handleLoginResult parses it. On success,
 * handleLoginResult does not answer at once: it parks a ContextCallback in ContextListenerHolder,
 * and that callback runs later, when the popup's login button fires it, so these static fields are
 * shared across calls that happen at different times.
 */
package dradetix.ui;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.cyvalio.sdk.core.callback.ContextCallback;
import com.cyvalio.sdk.core.callback.ContextListenerHolder;
import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.login2.AfreshPreLoginListener;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.login.OperatorAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class CtLoginManager extends AppCompatActivity {

    // 日志记录器
    public static TraceLogger traceLogger;
    // 直接结果
    public static boolean directResult = true;

    public static String phoneNumber;
    public static boolean agreementChecked = false;
    /**
     * accessCode and gwAuth keep the token pair from the last successful response; responseJson is
     * the raw text that handleLoginResult parses.
     */
    public static String accessCode;
    public static String gwAuth;
    public static String responseJson;

    /**
     * 初始化SDK
     * @param context 上下文对象，用于获取当前应用程序的上下文环境
     */
    public static void initSdk(final Context context) {

        // 初始化日志记录器
        traceLogger = new TraceLogger() {
            @Override
            public void debug(String tag, String content) {
            }

            @Override
            public void info(String tag, String content) {
                // Only info messages reach Logcat, and only while OperatorAuth.enabled is true;
                // debug and warn output is dropped.
                if (OperatorAuth.enabled) {
                    Log.i(tag, content);
                }
            }

            @Override
            public void warn(String tag, String content, Throwable ex) {
            }
        };

         // Must run before handleLoginResult, whose callback calls requestPreLogin on the same
         // CtAuth singleton.
         CtAuth.getInstance().init(context, OperatorConstants.appId, OperatorConstants.appSecret,
                traceLogger);
    }
    /**
     * 处理登录结果
     * @param callback 结果回调对象，用于传递登录结果
     * @param timeout 超时时间，单位为秒
     */
    public static void handleLoginResult(final ResultCallback callback, final int timeout) {
        try {
            // 解析登录结果
            JSONObject resultObj = new JSONObject(responseJson);
            //resultCode用于记录予取号操作获取accessCode_token是否成功（0为成功）
            int resultCode = resultObj.optInt("result");
            String resultMsg = resultObj.optString("msg");
            // 处理登录结果
            if (resultCode == 0) {
                // A missing data object, accessCode or gwAuth throws JSONException, which is
                // caught below and delivered to the callback as code -1.
                JSONObject jsonData = resultObj.getJSONObject("data");
                String accessCodeObj = jsonData.getString("accessCode");
                String gwAuthObj = jsonData.getString("gwAuth");
                accessCode = accessCodeObj;
                gwAuth = gwAuthObj;

                // 创建成功结果JSON对象
                final JSONObject successObj = new JSONObject();
                successObj.put("resultCode", "0");
                successObj.put("operatorType", OperatorConstants.operatorType);
                // substring(1) drops the first character, so an operator of "CT" gives the channel
                // "T".
                successObj.put("channel", OperatorConstants.operator.substring(1));
                successObj.put("token", JsonBodyEncoder.getToken());
                // 设置上下文回调
                ContextListenerHolder.getInstance().setListener(new ContextCallback() {
                    @Override
                    public void onContextReady(Context mContext) {
                        // With directResult true, the first press sends successObj and clears the
                        // flag, so each later press asks CtAuth for a fresh pre-login instead. A
                        // timeout of 5 gives a 5000 ms total timeout, next to the two fixed 5000
                        // ms values.
                        if (!directResult) {
                            // 预登录
                            CtSetting mSetting = new CtSetting(5000, 5000, 1000 * timeout);
                            CtAuth.getInstance().requestPreLogin(mSetting, new AfreshPreLoginListener(callback));
                        } else {
                            // 成功结果回调
                            callback.onResult(successObj.toString());
                            setDirectResult(false);
                        }
                    }
                });
            } else {
                // 错误结果处理
                EventReporter.report(resultMsg, String.valueOf(resultCode), "loginToken-android",
                        responseJson.toString());
                // Non-zero codes are first reported as an event and then passed to the callback
                // with the same code and message.
                JsonBodyEncoder.deliverResult(resultCode, resultMsg, OperatorConstants.operator, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JsonBodyEncoder.deliverResult(-1, e.getMessage(), OperatorConstants.operator, callback);
        } catch (Exception e) {
            // Other exceptions are only printed and reported; the callback receives nothing in
            // this branch.
            e.printStackTrace();
            EventReporter.report("UN", "UN", "resultToken-Exception-android", e.getMessage() + "result==" + responseJson);
        }

    }
    /**
     * 设置直接结果
     * @param directResult 是否直接返回结果的标志
     * @return 返回参数中的直接结果标志
     *
     * 此方法用于更新类中的directResult成员变量，控制是否将结果直接返回
     */
    public static boolean setDirectResult(boolean directResult) {
        // 将传入的参数值赋给类中的directResult变量
        CtLoginManager.directResult = directResult;
        // Returns the argument, not the previous value.
        return directResult;
    }

    /**
     * Updates only this class's flag; CtLoginPopup keeps its own agreementChecked, and that is the
     * one its login button reads.
     */
    public static boolean setAgreementChecked(boolean agreementChecked) {
        CtLoginManager.agreementChecked = agreementChecked;
        return agreementChecked;
    }
}
