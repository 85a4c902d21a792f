/*
 * Checks hotel networking from app start: a hotel request must wait until the launch screen has
 * finished, and its log must then reach the net log server. One MockWebServer answers every path
 * with the same gzipped body and records each request by path in seen. setUp points both the Api
 * constant and the net log URL at that server. The test executes a request early and checks it has
 * not arrived. It then builds LoadingActivity, clicks the latest dialog's tv_ensure button, and
 * loops until three things have happened: an answer has come back, /netlog has been hit, and a
 * next activity has started. Finally it decrypts the posted log.
 */
package com.fenvadex.module.hotel.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.utils.NetLogAesHelper;
import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.LoadingActivity;
import com.qualerel.android.initializer.app.AppInitializer;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.encrypt.Base64;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.BaseResponse;
import com.qualerel.android.R;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The hotel network from the app's start: a hotel request waits until the launch screen has
 * loaded, and once answered its request log goes, encrypted, to the net log server as the hotel
 * APM's listener (set at the start by hotel/appLike) reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelLaunchEndTest {

    /**
     * A single constant whose url is set in setUp. The request reaches the server at the url plus
     * getName, which is "/hotel/detail".
     */
    enum Api implements IHusky {
        detail;
        String url;

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }

        public String getName() { return "hotel/detail"; }

        public ReqType getType() { return ReqType.JAVA_POST_BODY; }

        public int getQueneLev() { return 2; }
    }

    public static class HotelResp extends BaseResponse<Object> {
        public String hotelName;
    }

    private MockWebServer server;
    /**
     * The dispatcher thread writes and the test thread reads, hence a ConcurrentHashMap. A later
     * request on the same path replaces the earlier one.
     */
    private final Map<String, RecordedRequest> seen = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest request) {
                seen.put(request.getPath(), request);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Every path, including /netlog, gets this same gzipped body.
                try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                    out.write("{\"IsError\":false,\"hotelName\":\"Lakeside\"}".getBytes(StandardCharsets.UTF_8));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The net log is posted to the same server under /netlog, so seen records it.
        System.setProperty("app.netLogUrl", "http://127.0.0.1:" + server.getPort() + "/netlog");
        Api.detail.setUrl("http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.netLogUrl");
        // Resets AppInitializer's static flag, which would otherwise outlive this test.
        AppInitializer.initialized = false;
        server.shutdown();
    }

    /**
     * Advances the main looper's clock in 100 ms steps, sleeping 10 ms of real time between steps,
     * until the given wall time has passed.
     */
    private void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void hotelRequestWaitsForTheLaunchEndAndItsLogIsReported() throws Exception {
        HotelResp[] answer = new HotelResp[1];
        BaseRequest<HotelResp> request = new BaseRequest<>(Api.detail, HotelResp.class);
        request.addParam("hotelId", "90001");
        NetService.getNetService().execute(request, new ResponseCallBack<HotelResp>() {
            public void onSuccess(HotelResp r) { answer[0] = r; }

            public void onFailure(String message) { }
        });
        idle(1000);
        // After a second of idling without the launch screen, the hotel request has still not
        // reached the server.
        assertEquals(null, seen.get("/hotel/detail"));

        HeGuiService.resetPrivacyState();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog's tv_ensure button is clicked after the privacy state is reset and the
        // launch screen is built.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        Intent next = null;
        // The loop stops once the answer, the /netlog request and a started activity are all seen,
        // or after 60 seconds.
        for (long end = System.currentTimeMillis() + 60_000; (answer[0] == null || !seen.containsKey("/netlog")
                || next == null) && System.currentTimeMillis() < end; ) {
            idle(200);
            // getNextStartedActivity takes the intent off the queue, so the first one found is
            // kept.
            if (next == null) next = shadowOf(loading).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("Lakeside", answer[0].hotelName);

        // The posted body is Base64 text; it is decoded, decrypted with NetLogAesHelper and parsed
        // as JSON.
        String sent = seen.get("/netlog").getBody().readUtf8();
        JSONObject log = JSON.parseObject(NetLogAesHelper.decryptToString(Base64.decode(sent),
                "YOUR_16B_AES_KEY".getBytes()));
        assertEquals("netmonitor", log.getString("type"));
        assertEquals("hotel", log.getString("project"));
        assertTrue(log.getJSONArray("datas").getJSONObject(0).containsKey("st"));
    }
}
