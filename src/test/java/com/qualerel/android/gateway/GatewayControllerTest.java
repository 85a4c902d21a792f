/*
 * Runs GatewayController against a local MockWebServer. The URL controller and DnsClient are
 * pointed at the server, and a services list naming one action is queued. After fetchServices, the
 * main looper is idled until that action matches or ten seconds pass. The test then checks the
 * request path, how matching treats a leading slash and a query string, and how HttpConfigProxy
 * builds URLs for gateway actions and other actions. tearDown clears the mock property and stops
 * the server.
 */
package com.qualerel.android.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.android.module.network.HttpConfigProxy;
import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.netframe.chain.ChainContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GatewayControllerTest {

    private final MockWebServer server = new MockWebServer();

    @Test
    public void fetchedServicesRouteTheirActionsToTheGateway() throws Exception {
        // Port 0 picks a free port, which getPort reads back below.
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The back end is this machine: its address is the URL controller's setting and the
        // request host of DnsClient; the mock back end takes bodies unencrypted.
        System.setProperty("app.mock", "true");
        String host = "127.0.0.1:" + server.getPort();
        ChainContext.setUrlController(type -> "http://" + host + "/" + type);
        DnsClient.getInstance().updateDnsInfo(new DnsCallback.DnsInfo(host, "", false), false);
        server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\","
                + "\"rspDesc\":\"\"},\"body\":{\"services\":[\"member/getinfo\"]}}}"));

        GatewayController.getInstance().fetchServices();
        long end = System.currentTimeMillis() + 10000;
        // The loop alternates idling the main looper and sleeping until the action matches, so the
        // test works whether the result lands on a background thread or through the looper. The
        // ten-second deadline stops a failed fetch from hanging the test, which then fails at the
        // assertions.
        while (!GatewayController.getInstance().matches("member/getinfo") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("/appgateway/services", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // A leading slash and a query string still match the fetched action "member/getinfo",
        // while an action that was not fetched does not match.
        assertTrue(GatewayController.getInstance().matches("/member/getinfo?city=1"));
        assertFalse(GatewayController.getInstance().matches("member/update"));

        // The release configuration sends gateway actions to the gateway host, others to the
        // request host.
        HttpConfigProxy config = HttpConfigProxy.getInstance();
        assertEquals("https://appgateway.example/member/getinfo", config.url("member/getinfo"));
        assertEquals("https://" + host + "/member/update", config.url("member/update"));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.mock");
        server.shutdown();
    }
}
