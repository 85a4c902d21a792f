/*
 * Shows a bottom-sheet style calendar for choosing check-in and check-out days. It reads the
 * current stay dates from the launching intent and returns the picked range as the activity
 * result, also sending it over the home channel when that channel is ready. initContentView binds
 * views, parses the intent and calls setData once with a provisional start day. It then requests
 * the region's time, and the acquireLocalTime callback replaces startDate, runs setData again and
 * first fills the date labels. When opened from a hotel detail page, productPriceCalendarRequest
 * fetches prices, and onTaskPost feeds the results into the calendar cells.
 */
package com.fenvadex.module.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.CalendarHttpUtil;
import com.velralio.android.hotelproxy.view.calendar.DatePickerRecyclerView;
import com.velralio.android.hotelproxy.view.calendar.GetStatutoryHoliday;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.velralio.android.hotelproxy.view.calendar.OnDatePickerListener;
import com.velralio.android.hotelproxy.view.calendar.WeekHeaderView;
import com.velralio.android.hotelproxy.view.calendar.WeekViewExtra;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.google.mytcjson.Gson;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.base.BaseVolleyActivity;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.engine.IHotelTimeZoneService;
import com.fenvadex.module.hotel.entity.HotelDetailPriceDateEntity;
import com.fenvadex.module.hotel.hotelhome.channel.HotelHomeInvokeMethod;
import com.fenvadex.module.hotel.hotelhome.channel.HotelHomeMethodCallHandler;
import com.fenvadex.module.hotel.utils.DateTimeUtils;
import com.fenvadex.module.hotel.utils.HotelDebug;
import com.fenvadex.module.hotel.utils.HotelSearchUtils;
import com.fenvadex.module.hotel.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 国内版日期选择页
 */
public class HotelDatePickerActivity extends BaseVolleyActivity implements IHotelTimeZoneService.IAcquireLocalTime {
    /**
     * The calendar grid; it receives the selectable range, the picker listener, price extras and
     * the holiday list.
     */
    private DatePickerRecyclerView datepickerRecyclerView;
    // 详情页日历数据
    private HotelDetailPriceDateEntity hotelDetailPriceDateEntity;
    // 价格日历数据
    private List<WeekViewExtra> weekViewExtraList;
    /**
     * Replaced on every pick; after a single-day pick checkoutDate is set to null, so the checkout
     * labels and night count clear until the range is completed.
     */
    private Calendar checkinDate;
    private Calendar checkoutDate;
    private TextView topHintTv;
    private TextView checkinDateTv;
    private TextView checkoutDateTv;
    private TextView checkinWeekdayTv;
    private TextView checkoutWeekdayTv;
    private ImageView checkinTagImg;
    private ImageView checkoutTagImg;
    private TextView totalNightTv;
    /**
     * The point in time we consider the "current" date.
     */
    private Calendar startDate;
    private LinearLayout hotel_date_picker_calendar;
    private WeekHeaderView weekHeaderView;
    private String regionId;
    private String dateTip;
    /**
     * Turns on price refetching for single-day picks, is passed to the channel with the result,
     * and adds the price disclaimer to every hint.
     */
    private boolean isFromHotelDetail;
    // 是否先选择离店日期
    private boolean pickerFromCheckout;
    /**
     * Used only in the value onDateRangePicked returns; unlike maxDay it never rejects a
     * selection.
     */
    private final int maxDays = 365;
    // 最多可连住天数
    private int maxDay = 20;
    /**
     * Message code that CountDownHandler acts on; messages with any other what value are ignored.
     */
    private static final int finishSelf = 1001;
    /**
     * Stays null until requestHttpTimeZone runs; setTopHint and the label setup methods check it,
     * so calls made earlier show generic text or skip rendering.
     */
    private IHotelTimeZoneService iHotelTimeZoneService;

    /**
     * Takes the stay limit from AppConstants.pageSizeMd when it is positive and uses 20 otherwise,
     * e.g. 0 or -1 gives 20. It runs after the intent is parsed, which works because maxDay is
     * read only when a range is picked.
     */
    private void initMaxDay() {
        if (AppConstants.pageSizeMd > 0) {
            maxDay = AppConstants.pageSizeMd;
        } else {
            maxDay = 20;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: views must be bound before updateInternalView and before
     * getIntentHotelDatepickerParam reaches setData, which configures datepickerRecyclerView and
     * writes topHintTv. The time-zone request comes last, and its callback repeats setData with
     * the real current day.
     */
    @Override
    public void initContentView() {
        setContentView(R.layout.ih_hotel_new_date_picker_civil);
        topHintTv = (TextView) findViewById(R.id.topHintTv);
        checkinDateTv = (TextView) findViewById(R.id.hotel_date_picker_checkin_date);
        checkinWeekdayTv = (TextView) findViewById(R.id.hotel_date_picker_checkin_weekday);
        totalNightTv = (TextView) findViewById(R.id.hotel_date_picker_total_night);
        checkoutDateTv = (TextView) findViewById(R.id.hotel_date_picker_checkout_date);
        checkoutWeekdayTv = (TextView) findViewById(R.id.hotel_date_picker_checkout_weekday);
        hotel_date_picker_calendar = (LinearLayout) findViewById(R.id.hotel_date_picker_calendar);
        checkinTagImg = (ImageView) findViewById(R.id.hotel_date_picker_checkin_tag);
        checkoutTagImg = (ImageView) findViewById(R.id.hotel_date_picker_checkout_tag);
        weekHeaderView = (WeekHeaderView) findViewById(R.id.weekheadView);
        datepickerRecyclerView = (DatePickerRecyclerView) findViewById(R.id.datepickerview_hotel_civil);
        // The cast requires the calendar container to sit in a RelativeLayout. Its height becomes
        // 0.8 of the screen height including the status bar, e.g. 2000 px gives 1600 px.
        RelativeLayout.LayoutParams topHintLinearLayoutParams = (RelativeLayout.LayoutParams) hotel_date_picker_calendar
                .getLayoutParams();
        // 日历控件的高度设置为屏幕高度的4/5
        topHintLinearLayoutParams.height = (int) (ScreenUtil.getHeightWithStatusBar(this) * 0.8);
        if (weekHeaderView != null) {
            // 设置星期布局时调用刷新
            weekHeaderView.invalidate();
        }
        updateInternalView();

        // Parses the dates and performs the first setData; startDate is still null here, so
        // setData falls back to CalendarUtils.getDefaultCalendar().
        getIntentHotelDatepickerParam(HotelDatePickerActivity.this, "extra_indexfrom");
        // 数据设置完成后调用动画
        startAnim();
        initMaxDay();
        // regionId comes from the intent param parsed above, so this call must follow
        // getIntentHotelDatepickerParam; if parsing failed, regionId is null here.
        requestHttpTimeZone(regionId);

        // 点击空白处可关闭日历
        findViewById(R.id.hotel_date_picker_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes at once, without the one-second delay that finishAnim adds.
                finish();
            }
        });
    }

    /**
     * 请求接口获取地区时间差
     */
    private void requestHttpTimeZone(String regionId) {
        // The service is reused if it exists, because acquireLocalTime later reads
        // getCurrentCalendar from this same instance.
        if (iHotelTimeZoneService == null) {
            iHotelTimeZoneService = new IHotelTimeZoneService(this);
        }
        iHotelTimeZoneService.requestLocalTime(HotelDatePickerActivity.this, regionId);
    }

    /**
     * Callback from requestLocalTime. It swaps the provisional start day for the service's current
     * calendar and rebuilds the picker range and hint via setData. It then fills the date labels,
     * which earlier calls skipped while the service was null.
     */
    @Override
    public void acquireLocalTime(long localTimeStamp, String localTimeZone) {
        // 初始化Calendar
        startDate = iHotelTimeZoneService.getCurrentCalendar();
        CalendarUtils.setServerTime(startDate, "GMT+8");
        // The fields are passed, so a selection made before the callback arrives is kept as the
        // initial range.
        setData(pickerFromCheckout, checkinDate, checkoutDate);
        updateViewInfo();
    }

    /**
     * 获取日历范围
     */
    private void initDate() {
        // The month span is the mainland count by default and the global count when the area flag
        // is GLOBAL.
        int monthCount = HotelConstants.mainlandCalendarMonths;
        HotelGlobalFlagUtil.Companion globalFlagUtil = HotelGlobalFlagUtil.Companion;
        if (globalFlagUtil.getMainlandFlag(this) == AreaType.GLOBAL) {
            monthCount = HotelConstants.globalCalendarMonths;
        }
        // endDate is the start plus monthCount months, then moved to the day getDaysInMonth
        // reports for that month. With a start of 15 March and 6 months, it becomes 15 September
        // and then 30 September.
        Calendar endDate = (Calendar) startDate.clone();
        endDate.add(Calendar.MONTH, monthCount);
        endDate.set(Calendar.DAY_OF_MONTH,
                CalendarUtils.getDaysInMonth(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH)));
        // Clones go to the picker, so its changes to the initial range cannot alter checkinDate or
        // checkoutDate directly. Both fields must be non-null here, which setData checks before
        // calling initDate.
        Calendar cacheStart = (Calendar) checkinDate.clone();
        Calendar cacheEnd = (Calendar) checkoutDate.clone();
        setRangePickerParams(pickerFromCheckout, startDate, endDate, cacheStart, cacheEnd, "入住", "离店",
                new OnDatePickerListener() {
                    @Override
                    public void onDatePicked(Calendar date) {
                        // 只处理选择入住时间查询价格日历
                        if (isFromHotelDetail) {
                            // On detail pages, prices are refetched for a one-night stay starting
                            // on the picked day, e.g. picking 10 June queries 10 to 11 June.
                            Calendar tomorrow = (Calendar) date.clone();
                            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                            productPriceCalendarRequest(date, tomorrow);
                        }
                        checkinDate = date;
                        // Clearing checkoutDate blanks the checkout labels and night count until
                        // the second tap.
                        checkoutDate = null;
                        updateViewInfo();
                        setTopHint();
                        Toast.makeText(HotelDatePickerActivity.this,
                                "请选择离店日期", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public boolean onDateRangePicked(Calendar dateStart, Calendar dateEnd) {
                        // A range longer than maxDay is rejected with a dialog and false. With
                        // maxDay 20, a span of 21 is refused, and the fields keep their previous
                        // values.
                        int daysBetween = DateTimeUtils.getDaysBetween(dateStart, dateEnd);
                        if (daysBetween > maxDay) {
                            String warning = String.format(getString(R.string.ih_date_warning_days), maxDay,
                                    getString(R.string.ih_hotel_customer_service_telephone_show));
                            DialogUtils.showSimpleDialog(HotelDatePickerActivity.this, null, warning);
                            return false;
                        }

                        checkinDate = dateStart;
                        checkoutDate = dateEnd;
                        updateViewInfo();
                        HotelDatepickerParam hotelDatepickerParam = new HotelDatepickerParam();
                        hotelDatepickerParam.checkInDate = checkinDate;
                        hotelDatepickerParam.checkOutDate = checkoutDate;

                        // Callers that set extra_indexfrom get the range as a Gson JSON string.
                        // Other callers get a Serializable extra under the same key, after the
                        // channel notification and after the dates are saved.
                        if (getIntent().getBooleanExtra("extra_indexfrom", false)) {
                            setResult(Activity.RESULT_OK,
                                    getIntent().putExtra("HotelDatepickerParam", new Gson().toJson(hotelDatepickerParam)));
                        } else {
                            // The channel receives the launching intent after the JSON string is
                            // put into it; the later putExtra under the same key overwrites that
                            // value in the same intent.
                            if (HotelHomeMethodCallHandler.Companion.isChannelReady()) {
                                HotelHomeInvokeMethod
                                        .Companion
                                        .getInstance()
                                        .sendDate(isFromHotelDetail, getIntent().putExtra(
                                                "HotelDatepickerParam", new Gson().
                                                        toJson(hotelDatepickerParam)));
                            }
                            // Both dates were just assigned from the accepted range, so this check
                            // passes whenever the listener supplied non-null calendars.
                            if (hotelDatepickerParam.checkInDate != null && hotelDatepickerParam.checkOutDate != null) {
                                HotelSearchUtils.saveCheckDate(HotelDatePickerActivity.this, hotelDatepickerParam.checkInDate,
                                        hotelDatepickerParam.checkOutDate);
                            }
                            setResult(Activity.RESULT_OK,
                                    getIntent().putExtra("HotelDatepickerParam", hotelDatepickerParam));
                        }
                        // The result is set first and the page closes one second later through
                        // CountDownHandler, so the tracking and toast below still run.
                        finishAnim();
                        // Tracking payload: checkinDays is the count from getDayCountBetween, and
                        // checkinToday is 1 when check-in falls on the day given by
                        // getCalendarWithOffset(true), otherwise 0.
                        JSONObject object = new JSONObject();
                        object.put("checkinDays", CalendarUtils.getDayCountBetween(dateStart, dateEnd));
                        object.put("checkinToday", CalendarUtils.isSameDayAsToday(CalendarUtils
                                .getCalendarWithOffset(true), checkinDate) ? 1 : 0);
                        HotelTrackEntity trackEntity = new HotelTrackEntity();
                        trackEntity.category = "国内酒店-列表页";
                        trackEntity.label = "离店日期";
                        trackEntity.leadlabel = "入离日期";
                        trackEntity.value = object.toJSONString();
                        trackEntity.ch = "hotel_home";
                        HotelTCTrackTools.trackActionEntityWithContext(HotelDatePickerActivity.this, trackEntity);

                        showToast();
                        // For an accepted range, returns true only when the day count is below
                        // maxDays (365).
                        return CalendarUtils.getDayCountBetween(dateStart, dateEnd) < maxDays;
                    }
                });
    }

    /**
     * 延迟关闭页面
     */
    public void finishAnim() {
        // Each call posts to a new handler; with two calls, both messages fire and finish is
        // called twice.
        new CountDownHandler(this).sendEmptyMessageDelayed(finishSelf, 1000);
    }

    /**
     * Finishes the activity when a finishSelf message arrives. The WeakReference lets the activity
     * be collected while the delayed message waits; if it is gone or is not an Activity, nothing
     * happens. The no-argument Handler constructor binds to the calling thread's looper, so it
     * must be created on a thread that has one, such as the main thread.
     */
    public static class CountDownHandler extends Handler {
        public final WeakReference<Context> contextRef;

        public CountDownHandler(Context activity) {
            contextRef = new WeakReference<Context>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == finishSelf && contextRef.get() != null && contextRef.get() instanceof Activity) {
                ((Activity) contextRef.get()).finish();
            }
        }
    }

    /**
     * Reads the hint text, the detail price data and the stay dates from the intent. When the
     * intentKey extra is true, the dates arrive as a Gson JSON string; otherwise they arrive as a
     * Serializable HotelDatepickerParam. Without a param it logs, schedules a finish and returns,
     * leaving the dates null so later setData calls do nothing.
     */
    public void getIntentHotelDatepickerParam(Activity activity, String intentKey) {

        dateTip = getIntent().getStringExtra("dateTip");

        // 详情首屏数据
        String hotelDetailPriceDateEntityStr = getIntent().getStringExtra("hotelDetailPriceDateEntity");
        // Only a non-empty detail entity triggers the initial price request, which keeps the
        // stored search dates because both arguments are null.
        if (!TextUtils.isEmpty(hotelDetailPriceDateEntityStr)) {
            hotelDetailPriceDateEntity = JSON.parseObject(hotelDetailPriceDateEntityStr, HotelDetailPriceDateEntity
                    .class);
            productPriceCalendarRequest(null, null);
        }
        isFromHotelDetail = getIntent().getBooleanExtra("isFromHotelDetail", false);


        HotelDatepickerParam globalHotelDatepickerParam = null;
        boolean isFromHomeHotelMainActivity = activity.getIntent().getBooleanExtra(intentKey, false);
        if (isFromHomeHotelMainActivity) {
            String param = activity.getIntent().getStringExtra("HotelDatepickerParam");
            if (!TextUtils.isEmpty(param)) {
                Gson gson = new Gson();
                globalHotelDatepickerParam = gson.fromJson(param, HotelDatepickerParam.class);
                // After Gson builds the object, each Calendar's date and time fields are set again
                // from the same JSON. Those objects carry year, month (zero-based, as Gson writes
                // Calendar.MONTH), dayOfMonth, hourOfDay, minute and second.
                JSONObject jsonObject = JSON.parseObject(param);
                JSONObject jsonOutDate = jsonObject.getJSONObject("checkOutDate");
                globalHotelDatepickerParam.checkOutDate.set(Calendar.YEAR, jsonOutDate.getIntValue("year"));
                globalHotelDatepickerParam.checkOutDate.set(Calendar.MONTH, jsonOutDate.getIntValue("month"));
                globalHotelDatepickerParam.checkOutDate.set(Calendar.DAY_OF_MONTH, jsonOutDate.getIntValue("dayOfMonth"));

                globalHotelDatepickerParam.checkOutDate.set(Calendar.HOUR_OF_DAY, jsonOutDate.getIntValue("hourOfDay"));
                globalHotelDatepickerParam.checkOutDate.set(Calendar.MINUTE, jsonOutDate.getIntValue("minute"));
                globalHotelDatepickerParam.checkOutDate.set(Calendar.SECOND, jsonOutDate.getIntValue("second"));

                JSONObject jsonInDate = jsonObject.getJSONObject("checkInDate");
                // The check-in date and time-of-day fields come from checkInDate.
                globalHotelDatepickerParam.checkInDate.set(Calendar.YEAR, jsonInDate.getIntValue("year"));
                globalHotelDatepickerParam.checkInDate.set(Calendar.MONTH, jsonInDate.getIntValue("month"));
                globalHotelDatepickerParam.checkInDate.set(Calendar.DAY_OF_MONTH, jsonInDate.getIntValue("dayOfMonth"));

                globalHotelDatepickerParam.checkInDate.set(Calendar.HOUR_OF_DAY, jsonInDate.getIntValue("hourOfDay"));
                globalHotelDatepickerParam.checkInDate.set(Calendar.MINUTE, jsonInDate.getIntValue("minute"));
                globalHotelDatepickerParam.checkInDate.set(Calendar.SECOND, jsonInDate.getIntValue("second"));
            }
        } else {
            globalHotelDatepickerParam = (HotelDatepickerParam) activity.getIntent().getSerializableExtra
                    ("HotelDatepickerParam");
        }

        // A null param means neither extra format was present or the JSON string was empty.
        if (globalHotelDatepickerParam == null) {
            HotelDebug.logError("globalHotelDatepickerParam should not be null");
            finishAnim();
            return;
        }
        pickerFromCheckout = globalHotelDatepickerParam.pickerFromCheckout;
        checkinDate = globalHotelDatepickerParam.checkInDate;
        checkoutDate = globalHotelDatepickerParam.checkOutDate;

        // Online only: both dates move by a whole-hour amount derived from check-in's raw offset,
        // then switch to GMT+08. tzRaw is that offset in whole hours by integer division. Below 8
        // the shift is 8 - tzRaw, e.g. -5 gives 13 and 0 gives 8; otherwise it is tzRaw - 8, e.g.
        // 8 gives 0 and 9 gives 1.
        if (HotelEnvironmentUtils.isOnline()) {
            int tzRaw = checkinDate.getTimeZone().getRawOffset() / 3600000;
            int dValue = 0;
            if (tzRaw < 0 || tzRaw < 8) {
                dValue = 8 - tzRaw;
            } else {
                dValue = tzRaw - 8;
            }
            // The product is computed in int before widening; for offsets from -12 to +14 hours it
            // stays under 73,000,000 ms, well within range.
            long newIn = checkinDate.getTimeInMillis() + dValue * 3600 * 1000;
            long newOut = checkoutDate.getTimeInMillis() + dValue * 3600 * 1000;
            // The zone is set before setTimeInMillis, so the shifted instant is read out in GMT+08
            // fields.
            checkinDate.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            checkoutDate.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            checkinDate.setTimeInMillis(newIn);
            checkoutDate.setTimeInMillis(newOut);
        }
        // Used by requestHttpTimeZone, which initContentView calls after this method returns.
        regionId = globalHotelDatepickerParam.regionId;
        // 开始设置数据
        setData(pickerFromCheckout, checkinDate, checkoutDate);
    }

    /**
     * 设置顶部提示
     */
    private void setTopHint() {
        // A caller-supplied dateTip overrides every computed hint.
        if (!TextUtils.isEmpty(dateTip)) {
            setTopHintStr(dateTip);
            return;
        }
        // Before the time-zone service exists, or without a check-in, a generic hint is shown,
        // with the price disclaimer added for detail pages.
        if (iHotelTimeZoneService == null || checkinDate == null) {
            setTopHintStr(isFromHotelDetail ? "入住离店时间为当地时间，日历价格为参考价，实际以酒店详情页为准" : "入住离店时间为当地时间");
            return;
        }
        HotelGlobalFlagUtil.Companion globalFlagUtil = HotelGlobalFlagUtil.Companion;
        // GLOBAL wording refers to hotel local time and the other branch to Beijing time. Each
        // branch has the same three before-6 AM cases plus a plain case, and every string gains
        // the price disclaimer when isFromHotelDetail is set.
        if (globalFlagUtil.getMainlandFlag(this) == AreaType.GLOBAL) {
            // 当前为凌晨6点前
            if (iHotelTimeZoneService.isBeforeSixAmNow()) {
                // Before 6 AM, the hint depends on whether check-in is yesterday's date (the
                // early-morning stay), today, or a later day.
                if (DateTimeUtils.compareDay(checkinDate, iHotelTimeZoneService.getYesterday()) == 0) {
                    setTopHintStr(isFromHotelDetail ? "当前已过0点，如需凌晨6点前入住，请选择今天凌晨入住<br>入离时间均为酒店当地时间，日历价格为参考价，实际以酒店详情页为准" : "当前已过0点，如需凌晨6点前入住，请选择今天凌晨入住<br>入离时间均为酒店当地时间");
                } else if (DateTimeUtils.compareDay(checkinDate, iHotelTimeZoneService.getToday()) == 0) {
                    setTopHintStr(isFromHotelDetail ? "酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入离时间均为酒店当地时间，日历价格为参考价，实际以酒店详情页为准" : "酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入离时间均为酒店当地时间");
                } else {
                    setTopHintStr(isFromHotelDetail ? "入离时间为酒店当地时间,今天凌晨6点前入住，入住日请选择今天凌晨，日历价格为参考价，实际以酒店详情页为准" : "入离时间为酒店当地时间,今天凌晨6点前入住，入住日请选择今天凌晨");
                }
            } else {
                setTopHintStr(isFromHotelDetail ? "入离时间为酒店当地时间，日历价格为参考价，实际以酒店详情页为准" : "入离时间为酒店当地时间");
            }
        } else {
            if (iHotelTimeZoneService.isBeforeSixAmNow()) {
                if (DateTimeUtils.compareDay(checkinDate, iHotelTimeZoneService.getYesterday()) == 0) {
                    setTopHintStr(isFromHotelDetail ? "当前已过0点，如需凌晨6点前入住，请选择“今天凌晨”入住<br>入住离店时间均为北京时间，日历价格为参考价，实际以酒店详情页为准" : "当前已过0点，如需凌晨6点前入住，请选择“今天凌晨”入住<br>入住离店时间均为北京时间");
                } else if (DateTimeUtils.compareDay(checkinDate, iHotelTimeZoneService.getToday()) == 0) {
                    setTopHintStr(isFromHotelDetail ? "酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入住离店时间均为北京时间，日历价格为参考价，实际以酒店详情页为准" : "酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入住离店时间均为北京时间");
                } else {
                    setTopHintStr(isFromHotelDetail ? "入住离店时间为北京时间,今天凌晨6点前入住，入住日请选择“今天凌晨”，日历价格为参考价，实际以酒店详情页为准" : "入住离店时间为北京时间,今天凌晨6点前入住，入住日请选择“今天凌晨”");
                }
            } else {
                if (isFromHotelDetail) {
                    setTopHintStr("入住离店时间为北京时间，日历价格为参考价，实际以酒店详情页为准");
                } else {
                    setTopHintStr("入住离店时间为北京时间");
                }
            }
        }

    }

    /**
     * The hint is made visible even for an empty string, in which case the previous text stays.
     * Text goes through Html.fromHtml, so the <br> in the hints becomes a line break.
     */
    private void setTopHintStr(String topHintStr) {
        if (topHintTv != null) {
            topHintTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(topHintStr)) {
                topHintTv.setText(Html.fromHtml(topHintStr));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新整体布局
     */
    private void updateInternalView() {
        // Restyles the hint and the calendar container in code; it dereferences both views, so it
        // must run after findViewById.
        topHintTv.setBackgroundResource(R.drawable.hc_tophint_bg_12_radius);
        topHintTv.setTextColor(0xFFBC9668);
        topHintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hotel_date_picker_calendar.setBackgroundResource(R.drawable.hc_bg_12_radius);
        Drawable drawable = getResources().getDrawable(R.drawable.hc_hotel_fillin_half_tip_new);
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        topHintTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 更新入住离店日期对应的显示
     */
    private void updateViewInfo() {
        // The three parts render independently; setupTotalNight does not need the time-zone
        // service, so the night count can appear while date labels are still skipped.
        setupCheckinDate();
        setupCheckoutDate();
        setupTotalNight();
    }

    /**
     * 渲染入住日期
     */
    private void setupCheckinDate() {
        if (checkinDate == null) {
            return;
        }
        // Without the service, yesterday, today and tomorrow cannot be resolved, so nothing is
        // rendered.
        if (iHotelTimeZoneService == null) {
            return;
        }
        String checkinDateStr = DateTimeUtils.formatDate(checkinDate);
        checkinDateTv.setText(checkinDateStr);
        checkinTagImg.setVisibility(View.GONE);
        // A check-in on yesterday's date is the early-morning stay: the label shows the next day's
        // date with the "today early morning" text and the tag. At 3 AM on 10 June with check-in
        // on 9 June, the date shown is 10 June.
        if (DateTimeUtils.compareDay(checkinDate, iHotelTimeZoneService.getYesterday()) == 0) {
            Calendar tomorrow = (Calendar) checkinDate.clone();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            String afterTomorStr = DateTimeUtils.formatDate(tomorrow);
            checkinDateTv.setText(afterTomorStr);
            checkinWeekdayTv.setText("今天凌晨");
            checkinTagImg.setVisibility(View.VISIBLE);
        } else if (DateTimeUtils.compareDay(checkinDate, iHotelTimeZoneService.getToday()) == 0) {
            checkinWeekdayTv.setText("今天");
            checkinTagImg.setVisibility(View.GONE);
        } else if (DateTimeUtils.compareDay(checkinDate, iHotelTimeZoneService.getTomorrow()) == 0) {
            checkinWeekdayTv.setText("明天");
            checkinTagImg.setVisibility(View.GONE);
        } else {
            String weekDay = CalendarUtils.getWeekdayNameOf(checkinDate);
            checkinWeekdayTv.setText(weekDay);
            checkinTagImg.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染离店日期
     */
    private void setupCheckoutDate() {
        // A null checkout, as after a single-day pick, clears the labels and tag; this branch runs
        // even before the service exists.
        if (checkoutDate == null) {
            checkoutDateTv.setText("");
            checkoutTagImg.setVisibility(View.GONE);
            checkoutWeekdayTv.setText("");
            return;
        }
        if (iHotelTimeZoneService == null) {
            return;
        }
        String checkoutDateStr = DateTimeUtils.formatDate(checkoutDate);
        checkoutDateTv.setText(checkoutDateStr);
        // Checkout on today's date gets the "today noon" label and the tag, tomorrow gets
        // "tomorrow", and any other day gets its weekday name.
        if (DateTimeUtils.compareDay(checkoutDate, iHotelTimeZoneService.getToday()) == 0) {
            checkoutWeekdayTv.setText("今天中午");
            checkoutTagImg.setVisibility(View.VISIBLE);
        } else if (DateTimeUtils.compareDay(checkoutDate, iHotelTimeZoneService.getTomorrow()) == 0) {
            checkoutWeekdayTv.setText("明天");
            checkoutTagImg.setVisibility(View.GONE);
        } else {
            String weekDay = CalendarUtils.getWeekdayNameOf(checkoutDate);
            checkoutWeekdayTv.setText(weekDay);
            checkoutTagImg.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染入住天数
     */
    private void setupTotalNight() {
        if (totalNightTv == null) {
            return;
        }

        // With either date missing the count is blanked, e.g. between the two taps of a new range.
        if (checkinDate == null || checkoutDate == null) {
            totalNightTv.setText("");
            return;
        }
        // The text wraps the count from CalendarUtils.getDayCountBetween, e.g. a count of 3 gives
        // "(共 3 晚)".
        int dayCountBetween = CalendarUtils.getDayCountBetween(checkinDate, checkoutDate);
        SpannableString totalNightSpan = new SpannableString("(共 " + dayCountBetween + " 晚)");
        totalNightTv.setText(totalNightSpan);
    }

    /**
     * 连住优惠提示，最多提示两次
     */
    private void showToast() {
        // Shows the long-stay offer when DateTimeUtils.getDaysBetween gives 5 or 6.
        // HotelConstants.longStayToastCount is a shared counter that caps the toast at two
        // showings; nothing here resets it.
        if (checkinDate != null && checkoutDate != null) {
            int dayCountBetween = DateTimeUtils.getDaysBetween(checkinDate, checkoutDate);
            if (dayCountBetween == 5 || dayCountBetween == 6) {

                if (HotelConstants.longStayToastCount < 2) {
                    HotelConstants.longStayToastCount++;
                    DialogUtils.showToast(getApplicationContext(), "连住7晚，享特惠酒店", true);
                }
            }
        }
    }

    /**
     * 请求价格日历
     */
    private void productPriceCalendarRequest(Calendar checkInDate, Calendar CheckOutDate) {
        HotelAPI api = HotelAPI.getPriceCalendarInHotelDetail;
        // Any in-flight request for the same API is cancelled first, so only the latest query can
        // deliver prices; this happens even when the method then returns early.
        cancelRunningTasks(api);
        if (hotelDetailPriceDateEntity == null || TextUtils.isEmpty(hotelDetailPriceDateEntity.hotelDetailSearchParam)) {
            return;
        }
        // The stored detail search params are the base. Explicit dates replace CheckInDate and
        // CheckOutDate only when both are given, so the initial call with two nulls keeps the
        // original dates.
        JSONObject params = JSON.parseObject(hotelDetailPriceDateEntity.hotelDetailSearchParam);
        if (checkInDate != null && CheckOutDate != null) {
            params.put("CheckInDate", checkInDate);
            params.put("CheckOutDate", CheckOutDate);
        }

        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(params);
        // The response comes back through onTaskPost, which picks its handler by the HotelAPI
        // value.
        requestHttp(requestOption, api,
                StringResponse.class,
                false,
                hotelDetailPriceDateEntity.SearchTraceID,
                hotelDetailPriceDateEntity.searchEntranceId,
                hotelDetailPriceDateEntity.searchActivityId,
                true);
    }


    /**
     * 设置日历日期范围；
     */
    public void setRangePickerParams(boolean firstPickEndCalendar, Calendar availableStartCalendar,
                                     Calendar availableEndCalendar, Calendar startCalendar, Calendar endCalendar, String
                                             startDateMarkText, String endDateMarkText, OnDatePickerListener onDatePickerListener) {
        // Does nothing if the picker view was not found. The colours differ between the online and
        // other environments. weekViewExtraList is passed as it stands, which is null until the
        // first price response arrives.
        if (datepickerRecyclerView != null) {
            //是否是线上环境
            if (HotelEnvironmentUtils.isOnline()) {
                datepickerRecyclerView.configureElementUi(Color.parseColor("#665CE6"), Color.parseColor("#F3F2FD"), 0);
            } else {
                datepickerRecyclerView.configureElementUi(Color.parseColor("#324aa3"), Color.parseColor("#F3F2FD"), 0);
            }
            datepickerRecyclerView.setRangePickerParams(firstPickEndCalendar, availableStartCalendar, availableEndCalendar,
                    startCalendar, endCalendar, startDateMarkText, endDateMarkText, weekViewExtraList, onDatePickerListener);
        }
    }

    /**
     * 设置价格日历数据
     */
    private void setPriceDate(JSONArray priceCalendarResults) {
        // Null or empty results return without touching the picker. weekViewExtraList must be
        // non-null here; onTaskPost creates it before calling.
        if (priceCalendarResults == null || priceCalendarResults.size() <= 0) {
            return;
        }

        for (int i = 0; i < priceCalendarResults.size(); i++) {
            JSONObject priceCalendarResult = priceCalendarResults.getJSONObject(i);
            if (priceCalendarResult != null) {
                // Null array elements are skipped, as are entries that fastjson maps to null.
                WeekViewExtra weekViewExtra = JSON.toJavaObject(priceCalendarResult, WeekViewExtra.class);
                if (weekViewExtra != null) {
                    weekViewExtraList.add(weekViewExtra);
                }
            }
        }
        datepickerRecyclerView.setWeekViewExtras(weekViewExtraList);

    }

    /**
     * 设置调休日期数据
     */
    private void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidayList) {
        // Skipped when the picker view was not found.
        if (datepickerRecyclerView != null) {
            datepickerRecyclerView.setRestWorkDayList(statutoryHolidayList);
        }
    }

    /**
     * 首屏数据渲染流程
     */
    public void setData(boolean pickerFromCheckout, Calendar checkinDate, Calendar checkoutDate) {
        // Both dates are required; with either one null nothing is configured, as happens after a
        // failed intent parse.
        if (checkinDate == null || checkoutDate == null) {
            return;
        }
        // Provisional start day until acquireLocalTime supplies the real one.
        if (startDate == null) {
            startDate = CalendarUtils.getDefaultCalendar();
        }
        // A year of 1000 or earlier is replaced by the default calendar. Only the fields are
        // replaced, and initDate reads the fields rather than the parameters; both callers pass
        // the fields, so the replacement takes effect.
        if (checkinDate.get(Calendar.YEAR) <= 1000) {
            this.checkinDate = CalendarUtils.getDefaultCalendar();
        }
        if (checkoutDate.get(Calendar.YEAR) <= 1000) {
            this.checkoutDate = CalendarUtils.getDefaultCalendar();
        }
        this.pickerFromCheckout = pickerFromCheckout;
        initDate();
        // Holidays are fetched on every setData call: once from intent parsing and again from
        // acquireLocalTime.
        CalendarHttpUtil.getInstance().fetchHolidays(this, new CalendarHttpUtil.ReponseCallBack() {
            @Override
            public void onSuccess(List stvDatas) {
                // The list is applied only when the callback runs on the thread named "main",
                // Android's UI thread; otherwise it is dropped with a debug log. Errors are
                // ignored.
                if (Thread.currentThread().getName().equals("main")) {
                    // 刷新ui
                    setRestWorkDayList(stvDatas);
                } else {
                    LogUtil.debug("should not refresh ui");
                }


            }

            @Override
            public void onError(String result) {

            }
        });
        // 设置顶部提示
        setTopHint();
    }

    /**
     * Back navigation uses the same one-second delayed finish as a completed selection.
     */
    @Override
    public void back() {
        finishAnim();
    }

    /**
     * Clears the root background and replaces the exit transition with a slide-down animation;
     * overridePendingTransition applies because it directly follows finish().
     */
    @Override
    public void finish() {
        super.finish();
        findViewById(R.id.hotel_date_picker_root).setBackgroundDrawable(null);
        overridePendingTransition(0, R.anim.ih_activity_down_out);
    }

    /**
     * Slides the calendar container up from one full own height below its place over 300 ms;
     * setAnimation starts it when the view is next drawn.
     */
    public void startAnim() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translateAnimation.setDuration(300);
        hotel_date_picker_calendar.setAnimation(translateAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // 请求结果回调
    @Override
    public void onTaskPost(ElongRequest tRequest, IResponse response) {
        super.onTaskPost(tRequest, response);
        JSONObject resultObj = null;
        // A response that is not valid JSON is logged and dropped; a null response or a null parse
        // result also returns.
        try {
            resultObj = response == null ? null : (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logError("PluginBaseActivity", "", e);
            return;
        }
        if (resultObj == null) {
            return;
        }
        // The HotelAPI stored as the request's husky selects the handler; only the price calendar
        // API is handled.
        HotelAPI husky = (HotelAPI) tRequest.getOption().getHusky();
        switch (husky) {
            case getPriceCalendarInHotelDetail:
                JSONArray priceByHotelList = resultObj.getJSONArray("priceByHotelList");
                if (weekViewExtraList == null) {
                    weekViewExtraList = new ArrayList<WeekViewExtra>();
                }
                // Clearing before adding makes each response replace the previous prices instead
                // of appending to them.
                weekViewExtraList.clear();
                setPriceDate(priceByHotelList);
                break;
            default:
        }
    }
}
