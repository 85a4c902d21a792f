/*
 * Checks RealReporter's batching against a local MockWebServer. Monitors below the minimum level
 * are dropped, and the queued data goes out in one POST whose URL-encoded body is a ReqData
 * holding a MonitorData JSON with the items and client info. setUp routes the JVM's plain-HTTP
 * proxy to the server and binds a WrapperConfig with a fixed account and a device header to
 * ChainContext. tearDown clears the proxy properties so they do not outlive the test.
 */
package com.qualerel.logsender.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.mytcjson.Gson;
import com.qualerel.logsender.trace.entity.MonitorData;
import com.qualerel.logsender.trace.entity.ReqData;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.gateway.WrapperConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RealReporterTest {
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Port 0 lets the system choose a free loopback port.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The report address is fixed in the code; the JVM's proxy setting sends it to the local server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        ChainContext.init(RuntimeEnvironment.getApplication());
        WrapperConfig config = new WrapperConfig();
        config.setAccount(new WrapperConfig.RequestAccount("v1", "account-id", "account-key"));
        config.setClientInfoFactory(new WrapperConfig.RequestClientInfoFactory() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("deviceId", "d1");
            }
        });
        ChainContext.bindWrapperConfig(config);
    }

    @After
    public void tearDown() throws IOException {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /**
     * Builds a monitor with a fixed level and payload, which is enough for the reporter's level
     * filter and batch.
     */
    private static IMonitor monitor(final int level, final String data) {
        return new IMonitor() {
            @Override
            public int getDataLevel() {
                return level;
            }

            @Override
            public Object getData() {
                return data;
            }
        };
    }

    @Test
    public void monitorsAtOrAboveMinLevelArePostedAsOneBatch() throws Exception {
        // Every String getter of the environment answers its own name.
        IEnvProvider env = (IEnvProvider) java.lang.reflect.Proxy.newProxyInstance(IEnvProvider.class.getClassLoader(),
                new Class[]{IEnvProvider.class}, (p, m, args) -> m.getReturnType() == String.class ? m.getName() : null);
        RealReporter reporter = new RealReporter(RuntimeEnvironment.getApplication(), env);
        // Batch size and minimum level are passed as text; with a batch of 2, the two qualifying
        // reports fill it.
        reporter.setBatchSize("2");
        reporter.setMinLevel("2");
        // Level 1 is below the minimum of 2, so "dropped" never reaches the batch list.
        reporter.report(monitor(1, "dropped"));
        reporter.report(monitor(2, "first"));
        reporter.report(monitor(3, "second"));

        // The app's own start-up requests go through the same proxy; only the reporter's is read.
        RecordedRequest request;
        // Each wait lasts at most 20 s; a null means nothing arrived and fails the test.
        do {
            request = server.takeRequest(20, TimeUnit.SECONDS);
            assertNotNull(request);
        } while (!request.getRequestLine().contains("tracelog.example"));
        assertTrue(request.getRequestLine(), request.getRequestLine().startsWith("POST http://tracelog.example/streamcloud/795/__streamnode.gif"));
        // The body is URL-decoded before parsing, and ReqData's data field is itself JSON text,
        // parsed a second time into MonitorData.
        ReqData reqData = new Gson().fromJson(URLDecoder.decode(request.getBody().readUtf8(), "utf8"), ReqData.class);
        MonitorData data = new Gson().fromJson(reqData.data, MonitorData.class);
        assertEquals(List.of("first", "second"), data.dataList);
        // The client info is filled from the environment, whose proxy answers "deviceName" for the
        // device getter.
        assertEquals("deviceName", data.clientInfo.device);
        // The mobile number is sent as "m-" plus the unwrapped Base64 of the environment's value.
        assertEquals("m-" + Base64.encodeToString("phoneNumber".getBytes(), Base64.NO_WRAP), data.clientInfo.mobileNumber);
        reporter.stop();
    }

    @Test
    public void loweringTheBatchSizeSendsTheMonitorsAlreadyQueued() throws Exception {
        IEnvProvider env = (IEnvProvider) java.lang.reflect.Proxy.newProxyInstance(IEnvProvider.class.getClassLoader(),
                new Class[]{IEnvProvider.class}, (p, m, args) -> m.getReturnType() == String.class ? m.getName() : null);
        RealReporter reporter = new RealReporter(RuntimeEnvironment.getApplication(), env);
        // No batch size is set here, so these two reports stay queued under the default size
        // instead of being sent alone.
        reporter.report(monitor(1, "first"));
        reporter.report(monitor(1, "second"));
        // Lowering the size to 1 with two items queued makes the next report send all three in a
        // single request.
        reporter.setBatchSize("1");
        reporter.report(monitor(1, "third"));

        RecordedRequest request;
        do {
            request = server.takeRequest(20, TimeUnit.SECONDS);
            assertNotNull(request);
        } while (!request.getRequestLine().contains("tracelog.example"));
        ReqData reqData = new Gson().fromJson(URLDecoder.decode(request.getBody().readUtf8(), "utf8"), ReqData.class);
        assertEquals(List.of("first", "second", "third"), new Gson().fromJson(reqData.data, MonitorData.class).dataList);
        reporter.stop();
    }
}
