/*
 * One shared instance keeps the application context and appId from init; requestPreLogin checks
 * initialisation before the SIM, builds its JSON at once, logs the result code, then hands the
 * string to the listener on the main thread.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import carrierstub.SimCard;

/**
 * Stand-in for the China Telecom account SDK (one-key login). init keeps the app's context and
 * credentials; requestPreLogin reads the SIM and answers, on the main thread,
 * {"result":0,"msg":"success","data":{"number":masked,"accessCode","gwAuth","operatorType":"CT"}},
 * or a failure code of its own next to its callers' 0: 1 when the SIM is not China Telecom's (as the
 * Unicom stand-in), 2 when the SDK is not initialised.
 */
public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private Context context;
    private String appId;
    private TraceLogger logger;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.logger = logger;
    }

    public void requestPreLogin(CtSetting setting, final ResultListener listener) {
        final JSONObject json = new JSONObject();
        try {
            String number = context == null ? null : SimCard.number(context);
            if (context == null || appId == null || appId.isEmpty()) {
                json.put("result", 2).put("msg", "sdk not initialised");
            } else if (number == null || !"3".equals(SimCard.carrier(context))) {
                json.put("result", 1).put("msg", "no China Telecom SIM");
            } else {
                JSONObject data = new JSONObject();
                data.put("number", SimCard.mask(number));
                data.put("accessCode", SimCard.accessCode(number));
                data.put("gwAuth", appId);
                data.put("operatorType", "CT");
                json.put("result", 0).put("msg", "success").put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (logger != null) {
            logger.info("CtAuth", "preLogin " + json.optInt("result"));
        }
        SimCard.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(json.toString());
            }
        });
    }
}
