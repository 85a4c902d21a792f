/*
 * Full-screen calendar overlay for an Activity that inflates a dimmed layout holding a
 * DatePickerRecyclerView2. setCalendarViewDelegate picks range or single-date mode from the
 * delegate's runtime type and forwards its bounds, selected dates and mark texts to the recycler.
 * Pick callbacks go to the delegate's listener when one is set; otherwise an accepted pick
 * finishes the host Activity after a one-second delay. In range mode the statutory holiday list is
 * fetched asynchronously and handed to the recycler when it arrives. Only the constructors taking
 * an AttributeSet inflate the layout; with the Context-only one the recycler stays null, so the
 * forwarding setters skip their work.
 */
package com.velralio.lib.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.te.proxy.R;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.ui.view.calendar.CalendarHttpUtil;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.DatePickerRecyclerView2;
import com.velralio.lib.ui.view.calendar.GetStatutoryHoliday;
import com.velralio.lib.ui.view.calendar.OnDatePickerListener;
import com.velralio.lib.ui.view.calendar.delegate.CalendarRangePickerDelegate;
import com.velralio.lib.ui.view.calendar.delegate.CalendarSinglePickerDelegate;
import com.velralio.lib.ui.view.calendar.delegate.CalendarViewDelegate;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TECalendarView extends LinearLayout {

	private DatePickerRecyclerView2 datepickerRecyclerView;
	/**
	 * Delay in milliseconds before dismissDelay finishes the host Activity.
	 */
	private final int finishTime = 1000;

	/**
	 * Its runtime type decides the picker mode; initView installs a range delegate as the default,
	 * and setCalendarViewDelegate may replace it.
	 */
	private CalendarViewDelegate mDelegate;

	/**
	 * The host is finished only when the context is an Activity, and any other context is ignored.
	 * The transition override comes after finish so the close uses the calendar exit animation
	 * with no enter animation.
	 */
	private static void activityFinish(Context context) {
		if (context != null && context instanceof Activity) {
			Activity cActivity = (Activity)context;
			cActivity.finish();
			cActivity.overridePendingTransition(0, R.anim.elong_calendar_exit_anim);

		}
	}

	public TECalendarView(Context context) {
		super(context);
	}

	public TECalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public TECalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(attrs);
	}

	/**
	 * 区间选择初始化
	 */
	private void initRangePickTypeData() {
		CalendarRangePickerDelegate mDelegate = (CalendarRangePickerDelegate)this.mDelegate;

		// Year, month and day are read in the date's current zone, then the zone is switched and
		// the same fields are written back, so the calendar day is kept. For example, 20:00 UTC on
		// 5 May is 04:00 on 6 May in GMT+08, and without the re-set the check-in would show 6 May.
		if (mDelegate.getBeijingTime()){
			int checkinYear = mDelegate.getCheckinDate().get(Calendar.YEAR);
			int checkinMonth = mDelegate.getCheckinDate().get(Calendar.MONTH);
			int checkinDay = mDelegate.getCheckinDate().get(Calendar.DAY_OF_MONTH);
			mDelegate.getCheckinDate().setTimeZone(TimeZone.getTimeZone("GMT+08"));//使用北京时区
			mDelegate.getCheckinDate().set(Calendar.YEAR,checkinYear);//北京时区年份
			mDelegate.getCheckinDate().set(Calendar.MONTH,checkinMonth);//北京时区月
			mDelegate.getCheckinDate().set(Calendar.DAY_OF_MONTH,checkinDay);//北京时区日

			int checkoutYear = mDelegate.getCheckoutDate().get(Calendar.YEAR);
			int checkoutMonth = mDelegate.getCheckoutDate().get(Calendar.MONTH);
			int checkoutDay = mDelegate.getCheckoutDate().get(Calendar.DAY_OF_MONTH);
			mDelegate.getCheckoutDate().setTimeZone(TimeZone.getTimeZone("GMT+08"));//使用北京时区
			mDelegate.getCheckoutDate().set(Calendar.YEAR,checkoutYear);//北京时区年份
			mDelegate.getCheckoutDate().set(Calendar.MONTH,checkoutMonth);//北京时区月
			mDelegate.getCheckoutDate().set(Calendar.DAY_OF_MONTH,checkoutDay);//北京时区日
		}

		// Clones are passed so that changes the recycler makes to these calendars do not reach the
		// delegate's own calendars.
		setRangePickerParams((Calendar) mDelegate.getAvailableStartCalendar().clone(),
				(Calendar) mDelegate.getAvailableEndCalendar().clone(),
				(Calendar) mDelegate.getCheckinDate().clone(),
				(Calendar) mDelegate.getCheckoutDate().clone(),
				mDelegate.getCheckinMarkText(),
				mDelegate.getCheckoutMarkText(),
				new OnDatePickerListener() {

					@Override
					public void onDatePicked(Calendar calendar) {
						// In range mode this callback prompts the user, through the toast, to pick
						// the check-out date next.
						ToastUtil.showTextWithContext(getContext(),"请选择离店日期");
						if (TECalendarView.this.mDelegate.getPickerListener() != null){
							TECalendarView.this.mDelegate.getPickerListener().onDatePicked(calendar);
						}else{
							// With no listener, the host activity stays open until the
							// checkout date is picked.
						}
					}

					@Override
					public boolean onDateRangePicked(Calendar start, Calendar end) {
						// True only when the range spans fewer days than getMaxDays; the listener
						// or delayed dismiss below runs only for an accepted range.
						boolean accepted = CalendarUtils.getDaysBetweenDates(start, end) < TECalendarView.this.mDelegate.getMaxDays();
						if (!accepted){
							return false;
						}
						if (TECalendarView.this.mDelegate.getPickerListener() != null){
							TECalendarView.this.mDelegate.getPickerListener().onDateRangePicked(start,end);
						}else{
							// Without a listener, the overlay closes itself one second after an
							// accepted range.
							dismissDelay();
						}
						return true;
					}
				},
				this.mDelegate.getHasMorningTimeFunc());
	}

	/**
	 * 单日期选择初始化
	 */
	private void initSinglePickTypeData() {
		CalendarSinglePickerDelegate mDelegate = (CalendarSinglePickerDelegate)this.mDelegate;

		// This is the same zone switch as in range mode: the checked date keeps its year, month
		// and day under GMT+08.
		if (mDelegate.getBeijingTime()){
			int checkedYear = mDelegate.getCheckedDate().get(Calendar.YEAR);
			int checkedMonth = mDelegate.getCheckedDate().get(Calendar.MONTH);
			int checkedDay = mDelegate.getCheckedDate().get(Calendar.DAY_OF_MONTH);
			mDelegate.getCheckedDate().setTimeZone(TimeZone.getTimeZone("GMT+08"));//使用北京时区
			mDelegate.getCheckedDate().set(Calendar.YEAR,checkedYear);//北京时区年份
			mDelegate.getCheckedDate().set(Calendar.MONTH,checkedMonth);//北京时区月
			mDelegate.getCheckedDate().set(Calendar.DAY_OF_MONTH,checkedDay);//北京时区日
		}

		Calendar startCalendar = (Calendar) mDelegate.getAvailableStartCalendar().clone();
		Calendar endCalendar = (Calendar) mDelegate.getAvailableEndCalendar().clone();
		Calendar checkedCalendar = (Calendar) mDelegate.getCheckedDate().clone();
		// Lunar display and the single mark text apply only in this mode, and onDateRangePicked
		// rejects every range by returning false.
		setSinglePickerParams(mDelegate.getShowLunar(),
				startCalendar,
				endCalendar,
				checkedCalendar,
				mDelegate.getCheckedDateMarkText(),
				new OnDatePickerListener() {

					@Override
					public void onDatePicked(Calendar calendar) {
						if (TECalendarView.this.mDelegate.getPickerListener() != null){
							TECalendarView.this.mDelegate.getPickerListener().onDatePicked(calendar);
						}else{
							dismissDelay();
						}
					}

					@Override
					public boolean onDateRangePicked(Calendar start, Calendar end) {
						return false;
					}
				},
				this.mDelegate.getHasMorningTimeFunc());
	}

	private void initView(AttributeSet attrs) {

		// Range picking is the default mode until setCalendarViewDelegate supplies another
		// delegate.
		mDelegate = new CalendarRangePickerDelegate();

		// Inflating with this view as root attaches the layout to it and returns this view itself,
		// so rootView is the calendar view.
		View rootView = LinearLayout.inflate(getContext(), R.layout.te_view_calendar, this);
		// Black at alpha 0x99 gives a backdrop about 60% opaque behind the calendar.
		setBackgroundColor(Color.parseColor("#99000000"));
		datepickerRecyclerView = (DatePickerRecyclerView2) rootView.findViewById(R.id.datepickerview_hotel_civil);

		// Taps that no child consumes, such as on the dimmed backdrop, close the host Activity at
		// once.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TECalendarView.activityFinish(getContext());
			}
		});
	}

	private void setRangePickerParams(Calendar startCalendar,
									 Calendar endCalendar,
									 Calendar checkinCalendar,
									 Calendar checkoutCalendar,
									 String checkinDateMarkText,
									 String checkoutDateMarkText,
									 OnDatePickerListener listener,
									 boolean hasMorning) {
		// The recycler is null when the Context-only constructor was used, and in that case the
		// parameters are dropped.
		if (null != datepickerRecyclerView) {
			datepickerRecyclerView.setRangePickerParams(startCalendar, endCalendar, checkinCalendar, checkoutCalendar, checkinDateMarkText, checkoutDateMarkText, listener, hasMorning);
		}
	}


	private void setSinglePickerParams(boolean showLunar,
									  Calendar startCalendar,
									  Calendar endCalendar,
									  Calendar checkoutCalendar,
									  String dateMarkText,
									  OnDatePickerListener listener,
									  boolean hasMorning) {
		if (null != datepickerRecyclerView) {
			datepickerRecyclerView.setSinglePickerParams(showLunar, startCalendar, endCalendar, checkoutCalendar, dateMarkText, listener, hasMorning);
		}
	}

	public void dismiss() {
		this.mDelegate.setBeijingTime(false); //重置北京时间标志位
		TECalendarView.activityFinish(getContext());
	}

	public void dismissDelay() {

		// The Handler binds to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the UI thread; dismiss then runs there after finishTime.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				dismiss();
			}
		}, finishTime);
	}

	private void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> list) {
		if (null != datepickerRecyclerView) {
			datepickerRecyclerView.setRestWorkDayList(list);
			// Invalidating after handing over the list makes the calendar redraw with the new
			// holiday data.
			invalidate();
		}
	}

	public void setCalendarViewDelegate(CalendarViewDelegate delegate){

		// A null delegate keeps the current one, so this call then re-runs initialisation with the
		// existing delegate.
		if (delegate != null){
			this.mDelegate = delegate;
		}

		// Any delegate that is not a range delegate is handled as a single-date delegate.
		if (this.mDelegate instanceof CalendarRangePickerDelegate){
			initRangePickTypeData();

			//获取节假日列表
			CalendarHttpUtil.getInstance().fetchHolidays(getContext(), new CalendarHttpUtil.ReponseCallBack() {

				@Override
				public void onSuccess(List list) {
					// The raw List from the callback is passed on without a type check.
					setRestWorkDayList(list);
				}

				// Errors are ignored, so the calendar simply shows no holiday data.
				@Override
				public void onError(String error) {
				}
			});
		}else{
			initSinglePickTypeData();
		}
	}
}
