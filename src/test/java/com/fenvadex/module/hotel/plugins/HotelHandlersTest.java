/*
 * Calls the hotel channel's page handlers as the Dart side would and checks their effects: an
 * unknown method, picture compression, home page pushes recorded in the ad cache, the simple
 * list's date picker, and the date picker page itself. The ad cache tests read and write the
 * stored push list and its clear time directly, so push counts and clearing can be traced step by
 * step. The date picker is driven by laying its window out on a very tall screen and sending
 * touches to the WeekViewNew cells whose row, found by reflection, shows the wanted day.
 */
package com.fenvadex.module.hotel.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.activity.HotelDatePickerActivity;
import com.fenvadex.module.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.fenvadex.module.hotel.tchotel.utils.SpUtils;
import com.fenvadex.module.hotel.utils.AdCacheUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.service.FlutterService;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.velralio.android.hotelproxy.view.calendar.WeekViewNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The hotel channel's page handlers (com.velralio.app/hotel, ElongFlutterHotelPlugin), called as
 * the Dart side of a hotel Flutter page calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelHandlersTest {
    private FlutterEngine engine;

    @Before
    public void setUp() {
        FlutterService.initFlutter();
        engine = FlutterBoost.instance().getEngine();
    }

    private static TCELFlutterBoostActivity open(String url) {
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url(url).build(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup().get();
    }

    /** Sends the call; the answer, if one came, is left in answer[0]. */
    private Object[] call(String method, Object arguments) {
        Object[] answer = {null};
        engine.sendFromDart("com.velralio.app/hotel", method, arguments, reply -> answer[0] = reply);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void aMethodNoHandlerClaimsIsAnsweredAsNotImplemented() {
        boolean[] notImplemented = {false};
        // The callback gets a null reply here, which the test takes as the method being answered
        // as not implemented.
        engine.sendFromDart("com.velralio.app/hotel", "noSuchMethod", null, reply -> notImplemented[0] = reply == null);
        ShadowLooper.idleMainLooper();
        assertTrue(notImplemented[0]);
    }

    @Test
    public void compressPictureAnswersThePicturesBytes() throws Exception {
        // A 40 by 30 PNG in the cache directory gives the handler a real file to read.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] bytes = (byte[]) ((MethodChannel.Reply) call("compressPicture", args("path", picture.getPath()))[0]).result;
        // The returned bytes decode to a bitmap still 40 pixels wide.
        assertEquals(40, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }

    @Test
    public void homePagePushOpensItsWebPopupOnceAndIsRecorded() {
        TCELFlutterBoostActivity home = open("hotel/homepage");
        // frequencyType 1 is kept after the weekly clear, as the ad cache test shows.
        Map<String, Object> h5 = args("activityId", "a1", "activityTemplate", "https://m.example/pop", "frequencyType", 1);
        call("popHomePagePushInfo", args("popType", 1, "h5", h5));
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("https://m.example/pop", web.getStringExtra("url"));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        List<HomePagePushCacheInfo> shown = AdCacheUtils.getCachedAdList();
        assertEquals("a1", shown.get(0).getActivityId());
        // The first push is recorded with a count of one.
        assertEquals(1, shown.get(0).getActivityPushTimes());
        // A second push within two seconds is dropped.
        call("popHomePagePushInfo", args("popType", 1, "h5", h5));
        // Still one, as the second push was dropped.
        assertEquals(1, AdCacheUtils.getCachedAdList().get(0).getActivityPushTimes());
    }

    @Test
    public void adCacheCountsPushesAndDropsStaleOnesAfterAWeek() {
        HomePagePushCacheInfo daily = new HomePagePushCacheInfo();
        daily.setActivityId("d");
        daily.setFrequencyType(2);
        HomePagePushCacheInfo once = new HomePagePushCacheInfo();
        once.setActivityId("o");
        once.setFrequencyType(1);
        // Recording daily twice raises its count to two; index 0 is daily, the first recorded.
        AdCacheUtils.recordAdPush(Arrays.asList(daily, once));
        AdCacheUtils.recordAdPush(Arrays.asList(daily));
        assertEquals(2, AdCacheUtils.getCachedAdList().get(0).getActivityPushTimes());
        // With updateCacheTime set, the next record starts the count again at one.
        daily.setUpdateCacheTime(true);
        AdCacheUtils.recordAdPush(Arrays.asList(daily));
        assertEquals(1, AdCacheUtils.getCachedAdList().get(0).getActivityPushTimes());

        // Within the week nothing goes; after it only the pushes of frequency type 1 stay.
        SpUtils.putString("homeAdvsClearTime", String.valueOf(System.currentTimeMillis()));
        AdCacheUtils.checkAndClearAdCache();
        assertEquals(2, AdCacheUtils.getCachedAdList().size());
        // Eight days back is 8 * 24 * 3600 * 1000 = 691,200,000 ms, past the week, so only the
        // frequency type 1 push survives.
        SpUtils.putString("homeAdvsClearTime", String.valueOf(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L));
        AdCacheUtils.checkAndClearAdCache();
        assertEquals("o", AdCacheUtils.getCachedAdList().get(0).getActivityId());
        assertEquals(1, AdCacheUtils.getCachedAdList().size());
    }

    @Test
    public void simpleListDateAsksThePickerAndAnswersTheStayInSeconds() {
        TCELFlutterBoostActivity list = open("hotel/simplelistpage");
        // Check-in is tomorrow and check-out two days later, both sent as millisecond strings.
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 1);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DAY_OF_MONTH, 2);
        Object[] answer = call("popHotelSimpleListSearchDate", args("checkInDate", String.valueOf(in.getTimeInMillis()),
                "checkOutDate", String.valueOf(out.getTimeInMillis()), "fromFlutterDetail", false, "cityId", "0101"));
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals(HotelDatePickerActivity.class.getName(), picker.getComponent().getClassName());
        HotelDatepickerParam asked = (HotelDatepickerParam) picker.getSerializableExtra("HotelDatepickerParam");
        assertEquals(in.getTimeInMillis(), asked.checkInDate.getTimeInMillis());
        assertEquals("0101", asked.regionId);
        // No answer until the picker returns.
        assertNull(answer[0]);

        // The picker hands its stay back to the page, which answers the call.
        HotelDatepickerParam picked = new HotelDatepickerParam();
        picked.checkInDate = in;
        picked.checkOutDate = out;
        // Unlike the hotel calendar, this picker hands back a Serializable param rather than JSON.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", picked));
        ShadowLooper.idleMainLooper();
        JSONObject stay = JSON.parseObject((String) ((MethodChannel.Reply) answer[0]).result);
        // The answer is in seconds; dividing by 1000 drops the milliseconds, so 1,700,000,000,123
        // ms becomes 1,700,000,000.
        assertEquals(in.getTimeInMillis() / 1000, stay.getLongValue("checkInDate"));
        assertEquals(out.getTimeInMillis() / 1000, stay.getLongValue("checkOutDate"));
    }

    private static Calendar day(int fromToday) {
        // Days are counted from CalendarUtils' default calendar, the same base the picker uses.
        Calendar day = CalendarUtils.getDefaultCalendar();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    /** Taps the day's cell in the week row that shows it (the screen is tall enough for every month). */
    private static void tap(Activity page, Calendar day) throws Exception {
        View decor = page.getWindow().getDecorView();
        // Exact measure and layout at 1080 by 20000 give every month's week rows a nonzero size
        // before touches are sent.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 20000);
        tap(decor, day);
        // Runs the work the touch posted, up to 50 ms ahead.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Recurses to each WeekViewNew; its private entity's dayCalendar is the first day the row
     * shows. Columns run Sunday 0 to Saturday 6, so if the first day is a Wednesday (3) and the
     * wanted day a Friday (5), the cell is first plus two days.
     */
    private static void tap(View view, Calendar day) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tap(((ViewGroup) view).getChildAt(i), day);
            return;
        }
        if (!(view instanceof WeekViewNew)) return;
        Field entityField = WeekViewNew.class.getDeclaredField("mWeekViewEntity");
        entityField.setAccessible(true);
        Object entity = entityField.get(view);
        Calendar first = (Calendar) entity.getClass().getField("dayCalendar").get(entity);
        int column = day.get(Calendar.DAY_OF_WEEK) - 1;
        Calendar cell = (Calendar) first.clone();
        cell.add(Calendar.DAY_OF_MONTH, column - (first.get(Calendar.DAY_OF_WEEK) - 1));
        // Skips rows where that cell falls in another month or is not the wanted day, so only the
        // one row showing the day is touched.
        if (cell.get(Calendar.MONTH) != first.get(Calendar.MONTH) || !CalendarUtils.isSameDay(cell, day)) return;
        long now = SystemClock.uptimeMillis();
        // Only an up event is sent, at the centre of the column: with width 1080 and column 5, x =
        // 5.5 * 1080 / 7, about 848.6.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                (column + 0.5f) * view.getWidth() / 7, view.getHeight() / 2f, 0));
    }

    /**
     * Opens the picker with a stay preset from the two offsets from today.
     */
    private static HotelDatePickerActivity picker(int checkIn, int checkOut) {
        HotelDatepickerParam param = new HotelDatepickerParam();
        param.checkInDate = day(checkIn);
        param.checkOutDate = day(checkOut);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDatePickerActivity.class)
                .putExtra("HotelDatepickerParam", param);
        return Robolectric.buildActivity(HotelDatePickerActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w1080dp-h20000dp")
    public void datePickerHandsBackThePickedStayAndRefusesOverlongOnes() throws Exception {
        // A first tap picks check-in, a second check-out; a valid stay finishes the page with
        // RESULT_OK and the new param.
        HotelDatePickerActivity page = picker(1, 3);
        tap(page, day(2));
        tap(page, day(5));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        HotelDatepickerParam picked = (HotelDatepickerParam) shadowOf(page).getResultIntent().getSerializableExtra("HotelDatepickerParam");
        assertTrue(CalendarUtils.isSameDay(day(2), picked.checkInDate));
        assertTrue(CalendarUtils.isSameDay(day(5), picked.checkOutDate));

        // More than 20 nights: a dialog, and the page stays open.
        page = picker(1, 2);
        tap(page, day(1));
        tap(page, day(25));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(page.isFinishing());
    }
}
