/*
 * Wraps one SDK message as an envelope of a numeric type code plus a "data" object holding
 * optional session, role, order, result and dialog parts. toJson writes each non-null part under
 * its key. fromJson reads the type, then creates a part only when its key is present and hands it
 * the whole data object, so the part finds its own entry by its type name. Parts absent from the
 * input keep whatever value the instance already held.
 */
package com.cyvalio.sdk.core.message;

import com.cyvalio.sdk.common.enums.SdkMessageType;
import com.cyvalio.sdk.core.util2.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 implements com.cyvalio.sdk.core.device.JsonInfo
{
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_LOGIN_RESULT = "login_result";
    public static final String TYPE_ROLE = "role";
    public static final String TYPE_PAY = "pay";
    public static final String TYPE_PAY_RESULT = "pay_result";

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    private static final String KEY_SESSION = "session";
    private static final String KEY_ROLE = "role";
    private static final String KEY_ORDER = "order";
    private static final String KEY_RESULT = "result";
    private static final String KEY_DIALOG = "dialog";

    /**
     * toJson reads this through type.getCode(), so setType or fromJson must have set it before
     * toJson is called, or a NullPointerException follows.
     */
    private SdkMessageType type;
    private SessionInfo session;
    private RoleEvent role;
    private OrderData order;
    private ResultMessage result;
    private DialogMessage dialog;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException stops filling at the failing put; it is printed and the partly built
        // object is returned, for example with "type" set but no "data".
        try {
            json.put(KEY_TYPE, type.getCode());
            JSONObject data = new JSONObject();
            if (session != null) {
                data.put(KEY_SESSION, session.toJson());
            }
            if (role != null) {
                data.put(KEY_ROLE, role.toJson());
            }
            if (order != null) {
                data.put(KEY_ORDER, order.toJson());
            }
            if (result != null) {
                data.put(KEY_RESULT, result.toJson());
            }
            if (dialog != null) {
                data.put(KEY_DIALOG, dialog.toJson());
            }

            json.put(KEY_DATA, data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public DialogMessage getDialog() {
        return dialog;
    }

    public OrderData getOrder() {
        return order;
    }

    public ResultMessage getResult() {
        return result;
    }

    public RoleEvent getRole() {
        return role;
    }

    public SessionInfo getSession() {
        return session;
    }

    public SdkMessageType getType() {
        return type;
    }

    @Override
    public void fromJson(JSONObject json)
    {
        if (json == null) {
            return;
        }

        Logger.logDefault("-------更新SDK Session-------");
        // A missing or non-numeric type key is passed to fromCode as 0.
        this.type = SdkMessageType.fromCode(json.optInt(KEY_TYPE, 0));

        // The cast throws ClassCastException when "data" holds a non-object value; when "data" is
        // absent the method returns with only type updated.
        JSONObject data = (JSONObject)json.opt(KEY_DATA);
        if (data == null) {
            return;
        }
        // The whole data object is passed here instead of the nested value because SessionInfo,
        // ResultMessage and DialogMessage fromJson look up their own getTypeName key ("session",
        // "result", "dialog") inside the object they receive, and those names match KEY_SESSION,
        // KEY_RESULT and KEY_DIALOG.
        if (data.has(KEY_SESSION)) {
            this.session = new SessionInfo();
            this.session.fromJson(data);
        }
        if (data.has(KEY_ROLE)) {
            this.role = new RoleEvent();
            this.role.fromJson(data);
        }
        if (data.has(KEY_ORDER)) {
            this.order = new OrderData();
            this.order.fromJson(data);
        }
        if (data.has(KEY_RESULT)) {
            this.result = new ResultMessage();
            this.result.fromJson(data);
        }
        if (data.has(KEY_DIALOG)) {
            this.dialog = new DialogMessage();
            this.dialog.fromJson(data);
        }
    }

    public void setType(SdkMessageType type) {
        this.type = type;
    }

    public void setSession(SessionInfo session) {
        this.session = session;
    }

    public void setRole(RoleEvent role) {
        this.role = role;
    }

    public void setOrder(OrderData order) {
        this.order = order;
    }

    public void setResult(ResultMessage result) {
        this.result = result;
    }

    public void setDialog(DialogMessage dialog) {
        this.dialog = dialog;
    }

    @Override
    public String getTypeName() {
        return TYPE_MESSAGE;
    }
}
