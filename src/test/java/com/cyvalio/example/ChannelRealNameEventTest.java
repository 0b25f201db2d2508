package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.params.RequestClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.Period;

/**
 * Channel type and real-name info reach the game; a game event reaches the backend (65); the game's
 * link share reaches WeChat with its thumbnail.
 */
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
        // Signs in a guest directly through the request client, without the login screen.
        RequestClient.getInstance(game).requestOneKeyGame("");
        d.tap("Channel");
        assertTrue(d.log().contains("channel 1"));
        d.tap("Real name");
        // Before any real-name request, the info reports realName=0 and age=0.
        assertTrue(d.log().contains("real name RealNameInfo(userId=" + Session.getDeviceId(game) + ",resumeGame=true,realName=0,age=0)"));
        RequestClient.getInstance(game).requestRealNameAuth("张三", "110105199003071239");
        d.tap("Real name");
        // the age from the ID number's birth date, 1990-03-07
        assertTrue(d.log().contains("realName=1,age=" + Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears() + ")"));
        d.tap("Event");
        // The event is sent off the main thread, so the test polls until request 65 carrying
        // level_up has arrived.
        waitFor(() -> d.server.lastRequest(65) != null && d.server.lastRequest(65).toString().contains("level_up"));
        JSONObject event = d.server.lastRequest(65).getJSONObject("UploadEvent");
        // The event's parameters sit inside UploadEvent as an escaped JSON string, hence the
        // backslashes in the match.
        assertTrue(event.toString().contains("{\\\"lv\\\":10}"));
    }

    @Test
    public void theGamesLinkShareReachesWeChatWithItsThumbnail() throws Exception {
        d.started();
        d.tap("Share");
        ExampleDriver.tapDialog("分享到微信");
        Intent sent = null;
        // Drains every activity start Robolectric recorded and keeps the last one aimed at the
        // WeChat package. Starts aimed at other packages, or with no component, are passed over.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            sent = "com.tencent.mm".equals(i.getComponent() == null ? null : i.getComponent().getPackageName()) ? i : sent;
        }
        assertNotNull(sent);
        assertEquals("https://example.org/game", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertNotNull(sent.getByteArrayExtra("_wxobject_thumbdata"));
        assertTrue(d.log().contains("share sent"));
    }
}
