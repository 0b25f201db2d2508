package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvalio.sdk.backend.BackendServer;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.sub.Csi;
import com.cyvalio.sdk.sub.oggame.impl.OgCloudGameSdkImpl;
import com.cyvalio.sdk.thirdsdk.GameSdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** Cloud-game mode and channel sub-SDK mode run init, login and pay through their plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class CloudAndSubSdkTest {
    private ExampleDriver d;

    @Before
    public void start() throws Exception {
        d = new ExampleDriver();
    }

    @After
    public void stop() throws Exception {
        d.stop();
    }

    @Test
    public void cloudGameLogsInAndPaysThroughTheCloudHost() throws Exception {
        d.meta("mqw_cloud_game", "1").launch();
        waitFor(() -> d.log().contains("login cloud_player"));
        assertTrue(d.log().contains("privacy agreed\ninit success"));
        d.tap("Pay");
        waitFor(() -> d.log().contains("pay failed unpaid"));
        OgCloudGameSdkImpl.payAnswer = OgCloudGameSdkImpl.PAID;
        d.tap("Pay");
        waitFor(() -> d.log().contains("pay success success"));
        String pay = OgCloudGameSdkImpl.sent.get(OgCloudGameSdkImpl.sent.size() - 1);
        d.tap("Logout");
        assertTrue(d.log().contains("pay success success\nlogout\n"));
        // a pay that the cloud host could not send is a failure
        GameSdkManager.getInstance().messageCallback.onSendError(pay, "offline");
        waitFor(() -> d.log().contains("pay failed offline"));
    }

    @Test
    public void subSdkLogsInAndPaysThroughTheChannel() throws Exception {
        d.meta("com.mqw.isplatform", "true").started();
        // the channel's account reaches the SDK's backend (USER_LOGIN 3), then the game hears the login
        waitFor(() -> d.server.lastRequest(3) != null && d.server.lastRequest(3).toString().contains("open_csi_player1"));
        waitFor(() -> d.log().contains("login t"));
        // the channel account is kept in the account history
        assertEquals("csi_player1", new AccountDatabase(RuntimeEnvironment.getApplication()).getAllAccounts().get(0).userName);
        d.tap("Pay");
        waitFor(() -> d.log().contains("pay failed g1"));
        Csi.payAnswer = Csi.PAID;
        d.tap("Pay");
        // the game hears the order that the channel paid
        waitFor(() -> d.log().contains("pay success " + d.server.lastOrderId()));
        waitFor(() -> d.server.count(53) >= 2);
        // an order that can't be created is told to the game too
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BackendServer.ADDRESS_SETTING, "http://localhost:" + closedPort);
        d.tap("Pay");
        waitFor(() -> d.log().contains("pay failed 获取支付方式失败"));
        // so is a login that can't reach the backend
        d.tap("Logout");
        d.tap("Login");
        waitFor(() -> d.log().contains("login failed "));
    }
}
