/*
 * Wraps the SDK's server calls in blocking helper methods on one shared instance. Each method gets
 * a JSON body from ParamsBuilder or, for payments, from PayRequestBuilder. It picks the endpoint
 * URL from an ApiUrls.RequestType constant, sends the body through NetworkClient and logs both
 * request and reply. Most account, gift-bag and notice calls turn the reply into a typed result
 * with JsonUtil.parseObject and return null when no reply comes back. Most payment calls hand the
 * raw reply string back to the caller instead. Every builder and the network client are fetched
 * with the static appContext, which getInstance sets.
 */
package com.cyvalio.sdk.core.params;

import android.content.Context;

import com.cyvalio.sdk.common.utils.NetworkClient;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.account.ActivityGiftBag;
import com.cyvalio.sdk.core.account.ExchangeCode;
import com.cyvalio.sdk.core.account.GiftBagCenter;
import com.cyvalio.sdk.core.account.GiftBagExchange;
import com.cyvalio.sdk.core.account.GiftBagItem;
import com.cyvalio.sdk.core.account.NoticeReq;
import com.cyvalio.sdk.core.account.ThirdAuth;
import com.cyvalio.sdk.core.account.ThirdAuthResp;
import com.cyvalio.sdk.core.account.ThirdUserInfoResp;
import com.cyvalio.sdk.core.config.ApiUrls;
import com.cyvalio.sdk.core.device.GameLoginRespWrapper;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.PayloadHolder;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.ChargeStyleRequest;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.response.AccountResult;
import com.cyvalio.sdk.core.response.ChannelResult;
import com.cyvalio.sdk.core.response.EmptyResult;
import com.cyvalio.sdk.core.response.ExtraInfoResult;
import com.cyvalio.sdk.core.response.UserLoginResult;
import com.cyvalio.sdk.core.response.UserRegResult;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求封装
 */
public class RequestClient {

    /**
     * Single instance handed out by getInstance. It is created lazily inside that synchronized
     * method and is replaced whenever the shared context is found to be null.
     */
    private static RequestClient instance;
    /**
     * Context used by every request method to fetch ParamsBuilder, PayRequestBuilder and
     * NetworkClient. Because it is static, it is one value for the whole process and is
     * overwritten each time the constructor runs.
     */
    public static Context appContext;

    /**
     * Stores its argument in the static field, so building a new instance changes the context seen
     * by every caller, not only by this object.
     */
    private RequestClient(Context appContext) {
        this.appContext = appContext;
    }


    public static synchronized RequestClient getInstance(Context appContext) {
        // Builds a new instance when none exists yet or the stored context is null. Example: a
        // first call with context A creates the instance, and a later call with context B returns
        // that same instance and keeps A. If the first call passed null, each later call builds a
        // fresh instance and stores its own argument.
        if (instance == null || RequestClient.appContext == null) {
            instance = new RequestClient(appContext);
        }
        return instance;
    }


    /**
     * 获取游客账号信息
     */
    public com.cyvalio.sdk.core.response.GenerateAccountResult requestGeneratedAccount() {
        // The body carries only the base parameters, with no role or session fields added.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildBaseParams();
        Logger.logError("doGeneratedAccount() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.GET_GENERATED_ACCOUNT.getInlandRequestUrl();
        Logger.logError("doGeneratedAccount() - Request_Url", url);
        // Posts the serialized body to the inland endpoint and waits for the reply text, which
        // becomes the method's result after the checks below.
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        // A null reply ends the call with null before anything is logged or parsed. Callers must
        // therefore treat null as "no reply", which is different from a parsed result that reports
        // a server-side error.
        if (response == null) {
            return null;
        }

        Logger.logError("doGeneratedAccount() - Response_Jason_String", response);
        // Maps the reply text onto the class given as the first argument. The same
        // parseObject(type, text) step closes most of the non-payment methods below.
        return JsonUtil.parseObject(com.cyvalio.sdk.core.response.GenerateAccountResult.class,response);
    }

    /**
     * 领取礼包：获取礼包列表
     */
    public com.cyvalio.sdk.core.account.ActivityGiftBagResp requestActivityGiftBagList() {
        // Uses the game-role builder. The three methods that follow each use a different role or
        // session variant (buildParamsWithRole, buildRoleParams, buildRoleSessionParams), so the
        // fields sent differ per endpoint even though the methods look alike.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildGameRoleParams();
        Logger.logError("getActivityGiftBagList() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_ACTIVITY_GIFT_BAG_LIST.getInlandRequestUrl();
        Logger.logError("getActivityGiftBagList() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("getActivityGiftBagList() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.account.ActivityGiftBagResp.class,response);
    }



    /**
     * 客服信息
     */
    public com.cyvalio.sdk.core.account.CustomerServiceResp requestCustomerServiceList() {
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildParamsWithRole();
        Logger.logError("getCustomerServiceList() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_CUSTOMER_SERVICE.getInlandRequestUrl();
        Logger.logError("getCustomerServiceList() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("getCustomerServiceList() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.account.CustomerServiceResp.class, response);
    }

    /**
     * 礼包余额查询
     */
    public com.cyvalio.sdk.core.account.GiftBagBalanceResp requestGiftBagBalance() {
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildRoleParams();
        Logger.logError("getGiftBagBalance() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_GIFT_BAG_BALANCE.getInlandRequestUrl();
        Logger.logError("getGiftBagBalance() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("getGiftBagBalance() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.account.GiftBagBalanceResp.class,response);
    }


    /**
     * 查询用户的三方信息
     */
    public ThirdUserInfoResp requestThirdInfo() {
        // Only session parameters go into this body, and no role data is attached to it.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildSessionParams();
        Logger.logError("getThirdInfo() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_THIRD_INFO.getInlandRequestUrl();
        Logger.logError("getThirdInfo() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("getThirdInfo() - Response_Jason_String", response);
        return JsonUtil.parseObject(ThirdUserInfoResp.class,response);
    }

    /**
     * 领取礼包：礼包中心
     */
    public GiftBagCenter requestGiftBagCenter() {
        // Combines role and session parameters in one body, unlike the session-only third-party
        // lookup above.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildRoleSessionParams();
        Logger.logError("giftBagCenter() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_GIFT_BAG_CENTER.getInlandRequestUrl();
        Logger.logError("giftBagCenter() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("giftBagCenter() - Response_Jason_String", response);
        return JsonUtil.parseObject(GiftBagCenter.class,response);
    }



    /**
     * 上传角色信息的接口
     */
    public ResultInfo requestGameRoleInfo(RoleInfo roleInfo, String type) {
        // Copies six fields from the caller's RoleInfo into a GameRoleInfo and appends the
        // caller's type string as the last argument. roleInfo must not be null, because its
        // getters are called directly.
        GameRoleInfo gameRoleInfo = new GameRoleInfo(
                roleInfo.getServerID(),
                roleInfo.getServerName(),
                roleInfo.getGameRoleName(),
                roleInfo.getGameRoleID(),
                roleInfo.getGameRoleLevel(),
                roleInfo.getVipLevel(),
                type
        );
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildGameRoleInfoParams(gameRoleInfo);
        // The log tags here carry no method name, unlike the other methods, so entries from this
        // call show only the generic labels.
        Logger.logError("Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.GAME_ROLE_INFO.getInlandRequestUrl();
        Logger.logError("Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }
        Logger.logError("Response_Jason_String", response);
        return JsonUtil.parseObject(ResultInfo.class,response);
    }


    /**
     * 请求验证码接口
     */
    public EmptyResult requestVerifyCode(String userName, String type, String recptId, String extra) {
        // All four caller values go straight to buildVerifyCodeParams, and the reply is parsed
        // into EmptyResult.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildVerifyCodeParams(userName, type, recptId, extra);
        Logger.logError("doVerifyCode() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.GET_VERIFY_CODE.getInlandRequestUrl();
        Logger.logError("doVerifyCode() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("doVerifyCode() - Response_Jason_String", response);
        return JsonUtil.parseObject(EmptyResult.class,response);
    }


    /**
     * 游戏登录接口
     * */
    public GameLoginRespWrapper requestGameLogin(com.cyvalio.sdk.core.message2.GameLoginRequest loginConfig) {
        // The login body is built from the request object alone, and the reply is parsed into
        // GameLoginRespWrapper rather than a response class.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildLoginParams(loginConfig);
        Logger.logError("doGameLogin() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.GAME_LOGIN.getInlandRequestUrl();
        Logger.logError("doGameLogin() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("doGameLogin() - Response_Jason_String", response);
        return JsonUtil.parseObject(GameLoginRespWrapper.class,response);
    }
    

    /**
     * 用户登录接口
     * */
    public UserLoginResult requestUserLogin(com.cyvalio.sdk.core.message2.UserLoginRequest loginConfig, ThirdUserInfo info, String extra) {
        // Passes the third-party user info and the extra string to buildLoginParamsWithExt
        // together with the request object, so one endpoint handles both plain and third-party
        // login bodies.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildLoginParamsWithExt(loginConfig, info, extra);
        Logger.logError("doUserLogin() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.USER_LOGIN.getInlandRequestUrl();
        Logger.logError("doUserLogin() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }
        Logger.logError("doUserLogin() - Response_Jason_String", response);
        return JsonUtil.parseObject(UserLoginResult.class,response);
    }


    /**
     * 修改密码接口
     * */
    public ExtraInfoResult requestModifyPassword(String password, String oldPassword, String newPwd) {
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildUpdatePwdParams(password, oldPassword, newPwd);
        // Logs only the number of keys in the body, not its content, so the three password values
        // do not appear in the log.
        Logger.logError("doModifyPassword() - Request_Jason", String.valueOf(jsonObject.length()));
        String url = ApiUrls.RequestType.MODIFY_PASSWORD.getInlandRequestUrl();
        Logger.logError("doModifyPassword() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("doModifyPassword() - Response_Jason_String", response);
        return JsonUtil.parseObject(ExtraInfoResult.class, response);
    }



    /**
     * 用来与服务器通信,完成注册的操作
     * */
    public UserRegResult requestUserRegister(String token, String bindPwd, String account, String extra) {
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildRegisterParams(token, bindPwd, account, extra);
        Logger.logError("doUserRegister() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.USER_REGISTER.getInlandRequestUrl();
        Logger.logError("doUserRegister() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        Logger.logError("doUserRegister() - Response_Jason_String", response);
        return JsonUtil.parseObject(UserRegResult.class,response);
    }

    /**
     * 一键游戏接口
     * */
    public com.cyvalio.sdk.core.response.OneKeyGameResult requestOneKeyGame(String extra) {
        // The only caller input is the extra string, which goes to buildExtParams.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildExtParams(extra);
        Logger.logError("doOneKeyGame() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.ONE_KEY_GAME.getInlandRequestUrl();
        Logger.logError("doOneKeyGame() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }
        Logger.logError("doOneKeyGame() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.response.OneKeyGameResult.class,response);
    }


    /**
     * 找回密码接口
     */
    public com.cyvalio.sdk.core.response.FindPasswordResult requestFindPassword(String account, String code, String extra) {
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildFindPwdParams(account, code, extra);
        // Like the password change, logs only the key count, which keeps the account and the code
        // out of the log.
        Logger.logError("doFindPassword() - Request_Jason", String.valueOf(jsonObject.length()));
        String url = ApiUrls.RequestType.FIND_PASSWORD.getInlandRequestUrl();
        Logger.logError("doFindPassword() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }
        Logger.logError("doFindPassword() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.response.FindPasswordResult.class, response);
    }

    /**
     * 绑定 解绑 手机接口
     */
    public com.cyvalio.sdk.core.response.BindPhoneRequest requestBindUnbindPhone(String native_Token, String mobileNo, String recptId, int type, int typeSub, ThirdUserInfo thirdInfo) {
        // A single endpoint serves both binding and unbinding. The int type and typeSub values,
        // together with the token, number, recptId and third-party info, travel in the body.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildBindInfoParams(native_Token, mobileNo, recptId, type, typeSub, thirdInfo);
        Logger.logError("doBindUnbindPhone() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.BIND_UNBIND_PHONE.getInlandRequestUrl();
        Logger.logError("doBindUnbindPhone() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("doBindUnbindPhone() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.response.BindPhoneRequest.class,response);
    }


    /**
     * 游戏退出
     * */
    public AccountResult requestGameQuit(com.cyvalio.sdk.core.message2.GameQuitRequest gameQuitConfig) {
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildSafeParams(gameQuitConfig);
        Logger.logError("doGameQuit() - Request_Jason", jsonObject.toString());

        String url = ApiUrls.RequestType.GAME_QUIT.getInlandRequestUrl();
        Logger.logError("doGameQuit() - Request_Url", url);

        // Sends through requestPayload instead of postString and gets a PayloadHolder back. A null
        // holder makes the method return null.
        PayloadHolder payloadHolder = NetworkClient.getInstance(appContext).requestPayload(url,jsonObject.toString());
        if (payloadHolder == null) {
            return null;
        }

        // The reply text is read from the holder's getLabel before it is logged and parsed into
        // AccountResult.
        String response = payloadHolder.getLabel();
        Logger.logError("doGameQuit() - Response_Jason_String", response);
        return JsonUtil.parseObject(AccountResult.class,response);
    }

    public String requestPayList(ChargeStyleRequest chargeStyleRequest, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        // Copies the order into a PayRequest as the setters below show: callback info becomes
        // extra, goods ID becomes order ID, goods name becomes product name, CP order ID becomes
        // return URL, count becomes channel ID, and amount is copied across. Quantity is fixed at
        // 0.
        PayRequest req = new PayRequest();
        req.setExtra(orderInfo.getCallBackInfo());
        req.setQuantity(0);
        req.setOrderId(orderInfo.getGoodsID());
        req.setProductName(orderInfo.getGoodsName());
        req.setReturnUrl(orderInfo.getCpOrderID());
        req.setChannelId(orderInfo.getCount());
        req.setAmount(orderInfo.getAmount());
        // PayRequestBuilder adds the charge style and the role info to the copied order fields.
        JSONObject jsonObject = PayRequestBuilder.getInstance(appContext)
                .buildPayListParams(chargeStyleRequest, req, gameRoleInfo);
        Logger.logObject("请求支付列表 Request_Jason：" + jsonObject.toString());
        // The payment endpoints use getRequestUrl, while the account calls in this class use
        // getInlandRequestUrl.
        String url = ApiUrls.RequestType.GET_PAYLIST.getRequestUrl();
        Logger.logObject("Request_Url:" + url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        JsonUtil.parseObject(Session.class, response);
        // Returns the raw reply string as is, with no null check, so whatever postString yields
        // reaches the caller.
        return response;
    }

    /**
     * Shares the GET_CHARGE endpoint with requestChargeOrderShort. This variant also sends role
     * info and a coupon, built by buildChargeOrderParams.
     */
    public String requestChargeOrder(PayRequest payRequest, GameRoleInfo gameRoleInfo,
                                           ChargeRequest chargeRequest, ActivityCoupon couponGiftBag) {

        JSONObject jsonObject = PayRequestBuilder.getInstance(appContext).buildChargeOrderParams(payRequest, gameRoleInfo, chargeRequest, couponGiftBag);
        Logger.logObject("非卡类获取订单号 Request_Jason：" + jsonObject.toString());
        String url = ApiUrls.RequestType.GET_CHARGE.getRequestUrl();
        Logger.logObject("Request_Url：" + url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        JsonUtil.parseObject(Session.class, response);
        return response;
    }

    /**
     * 获取订单接口
     * */
    public String requestChargeOrderShort(PayRequest payRequest, ChargeRequest chargeRequest) {
        // Shorter charge body built from the pay request and charge request only, with no role or
        // coupon data. It posts to the same GET_CHARGE URL.
        JSONObject jsonObject = PayRequestBuilder.getInstance(appContext)
                .buildChargeOrderShortParams(payRequest, chargeRequest);
        Logger.logObject("非卡类获取订单号 Request_Jason：" + jsonObject.toString());
        String url = ApiUrls.RequestType.GET_CHARGE.getRequestUrl();
        Logger.logObject("Request_Url：" + url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        JsonUtil.parseObject(Session.class, response);
        return response;
    }

    /**
     * 请求运营商充值
     * */
    public com.cyvalio.sdk.core.payment.ChargeResponse2 requestYysCharge(PayRequest payRequest, com.cyvalio.sdk.core.payment.TelecomProps pro) {
        // Also posts to GET_CHARGE, with the telecom properties placed in the body.
        JSONObject yysJO = PayRequestBuilder.getInstance(appContext)
                .buildYysChargeParams(payRequest, pro);
        Logger.logDefault("doYysCharge() Request Jason -" + yysJO.toString());
        String url = ApiUrls.RequestType.GET_CHARGE.getRequestUrl();
        Logger.logDefault("doYysCharge() Request_Url - " + url);
        String str = NetworkClient.getInstance(appContext).postString(url, yysJO.toString());
        JsonUtil.parseObject(Session.class, str);
        // Parsing runs only for a non-null, non-empty reply; otherwise the method falls through to
        // return null.
        if (str != null && !"".equals(str)) {
            Logger.logDefault("doYysCharge() Response Jason -" + str);
            try {
                // Fills a fresh ChargeResponse2 from the parsed object through fromJson. If the
                // text is not valid JSON, the JSONException is printed and null is returned. A
                // null result can therefore mean no reply, an empty reply or malformed JSON.
                JSONObject jsonObject = new JSONObject(str);
                com.cyvalio.sdk.core.payment.ChargeResponse2 chargeRsp = new com.cyvalio.sdk.core.payment.ChargeResponse2();
                chargeRsp.fromJson(jsonObject);
                return chargeRsp;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    

    /**
     * 请求微信支付下单
     * */
    public com.cyvalio.sdk.core.pay2.PayOrderResponse requestWeixinCharge(PayRequest payRequest, GameRoleInfo gameRoleInfo ,
                                                                     ActivityCoupon giftBag) {

        // The body carries the pay request, role info and coupon. The same GET_CHARGE endpoint is
        // used, and the reply is checked and parsed the same way as in requestYysCharge.
        JSONObject jsonObject =
                PayRequestBuilder.getInstance(appContext).buildWeixinChargeParams(payRequest, gameRoleInfo, giftBag);
        Logger.logDefault("doWeixinCharge() Request Jason -" + jsonObject.toString());
        String url = ApiUrls.RequestType.GET_CHARGE.getRequestUrl();
        Logger.logDefault("doWeixinCharge() Request_Url - " + url);
        String str = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        JsonUtil.parseObject(Session.class, str);
        if (str != null && !"".equals(str)) {
            Logger.logDefault("doWeixinCharge() Response Jason -" + str);
            try {
                // Parses the reply text and fills a new PayOrderResponse through fromJson. A
                // JSONException is printed and the method then returns null.
                JSONObject jsonObject1 = new JSONObject(str);
                com.cyvalio.sdk.core.pay2.PayOrderResponse payOrderResponse = new com.cyvalio.sdk.core.pay2.PayOrderResponse();
                payOrderResponse.fromJson(jsonObject1);
                return payOrderResponse;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 支付返回
     */
    public String requestPayResult(PayRequest payRequest, ChargeResult chargeResult,
                                   com.cyvalio.sdk.core.payment.TelecomProps teleProps) {
        // Sends the pay request, the charge result and the telecom properties together to
        // RETURN_CHARGERESULT.
        JSONObject jsonObject = PayRequestBuilder.getInstance(appContext)
                .buildPayResultParams(payRequest, chargeResult, teleProps);
        Logger.logObject("支付返回结果 Request_Jason：" + jsonObject.toString());
        String url = ApiUrls.RequestType.RETURN_CHARGERESULT.getRequestUrl();
        Logger.logObject("Request_Url：" + url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        JsonUtil.parseObject(Session.class, response);
        Logger.logObject("rsp：" + response);
        // The reply is logged and then returned unparsed to the caller.
        return response;
    }



    /**
     * 实名认证接口
     * */
    public ChannelResult requestRealNameAuth(String realName, String realNo) {
        // The real name and number go to buildGameReportParams. The URL log tag below reads
        // doUserLogin rather than this method's name.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildGameReportParams(realName, realNo);
        Logger.logError("doRealNameAuth() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REAL_NAME_AUTH.getInlandRequestUrl();
        Logger.logError("doUserLogin() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }
        Logger.logError("doRealNameAuth() - Response_Jason_String", response);
        return JsonUtil.parseObject(ChannelResult.class,response);
    }

    /**
     *    注销账号
     */
    public ResultInfo requestDestroyAccount() {
        // Uses the plain buildParams body, with no role, session or caller input.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildParams();
        Logger.logError("doDestroyAccount() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.DESTROY_ACCOUNT.getInlandRequestUrl();
        Logger.logError("doDestroyAccount() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("doDestroyAccount() - Response_Jason_String", response);
        return JsonUtil.parseObject(ResultInfo.class,response);
    }


    /**
     * 上传在线时长
     */
    public com.cyvalio.sdk.core.response.UserInfoResult requestUploadOnlineTime(com.cyvalio.sdk.core.message2.OnlineTimeRequest onlineTimeRequest) {
        // The online-time request object is passed to buildModifyParams.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildModifyParams(onlineTimeRequest);
        Logger.logError("upOnlineTime() - Request_Jason", jsonObject.toString());
        // The only method here that uses getHkRequestUrl. The reply is parsed into UserInfoResult.
        String url = ApiUrls.RequestType.REQ_ONLINE_TIME.getHkRequestUrl();
        Logger.logError("upOnlineTime() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }
        Logger.logError("doUserLogin() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.response.UserInfoResult.class, response);
    }



    /**
     * 三方认证接口
     */
    public ThirdAuthResp requestThirdAuth(ThirdAuth thirdAuth) {
        // The third-party auth object goes through buildWithServerInfo before posting.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildWithServerInfo(thirdAuth);
        Logger.logError("thirdAuth() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_THIRD_AUTH.getInlandRequestUrl();
        Logger.logError("thirdAuth() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("thirdAuth() - Response_Jason_String", response);
        return JsonUtil.parseObject(ThirdAuthResp.class,response);
    }


    /**
     * 领取礼包物品接口
     */
    public ResultInfo requestGiftBagItemReceive(GiftBagItem giftBagItem) {
        // The gift item is sent through buildFeedbackParams, and the reply is read as a
        // ResultInfo, the same type returned by role upload and account destruction.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildFeedbackParams(giftBagItem);
        Logger.logError("giftBagItemReceive() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_GIFT_BAG_ITEM_RECEIVE.getInlandRequestUrl();
        Logger.logError("giftBagItemReceive() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("giftBagItemReceive() - Response_Jason_String", response);
        return JsonUtil.parseObject(ResultInfo.class,response);
    }


    /**
     * 领取礼包：礼包兑换
     */
    public ResultInfo requestGiftBagExchange(GiftBagExchange giftBagExchange) {
        // The exchange request is sent through buildRoleInfoParams, and the reply is parsed into
        // ResultInfo.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildRoleInfoParams(giftBagExchange);
        Logger.logError("giftBagExchange() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_GIFT_BAG_EXCHANGE.getInlandRequestUrl();
        Logger.logError("giftBagExchange() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("giftBagExchange() - Response_Jason_String", response);
        return JsonUtil.parseObject(ResultInfo.class,response);
    }


    /**
     * 支付结果查询接口
     */
    public com.cyvalio.sdk.core.payment.OrderListResponse requestChargeResultQuery(com.cyvalio.sdk.core.payment.OrderListResponse orderListResponse) {
        // Uses buildSafeParams, the same builder as requestGameQuit. The reply is parsed into the
        // same OrderListResponse type that was passed in, as a new object.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildSafeParams(orderListResponse);
        Logger.logError("queryChargeResult() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.QUERY_CHARGE_RESULT_.getInlandRequestUrl();
        Logger.logError("queryChargeResult() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("queryChargeResult() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.payment.OrderListResponse.class,response);
    }



    public com.cyvalio.sdk.core.response.ExchangeCodeResponse requestExchangeCode(ExchangeCode exchangeCode) {
        // The exchange-code object is sent through buildCustomParams, and the reply is parsed into
        // ExchangeCodeResponse.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildCustomParams(exchangeCode);
        Logger.logError("doExchangeCode() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_EXCHANGE_CODE.getInlandRequestUrl();
        Logger.logError("doExchangeCode() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("doExchangeCode() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.response.ExchangeCodeResponse.class,response);
    }

    /**
     * 领取礼包：优惠券列表
     */
    public com.cyvalio.sdk.core.account.ActivityCouponResp requestActivityCouponList(ActivityCoupon activityCoupon) {
        // The coupon object is sent through buildEventParams before posting to the coupon-list
        // endpoint.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildEventParams(activityCoupon);
        Logger.logError("getActivityCouponList() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_ACTIVITY_COUPON.getInlandRequestUrl();
        Logger.logError("getActivityCouponList() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("getActivityCouponList() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.account.ActivityCouponResp.class,response);
    }


    /**
     * 消息公告接口
     */
    public com.cyvalio.sdk.core.account.NoticeResp requestNoticeList(NoticeReq noticeReq) {
        // The notice request is sent through buildConfigParams, and the reply is parsed into
        // NoticeResp.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildConfigParams(noticeReq);
        Logger.logError("getNoticeList() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_NOTICE.getInlandRequestUrl();
        Logger.logError("getNoticeList() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("getNoticeList() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.account.NoticeResp.class,response);
    }


    /**
     * 领取礼包接口
     */
    public com.cyvalio.sdk.core.response.ActivityGiftBagReceiveResponse requestActivityGiftBagReceive(ActivityGiftBag activityGiftBag) {
        // The gift-bag object is sent through buildGiftBagParams, and the reply is parsed into
        // ActivityGiftBagReceiveResponse.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildGiftBagParams(activityGiftBag);
        Logger.logError("doActivityGiftBagReceive() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.REQ_ACTIVITY_GIFT_BAG_RECEIVE.getInlandRequestUrl();
        Logger.logError("doActivityGiftBagReceive() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("doActivityGiftBagReceive() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.response.ActivityGiftBagReceiveResponse.class,response);
    }


    /**
     * 打点统计信息接口
     */
    public com.cyvalio.sdk.core.message2.UploadEventResponse requestUploadEvent(com.cyvalio.sdk.core.message2.UploadEventRequest uploadEventRequest) {
        // The event request is sent through buildUploadEventParams. A null reply returns null, and
        // any other reply is parsed into UploadEventResponse.
        JSONObject jsonObject = ParamsBuilder.getInstance(appContext).buildUploadEventParams(uploadEventRequest);
        Logger.logError("doUploadEvent() - Request_Jason", jsonObject.toString());
        String url = ApiUrls.RequestType.UPLOAD_EVENT.getInlandRequestUrl();
        Logger.logError("doUploadEvent() - Request_Url", url);
        String response = NetworkClient.getInstance(appContext).postString(url, jsonObject.toString());
        if (response == null) {
            return null;
        }

        Logger.logError("doUserLogin() - Response_Jason_String", response);
        return JsonUtil.parseObject(com.cyvalio.sdk.core.message2.UploadEventResponse.class,response);
    }

}
