/*
 * Tests the account's JavaScript bridge functions. call opens a WebViewActivity, fetches the
 * object registered under the project name, invokes the function reflectively, and waits for the
 * page's callback script. It then decodes the CBData from that script. setUp points requests at a
 * loopback MockWebServer with canned envelopes, and tearDown stops it.
 */
package com.qualerel.android.module.account.bridge.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.cache.Cache;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The account's bridge functions user_real_auth and user_face_auth, called as a page of the app's
 * own site calls them, against a local member service; and wx_bind_auth without WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameBridgeTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Sets the static Cache.instance back to null, so the profile cache read in the asserts
        // holds only what this test wrote.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Same envelope shape as the server's replies: rspType "0" only for "0000". desc and body go
     * in unescaped.
     */
    private static String envelope(String code, String desc, String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + ("0000".equals(code) ? "0" : "1") + "\",\"rspCode\":\""
                + code + "\",\"rspDesc\":\"" + desc + "\"},\"body\":" + body + "}}";
    }

    /** Calls project.function on a page of the app's site and returns the callback's CBData. */
    private static JSONObject call(String project, String function, String param) throws Exception {
        // The URL is on the app's own site, as the page that calls these functions would be.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://m.travel.example/member/real").putExtra("fromTools", true);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Lets the page finish setup before its WebView and interfaces are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView web = shadowOf(page.getWebView().getWebView(page));
        // The loop below compares by identity, so it ends as soon as the shadow reports a
        // different String object than this one.
        String before = web.getLastEvaluatedJavascript();
        Object object = web.getJavascriptInterface(project);
        // Request shape the bridge reads: plugin and tag names plus param. It is URL-encoded as
        // UTF-8, as a page would send it.
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":" + param + "}";
        // The function is looked up by name with one String parameter, so a misspelt function name
        // throws here.
        object.getClass().getMethod(function, String.class).invoke(object, URLEncoder.encode(json, "UTF-8"));
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s, moving the main looper clock on by 50 ms each pass so that delayed
        // posts also run.
        while (web.getLastEvaluatedJavascript() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        String script = web.getLastEvaluatedJavascript();
        // The callback arrives as ntvCB("…"); the offset 7 is the length of `ntvCB("`. The text up
        // to the last `")` is URL-decoded, and param.CBData is itself a JSON string that is parsed
        // a second time.
        String encoded = script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")"));
        return new JSONObject(new JSONObject(URLDecoder.decode(encoded, "UTF-8")).getJSONObject("param").getString("CBData"));
    }

    @Test
    public void realAuthSendsThePageBodyAndKeepsTheVerifiedName() throws Exception {
        // The back end's name is encrypted and then Base64-encoded. The profile must end up
        // holding the plain 张三, so the bridge decrypts it before caching.
        String name = new String(Base64.encode(Crypto.encrypt("张三")));
        server.enqueue(new MockResponse().setBody(envelope("0000", "ok",
                "{\"realNameStatus\":\"1\",\"encryptedAuthName\":\"" + name + "\"}")));
        JSONObject answer = call("_tc_ntv_user", "user_real_auth", "{\"body\":{\"name\":\"张三\",\"idCard\":\"110\"}}");

        assertEquals("1", answer.getString("status"));
        // The page's body goes out unchanged under serviceName cvgappmember.
        JSONObject sent = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("cvgappmember", sent.getJSONObject("request").getJSONObject("header").getString("serviceName"));
        assertEquals("110", sent.getJSONObject("request").getJSONObject("body").getString("idCard"));
        assertEquals("1", new ProfileCacheHandler().load().isReal);
        assertEquals("张三", new ProfileCacheHandler().load().realName);
    }

    @Test
    public void faceAuthPassesTheRefusalOnAndAPageWithoutBodyGetsMinusOne() throws Exception {
        // Code 4001 makes rspType "1". The answer keeps the back end's code and description, with
        // status "0".
        server.enqueue(new MockResponse().setBody(envelope("4001", "认证未通过", "{}")));
        JSONObject refused = call("_tc_ntv_user", "user_face_auth", "{\"body\":{\"token\":\"t\"}}");
        assertEquals("0", refused.getString("status"));
        assertEquals("4001", refused.getString("rspCode"));
        assertEquals("认证未通过", refused.getString("desc"));

        // A param without a body is answered with -1 before any request, which is why the server
        // still counts only the first call.
        assertEquals("-1", call("_tc_ntv_user", "user_face_auth", "{}").getString("status"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void wechatBindAuthAnswersFailureWhenWechatIsMissing() throws Exception {
        // No reply is queued, because the call is expected to end with status "0" when WeChat is
        // absent.
        assertEquals("0", call("_tc_ntv_util", "wx_bind_auth", "{\"tagname\":\"t\"}").getString("status"));
    }
}
