/*
 * Calls the hotel home's handlers on the hotel method channel as the Dart side would, through the
 * cached Flutter engine, and reads back the replies. setUp initialises Flutter, starts a
 * MockWebServer on a free loopback port and points the hotel API base property at it. A test that
 * needs back-end answers installs its own dispatcher, which gzip-compresses JSON bodies. open
 * starts a boost activity for a page URL, call sends a method and idles the main looper, and
 * result unwraps the reply; a reply that waits for the date picker stays empty until the picker's
 * result is delivered.
 */
package com.fenvadex.module.hotel.hotelhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.activity.HotelDatePickerActivity;
import com.fenvadex.module.hotel.utils.HotelSearchUtils;
import com.google.mytcjson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.qualerel.abtest.ABTest;
import com.qualerel.abtest.entity.obj.ABTestResult;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.service.FlutterService;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.velralio.base.service.NetService;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The hotel home's methods of the channel com.velralio.app/hotel (HotelHomeMethodCallHandler in
 * ElongFlutterHotelPlugin's chain), called as the Dart home page calls them; its start asks the
 * hotel back end (a local server answering gzip JSON, as the hotel network reads it).
 */
@RunWith(RobolectricTestRunner.class)
public class HotelHomeChannelTest {
    /**
     * Taken from FlutterBoost after initFlutter; every channel call in the tests is sent through
     * this engine.
     */
    private FlutterEngine engine;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        FlutterService.initFlutter();
        engine = FlutterBoost.instance().getEngine();
        server = new MockWebServer();
        server.start(InetAddress.getLoopbackAddress(), 0);
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
        NetService.getNetService().setLaunchEnd();
        System.setProperty("app.hotelApiBase", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.hotelApiBase");
        server.shutdown();
    }

    private static TCELFlutterBoostActivity open(String url) {
        // The intent asks for the cached engine, and setup() drives the activity through create,
        // start and resume before it is returned.
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url(url).build(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup().get();
    }

    private Object[] call(String method, Object arguments) {
        // A one-element array lets the reply lambda store into it; the slot stays null while the
        // handler has not replied.
        Object[] answer = {null};
        engine.sendFromDart("com.velralio.app/hotel", method, arguments, reply -> answer[0] = reply);
        // Idling the main looper runs the handler, and any reply it posts, before the answer is
        // returned.
        ShadowLooper.idleMainLooper();
        return answer;
    }

    private static Object result(Object[] answer) {
        // Fails with a NullPointerException when no reply has come yet, so a test that expects a
        // pending reply checks answer[0] directly.
        return ((MethodChannel.Reply) answer[0]).result;
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments are read as key then value; an odd count reads past the end, and a repeated
        // key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        // Counts from the current moment, so day(1) is tomorrow at the current time of day.
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    @Test
    public void homeDateSelectOpensThePickerAndAnswersThePickedStayInSeconds() {
        TCELFlutterBoostActivity home = open("hotel/homepage");
        Calendar in = day(1);
        Calendar out = day(3);
        // Dates go over the channel as millisecond strings, in the form the Dart side sends them.
        Object[] answer = call("homepage_newPopHotelDateSelect", args("checkInDate", String.valueOf(in.getTimeInMillis()),
                "checkOutDate", String.valueOf(out.getTimeInMillis()), "cityId", "0101"));
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(HotelDatePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("extra_indexfrom", false));
        // The picker's parameter travels as a Gson JSON string extra, so it is parsed back with
        // Gson.
        HotelDatepickerParam asked = new Gson().fromJson((String) picker.getSerializableExtra("HotelDatepickerParam"), HotelDatepickerParam.class);
        // Compared in whole seconds, so any difference in milliseconds does not count.
        assertEquals(in.getTimeInMillis() / 1000, asked.checkInDate.getTimeInMillis() / 1000);
        assertEquals("0101", asked.regionId);
        // Still null because the handler replies only after the picker returns.
        assertNull(answer[0]);

        // From the home the picker hands its stay back as JSON.
        HotelDatepickerParam picked = new HotelDatepickerParam();
        picked.checkInDate = in;
        picked.checkOutDate = out;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("HotelDatepickerParam", new Gson().toJson(picked)));
        ShadowLooper.idleMainLooper();
        JSONObject stay = JSON.parseObject((String) result(answer));
        // The reply carries seconds, so the test's millisecond times are divided by 1000 before
        // comparing.
        assertEquals(in.getTimeInMillis() / 1000, stay.getLongValue("checkInDate"));
        assertEquals(out.getTimeInMillis() / 1000, stay.getLongValue("checkOutDate"));
    }

    @Test
    public void homeStartKeepsTheBackEndsCitiesAndFindsACitysIdByName() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the cities path gets a city list; every other service gets a bare success
                // body.
                String json = request.getPath().endsWith("/cities")
                        ? "{\"IsError\":false,\"dataVersion\":\"7\",\"cities\":[{\"cityId\":\"0201\",\"cityName\":\"Lakeside\"},{\"cityId\":\"3201\",\"cityName\":\"香港\"}]}"
                        : "{\"IsError\":false}";
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
                        zip.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()));
                } catch (java.io.IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        open("hotel/homepage");
        // The init call replies with an empty string straight away, while its back-end requests
        // carry on in the background.
        assertEquals("", result(call("homepage_newInit", null)));
        Map<String, Object> lakeside = args("cityName", "Lakeside", "isInterTab", false);
        // Keeps asking for up to 20 s until the city list from the server has been stored and the
        // lookup returns 0201.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if ("0201".equals(result(call("homepage_getCityIdWithCityName", lakeside)))) break;
        }
        assertEquals("0201", result(call("homepage_getCityIdWithCityName", lakeside)));
        // The start's other services (version, white list, member type, demotion) are asked too, and the
        // price ranges once the version info has answered.
        for (long end = System.currentTimeMillis() + 20000; server.getRequestCount() < 7 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, server.getRequestCount());
        // Hong Kong goes to its own list, which the mainland tab also searches; an unknown name has no id.
        assertEquals("3201", result(call("homepage_getCityIdWithCityName", args("cityName", "香港", "isInterTab", false))));
        assertNull(result(call("homepage_getCityIdWithCityName", args("cityName", "Nowhere", "isInterTab", false))));
    }

    @Test
    public void theNewHomesCitySwitchWithNoPlaceCachedYetAnswersAnEmptyCity() {
        // An A result for the new home's city switch key is stored, so the handler takes that
        // branch.
        ABTestResult newHome = new ABTestResult();
        newHome.key = "20221123_newshouyechengshi_app_t_android";
        newHome.value = "A";
        ArrayList<ABTestResult> results = new ArrayList<>();
        results.add(newHome);
        ABTest.updateResults(RuntimeEnvironment.getApplication(), results);
        open("hotel/homepage");
        JSONObject city = JSON.parseObject((String) result(call("homepage_newCityBridge", null)));
        // No place has been cached in this fresh application, so the city name is empty.
        assertEquals("", city.getString("cityName"));
        // The expected value is 30 × 60 × 1000 = 1,800,000, thirty minutes counted in
        // milliseconds.
        assertEquals(30L * 60 * 1000, city.getLongValue("switchCityCoolingTimeSec"));
    }

    @Test
    public void simpleListStayIsKeptAsTheSearchDatesOfItsArea() {
        TCELFlutterBoostActivity list = open("hotel/simplelistpage");
        Calendar in = day(2);
        Calendar out = day(4);
        call("popHotelSimpleListSearchDate", args("checkInDate", String.valueOf(in.getTimeInMillis()),
                "checkOutDate", String.valueOf(out.getTimeInMillis()), "fromFlutterDetail", false, "cityId", "0101"));
        Intent picker = shadowOf(list).getNextStartedActivity();
        HotelDatepickerParam picked = new HotelDatepickerParam();
        picked.checkInDate = in;
        picked.checkOutDate = out;
        // This picker hands back the parameter object itself as a serializable extra, not as JSON.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", picked));
        ShadowLooper.idleMainLooper();
        // Compared by calendar day, because the stored dates need not keep the same time of day.
        assertTrue(CalendarUtils.isSameDay(in, HotelSearchUtils.getCheckInDate(AreaType.MAINLAND)));
        assertTrue(CalendarUtils.isSameDay(out, HotelSearchUtils.getCheckOutDate(AreaType.MAINLAND)));
        Calendar kept = Calendar.getInstance();
        // The page's own search parameter keeps the check-out date too, as milliseconds.
        kept.setTimeInMillis(HotelSearchUtils.getHotelSearchParam(list).getCheckOutDate());
        assertTrue(CalendarUtils.isSameDay(out, kept));
        // The stay abroad is its own: nothing was kept for it.
        assertNull(HotelSearchUtils.getCheckInDate(AreaType.GLOBAL));
    }
}
