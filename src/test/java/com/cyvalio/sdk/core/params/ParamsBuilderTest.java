/*
 * Stores a session and a role, then checks the envelope built by buildRoleSessionParams on a
 * freshly reset ParamsBuilder. DevBase must carry the package name, SdkBaseInfo.currentId, the OS
 * string and ah as "0" with no agreement recorded. DevRun must carry the ApiUrls query id and
 * DevExt the device model. The Session and GameRoleInfo blocks are copied from storage.
 * resetInstance makes the builder read this test's context rather than a leftover instance.
 */
package com.cyvalio.sdk.core.params;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.core.config.ApiUrls;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.device.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The request envelope under the protocol's letters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamsBuilderTest {

    @Test
    public void buildsDeviceRunExtBlocksWithStoredSessionAndRole() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        RequestClient.appContext = null; // statics outlive each test's Application
        RequestClient.getInstance(ctx);
        // fromJson takes a reply-shaped object and stores account a, token b and device id c,
        // which the envelope later reads back.
        new Session().fromJson(new JSONObject("{\"Session\":{\"a\":\"player01\",\"b\":\"tok123\",\"c\":\"u42\"}}"));
        new GameRoleInfo("s1", "Server One", "Hero", "r9", "12", "2", "").toJson();

        JSONObject env = ParamsBuilder.resetInstance(ctx).buildRoleSessionParams();

        JSONObject base = env.getJSONObject("DevBase");
        assertEquals(ctx.getPackageName(), base.getString("g"));
        assertEquals(SdkBaseInfo.currentId, base.getInt("h"));
        // Android_ followed by the release string Robolectric reports.
        assertEquals("Android_" + android.os.Build.VERSION.RELEASE, base.getString("o"));
        assertEquals("0", base.getString("ah"));
        JSONObject run = env.getJSONObject("DevRun");
        assertEquals(ApiUrls.extraQuery, run.getString("a"));
        // 36 is the length of a UUID in its dashed text form.
        assertEquals(36, run.getString("a").length());
        assertEquals(android.os.Build.MODEL, env.getJSONObject("DevExt").getString("g"));
        assertEquals("tok123", env.getJSONObject("Session").getString("b"));
        assertEquals("u42", env.getJSONObject("Session").getString("c"));
        assertEquals("r9", env.getJSONObject("GameRoleInfo").getString("a"));
        assertEquals("Server One", env.getJSONObject("GameRoleInfo").getString("c"));
    }
}
