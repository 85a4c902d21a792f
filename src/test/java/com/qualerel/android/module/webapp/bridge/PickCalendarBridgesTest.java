/*
 * Tests the two calendar bridges on the _tc_ntv_datetime script object. The route calendar opens a
 * dialog after a holiday request to a local back end, and the common calendar starts
 * WebappCalendarActivity for a result. The server time is pinned to noon on 20 April 2030 so that
 * past and future days are the same on every run. Day cells are located in the view tree by their
 * DayCell tag and tapped, and the page's last ntvCB callback is decoded to read the selectedDate
 * that was sent back. Every request whose body lacks the holiday service name is answered with
 * 404.
 */
package com.qualerel.android.module.webapp.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.activity.scrollcalendar.WebappCalendarActivity;
import com.qualerel.cache.Cache;
import com.qualerel.netframe.TestGateway;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.utils.date.DateGetter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * _tc_ntv_datetime.pick_route_calendar (the trip calendar window, with the back end's holidays) and
 * pick_common_calendar (the calendar page), called as a page's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class PickCalendarBridgesTest {

    private MockWebServer server;
    /** The body of the back end's holiday answer; null answers without a body. */
    private String holidayBody = "{\"calendarHolidayBJList\":[{\"holidayDate\":\"2030-05-01\"}]}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // A dispatcher replaces the answer queue, so any number of requests can be answered and
        // each test can change holidayBody before opening a page.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read from a clone so the recorded request keeps its buffer unread.
                if (!request.getBody().clone().readUtf8().contains("GetCalendarHolidayWithBuJia")) {
                    return new MockResponse().setResponseCode(404);
                }
                // The header is the same in every answer; when holidayBody is null, the body field
                // is left out entirely.
                return new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\",\"rspDesc\":\"ok\"}"
                        + (holidayBody == null ? "" : ",\"body\":" + holidayBody) + "}}");
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        Cache.instance = null;
        TestGateway.bind(RuntimeEnvironment.getApplication());
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);
        // Only year, month, day and time are set; milliseconds keep their current value, which
        // does not change the day.
        Calendar today = Calendar.getInstance();
        today.set(2030, Calendar.APRIL, 20, 12, 0, 0);
        // The pinned server time makes today 20 April 2030, so 10 April counts as past and 22
        // April as future.
        DateGetter.getInstance().setServerTime(today.getTimeInMillis());
    }

    @After
    public void tearDown() throws Exception {
        // Setting 0 again keeps the pinned date from reaching tests that run later.
        DateGetter.getInstance().setServerTime(0);
        server.shutdown();
    }

    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://m.travel.example/sfc/home").putExtra("fromTools", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Calls a _tc_ntv_datetime method with the same URL-encoded envelope a script sends, and then
     * idles so posted work runs.
     */
    private static void call(WebViewActivity page, String function, String param) throws Exception {
        Object object = shadowOf(page.getWebView().getWebView(page)).getJavascriptInterface("_tc_ntv_datetime");
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":" + param + "}";
        object.getClass().getMethod(function, String.class).invoke(object, URLEncoder.encode(json, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The selectedDate of the page's last callback, or null when it got none. */
    private static String answered(WebViewActivity page) throws Exception {
        String script = shadowOf(page.getWebView().getWebView(page)).getLastEvaluatedJavascript();
        if (script == null || !script.contains("ntvCB(")) {
            return null;
        }
        // Takes the text between ntvCB(" (7 characters) and the last "), URL-decodes it, and reads
        // selectedDate from the JSON string in CBData.
        String cb = URLDecoder.decode(script.substring(script.indexOf("ntvCB(\"") + 7, script.lastIndexOf("\")")), "UTF-8");
        JSONObject param = new JSONObject(cb).getJSONObject("param");
        return param.has("CBData") ? new JSONObject(param.getString("CBData")).getString("selectedDate") : null;
    }

    /** The shown cell of month/day 2030 under view, or null. */
    private static TextView cell(View view, int month, int day) {
        if (view instanceof TextView && view.getTag() instanceof DayCell) {
            DayCell<?> cell = (DayCell<?>) view.getTag();
            return cell.getYear() == 2030 && cell.getMonth() == month && cell.getDay() == day ? (TextView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = cell(((ViewGroup) view).getChildAt(i), month, day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Asks for the route calendar as the page does; the window, or null when none opens within 10 s. */
    private static Dialog openRouteCalendar(WebViewActivity page) throws Exception {
        call(page, "pick_route_calendar", "{\"tagname\":\"t\"}");
        Dialog window = null;
        // The dialog opens only after the holiday request is answered on another thread, so the
        // looper is idled every 10 ms until a dialog appears.
        for (long end = System.currentTimeMillis() + 10000; window == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            window = ShadowDialog.getLatestDialog();
        }
        return window;
    }

    private static int status(TextView cell) {
        // The tests expect 1 for a day that cannot be picked, 2 for the first picked day, and 3
        // for the second picked day or a preselected one.
        return ((DayCell<?>) cell.getTag()).getStatus();
    }

    @Test
    public void routeCalendarShowsHolidaysAndAnswersTheConfirmedFutureDay() throws Exception {
        WebViewActivity page = open();
        Dialog window = openRouteCalendar(page);
        assertNotNull(window);
        View root = window.getWindow().getDecorView();
        // The holiday on 1 May from the back end is expected to be attached to that day's cell,
        // while 2 May carries none.
        assertNotNull(((DayCell<?>) cell(root, 5, 1).getTag()).getData());
        assertNull(((DayCell<?>) cell(root, 5, 2).getTag()).getData());

        // Confirming with no day picked only shows a toast.
        root.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择出游日期", ShadowToast.getTextOfLatestToast());
        // a day before today can't be picked
        cell(root, 4, 10).performClick();
        // Tapping a past day leaves it at status 1 and the title unchanged.
        assertEquals(1, status(cell(root, 4, 10)));
        assertEquals("请选择出游日期", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());

        cell(root, 4, 22).performClick();
        // The first tap sets the title from the picked day.
        assertEquals("4月22日出游", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        cell(root, 4, 25).performClick();
        assertEquals(2, status(cell(root, 4, 22)));
        assertEquals(3, status(cell(root, 4, 25)));
        // Picking both days sends nothing to the page until confirm is pressed.
        assertNull(answered(page));
        root.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed answer is the second tapped day, 25 April, and the dialog is closed after
        // it.
        assertEquals("2030-04-25", answered(page));
        assertFalse(window.isShowing());
    }

    @Test
    public void routeCalendarOpensWhenTheHolidayAnswerHasNoBody() throws Exception {
        // With no body in the holiday answer, the calendar must still open and show its days.
        holidayBody = null;
        WebViewActivity page = open();
        Dialog window = openRouteCalendar(page);
        assertNotNull(window);
        assertTrue(window.isShowing());
        assertNotNull(cell(window.getWindow().getDecorView(), 4, 22));
    }

    @Test
    public void commonCalendarPicksADayBetweenStartAndEndAndAnswersThePage() throws Exception {
        WebViewActivity page = open();
        // A param of null is expected to start no calendar page.
        call(page, "pick_common_calendar", "null");
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        call(page, "pick_common_calendar", "{\"tagname\":\"t\",\"title\":\"Go\",\"startDate\":\"2030-04-15\","
                + "\"endDate\":\"2030-04-25\",\"selectedDate\":\"2030-04-18\"}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebappCalendarActivity.class.getName(), started.intent.getComponent().getClassName());
        WebappCalendarActivity calendar = Robolectric.buildActivity(WebappCalendarActivity.class, started.intent).setup().get();
        assertEquals("Go", calendar.getSupportActionBar().getTitle().toString());
        View root = calendar.getWindow().getDecorView();
        // The preselected 18 April is expected to show as status 3 when the page opens.
        assertEquals(3, status(cell(root, 4, 18)));

        // 14 April lies before startDate and 26 April after endDate, so neither tap finishes the
        // page.
        cell(root, 4, 14).performClick();
        cell(root, 4, 26).performClick();
        assertFalse(calendar.isFinishing());

        // 25 April equals endDate and is accepted, so the end date is inclusive.
        cell(root, 4, 25).performClick();
        assertTrue(calendar.isFinishing());
        // The calendar's result is handed back to the page as the result of its request.
        shadowOf(page).receiveResult(started.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2030-04-25", answered(page));
    }
}
