/*
 * Shows a date-range picker screen for hotel stays and returns the range the user picks. onCreate
 * makes the window full screen, inflates the layout, finds the HotelCalendarView, slides it up,
 * seeds it from the intent's "checkinDate", "checkoutDate" and optional "dateTip" extras, and then
 * registers the pick listener, so the view lookup must come before the other three steps. Picking
 * a check-in date only shows a toast asking for the check-out date. Picking a check-out date
 * returns RESULT_OK with the range as JSON under "HotelDatepickerParam", closes with a slide-down
 * exit, and may show a stay-length toast that is capped by a static counter in HotelConstants.
 */
package com.velralio.android.hotelcontainer.calendar.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelcontainer.base.BaseContainerFragmentActivity;
import com.velralio.android.hotelcontainer.calendar.interfaces.OnCheckDatePickedListener;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.StatusBarUtil;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.velralio.base.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

import java.util.Calendar;

//日历

@NBSInstrumented
@Router(project = "hotel", module = "commonCalendar", visibility = Visibility.OUTER)
public class HotelBaseCalendarActivity extends BaseContainerFragmentActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private HotelCalendarView hotelcalendar;

    private int from = 0;
    /**
     * Default tip passed to the calendar view; initData keeps it unless the intent supplies a
     * non-null "dateTip".
     */
    private String dateTip = "入住离店时间为当地时间，日历价格为参考价，实际以酒店详情页为准";
    private String checkinDate, checkoutDate;
    /**
     * Stay null until a check-out date is picked; showToast does nothing while either one is null.
     */
    private Calendar pickedCheckinCalendar, pickedCheckoutCalendar;


    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Falls back to 0 when the caller passes no "from" extra.
        from = intent.getIntExtra("from", 0);
        // This replaces the default tip only when the intent carries a "dateTip" extra.
        if (intent.getStringExtra("dateTip") != null) {
            dateTip = intent.getStringExtra("dateTip");
        }
        checkinDate = getIntent().getStringExtra("checkinDate");
        checkoutDate = getIntent().getStringExtra("checkoutDate");
        Calendar checkinCalendar = CalendarUtils.parseDate(checkinDate);
        Calendar checkoutCalendar = CalendarUtils.parseDate(checkoutDate);
        // Depends on hotelcalendar already being assigned in onCreate, which is why initData runs
        // after findViewById.
        hotelcalendar.setDatepickerParam(false, checkinCalendar, checkoutCalendar, dateTip);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hotelcalendar.setOnCheckDatePickedListener(new OnCheckDatePickedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckInDatePicked(Calendar startCalendar) {
                if (PatchProxy.proxy(new Object[]{startCalendar}, this, changeQuickRedirect, false, 1584, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.showTextAtCenter(HotelBaseCalendarActivity.this, "请选择离店日期");
            }

            @Override
            public void onCheckOutDatePicked(Calendar startCalendar, Calendar endCalendar) {
                if (PatchProxy.proxy(new Object[]{startCalendar, endCalendar}, this, changeQuickRedirect, false, 1585, new Class[]{Calendar.class, Calendar.class}, Void.TYPE).isSupported) {
                    return;
                }
                HotelDatepickerParam hotelDatepickerParam = new HotelDatepickerParam();
                hotelDatepickerParam.checkInDate = startCalendar;
                hotelDatepickerParam.checkOutDate = endCalendar;
                // The range is serialized to a JSON string with fastjson, so the caller reads the
                // "HotelDatepickerParam" extra as a String and parses it back.
                setResult(Activity.RESULT_OK, new Intent().putExtra("HotelDatepickerParam", JSON.toJSONString(hotelDatepickerParam)));
                finish();
                // The toast runs after finish() and is built from the picked range.
                pickedCheckinCalendar = startCalendar;
                pickedCheckoutCalendar = endCalendar;
                showToast();
            }
        });
    }

    private void showToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pickedCheckinCalendar != null && pickedCheckoutCalendar != null) {
            Calendar checkinCalendar = pickedCheckinCalendar;
            Calendar checkoutCalendar = pickedCheckoutCalendar;
            int dayCountBetween = CalendarUtils.getDayCountBetween(checkinCalendar, checkoutCalendar);
            // Only a day count of exactly 5 or 6 qualifies; counts of 4 or 7 skip the toast.
            if (dayCountBetween == 5 || dayCountBetween == 6){
                // shown at most twice
                if (HotelConstants.continuousNightToastCount < 2) {
                    HotelConstants.continuousNightToastCount++;
                    ToastUtil.showTextAtCenter(this, "连住7晚，享特惠酒店");
                }
            }
        }
    }

    private void startAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view starts one full view height below its place (Y from 1 to 0 relative to itself)
        // and slides up with no horizontal movement.
        TranslateAnimation tra = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        tra.setDuration(300);
        // setAnimation only attaches the animation; it plays when the view is next drawn, which
        // here is the first draw after setContentView.
        hotelcalendar.setAnimation(tra);
    }


    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Must follow super.finish(). The 0 gives the screen underneath no enter animation, while
        // this screen leaves with the down-out animation, the reverse of the slide-up in
        // startAnim.
        overridePendingTransition(0, R.anim.hc_activity_down_out);
    }

    public void initFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called before setContentView, so the layout is laid out under a translucent, full-screen
        // status bar.
        StatusBarUtil.setStatusBarTranslucent(this, true);
        StatusBarUtil.setStatusBarFullScreen(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before the patch check, so both return paths call activityCreateEndIns to
        // close the create trace.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1577, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        initFullScreen();
        setContentView(R.layout.hc_base_calendar_activity);
        hotelcalendar = (HotelCalendarView) findViewById(R.id.hotelcalendar);

        startAnim();
        initData();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Adds no key handling; every key, including Back, goes to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the NBS state monitor before the superclass handles it, the same
        // order onStart uses for the start.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }
}
