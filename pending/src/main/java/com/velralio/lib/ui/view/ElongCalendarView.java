/*
 * Shows a full-screen hotel check-in and check-out date picker and closes the hosting Activity
 * when the user taps the backdrop or a finish method runs. The view shows the chosen dates,
 * weekday labels and night count above a DatePickerRecyclerView, with an optional bottom bar.
 * Callers set the page kind, time-zone flag and bottom-bar flag first, then call setData, either
 * directly or through getIntentHotelDatepickerParam. setData normalises the dates, configures the
 * recycler through initDate, fetches holidays and inflates the bottom bar. Picks come back through
 * the listener built in initDate, which forwards them to the external pickerListener and switches
 * the bottom bar between hint and confirm button.
 */
package com.velralio.lib.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.te.proxy.R;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.ui.view.calendar.CalendarHttpUtil;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.DatePickerRecyclerView;
import com.velralio.lib.ui.view.calendar.GetStatutoryHoliday;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.lib.ui.view.calendar.OnDatePickerListener;
import com.velralio.lib.ui.view.calendar.WeekHeaderView;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The hosting context must be an Activity, because activityFinish and the backdrop click cast
 * getContext() to Activity and finish it.
 */
public class ElongCalendarView extends LinearLayout {
    /**
     * Static redirect handed to every PatchProxy.proxy guard at the top of the methods; when a
     * guard reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message code that CountDownHandler acts on; finishAnim() sends it with a finishTime delay on
     * the internal hotel page.
     */
    private static final int finishSelf = 1001;
    /**
     * Number of months after startDate that the selectable range covers. It is static, so a value
     * set by getIntentHotelDatepickerParam applies to every instance.
     */
    public static int maxMonth = 12;
    private View.OnClickListener onClickListener;
    private AttributeSet attrs;
    private View view;
    /**
     * Values compared against fromWhichPage to choose between the internal and global layouts,
     * hints and date labels.
     */
    public static String internalHotelPage = "internalHotelPage";
    public static String globalHotelPage = "globalHotelPage";
    /**
     * Zone ID used by initDate when isBeiJingTime is set, so that the check dates are re-expressed
     * in GMT+08.
     */
    public static String BeijingTimeZoneStr = "GMT+08";
    private View bottomView;
    private TextView topHintTv;
    private TextView hotelTimezoneHint;
    private TextView checkinDateTv, checkinWeekdayTv, totalNightTv, checkoutDateTv, checkoutWeekdayTv;

    private LinearLayout hotel_date_picker_calendar;
    private TextView hotel_date_picker_checkout_picker_hint;
    private Button hotel_date_picker_sure;

    private ImageView checkinTagImg, checkoutTagImg;
    private ProgressBar mProgressBar;
    private DatePickerRecyclerView datepickerRecyclerView;
    private WeekHeaderView weekHeaderView;

    private OnDatePickerListener pickerListener;

    /**
     * Forwarded to the recycler as firstPickCheckoutDate.
     */
    private boolean pickerFromCheckout;
    /**
     * Exclusive upper bound on nights accepted in onDateRangePicked.
     */
    private int maxDays = 365;
    private String fromWhichPage;
    /**
     * Gates both the one-time inflation of the bottom bar in setData and every change in
     * setBottomViewStatus; the global page forces it to true.
     */
    private boolean isShowBottom = false;
    /**
     * Arguments to setBottomViewStatus: statusSure shows the confirm button, statusOut shows the
     * check-out hint, and statusIn hides both.
     */
    private final int statusIn = 1, statusOut = 2, statusSure = 3;
    /**
     * startDate is the first selectable day; checkinDate and checkoutDate drive the header, and
     * checkoutDate is null while only check-in has been picked.
     */
    private Calendar startDate, checkinDate, checkoutDate;
    private boolean isBeiJingTime = false;
    /**
     * Delay in milliseconds before CountDownHandler finishes the Activity.
     */
    private final int finishTime = 1000;
    private TimeZone timeZone;


    /**
     * 退出动画
     */
    private Animation topOut;

    /**
     * This constructor inflates nothing, so every child view field stays null; only the
     * attribute-set constructors build the layout.
     */
    public ElongCalendarView(Context context) {
        super(context);
    }

    public ElongCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ElongCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * 初始化视图
     */
    private void initView(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 6417, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        this.attrs = attrs;
        // Inflating with this view as root attaches view_calendar to it and returns the root, so
        // view.findViewById searches the inflated children.
        view = LinearLayout.inflate(getContext(), R.layout.view_calendar, this);
        // Semi-transparent black scrim (alpha 0x99) behind the calendar card.
        setBackgroundColor(Color.parseColor("#99000000"));
        topHintTv = (TextView) view.findViewById(R.id.topHintTv);
        hotelTimezoneHint = (TextView) view.findViewById(R.id.hotel_timezone_hint);
        checkinDateTv = (TextView) view.findViewById(R.id.hotel_date_picker_checkin_date);
        checkinWeekdayTv = (TextView) view.findViewById(R.id.hotel_date_picker_checkin_weekday);

        totalNightTv = (TextView) view.findViewById(R.id.hotel_date_picker_total_night);
        checkoutDateTv = (TextView) view.findViewById(R.id.hotel_date_picker_checkout_date);
        checkoutWeekdayTv = (TextView) view.findViewById(R.id.hotel_date_picker_checkout_weekday);

        hotel_date_picker_calendar = (LinearLayout) view.findViewById(R.id.hotel_date_picker_calendar);

        checkinTagImg = (ImageView) view.findViewById(R.id.hotel_date_picker_checkin_tag);
        checkoutTagImg = (ImageView) view.findViewById(R.id.hotel_date_picker_checkout_tag);
        weekHeaderView = (WeekHeaderView) view.findViewById(R.id.weekheadView);

        datepickerRecyclerView = (DatePickerRecyclerView) view.findViewById(R.id.datepickerview_hotel_civil);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_wheel_bar);

        // Reads the MyCalendarView attributes; recycle must follow so the TypedArray is returned
        // to the framework.
        TypedArray typedArray = getContext().obtainStyledAttributes(this.attrs, R.styleable.MyCalendarView);
        typedArray.getColor(R.styleable.MyCalendarView_calendar_color, Color.BLACK);
        typedArray.getColor(R.styleable.MyCalendarView_calendar_textsize, 23);
        typedArray.recycle();

        // The click listener sits on the root, so taps that no child consumes land here and close
        // the Activity.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6446, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                activityFinish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 获取IntentHotelDatepickerParams,不用就直接用setData
     */
    public void getIntentHotelDatepickerParam(Activity activity, String extra_indexfrom, boolean isShowBottomMenu, int maxMonths) {
        // Reads the picker state from the launching Activity's intent. When the boolean extra
        // named extra_indexfrom is true, the "HotelDatepickerParam" extra is a JSON string;
        // otherwise it is a Serializable extra. Any exception, or a missing parameter, closes the
        // Activity instead of showing the picker.
        if (PatchProxy.proxy(new Object[]{activity, extra_indexfrom, new Byte(isShowBottomMenu ? (byte) 1 : (byte) 0), new Integer(maxMonths)}, this, changeQuickRedirect, false, 6418, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isShowBottom = isShowBottomMenu;
        // Sets the static month span used by every later initDate.
        maxMonth = maxMonths;
        HotelDatepickerParam hParams = null;
        try {
            if (activity.getIntent().getBooleanExtra(extra_indexfrom, false)) {
                String jsonstr = activity.getIntent().getStringExtra("HotelDatepickerParam");
                if (!TextUtils.isEmpty(jsonstr)) {
                    // After the Gson parse, both dates are overwritten field by field from the raw
                    // checkOutDate and checkInDate JSON objects.
                    hParams = new Gson().fromJson(jsonstr, HotelDatepickerParam.class);

                    JSONObject jsonObject = JSON.parseObject(jsonstr);
                    JSONObject endData = jsonObject.getJSONObject("checkOutDate");
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is
                    // zero-based, so a JSON month of 4 means May.
                    hParams.checkOutDate.set(1, endData.getIntValue("year"));
                    hParams.checkOutDate.set(2, endData.getIntValue("month"));
                    hParams.checkOutDate.set(5, endData.getIntValue("dayOfMonth"));
                    JSONObject startData = jsonObject.getJSONObject("checkInDate");
                    hParams.checkInDate.set(1, startData.getIntValue("year"));
                    hParams.checkInDate.set(2, startData.getIntValue("month"));
                    hParams.checkInDate.set(5, startData.getIntValue("dayOfMonth"));

                }
            } else {
                hParams = (HotelDatepickerParam) activity.getIntent().getSerializableExtra("HotelDatepickerParam");
            }
        } catch (Exception e) {
            fromWhichPage = "";
            activityFinish();
            return;
        }
        // hParams stays null when the JSON extra is empty or the Serializable extra is absent.
        if (hParams == null) {
            activityFinish();
            return;
        }
        pickerFromCheckout = hParams.pickerFromCheckout;
        checkinDate = hParams.checkInDate;
        checkoutDate = hParams.checkOutDate;
        // Uses the three-argument setData, so startDate keeps any earlier value or defaults to
        // now.
        setData(pickerFromCheckout, checkinDate, checkoutDate);
    }

    /**
     * 用来给底部View显示
     */
    public void isShowBottomView(boolean isShow) {
        this.isShowBottom = isShow;
    }


    public void setPickerFromCheckout(boolean pickerFromCheckout) {
        this.pickerFromCheckout = pickerFromCheckout;
    }

    public void setPickerListener(OnDatePickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    /**
     * The confirm button exists only after setData has inflated the bottom bar with isShowBottom
     * true; calling this earlier only stores the listener and shows a toast.
     */
    public void setSureClick(View.OnClickListener onClick) {
        if (PatchProxy.proxy(new Object[]{onClick}, this, changeQuickRedirect, false, 6425, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.onClickListener = onClick;
        if (this.hotel_date_picker_sure != null) {
            this.hotel_date_picker_sure.setOnClickListener(onClick);
        } else {
            ToastUtil.showTextAtCenter(getContext(), "Button 为 null");
        }

    }

    /**
     * Replaces both header dates with the given range and redraws the check-in, check-out and
     * night labels.
     */
    public void onDateRangePicked(Calendar checkinCalendar, Calendar checkoutCalendar) {
        if (PatchProxy.proxy(new Object[]{checkinCalendar, checkoutCalendar}, this, changeQuickRedirect, false, 6429, new Class[]{Calendar.class, Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        this.checkinDate = checkinCalendar;
        this.checkoutDate = checkoutCalendar;
        updateViewInfo();
    }

    /**
     * Clearing checkoutDate makes the header show blank check-out labels and an empty night count
     * until a range is set.
     */
    public void onDatePicked(Calendar calendar) {
        if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 6430, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        this.checkinDate = calendar;
        this.checkoutDate = null;
        updateViewInfo();
    }

    /**
     * Does nothing unless isShowBottom is true and the bottom bar has been inflated. It first
     * makes both the hint and the button INVISIBLE, which keeps their layout space, and then
     * reveals the one that matches the status.
     */
    private void setBottomViewStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 6422, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isShowBottom && hotel_date_picker_checkout_picker_hint != null && hotel_date_picker_sure != null && bottomView != null && hotel_date_picker_sure != null) {
            bottomView.setVisibility(View.VISIBLE);
            hotel_date_picker_checkout_picker_hint.setVisibility(View.INVISIBLE);
            hotel_date_picker_sure.setVisibility(View.INVISIBLE);
            switch (status) {
                case statusSure:
                    hotel_date_picker_sure.setVisibility(View.VISIBLE);
                    break;
                case statusOut:
                    hotel_date_picker_checkout_picker_hint.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * On the global page the visible tag also gets the check_in_morning background; elsewhere it
     * keeps its layout drawable.
     */
    public void setCheckInTagVisibility(boolean visibilityAble) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibilityAble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6427, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visibilityAble) {
            checkinTagImg.setVisibility(View.VISIBLE);
            if (isGlobalHotel())
                checkinTagImg.setBackgroundResource(R.drawable.check_in_morning);
        } else {
            checkinTagImg.setVisibility(View.GONE);
        }
    }

    public void setCheckOutTagVisibility(boolean visibilityAble) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibilityAble ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6428, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visibilityAble) {
            checkoutTagImg.setVisibility(View.VISIBLE);
            if (isGlobalHotel())
                checkoutTagImg.setBackgroundResource(R.drawable.check_out_noon);
        } else {
            checkoutTagImg.setVisibility(View.GONE);
        }
    }

    /**
     * Call this before setData, because initDate reads isBeiJingTime while converting the check
     * dates.
     */
    public void setIsBeiJingTime(boolean isBeiJingTime, TimeZone mTimeZone) {
        this.isBeiJingTime = isBeiJingTime;
        this.timeZone = mTimeZone;
    }

    public void setProgressBarVisibility(int visibilityAble) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityAble)}, this, changeQuickRedirect, false, 6426, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mProgressBar.setVisibility(visibilityAble);
    }

    public void setRangePickerParams(boolean firstPickCheckoutDate, Calendar startDate, Calendar endDate,
                                     Calendar checkinCalendar, Calendar checkoutCalendar, String checkinMarkText,
                                     String checkOutMarkText, OnDatePickerListener pickerListener) {
        if (PatchProxy.proxy(new Object[]{new Byte(firstPickCheckoutDate ? (byte) 1 : (byte) 0), startDate, endDate, checkinCalendar, checkoutCalendar, checkinMarkText, checkOutMarkText, pickerListener}, this, changeQuickRedirect, false, 6424, new Class[]{Boolean.TYPE, Calendar.class, Calendar.class, Calendar.class, Calendar.class, String.class, String.class, OnDatePickerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes fromWhichPage along, so setFromWhichPage must run first for the recycler to see
        // the page kind.
        if (this.datepickerRecyclerView != null)
            this.datepickerRecyclerView.setRangePickerParams(firstPickCheckoutDate, fromWhichPage, startDate, endDate, checkinCalendar, checkoutCalendar, checkinMarkText, checkOutMarkText, pickerListener);
    }


    /**
     * Both check dates are required; a null startDate falls back to the current time. Then it
     * delegates to the three-argument setData.
     */
    public void setData(boolean pickerFromCheckout, Calendar startDate, Calendar checkinDate, Calendar checkoutDate) {
        if (PatchProxy.proxy(new Object[]{new Byte(pickerFromCheckout ? (byte) 1 : (byte) 0), startDate, checkinDate, checkoutDate}, this, changeQuickRedirect, false, 6421, new Class[]{Boolean.TYPE, Calendar.class, Calendar.class, Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkinDate == null || checkoutDate == null)
            return;
        this.pickerFromCheckout = pickerFromCheckout;
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        if (startDate != null)
            this.startDate = startDate;
        else
            this.startDate = CalendarUtils.getNowCalendar();
        setData(pickerFromCheckout, checkinDate, checkoutDate);
    }

    public void setData(boolean pickerFromCheckout, Calendar checkinDate, Calendar checkoutDate) {
        if (PatchProxy.proxy(new Object[]{new Byte(pickerFromCheckout ? (byte) 1 : (byte) 0), checkinDate, checkoutDate}, this, changeQuickRedirect, false, 6419, new Class[]{Boolean.TYPE, Calendar.class, Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        // When either date is null nothing is configured: no range, no holiday fetch and no bottom
        // bar.
        if (checkinDate == null || checkoutDate == null)
            return;

        if (startDate == null) {
            startDate = CalendarUtils.getNowCalendar();
        }
        //最早从今天凌晨6点开始
        if (CalendarUtils.isBeforeSixAmNow() && !globalHotelPage.equals(fromWhichPage))
            startDate.add(Calendar.HOUR_OF_DAY, -6);

        // A year of 1000 or less is treated as unset, and that date is replaced with the current
        // time.
        if (checkinDate.get(1) <= 1000)
            this.checkinDate = CalendarUtils.getNowCalendar();

        if (checkoutDate.get(1) <= 1000)
            this.checkoutDate = CalendarUtils.getNowCalendar();

        this.pickerFromCheckout = pickerFromCheckout;

        // initDate configures the recycler first; the holiday list arrives later through the
        // callback and is pushed in by setRestWorkDayList.
        initDate();
        CalendarHttpUtil.getInstance().fetchHolidays(getContext(), new CalendarHttpUtil.ReponseCallBack() {
            @Override
            public void onSuccess(List mStatutoryHolidays) {
                if (PatchProxy.proxy(new Object[]{mStatutoryHolidays}, this, changeQuickRedirect, false, 6447, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                setRestWorkDayList(mStatutoryHolidays);
            }

            // Errors are ignored, so the calendar simply renders without holiday marks.
            @Override
            public void onError(String errorString) {

            }

        });


        // A ViewStub can be inflated only once; a non-null bottomView marks it as done, so
        // repeated setData calls skip this block.
        if (isShowBottom && view != null && bottomView == null) {
            ViewStub hotel_date_picker_viewstub = (ViewStub) view.findViewById(R.id.calendar_viewstub);
            hotel_date_picker_viewstub.inflate();
            hotel_date_picker_checkout_picker_hint = (TextView) view.findViewById(R.id.hotel_date_picker_checkout_picker_hint);
            hotel_date_picker_sure = (Button) view.findViewById(R.id.hotel_date_picker_sure);
            bottomView = view.findViewById(R.id.bottom);
        }

        // The global page hides the top hint and shows the time-zone hint; the internal page
        // builds its hint text from the current time and check-in date.
        if (globalHotelPage.equals(fromWhichPage)) {
            topHintTv.setVisibility(View.GONE);
            hotelTimezoneHint.setVisibility(View.VISIBLE);
        } else if (internalHotelPage.equals(fromWhichPage)) {
            setTopHint();
        }
    }

    public void setMaxDays(int maxDate) {
        this.maxDays = maxDate;
    }

    /**
     * On the global page the time-zone hint gets 6dp padding above and below, because it may now
     * stand alone.
     */
    public void setTopHintVisiable(int visiable) {
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 6437, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        topHintTv.setVisibility(visiable);
        if (globalHotelPage.equals(fromWhichPage))
            hotelTimezoneHint.setPadding(0, DensityUtil.dipToPx(getContext(), 6), 0, DensityUtil.dipToPx(getContext(), 6));
    }

    /**
     * Forces the hint visible. On the global page it is centred and loses its icon, and the
     * paddings of 6/3dp and 3/6dp let the two stacked hints share a 9dp gap. The text is parsed as
     * HTML so that <br> breaks lines; an empty string keeps the previous text.
     */
    public void setTopHintStr(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6436, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (topHintTv != null) {
            topHintTv.setVisibility(View.VISIBLE);
            if (globalHotelPage.equals(fromWhichPage)) {
                topHintTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                topHintTv.setCompoundDrawables(null, null, null, null);
                topHintTv.setPadding(0, DensityUtil.dipToPx(getContext(), 6), 0, DensityUtil.dipToPx(getContext(), 3));
                hotelTimezoneHint.setPadding(0, DensityUtil.dipToPx(getContext(), 3), 0, DensityUtil.dipToPx(getContext(), 6));
            }
            if (!TextUtils.isEmpty(str))
                topHintTv.setText(Html.fromHtml(str));
        }
    }

    /**
     * Selecting the global page also turns the bottom bar on. The week header is redrawn, and
     * updateInternalView restyles the hint for the internal page. Call this before setData, which
     * reads fromWhichPage.
     */
    public void setFromWhichPage(String fromWhichPage) {
        if (PatchProxy.proxy(new Object[]{fromWhichPage}, this, changeQuickRedirect, false, 6439, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fromWhichPage = fromWhichPage;
        if (globalHotelPage.equals(fromWhichPage)) {
            isShowBottom = true;
        }

        if (weekHeaderView != null)
            weekHeaderView.invalidate();

        updateInternalView();
    }

    /**
     * Slides the view up from one full own height below its place to its place over 300 ms. The
     * animation is attached with setAnimation rather than startAnimation.
     */
    public void startAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //底部进场动画
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(300);
        setAnimation(anim);
    }

    /**
     * Clears the Beijing-time flag. On the internal page the Activity closes after finishTime
     * (1000 ms) through CountDownHandler; on other pages it closes at once. The handler is created
     * on the calling thread, which therefore needs a Looper.
     */
    public void finishAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isBeiJingTime = false;
        if (internalHotelPage.equals(fromWhichPage)) {
            new CountDownHandler(getContext()).sendEmptyMessageDelayed(finishSelf, finishTime);
        } else
            activityFinish();
    }

    /**
     * 播放退出动画，结束后关闭页面
     *
     * @param targetView 执行动画的View
     */
    public void finishAnim(final View targetView) {
        // Plays the exit animation on targetView, hides it with GONE, and finishes the Activity
        // behind targetView's context once the animation ends; that context must be an Activity.
        if (PatchProxy.proxy(new Object[]{targetView}, this, changeQuickRedirect, false, 6443, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        topOut = AnimationUtils.loadAnimation(getContext(), R.anim.elong_dialog_exit_anim);
        collapseListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6450, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                ((Activity) targetView.getContext()).finish();
            }
        };
        topOut.setAnimationListener(collapseListener);
        targetView.startAnimation(topOut);
        targetView.setVisibility(View.GONE);
    }

    private Animation.AnimationListener collapseListener;

    /**
     * When isBeiJingTime is set, each check date's year, month and day are read in its current
     * zone, the zone is switched to GMT+08, and the same fields are written back. The calendar
     * day, for example 5 June, therefore stays the same while the instant moves.
     */
    private void initDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6423, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        if (isBeiJingTime) {
            int checkinYear = checkinDate.get(1);
            int checkinMonth = checkinDate.get(2);
            int checkinDay = checkinDate.get(5);

            checkinDate.setTimeZone(TimeZone.getTimeZone(BeijingTimeZoneStr));
            checkinDate.set(1, checkinYear);
            checkinDate.set(2, checkinMonth);
            checkinDate.set(5, checkinDay);

            int checkoutYear = checkoutDate.get(1);
            int checkoutMonth = checkoutDate.get(2);
            int checkoutDay = checkoutDate.get(5);

            checkoutDate.setTimeZone(TimeZone.getTimeZone(BeijingTimeZoneStr));
            checkoutDate.set(1, checkoutYear);
            checkoutDate.set(2, checkoutMonth);
            checkoutDate.set(5, checkoutDay);

        }

        // The range ends maxMonth months after startDate and is snapped to that month's day count
        // from CalendarUtils.getDaysInMonth. For example, a start of 15 January with maxMonth 12
        // ends on the last day of January the next year.
        Calendar endDate = (Calendar) startDate.clone();
        endDate.add(Calendar.MONTH, maxMonth);
        int newDay = CalendarUtils.getDaysInMonth(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH));
        endDate.set(Calendar.DATE, newDay);

        // The recycler gets clones, so its edits never touch the header fields. Those fields
        // change only through setData or this view's public onDatePicked and onDateRangePicked.
        Calendar checkinCalendar = (Calendar) checkinDate.clone();
        Calendar checkoutCalendar = (Calendar) checkoutDate.clone();

        // The mark texts are the check-in and check-out labels drawn on the chosen days.
        setRangePickerParams(pickerFromCheckout, startDate, endDate, checkinCalendar,
                checkoutCalendar, "入住", "离店",
                new OnDatePickerListener() {

                    @Override
                    public void onDatePicked(Calendar calendar) {
                        if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 6448, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // After the first pick, the bottom bar shows the check-out hint when it is
                        // enabled; otherwise a toast asks the user to choose a check-out date.
                        if (isShowBottom)
                            setBottomViewStatus(statusOut);
                        else
                            ToastUtil.showTextWithContext(getContext(), "请选择离店日期");

                        //通知外部监听
                        if (pickerListener != null)
                            pickerListener.onDatePicked(calendar);

                        // The hint is rebuilt from the current checkinDate field, which this
                        // callback does not itself update.
                        if (internalHotelPage.equals(fromWhichPage))
                            setTopHint();
                    }

                    @Override
                    public boolean onDateRangePicked(Calendar checkinCalendar, Calendar checkoutCalendar) {

                        PatchProxyResult result = PatchProxy.proxy(new Object[]{checkinCalendar, checkoutCalendar}, this, changeQuickRedirect, false, 6449, new Class[]{Calendar.class, Calendar.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        // The boolean returned here goes back to DatePickerRecyclerView.
                        int days = CalendarUtils.getDaysBetweenDates(checkinCalendar, checkoutCalendar);
                        // A stay of maxDays or more is refused before the listener and bottom
                        // status are updated. With the default of 365, 364 nights pass and 365 do not.
                        if (days >= maxDays) {
                            return false;
                        }

                        if (pickerListener != null) {
                            pickerListener.onDateRangePicked(checkinCalendar,
                                    checkoutCalendar);
                        }

                        // On the global page the bottom bar is forced on, so the confirm button
                        // below can appear even if the flag was cleared.
                        if (globalHotelPage.equals(fromWhichPage))
                            isShowBottom = true;

                        setBottomViewStatus(statusSure);
                        return true;
                    }
                });

        updateViewInfo();
    }

    /**
     * Needs an Activity context. Finishing with enter animation 0 and elong_dialog_exit_anim as
     * the exit animation plays the same exit as the dialog style.
     */
    private void activityFinish(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((Activity) getContext()).finish();
        ((Activity) getContext()).overridePendingTransition(0, R.anim.elong_dialog_exit_anim);
    }

    /**
     * 更新顶部时间提示
     */
    private void setTopHint() {
        // Before 6 am there are three cases: a check-in of tomorrow prompts the user to pick the
        // early-morning option, a check-in of today notes the usual 14:00 check-in time, and any
        // other check-in repeats the early-morning advice. After 6 am only the Beijing-time note
        // is shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CalendarUtils.isBeforeSixAmNow()) {
            if (this.checkinDate != null && CalendarUtils.isTomorrowDate(this.checkinDate))
                setTopHintStr("当前已过0点，如需凌晨6点前入住，请选择“今天凌晨”入住<br>入住离店时间均为北京时间");
            else if (this.checkinDate != null && CalendarUtils.isCheckInToday(CalendarUtils.getAdjustedCalendar(true), this.checkinDate))
                setTopHintStr("酒店一般14点后办理入住，如需提前入住，请提前和酒店联系<br>入住离店时间均为北京时间");
            else
                setTopHintStr("入住离店时间为北京时间,今天凌晨6点前入住，入住日请选择“今天凌晨”");
        } else
            setTopHintStr("入住离店时间为北京时间");
    }

    /**
     * 国内酒店页的样式更新
     */
    private void updateInternalView() {
        // Applies the internal page style: rounded backgrounds, 12sp text in 0xffbc9668 and a
        // leading icon. setCompoundDrawables draws nothing without bounds, so the icon's bounds
        // are set to its intrinsic size first.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (internalHotelPage.equals(fromWhichPage)) {
            topHintTv.setBackgroundResource(R.drawable.tophint_bg_12_radius);
            topHintTv.setTextColor(0xffbc9668);
            topHintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            hotel_date_picker_calendar.setBackgroundResource(R.drawable.bg_12_radius);

            Drawable drawable = this.getResources().getDrawable(R.drawable.ih_hotel_fillin_half_tip_new);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            topHintTv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Refreshes the check-in labels, then the check-out labels, then the night count, all from the
     * current fields.
     */
    private void updateViewInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupCheckinDate();
        setupCheckoutDate();
        setupTotalNight();
    }

    private void setupCheckinDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly when the layout was never inflated, as with the one-argument
        // constructor.
        if (checkinTagImg == null || checkinWeekdayTv == null)
            return;
        String checkinDateStr = formatCalendar(checkinDate);

        checkinDateTv.setText(checkinDateStr);
        // The reference "now" comes from CalendarUtils.getTimeZoneCalendar, chosen by the
        // Beijing-time flag.
        Calendar calendar = CalendarUtils.getTimeZoneCalendar(isBeiJingTime);

        if (!isGlobalHotel()) {
            // When check-in falls before the reference day (the early-morning case), the label
            // shows the next date with an early-morning tag. For example, a check-in of 10 May
            // reads "5月11日".
            if (CalendarUtils.isStartBeforeToday(calendar, checkinDate)) {
                Calendar clone = (Calendar) checkinDate.clone();
                clone.add(Calendar.DAY_OF_MONTH, 1);
                checkinDateStr = formatCalendar(clone);
                checkinDateTv.setText(checkinDateStr);
                checkinWeekdayTv.setText("今天凌晨");
                checkinTagImg.setVisibility(View.VISIBLE);
            } else if (CalendarUtils.isSameDay(calendar, checkinDate)) {
                checkinWeekdayTv.setText("今天");
            } else {
                // Moves the reference calendar forward one day so the same isSameDay test can
                // detect tomorrow.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (CalendarUtils.isSameDay(calendar, checkinDate))
                    checkinWeekdayTv.setText("明天");
                else {
                    String weekdayShortName = CalendarUtils.getWeekdayShortName(checkinDate);
                    checkinWeekdayTv.setText(weekdayShortName);
                }
            }
        } else {
            String weekdayShortName = CalendarUtils.getWeekdayShortName(checkinDate);
            checkinWeekdayTv.setText(weekdayShortName);

            // On the global page, the calendar card's top margin is 80dp when startDate is before
            // six and equals the check-in day, and 62dp otherwise.
            if (CalendarUtils.isBeforeSix(startDate) && CalendarUtils.isSameDay(checkinDate, startDate)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotel_date_picker_calendar.getLayoutParams();
                params.setMargins(0, DensityUtil.dipToPx(getContext(), 80), 0, 0);
                hotel_date_picker_calendar.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotel_date_picker_calendar.getLayoutParams();
                params.setMargins(0, DensityUtil.dipToPx(getContext(), 62), 0, 0);
                hotel_date_picker_calendar.setLayoutParams(params);
            }

        }
    }

    /**
     * 设置离店信息
     */
    private void setupCheckoutDate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkoutTagImg == null || checkoutDateTv == null)
            return;
        // The check-out tag starts hidden and is shown only for the early-morning case on
        // non-global pages.
        checkoutTagImg.setVisibility(View.GONE);

        // Non-global pages ask CalendarUtils.getAdjustedCalendar for the adjusted reference day;
        // the global page passes false.
        Calendar calendar = CalendarUtils.getAdjustedCalendar(!globalHotelPage.equals(fromWhichPage));

        if (CalendarUtils.isStartBeforeToday(calendar, checkinDate) && !isGlobalHotel()) {
            checkoutTagImg.setVisibility(View.VISIBLE);
        }

        // When only check-in has been chosen, both check-out labels are blanked and the method
        // stops here.
        if (checkoutDate == null) {
            checkoutDateTv.setText("");
            checkoutWeekdayTv.setText("");
            return;
        }
        String checkoutDateStr = formatCalendar(checkoutDate);
        checkoutDateTv.setText(checkoutDateStr);
        if (!isGlobalHotel()) {
            // An early-morning check-in with a one-night stay labels check-out as noon today.
            if (CalendarUtils.isStartBeforeToday(calendar, checkinDate)
                    && CalendarUtils.getDaysBetweenDates(checkinDate, checkoutDate) == 1) {
                checkoutWeekdayTv.setText("今天中午");
            } else if (CalendarUtils.isSameDay(calendar, checkoutDate)) {
                checkoutWeekdayTv.setText("今天");
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (CalendarUtils.isSameDay(calendar, checkoutDate))
                    checkoutWeekdayTv.setText("明天");
                else {
                    String weekdayShortName = CalendarUtils.getWeekdayShortName(checkoutDate);
                    checkoutWeekdayTv.setText(weekdayShortName);
                }
            }
        } else {
            String weekdayShortName = CalendarUtils.getWeekdayShortName(checkoutDate);
            checkoutWeekdayTv.setText(weekdayShortName);
        }

    }

    /**
     * 格式化日期
     */
    private String formatCalendar(Calendar calendar) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 6435, new Class[]{Calendar.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // MONTH is zero-based and the + operators run left to right, so 1 is added to the month
        // before any text is joined. Month 0, day 9 gives "1月9日".
        String checkinDateStr = calendar.get(Calendar.MONTH) + 1
                + "月"
                + calendar.get(Calendar.DAY_OF_MONTH)
                + "日";
        return checkinDateStr;
    }

    /**
     * 设置入住-离店总天数显示
     */
    private void setupTotalNight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (totalNightTv == null)
            return;
        // Without both dates the night count is blank.
        if (checkinDate == null || checkoutDate == null) {
            totalNightTv.setText("");
            return;
        }
        if (checkinDate == null && checkoutDate == null && bottomView != null) {
            bottomView.setVisibility(View.GONE);
        }
        int days = CalendarUtils.getDaysBetweenDates(checkinDate,
                checkoutDate);

        SpannableString ss;
        // Non-global pages read "(共 3 晚)". The global page drops the parentheses and sets the
        // digits at 17dip.
        if (!globalHotelPage.equals(fromWhichPage))
            ss = new SpannableString("(共 " + days + " 晚)");
        else {
            ss = new SpannableString("共 " + days + " 晚");
            // The span starts after "共 " at index 2 and covers the digits. For 12 nights it runs
            // from 2 to 4 and covers "12".
            ss.setSpan(new AbsoluteSizeSpan(17, true), 2, ("" + days).length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体大小，true表示单位为dip
        }
        totalNightTv.setText(ss);
    }

    private boolean isGlobalHotel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6444, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return globalHotelPage.equals(fromWhichPage);
    }

    /**
     * Sets the rest work day list.
     *
     * @param restWorkDayList the new rest work day list
     */
    private void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {
        // Hands the holiday and work-day list to the recycler and invalidates this view so that
        // the marks get drawn.
        if (PatchProxy.proxy(new Object[]{restWorkDayList}, this, changeQuickRedirect, false, 6438, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (datepickerRecyclerView != null) {
            datepickerRecyclerView.setRestWorkDayList(restWorkDayList);
            invalidate();
        }
    }

    /**
     * A static nested class that holds the context only through a WeakReference, so a pending
     * delayed message does not keep the Activity alive.
     */
    public static class CountDownHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final WeakReference<Context> contextRef;

        public CountDownHandler(Context activity) {
            this.contextRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6451, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Acts only on finishSelf, and only while the context is still referenced and is an
            // Activity; otherwise the message is dropped.
            if (msg.what == finishSelf && contextRef.get() != null && contextRef.get() instanceof Activity) {
                ((Activity) contextRef.get()).finish();
                ((Activity) contextRef.get()).overridePendingTransition(0, R.anim.elong_dialog_exit_anim);
            }
        }
    }
}
