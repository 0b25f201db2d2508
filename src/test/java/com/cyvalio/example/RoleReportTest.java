/*
 * Checks that tapping Role in the example game sends one role report (request type 10). Its
 * GameRoleInfo block must carry the role's fields under single letters, and the Ad hook must
 * record "f:role". A second tap in the same run must not add another request.
 */
package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.waitFor;
import static org.junit.Assert.assertEquals;

import com.cyvalio.sdk.adplug.Ad;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The role report (GAME_ROLE_INFO 10), once per two minutes for the same role. */
@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {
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
    public void roleReachesTheBackendInItsFieldsAndIsNotResent() throws Exception {
        d.started();
        d.tap("Role");
        waitFor(() -> d.server.count(10) == 1);
        JSONObject role = d.server.lastRequest(10).getJSONObject("GameRoleInfo");
        assertEquals("r1", role.getString("a"));
        assertEquals("s1", role.getString("b"));
        assertEquals("East", role.getString("c"));
        assertEquals("Ann", role.getString("d"));
        assertEquals("10", role.getString("e"));
        waitFor(() -> Ad.calls.contains("f:role"));

        d.tap("Role");
        // Waits a fixed 300 ms so that a duplicate report has time to arrive before the count is
        // checked; a report sent later than that would go unseen.
        Thread.sleep(300);
        assertEquals(1, d.server.count(10));
    }
}
