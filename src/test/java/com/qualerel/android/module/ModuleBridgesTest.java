/*
 * Opens WebViewActivity on a fixed page URL and drives its bridges as page script would. It takes
 * the JavaScript interface object registered on the shadow WebView under a project name and
 * invokes a method by reflection with a URL-encoded JSON envelope. The callback is read back as
 * the newest script the WebView evaluated, and status() pulls its one-digit status out of it. Each
 * test runs with privacy consent given and reset afterwards. The calendar test routes the bridge's
 * calendar reads and writes into the in-memory CalendarProvider, and the subscription test sends
 * the back-end call to a MockWebServer.
 */
package com.qualerel.android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.qualerel.android.module.recognition.activity.IDCardScanActivity;
import com.qualerel.android.module.recognition.activity.PassportTakePhotoActivity;
import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.TestGateway;

import com.fenvadex.tct.hegui.HeGuiService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The web container's bridge functions that call the other modules (calendar reminder, screen
 * recorder, WeChat subscription, ID card and passport scan), called as a page's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleBridgesTest {

    private static final String PAGE = "https://m.travel.example/sfc/home";

    @Before
    public void agreePrivacy() {
        // Consent is given before every test so the bridges run as they would after the user
        // agreed. resetPrivacy undoes it so the state does not carry into other test classes.
        HeGuiService.agreePrivacy();
    }

    @After
    public void resetPrivacy() {
        HeGuiService.resetPrivacyState();
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper
     * afterwards runs any work the page posted, so the JavaScript interfaces are in place before
     * call() looks them up.
     */
    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("fromTools", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Calls project.function with the param JSON; returns the page's callback text, or null for none. */
    private static String call(WebViewActivity activity, String project, String function, String param) throws Exception {
        ShadowWebView web = shadowOf(activity.getWebView().getWebView(activity));
        // The previous script is kept by reference. Any newly evaluated script then counts as a
        // change, even one whose text equals the old one.
        String before = web.getLastEvaluatedJavascript();
        Object object = web.getJavascriptInterface(project);
        // Every call uses the plugin name "p" and tag name "c" for its callback; only the param
        // object differs.
        String json = "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":" + param + "}";
        // Bridge methods take one String, the whole envelope URL-encoded, so the JSON is encoded
        // as UTF-8 before the call.
        object.getClass().getMethod(function, String.class).invoke(object, URLEncoder.encode(json, "UTF-8"));
        // Polls for up to 3 seconds of real time. Each round advances the main looper by 50 ms and
        // sleeps 10 ms, so work from other threads can post its callback.
        long end = System.currentTimeMillis() + 3000;
        while (web.getLastEvaluatedJavascript() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        String script = web.getLastEvaluatedJavascript();
        // A null return means no new script appeared within the wait. Otherwise the script is
        // URL-decoded so status() can read it.
        return script == before ? null : URLDecoder.decode(script, "UTF-8");
    }

    private static String status(String callback) {
        // Matches "status", then any run of non-word characters, then one digit. For example,
        // status":"2" yields "2". Only the first digit is captured. The assertion fails with the
        // callback text as its message when no status is present.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("status\\W+(\\d)").matcher(callback);
        assertTrue(callback, m.find());
        return m.group(1);
    }

    /** The device's calendar store: one table per path (calendars, events, reminders). */
    public static class CalendarProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider instance starts with the
            // three empty tables below.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                    + " calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER,"
                    + " sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT, canOrganizerRespond INTEGER)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, dtstart INTEGER, dtend INTEGER, title TEXT,"
                    + " eventLocation TEXT, description TEXT, calendar_id INTEGER, eventTimezone TEXT)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the request URI, as in .../events/3.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // A URI with an id segment, such as events/3, deletes just that row by _id and ignores
            // the selection passed in.
            if (uri.getPathSegments().size() > 1) {
                return db.delete(table(uri), "_id=?", new String[]{uri.getLastPathSegment()});
            }
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void calendarAlarmIsAddedFoundOnceAndCancelled() throws Exception {
        // The calendar bridge reads and writes the calendar store, so both calendar permissions
        // are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registering under the system calendar authority sends every calendar query, insert and
        // delete from the bridge into the in-memory tables.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        WebViewActivity page = open();
        // forwardAlarmSecond 1800 is the lead time of the reminder; 1800 / 60 gives the 30 minutes
        // asserted on the reminders row below.
        String alarm = "{\"title\":\"G1 北京-上海\",\"forwardAlarmSecond\":\"1800\",\"startDate\":\"2026-05-01 08:00:00\","
                + "\"endDate\":\"2026-05-01 13:00:00\",\"notes\":\"检票口 5\"}";

        // Before anything is added, looking the event up gives status 1, not found. After
        // set_calendar_alarm succeeds with status 0, the same lookup gives 0.
        assertEquals("1", status(call(page, "_tc_ntv_util", "get_calendar_alarm", alarm)));
        assertEquals("0", status(call(page, "_tc_ntv_util", "set_calendar_alarm", alarm)));
        // The same event is not added twice.
        assertEquals("2", status(call(page, "_tc_ntv_util", "set_calendar_alarm", alarm)));
        assertEquals("0", status(call(page, "_tc_ntv_util", "get_calendar_alarm", alarm)));
        Cursor reminders = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.android.calendar/reminders"), null, null, null, null);
        // moveToFirst is true only if the insert reached the reminders table.
        assertTrue(reminders.moveToFirst());
        assertEquals(30, reminders.getInt(reminders.getColumnIndex("minutes")));
        reminders.close();

        // After cancelling, the lookup is back to status 1, so the event is gone from the store.
        assertEquals("0", status(call(page, "_tc_ntv_util", "cancel_calendar_alarm", alarm)));
        assertEquals("1", status(call(page, "_tc_ntv_util", "get_calendar_alarm", alarm)));
        // An event without notes is refused.
        assertEquals("1", status(call(page, "_tc_ntv_util", "set_calendar_alarm", alarm.replace("检票口 5", ""))));
    }

    @Test
    public void screenRecorderAsksForTheCaptureAndReportsRefusalAndNoRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        WebViewActivity page = open();
        // Starting the recorder returns no callback at first. Instead it launches the
        // screen-capture request for a result, which is picked up on the next line.
        assertNull(call(page, "_tc_ntv_util", "start_screen_recorder", "{\"width\":\"720\",\"height\":\"1280\"}"));
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertTrue(capture != null);

        ShadowWebView web = shadowOf(page.getWebView().getWebView(page));
        // Returns RESULT_CANCELED for the capture request, the answer a user gives by refusing.
        // The refusal callback (status 4) is then read from the last evaluated script.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", status(URLDecoder.decode(web.getLastEvaluatedJavascript(), "UTF-8")));

        // Stopping when nothing was recorded gives status 6 straight away.
        assertEquals("6", status(call(page, "_tc_ntv_util", "stop_screen_recorder", "{}")));
    }

    @Test
    public void subscriptionAsksTheBackEndForItsSceneThenNeedsWeChat() throws Exception {
        MockWebServer server = new MockWebServer();
        // A success envelope whose body carries the scene and template id the subscription needs.
        server.enqueue(new MockResponse().setBody("{\"response\":{\"header\":{\"rspType\":\"0\",\"rspCode\":\"0000\","
                + "\"rspDesc\":\"ok\"},\"body\":{\"scene\":\"1001\",\"templateID\":\"tpl\"}}}"));
        // Port 0 lets the server pick a free loopback port, and the base URL is built from that
        // port.
        server.start(InetAddress.getLoopbackAddress(), 0);
        TestGateway.bind(RuntimeEnvironment.getApplication());
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        // Each service type is mapped to a path on the mock server, so the back-end call lands
        // there.
        ChainContext.setUrlController(type -> base + type);
        ChainContext.setEncryptController(() -> true);

        WebViewActivity page = open();
        ShadowWebView web = shadowOf(page.getWebView().getWebView(page));
        Object util = web.getJavascriptInterface("_tc_ntv_util");
        // The bridge is invoked directly rather than through call(), because this test waits on
        // the server's request and then on a toast, not on a callback script.
        util.getClass().getMethod("subscribe_wx_msg", String.class).invoke(util, URLEncoder.encode(
                "{\"CBPluginName\":\"p\",\"CBTagName\":\"c\",\"param\":{\"sceneExtra\":\"train_order\"}}", "UTF-8"));
        RecordedRequest request = null;
        // Tries up to 200 times. Each try advances the main looper by 50 ms and then waits up to
        // 50 ms for a request, about 10 seconds in all.
        for (int i = 0; i < 200 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            request = server.takeRequest(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The client wraps its call in a "request" object holding a header with the service name
        // and a body that passes sceneExtra through from the page's param.
        JSONObject sent = new JSONObject(request.getBody().readUtf8()).getJSONObject("request");
        assertEquals("getsendparameters", sent.getJSONObject("header").getString("serviceName"));
        assertEquals("train_order", sent.getJSONObject("body").getString("sceneExtra"));
        long end = System.currentTimeMillis() + 5000;
        // After the back end answers, the flow needs WeChat. With no WeChat client present it ends
        // in this toast, so the loop waits up to 5 seconds for that text.
        while (!"未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        server.shutdown();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void identityCardAndPassportScansOpenTheirPages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity page = open();
        // isPositive "false" maps to side 1 in the intent, and isNeedAlbum "true" to isShowAlbum.
        call(page, "_tc_ntv_project", "scan_identity_card", "{\"isPositive\":\"false\",\"isNeedAlbum\":\"true\"}");
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals(IDCardScanActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra("side", -1));
        assertTrue(card.getBooleanExtra("isShowAlbum", false));

        // The passport page needs a camera. The test declares the camera feature and adds a
        // back-facing camera with id 0.
        shadowOf(page.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        call(page, "_tc_ntv_project", "scan_passport", "{}");
        Intent passport = shadowOf(page).getNextStartedActivity();
        assertEquals(PassportTakePhotoActivity.class.getName(), passport.getComponent().getClassName());
        // The passport page is launched from the intent the bridge produced. Its shutter button
        // showing means the camera preview setup got through.
        PassportTakePhotoActivity camera = Robolectric.buildActivity(PassportTakePhotoActivity.class, passport).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.findViewById(com.qualerel.android.module.recognition.R.id.camera_take).isShown());
    }
}
