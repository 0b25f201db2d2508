/*
 * Exercises RequestManager's asynchronous posts against a JDK HttpServer on a free local port. The
 * first test sends a JSON-header post and a header-less form post, and checks both the raw request
 * body each handler received and the reply text handed to the caller. The second points a request
 * at a scheme that cannot be opened and checks that the failure reaches the listener held by
 * TextListenerHolder with code 444, while the caller's own listener hears nothing.
 */
package com.cyvalio.sdk.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import com.cyvalio.sdk.core.callback.TextListenerHolder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The carrier-login HTTP helper: a JSON post and its reply, and a failed request's 444 to the global listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestManagerTest {

    @Test
    public void postsTheMapAsEncodedJsonAndHandsBackTheReply() throws Exception {
        // Capacity 1: each handler adds one body, and the test polls it before the next request,
        // so the queue is never full when add runs.
        BlockingQueue<String> bodies = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, read back later through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A JSON reply whose exact byte length is given to sendResponseHeaders.
            byte[] reply = "{\"code\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        // Replies with the four bytes "busy", a text that is not JSON.
        server.createContext("/text", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("busy".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", "13800000000");
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            BlockingQueue<String> replies = new ArrayBlockingQueue<>(1);
            // With a JSON Content-Type header, the body sent is expected to be the map as JSON,
            // Base64-encoded, as decoded below.
            RequestManager.getInstance().postAsync(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/",
                    params, headers, replies::add);

            assertEquals("{\"code\":\"0\"}", replies.poll(10, TimeUnit.SECONDS));
            // NO_WRAP decoding matches a body without line breaks; the decoded JSON must carry the
            // phone value unchanged.
            String json = new String(Base64.decode(bodies.poll(1, TimeUnit.SECONDS), Base64.NO_WRAP), "UTF-8");
            assertEquals("13800000000", new JSONObject(json).getString("phone"));

            // a form post encodes its values, and a reply that isn't JSON still reaches the caller
            params.put("phone", "a&b=c 中");
            RequestManager.getInstance().postAsyncCheckCode(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/text",
                    params, null, replies::add);
            assertEquals("busy", replies.poll(10, TimeUnit.SECONDS));
            // With one parameter the first pair is phone=value; since encoding removes & and =
            // from the value, split("=") leaves the encoded value at index 1.
            String[] pair = bodies.poll(1, TimeUnit.SECONDS).split("&")[0].split("=");
            assertEquals("a&b=c 中", URLDecoder.decode(pair[1], "UTF-8"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedRequestGoesToTheGlobalListenerNotTheCaller() throws Exception {
        BlockingQueue<String> global = new ArrayBlockingQueue<>(1);
        BlockingQueue<String> replies = new ArrayBlockingQueue<>(1);
        // The listener stays set on the singleton for later code in the same run.
        TextListenerHolder.getInstance().setListener(global::add);

        // An unknown scheme makes the request fail before any connection is tried.
        RequestManager.getInstance().postAsyncCheckCode(null, "nohttp://127.0.0.1/",
                new HashMap<>(), null, replies::add);

        // The global listener receives a JSON text whose code is 444.
        assertEquals(444, new JSONObject(global.poll(10, TimeUnit.SECONDS)).getInt("code"));
        // Waits 200 ms and expects null, showing the caller's listener was never called for the
        // failure.
        assertNull(replies.poll(200, TimeUnit.MILLISECONDS));
    }
}
