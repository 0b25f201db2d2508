package com.cyvalio.sdk.sub.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.channel.PayManager;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.enums.LoginType;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Job 1 (WeChat part): the auth request goes to WeChat; its answer at the wxapi alias reaches the login listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiXinLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final LoginResult[] heard = new LoginResult[1];

    private ThirdSdk weixin() {
        ThirdSdk wx = PayManager.getInstance().getChannel(LoginType.WEI_XIN);
        wx.setLoginListener(new LoginListener2() {
            @Override
            public void onSuccess(LoginResult result) {
                heard[0] = result;
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        String config = "{\"appId\":\"wx5a1b2c3d\"}";
        wx.init(game, config, null);
        wx.login(game, config);
        return wx;
    }

    @Test
    public void authCodeFromWeChatReachesTheLoginListener() throws Exception {
        weixin();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("wechat_sdk_mqaw", request.getStringExtra("_wxapi_sendauth_req_state"));

        // WeChat answers the app at <package>.wxapi.WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "081xYz0w3";
        resp.state = "wechat_sdk_mqaw";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=wx5a1b2c3d";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        ActivityInfo entry = app.getPackageManager().getActivityInfo(answer.getComponent(), 0);
        Activity shown = Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), answer).setup().get();

        assertEquals(LoginType.WEI_XIN, heard[0].loginType);
        assertEquals("081xYz0w3", heard[0].accessCode);
        assertEquals("081xYz0w3", heard[0].token);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void withoutWeChatTheOpenSdkSaysSo() {
        shadowOf(app).checkActivities(true);
        weixin();
        assertNull(shadowOf(app).getNextStartedActivity());
        boolean said = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            said |= item.msg.startsWith("send fail");
        }
        assertTrue(said);
        assertNull(heard[0]);
    }
}
