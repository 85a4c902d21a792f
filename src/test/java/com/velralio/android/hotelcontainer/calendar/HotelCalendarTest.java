/*
 * Opens the hotel date picker through the hotel/commonCalendar route, or directly by intent, picks
 * days by sending touch events to its week rows, and then checks toasts, dialogs, the texts shown
 * and the result handed back. Dates are counted in days from today on CalendarUtils' default
 * calendar, so the checks hold on whatever day they run. The tap helper first lays the window out
 * on a very tall screen so that every month's rows have a size, then walks the view tree to the
 * WeekViewNew row that holds the wanted day. A first tap picks check-in and a second picks
 * check-out, which either closes the page with the stay or, for a stay that is too long, shows a
 * warning dialog.
 */
package com.velralio.android.hotelcontainer.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualerel.urlroute.URLBridge;
import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelcontainer.calendar.base.HotelBaseCalendarActivity;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.velralio.android.hotelproxy.view.calendar.WeekViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** hotel/commonCalendar: the hotel's check-in and check-out calendar, opened by its route. */
@RunWith(RobolectricTestRunner.class)
public class HotelCalendarTest {

    /**
     * Today on CalendarUtils' default calendar, moved by the given number of days; 0 is today and
     * a negative count goes back.
     */
    private static Calendar daysFromToday(int days) {
        Calendar day = CalendarUtils.getDefaultCalendar();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /**
     * Routes from a plain activity with the check-in and check-out days as formatted dates plus a
     * tip text, then builds the calendar activity from that very intent so its extras arrive as
     * the route set them.
     */
    private static HotelBaseCalendarActivity open(int checkIn, int checkOut) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("checkinDate", CalendarUtils.formatDate(daysFromToday(checkIn)));
        extras.putString("checkoutDate", CalendarUtils.formatDate(daysFromToday(checkOut)));
        extras.putString("dateTip", "入住离店时间为当地时间");
        URLBridge.addScheme("tctclient");
        URLBridge.createOuterRouter("tctclient://hotel/commonCalendar").putExtras(extras).routeFromContext(from);
        // The route starts the activity through posted work, so the looper is drained before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(HotelBaseCalendarActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HotelBaseCalendarActivity.class, intent).setup().get();
    }

    /** Taps the cell of the given day in the week row that shows it, as a finger would, on a screen tall enough for every month. */
    private static void tap(Activity page, Calendar day) throws Exception {
        View decor = page.getWindow().getDecorView();
        // A height of 20000 pixels lets every month's rows be laid out at once, so any day can be
        // hit without scrolling.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 20000);
        tap(decor, day);
        // Lets 50 ms of posted work run after the tap, such as a toast or the page finishing.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first walk: each ViewGroup passes the tap to all of its children, and only a
     * WeekViewNew row that holds the day gets a touch, while other leaves are passed over.
     */
    private static void tap(View view, Calendar day) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), day);
            }
            return;
        }
        if (!(view instanceof WeekViewNew)) {
            return;
        }
        // The row's first day is read by reflection, from its private entity field and then the
        // entity's public dayCalendar field.
        Field entityField = WeekViewNew.class.getDeclaredField("mWeekViewEntity");
        entityField.setAccessible(true);
        Object entity = entityField.get(view);
        Calendar first = (Calendar) entity.getClass().getField("dayCalendar").get(entity);
        // Columns run Sunday to Saturday: DAY_OF_WEEK is 1 for Sunday, so Sunday is column 0 and
        // Saturday column 6.
        int column = day.get(Calendar.DAY_OF_WEEK) - 1;
        Calendar rowStart = (Calendar) first.clone();
        // Goes back DAY_OF_WEEK - 1 days to the Sunday of the row's week; for a first day on a
        // Wednesday (4) that is 3 days back.
        rowStart.add(Calendar.DAY_OF_MONTH, -(rowStart.get(Calendar.DAY_OF_WEEK) - 1));
        Calendar cell = (Calendar) rowStart.clone();
        cell.add(Calendar.DAY_OF_MONTH, column);
        // Skips rows of other weeks, and rows of the month before whose week runs into the day's
        // month, so a week split over two months is tapped only in the row of the day's own month.
        if (cell.get(Calendar.MONTH) != first.get(Calendar.MONTH) || !CalendarUtils.isSameDay(cell, day)) {
            return;
        }
        // The middle of the column's seventh of the width; for column 2 on a 1080-pixel row that
        // is 2.5 × 1080 / 7 ≈ 385.7.
        float x = (column + 0.5f) * view.getWidth() / 7;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // One ACTION_UP at the middle of the cell, with the same down time and event time, makes
        // up the whole tap; no ACTION_DOWN goes first.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pickedStayGoesBackToTheCaller() throws Exception {
        // Check-in tomorrow and check-out in three days give two nights in the heading, and the
        // tip text passed through the route is shown.
        HotelBaseCalendarActivity page = open(1, 3);
        TextView nights = page.findViewById(R.id.tv_date_picker_total_night);
        assertEquals("(共 2 晚)", nights.getText().toString());
        assertEquals("入住离店时间为当地时间", ((TextView) page.findViewById(R.id.tv_topHintTv)).getText().toString());

        // A single tap picks a new check-in day, so the page asks for the check-out day and stays
        // open.
        tap(page, daysFromToday(2));
        assertEquals("请选择离店日期", ShadowToast.getTextOfLatestToast());
        assertEquals(CalendarUtils.formatMonthDayChinese(daysFromToday(2)),
                ((TextView) page.findViewById(R.id.tv_date_picker_checkin_date)).getText().toString());
        assertFalse(page.isFinishing());

        // A second tap on a later day ends the pick and closes the page with RESULT_OK.
        tap(page, daysFromToday(6));
        assertTrue(page.isFinishing());
        Intent result = Shadows.shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        // The result extra carries the picked stay as the JSON of a HotelDatepickerParam.
        HotelDatepickerParam param = JSON.parseObject(result.getStringExtra("HotelDatepickerParam"), HotelDatepickerParam.class);
        // The picked days are midnights of the hotel's time zone (GMT+08); read them there.
        param.checkInDate.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        param.checkOutDate.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        assertTrue(CalendarUtils.isSameDay(daysFromToday(2), param.checkInDate));
        assertTrue(CalendarUtils.isSameDay(daysFromToday(6), param.checkOutDate));
    }

    @Test
    public void stayLongerThanTheBookableNightsIsRefused() throws Exception {
        // From tomorrow to 25 days from today is 24 nights, which is refused with a dialog; the
        // picked check-in stays and the page stays open.
        HotelBaseCalendarActivity page = open(1, 2);
        tap(page, daysFromToday(1));
        tap(page, daysFromToday(25));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull(warning);
        assertFalse(page.isFinishing());
        assertEquals(CalendarUtils.formatMonthDayChinese(daysFromToday(1)),
                ((TextView) page.findViewById(R.id.tv_date_picker_checkin_date)).getText().toString());
    }

    @Test
    public void pickedLongStayGetsItsOfferAndTheDefaultTipShows() throws Exception {
        // Opened by intent with no dateTip, so the page shows its default tip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelBaseCalendarActivity.class)
                .putExtra("checkinDate", CalendarUtils.formatDate(daysFromToday(1)))
                .putExtra("checkoutDate", CalendarUtils.formatDate(daysFromToday(2)));
        HotelBaseCalendarActivity page = Robolectric.buildActivity(HotelBaseCalendarActivity.class, intent).setup().get();
        assertEquals("入住离店时间为当地时间，日历价格为参考价，实际以酒店详情页为准",
                ((TextView) page.findViewById(R.id.tv_topHintTv)).getText().toString());
        tap(page, daysFromToday(1));
        // Tomorrow to six days from today is five nights; the page closes and shows the offer
        // toast.
        tap(page, daysFromToday(6));
        assertTrue(page.isFinishing());
        assertEquals("连住7晚，享特惠酒店", ShadowToast.getTextOfLatestToast());
    }
}
