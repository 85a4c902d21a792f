/*
 * Tests the batching of image records in DetectionRecord and the JSON that DataManage builds. A
 * MockWebServer acts as the JVM's HTTP proxy, so the fixed track address reaches it. provider
 * returns fixed member, location and device values, and each test chooses guest or not. setUp and
 * tearDown set and clear the scheme preference and the proxy properties around each test.
 */
package com.qualerel.networktrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.qualerel.crypto.Crypto;
import com.qualerel.networktrack.entity.DetectionItemData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DetectionRecordTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    /**
     * The guest flag is the only value a test can vary. The second test checks that a guest
     * package drops the device id, uid and model.
     */
    private static DetectionInfoProvider provider(final boolean guest) {
        return new DetectionInfoProvider() {
            public String appVersion() { return "10.0"; }
            public String ip() { return "ip"; }
            public String uid() { return "member-1"; }
            public boolean isGuest() { return guest; }
            public String country() { return "CN"; }
            public String province() { return "JS"; }
            public String city() { return "SZ"; }
            public String location() { return "31.3,120.6"; }
            public String deviceId() { return "device-1"; }
        };
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The track address is fixed in the code apart from its scheme setting; the JVM's proxy
        // setting sends it to the local server.
        context.getSharedPreferences("Domain_Train", Context.MODE_PRIVATE).edit().putString("SCHEME", "http").commit();
        // These are standard JVM properties read by HttpURLConnection. They apply process-wide,
        // which is why tearDown clears them.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Test
    public void tenthImageRecordSendsTheBatchEncrypted() throws Exception {
        DetectionRecord.init(context, provider(false));
        // Nine records must send nothing within 300 ms, and the tenth must send the batch.
        for (int i = 1; i <= 9; i++) {
            DetectionRecord.getInstance().record("https://img.example/" + i + ".png", "{}");
        }
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        DetectionRecord.getInstance().record("https://img.example/10.png", "{}");

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getRequestLine().startsWith("POST http://tracklog.example/wireless/trajectory/1/SDKSaveNetworkMonitor"));
        // The body is NO_WRAP Base64 of track-encrypted bytes. Decrypting it gives JSON that holds
        // every record from the first to the tenth, plus the member's uid.
        String json = new String(Crypto.decryptTrack(Base64.decode(request.getBody().readUtf8(), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        assertTrue(json.contains("\"type\":\"imgmonitor\""));
        assertTrue(json.contains("https://img.example/1.png") && json.contains("https://img.example/10.png"));
        assertTrue(json.contains("\"uid\":\"member-1\""));
    }

    @Test
    public void guestPackagesLeaveOutDeviceAndUserFields() {
        DataManage manage = new DataManage(context, new InfoProviderWrapper(provider(true)));
        DetectionItemData item = new DetectionItemData();
        item.url = "https://api.example/a";
        // The package is built from a passed list under the id session-1. City and other location
        // fields stay in, and the manager's own items list is left empty.
        String json = manage.buildNetMonitorJson("session-1", Collections.singletonList(item));
        assertTrue(json.contains("\"bid\":\"session-1\"") && json.contains("\"type\":\"netmonitor\""));
        assertTrue(json.contains("\"city\":\"SZ\""));
        assertFalse(json.contains("device-1") || json.contains("member-1") || json.contains("\"model\""));
        assertEquals(0, manage.items.size());
    }
}
