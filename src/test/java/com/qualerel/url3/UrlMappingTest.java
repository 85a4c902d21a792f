/*
 * Tests the mapping that rewrites web links into app links. UrlMapping loads a rule set from
 * assets, refreshes it from the server through the request chain, and serves it to UrlManager's
 * matcher. UrlMatcher applies an ordered list of RedirectPattern rules to one link. Each web
 * pattern must match the whole link without its query. In the app template, $n inserts a capture
 * group and $.name inserts a query value of the original link. Setup binds an account and client
 * headers into the chain config and points the chain at a loopback server, so the refresh request
 * can be built and captured.
 */
package com.qualerel.url3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.cache.Cache;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.url3.entity.obj.RedirectPattern;
import com.qualerel.url3.match.UrlMatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UrlMappingTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Clears the Cache singleton so that the file cache checked later belongs to this run's
        // application.
        Cache.instance = null;
        ChainContext.init(RuntimeEnvironment.getApplication());
        // The refresh request is built from this config, which supplies an account and a deviceId
        // header. It must be bound before any request is sent.
        WrapperConfig config = new WrapperConfig();
        config.setAccount(new WrapperConfig.RequestAccount("v1", "account-id", "account-key"));
        config.setClientInfoFactory(new WrapperConfig.RequestClientInfoFactory() {
            @Override
            public Map<String, String> getHeaders() {
                return Collections.singletonMap("deviceId", "d1");
            }
        });
        ChainContext.bindWrapperConfig(config);
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Each request type becomes a path on the local server.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Fills only the two fields the matcher reads.
     */
    private static RedirectPattern pattern(String webUrl, String appUrl) {
        RedirectPattern pattern = new RedirectPattern();
        pattern.webUrl = webUrl;
        pattern.appUrl = appUrl;
        return pattern;
    }

    @Test
    public void mappingIsLoadedFromAssetsRefreshedFromTheServerAndMatched() throws Exception {
        UrlMapping mapping = UrlMapping.getInstance();
        // The asset named "urlMapping" ships with data version "0".
        mapping.initFromAssets(RuntimeEnvironment.getApplication(), "urlMapping");
        assertEquals("0", mapping.getDataVersion());
        String link = "https://m.example.com/hotel/42?from=push";
        // The shipped mapping has no rules, so links pass through.
        assertEquals(link, UrlManager.createMatcher(link).resolve());

        server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"ok\"},"
                + "\"body\":{\"dataVersion\":\"2\",\"redirectUrl\":[{\"webUrl\":\"https://m.example.com/hotel/([0-9]+)\","
                + "\"appUrl\":\"tctclient://hotel/detail?id=$1&src=$.from\"}]}}}"));
        // The refresh completes asynchronously. The loop idles the main looper every 10 ms until
        // the version turns "2" or 10 s pass.
        mapping.refresh();
        long end = System.currentTimeMillis() + 10000;
        while (!"2".equals(mapping.getDataVersion()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2", mapping.getDataVersion());
        // takeRequest blocks until the refresh request is recorded.
        RecordedRequest sent = server.takeRequest();
        JSONObject request = new JSONObject(sent.getBody().readUtf8()).getJSONObject("request");
        assertEquals("geturlpattern", request.getJSONObject("header").getString("serviceName"));
        // The request carries the version the client held before the refresh.
        assertEquals("0", request.getJSONObject("body").getString("dataVersion"));

        assertEquals("tctclient://hotel/detail?id=42&src=push", UrlManager.createMatcher(link).resolve());
        // The new mapping is also kept in the file cache.
        assertTrue(Cache.getInstance(RuntimeEnvironment.getApplication()).getDefaultHandler().useInnerLocation()
                .setDirectory("url3").setFileName("urlMapping").getFile().exists());
    }

    @Test
    public void firstWholeMatchWinsAndMissingQueryValuesAreEmpty() {
        ArrayList<RedirectPattern> patterns = new ArrayList<>();
        // A null entry in the list is passed over and does not stop the matching.
        patterns.add(null);
        patterns.add(pattern("https://a.example/list", "tctclient://list"));
        patterns.add(pattern("https://a.example/(\\w+)/(\\d+)", "tctclient://$1/detail?id=$2&ref=$.ref"));
        patterns.add(pattern("https://a.example/.*", "tctclient://other"));

        // Traced: /list does not match the whole path. (\w+)/(\d+) matches hotel/7 with the query
        // ?x=1 left out, giving $1=hotel and $2=7. There is no ref parameter, so $.ref becomes
        // empty. The catch-all rule below is never reached.
        assertEquals("tctclient://hotel/detail?id=7&ref=",
                new UrlMatcher("https://a.example/hotel/7?x=1", patterns).resolve());
        // Anchored at both ends: a longer path does not match the list rule.
        assertEquals("tctclient://other", new UrlMatcher("https://a.example/list/more", patterns).resolve());
        // When no rule matches, the link comes back unchanged.
        assertEquals("https://b.example/", new UrlMatcher("https://b.example/", patterns).resolve());
    }

    @Test
    public void templateWithBracesKeepsThemLiterally() {
        ArrayList<RedirectPattern> patterns = new ArrayList<>();
        // Only $1 is replaced, and the braces and quotes in the template stay as written.
        patterns.add(pattern("https://a.example/hotel/(\\d+)", "tctclient://web/main?params={\"id\":\"$1\"}"));

        assertEquals("tctclient://web/main?params={\"id\":\"7\"}",
                new UrlMatcher("https://a.example/hotel/7", patterns).resolve());
    }

    @Test
    public void queryPlaceholderWhoseNameStartsAnotherIsFilledWhole() {
        ArrayList<RedirectPattern> patterns = new ArrayList<>();
        // $.city is a prefix of $.cityId. The expected output shows that each placeholder takes
        // its own full name, giving city=a and cityId=b.
        patterns.add(pattern("https://a.example/hotel/(\\d+)", "tctclient://hotel/detail?id=$1&city=$.city&cityId=$.cityId"));

        assertEquals("tctclient://hotel/detail?id=7&city=a&cityId=b",
                new UrlMatcher("https://a.example/hotel/7?city=a&cityId=b", patterns).resolve());
    }
}
