package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.waitFor;
import static org.junit.Assert.assertTrue;

import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.params.RequestClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: channel type and real-name info reach the game; a game event reaches the backend (65). */
@RunWith(RobolectricTestRunner.class)
public class ChannelRealNameEventTest {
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
    public void channelRealNameAndEventReachTheirEnds() throws Exception {
        GameActivity game = d.started();
        RequestClient.getInstance(game).requestOneKeyGame("");
        d.tap("Channel");
        assertTrue(d.log().contains("channel 1"));
        d.tap("Real name");
        assertTrue(d.log().contains("real name RealNameInfo(userId=" + Session.getDeviceId(game) + ",resumeGame=true,realName=0"));
        RequestClient.getInstance(game).requestRealNameAuth("张三", "11010519491231002X");
        d.tap("Real name");
        assertTrue(d.log().contains("realName=1"));
        d.tap("Event");
        waitFor(() -> d.server.lastRequest(65) != null && d.server.lastRequest(65).toString().contains("level_up"));
        JSONObject event = d.server.lastRequest(65).getJSONObject("UploadEvent");
        assertTrue(event.toString().contains("{\\\"lv\\\":10}"));
    }
}
