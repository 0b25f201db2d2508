/*
 * Checks login form input and returns either RESULT_OK or a localized error message looked up from
 * string resources, so callers compare the result with RESULT_OK and show anything else. Which
 * rules apply depends on the LoginType, and a null type skips the type-specific checks.
 */
package com.cyvalio.sdk.core.params;

import android.content.Context;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.login.views.AccountLoginDialog;

/**
 * 用户输入验证器
 */
public class InputValidator {

    public static String RESULT_OK = "OK";

    /**
     * 验证输入的账户信息格式是否合法
     */
    public static String validateLoginInput(LoginType loginType, String userName, Context context, String valideNum) {
        // MOBILE_ONE_KEY passes without any checks.
        if (loginType != null && loginType.equals(LoginType.MOBILE_ONE_KEY)) {
            return RESULT_OK;
        }

        // MOBILE input is checked as a phone number only when a verification code was typed or the
        // last login type was MOBILE; otherwise it falls through to OK.
        if (loginType != null && loginType.equals(LoginType.MOBILE) && (!StringUtils.isEmpty(valideNum) || AccountLoginDialog.lastLoginType == LoginType.MOBILE)) {
            return validatePhone(userName, context);
        }

        // SDK user names must consist entirely of 6 to 20 ASCII letters or digits: 'abc12' fails
        // on length and 'user_01' fails on the underscore.
        if (loginType != null && loginType.equals(LoginType.SDK)) {
            if (userName == null || userName.equals("")) {

                return ResourceUtils.getStringById(context,
                        ResUtil.getStringId(context, "mqaw_username_empty_error"));

            } else if (!userName.matches("[a-zA-Z0-9]{6,20}")) {

                return ResourceUtils.getStringById(context,
                        ResUtil.getStringId(context, "mqaw_username_cons_error"));
            }
        }


        return RESULT_OK;
    }

    /**
     * 检测验证码
     */
    public static String validateVerifyCode(String verifyCode, Context context) {
        if (verifyCode == null || verifyCode.equals("")) {
            return ResourceUtils.getStringById(context,
                    ResUtil.getStringId(context, "mqaw_input_vcode_null"));
        }
        return RESULT_OK;
    }

    /**
     * 检测用户标识秘钥
     */
    public static String validatePassword(LoginType loginType, String password, Context context) {
        // A password equal to GlobalConfig.clientSecret is accepted before the pattern check, even
        // if it is not 6 to 20 letters or digits. Non-SDK types accept any password.
        if (loginType != null && loginType.equals(LoginType.SDK)) {
            if (password == null || password.equals("")) {
                return ResourceUtils.getStringById(context,
                        ResUtil.getStringId(context, "mqaw_password_empty_error"));
            } else if (password.equals(GlobalConfig.clientSecret)) {
                return RESULT_OK;
            } else if (!password.matches("[a-zA-Z0-9]{6,20}")) {
                return ResourceUtils.getStringById(context,
                        ResUtil.getStringId(context, "mqaw_password_cons_error"));
            }
        }

        return RESULT_OK;
    }

    /**
     * 验证手机号
     */
    public static String validatePhone(String phone, Context context) {
        // '[0-9]*' allows any number of digits, so '1' passes and '138-0000' fails; the empty case
        // is caught first with its own message.
        if (phone == null || phone.equals("")) {
            return ResourceUtils.getStringById(context,
                    ResUtil.getStringId(context, "mqaw_input_phone_null"));
        } else if (!phone.matches("[0-9]*")) {
            return ResourceUtils.getStringById(context,
                    ResUtil.getStringId(context, "mqaw_input_phone_error"));
        } else {
            return RESULT_OK;
        }
    }
}
