package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.params.RequestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logout clears the session and tells the game; exit reports the quit (GAME_QUIT 9). */
@RunWith(RobolectricTestRunner.class)
public class LogoutExitTest {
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
    public void logoutClearsTheSessionAndTellsTheGame() throws Exception {
        GameActivity game = d.started();
        // a guest account signs in (ONE_KEY_GAME 5), as the login screen's guest button does
        RequestClient.getInstance(game).requestOneKeyGame("");
        // The guest sign-in must leave a token, or the later empty-token check would prove
        // nothing.
        assertFalse(Session.getToken(game).isEmpty());
        d.tap("Logout");
        assertTrue(d.log().contains("logout"));
        assertEquals("", Session.getToken(game));
    }

    @Test
    public void exitReportsTheQuitAndTheGameCloses() throws Exception {
        GameActivity game = d.started();
        d.tap("Exit");
        waitFor(() -> d.server.count(9) == 1);
        // isFinishing is true once finish() has been called on the activity.
        assertTrue(game.isFinishing());
    }
}
