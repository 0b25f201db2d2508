/*
 * Parsing a reply into ExtraInfoResult through JsonUtil must also store its Session block.
 * Afterwards the Session getters return the account, token, device id, level, login count and
 * bound phone from that block. Calling toJson on a new GameRoleInfo saves the role, which
 * readSavedJson returns with the role id in a and the server name in c. clearSession on both
 * empties the stored token and removes the saved role.
 */
package com.cyvalio.sdk.core.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.ExtraInfoResult;
import com.cyvalio.sdk.core.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A reply's Session block and a reported role are stored, read back and cleared on logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionStorageTest {

    @Test
    public void storesSessionAndRoleAndClearsThemOnLogout() {
        Context ctx = RuntimeEnvironment.getApplication();
        RequestClient.appContext = null; // statics outlive each test's Application
        // Because appContext was cleared first, getInstance takes this test's application.
        RequestClient.getInstance(ctx);
        String reply = "{\"Result\":{\"a\":0,\"b\":\"ok\"},\"Session\":{\"a\":\"player01\",\"b\":\"tok123\","
                + "\"c\":\"u42\",\"e\":3,\"h\":\"13800138000\",\"l\":2,\"o\":1}}";
        ExtraInfoResult result = JsonUtil.parseObject(ExtraInfoResult.class, reply);
        // code comes from Result.a, which is 0 in this reply.
        assertEquals(0, result.code);
        assertEquals("player01", Session.getAccount(ctx));
        assertEquals("tok123", Session.getToken(ctx));
        assertEquals("u42", Session.getDeviceId(ctx));
        assertEquals(3, Session.getLevel(ctx));
        assertEquals(2, Session.getLoginTimes(ctx));
        assertEquals("13800138000", Session.getBindPhone(ctx));

        new GameRoleInfo("s1", "Server One", "Hero", "r9", "12", "2", "").toJson();
        assertEquals("r9", GameRoleInfo.readSavedJson().optString("a"));
        assertEquals("Server One", GameRoleInfo.readSavedJson().optString("c"));

        Session.clearSession(ctx);
        GameRoleInfo.clearSession(ctx);
        // A cleared token reads back as the empty string, not null.
        assertEquals("", Session.getToken(ctx));
        assertFalse(GameRoleInfo.readSavedJson().has("a"));
    }
}
