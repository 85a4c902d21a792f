/*
 * Shows a hotel stay-date picker: two summary rows for check-in and check-out, a nights count, a
 * hint line and a scrolling month calendar. The two-argument constructor inflates the layout into
 * this view, looks up its children, styles the hint and sets the nights limit. A caller then
 * passes the dates through setDatepickerParam, which clamps bad dates, builds the calendar range
 * with a listener through initDate, fills the summary rows and fetches holidays in the background.
 * Picks in the calendar update checkInDate and checkOutDate, refresh the rows and are forwarded to
 * onCheckDatePickedListener, so that listener must be set before the user taps a date.
 */
package com.velralio.android.hotelcontainer.calendar.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelcontainer.calendar.interfaces.OnCheckDatePickedListener;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.CalendarHttpUtil;
import com.velralio.android.hotelproxy.view.calendar.DatePickerRecyclerView;
import com.velralio.android.hotelproxy.view.calendar.GetStatutoryHoliday;
import com.velralio.android.hotelproxy.view.calendar.OnDatePickerListener;
import com.velralio.android.hotelproxy.view.calendar.WeekHeaderView;
import com.velralio.android.hotelproxy.view.calendar.WeekViewExtra;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;
import java.util.List;

@NBSInstrumented
public class HotelCalendarView extends LinearLayout implements View.OnClickListener{
    /**
     * Handed to every PatchProxy.proxy call together with the method's own number; whenever the
     * proxy reports the call as supported, the method returns at once and skips its body,
     * returning the proxy's result where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held as an Activity because onClick finishes it and the dialogs need it; the constructor's
     * cast throws if the inflating context is not an Activity.
     */
    private Activity mContext;

    private View view;//所有View

    //----------------------------------以下为View变量
    private LinearLayout ll_date_picker_root;
    private LinearLayout ll_date_picker_calendar;
    private TextView topHintTv;//顶部提示View

    private WeekHeaderView weekheadView;//日历头部周几
    private DatePickerRecyclerView datepickerview;//日历主体

    private TextView tv_date_picker_checkin_date;
    private TextView tv_date_picker_checkin_weekday;
    private TextView tv_date_picker_total_night;
    private ImageView iv_date_picker_checkin_tag;
    private TextView tv_date_picker_checkout_date;
    private TextView tv_date_picker_checkout_weekday;
    private ImageView iv_date_picker_checkout_tag;


    //----------------------------------以下为全局变量
    private Calendar startDate;//开始日期
    /**
     * The check-in and check-out fields may be null: they are set from setDatepickerParam
     * arguments, and checkOutDate is cleared on a single-date pick, so each reader checks for null
     * first.
     */
    private Calendar checkInDate;//入住日期
    private Calendar checkOutDate;//离店日期

    /**
     * Highest number of nights a range pick may span before a warning dialog rejects it;
     * initMaxDay replaces this value with the configured size.
     */
    private int maxDay = 20;
    private final int maxDays = 365;//最多选择的天数
    private List<WeekViewExtra> weekViewExtraList;

    //----------------------------------监听器
    private OnCheckDatePickedListener onCheckDatePickedListener;
    /**
     * Passed on as firstPickCheckout to the calendar, so the first tap can be taken as the
     * check-out date.
     */
    private boolean pickerFromCheckout = false;

    public HotelCalendarView(Context context) {
        super(context);
    }

    public HotelCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches hc_base_calendar's children directly, so
        // initView can find them right after.
        mContext = (Activity) context;
        this.view = LayoutInflater.from(context).inflate(R.layout.hc_base_calendar, this);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // Only initMaxDay runs here; dates are not known until setDatepickerParam is called.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1587, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initMaxDay();

    }

    /**
     * Needs startDate, checkInDate and checkOutDate all non-null; setDatepickerParam guarantees
     * this by returning early on null dates and filling startDate first.
     */
    private void initDate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The number of bookable months depends on whether the area flag says GLOBAL or not.
        int hotelManageMonth = HotelGlobalFlagUtil.Companion.getMainlandFlag(mContext) == AreaType.GLOBAL ? HotelConstants.GLOBAL_CALENDAR_MONTHS : HotelConstants.MAINLAND_CALENDAR_MONTHS;//可选月数
        // Cloned so that moving the end date does not move startDate. Example: starting from the
        // 10th of March with 3 months added gives the 10th of June, after which the day of month
        // is replaced by the count that getDaysInMonth returns for that year and month.
        Calendar endDate = ((Calendar) startDate.clone());
        endDate.add(Calendar.MONTH, hotelManageMonth);
        endDate.set(Calendar.DATE, CalendarUtils.getDaysInMonth(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH)));

        // The picker gets copies, so it cannot change the Calendar objects held in this view's
        // fields.
        Calendar checkinCalendar = (Calendar) checkInDate.clone();//入住日期
        Calendar checkoutCalendar = (Calendar) checkOutDate.clone();//离店日期
        setRangePickerParams(pickerFromCheckout, startDate, endDate, checkinCalendar, checkoutCalendar, "入住", "离店", new OnDatePickerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDatePicked(Calendar calendarDate) {
                // A single tap sets a new check-in and clears check-out; setCheckOutDate and
                // setTotalNight then return early, so only the check-in row is redrawn here.
                if(PatchProxy.proxy(new Object[]{calendarDate}, this, changeQuickRedirect, false, 1603, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                    return;
                }

                checkInDate = calendarDate;//入住日期
                checkOutDate = null;//离店日期
                setCheckInOutDate();
                onCheckDatePickedListener.onCheckInDatePicked(calendarDate);
            }

            @Override
            public boolean onDateRangePicked(Calendar startCalendar, Calendar endCalendar) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{startCalendar, endCalendar}, this, changeQuickRedirect, false, 1604, new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE);
                if(result.isSupported) {
                    return (Boolean) result.result;
                }

                // Example: with maxDay 20, a 21-night range shows the warning dialog and returns
                // false, leaving the stored dates as they were; a 5-night range is stored and
                // reported.
                int days = CalendarUtils.getDayCountBetween(startCalendar, endCalendar);
                if (days > maxDay) {
                    String warnMsg =  String.format(mContext.getString(R.string.hc_date_warning_days), maxDay, mContext.getString(R.string.hc_hotel_customer_service_telephone_show));
                    DialogUtils.showSimpleDialog(mContext, null, warnMsg);
                    return false;
                }

                checkInDate = startCalendar;//入住日期
                checkOutDate = endCalendar;//离店日期
                setCheckInOutDate();
                onCheckDatePickedListener.onCheckOutDatePicked(startCalendar, endCalendar);//离店日期已选择
                // Returns true only while the range is under maxDays (365) nights.
                return (CalendarUtils.getDayCountBetween(startCalendar, endCalendar) < maxDays);
            }
        });
    }


    private void initListener() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1586, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Tapping the root area, outside the calendar panel, closes the host Activity through
        // onClick.
        ll_date_picker_root.setOnClickListener(this);
    }

    private void initMaxDay() {
        // A configured value of 0 or less falls back to 20; for example, 30 gives a 30-night
        // limit.
        int maxDayMd = AppConstants.pageSizeMd;//配置的最大预订天数，未配置时使用默认值
        if (maxDayMd > 0) {
            maxDay = maxDayMd;
        } else {
            maxDay = 20;
        }
    }


    private void initView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1588, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ll_date_picker_root = (LinearLayout) this.findViewById(R.id.ll_date_picker_root);
        ll_date_picker_calendar = (LinearLayout) this.findViewById(R.id.ll_date_picker_calendar);
        topHintTv = (TextView) findViewById(R.id.tv_topHintTv);

        tv_date_picker_checkin_date  = (TextView)findViewById(R.id.tv_date_picker_checkin_date);
        tv_date_picker_checkin_weekday  = (TextView)findViewById(R.id.tv_date_picker_checkin_weekday);
        tv_date_picker_total_night = (TextView)findViewById(R.id.tv_date_picker_total_night);
        tv_date_picker_checkout_date  = (TextView)findViewById(R.id.tv_date_picker_checkout_date);
        tv_date_picker_checkout_weekday  = (TextView)findViewById(R.id.tv_date_picker_checkout_weekday);
        iv_date_picker_checkin_tag = (ImageView)findViewById(R.id.iv_date_picker_checkin_tag);
        iv_date_picker_checkout_tag = (ImageView)findViewById(R.id.iv_date_picker_checkout_tag);
        weekheadView = (WeekHeaderView) findViewById(R.id.weekheadView);
        datepickerview = (DatePickerRecyclerView) findViewById(R.id.datepickerview);

        // The hint is styled once here, before any text is set; setTopHintText later only changes
        // the text and visibility.
        weekheadView.invalidate();
        setTopHintView();
    }

    /**
     * 日历选择器属性设置
     *
     * @param checkInDate  入住日期
     * @param checkOutDate 离店日期
     * @param dateTip      显示在顶部的提示
     */
    public void setDatepickerParam(boolean pickerFromCheckout, Calendar checkInDate, Calendar checkOutDate, String dateTip) {
        // Meant to be called after construction and after setOnCheckDatePickedListener; it can be
        // called again, and each call rebuilds the range and fetches holidays again.
        if(PatchProxy.proxy(new Object[]{new Byte(pickerFromCheckout ? (byte) 1 : (byte) 0), checkInDate, checkOutDate, dateTip}, this, changeQuickRedirect, false, 1590, new Class[]{Boolean.TYPE, Calendar.class, Calendar.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        //是否从离店日期开始选择
        this.pickerFromCheckout = pickerFromCheckout;

        // The fields are stored before the null check, so a null argument still clears the
        // matching field, and the early return below skips the calendar setup.
        this.checkInDate = checkInDate;//入住日期
        this.checkOutDate = checkOutDate;//离店日期

        if (checkInDate == null || checkOutDate == null) {
            return;
        }

        // startDate is only filled once, so later calls keep the first start of the range.
        if (this.startDate == null) {
            this.startDate = CalendarUtils.getDefaultCalendar();
        }

        //年份异常时使用默认日期
        if (checkInDate.get(Calendar.YEAR) <= 1000) {
            this.checkInDate = CalendarUtils.getDefaultCalendar();
        }

        if (checkOutDate.get(Calendar.YEAR) <= 1000) {
            this.checkOutDate = CalendarUtils.getDefaultCalendar();
        }

        // Runs before setCheckInOutDate, so the calendar and the summary rows show the same
        // clamped dates.
        initDate();//入住、离店时间

        setTopHintText(dateTip);
        setCheckInOutDate();

        // The holiday list arrives later through the callback and is then applied to the calendar;
        // on error nothing is changed and the calendar keeps its plain marks.
        CalendarHttpUtil.getInstance().fetchHolidays(mContext, new CalendarHttpUtil.ReponseCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List list) {
                if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1602, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }

                setRestWorkDayList(list);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    private void setTopHintView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1589, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        topHintTv.setBackgroundResource(R.drawable.hc_tophint_bg_12_radius);
        topHintTv.setTextColor(0xFFBC9668);//日历顶部提示文字颜色
        topHintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);//日历顶部提示文字大小
        ll_date_picker_calendar.setBackgroundResource(R.drawable.hc_bg_12_radius);

        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.hc_hotel_fillin_half_tip_new);
        // setCompoundDrawables draws with whatever bounds the drawable already has, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so the intrinsic size is set here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//这一步必须要做,否则不会显示.
        topHintTv.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 设置工作日时间表
     *
     * @param list
     */
    private void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> list) {
        // May run long after setup, from the holiday callback; invalidate makes the calendar
        // redraw with the new rest and work days.
        if(PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1594, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (datepickerview != null) {
            datepickerview.setRestWorkDayList(list);
            datepickerview.invalidate();
        }
    }

    /**
     * 日历选择器属性设置
     *
     * @param firstPickCheckout  第一次选中为离店日期
     * @param startDate          日期选择器开始日期
     * @param endDate            日期选择器结束日期
     * @param checkInDate        入住日期
     * @param checkOutDate       离店日期
     * @param onDatePickerListener 日期选择监听器
     */
    public void setRangePickerParams(boolean firstPickCheckout, Calendar startDate, Calendar endDate,
                                     Calendar checkInDate, Calendar checkOutDate, String checkInTip,
                                     String checkOutTip, OnDatePickerListener onDatePickerListener) {
        if(PatchProxy.proxy(new Object[]{new Byte(firstPickCheckout ? (byte) 1 : (byte) 0), startDate, endDate, checkInDate, checkOutDate, checkInTip, checkOutTip, onDatePickerListener}, this, changeQuickRedirect, false, 1593, new Class[]{Boolean.TYPE, Calendar.class, Calendar.class, Calendar.class, Calendar.class, String.class, String.class, OnDatePickerListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Choosing the colors before setRangePickerParams makes the first drawing of the range use
        // them; the highlight color differs between the online environment and the others.
        if (datepickerview != null) {
            if (HotelEnvironmentUtils.isOnline()) {
                datepickerview.configureElementUi(Color.parseColor("#665CE6"), Color.parseColor("#F3F2FD"), 0);
            } else {
                datepickerview.configureElementUi(Color.parseColor("#324aa3"), Color.parseColor("#F3F2FD"), 0);
            }

            // weekViewExtraList is read at this point, so extras set earlier through
            // setWeekViewExtras are part of every rebuild.
            datepickerview.setRangePickerParams(firstPickCheckout, startDate, endDate, checkInDate, checkOutDate, checkInTip, checkOutTip, weekViewExtraList, onDatePickerListener);
        }
    }

    /**
     * 相当于设置日历顶部提示文字tipText
     *
     * @param tipText tipText
     */
    public void setTopHintText(String tipText) {
        // The hint is made visible even for a null or empty tip, in which case the text it already
        // has stays; a non-empty tip is parsed as HTML, so tags in it are rendered.
        if(PatchProxy.proxy(new Object[]{tipText}, this, changeQuickRedirect, false, 1596, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (topHintTv != null) {
            topHintTv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(tipText)) {
                topHintTv.setText(Html.fromHtml(tipText));
            }
        }
    }

    public void setAnimation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1597, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With RELATIVE_TO_SELF, a Y start of 1.0 means one full panel height below its place, so
        // the calendar panel slides up into position over 300 ms.
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mAnimation.setDuration(300);
        // View.setAnimation only attaches the animation, which runs once the panel is next drawn.
        ll_date_picker_calendar.setAnimation(mAnimation);
    }

    public void setOnCheckDatePickedListener(OnCheckDatePickedListener onCheckDatePickedListener) {
        this.onCheckDatePickedListener = onCheckDatePickedListener;
    }

    public void setWeekViewExtras(List<WeekViewExtra> weekViewExtraList) {
        if(PatchProxy.proxy(new Object[]{weekViewExtraList}, this, changeQuickRedirect, false, 1595, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Kept in the field so later calls to setRangePickerParams pass the same extras again, and
        // pushed to the calendar right away as well.
        this.weekViewExtraList = weekViewExtraList;
        datepickerview.setWeekViewExtras(weekViewExtraList);
    }


    /**
     * Each of the three steps returns early on its own when a date it needs is null.
     */
    private void setCheckInOutDate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1591, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setCheckInDate();
        setCheckOutDate();
        setTotalNight();
    }

    private void setCheckInDate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1599, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(this.checkInDate == null){
            return;
        }

        // The tag icon is hidden first and shown again only in the case for yesterday.
        String desc = CalendarUtils.formatMonthDayChinese(this.checkInDate);
        tv_date_picker_checkin_date.setText(desc);
        iv_date_picker_checkin_tag.setVisibility(GONE);

        //入住日期为昨天时，显示为今天凌晨
        if (CalendarUtils.compareDate(this.checkInDate, CalendarUtils.getLocalYesterday()) == 0) {
            Calendar today = (Calendar) this.checkInDate.clone();
            today.add(Calendar.DAY_OF_MONTH, 1);
            String todayDesc = CalendarUtils.formatMonthDayChinese(today);
            tv_date_picker_checkin_date.setText(todayDesc);
            tv_date_picker_checkin_weekday.setText("今天凌晨");
            iv_date_picker_checkin_tag.setVisibility(VISIBLE);
            return;
        }


        // Otherwise today and tomorrow get word labels and any other date gets its weekday name.
        if (CalendarUtils.compareDate(this.checkInDate, CalendarUtils.getNowCalendar()) == 0) {
            tv_date_picker_checkin_weekday.setText("今天");
            iv_date_picker_checkin_tag.setVisibility(GONE);
        }else if (CalendarUtils.compareDate(this.checkInDate, CalendarUtils.getTomorrowCalendar()) == 0) {
            tv_date_picker_checkin_weekday.setText("明天");
            iv_date_picker_checkin_tag.setVisibility(GONE);
        }else {
            String weekday = CalendarUtils.getWeekdayNameOf(this.checkInDate);
            tv_date_picker_checkin_weekday.setText(weekday);
            iv_date_picker_checkin_tag.setVisibility(GONE);
        }
    }

    private void setCheckOutDate() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1598, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(this.checkOutDate == null){
            return;
        }

        String desc = CalendarUtils.formatMonthDayChinese(this.checkOutDate);
        tv_date_picker_checkout_date.setText(desc);
        iv_date_picker_checkout_tag.setVisibility(GONE);

        //今天提示
        if (CalendarUtils.compareDate(this.checkOutDate, CalendarUtils.getNowCalendar()) == 0) {
            tv_date_picker_checkout_weekday.setText("今天中午");
            iv_date_picker_checkout_tag.setVisibility(VISIBLE);
        }else if (CalendarUtils.compareDate(this.checkOutDate, CalendarUtils.getTomorrowCalendar()) == 0) {
            tv_date_picker_checkout_weekday.setText("明天");
            iv_date_picker_checkout_tag.setVisibility(GONE);
        }else {
            String weekday = CalendarUtils.getWeekdayNameOf(this.checkOutDate);
            tv_date_picker_checkout_weekday.setText(weekday);
            iv_date_picker_checkout_tag.setVisibility(GONE);
        }
    }

    private void setTotalNight() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1600, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (tv_date_picker_total_night == null || this.checkInDate == null || this.checkOutDate == null) {
            return;
        }

        // Example: check-in on the 3rd and check-out on the 6th display "(共 3 晚)" if
        // getDayCountBetween counts 3 for them; the SpannableString carries no spans.
        int nightNum = CalendarUtils.getDayCountBetween(this.checkInDate, this.checkOutDate);
        final String daysTip = "(共 " + nightNum + " 晚)";
        SpannableString ss = new SpannableString(daysTip);
        tv_date_picker_total_night.setText(ss);
    }

    @Override
    public void onClick(View v) {
        // Every path leaves through onClickEventExit, including the early return when the proxy
        // handles the call, so each enter has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1601, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Only the root area closes the screen; the cast context is finished without handing back
        // a result.
        if(v.getId() == R.id.ll_date_picker_root){
            mContext.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
