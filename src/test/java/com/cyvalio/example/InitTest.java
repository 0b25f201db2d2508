package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.waitFor;
import static org.junit.Assert.assertTrue;

import com.cyvalio.sdk.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/** Init sends GAME_LOGIN (1); the game's InitSdkListener hears the result. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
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
    public void initReachesTheBackendAndTheGameHearsSuccess() throws Exception {
        d.launch();
        ExampleDriver.tapDialog("同意");
        waitFor(() -> d.log().contains("init success"));
        assertTrue(d.server.count(1) >= 1);
    }

    @Test
    public void unreachableBackendTellsTheGameInitFailed() throws Exception {
        int closedPort;
        // Port 0 lets the OS pick a free port. Once the socket closes, nothing listens there, so
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before launch, so init runs against the unreachable address.
        System.setProperty(BackendServer.ADDRESS_SETTING, "http://localhost:" + closedPort);
        d.launch();
        ExampleDriver.tapDialog("同意");
        waitFor(() -> d.log().contains("init failed SDK_INIT_FAILED"));
    }
}
