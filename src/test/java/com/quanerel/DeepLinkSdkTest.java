/*
 * Runs DeepLinkSdk against a local HTTP server that stores each request's JSON body by path and
 * sends a canned JSON reply. The single test checks that handleDeepLink refuses before init and
 * that init reports the install channel and passes the returned params on. It then checks that
 * handleDeepLink returns the server's link, and that a stopped server ends in onFail with a
 * message.
 */
package com.quanerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanerel.sdk.listener.DeepLinkListener;
import com.quanerel.sdk.listener.InitCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkSdkTest {

    private HttpServer server;
    /**
     * Request bodies keyed by path, in a concurrent map because the server thread writes while the
     * test thread reads.
     */
    private final Map<String, JSONObject> received = new java.util.concurrent.ConcurrentHashMap<String, JSONObject>();
    /**
     * The version header of the latest request, volatile for the same cross-thread read.
     */
    private volatile String versionHeader;

    /**
     * Records whatever the SDK passes to each callback, so the test can poll for it.
     */
    static class Answers implements InitCallback, DeepLinkListener {
        Map<String, String> installParams;
        String link;
        String failure;

        @Override
        public void onInstall(Map<String, String> params) {
            installParams = params;
        }

        @Override
        public void onSuccess(String link) {
            this.link = link;
        }

        @Override
        public void onFail(String msg) {
            failure = msg;
        }
    }

    // The SDK's server, reached through the JVM proxy setting as Volley is
    private void answer(HttpExchange exchange, String reply) throws java.io.IOException {
        // Reads the whole request body and then parses it as JSON; a body that is not JSON fails
        // the exchange with an IOException.
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        try {
            received.put(exchange.getRequestURI().getPath(), new JSONObject(body.toString("UTF-8")));
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
        versionHeader = exchange.getRequestHeaders().getFirst("version");
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The exact length is declared, so the reply goes out as one fixed-length body.
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and the real port is read back for the proxy
        // setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/channel", e -> answer(e, "{\"params\":{\"UserId\":\"7\",\"NickName\":\"小王\"}}"));
        server.createContext("/sdk/deeplink", e -> answer(e, "{\"url\":\"http://sdk.quanerel.example/l/1\"}"));
        server.start();
        // Plain HTTP requests that follow the JVM proxy properties are sent to this server
        // whatever host their URL names, so only the path picks the handler.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so later tests in the same JVM do not route through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, idling the main looper each round so callbacks
     * posted there run. It does not fail on timeout; the asserts after it do.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initReportsChannelThenDeepLinkReturnsLink() throws Exception {
        // The SDK keeps its app key in a static field, so it is cleared by reflection to start
        // uninitialized whatever ran before.
        Field appKey = DeepLinkSdk.class.getDeclaredField("appKey");
        appKey.setAccessible(true);
        appKey.set(null, null);
        Map<String, String> props = new HashMap<String, String>();
        props.put("UserId", "7");
        props.put("NickName", "小王");
        Answers answers = new Answers();

        // Before init the call sends no request and delivers no link; it only logs under the
        // DEEPLINK tag.
        DeepLinkSdk.handleDeepLink(props, "372", answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
        assertNull(answers.link);
        assertEquals("please init sdk first", ShadowLog.getLogsForTag("DEEPLINK").get(0).msg);

        DeepLinkSdk.init(RuntimeEnvironment.getApplication(), "851", answers);
        waitFor(() -> answers.installParams != null);
        JSONObject report = received.get("/sdk/channel");
        assertEquals("official", report.getString("channel"));
        assertEquals("851", report.getString("appKey"));
        // The reported install id must be the one the SDK exposes.
        assertEquals(DeepLinkSdk.getInstallId(), report.getString("installId"));
        assertEquals("0.0.2", versionHeader);
        assertEquals("小王", answers.installParams.get("NickName"));

        DeepLinkSdk.handleDeepLink(props, "372", answers);
        waitFor(() -> answers.link != null);
        JSONObject request = received.get("/sdk/deeplink");
        assertEquals("372", request.getString("sce"));
        assertEquals("7", request.getJSONObject("params").getString("UserId"));
        assertEquals("http://sdk.quanerel.example/l/1", answers.link);

        // With the server gone the request fails, and the failure must reach onFail with a
        // non-empty message.
        server.stop(0);
        DeepLinkSdk.handleDeepLink(props, "372", answers);
        waitFor(() -> answers.failure != null);
        assertNotNull(answers.failure);
        assertFalse(answers.failure.isEmpty());
    }
}
