/*
 * Runs ScanFaceManager.startVerification against a MockWebServer on the loopback address. setUp
 * points ChainContext's URL builder at that server, with the request type as the path, and turns
 * request encryption on; each test queues the responses the flow reads. verify starts the flow and
 * waits for its single result, recorded as "type image". requestBody then reads back the requests
 * in the order they were sent. The outcomes expected are 0 with the image, 2 without a front
 * camera, and 1 when the token is missing.
 */
package com.qualerel.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;

import com.qualerel.cache.Cache;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.TestGateway;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Face verification: a token from the back end (a local server), the liveness SDK's pre-check and
 * detection, then the back end's verdict read back as the best face image.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFaceManagerTest {
    private MockWebServer server;
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the server pick a free port, and getPort() reads it back below.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Clearing the cache instance keeps state from an earlier test from carrying over.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Every request type becomes a path under the server's base URL.
        ChainContext.setUrlController(type -> base + type);
        // The encryption switch returns true, which the check on the name field below relies on.
        ChainContext.setEncryptController(() -> true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Wraps a body in the response envelope with header code "0000", the shape every queued answer
     * shares.
     */
    private static String envelope(String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"\"},\"body\":" + body + "}}";
    }

    private void verify() throws InterruptedException {
        // A new dialog for each run, so the dialog checked afterwards is the one this flow used.
        dialog = new Dialog(activity);
        ScanFaceManager.INSTANCE.startVerification(activity, "Zhang San", "310101199001011234", dialog,
                (type, image) -> {
                    results.add(type + " " + image);
                    return Unit.INSTANCE;
                });
        // The requests run on the network engine's threads and answer on the main looper; they
        // get a long overall bound.
        long end = System.currentTimeMillis() + 60000;
        // Polls until the callback has recorded a result or 60 seconds have passed; on timeout
        // results stays empty and the assertion fails.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private JSONObject requestBody() throws Exception {
        // takeRequest blocks until a request is available and returns requests in the order
        // received, so each call consumes the next one.
        return new JSONObject(server.takeRequest().getBody().readUtf8()).getJSONObject("request").getJSONObject("body");
    }

    @Test
    public void verifiedFaceReturnsTheBestImage() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Adding front-camera info at index 0 lets the pre-check pass; the test without a front
        // camera adds none.
        ShadowCamera.addCameraInfo(0, front);
        server.enqueue(new MockResponse().setBody(envelope("{\"bizToken\":\"tok-1\"}")));
        // The second queued answer serves the verification request and carries the image expected
        // back.
        server.enqueue(new MockResponse().setBody(envelope("{\"imageBest\":\"face-64\"}")));

        verify();

        assertEquals("[0 face-64]", results.toString());
        // Name and number leave the device only encrypted.
        assertNotEquals("Zhang San", requestBody().getString("idCardName"));
        JSONObject verifyRequest = requestBody();
        assertEquals("tok-1", verifyRequest.getString("bizToken"));
        // megliveData is Base64-encoded JSON that carries the same token as the request.
        JSONObject liveness = new JSONObject(new String(Base64.decode(verifyRequest.getString("megliveData"), Base64.DEFAULT)));
        assertEquals("tok-1", liveness.getString("biz_token"));
    }

    @Test
    public void deviceWithoutFrontCameraAbortsAtThePreCheck() throws Exception {
        server.enqueue(new MockResponse().setBody(envelope("{\"bizToken\":\"tok-2\"}")));

        verify();

        assertEquals("[2 null]", results.toString());
        // Only the token request reached the server, so the flow stopped before verification.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void tokenResponseWithoutTokenFailsAndHidesTheLoadingDialog() throws Exception {
        server.enqueue(new MockResponse().setBody(envelope("{}")));

        verify();

        assertEquals("[1 null]", results.toString());
        // The loading dialog must be hidden once the failure is reported.
        assertFalse(dialog.isShowing());
    }
}
