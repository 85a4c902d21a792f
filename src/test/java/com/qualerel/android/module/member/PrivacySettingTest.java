/*
 * Opens privacy/home by route and drives its personal-content switch against a MockWebServer whose
 * dispatcher serves only switch requests. The dispatcher records and counts every request whose
 * body contains openFlag, then blocks until the test queues an answer in switchAnswers. So each
 * test chooses the back end's reply before it clicks. waitForAnswer waits for the count and idles
 * the main looper. The switch state is then read from the SwitchCompat and the stored value from
 * WebappCacheTools.
 */
package com.qualerel.android.module.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.qualerel.android.R;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.webapp.utils.WebappCacheTools;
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The privacy settings page of privacy/home: its rows, and the personal content switch that is
 * reported to the back end before it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingTest {

    private MockWebServer server;
    /** The switch's requests and their answers; other requests of the app that reach the server get 404. */
    private final BlockingQueue<RecordedRequest> switchRequests = new LinkedBlockingQueue<>();
    /**
     * Answers for switch requests, one taken per request. The dispatch thread waits here while the
     * queue is empty, so each answer must be added before its click.
     */
    private final BlockingQueue<MockResponse> switchAnswers = new LinkedBlockingQueue<>();
    /**
     * Running total of switch requests, read by waitForAnswer. Because it counts across the whole
     * test, a second request means waiting for 2.
     */
    private final AtomicInteger switchCount = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Reads a clone of the body, so the recorded request keeps its bytes for the test
                // to parse later.
                if (!request.getBody().clone().readUtf8().contains("openFlag")) {
                    return new MockResponse().setResponseCode(404);
                }
                switchRequests.add(request);
                switchCount.incrementAndGet();
                // take blocks the server's dispatch thread until the test supplies an answer.
                return switchAnswers.take();
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        final String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // memberId m1 is expected in every switch request body.
        MemoryCache.Instance.setMemberId("m1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Envelope with an empty body. rspType is 0 only for code 0000 and 1 otherwise; for example,
     * 3001 gives type 1.
     */
    private static String envelope(String code, String desc) {
        return "{\"response\":{\"header\":{\"rspType\":\"" + ("0000".equals(code) ? "0" : "1") + "\",\"rspCode\":\""
                + code + "\",\"rspDesc\":\"" + desc + "\"},\"body\":{}}}";
    }

    /**
     * Routes privacy/home from a host activity, checks that the started intent targets
     * SettingSubPrivacyActivity, and builds that page from it.
     */
    private static SettingSubPrivacyActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("tctclient://privacy/home").routeFromContext(from);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SettingSubPrivacyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingSubPrivacyActivity.class, intent).setup().get();
    }

    /**
     * Text of the setting_title inside the row with the given id.
     */
    private static String title(Activity page, int item) {
        return ((TextView) page.findViewById(item).findViewById(R.id.setting_title)).getText().toString();
    }

    private static boolean personalContent(Activity page) {
        return ((SwitchCompat) page.findViewById(R.id.item_personal_content).findViewById(R.id.setting_switch)).isChecked();
    }

    /**
     * Depth-first search for a shown TextView whose text equals text; clicks the first match.
     * Returns false when nothing matches or the click runs no listener.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Waits up to 10 s for the given total of switch requests, then idles the main looper 100
     * times 10 ms apart so the reply reaches the page.
     */
    private void waitForAnswer(int requests) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (switchCount.get() < requests && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void routeOpensThePageAndClosingPersonalContentIsReportedFirst() throws Exception {
        SettingSubPrivacyActivity page = open();
        assertEquals("个性化内容推荐", title(page, R.id.item_personal_content));
        assertEquals("隐私协议授权", title(page, R.id.item_privacy_switch));
        assertEquals("儿童隐私政策", title(page, R.id.item_child_privacy_link));
        assertEquals("系统权限申请及使用清单", title(page, R.id.item_privacy_system_permission_manifest));
        // With no stored value, the switch starts checked.
        assertTrue(personalContent(page));

        // Queued before the click, since the dispatcher blocks until an answer exists.
        switchAnswers.add(new MockResponse().setBody(envelope("0000", "ok")));
        page.findViewById(R.id.item_personal_content).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Turning the switch off asks first; the confirm button is found by its label and clicked.
        assertTrue(clickText(prompt.getWindow().getDecorView(), "确认关闭"));
        waitForAnswer(1);

        JSONObject body = new JSONObject(switchRequests.take().getBody().readUtf8())
                .getJSONObject("request").getJSONObject("body");
        // Closing sends openFlag 0 for member m1. After success the switch is off and 0 is stored
        // under setting / setting_search_switch.
        assertEquals("0", body.getString("openFlag"));
        assertEquals("m1", body.getString("memberId"));
        assertFalse(personalContent(page));
        assertEquals("0", WebappCacheTools.getInstance().getValue("setting", "setting_search_switch"));
    }

    @Test
    public void openingWithoutAPromptKeepsTheSwitchWhenTheBackEndRefuses() throws Exception {
        // A stored 0 makes the page start with the switch off.
        WebappCacheTools.getInstance().putValue("setting", "setting_search_switch", "0");
        SettingSubPrivacyActivity page = open();
        assertFalse(personalContent(page));

        // The back end refuses this time with code 3001.
        switchAnswers.add(new MockResponse().setBody(envelope("3001", "busy")));
        page.findViewById(R.id.item_personal_content).performClick();
        waitForAnswer(1);
        assertEquals("1", new JSONObject(switchRequests.take().getBody().readUtf8())
                .getJSONObject("request").getJSONObject("body").getString("openFlag"));
        // After the refusal the switch stays off and the failure toast shows.
        assertFalse(personalContent(page));
        assertEquals("操作失败，请稍后再试", ShadowToast.getTextOfLatestToast());

        // A second attempt succeeds. It waits for 2 because the count still includes the first
        // request.
        switchAnswers.add(new MockResponse().setBody(envelope("0000", "ok")));
        page.findViewById(R.id.item_personal_content).performClick();
        waitForAnswer(2);
        assertTrue(personalContent(page));
    }
}
