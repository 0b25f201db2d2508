/*
 * Starts BackendServer before each test and stops it after, binding SdkEnvironment, RequestClient
 * and ParamsBuilder to the current application. A request thus goes through the client and its
 * network layer to the server, and the reply is parsed. A game-login request must store the
 * server's settings in SdkBaseInfo and GlobalConfig.serviceMap, along with a 36-character device
 * uuid that a second request keeps. With the server stopped and no base address property, the
 * request returns null.
 */
package com.cyvalio.sdk.core.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.backend.BackendServer;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.device.GameLoginRespWrapper;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.message2.GameLoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The backend path: RequestClient → NetworkClient (cipher, gzip) → the stand-in → the parsers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestClientTest {
    private BackendServer server;
    private RequestClient client;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        ctx = RuntimeEnvironment.getApplication();
        SdkEnvironment.setApplication(RuntimeEnvironment.getApplication()); // as the SDK's Application does
        RequestClient.appContext = null; // statics outlive each test's Application
        client = RequestClient.getInstance(ctx);
        // Reset after the client is bound, so the builder reads this test's context.
        ParamsBuilder.resetInstance(ctx);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startUpConfigFillsBaseInfoServicesAndDeviceUuid() {
        GameLoginRespWrapper resp = client.requestGameLogin(new GameLoginRequest(0));

        assertEquals(0, resp.code);
        // The game name field must hold the agreement page address built from the server's base
        // URL.
        assertEquals(server.baseUrl() + "/agreement.html", SdkBaseInfo.getGameName(ctx));
        assertEquals(1, SdkBaseInfo.getAdType(ctx));
        // The service entry keyed "5" must carry the configured third-party app id.
        assertEquals("wx-app-id", GlobalConfig.serviceMap.get("5").getThird());
        String uuid = SdkBaseInfo.getString(ctx, "dev_id_uuid");
        assertEquals(36, uuid.length());
        // the next request carries that uuid, and the server keeps it
        client.requestGameLogin(new GameLoginRequest(0));
        // The second reply must leave the uuid sent with the request unchanged.
        assertEquals(uuid, SdkBaseInfo.getString(ctx, "dev_id_uuid"));
    }

    @Test
    public void withTheAddressUnsetARequestReachesNoHostAndReturnsNull() {
        server.stop();
        // After stop the base address property must be unset, so the client has no host to reach.
        assertNull(System.getProperty("mqaw.api.base"));

        assertNull(client.requestGameLogin(new GameLoginRequest(0)));
    }
}
