/*
 * Opens member/about and member/mailSchedule by route and checks what they show, with a local
 * MockWebServer answering the tracking page's call. setUp resets Cache, binds TestGateway and
 * points ChainContext at the server, so every request goes to the server root plus its type. Each
 * tracking test queues an envelope response before opening the page. openTracking waits for the
 * request to arrive, then idles the main looper so the parsed answer reaches the views.
 */
package com.qualerel.android.module.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.R;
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

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The member pages opened by their routes: member/about and the parcel tracking of member/mailSchedule.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPagesTest {

    /**
     * Local server for the tracking request; started on the loopback address at a free port and
     * shut down after each test.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        // Cleared so that no Cache instance from an earlier test is used.
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Maps each request type to a path under the server, for example type X to the server root
        // followed by X.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Routes a link from a new host activity and returns the intent it started, or null if it
     * started none.
     */
    private static Intent route(String link) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter(link).routeFromContext(page);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Builds the response the client parses: a header with rspType, rspCode and rspDesc, then the
     * given body JSON inserted unquoted.
     */
    private static String envelope(String type, String code, String desc, String body) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + type + "\",\"rspCode\":\"" + code
                + "\",\"rspDesc\":\"" + desc + "\"},\"body\":" + body + "}}";
    }

    private ExpressProgressInfoActivity openTracking() throws Exception {
        // The query gives company SF, number SF100 and projectTag mall; the first two must come
        // back in the request body.
        Intent intent = route("tctclient://member/mailSchedule?expressCompany=SF&expressNo=SF100&projectTag=mall");
        ExpressProgressInfoActivity page = Robolectric.buildActivity(ExpressProgressInfoActivity.class, intent).setup().get();
        // The page's request can arrive after setup returns, so this loop polls every 10 ms for up
        // to 10 s until the server has seen it.
        long end = System.currentTimeMillis() + 10000;
        while (server.getRequestCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Then idles the main looper 100 times, 10 ms apart (about one second), so the handled
        // response can post its results to the views.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return page;
    }

    @Test
    public void aboutRouteOpensTheAboutPage() {
        Intent intent = route("tctclient://member/about");
        assertEquals(MoreAboutActivity.class.getName(), intent.getComponent().getClassName());
        MoreAboutActivity page = Robolectric.buildActivity(MoreAboutActivity.class, intent).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.about_version_text)).getText().toString().startsWith("版本号"));
        assertEquals("服务协议及经营执照", ((TextView) page.findViewById(R.id.tv_about_corpintro_hint)).getText().toString());
    }

    @Test
    public void trackingShowsEachStepOfTheParcelAsked() throws Exception {
        // The queued answer has a parcel status and two steps in expressList.
        server.enqueue(new MockResponse().setBody(envelope("0", "0000", "ok",
                "{\"expressCompany\":\"SF\",\"expressNo\":\"SF100\",\"expressState\":\"运输中\",\"expressList\":["
                        + "{\"expressRemark\":\"已揽收\",\"expressTime\":\"2026-01-01 10:00\"},"
                        + "{\"expressRemark\":\"已发出\",\"expressTime\":\"2026-01-01 12:00\"}]}")));
        ExpressProgressInfoActivity page = openTracking();

        // The request body sits under request.body and carries the number and company from the
        // link.
        JSONObject body = new JSONObject(server.takeRequest().getBody().readUtf8())
                .getJSONObject("request").getJSONObject("body");
        assertEquals("SF100", body.getString("expressNo"));
        assertEquals("SF", body.getString("expressCompany"));
        ListView list = page.findViewById(R.id.lv_express_progress);
        // The header view comes first, then one row per step.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("运输中", ((TextView) page.findViewById(R.id.tv_express_status)).getText().toString());
        // rl_member_express_progress is GONE once the steps are listed.
        assertEquals(View.GONE, page.findViewById(R.id.rl_member_express_progress).getVisibility());
    }

    @Test
    public void trackingWithoutStepsShowsNoResult() throws Exception {
        // A success envelope whose expressList is empty.
        server.enqueue(new MockResponse().setBody(envelope("0", "0000", "暂无记录", "{\"expressList\":[]}")));
        ExpressProgressInfoActivity page = openTracking();
        // rl_err shows for the empty list, and the progress layout stays hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_err).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_member_express_progress).getVisibility());
    }
}
