/*
 * Drives the hotel network fragment through the home's init helpers against a MockWebServer whose
 * dispatcher echoes each request's last path segment as a gzip-compressed JSON body. setUp starts
 * the server and sets the API base property and the launch-end flag, so the helpers' requests
 * reach the local server; tearDown clears the property and stops the server. A test fragment
 * records each answer as the request's service name, a space and the response content. await pumps
 * the main looper until the expected number of answers has arrived.
 */
package com.fenvadex.module.hotel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.utils.HotelInitDataUtil;
import com.fenvadex.module.hotel.utils.HotelInitUtils;
import com.velralio.android.hotelcontainer.cache.HotelVersionInfoCache;
import com.velralio.android.hotelcontainer.cache.PriceRangeDataUtil;
import com.velralio.base.service.NetService;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The hotel module's network fragment as the home's init helpers use it: their services go to the
 * hotel back end (a local server answering gzip JSON, as the hotel network reads it) and the
 * answers come back to the fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginBaseNetFragmentTest {
    /**
     * Started on the loopback address with port 0, so each run gets a free port, which setUp then
     * writes into the API base property.
     */
    private MockWebServer server;

    public static class HomeFragment extends PluginBaseNetFragment<StringResponse> {
        /**
         * Filled on the main thread by onTaskPost in arrival order, so the tests read answer 0 for
         * the first request awaited and answer 1 for the next.
         */
        final List<String> answers = new ArrayList<>();

        @Override
        public void initContentView() {
        }

        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> response) {
            super.onTaskPost(request, response);
            // For the cities request this gives "cities {...}", which is why the test drops the
            // first seven characters (six letters and the space) before parsing.
            answers.add(request.getOption().getHusky().getName() + " " + ((StringResponse) response).getContent());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // A path ending in /cities yields {"IsError":false,"service":"cities"}, so each
                // answer can be matched to the service that was asked.
                String json = "{\"IsError\":false,\"service\":\"" + path.substring(path.lastIndexOf('/') + 1) + "\"}";
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Try-with-resources closes the gzip stream before the bytes are read, which
                    // writes the gzip trailer; reading earlier would give a truncated body.
                    try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
                        zip.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
                } catch (java.io.IOException e) {
                    // dispatch cannot throw the checked IOException, so a compression failure
                    // becomes a 500 answer.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        // The provider is added only when it is missing, because the JVM is shared by every test
        // in the run.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        NetService.getNetService().setLaunchEnd();
        // Cleared again in tearDown so the port of this server does not carry over into later
        // tests.
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    private static void await(HomeFragment fragment, int answers) throws InterruptedException {
        // Polls every 10 ms for up to 20 s, idling the main looper on each pass so posted
        // callbacks run; on timeout it returns quietly and leaves the failure to the assertions.
        for (long end = System.currentTimeMillis() + 20000; fragment.answers.size() < answers && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initServicesAskTheBackEndAndAnswerTheFragment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        // commitNow attaches the fragment synchronously, so it is already added when the helpers
        // use it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();

        HotelInitUtils.requestCities(fragment, false);
        await(fragment, 1);
        // substring(7) drops "cities " and leaves the echoed JSON.
        assertEquals("cities", JSON.parseObject(fragment.answers.get(0).substring(7)).getString("service"));
        // takeRequest returns the earliest recorded request, which here is the cities one.
        assertTrue(server.takeRequest().getPath().endsWith("/cities"));

        // A new price range version in the version info asks the price ranges again.
        HotelInitDataUtil.handleVersionInfo(fragment, JSON.parseObject(
                "{\"DataVersions\":[{\"DataName\":\"PriceRange\",\"CurrentVersion\":\"v" + System.nanoTime() + "\"}]}"));
        // The nanoTime version is new on every run, so it never equals a cached price range
        // version.
        await(fragment, 2);
        assertTrue(fragment.answers.get(1).startsWith("getPriceRangeList "));

        // A timeout out of (0, 90 s) is sent as the default 30 s; one inside is kept.
        RequestOption tooLong = new RequestOption();
        tooLong.setCustomTimeOut(120000L);
        fragment.requestHttp(tooLong, HotelAPI.getVersionInfo, StringResponse.class);
        // requestHttp rewrites the option that was passed in, so the caller's own object shows the
        // clamped value afterwards.
        assertEquals(30000L, tooLong.getCustomTimeOut());
        RequestOption kept = new RequestOption();
        kept.setCustomTimeOut(45000L);
        fragment.requestHttp(kept, HotelAPI.getVersionInfo, StringResponse.class);
        assertEquals(45000L, kept.getCustomTimeOut());
    }

    @Test
    public void versionsListedAfterTheCityTagsAreAppliedToo() {
        String version = "v" + System.nanoTime();
        // CityTags comes before PriceRange in the list, so the price range version being set shows
        // that applying goes on past the CityTags entry.
        HotelVersionInfoCache.applyDataVersions(JSON.parseObject("{\"DataVersions\":[{\"DataName\":\"CityTags\",\"CurrentVersion\":\"2.1\"},"
                + "{\"DataName\":\"PriceRange\",\"CurrentVersion\":\"" + version + "\"}]}"));
        assertEquals(version, PriceRangeDataUtil.getPriceRangeVersion());
    }
}
