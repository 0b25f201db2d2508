/*
 * Each validator returns InputValidator.RESULT_OK for good input and otherwise a message text read
 * from resources, so the expected strings are resource values. Empty fields get their own prompt.
 * Malformed ones get a format message: "ab_1" is four characters with an underscore, "12345" is
 * five digits and "138-0013" has a dash.
 */
package com.cyvalio.sdk.core.params;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.core.enums.LoginType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Input validation with its resource messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputValidatorTest {

    @Test
    public void acceptsWellFormedInputAndRefusesEmptyOrMalformedFields() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(InputValidator.RESULT_OK, InputValidator.validateLoginInput(LoginType.SDK, "player01", ctx, null));
        assertEquals(InputValidator.RESULT_OK, InputValidator.validatePassword(LoginType.SDK, "abc123", ctx));
        assertEquals(InputValidator.RESULT_OK, InputValidator.validatePhone("13800138000", ctx));
        assertEquals(InputValidator.RESULT_OK, InputValidator.validateVerifyCode("1234", ctx));

        assertEquals("请输入账号", InputValidator.validateLoginInput(LoginType.SDK, "", ctx, null));
        // "ab_1" breaks both the length and the character rule and gets the single format message.
        assertEquals("账号须为6-20位字母或数字", InputValidator.validateLoginInput(LoginType.SDK, "ab_1", ctx, null));
        assertEquals("请输入密码", InputValidator.validatePassword(LoginType.SDK, "", ctx));
        // "12345" holds only digits, so its length alone triggers the format message.
        assertEquals("密码须为6-20位字母或数字", InputValidator.validatePassword(LoginType.SDK, "12345", ctx));
        assertEquals("手机号格式不正确", InputValidator.validatePhone("138-0013", ctx));
        assertEquals("请输入验证码", InputValidator.validateVerifyCode("", ctx));
    }
}
