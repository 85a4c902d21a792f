/*
 * Tests the smart-device routes from the outside. Links opened through URLBridge must start the
 * right watch login page. The inner smartDevice router answers switch and status calls through
 * callbacks. OrderManager fetches trips from a local server and maps them to watch messages. One
 * plain Activity serves as routing context and records the intents started from it. Dialogs and
 * toasts are read through Robolectric shadows, buttons are found by visible text, and the main
 * looper is idled after each route.
 */
package com.qualerel.android.module.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.smart.entity.Data;
import com.qualerel.android.module.smart.entity.DevicePushDetail;
import com.qualerel.android.module.smart.entity.DevicePushObj;
import com.qualerel.android.module.smart.galileo.LoginAuthActivity;
import com.qualerel.android.module.smart.oppo.OPPOLoginAuthActivity;
import com.qualerel.android.module.smart.storage.SmartDeviceStorageImpl;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The smart-device routes: the watch login pages opened by device/auth, the trip sync switch and
 * the trips that the sync sends. No watch is here, so each link reports that none was found.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartDeviceRoutesTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh context and a
     * fresh record of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose text matches exactly, clicking it. It returns true
     * once a click is handled. When performClick reports no handler, the search goes on to later
     * views, and false comes back if nothing handled a click.
     */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Asserts that the link started the expected page and passed the link's id parameter ("s1") as
     * the "id" extra, then runs that page through setup.
     */
    private <T extends Activity> T openFromLink(String link, Class<T> page) {
        URLBridge.createOuterRouter(link).routeFromContext(activity);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra("id"));
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void oppoWatchLinkOpensItsLoginPageWhichFindsNoWatch() {
        MemoryCache.Instance.setMemberId("m1");
        OPPOLoginAuthActivity page = openFromLink("tctclient://device/auth?type=oppowatch&id=s1", OPPOLoginAuthActivity.class);
        assertEquals("正在登录OPPO手表", ((TextView) page.findViewById(R.id.login_hint)).getText().toString());
        // Tapping the auth view must end in a toast, since no watch is connected.
        page.findViewById(R.id.view_auth).performClick();
        idle();
        assertEquals("请先用手机蓝牙连接手表哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void huaweiWatchLinkOpensItsLoginPageWhichFindsNoDevice() {
        MemoryCache.Instance.setMemberId("m1");
        LoginAuthActivity page = openFromLink("tctclient://device/auth?type=galileo&id=s1", LoginAuthActivity.class);
        page.findViewById(R.id.view_auth).performClick();
        idle();
        assertEquals("没有可用设备", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the one-slot array instead of its value. The close callback only fires after its
     * dialog is confirmed, so the caller reads the slot later. A null slot means no answer yet.
     */
    private Boolean[] callSwitch(String module) {
        Boolean[] answer = new Boolean[1];
        URLBridge.createInnerRouter("smartDevice", module).setCallback(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                answer[0] = response;
            }
        }).routeFromContext(activity);
        idle();
        return answer;
    }

    private int status() {
        // Integer.MIN_VALUE marks "no answer", so a callback that never ran is not mistaken for a
        // real status.
        int[] answer = {Integer.MIN_VALUE};
        URLBridge.createInnerRouter("smartDevice", "status").setCallback(new Callback<Integer>() {
            @Override
            public void onSuccess(Integer response) {
                answer[0] = response;
            }
        }).routeFromContext(activity);
        idle();
        return answer[0];
    }

    @Test
    public void syncSwitchOpensOnlyWithThePermissionAndClosesOnConfirm() {
        // The status starts unknown before any switch call.
        assertEquals(SmartDeviceStorageImpl.STATUS_UNKNOWN, status());

        // The wear engine grants no device permission here, so opening is refused.
        Boolean[] opened = callSwitch("open");
        assertEquals(Boolean.FALSE, opened[0]);
        // Dismisses the refusal dialog by its button text; the refused open must leave the status
        // unknown.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了"));
        assertEquals(SmartDeviceStorageImpl.STATUS_UNKNOWN, status());

        // Close first shows a confirm dialog; closed[0] stays null until the confirm button below
        // is clicked.
        Boolean[] closed = callSwitch("close");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(click(confirm.getWindow().getDecorView(), "确认取消"));
        idle();
        assertEquals(Boolean.TRUE, closed[0]);
        // Only the confirmed close changes the stored status, to STATUS_CLOSED.
        assertEquals(SmartDeviceStorageImpl.STATUS_CLOSED, status());
    }

    @Test
    public void tripsForTheWatchComeFromTheBackEndAndBecomeItsMessages() throws Exception {
        MockWebServer server = new MockWebServer();
        // Both requests are answered on the server's own threads at once.
        List<String> asked = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    JSONObject json = new JSONObject(request.getBody().readUtf8()).getJSONObject("request");
                    String service = json.getJSONObject("header").getString("serviceName");
                    // Records each call as service:memberId, for example "isshowhwwatch:m1".
                    asked.add(service + ":" + json.getJSONObject("body").getString("memberId"));
                    // The count call gets a null orderCount, and every other service gets a
                    // one-trip list: a huoche trip from 北京 to 上海 at 08:00 with one seat entry.
                    return answer("isshowhwwatch".equals(service) ? "{\"orderCount\":null}"
                            : "{\"datas\":[{\"projectTag\":\"huoche\",\"serialId\":\"S1\",\"startStationName\":\"北京\","
                            + "\"endStationName\":\"上海\",\"startTime\":\"08:00\",\"startDay\":\"2024-05-01\",\"info\":\"G1\","
                            + "\"otherParams\":[{\"key\":\"座位\",\"value\":[\"1车\",\"2A\"]}]}]}");
                } catch (Exception e) {
                    // A body that is not the expected JSON gets a 400 instead of an answer.
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);

        // Slot 0 takes the count and slot 1 the trip list; the loop below waits until both are set
        // or 10 seconds pass.
        Object[] got = new Object[2];
        OrderManager.INSTANCE.existsTripList(activity, "m1", result -> {
            // The Kotlin callback builder needs Unit.INSTANCE returned from each Java lambda.
            result.setOnSuccess(count -> { got[0] = count; return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        OrderManager.INSTANCE.tripList(activity, "m1", result -> {
            result.setOnSuccess(list -> { got[1] = list; return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 10000;
        while ((got[0] == null || got[1] == null) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // Stopped before the asserts, so a failing assert does not leave the server running.
        server.shutdown();
        // containsAll, because the two calls run at once and may arrive in either order.
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList("isshowhwwatch:m1", "hwwatchdetaillists:m1")));
        // A missing count counts as no trips.
        assertEquals(0, got[0]);
        @SuppressWarnings("unchecked")
        Data trip = ((List<Data>) got[1]).get(0);
        DevicePushDetail detail = OrderManager.INSTANCE.toDevicePushDetail(trip);
        // projectTag huoche maps to the train-ticket title and train-info label.
        assertEquals("火车票", detail.getDetail().getTt());
        assertEquals("车次信息", detail.getDetail().getKt());
        // The start and end station names are joined with "-", giving "北京-上海".
        assertEquals("北京-上海", detail.getDetail().getVts());
        // No end time leaves the dash.
        assertEquals("08:00-", detail.getDetail().getVtt());
        // The seat entry's values ["1车","2A"] are joined with ", " into one line.
        assertEquals("1车, 2A", detail.getDetail().getOts().get(0).getV());
        String info = new DevicePushObj<>(2, detail).pushInfo();
        // pushInfo serialises the message type and then the detail with pt and sid first, giving
        // {"type":2,"data":{"pt":"huoche","sid":"S1"...
        assertTrue(info, info.startsWith("{\"type\":2,\"data\":{\"pt\":\"huoche\",\"sid\":\"S1\""));
    }

    /**
     * Wraps a body in the success envelope (rspType "0", rspCode "0000") that the gateway parses.
     */
    private static MockResponse answer(String body) {
        return new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\","
                + "\"rspDesc\":\"ok\"},\"body\":" + body + "}}");
    }
}
