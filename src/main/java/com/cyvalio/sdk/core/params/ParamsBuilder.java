/*
 * Assembles the JSON request bodies that the SDK's calls send, from one shared process-wide
 * instance. Each build method starts a fresh JSONObject and adds serialized info blocks under
 * their own type names: the device and run blocks always, and the channel block in most methods.
 * It then adds some mix of the saved Session, the saved GameRoleInfo and a call-specific request
 * block. The run block is the only mutable state the build methods share: several of them write an
 * extend value into its run id before serializing it and clear it afterwards. Every build method
 * catches and prints JSONException, so callers get back whatever was added before a failure rather
 * than an exception.
 */
package com.cyvalio.sdk.core.params;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.account.ActivityGiftBag;
import com.cyvalio.sdk.core.account.BindInfo;
import com.cyvalio.sdk.core.account.ExchangeCode;
import com.cyvalio.sdk.core.account.GiftBagExchange;
import com.cyvalio.sdk.core.account.GiftBagItem;
import com.cyvalio.sdk.core.account.NoticeReq;
import com.cyvalio.sdk.core.account.ThirdAuth;
import com.cyvalio.sdk.core.device.DevBaseInfo;
import com.cyvalio.sdk.core.device.DevExtInfo;
import com.cyvalio.sdk.core.device.DevRunInfo;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.message2.FindPasswordRequest;
import com.cyvalio.sdk.core.message2.GameLoginRequest;
import com.cyvalio.sdk.core.message2.GameQuitRequest;
import com.cyvalio.sdk.core.message2.OnlineTimeRequest;
import com.cyvalio.sdk.core.message2.RealNameAuthRequest;
import com.cyvalio.sdk.core.message2.UpdatePwdRequest;
import com.cyvalio.sdk.core.message2.UploadEventRequest;
import com.cyvalio.sdk.core.message2.UserLoginRequest;
import com.cyvalio.sdk.core.message2.UserRegRequest;
import com.cyvalio.sdk.core.message2.VerifyCodeRequest;
import com.cyvalio.sdk.core.payment.OrderListResponse;

import org.json.JSONException;
import org.json.JSONObject;

//构建接口相关参数
public class ParamsBuilder {
    /**
     * Single shared instance, created lazily and replaced by getInstance or resetInstance; both
     * are synchronized on the class, so a replacement never interleaves with another.
     */
    private static ParamsBuilder instance;

    /**
     * Context from whichever call created the current instance; later getInstance calls with a
     * different context keep this one unless the instance is rebuilt.
     */
    private Context context;
    private DevBaseInfo deviceInfo = null; // 设备信息
    private DevRunInfo extraInfo; // 设备附加信息
    private DevExtInfo channelInfo;


    /**
     * Builds the three info blocks once, so every build method on this instance serializes the
     * same device, run and channel objects; only a new instance reads fresh device and channel
     * data from the context.
     */
    private ParamsBuilder(Context context) {
        this.context = context;
        deviceInfo = new DevBaseInfo(context);
        extraInfo = new DevRunInfo();
        channelInfo = new DevExtInfo(context);
    }

    /**
     * Returns the shared instance, creating it on first use. The IMEI check runs on every call, so
     * while the device block still reports an empty IMEI and the permission is granted, each call
     * builds a new instance.
     */
    public static synchronized ParamsBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ParamsBuilder(context);
        }
        // Recreate once the phone-state permission allows reading the device id
        if (instance.getDeviceInfo() != null && StringUtils.isEmpty(instance.getDeviceInfo().getImei())
                && ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) == PERMISSION_GRANTED) {
            // Replacing the instance does not touch references already handed out; callers holding
            // the old one keep serializing its device block with the empty IMEI.
            instance = new ParamsBuilder(context);
        }
        return instance;
    }

    /**
     * Rebuilds the instance from the given context without any check, re-reading the device and
     * channel blocks whatever their current state, and returns the new instance.
     */
    public static synchronized ParamsBuilder resetInstance(Context context) {
        instance = new ParamsBuilder(context);
        return instance;
    }

    /**
     * Common body: device, run and channel blocks plus the saved Session. If Session.readSavedJson
     * returns null, org.json's put removes the key instead of storing null, so the body simply
     * lacks Session.
     */
    public JSONObject buildParams() {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());
            paramsObj.put("Session", Session.readSavedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Common body plus the saved Session, with GameRoleInfo added only when a saved role exists.
     */
    public JSONObject buildParamsWithRole() {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            // The saved role is read twice, once for this test and once for the value; the key is
            // added only when the first read is non-null.
            if (GameRoleInfo.readSavedJson() != null) {
                paramsObj.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Only the three info blocks; no saved Session or role is read.
     */
    public JSONObject buildBaseParams() {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Leaves out the channel block: device and run blocks plus the saved Session.
     */
    public JSONObject buildSessionParams() {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Builds exactly the same three keys, in the same order, as buildSessionParams.
     */
    public JSONObject buildSessionParamsLite() {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Common body plus the saved Session and GameRoleInfo, added without a null check; a null
     * saved role is dropped by put, so the keys match buildParamsWithRole.
     */
    public JSONObject buildRoleParams() {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("GameRoleInfo", GameRoleInfo.readSavedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Produces the same five keys as buildRoleParams and buildGameRoleParams.
     */
    public JSONObject buildRoleSessionParams() {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("GameRoleInfo", GameRoleInfo.readSavedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Login body without the saved Session: the three info blocks plus the game login request
     * under GameLogin, which is left out when gameLogin is null.
     */
    public JSONObject buildLoginParams(GameLoginRequest gameLogin) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            // Skipping the put on null keeps toJson from being called on a null request.
            if (gameLogin != null) {
                paramsObj.put("GameLogin", gameLogin.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Verification-code body: info blocks, saved Session and a VerifyCode block from the three
     * code arguments, with extend carried as the run id of the run block.
     */
    public JSONObject buildVerifyCodeParams(String phoneNum, String verifyCode, String verifyCodeCode, String extend) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            // The run id has to be set before extraInfo.toJson below so that the serialized run
            // block carries extend.
            extraInfo.setRunId(extend);
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("VerifyCode", new VerifyCodeRequest(phoneNum, verifyCode, verifyCodeCode).toJson());
            // Clears the run id on the shared run block so later builds do not carry this call's
            // extend value. Example: calling this with extend "x" and then buildParams gives a
            // first body whose run block holds "x", and a second body serialized with the run id
            // set to an empty string.
            extraInfo.setRunId("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Event upload body without Session, with the event block under its own type name. uploadEvent
     * must not be null: its getTypeName call would throw NullPointerException, which the
     * JSONException catch does not handle.
     */
    public JSONObject buildUploadEventParams(UploadEventRequest uploadEvent) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put(uploadEvent.getTypeName(), uploadEvent.toJson());
            // Nothing here sets the run id, so this only clears any run id set earlier on the
            // shared run block, after this body has been serialized.
            extraInfo.setRunId("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }


    /**
     * Registration body: info blocks plus a UserReg block built from the user name, password and
     * emails; no Session is added.
     */
    public JSONObject buildRegisterParams(String userName, String userPwd, String emails, String extend) {
        JSONObject paramsObj = null;
        try {
            // Set before the run block is serialized below and cleared right after the UserReg
            // put, so extend appears only in this body.
            extraInfo.setRunId(extend);
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("UserReg", new UserRegRequest(userName, userPwd, emails).toJson());
            extraInfo.setRunId("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Account login body with extend as the run id and no Session. The login request must be
     * non-null; the third-party user block is optional and left out when null.
     */
    public JSONObject buildLoginParamsWithExt(UserLoginRequest userLoginRequest, ThirdUserInfo thirdUserInfo, String extend) {
        JSONObject paramsObj = null;
        try {
            extraInfo.setRunId(extend);
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put(userLoginRequest.getTypeName(), userLoginRequest.toJson());
            if (thirdUserInfo != null) {
                paramsObj.put(thirdUserInfo.getTypeName(), thirdUserInfo.toJson());
            }
            extraInfo.setRunId("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Common body, saved Session and GameRoleInfo, then the ThirdAuth block under its own type
     * name; thirdAuth must be non-null.
     */
    public JSONObject buildWithServerInfo(ThirdAuth thirdAuth) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            paramsObj.put(thirdAuth.getTypeName(), thirdAuth.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Password change body: info blocks, saved Session and an UpdatePwd block from the old
     * password, new password and verification code.
     */
    public JSONObject buildUpdatePwdParams(String oldPwd, String userPwd, String verifyCode) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("UpdatePwd", new UpdatePwdRequest(oldPwd, userPwd, verifyCode).toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * 构建带角色信息的参数
     */
    public JSONObject buildGameRoleParams() {
        // Same five keys as buildRoleParams, built with its own copy of the steps.
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("GameRoleInfo", GameRoleInfo.readSavedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Output is identical to buildWithServerInfo; thirdAuth must be non-null.
     */
    public JSONObject buildAuthParams(ThirdAuth thirdAuth) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());
            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            paramsObj.put(thirdAuth.getTypeName(), thirdAuth.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Role body plus the GiftBagItem block under its own type name; giftBagItem must be non-null.
     */
    public JSONObject buildFeedbackParams(GiftBagItem giftBagItem) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            paramsObj.put(giftBagItem.getTypeName(), giftBagItem.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Role body plus the GiftBagExchange block under its own type name; giftBagExchange must be
     * non-null.
     */
    public JSONObject buildRoleInfoParams(GiftBagExchange giftBagExchange) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());
            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            paramsObj.put(giftBagExchange.getTypeName(), giftBagExchange.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Real-name body: info blocks, saved Session and a RealNameAuthRequest holding the name and ID
     * card number; no role is added.
     */
    public JSONObject buildGameReportParams(String realName, String identityCard) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            // The fields are assigned directly after the no-argument constructor, so the arguments
            // are stored exactly as given, nulls included.
            RealNameAuthRequest realNameAuth = new RealNameAuthRequest();
            realNameAuth.realName = realName;
            realNameAuth.idCard = identityCard;
            paramsObj.put(realNameAuth.getTypeName(), realNameAuth.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Online-time body: info blocks, saved Session and the OnlineTimeRequest block; the request
     * must be non-null.
     */
    public JSONObject buildModifyParams(OnlineTimeRequest onlineTimeRequest) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put(onlineTimeRequest.getTypeName(), onlineTimeRequest.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Quit body: info blocks, the optional quit block, then Session. A bare null argument does not
     * compile without a cast, since the overload taking OrderListResponse is also a reference
     * type.
     */
    public JSONObject buildSafeParams(GameQuitRequest gameQuitRequest) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            // Skipping the put on null keeps getTypeName from being called on a null request.
            if (gameQuitRequest != null) {
                paramsObj.put(gameQuitRequest.getTypeName(), gameQuitRequest.toJson());
            }
            paramsObj.put("Session", Session.readSavedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Info blocks only, with extend written into the run id for this body and cleared afterwards;
     * no Session.
     */
    public JSONObject buildExtParams(String extend) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            extraInfo.setRunId(extend);
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());
            extraInfo.setRunId("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Uses the passed role, not the saved one, under roleInfo's own type name, together with the
     * saved Session; roleInfo must be non-null.
     */
    public JSONObject buildGameRoleInfoParams(GameRoleInfo roleInfo) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put(roleInfo.getTypeName(), roleInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * Password recovery body: info blocks plus a FindPassword block from the mobile number, new
     * password and code; no Session is added.
     */
    public JSONObject buildFindPwdParams(String mobile, String pwd, String verifyCode) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("FindPassword", new FindPasswordRequest(mobile, pwd, verifyCode).toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }


    /**
     * Account binding body: info blocks, saved Session, a BindInfo block from the id, user name,
     * email, password status and strength, and the third-party user block when it is not null.
     */
    public JSONObject buildBindInfoParams(String iocId, String userName, String email, int pwdStatus, int strength, ThirdUserInfo thirdUserInfo) {
        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            paramsObj.put(extraInfo.getTypeName(), extraInfo.toJson());
            paramsObj.put(channelInfo.getTypeName(), channelInfo.toJson());

            paramsObj.put("Session", Session.readSavedJson());
            paramsObj.put("BindInfo", new BindInfo(iocId, userName, email, pwdStatus, strength).toJson());

            if (thirdUserInfo != null) {
                paramsObj.put(thirdUserInfo.getTypeName(), thirdUserInfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObj;
    }

    /**
     * getInstance calls this to test the IMEI; it returns the field itself, so changes made
     * through it show up in later builds.
     */
    public DevBaseInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Returns the channel block this instance serializes.
     */
    public DevExtInfo getChannelInfo() {
        return channelInfo;
    }

    /**
     * Same three keys as buildSessionParams; the object is created before the try.
     */
    public JSONObject buildMinimalParams() {
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put(deviceInfo.getTypeName(), deviceInfo.toJson());
            deviceJson.put(extraInfo.getTypeName(), extraInfo.toJson());
            deviceJson.put("Session", Session.readSavedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceJson;
    }

    /**
     * Order body: common body, saved Session and role, then the order response under its type
     * name; orderResponse must be non-null. The getters return the same fields the other methods
     * read directly.
     */
    public JSONObject buildSafeParams(OrderListResponse orderResponse) {
        JSONObject devJson = null;
        try {

            devJson = new JSONObject();
            devJson.put(getDeviceInfo().getTypeName(), getDeviceInfo().toJson());
            devJson.put(extraInfo.getTypeName(), extraInfo.toJson());
            devJson.put(getChannelInfo().getTypeName(), getChannelInfo().toJson());
            devJson.put("Session", Session.readSavedJson());
            devJson.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            devJson.put(orderResponse.getTypeName(), orderResponse.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return devJson;
    }

    /**
     * Exchange-code body with the same layout as the order body; exchangeCode must be non-null.
     */
    public JSONObject buildCustomParams(ExchangeCode exchangeCode) {
        JSONObject devJson = null;
        try {
            devJson = new JSONObject();
            devJson.put(getDeviceInfo().getTypeName(), getDeviceInfo().toJson());
            devJson.put(extraInfo.getTypeName(), extraInfo.toJson());
            devJson.put(getChannelInfo().getTypeName(), getChannelInfo().toJson());
            devJson.put("Session", Session.readSavedJson());
            devJson.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            devJson.put(exchangeCode.getTypeName(), exchangeCode.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return devJson;
    }

    /**
     * Coupon body on the role layout; a null coupon just leaves its block out.
     */
    public JSONObject buildEventParams(ActivityCoupon activityCoupon) {
        JSONObject devJson = null;
        try {
            devJson = new JSONObject();
            devJson.put(getDeviceInfo().getTypeName(), getDeviceInfo().toJson());
            devJson.put(extraInfo.getTypeName(), extraInfo.toJson());
            devJson.put(getChannelInfo().getTypeName(), getChannelInfo().toJson());
            devJson.put("Session", Session.readSavedJson());
            devJson.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            if (activityCoupon != null) {
                devJson.put(activityCoupon.getTypeName(), activityCoupon.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return devJson;
    }

    /**
     * Gift-bag body; the gift bag block is omitted when null, leaving the plain role body.
     */
    public JSONObject buildGiftBagParams(ActivityGiftBag giftBagExchange) {
        JSONObject giftJson = null;
        try {
            giftJson = new JSONObject();
            giftJson.put(getDeviceInfo().getTypeName(), getDeviceInfo().toJson());
            giftJson.put(extraInfo.getTypeName(), extraInfo.toJson());
            giftJson.put(getChannelInfo().getTypeName(), getChannelInfo().toJson());
            giftJson.put("Session", Session.readSavedJson());
            giftJson.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            if (giftBagExchange != null) {
                giftJson.put(giftBagExchange.getTypeName(), giftBagExchange.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftJson;
    }

    /**
     * Notice body on the role layout; the notice block is omitted when noticeReq is null.
     */
    public JSONObject buildConfigParams(NoticeReq noticeReq) {
        JSONObject conifgJson = null;
        try {
            conifgJson = new JSONObject();
            conifgJson.put(getDeviceInfo().getTypeName(), getDeviceInfo().toJson());
            conifgJson.put(extraInfo.getTypeName(), extraInfo.toJson());
            conifgJson.put(getChannelInfo().getTypeName(), getChannelInfo().toJson());
            conifgJson.put("Session", Session.readSavedJson());
            conifgJson.put("GameRoleInfo", GameRoleInfo.readSavedJson());
            if (noticeReq != null) {
                conifgJson.put(noticeReq.getTypeName(), noticeReq.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conifgJson;
    }

}
