/*
 * Base for Robolectric tests that starts StubServer and resets its data before each test. It logs
 * in by calling the login endpoint directly over HttpURLConnection and sets the phone and token on
 * F. While a test waits, it pumps the main looper, because Volley delivers its responses there.
 * Subclasses log in with the user constants, set up F, build an activity, and then use waitFor
 * until its network replies have landed.
 */
package com.example.achc.achcywapptest.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.achc.achcywapptest.utils.F;
import com.example.achc.achcywapptest.utils.HttpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubServer;

/** Starts the server stand-in, fresh data for each test, and waits for Volley's answers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String USER = "13800000001";
    protected static final String PASSWORD = "abc123";
    protected static final String EXPIRED_USER = "13800000002";

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    /** Loops the main looper until the condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline passes, so a condition that never comes true cannot
            // hang the run.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs the tasks already posted to the main looper, where Volley posts responses;
            // the sleep gives Volley's worker threads time to finish the network call.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs in as the app does, straight to the server, and keeps the session in F. */
    protected static void loginAs(String mobile, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        // getRequestUrl puts mobile and password in the query string, so the POST carries no body.
        HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.getRequestUrl("http://api.example:38831/ywwtdapi/mLogin", params)).openConnection();
        conn.setRequestMethod("POST");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; a blocking read into a
            // non-empty buffer does not return 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // Decodes the whole body as UTF-8 and expects a userinfo object with a token string; any
        // other shape throws and fails the test.
        JsonObject reply = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        F.phone = mobile;
        F.token = reply.getAsJsonObject("userinfo").get("token").getAsString();
    }
}
