/*
 * Draws one week row of a hotel date picker and maps taps in that row back to calendar days.
 * Callers pass the pick mode, the selectable range, the chosen dates, a holiday list and a
 * WeekViewEntity through a setCalendarParams overload. That overload derives mYear and mMonth from
 * the entity's dayCalendar, then requests layout and a redraw. onDraw runs drawAllDays, which
 * picks a set of paints for each day cell from the mode and that day's state. Paints are built
 * once in init but changed during drawing, so color, size and typeface carry over between cells
 * and frames. onTouchEvent reuses the column math to report a tapped, selectable day.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.enums.PickTypeEnum;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日期选择控件的某一周的View（Layout）
 */
@NBSInstrumented
public class WeekViewNew extends View {
    private static final String TAG = WeekViewNew.class.getSimpleName();

    /**
     * 日期、星期数字大小
     */
    private int mDayTextSize, mHolidayTextSize, mExtendTextSize, mRestWorkDayTextSize, mStartEndMarkTextSize;
    /**
     * Copy of availableStart, taken only by the first setCalendarParams call. Later calls leave it
     * holding that first value. availableStart must be non-null on that first call, because clone
     * is called on it directly.
     */
    private Calendar startCalendarClone;

    /**
     * Colors are left at zero here, so initColor loads every color from resources.
     */
    public WeekViewNew(Context context) {
        super(context);
        init();
    }

    /**
     * The three colors are assigned before init so initColor keeps them. A value of 0 counts as
     * unset and is replaced by the resource default, so a fully transparent color cannot be passed
     * in this way.
     */
    public WeekViewNew(Context context, int mBgStartEndColor, int mBgRangeDayColor, int weekdayTextColor) {
        super(context);
        this.mBgStartEndColor = mBgStartEndColor;
        this.mBgRangeDayColor = mBgRangeDayColor;
        this.mDayNormalTextColor = weekdayTextColor;
        init();
    }

    /**
     * Used when inflated from XML. The attributes go only to View, and all colors come from
     * resources.
     */
    public WeekViewNew(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public WeekViewNew(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }

    /**
     * 设置多天选择器的所有数据
     *
     * @param pickType          选择器类型
     * @param availableStart    日期选择器可选范围起始（此日期之前禁用）
     * @param availableEnd      日期选择器可选范围结束（此日期之后禁用）
     * @param startCalendar     开始日期
     * @param endCalendar       结束日期
     * @param startDateMarkText 开始日期描述文案
     * @param endDateMarkText   结束日期描述文案
     * @param weekViewEntity    每周数据集
     * @param restWorkDayList   调休返回集合
     */
    public void setCalendarParams(PickTypeEnum pickType, Calendar availableStart, Calendar availableEnd, Calendar startCalendar,
                                  Calendar endCalendar, String startDateMarkText, String endDateMarkText, WeekViewEntity weekViewEntity, List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList, boolean isShowMorning29Time) {
        // Mode and entity are stored before the try, so they stay replaced even when the block
        // below fails and the method returns early.
        this.mPickType = pickType;
        this.mWeekViewEntity = weekViewEntity;
        // Lenient mode lets out-of-range fields roll over instead of throwing when fields are
        // read. A null entity or dayCalendar throws here, and the catch returns before the range,
        // dates and day count are updated and before any redraw is requested.
        try {
            mWeekViewEntity.dayCalendar.setLenient(true);
            mYear = mWeekViewEntity.dayCalendar.get(Calendar.YEAR);
            mMonth = mWeekViewEntity.dayCalendar.get(Calendar.MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.mAvailableStartCalendar = availableStart;                  // 可选开始日期
        this.mAvailableEndCalendar = availableEnd;                      // 可选结束日期
        this.mStartCalendar = startCalendar;
        this.mEndCalendar = endCalendar;
        // Empty or null mark texts fall back to the default check-in and check-out labels, so
        // drawing never gets a null mark for the range start or end.
        this.mStartDateMarkText = TextUtils.isEmpty(startDateMarkText) ? "入住" : startDateMarkText;
        this.mEndDateMarkText = TextUtils.isEmpty(endDateMarkText) ? "离店" : endDateMarkText;
        this.mRestWorkDayList = restWorkDayList;
        // mDayCount stops drawAllDays at month end, which leaves the trailing cells of the last
        // week blank. mMonth is 0-based, as read from Calendar.MONTH.
        this.mDayCount = CalendarUtils.getDaysInMonth(mYear, mMonth);   // 当前月份的总天数

        if (startCalendarClone == null) {
            startCalendarClone = (Calendar) availableStart.clone();
        }
        this.hashMorningTimeFunc = isShowMorning29Time;

        // 只要有一个WeekViewExtra
        if (mWeekViewEntity.getExtras() != null && mWeekViewEntity.getExtras().size() > 0) {
            // Weeks with any extras grow from the 52dp row set in initAreaHeight to 65dp, to fit
            // the price lines. Nothing here sets it back to 52dp, so a view reused for a week
            // without extras keeps the taller row.
            mRowHeight = DensityUtil.dipToPx(getContext(), 65);
        }
        // requestLayout is needed because onMeasure reports a height built from mRowHeight.
        // invalidate triggers onDraw with the new data.
        requestLayout();
        invalidate();
    }

    /**
     * 设置单天选择器的所有数据
     *
     * @param pickType             选择器类型
     * @param showLunar            是否显示农历日期（展示扩展日期数据时此参数无效）
     * @param availableStart       日期选择器可选范围起始（此日期之前禁用）
     * @param availableEnd         日期选择器可选范围结束（此日期之后禁用）
     * @param checkedCalendar      选中日期
     * @param checkedDateMarkText  选中日期文案描述
     * @param weekViewEntity       日期数据集
     * @param restWorkDayList      每日的数据
     * @param extendMap            扩展日期的数据
     * @param isShowMorning29Time  是否启用凌晨入住相关展示
     */
    public void setCalendarParams(PickTypeEnum pickType, boolean showLunar, Calendar availableStart, Calendar availableEnd, Calendar checkedCalendar,
                                  String checkedDateMarkText, WeekViewEntity weekViewEntity, List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList,
                                  Map<String, ExtendEntity> extendMap, boolean isShowMorning29Time) {
        // Single-pick setup fills mCheckedCalendar, the mark text and the extend map instead of
        // the range start and end. The range start and end keep whatever an earlier range call
        // stored.
        this.mPickType = pickType;
        this.mShowLunar = showLunar;
        this.mWeekViewEntity = weekViewEntity;
        try {
            // Same lenient read and early return as the range overload. On failure, only
            // mPickType, mShowLunar and mWeekViewEntity have changed.
            mWeekViewEntity.dayCalendar.setLenient(true);
            mYear = mWeekViewEntity.dayCalendar.get(Calendar.YEAR);
            mMonth = mWeekViewEntity.dayCalendar.get(Calendar.MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.mAvailableStartCalendar = availableStart;
        this.mAvailableEndCalendar = availableEnd;
        this.mCheckedCalendar = checkedCalendar;
        // May be null or empty, in which case the checked cell draws no mark text.
        this.mCheckedDateMarkText = checkedDateMarkText;
        this.mDayCount = CalendarUtils.getDaysInMonth(mYear, mMonth);
        this.mRestWorkDayList = restWorkDayList;
        // A null or empty map makes drawing show the mark text or the lunar day. A non-empty map
        // switches the second line of each selectable cell to the map's entries.
        this.mExtendMap = extendMap;

        if (startCalendarClone == null) {
            startCalendarClone = (Calendar) availableStart.clone();
        }
        this.hashMorningTimeFunc = isShowMorning29Time;

        // 只要有一个WeekViewExtra
        if (mWeekViewEntity.getExtras() != null && mWeekViewEntity.getExtras().size() > 0) {
            mRowHeight = DensityUtil.dipToPx(getContext(), 65);
        }
        requestLayout();
        invalidate();
    }

    // 是否处于凌晨时段
    public static boolean isMorningTime = false;
    /**
     * 今天中午显示
     */
    public static final String TODAY_NOON = "今天中午";
    /**
     * 今天凌晨显示
     */
    public static final String TODAY_0_6 = "今天凌晨";
    /**
     * 事件的今天
     */
    public static final String TODAYStr = "今天";

    /**
     * Marker drawn for a day whose holiday-list status is 1. WORKDAY below is drawn for status 2.
     */
    public static final String RESTDAY = "休";
    public static final String WORKDAY = "班";


     /**
      * 初始化颜色
      */
     private void initColor() {
         // A color field still at 0 is treated as unset. Only the three colors the constructor can
         // set go through this test; the rest are always loaded from resources.
         Resources mResources = getResources();
         // 未指定颜色时使用默认色
         mBgStartEndColor = mBgStartEndColor == 0 ?
                 mResources.getColor(R.color.view_calendar_main) : mBgStartEndColor;
         mBgRangeDayColor = mBgRangeDayColor == 0 ?
                 mResources.getColor(R.color.view_main_calendar_bcd6ff) : mBgRangeDayColor;
         mDayNormalTextColor = mDayNormalTextColor == 0 ?
                 mResources.getColor(R.color.color_333333) : mDayNormalTextColor;

         mDisableTextColor = mResources.getColor(R.color.view_disable_text_b2b2b2);
         mHolidayTextColor = mResources.getColor(R.color.view_calendar_holiday);
         mTodayTextColor = mResources.getColor(R.color.view_calendar_today);
         mWorkdayNormalTextColor = mResources.getColor(R.color.color_333333);
         mRestdayNormalTextColor = mResources.getColor(R.color.view_restday_normal_text_ff5555);
         mExtendNomalTextColor = mResources.getColor(R.color.color_888888);
         mStartDayTextColor = mResources.getColor(R.color.common_white);
         mStartDayMarkTextColor = mResources.getColor(R.color.view_main_calendar_4499ff);
         mStartDayExtendTextColor = mResources.getColor(R.color.common_white);
         mStartDayRestWorkDayTextColor = mResources.getColor(R.color.view_calendar_checked_tips);
         mEndDayTextColor = mResources.getColor(R.color.common_white);
         mEndDayMarkTextColor = mResources.getColor(R.color.view_main_calendar_4499ff);
         mEndDayExtendTextColor = mResources.getColor(R.color.common_white);
         mEndDayRestWorkDayTextColor = mResources.getColor(R.color.view_calendar_checked_tips);
         mRangeDayTextColor = mResources.getColor(R.color.view_calendar_main);
         mRangeDayExtendTextColor = mResources.getColor(R.color.view_calendar_main);
         mRangeDayRestWorkDayTextColor = mResources.getColor(R.color.view_calendar_main);

         mCheckedDayTextColor = mResources.getColor(R.color.common_white);
         mCheckedDayExtendTextColor = mResources.getColor(R.color.common_white);
         mCheckedDayRestWorkDayTextColor = mResources.getColor(R.color.common_white);
         mCheckedDayMarkTextColor = mResources.getColor(R.color.common_white);
         mStartDayHolidayTextColor = mResources.getColor(R.color.common_white);
         mCheckedDayBgColor = mResources.getColor(R.color.view_calendar_main);
         // Read here even though it is a size, because initPaint applies it to the checked mark
         // paint and initPaint runs after initColor.
         mCheckedDayMarkTextSize = mResources.getDimensionPixelSize(R.dimen.view_checked_day_mark_text_size);

         mMonthDividerColor = mResources.getColor(R.color.view_month_divider_ebebeb);
         // Float height used both as the divider's stroke width and as the upward shift of the
         // divider from its computed y.
         mMonthDividerHeight = mResources.getDimension(R.dimen.view_month_divider_height);
    }

    private void init() {
        // Order matters: initPaint copies colors and sizes into new Paint objects, so initColor
        // and initTextSize must run first. Later changes to those fields do not reach paints
        // already built.
        long time = System.currentTimeMillis();
        initColor();
        initTextSize();
        initAreaHeight();
        initPaint();
        // Logs the elapsed milliseconds of setup. mMonth is still 0 during construction, so the
        // tag carries 0.
        LogUtil.errorWithTag("init" + mMonth, String.valueOf((System.currentTimeMillis() - time)));
    }

    private void initAreaHeight() {
        Resources mResources = getResources();
        // Default row height is 52dp, and setCalendarParams raises it to 65dp for weeks with
        // extras. The other metrics come from dimension resources, truncated to whole pixels by
        // getDimensionPixelOffset.
        mRowHeight = DensityUtil.dipToPx(getContext(), 52);
        holidayMargin = mResources.getDimensionPixelOffset(R.dimen.view_row_margin);
        mRowPadding = mResources.getDimensionPixelOffset(R.dimen.view_row_padding);
        mDayPaddingTop = mResources.getDimensionPixelOffset(R.dimen.view_day_padding_top);
        mExtendPaddingTop = mResources.getDimensionPixelOffset(R.dimen.view_extend_padding_top);
        mExtendBottomPadding = mResources.getDimensionPixelOffset(R.dimen.view_extend_padding_bottom);
        mRestWorkDayPadding = mResources.getDimensionPixelOffset(R.dimen.view_rest_work_day_padding);
        mMonthPadding = mResources.getDimensionPixelOffset(R.dimen.view_month_padding_new);
    }

    private void initPaint() {
        // Every text paint is centered, so the x passed to drawText is a cell's horizontal center.
        // Sizes fall into four groups from initTextSize: day, extend, rest/work marker and mark
        // text.
        mDayDisableTextPaint = new Paint();
        mDayDisableTextPaint.setAntiAlias(true);
        mDayDisableTextPaint.setTextSize(mDayTextSize);
        mDayDisableTextPaint.setColor(mDisableTextColor);
        mDayDisableTextPaint.setTextAlign(Align.CENTER);
        mDayDisableTextPaint.setStyle(Style.FILL);                      // 禁用日期数字

        mExtendDisableTextPaint = new Paint();
        mExtendDisableTextPaint.setAntiAlias(true);
        mExtendDisableTextPaint.setTextSize(mExtendTextSize);
        mExtendDisableTextPaint.setColor(mDisableTextColor);
        mExtendDisableTextPaint.setTextAlign(Align.CENTER);
        mExtendDisableTextPaint.setStyle(Style.FILL);                   // 画禁用日期下方的辅助文字

        mRestWorkDayDisableTextPaint = new Paint();
        mRestWorkDayDisableTextPaint.setAntiAlias(true);
        mRestWorkDayDisableTextPaint.setTextSize(mRestWorkDayTextSize);
        mRestWorkDayDisableTextPaint.setColor(mDisableTextColor);
        mRestWorkDayDisableTextPaint.setTextAlign(Align.CENTER);
        mRestWorkDayDisableTextPaint.setStyle(Style.FILL);              // 画【休、班】

        mDayNormalTextPaint = new Paint();
        mDayNormalTextPaint.setAntiAlias(true);
        mDayNormalTextPaint.setTextSize(mDayTextSize);
        mDayNormalTextPaint.setColor(mDayNormalTextColor);
        mDayNormalTextPaint.setTextAlign(Align.CENTER);
        mDayNormalTextPaint.setStyle(Style.FILL);                       // 画普通日期

        mTodayTextPaint = new Paint();
        mTodayTextPaint.setAntiAlias(true);
        mTodayTextPaint.setTextSize(mDayTextSize);
        mTodayTextPaint.setColor(mTodayTextColor);
        mTodayTextPaint.setTextAlign(Align.CENTER);
        mTodayTextPaint.setStyle(Style.FILL);                           // 画【今天】

        mExtendNormalTextPaint = new Paint();
        mExtendNormalTextPaint.setAntiAlias(true);
        mExtendNormalTextPaint.setTextSize(mExtendTextSize);
        mExtendNormalTextPaint.setColor(mExtendNomalTextColor);
        mExtendNormalTextPaint.setTextAlign(Align.CENTER);
        mExtendNormalTextPaint.setStyle(Style.FILL);                    // 画农历

        // No color is set here. Each extend entry sets its own color just before it is drawn.
        mExtendCustomTextPaint = new Paint();
        mExtendCustomTextPaint.setAntiAlias(true);
        mExtendCustomTextPaint.setTextSize(mExtendTextSize);
        mExtendCustomTextPaint.setTextAlign(Align.CENTER);
        mExtendCustomTextPaint.setStyle(Style.FILL);                    // 画自定义扩展内容

        mRestdayNormalTextPaint = new Paint();
        mRestdayNormalTextPaint.setAntiAlias(true);
        mRestdayNormalTextPaint.setTextSize(mRestWorkDayTextSize);
        mRestdayNormalTextPaint.setColor(mRestdayNormalTextColor);
        mRestdayNormalTextPaint.setTextAlign(Align.CENTER);
        mRestdayNormalTextPaint.setStyle(Style.FILL);                   // 画节日休

        mWorkdayNormalTextPaint = new Paint();
        mWorkdayNormalTextPaint.setAntiAlias(true);
        mWorkdayNormalTextPaint.setTextSize(mRestWorkDayTextSize);
        mWorkdayNormalTextPaint.setColor(mWorkdayNormalTextColor);
        mWorkdayNormalTextPaint.setTextAlign(Align.CENTER);
        mWorkdayNormalTextPaint.setStyle(Style.FILL);                   // 画节日班

        mStartDayTextPaint = new Paint();
        mStartDayTextPaint.setAntiAlias(true);
        mStartDayTextPaint.setTextSize(mDayTextSize);
        mStartDayTextPaint.setColor(mStartDayTextColor);
        mStartDayTextPaint.setTextAlign(Align.CENTER);
        mStartDayTextPaint.setStyle(Style.FILL);                        // 画入住日期

        mStartDayExtendTextPaint = new Paint();
        mStartDayExtendTextPaint.setAntiAlias(true);
        mStartDayExtendTextPaint.setTextSize(mExtendTextSize);
        mStartDayExtendTextPaint.setColor(mStartDayExtendTextColor);
        mStartDayExtendTextPaint.setTextAlign(Align.CENTER);
        mStartDayExtendTextPaint.setStyle(Style.FILL);                  // 画选中入住日期的扩展内容

        mStartDayRestWorkDayTextPaint = new Paint();
        mStartDayRestWorkDayTextPaint.setAntiAlias(true);
        mStartDayRestWorkDayTextPaint.setTextSize(mRestWorkDayTextSize);
        mStartDayRestWorkDayTextPaint.setColor(mStartDayRestWorkDayTextColor);
        mStartDayRestWorkDayTextPaint.setTextAlign(Align.CENTER);
        mStartDayRestWorkDayTextPaint.setStyle(Style.FILL);             // 画选中入住日期的【休、班】

        // Price text reuses the rest/work marker size. Its color is reset to black before each
        // price cell, because the low-price highlight changes it.
        mPriceTextPaint = new Paint();
        mPriceTextPaint.setAntiAlias(true);
        mPriceTextPaint.setTextSize(mRestWorkDayTextSize);
        mPriceTextPaint.setColor(getResources().getColor(R.color.black));
        mPriceTextPaint.setTextAlign(Align.CENTER);
        mPriceTextPaint.setStyle(Style.FILL);                           // 画价格

        mEndDayTextPaint = new Paint();
        mEndDayTextPaint.setAntiAlias(true);
        mEndDayTextPaint.setTextSize(mDayTextSize);
        mEndDayTextPaint.setColor(mEndDayTextColor);
        mEndDayTextPaint.setTextAlign(Align.CENTER);
        mEndDayTextPaint.setStyle(Style.FILL);                          // 画离店日期文字

        mEndDayExtendTextPaint = new Paint();
        mEndDayExtendTextPaint.setAntiAlias(true);
        mEndDayExtendTextPaint.setTextSize(mExtendTextSize);
        mEndDayExtendTextPaint.setColor(mEndDayExtendTextColor);
        mEndDayExtendTextPaint.setTextAlign(Align.CENTER);
        mEndDayExtendTextPaint.setStyle(Style.FILL);                    // 画选中离店日期的扩展内容

        mEndDayRestWorkDayTextPaint = new Paint();
        mEndDayRestWorkDayTextPaint.setAntiAlias(true);
        mEndDayRestWorkDayTextPaint.setTextSize(mRestWorkDayTextSize);
        mEndDayRestWorkDayTextPaint.setColor(mEndDayRestWorkDayTextColor);
        mEndDayRestWorkDayTextPaint.setTextAlign(Align.CENTER);
        mEndDayRestWorkDayTextPaint.setStyle(Style.FILL);               // 画选中离店日期的【休、班】

        mRangeDayTextPaint = new Paint();
        mRangeDayTextPaint.setAntiAlias(true);
        mRangeDayTextPaint.setTextSize(mDayTextSize);
        mRangeDayTextPaint.setColor(mRangeDayTextColor);
        mRangeDayTextPaint.setTextAlign(Align.CENTER);
        mRangeDayTextPaint.setStyle(Style.FILL);                        // 画选中范围的普通日期

        mRangeExtendTextPaint = new Paint();
        mRangeExtendTextPaint.setAntiAlias(true);
        mRangeExtendTextPaint.setTextSize(mExtendTextSize);
        mRangeExtendTextPaint.setColor(mRangeDayExtendTextColor);
        mRangeExtendTextPaint.setTextAlign(Align.CENTER);
        mRangeExtendTextPaint.setStyle(Style.FILL);                     // 画选中范围的扩展内容

        mRangeRestWorkDayTextPaint = new Paint();
        mRangeRestWorkDayTextPaint.setAntiAlias(true);
        mRangeRestWorkDayTextPaint.setTextSize(mRestWorkDayTextSize);
        mRangeRestWorkDayTextPaint.setColor(mRangeDayRestWorkDayTextColor);
        mRangeRestWorkDayTextPaint.setTextAlign(Align.CENTER);
        mRangeRestWorkDayTextPaint.setStyle(Style.FILL);                // 画选中范围的【休、班】

        // Fill paint for the plain rectangle behind in-range days that are neither the start nor
        // the end.
        mBgRangeDayPaint = new Paint();
        mBgRangeDayPaint.setAntiAlias(true);
        mBgRangeDayPaint.setColor(mBgRangeDayColor);
        mBgRangeDayPaint.setStyle(Style.FILL);                          // 画选中范围的背景颜色

        mStartDayMarkTextPaint = new Paint();
        mStartDayMarkTextPaint.setAntiAlias(true);
        mStartDayMarkTextPaint.setTextSize(mStartEndMarkTextSize);
        mStartDayMarkTextPaint.setColor(mStartDayMarkTextColor);
        mStartDayMarkTextPaint.setTextAlign(Align.CENTER);
        mStartDayMarkTextPaint.setStyle(Style.FILL);                    // 画入住日期文案

        mEndDayMarkTextPaint = new Paint();
        mEndDayMarkTextPaint.setAntiAlias(true);
        mEndDayMarkTextPaint.setTextSize(mStartEndMarkTextSize);
        mEndDayMarkTextPaint.setColor(mEndDayMarkTextColor);
        mEndDayMarkTextPaint.setTextAlign(Align.CENTER);
        mEndDayMarkTextPaint.setStyle(Style.FILL);                      // 画离店日期文案

        mStartDayHolidayTextPaint = new Paint();
        mStartDayHolidayTextPaint.setAntiAlias(true);
        mStartDayHolidayTextPaint.setTextSize(mHolidayTextSize);
        mStartDayHolidayTextPaint.setColor(mStartDayTextColor);
        mStartDayHolidayTextPaint.setTextAlign(Align.CENTER);
        mStartDayHolidayTextPaint.setStyle(Style.FILL);                 // 画入住日期的假期名称

        mEndDayHolidayTextPaint = new Paint();
        mEndDayHolidayTextPaint.setAntiAlias(true);
        mEndDayHolidayTextPaint.setTextSize(mHolidayTextSize);
        mEndDayHolidayTextPaint.setColor(mEndDayTextColor);
        mEndDayHolidayTextPaint.setTextAlign(Align.CENTER);
        mEndDayHolidayTextPaint.setStyle(Style.FILL);                   // 画离店日期的假期名称

        mRangeDayHolidayTextPaint = new Paint();
        mRangeDayHolidayTextPaint.setAntiAlias(true);
        mRangeDayHolidayTextPaint.setTextSize(mHolidayTextSize);
        mRangeDayHolidayTextPaint.setColor(mRangeDayTextColor);
        mRangeDayHolidayTextPaint.setTextAlign(Align.CENTER);
        mRangeDayHolidayTextPaint.setStyle(Style.FILL);                 // 画选中范围的假期名称

        mCheckedDayTextPaint = new Paint();
        mCheckedDayTextPaint.setAntiAlias(true);
        mCheckedDayTextPaint.setTextSize(mDayTextSize);
        mCheckedDayTextPaint.setColor(mCheckedDayTextColor);
        mCheckedDayTextPaint.setTextAlign(Align.CENTER);
        mCheckedDayTextPaint.setStyle(Style.FILL);                      // 画选中日期文字

        mCheckedDayExtendTextPaint = new Paint();
        mCheckedDayExtendTextPaint.setAntiAlias(true);
        mCheckedDayExtendTextPaint.setTextSize(mExtendTextSize);
        mCheckedDayExtendTextPaint.setColor(mCheckedDayExtendTextColor);
        mCheckedDayExtendTextPaint.setTextAlign(Align.CENTER);
        mCheckedDayExtendTextPaint.setStyle(Style.FILL);                // 画选中日期的扩展内容

        mCheckedDayRestWorkDayTextPaint = new Paint();
        mCheckedDayRestWorkDayTextPaint.setAntiAlias(true);
        mCheckedDayRestWorkDayTextPaint.setTextSize(mRestWorkDayTextSize);
        mCheckedDayRestWorkDayTextPaint.setColor(mCheckedDayRestWorkDayTextColor);
        mCheckedDayRestWorkDayTextPaint.setTextAlign(Align.CENTER);
        mCheckedDayRestWorkDayTextPaint.setStyle(Style.FILL);           // 画选中日期的【休、班】

        mCheckedDayBgPaint = new Paint();
        mCheckedDayBgPaint.setAntiAlias(true);
        mCheckedDayBgPaint.setColor(mCheckedDayBgColor);
        mCheckedDayBgPaint.setStyle(Style.FILL);                        // 画选中日期的背景颜色

        mCheckedDayMarkTextPaint = new Paint();
        mCheckedDayMarkTextPaint.setAntiAlias(true);
        mCheckedDayMarkTextPaint.setTextSize(mCheckedDayMarkTextSize);
        mCheckedDayMarkTextPaint.setColor(mCheckedDayMarkTextColor);
        mCheckedDayMarkTextPaint.setTextAlign(Align.CENTER);
        mCheckedDayMarkTextPaint.setStyle(Style.FILL);                  // 画选中日期的描述文案

        mCheckedDayHolidayTextPaint = new Paint();
        mCheckedDayHolidayTextPaint.setAntiAlias(true);
        mCheckedDayHolidayTextPaint.setTextSize(mHolidayTextSize);
        mCheckedDayHolidayTextPaint.setColor(mStartDayHolidayTextColor);
        mCheckedDayHolidayTextPaint.setTextAlign(Align.CENTER);
        mCheckedDayHolidayTextPaint.setStyle(Style.FILL);               // 画选中日期的假期名称

        mDisableDayTextPaint = new Paint();
        mDisableDayTextPaint.setAntiAlias(true);
        mDisableDayTextPaint.setTextSize(mDayTextSize);
        mDisableDayTextPaint.setColor(mDisableTextColor);
        mDisableDayTextPaint.setTextAlign(Align.CENTER);
        mDisableDayTextPaint.setStyle(Style.FILL);                      // 画禁用日期（文字）

        mHolidayNormalTextPaint = new Paint();
        mHolidayNormalTextPaint.setAntiAlias(true);
        mHolidayNormalTextPaint.setTextSize(mDayTextSize);
        mHolidayNormalTextPaint.setColor(mHolidayTextColor);
        mHolidayNormalTextPaint.setTextAlign(Align.CENTER);
        mHolidayNormalTextPaint.setStyle(Style.FILL);                   // 画普通假期名称

        // Red hint paint for the rest marker, and for holiday captions on rest or weekend days.
        mHolidayHintRedTextPaint = new Paint();
        mHolidayHintRedTextPaint.setAntiAlias(true);
        mHolidayHintRedTextPaint.setTextSize(mRestWorkDayTextSize);
        mHolidayHintRedTextPaint.setColor(mHolidayTextColor);
        mHolidayHintRedTextPaint.setTextAlign(Align.CENTER);
        mHolidayHintRedTextPaint.setStyle(Style.FILL);                  // 画节假日名称

        // Black hint paint. The disabled range branch turns it gray for one cell and sets it back
        // to black afterwards.
        mHolidayHintBlackTextPaint = new Paint();
        mHolidayHintBlackTextPaint.setAntiAlias(true);
        mHolidayHintBlackTextPaint.setTextSize(mRestWorkDayTextSize);
        mHolidayHintBlackTextPaint.setColor(getResources().getColor(R.color.black));
        mHolidayHintBlackTextPaint.setTextAlign(Align.CENTER);
        mHolidayHintBlackTextPaint.setStyle(Style.FILL);                // 画补班

        mDisableHolidayTextPaint = new Paint();
        mDisableHolidayTextPaint.setAntiAlias(true);
        mDisableHolidayTextPaint.setTextSize(mDayTextSize);
        mDisableHolidayTextPaint.setColor(mDisableTextColor);
        mDisableHolidayTextPaint.setTextAlign(Align.CENTER);
        mDisableHolidayTextPaint.setStyle(Style.FILL);                  // 画禁用节假日名称

        // Stroke width sets the divider's thickness, because drawLine strokes with this width.
        mMonthDividerPaint = new Paint();
        mMonthDividerPaint.setAntiAlias(true);
        mMonthDividerPaint.setColor(mMonthDividerColor);
        mMonthDividerPaint.setStrokeWidth(mMonthDividerHeight);

        // No style is set, so the default fill style paints the start and end backgrounds.
        mStartEndBgPaint = new Paint();
        mStartEndBgPaint.setAntiAlias(true);
        mStartEndBgPaint.setColor(mBgStartEndColor);                    // 画开始结束日期底样
    }

    /**
     * 初始化字体大小
     */
    private void initTextSize() {
        // Must run before initPaint. getDimensionPixelSize rounds non-zero sizes to at least one
        // pixel, while the holiday size uses getDimensionPixelOffset, which truncates.
        Resources mResources = getResources();
        mDayTextSize = mResources.getDimensionPixelSize(R.dimen.view_day_text_size);
        mHolidayTextSize = mResources.getDimensionPixelOffset(R.dimen.view_holiday_text_size);
        mExtendTextSize = mResources.getDimensionPixelSize(R.dimen.view_extend_text_size);
        mRestWorkDayTextSize = mResources.getDimensionPixelSize(R.dimen.view_rest_work_day_text_size);
        mStartEndMarkTextSize = mResources.getDimensionPixelSize(R.dimen.view_start_end_day_mark_text_size);
    }

    /**
     * 默认的 周日 日期颜色 等等
     */
    private int mWorkdayNormalTextColor;
    private int mRestdayNormalTextColor;
    private int mExtendNomalTextColor;
    /**
     * May be preset by the three-color constructor; otherwise it is loaded from resources.
     */
    private int mDayNormalTextColor;
    private int mTodayTextColor;
    /**
     * Paints the rounded range start and end backgrounds in mBgStartEndColor.
     */
    private Paint mStartEndBgPaint;
    private Paint mDayDisableTextPaint;
    private Paint mDisableDayTextPaint, mDisableHolidayTextPaint;
    private Paint mDayNormalTextPaint, mHolidayNormalTextPaint;
    private Paint mTodayTextPaint, mExtendNormalTextPaint, mExtendCustomTextPaint, mPriceTextPaint, mExtendDisableTextPaint;
    private Paint mRestdayNormalTextPaint, mRestWorkDayDisableTextPaint, mWorkdayNormalTextPaint;
    private Paint mHolidayHintRedTextPaint, mHolidayHintBlackTextPaint;
    private Paint mStartDayTextPaint, mStartDayExtendTextPaint, mStartDayRestWorkDayTextPaint, mStartDayMarkTextPaint,
            mStartDayHolidayTextPaint;
    private Paint mEndDayTextPaint, mEndDayExtendTextPaint, mEndDayRestWorkDayTextPaint, mEndDayMarkTextPaint,
            mEndDayHolidayTextPaint;
    private Paint mRangeDayTextPaint, mRangeExtendTextPaint, mRangeRestWorkDayTextPaint, mRangeDayHolidayTextPaint;
    private Paint mCheckedDayTextPaint, mCheckedDayExtendTextPaint, mCheckedDayRestWorkDayTextPaint, mCheckedDayMarkTextPaint,
            mCheckedDayHolidayTextPaint;

    private Paint mBgRangeDayPaint, mCheckedDayBgPaint;
    /**
     * Must be set before a selectable day is tapped, because onTouchEvent calls it directly.
     */
    private OnDayClickListener mOnDayClickListener;
    private Paint mMonthDividerPaint;
    private int mMonthDividerColor;
    private float mMonthDividerHeight;

    /**
     * Bounds of the selectable span. Days outside it draw as disabled and are ignored on tap,
     * except a tap on the same day as the start.
     */
    private Calendar mAvailableStartCalendar, mAvailableEndCalendar;
    /**
     * Range start and end, set by the range overload. Every cell is checked against each with
     * isSameDay.
     */
    private Calendar mStartCalendar, mEndCalendar;
    private Calendar mCheckedCalendar;

    /**
     * Holiday list shared by getRestOrWorkDay and getHoliday. Entries match when their day field
     * is string-equal to the date string built for each cell.
     */
    private List<GetStatutoryHoliday.StatutoryHoliday> mRestWorkDayList;
    private Map<String, ExtendEntity> mExtendMap;

    private String mStartDateMarkText, mEndDateMarkText, mCheckedDateMarkText;

    // 当月总天数，28 ～ 31
    private int mDayCount;
    /**
     * Row metrics in pixels. mRowHeight also feeds onMeasure and the tap bounds.
     */
    private int mRowHeight, mRowPadding, mDayPaddingTop, mExtendPaddingTop, mExtendBottomPadding;
    private int holidayMargin;
    /**
     * Set in onSizeChanged. Both the cell layout and the tap column math divide by it.
     */
    private int mWidth;
    private int mMonthPadding;
    /**
     * mMonth is 0-based, taken from Calendar.MONTH. Both values come from the entity's
     * dayCalendar.
     */
    private int mMonth, mYear;
    /**
     * Zero means unset until initColor fills them.
     */
    private int mBgStartEndColor, mBgRangeDayColor;
    private int mHolidayTextColor, mDisableTextColor;
    private int mStartDayMarkTextColor, mStartDayExtendTextColor, mStartDayTextColor, mStartDayRestWorkDayTextColor, mEndDayMarkTextColor, mEndDayExtendTextColor, mEndDayTextColor, mEndDayRestWorkDayTextColor, mRangeDayTextColor, mRangeDayExtendTextColor, mRangeDayRestWorkDayTextColor, mCheckedDayTextColor, mCheckedDayExtendTextColor, mCheckedDayRestWorkDayTextColor, mCheckedDayMarkTextColor, mStartDayHolidayTextColor, mCheckedDayBgColor;
    private int mCheckedDayMarkTextSize;
    private int mRestWorkDayPadding;
    private boolean mShowLunar;

    public int pos;

    /**
     * drawAllDays handles only RANGE_PICKER and SINGLE_PICKER. Any other value leaves every cell
     * blank, and only the divider is drawn.
     */
    private PickTypeEnum mPickType;
    // 是否启用凌晨入住相关展示
    private boolean hashMorningTimeFunc = false;

    /**
     * Per-corner radii as x,y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. The start background rounds its left corners by 14px, and the end
     * background its right corners.
     */
    private final float[] startRadii = {14f, 14f, 0, 0, 0, 0, 14f, 14f};
    private final float[] endRadii = {0, 0, 14f, 14f, 14f, 14f, 0,
            0};

    /**
     * Status values of holiday-list entries: 1 is a rest day and 2 a working day. The drawing code
     * compares against the literals 1 and 2.
     */
    private final int holidayStatus = 1;
    private final int workDayStatus = 2;

    /**
     * Receives a new Calendar set to midnight GMT+08 on the tapped day.
     */
    public interface OnDayClickListener {
        void onDayClick(Calendar day);
    }

    /**
     * 自定义的日历数据对象
     */
    private WeekViewEntity mWeekViewEntity;

    /**
     * 获取年月
     * <p/>
     * 动态坐标 触摸区域
     * <p/>
     * 返回日历对象
     */

    private Calendar getCalendarFromLocation(float x, float y) {
        // Taps outside the width, or made before an entity is set, yield no day.
        if (x < 0 || x > mWidth || mWeekViewEntity == null) {
            return null;
        }
        // y must lie strictly between 0 and mRowHeight + 2 * mRowPadding.
        if (y <= 0 || y >= mRowHeight + 2 * mRowPadding) {
            return null;
        }
        // The column is floor(x * 7 / mWidth), and the day is the row's first day of month plus
        // that column. With mWidth 700 and a row starting on day 8, x 350 gives column 3 and day
        // 11.
        int currentDayInMonth = mWeekViewEntity.dayCalendar.get(Calendar.DAY_OF_MONTH)
                + (int) ((x * 7) / mWidth);
        // Only the first week of a month starts after blank cells. For a month starting on
        // Wednesday (offset 3), column 1 gives 1 + 1 - 3 = -1, and column 5 gives day 3.
        if (mWeekViewEntity.dayCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
            currentDayInMonth = currentDayInMonth - findDayOffset();
        }
        // Rejects blank cells: leading ones give values below 1, and trailing ones in the last
        // week exceed the month's length.
        if (mMonth > 11 || mMonth < 0
                || CalendarUtils.getDaysInMonth(mYear, mMonth) < currentDayInMonth
                || currentDayInMonth < 1) {
            return null;
        }
        Calendar calendar = CalendarUtils.getCallerCalendar();
        // The zone is set before the fields, so year, month, day and midnight are read in GMT+08.
        // Each tap produces a new object.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DAY_OF_MONTH, currentDayInMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 生成当月第一天的日历对象
     */
    private Calendar getFirstDayOfMonth() {
        // Only year, month and day are set. The time of day comes from getCallerCalendar, which
        // does not matter because callers read only DAY_OF_WEEK.
        Calendar calendar = CalendarUtils.getCallerCalendar();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    private int findDayOffset() {
        // Counts the blank cells before day 1, with Sunday as the first column. DAY_OF_WEEK runs
        // from 1 (Sunday) to 7 (Saturday), so a month starting Wednesday (4) gives 4 - 1 = 3
        // blanks and a Sunday start gives 0.
        Calendar calendar = getFirstDayOfMonth();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        // 本月一号为周几（1～7）
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int dayOffset = calendar.getFirstDayOfWeek();
        if (day < dayOffset) {
            return day + 7;
        }
        return day - dayOffset;
    }


    private void drawAllDays(Canvas canvas) {
        // Nothing is drawn, not even the divider, until setCalendarParams has stored an entity.
        if (mWeekViewEntity == null) {
            return;
        }
        // endY is the top of every cell. The single-pick branch stacks text downward from dayY,
        // and its rest/work markers start from restWorkY.
        int endY = mRowPadding;
        int dayY = endY + mDayPaddingTop;               // day
        int restWorkY = endY + mRestWorkDayPadding;     // 右上角休班

        // The range branch uses fixed dp baselines instead: caption or marker at 18dp, date at
        // 38dp, price or mark at 51dp, and a second line at 64dp. The 64dp line is drawn only for
        // cells with an extra, whose weeks get the 65dp row.
        int holidayY = DensityUtil.dipToPx(getContext(), 18);            // 节假日、休班
        int markY = DensityUtil.dipToPx(getContext(), 38);               // 日期数字
        int todayPriceY = DensityUtil.dipToPx(getContext(), 51);         // 价格，入住离店文案
        int todayY = DensityUtil.dipToPx(getContext(), 64);              // 低价，价格下方的入住离店文案

        int startX = 0;                                                  // 当前格子所在列
        // Each cell is two half-widths wide, that is mWidth / 7. With mWidth 700, averageDayWidth
        // is 50, column 2 spans 200 to 300, and its text is centered at 50 * (2 * 2 + 1) = 250.
        float averageDayWidth = mWidth / 14.0f;
        // 本周第一天是当月几号
        int startYearDay = mWeekViewEntity.dayCalendar.get(Calendar.DAY_OF_MONTH);

        LogUtil.verbose("start draw calendar day of month 1 -> " + mWeekViewEntity.dayCalendar);
        LogUtil.verbose("start draw calendar day of month 2 -> " + mWeekViewEntity.dayCalendar.get(Calendar.DAY_OF_MONTH));

        // 每月第一周按一号的星期偏移
        if (startYearDay == 1) {
            // The first week of the month starts drawing at the offset column, leaving the earlier
            // cells empty.
            startX = findDayOffset();
        }

        // Today is read once per draw from CalendarUtils and compared with every cell.
        Calendar todayCalendar = CalendarUtils.getServerCalendar();
        LogUtil.errorWithTag(TAG, "todayCalendar->" + "year= " + todayCalendar.get(Calendar.YEAR) +
                ",month = " + todayCalendar.get(Calendar.MONTH) + ",day = " +
                todayCalendar.get(Calendar.DAY_OF_MONTH) + ",hour = " + todayCalendar.get(Calendar.HOUR_OF_DAY)
                + ",minute = " + todayCalendar.get(Calendar.MINUTE));
        float xTextDraw = 0;
        // startX is the column and startYearDay the day of month; they advance together, and the
        // loop breaks at month end.
        for (; startX <= 7; startX++, startYearDay++) {
            // mDayCount 为 当月总天数
            if (startYearDay > mDayCount) {
                break;
            }
            LogUtil.errorWithTag(TAG, "mYear = " + mYear + "，mMonth = " + mMonth + "，day = " + startYearDay);
            xTextDraw = averageDayWidth * (startX * 2 + 1);
            // New Calendar for this cell's date, compared below with the start, end, checked date
            // and range bounds.
            Calendar currentCalendar = CalendarUtils.getCalendarOfDay(mYear, mMonth, startYearDay); // 生成当前日期
            // Price data for this date from the entity. It is null when there is none for the
            // date.
            WeekViewExtra extra = mWeekViewEntity.findExtra(currentCalendar);
            LogUtil.errorWithTag(TAG, "currentCalendar->" + "year= " + currentCalendar.get(Calendar.YEAR) +
                    ",month = " + currentCalendar.get(Calendar.MONTH) + ",day = " +
                    currentCalendar.get(Calendar.DAY_OF_MONTH));
            // String key for the holiday list and the extend map. Both lookups need entries in
            // exactly this format.
            String day = CalendarUtils.formatDateFromParts(mYear, mMonth, startYearDay);    // 格式化日期 2017-12-12

            // The range branch tests in order: start day, end day, before the selectable start,
            // then everything else. The first match wins, so a start day is styled as the start
            // even if it falls before the selectable start.
            if (PickTypeEnum.RANGE_PICKER == mPickType) {                                   // 范围选择日期

                // 画入住日期选中
                if (CalendarUtils.isSameDay(currentCalendar, mStartCalendar)) {             // drawStartEndDay
                    // The start background spans the cell plus one extra pixel to the right, with
                    // its left corners rounded by startRadii.
                    drawRoundRectBg(canvas, new RectF(startX * averageDayWidth * 2, endY, (startX + 1) * averageDayWidth * 2 + 1 , endY + mRowHeight), startRadii);      // 1、画入住背景
                    // 绘图日期区域
                    String todayLabel = CalendarUtils.getTodayLabel(currentCalendar, todayCalendar); // 今天 or null
                    if (!TextUtils.isEmpty(todayLabel)) {
                        // Bold set on the shared start paint stays on it for every later drawing
                        // with that paint.
                        mStartDayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);          // 加粗
                        if (hashMorningTimeFunc && CalendarUtils.isMorningTime2(todayCalendar)) {
                            // A text size set on a shared paint persists, so the noon label's
                            // smaller size is undone once it is drawn.
                            mEndDayTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                            canvas.drawText(TODAY_NOON, xTextDraw, markY, mEndDayTextPaint);    // 今天中午
                            mEndDayTextPaint.setTextSize(mDayTextSize);
                        } else {
                            canvas.drawText(todayLabel, xTextDraw, markY, mStartDayTextPaint);  // 今天
                        }
                    } else {
                        mStartDayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);          // 加粗
                        // With morning mode on and the previous-day early check-in test passing,
                        // the start cell shows the early-morning label at a smaller size instead
                        // of its number. The size is then restored to mDayTextSize.
                        if (hashMorningTimeFunc && CalendarUtils.isPreviousDayEarlyCheckIn(todayCalendar, mStartCalendar)) {
                            mStartDayTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                            canvas.drawText(TODAY_0_6, xTextDraw, markY, mStartDayTextPaint);   // 今天凌晨
                            mStartDayTextPaint.setTextSize(mDayTextSize);
                        } else {
                            canvas.drawText(String.valueOf(startYearDay), xTextDraw, markY, mStartDayTextPaint);    // 普通数字
                        }
                    }
                    // Status 1 is a rest day, 2 a working day, and -1 means the day is not in the
                    // list.
                    int startWorkResDayStatues = getRestOrWorkDay(day);             // 获取休班调假状态
                    String caption = getHoliday(day);                               // 是否是节假日

                    // A holiday caption wins over the rest or work marker; both use the top
                    // baseline holidayY.
                    if (TextUtils.isEmpty(caption)) {
                        if (startWorkResDayStatues == 1) {          // 休假
                            canvas.drawText(RESTDAY, xTextDraw, holidayY, mStartDayRestWorkDayTextPaint);
                        } else if (startWorkResDayStatues == 2) {   // 工作日
                            canvas.drawText(WORKDAY, xTextDraw, holidayY, mStartDayRestWorkDayTextPaint);
                        }
                    } else {
                        // A color set on this shared paint is never put back to its initPaint
                        // value. Any later text drawn with it, in this cell or in later cells and
                        // frames, takes the color most recently set.
                        mStartDayRestWorkDayTextPaint.setColor(getResources().getColor(R.color.view_main_calendar_bcd6ff));
                        canvas.drawText(caption, xTextDraw, holidayY, mStartDayRestWorkDayTextPaint);           // 切换颜色，画节日
                    }

                    // With a price, the price takes the 51dp line and the mark text moves to the
                    // 64dp line. Without one, the mark text takes the 51dp line.
                    int startMarkY = todayPriceY;
                    if (extra != null) {
                        mStartDayRestWorkDayTextPaint.setColor(getResources().getColor(R.color.common_white));
                        canvas.drawText(extra.getPriceStr(), xTextDraw, todayPriceY, mStartDayRestWorkDayTextPaint);
                        startMarkY = todayY;
                    }
                    canvas.drawText(mStartDateMarkText, xTextDraw, startMarkY, mStartDayRestWorkDayTextPaint);          // 文案【入住】

                    // 画离店日期选中
                } else if (CalendarUtils.isSameDay(currentCalendar, mEndCalendar)) {
                    // The end background matches the cell width exactly, with its right corners
                    // rounded by endRadii.
                    drawRoundRectBg(canvas, new RectF(startX * averageDayWidth * 2, endY, (startX + 1) * averageDayWidth * 2, endY + mRowHeight), endRadii);      // 1、画离店背景
                    String caption = getHoliday(day);

                    mEndDayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    String todayLabel = CalendarUtils.getTodayLabel(currentCalendar, todayCalendar);
                    if (!TextUtils.isEmpty(todayLabel)) {
                        // Same noon-label swap as the start cell, using the end paint, whose size
                        // is restored to mDayTextSize afterwards.
                        if (hashMorningTimeFunc && CalendarUtils.isMorningTime2(todayCalendar)) {
                            mEndDayTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                            canvas.drawText(TODAY_NOON, xTextDraw, markY, mEndDayTextPaint);    // 今天中午
                            mEndDayTextPaint.setTextSize(mDayTextSize);
                        } else {
                            canvas.drawText(todayLabel, xTextDraw, markY, mEndDayTextPaint);    // 今天
                        }
                    } else {
                        canvas.drawText(String.valueOf(startYearDay), xTextDraw, markY, mEndDayTextPaint);  // 非今天
                    }
                    int workOrRestDay = getRestOrWorkDay(day);
                    if (TextUtils.isEmpty(caption)) {
                        if (workOrRestDay == 1) {
                            canvas.drawText(RESTDAY, xTextDraw, holidayY, mEndDayRestWorkDayTextPaint);             // 休假
                        } else if (workOrRestDay == 2) {
                            canvas.drawText(WORKDAY, xTextDraw, holidayY, mStartDayRestWorkDayTextPaint);       // 工作日
                        }
                    } else {
                        mStartDayRestWorkDayTextPaint.setColor(getResources().getColor(R.color.view_main_calendar_bcd6ff));
                        canvas.drawText(caption, xTextDraw, holidayY, mStartDayRestWorkDayTextPaint);
                    }

                    int endMarkY = todayPriceY;
                    if (extra != null) {
                        mStartDayRestWorkDayTextPaint.setColor(getResources().getColor(R.color.common_white));
                        canvas.drawText(extra.getPriceStr(), xTextDraw, todayPriceY, mStartDayRestWorkDayTextPaint);         // 价格
                        endMarkY = todayY;
                    }

                    // Cloned first, so adding a day does not move the stored selectable start.
                    // When morning mode and the static isMorningTime are both on, and the end date
                    // is the day after the selectable start, the end mark becomes the noon
                    // check-out label. The field keeps that label until the next setCalendarParams
                    // call.
                    Calendar availableStartCalendar = (Calendar) mAvailableStartCalendar.clone();
                    availableStartCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    if (hashMorningTimeFunc && isMorningTime && CalendarUtils.getFieldDayDifference(mEndCalendar,
                            availableStartCalendar) == 0) {
                        mEndDateMarkText = "中午离店";
                    }
                    // The end mark text is always drawn in the light tint, whether or not a price
                    // was drawn above it.
                    mStartDayRestWorkDayTextPaint.setColor(getResources().getColor(R.color.view_main_calendar_bcd6ff));
                    canvas.drawText(mEndDateMarkText, xTextDraw, endMarkY, mStartDayRestWorkDayTextPaint);

                    // 可选起始日之前（禁用）
                } else if (currentCalendar.get(Calendar.DAY_OF_MONTH) < mAvailableStartCalendar.get(Calendar.DAY_OF_MONTH)
                        && currentCalendar.get(Calendar.MONTH) <= mAvailableStartCalendar.get(Calendar.MONTH)
                        && currentCalendar.get(Calendar.YEAR) <= mAvailableStartCalendar.get(Calendar.YEAR)) {
                    // Reached when the date's day, month and year each compare on their own
                    // against the selectable start. With a selectable start on day 10, day 5 of
                    // the same month and year lands here and is drawn gray.
                    String caption = getHoliday(day);
                    // Bold stays on the shared disabled paint, which single-pick disabled cells
                    // also use.
                    mDisableDayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    canvas.drawText(String.valueOf(startYearDay), xTextDraw, markY, mDisableDayTextPaint);

                    int workOrRestDay = getRestOrWorkDay(day);
                    if (TextUtils.isEmpty(caption)) {
                        if (workOrRestDay == 1) {
                            canvas.drawText(RESTDAY, xTextDraw, holidayY, mRestWorkDayDisableTextPaint);
                        } else if (workOrRestDay == 2) {
                            // The hint paint is turned gray for this cell and set back to black
                            // after the caption or marker.
                            mHolidayHintBlackTextPaint.setColor(mDisableTextColor);
                            canvas.drawText(WORKDAY, xTextDraw, holidayY, mHolidayHintBlackTextPaint);
                        }
                    } else {
                        mHolidayHintBlackTextPaint.setColor(mDisableTextColor);
                        canvas.drawText(caption, xTextDraw, holidayY, mHolidayHintBlackTextPaint);
                    }
                    // Restores black so later normal cells draw working-day markers and captions
                    // in black.
                    mHolidayHintBlackTextPaint.setColor(getResources().getColor(R.color.black));

                    // 普通可点击
                } else {
                    // 筛选出此月中选择日期范围内的日期
                    if (CalendarUtils.isBetweenDates(currentCalendar, mStartCalendar, mEndCalendar)) {
                        // In-range days get a plain rectangular fill. The start and end were
                        // handled above, so their rounded shapes are not drawn over.
                        canvas.drawRect(startX * 2 * averageDayWidth, endY, (startX + 1) * 2 * averageDayWidth, endY + mRowHeight,
                                mBgRangeDayPaint);
                    }
                    // 绘画假日
                    String caption = getHoliday(day);
                    int workOrRestDay = getRestOrWorkDay(day);
                    String todayLabel = CalendarUtils.getTodayLabel(currentCalendar, todayCalendar);
                    if (!TextUtils.isEmpty(todayLabel)) {
                        // 休息日或周末（且不为班）用节假日画笔
                        if (workOrRestDay == 1 || (isWeekendDay(currentCalendar) && workOrRestDay != 2)) {
                            // Today on a rest or weekend day: in morning mode during morning time,
                            // the noon label replaces the today label; otherwise the today label
                            // uses the red holiday paint.
                            if (hashMorningTimeFunc && CalendarUtils.isMorningTime2(todayCalendar)) {
                                mTodayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                                mTodayTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                                canvas.drawText(TODAY_NOON, xTextDraw, markY, mTodayTextPaint);
                                mTodayTextPaint.setTextSize(mDayTextSize);
                            } else {
                                mHolidayNormalTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                                canvas.drawText(CalendarUtils.getTodayLabel(currentCalendar, todayCalendar), xTextDraw, markY, mHolidayNormalTextPaint);
                            }
                        } else {
                            // Today on a working day uses the today paint, with the same
                            // noon-label swap.
                            mTodayTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                            if (hashMorningTimeFunc && CalendarUtils.isMorningTime2(todayCalendar)) {
                                mTodayTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                                canvas.drawText(TODAY_NOON, xTextDraw, markY, mTodayTextPaint);
                                mTodayTextPaint.setTextSize(mDayTextSize);
                            } else {
                                canvas.drawText(todayLabel, xTextDraw, markY, mTodayTextPaint);     // 渲染今天
                            }
                        }
                    } else {
                        // Bold is set on both shared paints before any number is drawn, and it
                        // stays on them for later cells.
                        mHolidayNormalTextPaint.setTypeface(Typeface.DEFAULT_BOLD);     // 特殊日期加粗节假日和普通日期
                        mDayNormalTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        if (workOrRestDay == 1 || (isWeekendDay(currentCalendar) && workOrRestDay != 2)) {
                            // In morning mode during morning hours, tomorrow's cell shows the
                            // early-morning label at the smaller size instead of its number. The
                            // day size is restored right after.
                            if (hashMorningTimeFunc && CalendarUtils.isTomorrow(currentCalendar) && CalendarUtils.isMorningHour(todayCalendar)) {
                                mHolidayNormalTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                                canvas.drawText("今天凌晨", xTextDraw, markY, mHolidayNormalTextPaint);
                                mHolidayNormalTextPaint.setTextSize(mDayTextSize);
                            } else {
                                canvas.drawText(String.valueOf(startYearDay), xTextDraw, markY, mHolidayNormalTextPaint);// 节假日日期
                            }
                        } else {
                            if (hashMorningTimeFunc && CalendarUtils.isTomorrow(currentCalendar) && CalendarUtils.isMorningHour(todayCalendar)) {
                                mDayNormalTextPaint.setTextSize(getResources().getDimension(R.dimen.view_textsize12));
                                canvas.drawText("今天凌晨", xTextDraw, markY, mDayNormalTextPaint);
                                mDayNormalTextPaint.setTextSize(mDayTextSize);
                            } else {
                                canvas.drawText(String.valueOf(startYearDay), xTextDraw, markY, mDayNormalTextPaint);// 普通日期
                            }
                        }
                    }

                    // 绘画左上角休班或节日
                    if (TextUtils.isEmpty(caption)) {
                        if (workOrRestDay == 1) {
                            canvas.drawText(RESTDAY, xTextDraw, holidayY, mHolidayHintRedTextPaint);
                        } else if (workOrRestDay == 2) {
                            canvas.drawText(WORKDAY, xTextDraw, holidayY, mHolidayHintBlackTextPaint);
                        }
                    } else {
                        // The caption color follows the same rest-or-weekend rule as the date
                        // number.
                        if (workOrRestDay == 1 || (isWeekendDay(currentCalendar) && workOrRestDay != 2)) {  // 休息日用红色
                            canvas.drawText(caption, xTextDraw, holidayY, mHolidayHintRedTextPaint);
                        } else {
                            canvas.drawText(caption, xTextDraw, holidayY, mHolidayHintBlackTextPaint);
                        }
                    }

                    // 4、绘画价格或低价
                    if (extra != null) {
                        // Reset for each price cell, because the low-price branch may have left
                        // the paint red.
                        mPriceTextPaint.setColor(getResources().getColor(R.color.black));
                        if (extra.isMinPrice()) {
                            // Low-price days turn red only when at most 5 days in the week are
                            // low-price: with 3 such days each shows red, with 6 they stay black.
                            // Either way, the low-price label goes on the second line.
                            if (mWeekViewEntity.countMinPrice() <= 5) {
                                mPriceTextPaint.setColor(getResources().getColor(R.color.view_calendar_holiday));
                            }
                            canvas.drawText(extra.getPriceStr(), xTextDraw, todayPriceY, mPriceTextPaint);
                            canvas.drawText("低价", xTextDraw, todayY, mPriceTextPaint);
                        } else {
                            canvas.drawText(extra.getPriceStr(), xTextDraw, todayPriceY, mPriceTextPaint);
                        }
                    }
                }

                // 指定日期选择器
            } else if (PickTypeEnum.SINGLE_PICKER == mPickType) {
                // 画日期可选区域
                if (!CalendarUtils.isOutsideRange(currentCalendar, mAvailableStartCalendar, mAvailableEndCalendar)) {
                    if (CalendarUtils.isSameDay(currentCalendar, mCheckedCalendar)) {       // 1、画选中背景
                        // The checked background is a rounded rectangle with 8px corner radii,
                        // filling the whole cell.
                        canvas.drawRoundRect(new RectF(startX * averageDayWidth * 2, endY, (startX + 1) * averageDayWidth * 2, endY + mRowHeight),
                                8, 8, mCheckedDayBgPaint);
                        // On the checked cell, the today label replaces both the holiday name and
                        // the number.
                        if (CalendarUtils.isSameDay(currentCalendar, todayCalendar)) {
                            // 绘画文字【今天】
                            canvas.drawText(TODAYStr, xTextDraw, dayY + getTextBoundsTop(mCheckedDayTextPaint, TODAYStr),
                                    mCheckedDayTextPaint);
                        } else {
                            // 绘画假日
                            String holiday = getHoliday(day);
                            // Baselines are dayY plus the text's glyph height above its baseline,
                            // so the top of the drawn text sits at dayY. If getTextBounds gives a
                            // top of -30, the baseline is dayY + 30.
                            if (!TextUtils.isEmpty(holiday)) {
                                canvas.drawText(holiday, xTextDraw,
                                        dayY + getTextBoundsTop(mCheckedDayHolidayTextPaint, holiday),
                                        mCheckedDayHolidayTextPaint);
                            } else {
                                // 渲染普通日期天
                                canvas.drawText(String.valueOf(startYearDay), xTextDraw,
                                        dayY + getTextBoundsTop(mCheckedDayTextPaint, String.valueOf(startYearDay)),
                                        mCheckedDayTextPaint);      // 画日
                            }
                        }
                        // 画休班
                        int dayType = getRestOrWorkDay(day);
                        if (dayType == 1) { // 已选休假
                            // The marker goes in the top-right corner: center + half a cell - half
                            // the text width - padding puts the text's right edge padding pixels
                            // inside the cell. With averageDayWidth 50, center 250, text width 20
                            // and padding 4, x is 286 and the text spans 276 to 296, against a
                            // cell edge at 300.
                            canvas.drawText(RESTDAY, xTextDraw + averageDayWidth - measureText(mCheckedDayRestWorkDayTextPaint, RESTDAY) / 2 - mRestWorkDayPadding,
                                    restWorkY + getTextBoundsTop(mCheckedDayRestWorkDayTextPaint, RESTDAY) + mRestWorkDayPadding, mCheckedDayRestWorkDayTextPaint);
                        } else if (dayType == 2) { // 已选工作日
                            canvas.drawText(WORKDAY, xTextDraw + averageDayWidth - measureText(mCheckedDayRestWorkDayTextPaint, WORKDAY) / 2 - mRestWorkDayPadding,
                                    restWorkY + getTextBoundsTop(mCheckedDayRestWorkDayTextPaint, WORKDAY) + mRestWorkDayPadding, mCheckedDayRestWorkDayTextPaint);
                        }
                        // 画辅助标记
                        if (isNullExtendMap()) {
                            if (!TextUtils.isEmpty(mCheckedDateMarkText)) {
                                String checkedMarkText = mCheckedDateMarkText;
                                // Adds the early-morning prefix when morning mode is on, the
                                // selectable start is in morning hours, and it is the same day as
                                // mStartCalendar, which only the range overload sets.
                                if (hashMorningTimeFunc && CalendarUtils.isMorningHour(mAvailableStartCalendar)
                                        && CalendarUtils.isSameDay(mAvailableStartCalendar, mStartCalendar)) {
                                    checkedMarkText = "今晨" + mCheckedDateMarkText;
                                }
                                // The second line's baseline is the number's glyph height plus
                                // mExtendPaddingTop plus this text's own glyph height, so the line
                                // stacks under the number.
                                canvas.drawText(checkedMarkText, xTextDraw,
                                        dayY + getTextBoundsTop(mCheckedDayTextPaint, String.valueOf(startYearDay))
                                                + mExtendPaddingTop
                                                + getTextBoundsTop(mCheckedDayMarkTextPaint, checkedMarkText),
                                        mCheckedDayMarkTextPaint);
                            }
                        } else {
                            // Looked up by the date string; a missing entry leaves the second line
                            // empty.
                            ExtendEntity extendEntity = mExtendMap.get(day);
                            if (extendEntity != null) {
                                canvas.drawText(extendEntity.text, xTextDraw,
                                        dayY + getTextBoundsTop(mCheckedDayTextPaint, String.valueOf(startYearDay))
                                                + mExtendPaddingTop
                                                + getTextBoundsTop(mCheckedDayExtendTextPaint, extendEntity.text),
                                        mCheckedDayExtendTextPaint);
                            }
                        }
                    } else {                                                                    // 2、画普通背景 ➕ 今天 ➕ 节日 OR 普通展示数字
                        if (CalendarUtils.isSameDay(currentCalendar, todayCalendar)) {
                            // 画文字【今天】
                            canvas.drawText(TODAYStr, xTextDraw,
                                    dayY + getTextBoundsTop(mTodayTextPaint, TODAYStr), mTodayTextPaint);
                        } else {
                            // 画节日 OR 普通日数字
                            String holiday = getHoliday(day);
                            if (!TextUtils.isEmpty(holiday)) {
                                canvas.drawText(holiday, xTextDraw,
                                        dayY + getTextBoundsTop(mHolidayNormalTextPaint, holiday),
                                        mHolidayNormalTextPaint);
                            } else {
                                canvas.drawText(String.valueOf(startYearDay), xTextDraw,
                                        dayY + getTextBoundsTop(mDayNormalTextPaint, String.valueOf(startYearDay)),
                                        mDayNormalTextPaint);
                            }
                        }
                        // 画休班
                        int dayType = getRestOrWorkDay(day);
                        if (dayType == 1) { // 休假
                            canvas.drawText(RESTDAY, xTextDraw + averageDayWidth - measureText(mRestdayNormalTextPaint, RESTDAY) / 2 - mRestWorkDayPadding,
                                    restWorkY + getTextBoundsTop(mRestdayNormalTextPaint, RESTDAY) + mRestWorkDayPadding, mRestdayNormalTextPaint);
                        } else if (dayType == 2) { // 工作日
                            // The position uses the workday paint's metrics, but the black hint
                            // paint draws the text.
                            canvas.drawText(WORKDAY, xTextDraw + averageDayWidth - measureText(mWorkdayNormalTextPaint, WORKDAY) / 2 - mRestWorkDayPadding,
                                    restWorkY + getTextBoundsTop(mWorkdayNormalTextPaint, WORKDAY) + mRestWorkDayPadding, mHolidayHintBlackTextPaint);
                        }
                        // 画辅助标记 农历 OR 扩展内容
                        if (isNullExtendMap()) {
                            // Lunar text is computed for every cell on every draw from the date's
                            // milliseconds; empty text is skipped.
                            if (mShowLunar) {       // 农历
                                Lunar lunar = new Lunar(currentCalendar.getTimeInMillis());
                                String lunarDay = lunar.getLunarDayText();
                                if (!TextUtils.isEmpty(lunarDay)) {
                                    canvas.drawText(lunarDay, xTextDraw,
                                            dayY + getTextBoundsTop(mDayNormalTextPaint, String.valueOf(startYearDay))
                                                    + mExtendPaddingTop
                                                    + getTextBoundsTop(mExtendNormalTextPaint, lunarDay),
                                            mExtendNormalTextPaint);
                                }
                            }
                        } else {
                            ExtendEntity extendEntity = mExtendMap.get(day);
                            if (extendEntity != null) {
                                // Sets the shared custom paint to this entry's color each time, so
                                // every entry is drawn in its own color.
                                mExtendCustomTextPaint.setColor(extendEntity.textColor);
                                canvas.drawText(extendEntity.text, xTextDraw,
                                        dayY + getTextBoundsTop(mDayNormalTextPaint, String.valueOf(startYearDay))
                                                + mExtendPaddingTop
                                                + getTextBoundsTop(mExtendCustomTextPaint, extendEntity.text),
                                        mExtendCustomTextPaint);
                            }
                        }
                    }
                } else {                                                                        // 不可选择渲染(灰色禁用)
                    // 画文字 今天
                    if (CalendarUtils.isSameDay(currentCalendar, todayCalendar)) {
                        canvas.drawText(TODAYStr, xTextDraw,
                                dayY + getTextBoundsTop(mDisableDayTextPaint, TODAYStr), mDisableDayTextPaint);
                    } else {
                        // Disabled days still show holiday names, in the gray holiday paint at day
                        // size.
                        String holiday = getHoliday(day);
                        if (!TextUtils.isEmpty(holiday)) {
                            canvas.drawText(holiday, xTextDraw,
                                    dayY + getTextBoundsTop(mDisableHolidayTextPaint, holiday),
                                    mDisableHolidayTextPaint);
                        } else {
                            canvas.drawText(String.valueOf(startYearDay), xTextDraw,
                                    dayY + getTextBoundsTop(mDisableDayTextPaint, String.valueOf(startYearDay)),
                                    mDisableDayTextPaint);
                        }
                    }
                    // 画休班（淡色）
                    int dayType = getRestOrWorkDay(day);
                    if (dayType == 1) {                                                         // 休假
                        canvas.drawText(RESTDAY,
                                xTextDraw + averageDayWidth - measureText(mRestWorkDayDisableTextPaint, RESTDAY) / 2 - mRestWorkDayPadding,
                                restWorkY + getTextBoundsTop(mRestWorkDayDisableTextPaint, RESTDAY) + mRestWorkDayPadding, mRestWorkDayDisableTextPaint);
                    } else if (dayType == 2) {                                                  // 工作日
                        canvas.drawText(WORKDAY,
                                xTextDraw + averageDayWidth - measureText(mRestWorkDayDisableTextPaint, WORKDAY) / 2 - mRestWorkDayPadding,
                                restWorkY + getTextBoundsTop(mRestWorkDayDisableTextPaint, WORKDAY) + mRestWorkDayPadding, mHolidayHintBlackTextPaint);
                    }
                    // 画农历（禁用）
                    if (isNullExtendMap()) {
                        if (mShowLunar) {
                            Lunar lunar = new Lunar(currentCalendar.getTimeInMillis());
                            String lunarDay = lunar.getLunarDayText();
                            if (!TextUtils.isEmpty(lunarDay)) {
                                canvas.drawText(lunarDay, xTextDraw,
                                        dayY + getTextBoundsTop(mDisableDayTextPaint, String.valueOf(startYearDay))
                                                + mExtendPaddingTop
                                                + getTextBoundsTop(mExtendDisableTextPaint, lunarDay), mExtendDisableTextPaint);
                            }
                        }
                    }
                }
            }
        }
        // 月份分割线的Y坐标
        int lineY = startX > 0 ? endY + mRowHeight + mRowPadding + mMonthPadding - 1 : endY
                - mRowPadding + mMonthPadding - 1;
        // 画分割线
        canvas.drawLine(0, lineY - mMonthDividerHeight, mWidth, lineY - mMonthDividerHeight, mMonthDividerPaint);
    }

    /**
     * 获取文字基线到文字顶部的距离
     */
    private int getTextBoundsTop(Paint paint, String text) {
        // getTextBounds returns the glyph box relative to the baseline, so its top is negative.
        // Negating it gives this exact text's height above the baseline; a top of -28 gives 28.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return -bounds.top;
    }


    /**
     * Glyph box height plus a fixed 8px.
     */
    private int getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int height = bounds.height();

        return height + 8;
    }

    private int measureText(Paint paint, String text) {
        // Advance width truncated to whole pixels.
        return (int) paint.measureText(text, 0, text.length());
    }

    private int getRestOrWorkDay(String day) {
        // Linear scan in which the first entry whose day string equals the argument wins, so later
        // duplicates are ignored. Returns -1 for a null or empty list, or when nothing matches.
        // day must be non-null, since equals is called on it.
        int currentStatus = -1;
        if (mRestWorkDayList != null && mRestWorkDayList.size() != 0) {
            for (GetStatutoryHoliday.StatutoryHoliday statutoryHoliday : mRestWorkDayList) {
                if (day.equals(statutoryHoliday.day)) {
                    currentStatus = statutoryHoliday.status;
                    break;
                }
            }
        }
        return currentStatus;
    }

    private String getHoliday(String day) {
        // Same scan as getRestOrWorkDay, but returns the holiday name. It is null when nothing
        // matches, and a matching entry with no name also gives null; callers test the result with
        // TextUtils.isEmpty.
        String holdiay = null;
        if (mRestWorkDayList != null && mRestWorkDayList.size() != 0) {
            for (GetStatutoryHoliday.StatutoryHoliday statutoryHoliday : mRestWorkDayList) {
                if (day.equals(statutoryHoliday.day)) {
                    holdiay = statutoryHoliday.holiday;
                    break;
                }
            }
        }
        return holdiay;
    }

    /**
     * 测量高度：行高 + 行间距
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: height is one row plus one padding, so a 52dp row at density
        // 3 gives 156px plus mRowPadding. Width is taken from the spec size as given.
        int allHeight = mRowHeight + mRowPadding;
        int desiredHeight = allHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is kept; it drives both cell positions and tap columns.
        mWidth = w;
    }

    /**
     * 日期本身（阴+阳）onDraw
     * 右上角休班
     * 右上角的 今天  onDraw
     * 标记文字onDraw
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawAllDays(canvas);
    }

    /**
     * Holds the last ACTION_UP position. getTouchXYPos returns this same array, so callers see
     * later updates.
     */
    private final float[] xy = new float[2];

    public float[] getTouchXYPos() {
        return xy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled, but true is returned for every event. Consuming ACTION_DOWN
        // is what makes the view receive the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Coordinates are recorded even when the tap maps to no day.
            xy[0] = event.getX();
            xy[1] = event.getY();
            Calendar day = getCalendarFromLocation(event.getX(), event.getY());
            if (day == null) {
                return true;
            }
            // 可选范围内，或与可选起始日同一天的日期可点击
            if (!CalendarUtils.isOutsideRange(day, mAvailableStartCalendar, mAvailableEndCalendar)
                    || CalendarUtils.isSameDay(day, mAvailableStartCalendar)) {
                mOnDayClickListener.onDayClick(day);
            }
        }
        return true;
    }

    private boolean isWeekendDay(Calendar currentCalendar) {
        // DAY_OF_WEEK is 7 for Saturday and 1 for Sunday, so mod 7 gives 0 or 1 only for those two
        // days; Monday to Friday give 2 to 6.
        return (currentCalendar.get(Calendar.DAY_OF_WEEK) % 7 == 0)
                || (currentCalendar.get(Calendar.DAY_OF_WEEK) % 7 == 1);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.mOnDayClickListener = onDayClickListener;
    }

    public void setExtendMap(Map<String, ExtendEntity> map) {
        // Only a redraw is needed, since row height does not depend on the map.
        this.mExtendMap = map;
        invalidate();
    }

    // 绘制入住、离店日期的圆角背景
    public void drawRoundRectBg(Canvas canvas, RectF rectF, float[] radius) {
        // Builds a path with per-corner radii so only one side of the cell is rounded. On API
        // levels below 21 nothing is drawn, so start and end cells have no background there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path roundRect = new Path();
            roundRect.addRoundRect(rectF, radius, Path.Direction.CCW);
            canvas.drawPath(roundRect, mStartEndBgPaint);
        }
    }

    private void drawNinePatch(Canvas canvas, int resId, RectF rectF) {
        // Decodes the bitmap on every call. The resource must be a compiled nine-patch, because
        // its chunk is handed to NinePatch to stretch the image into rectF.
        Bitmap patch = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId);
        NinePatch np = new NinePatch(patch, patch.getNinePatchChunk(), null);
        np.draw(canvas, rectF);
    }

    public boolean isNullExtendMap() {
        // True for a null or empty map. This decides whether cells show the mark text or lunar day
        // instead of extend entries.
        if (mExtendMap == null || mExtendMap.size() == 0) {
            return true;
        }
        return false;
    }
}
