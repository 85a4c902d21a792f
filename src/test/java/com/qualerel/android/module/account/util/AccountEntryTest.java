/*
 * Tests AccountEntry.autoLogin against a MockWebServer whose dispatcher picks each reply by the
 * request header's serviceName. Before each test, setUp clears the login prefs, replaces the
 * MemoryCache, resets the reconnect flag and the singleton, and builds a host activity. Each test
 * stores a user through storeUser, registers replies in answers, and calls autoLogin. It then
 * polls with runUntil and reads the bodies that sent recorded.
 */
package com.qualerel.android.module.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The launcher's silent re-login against a local back end.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {

    /**
     * A plain BaseActivity subclass that Robolectric builds as the activity passed to autoLogin.
     */
    public static class HostActivity extends BaseActivity {
    }

    /**
     * Written by the test thread and read by the server's dispatch thread, hence the concurrent
     * maps.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Keeps only the latest body per service, so a repeated call overwrites the earlier one.
     */
    private final Map<String, JSONObject> sent = new ConcurrentHashMap<>();
    private MockWebServer server;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Parses the body, records it under its serviceName, and answers with the registered
        // reply. A service with no reply gets 404, and a body that is not the expected JSON gets
        // 400.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    JSONObject json = new JSONObject(request.getBody().readUtf8()).getJSONObject("request");
                    String service = json.getJSONObject("header").getString("serviceName");
                    sent.put(service, json.getJSONObject("body"));
                    MockResponse answer = answers.get(service);
                    return answer != null ? answer : new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);

        LoginDataStore.init(RuntimeEnvironment.getApplication());
        // commit writes the cleared prefs synchronously, before the test starts.
        AccountSharedPrefsUtils.getLoginPrefs().clear().commit();
        MemoryCache.Instance = new MemoryCache();
        // The static flag and the singleton outlive a test, so both are reset here.
        AccountEntry.reconnectPending = false;
        AccountEntry.getInstance().destroy();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Unlike the other files' envelopes, rspType is passed in explicitly, so a business error can
     * be built with any code.
     */
    private static MockResponse answer(String type, String code, String body) {
        return new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\""
                + code + "\",\"rspDesc\":\"desc\"},\"body\":" + body + "}}");
    }

    /** A user stored by an earlier run of the app; the memory cache starts empty. */
    private static void storeUser() {
        LoginData user = new LoginData();
        user.memberId = "m1";
        user.loginName = "alice";
        user.password = "secret";
        user.memberIdNew = "n1";
        LoginDataStore.saveLoginData(user);
        // A fresh MemoryCache after saving, so the user exists only in storage, as after a
        // restart.
        MemoryCache.Instance = new MemoryCache();
    }

    /**
     * Polls for up to 10 s while idling the main looper, then asserts the condition, so a timeout
     * fails the test.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void storedUserIsLoggedInAgainAndItsAccountRefreshed() throws Exception {
        storeUser();
        answers.put("HomeLogin", answer("0", "0000",
                "{\"memberId\":\"m1\",\"loginName\":\"alice\",\"password\":\"secret2\",\"memberIdNew\":\"n2\",\"versionNo\":\"7\"}"));
        answers.put("QueryMemberInfo", answer("0", "0000", "{\"userName\":\"Al\",\"memberGradeName\":\"Gold\"}"));
        answers.put("queryunionid", answer("0", "0000", "{\"unionId\":\"u1\",\"memberIds\":[\"m1\",\"m9\"]}"));

        AccountEntry.getInstance().autoLogin(activity);
        // Waits for the last effects of the chain: the profile's level from QueryMemberInfo and
        // the unionId saved from queryunionid.
        runUntil(() -> "Gold".equals(new ProfileCacheHandler().load().levelName)
                && "u1".equals(AccountSharedPrefsUtils.getLoginPrefs().getString("unionId", null)));

        JSONObject login = sent.get("HomeLogin");
        assertEquals("alice", login.getString("loginName"));
        assertEquals("0", login.getString("isUserLogin"));
        assertEquals("n1", login.getString("memberIdNew"));
        // The stored user has no versionNo and the prefs were cleared, and the login goes out with
        // "0". The "7" from the reply is saved afterwards.
        assertEquals("0", login.getString("versionNo"));
        // The stored password travels encrypted.
        assertEquals("secret", new String(Crypto.decrypt(Base64.decode(login.getString("password")))));
        // The union-id query uses n2 from the login reply, not the stored n1, so it runs only
        // after the login has answered.
        assertEquals("n2", sent.get("queryunionid").getString("memberIdNew"));

        assertEquals("n2", LoginDataStore.getMemberIdNew());
        assertEquals("secret2", LoginDataStore.getPassword());
        assertEquals("7", AccountSharedPrefsUtils.getLoginPrefs().getString("versionNo", null));
        assertTrue(MemoryCache.Instance.isLogin());
        assertEquals("alice", MemoryCache.Instance.getLoginName());
        assertEquals("Al", new ProfileCacheHandler().load().nickName);
    }

    @Test
    public void withoutStoredUserNothingIsSent() {
        AccountEntry.getInstance().autoLogin(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, server.getRequestCount());
        assertFalse(MemoryCache.Instance.isLogin());
    }

    @Test
    public void networkErrorKeepsTheSessionAndBusinessErrorAsksToLogInAgain() throws Exception {
        storeUser();
        // A 500 counts as a network error: the flag is set, the session stays, and no dialog is
        // shown.
        answers.put("HomeLogin", new MockResponse().setResponseCode(500));
        AccountEntry.getInstance().autoLogin(activity);
        runUntil(() -> AccountEntry.reconnectPending);
        assertTrue(MemoryCache.Instance.isLogin());
        assertNull(ShadowDialog.getLatestDialog());

        // rspType "1" with a null body is a business refusal, which is answered with a dialog
        // asking the member to log in again.
        answers.put("HomeLogin", answer("1", "3001", "null"));
        AccountEntry.getInstance().autoLogin(activity);
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(sent.get("HomeLogin"));
    }
}
