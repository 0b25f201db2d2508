/*
 * Keeps the login session in the "csdksession" SharedPreferences file under the keys "a" to "o".
 * fromJson is the write path: it reads the object nested under "Session", copies fifteen values
 * into the instance, commits them to the file and publishes the instance as
 * LoginManager.configHelper. readSavedJson rebuilds a JSON object from the file, and the static
 * getters read single keys, each with its own default. clearSession writes reset values and clears
 * LoginManager.configHelper. Integer keys use Integer.MIN_VALUE, -1 or 0 as unset markers, and the
 * two flags are stored as text.
 */
package com.cyvalio.sdk.core.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Session implements JsonInfo {
    public static final String TYPE_NAME = "Session";
    private static final String PREFS_NAME = "csdksession";

    /**
     * Each constant names the stored key for one field; the methods below spell the same letters
     * as literals.
     */
    private static final String ACCOUNT_KEY = "a";
    private static final String TOKEN_KEY = "b";
    private static final String DEVICE_KEY = "c";
    private static final String NICKNAME_KEY = "d";
    private static final String LEVEL_KEY = "e";
    private static final String VIP_KEY = "f";
    private static final String REAL_NAME_KEY = "g";
    private static final String BIND_PHONE_KEY = "h";
    private static final String GUEST_KEY = "i";
    private static final String REMARK_KEY = "n";
    private static final String AUTO_LOGIN_KEY = "k";
    private static final String LOGIN_TIMES_KEY = "l";
    private static final String SESSION_TYPE_KEY = "j";
    private static final String SESSION_COUNT_KEY = "m";
    private static final String STATUS_KEY = "o";
    private String account;
    private String token;
    private String deviceId;
    private String nickname;
    /**
     * Integer.MIN_VALUE when the response carried no "e".
     */
    private int sessionLevel;
    private String vipCode;
    private String realName;
    private String bindPhone;
    /**
     * Kept as text, defaulting to "false" when the response has no "i".
     */
    private String guestFlag;
    /**
     * -1 when the response carried no "j".
     */
    private int sessionType;
    /**
     * Kept as text, defaulting to "true" when the response has no "k".
     */
    private String autoLoginFlag;
    private int loginTimes;
    private int sessionCount;
    private String remark;
    private int status;

    /**
     * Builds a JSON snapshot of the stored session, adding a key only when its value differs from
     * that key's unset marker. The marker is "" for text, Integer.MIN_VALUE for "e", "o" and "l",
     * and 0 for "m". A null application context yields an empty object.
     */
    public static JSONObject readSavedJson() {
        JSONObject jsonObject = new JSONObject();
        if (RequestClient.appContext != null) {
            SharedPreferences sharedPreferences = RequestClient.appContext.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null) {

                String account = sharedPreferences.getString("a", "");
                String token = sharedPreferences.getString("b", "");
                String deviceId = sharedPreferences.getString("c", "");
                String nickname = sharedPreferences.getString("d", "");
                int sessionLevel = sharedPreferences.getInt("e", Integer.MIN_VALUE);

                int status = sharedPreferences.getInt("o", Integer.MIN_VALUE);

                String vipCode = sharedPreferences.getString("f", "");
                String realName = sharedPreferences.getString("g", "");
                String bindPhone = sharedPreferences.getString("h", "");
                // Because the defaults are "false" and "true" and only "" is skipped, "i" and "k"
                // appear in the output even when nothing was ever stored.
                String guestFlag = sharedPreferences.getString("i", "false").toString();
                int sessionType = sharedPreferences.getInt("j", -1);
                String autoLoginFlag = sharedPreferences.getString("k", "true").toString();
                int loginTimes = sharedPreferences.getInt("l", Integer.MIN_VALUE);
                int sessionCount = sharedPreferences.getInt("m", 0);
                String remark = sharedPreferences.getString("n", "");

                Logger.logDefault("-------取出SDK Session-------");
                try {
                    if (!account.equals(""))
                        jsonObject.put("a", account);
                    if (!token.equals(""))
                        jsonObject.put("b", token);
                    if (!deviceId.equals(""))
                        jsonObject.put("c", deviceId);
                    if (!nickname.equals(""))
                        jsonObject.put("d", nickname);
                    if (sessionLevel != Integer.MIN_VALUE)
                        jsonObject.put("e", sessionLevel);

                    if (status != Integer.MIN_VALUE)
                        jsonObject.put("o", status);

                    if (!vipCode.equals(""))
                        jsonObject.put("f", vipCode);
                    if (!realName.equals(""))
                        jsonObject.put("g", realName);
                    if (!bindPhone.equals(""))
                        jsonObject.put("h", bindPhone);
                    if (!guestFlag.equals(""))
                        jsonObject.put("i", guestFlag);
                    // "j" is always written, including its -1 default, so the snapshot always
                    // carries a session type.
                    jsonObject.put("j", sessionType);
                    if (!autoLoginFlag.equals(""))
                        jsonObject.put("k", autoLoginFlag);
                    if (loginTimes != Integer.MIN_VALUE)
                        jsonObject.put("l", loginTimes);
                    // For example, after clearSession stores -1 under "m", this check passes and
                    // "m": -1 is emitted.
                    if (sessionCount != 0)
                        jsonObject.put("m", sessionCount);
                    if (!remark.equals(""))
                        jsonObject.put("n", remark);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    /**
     * Returns Integer.MIN_VALUE for a null context or a missing key. fromJson stores 0 when the
     * response lacks "l", so after a login this reads 0 rather than the marker.
     */
    public static int getLoginTimes(Context context) {
        int result = Integer.MIN_VALUE;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null) {
                result = sharedPreferences.getInt("l", Integer.MIN_VALUE);
            }
        }
        return result;
    }

    /**
     * SharedPreferences.getInt throws ClassCastException when "o" holds a non-int value. The catch
     * keeps the result at Integer.MIN_VALUE in that case.
     */
    public static int getStatus(Context context) {
        int result = Integer.MIN_VALUE;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null) {
                try {
                    result = sharedPreferences.getInt("o", Integer.MIN_VALUE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Defaults to Integer.MIN_VALUE here, whereas readSavedJson defaults "m" to 0, so a
     * never-written count reads differently through the two paths.
     */
    public static int getSessionCount(Context context) {
        int result = Integer.MIN_VALUE;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null) {
                try {
                    result = sharedPreferences.getInt("m", Integer.MIN_VALUE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Integer.MIN_VALUE when unset, and clearSession writes the same value back, so fresh and
     * cleared stores read alike.
     */
    public static int getLevel(Context context) {
        int level = Integer.MIN_VALUE;

        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                level = sharedPreferences.getInt("e", Integer.MIN_VALUE);
        }
        return level;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    /**
     * Returns -1 both when unset and after clearSession.
     */
    public static int getSessionType(Context context) {
        int sessionType = -1;

        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                sessionType = sharedPreferences.getInt("j", -1);
        }
        return sessionType;
    }

    /**
     * Acts only when the input holds a JSONObject under "Session" and RequestClient.appContext is
     * set; otherwise neither the instance nor the file changes. A non-object value under "Session"
     * makes the cast throw ClassCastException.
     */
    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        JSONObject sessionJson = (JSONObject) jsonObject.opt(getTypeName());
        if (sessionJson != null) {
            if (RequestClient.appContext != null) {
                SharedPreferences sharedPreferences = RequestClient.appContext.getSharedPreferences("csdksession", 0);
                if (sharedPreferences != null) {
                    Logger.logDefault("-------更新SDK Session-------");

                    // Every field is overwritten, with missing keys taking the defaults given
                    // here. The stored session is therefore replaced rather than merged: a
                    // response without "h" resets the saved bind phone to "".
                    this.account = sessionJson.optString("a", "").toString();
                    this.token = sessionJson.optString("b", "").toString();
                    this.deviceId = sessionJson.optString("c", "");
                    this.nickname = sessionJson.optString("d", "").toString();
                    this.sessionLevel = sessionJson.optInt("e", Integer.MIN_VALUE);
                    this.vipCode = sessionJson.optString("f", "").toString();
                    this.realName = sessionJson.optString("g", "").toString();
                    this.bindPhone = sessionJson.optString("h", "").toString();
                    this.guestFlag = sessionJson.optString("i", "false").toString();
                    this.sessionType = sessionJson.optInt("j", -1);
                    this.autoLoginFlag = sessionJson.optString("k", "true").toString();
                    // loginTimes and status default to 0 here, unlike the Integer.MIN_VALUE
                    // defaults used when reading. A response without "l" or "o" therefore makes
                    // readSavedJson emit them as 0.
                    this.loginTimes = sessionJson.optInt("l", 0);
                    this.sessionCount = sessionJson.optInt("m", 0);
                    this.remark = sessionJson.optString("n", "");
                    this.status = sessionJson.optInt("o", 0);

                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("a", this.account);
                    editor.putString("b", this.token);
                    editor.putString("c", this.deviceId);
                    editor.putString("d", this.nickname);
                    editor.putInt("e", this.sessionLevel);
                    editor.putString("f", this.vipCode);
                    editor.putString("g", this.realName);
                    editor.putString("h", this.bindPhone);
                    editor.putString("i", this.guestFlag);
                    editor.putInt("j", this.sessionType);
                    editor.putString("k", this.autoLoginFlag);
                    editor.putInt("l", this.loginTimes);
                    editor.putInt("m", this.sessionCount);
                    editor.putString("n", this.remark);
                    editor.putInt("o", this.status);
                    // commit writes synchronously, so the file is complete before the instance is
                    // published.
                    editor.commit();
                    // Publishes this instance as the current session; clearSession sets it back to
                    // null.
                    LoginManager.configHelper = this;
                }
            }
        }
    }

    /**
     * Returns the stored text, or "false" when unset. It returns "" only for a null context, so a
     * missing context and a stored value are distinguishable.
     */
    public static String isGuest(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                return sharedPreferences.getString("i", "false");
        }
        return "";
    }

    /**
     * Follows the same pattern as isGuest, with a default of "true"; it returns "" only for a null
     * context.
     */
    public static String isAutoLogin(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                return sharedPreferences.getString("k", "true");
        }
        return "";
    }

    /**
     * Each text getter from here down reads one key and returns "" for a null context or a missing
     * key.
     */
    public static String getRemark(Context context) {
        String remark = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                remark = sharedPreferences.getString("n", "");
        }
        return remark;
    }

    public static String getVipCode(Context context) {
        String vipCode = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                vipCode = sharedPreferences.getString("f", "");
        }
        return vipCode;
    }

    public static String getNickname(Context context) {
        String nickname = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                nickname = sharedPreferences.getString("d", "");
        }
        return nickname;
    }

    public static String getToken(Context context) {
        String token = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                token = sharedPreferences.getString("b", "");
        }
        return token;
    }

    public static String getAccount(Context context) {
        String account = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                account = sharedPreferences.getString("a", "");
        }
        return account;
    }

    public static String getDeviceId(Context context) {
        String deviceId = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null)
                deviceId = sharedPreferences.getString("c", "");
        }
        return deviceId;
    }

    /**
     * Writes reset values instead of removing keys: "" for text, "false" and "true" for the two
     * flags, Integer.MIN_VALUE for "e" and "l", -1 for "j" and "m", and 0 for "o". Afterwards
     * readSavedJson returns {"i":"false","j":-1,"k":"true","m":-1,"o":0}.
     */
    public static void clearSession(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
        if (sharedPreferences != null) {
            try {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("a", "");
                editor.putString("b", "");
                editor.putString("c", "");
                editor.putString("d", "");
                editor.putInt("e", Integer.MIN_VALUE);
                editor.putString("f", "");
                editor.putString("g", "");
                editor.putString("h", "");
                editor.putString("i", "false");
                editor.putInt("j", -1);
                editor.putString("k", "true");
                editor.putInt("l", Integer.MIN_VALUE);
                editor.putInt("m", -1);
                editor.putString("n", "");
                editor.putInt("o", 0);
                editor.commit();
                // Drops the in-memory session that fromJson published, so memory matches the reset
                // file.
                LoginManager.configHelper = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" for a null context, a missing key or a cleared session.
     */
    public static String getBindPhone(Context context) {
        String bindPhone = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("csdksession", 0);
            if (sharedPreferences != null) {
                bindPhone = sharedPreferences.getString("h", "");
            }
        }
        return bindPhone;
    }

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }
}
