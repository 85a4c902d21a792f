/*
 * Robolectric tests for the mobile-change pages, run against a MockWebServer bound to loopback.
 * setUp points every ChainContext request at that server and sets member id m1, and tearDown shuts
 * the server down. Each network test queues canned envelopes in the order the page will ask for
 * them, fills the form through submit, and waits on waitForAnswer. It then checks the recorded
 * request bodies, the toast, the dialog or the next started activity.
 */
package com.qualerel.android.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.URLBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Changing the member's mobile: member/modifyMobile checks the old number first, new/mobile checks
 * the code sent to the new one and asks the back end to change it.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileChangeTest {

    /**
     * A new server for each test, started on loopback port 0 so the system picks a free port.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Sets the static Cache.instance back to null before each test, so no test starts with the
        // instance a previous one left.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Maps each request type to base + type, so every service call goes to the mock server
        // with its type as the path.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        MemoryCache.Instance.setMemberId("m1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a response envelope whose rspType is "0" only for code "0000" and "1" for any other
     * code. For example, envelope("0000", "ok", "{}") gives rspType 0, rspCode 0000 and an empty
     * body. desc and body are pasted in unescaped, so body must already be valid JSON and desc
     * must hold no quotes.
     */
    private static String envelope(String code, String desc, String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + ("0000".equals(code) ? "0" : "1") + "\",\"rspCode\":\""
                + code + "\",\"rspDesc\":\"" + desc + "\"},\"body\":" + body + "}}";
    }

    /**
     * Polls for up to 10 s until the server has seen at least the given number of requests, then
     * idles the main looper 100 times with 10 ms pauses so that callbacks posted after the reply
     * can run. It never fails on a timeout, so the asserts that follow are what catch a missing
     * request.
     */
    private void waitForAnswer(int requests) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (server.getRequestCount() < requests && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Opens the new-number page with the mobile_entry extra that the old-number step hands over:
     * area 86, old number 13800000001, code 111111 and sign key "old".
     */
    private static NewMobileActivity openNewMobile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMobileActivity.class)
                .putExtra("mobile_entry", "{\"areaCode\":\"86\",\"mobile\":\"13800000001\",\"verifyCode\":\"111111\",\"signKey\":\"old\"}");
        return Robolectric.buildActivity(NewMobileActivity.class, intent).setup().get();
    }

    /**
     * Types the new number and code 222222, clicks confirm, and waits for the first request only.
     */
    private void submit(NewMobileActivity page, String mobile) throws Exception {
        ((EditText) page.findViewById(R.id.edit_mobile)).setText(mobile);
        ((EditText) page.findViewById(R.id.edit_code)).setText("222222");
        page.findViewById(R.id.btn_confirm).performClick();
        waitForAnswer(1);
    }

    @Test
    public void modifyMobileRouteAsksForTheOldNumberFirst() {
        LoginDataStore.init(RuntimeEnvironment.getApplication());
        LoginData member = new LoginData();
        member.memberId = "m1";
        member.areaCode = "86";
        member.phoneNumber = "13800000001";
        LoginDataStore.saveLoginData(member);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://member/modifyMobile").routeFromContext(from);
        // The router's start is only recorded after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(OriginalMobileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("modifyMobile", intent.getStringExtra("send_sms_action"));
        OriginalMobileActivity page = Robolectric.buildActivity(OriginalMobileActivity.class, intent).setup().get();
        assertEquals("原手机号验证", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+86 13800000001", ((TextView) page.findViewById(R.id.edit_mobile)).getText().toString());
    }

    @Test
    public void aNewNumberIsChangedAtTheBackEndThenTheMemberLogsInAgain() throws Exception {
        NewMobileActivity page = openNewMobile();
        // Replies are served in queue order: the first answers the code check with sign s2, and
        // the second answers the change itself.
        server.enqueue(new MockResponse().setBody(envelope("0000", "ok", "{\"sign\":\"s2\"}")));
        server.enqueue(new MockResponse().setBody(envelope("0000", "ok", "{}")));
        submit(page, "13900000002");
        waitForAnswer(2);

        // Skips the code-check request so that the next take returns the change request.
        server.takeRequest();
        JSONObject body = new JSONObject(server.takeRequest().getBody().readUtf8()).getJSONObject("request").getJSONObject("body");
        // The change request must carry both the new number and the sign s2 from the first reply,
        // which shows the sign is passed from one step to the next.
        assertTrue(body.toString(), body.toString().contains("13900000002"));
        assertTrue(body.toString(), body.toString().contains("s2"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSameNumberIsRefusedWithoutAskingTheBackEnd() throws Exception {
        NewMobileActivity page = openNewMobile();
        server.enqueue(new MockResponse().setBody(envelope("0000", "ok", "{\"sign\":\"s2\"}")));
        submit(page, "13800000001");
        // A count of 1 means only the code check went out. The dialog takes the place of the
        // change request when the new number equals the old one.
        assertEquals(1, server.getRequestCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
