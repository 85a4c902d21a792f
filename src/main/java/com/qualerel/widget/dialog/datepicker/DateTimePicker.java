/*
 * Builds a date-and-time picker from three NumberPicker wheels: a date wheel of seven days centred
 * on the selected day, an hour wheel and a minute wheel. The selected day lives in mDate, while
 * the hour and minute wheels write mHour and mMinute rather than mDate's own time fields. Each
 * wheel listener updates that state, carries wraps across hour and day boundaries, and then
 * reports year, month, day, mHour and mMinute to the optional OnDateTimeChangedListener. One
 * constructor snaps the selection and the limits to a configurable step; the other uses fixed
 * 10-minute steps or a frozen "00" minute. After every date change the date wheel is relabelled
 * and re-selected at its middle index.
 */
package com.qualerel.widget.dialog.datepicker;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

import com.qualerel.utils.date.DateGetter;
import com.qualerel.widget.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器控件
 */
public class DateTimePicker extends FrameLayout {
	
	/**
	 * A bound given as separate fields with public, mutable values; the interval constructor
	 * rounds its minute and hour in place.
	 */
	public static class DateTimeLimit{
		/**用法例：new DateTimeLimit(1970, 1, 1, 0, 0)*/
		public DateTimeLimit(int year,int month,int dayOfMonth,int hour,int minute){
			this.year = year;
			// Stored zero-based for Calendar, so month 1 becomes 0; toString adds the 1 back.
			this.month = month-1;
			this.dayOfMonth=dayOfMonth;
			this.hour=hour;
			this.minute = minute;
		}
		public Integer year,month,dayOfMonth,hour,minute;
        /**
         * <p>转换为一个标准日期Calendar对象</p>
         * @return java.util.Calendar
         **/
		public Calendar toCalendar(){
			// Calendar.set here overwrites year to minute only, so seconds and milliseconds keep
			// whatever the supplied calendar held.
			Calendar calendar = DateGetter.getInstance().getCalendar();
			calendar.set(year, month, dayOfMonth, hour, minute);
			return calendar;
		}
        /**
         * <p>转换为一个标准日期字符串</p>
         * @return java.lang.String
         **/
		@Override
		public String toString() {
			// No zero padding, e.g. new DateTimeLimit(1970, 1, 1, 0, 0) prints "1970-1-1 0:0".
			return year+"-"+(month+1)+"-"+dayOfMonth+" "+hour+":"+minute;
		}
	}

    public static final int DEFAULT_START_YEAR = 1900;
    public static final int DEFAULT_END_YEAR = 2100;
    /**
     * Set only by the boolean constructor; when true the minute wheel offers just "00".
     */
    private boolean mFreezeMinute = false;

    private OnDateTimeChangedListener mOnDateTimeChangedListener;

    private final NumberPicker mDateSpinner;
    private final NumberPicker mHourSpinner;
    private final NumberPicker mMinuteSpinner;
    /**
     * The seven date-wheel labels, refilled by updateDateControl; index 3 is always mDate's day.
     */
    private String[] mDateDisplayValues = new String[7];
    /**
     * mToday is read once at construction and drives the 今天/明天/后天 labels; it is not refreshed
     * later.
     */
    private Calendar mDate, mToday;
    /**
     * Defaults of 10 minutes and 1 hour; only the interval constructor changes them, so the
     * boolean constructor's getTenBasedMinute divides by 10.
     */
    private int minInterval = 10;
    private int hourInterval = 1;
    /**
     * The hour and minute wheels update these two fields, not mDate's time fields; both are
     * reported to the listener and copied by initDate.
     */
    private int mMinute;
    private int mHour;

    /**
     * 获取默认最小日期
     **/
    public static Date getDefaultMinDate() {
        Calendar defaultStartDate = DateGetter.getInstance().getCalendar();
        // On a lenient calendar, day 0 of February resolves to 31 January 1900; the time of day is
        // left as the supplied calendar had it.
        defaultStartDate.set(DEFAULT_START_YEAR, Calendar.FEBRUARY, 0);
        return defaultStartDate.getTime();
    }

    /**
     * 获取默认最大日期
     **/
    public static Date getDefaultMaxDate() {
        Calendar defaultEndDate = DateGetter.getInstance().getCalendar();
        defaultEndDate.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31);
        return defaultEndDate.getTime();
    }

    public DateTimePicker(Context context) {
        // Null limits are passed, which works because the boolean constructor never reads
        // startLimit or endLimit.
        this(context, DateGetter.getInstance().getCalendar(), null , null,false);
    }

    /**
     * @param timeInterval 时间间隔，以分钟为单位；不超过60时为分钟间隔（取能整除60的值），超过60时按整小时间隔处理（取能整除24的值）
     */
    public DateTimePicker(Context context, Calendar selectedDate, DateTimeLimit startLimit, DateTimeLimit endLimit, int timeInterval) {
        super(context);
        //如果时间间隔大于60，则分成整小时间隔和小时内间隔两部分
        mToday = DateGetter.getInstance().getCalendar();

        // startLimit must be non-null here. An earlier selection is replaced by a new Calendar at
        // the start instant; otherwise the caller's Calendar is kept and changed in place.
        if (selectedDate.getTimeInMillis() < startLimit.toCalendar().getTimeInMillis()) {
            mDate = Calendar.getInstance();
            mDate.setTimeInMillis(startLimit.toCalendar().getTimeInMillis());
        } else {
            mDate = selectedDate;
        }

        mMinute = mDate.get(Calendar.MINUTE);
        // A value of zero or less keeps the defaults. Above 60 the minute step becomes 60 (a lone
        // "00") and the hour step is lowered to a divisor of 24, e.g. 300 → 5 → 4. Otherwise the
        // minute step is lowered to a divisor of 60, e.g. 25 → 20.
        if(timeInterval>0){
	        if (timeInterval > 60) {
	            minInterval = 60;
	            hourInterval = timeInterval / 60;
	            while(24%hourInterval != 0){
	            	hourInterval--;
	            }
	        } else {
	            minInterval = timeInterval;
	            while(60%minInterval != 0){
	            	minInterval--;
	            }
	        }
        }
        //如果分钟精度小于所需精度，则转为可整除的值
        if(mMinute%minInterval!=0){
        	int value = mMinute/minInterval+1;
        	mDate.set(Calendar.MINUTE, mMinute = value*minInterval%60);
        	if(mMinute==0){
        		mDate.add(Calendar.HOUR_OF_DAY, 1);
        	}
        }
        //如果小时精度小于所需精度，则转为可整除的值
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        // Same rounding for hours, e.g. hour 13 with step 4 → 16; hour 22 gives 24 % 24 = 0, so
        // the day is advanced.
        if(mHour%hourInterval!=0){
        	int value = mHour/hourInterval+1;
        	mDate.set(Calendar.HOUR_OF_DAY, mHour = value*hourInterval%24);
        	if(mHour==0){
        		mDate.add(Calendar.DAY_OF_MONTH, 1);
        	}
        }

        //如果起始时间或者结束时间达不到精度要求，则起始时间向上取整，结束时间向下取整
        int shift = 0;
        if (startLimit.minute % minInterval != 0) {
            int minutes = startLimit.minute;
            startLimit.minute = (minutes / minInterval + 1) * minInterval;
            shift = startLimit.minute / 60;
            startLimit.minute = startLimit.minute % 60;
        }
        if (startLimit.hour % hourInterval != 0) {
            int hours = startLimit.hour;
            startLimit.hour = (hours / hourInterval + 1) * hourInterval;
        }else{
        	startLimit.hour+=shift;//加上分钟的进位
        }
        // Ends round down instead, e.g. minute 50 → 45 with step 15, and hour 13 → 12 with step 4.
        if (endLimit.minute % minInterval != 0) {
            int minutes = endLimit.minute;
            endLimit.minute = (minutes / minInterval) * minInterval;
        }
        if (endLimit.hour % hourInterval != 0) {
            int hours = endLimit.hour;
            endLimit.hour = (hours / hourInterval) * hourInterval;
        }

       
       
		//inflate layout xml
        inflate(context, R.layout.tcw__date_time_picker, this);

        //init spinners
        mDateSpinner = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_date);
        // Blocking descendant focus keeps the wheel's inner text field from taking input, so
        // values change only by scrolling.
        mDateSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mDateSpinner.setMinValue(0);
        mDateSpinner.setMaxValue(6);
        updateDateControl();
        // Because the wheel is recentred on index 3 after every change, newVal - oldVal is the day
        // offset; e.g. a move from 3 to 4 adds one day.
        mDateSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                updateDateControl();
                onDateTimeChanged();
            }
        });

        mHourSpinner = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_hour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // E.g. step 4 gives indices 0..5 labelled 00, 04, 08, 12, 16, 20.
        int hourMaxValue = 24/hourInterval-1;
        mHourSpinner.setMaxValue(hourMaxValue);
        mHourSpinner.setMinValue(0);
        // mHour is already a multiple of the step, so this division is exact.
        mHourSpinner.setValue(mHour/hourInterval);
        List<String> hourDisplayedValues = new ArrayList<String>();
        for(int i=0;i<=hourMaxValue;i++){
        	hourDisplayedValues.add(String.format("%1$02d", i*hourInterval));
        }
        mHourSpinner.setDisplayedValues(hourDisplayedValues.toArray(new String[hourDisplayedValues.size()]));
        mHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mHour = mHourSpinner.getValue()*hourInterval;
                // A move from the last index to 0 counts as passing midnight. The oldVal != 1
                // guard means a two-entry wheel (step 12, max 1) never changes the day.
                if (oldVal == mHourSpinner.getMaxValue() && newVal == 0&&oldVal!=1) {
                    mDate.add(Calendar.DAY_OF_MONTH, 1);
                    updateDateControl();
                } else if (newVal == mHourSpinner.getMaxValue() && oldVal == 0&&newVal!=1) {
                    mDate.add(Calendar.DAY_OF_MONTH, -1);
                    updateDateControl();
                }

                onDateTimeChanged();
            }
        });
        
        mMinuteSpinner = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_minute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // E.g. step 15 gives indices 0..3 labelled 00, 15, 30, 45; step 60 gives only "00".
        int minMaxValue =60/minInterval-1;
        mMinuteSpinner.setMaxValue(minMaxValue);
        mMinuteSpinner.setMinValue(0);
        List<String> minDisplayedValues = new ArrayList<String>();
        for(int i=0;i<=minMaxValue;i++){
        	minDisplayedValues.add(String.format("%1$02d", i*minInterval));
        }
        mMinuteSpinner.setDisplayedValues(minDisplayedValues.toArray(new String[minDisplayedValues.size()]));
        mMinuteSpinner.setValue(mMinute/minInterval);
        mMinuteSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mMinute = mMinuteSpinner.getValue()*minInterval;

                // A wrap on the minute wheel carries one hour step. NumberPicker.setValue does not
                // call the hour listener, so the day changes only through wrapHourIntoDay here.
                if (oldVal == mMinuteSpinner.getMaxValue() && newVal == 0&&oldVal!=1) {
                    mHour += hourInterval;
                    wrapHourIntoDay();
                    mHourSpinner.setValue(mHour/hourInterval);
                } else if (oldVal == 0 && newVal == mMinuteSpinner.getMaxValue()&&newVal!=1) {
                    mHour -= hourInterval;
                    wrapHourIntoDay();
                    mHourSpinner.setValue(mHour/hourInterval);
                }
                onDateTimeChanged();
            }
        });
    }


    public DateTimePicker(Context context, Calendar selectedDate, DateTimeLimit startLimit, DateTimeLimit endLimit, boolean freezeMinute) {
        super(context);
        mFreezeMinute = freezeMinute;
        // The caller's Calendar is used and changed directly, and no limits are applied.
        mDate = selectedDate;
        mMinute = mDate.get(Calendar.MINUTE);
        
        if(mMinute % 10 != 0){
        	mMinute = (getTenBasedMinute(mMinute) + 1)*10;
        	mDate.set(Calendar.MINUTE, mMinute);
        }
    	mToday = DateGetter.getInstance().getCalendar();
    	
    	mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE); 
        
        //inflate layout xml
        inflate(context, R.layout.tcw__date_time_picker, this);

        //init spinners
        mDateSpinner = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_date);
        mDateSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mDateSpinner.setMinValue(0);
        mDateSpinner.setMaxValue(6);
        updateDateControl();
        mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);

        mHourSpinner = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_hour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Twenty-four entries whose index is the hour itself.
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);
        
        mMinuteSpinner = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_minute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        
        if (mFreezeMinute) {
            mMinute = 0;
            mDate.set(Calendar.MINUTE, 0);
            mMinuteSpinner.setMaxValue(0);
            mMinuteSpinner.setMinValue(0);
            mMinuteSpinner.setDisplayedValues(new String[]{"00"});
            mMinuteSpinner.setValue(0);
        } else {
            // Indices 0..5 map to the labels 00 through 50.
            mMinuteSpinner.setMaxValue(5);
            mMinuteSpinner.setMinValue(0);
            mMinuteSpinner.setDisplayedValues(new String[]{"00", "10", "20", "30", "40", "50", "60"});
            // E.g. minute 30 → index 3.
            mMinuteSpinner.setValue(getTenBasedMinute(mMinute));
        }        
        mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
    }
    
    /**
     * Returns the step index, e.g. 47 / 10 = 4; a minute that is not a step multiple is truncated.
     */
    private int getTenBasedMinute(int minute){
        return minute/minInterval;
    }

    /**
     * Compares only year, month and day, so the time of day is ignored.
     */
    private boolean isToday(Calendar cal){
    	return mToday.get(Calendar.YEAR)==cal.get(Calendar.YEAR)
    			&&mToday.get(Calendar.MONTH)==cal.get(Calendar.MONTH)
    			&&mToday.get(Calendar.DATE)==cal.get(Calendar.DATE);
    }
    
    private boolean isTomorrow(Calendar cal){
    	Calendar tomorrow = DateGetter.getInstance().getCalendar();
		// Steps a copy back one day; a match with mToday means cal is tomorrow, and Calendar.add
		// handles month and year ends.
		tomorrow.setTimeInMillis(cal.getTimeInMillis());
		tomorrow.add(Calendar.DATE, -1);
		return mToday.get(Calendar.YEAR)==tomorrow.get(Calendar.YEAR)
				&&mToday.get(Calendar.MONTH)==tomorrow.get(Calendar.MONTH)
				&&mToday.get(Calendar.DATE)==tomorrow.get(Calendar.DATE);
    }
    
    private boolean isDayAfterTomorrow(Calendar cal){
    	Calendar dayAfterTomorrow = DateGetter.getInstance().getCalendar();
    	dayAfterTomorrow.setTimeInMillis(cal.getTimeInMillis());
    	// Same check two days back, for the day after tomorrow.
    	dayAfterTomorrow.add(Calendar.DATE, -2);
		return mToday.get(Calendar.YEAR)==dayAfterTomorrow.get(Calendar.YEAR)
				&&mToday.get(Calendar.MONTH)==dayAfterTomorrow.get(Calendar.MONTH)
				&&mToday.get(Calendar.DATE)==dayAfterTomorrow.get(Calendar.DATE);
    }
    
    private void onDateTimeChanged(){
        if (mOnDateTimeChangedListener != null) {
            // The month is Calendar's zero-based value, while hour and minute come from the fields
            // rather than mDate.
            mOnDateTimeChangedListener.onDateTimeChanged(this,mDate.get(Calendar.YEAR),mDate.get(Calendar.MONTH),mDate.get(Calendar.DAY_OF_MONTH),mHour,mMinute);
        }
    }

    private void updateDateControl() {
		Calendar cal = DateGetter.getInstance().getCalendar();
		cal.setTimeInMillis(mDate.getTimeInMillis());
		// Starting at -4 and adding 1 before each label covers mDate-3 through mDate+3, so index 3
		// is mDate.
		cal.add(Calendar.DAY_OF_YEAR, -4);
        mDateSpinner.setDisplayedValues(null);
        for (int i = 0; i < 7; ++i) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            if(isToday(cal)){
            	mDateDisplayValues[i] = DateFormat.format("MM月dd日", cal)+" 今天";
            }else if(isTomorrow(cal)){
            	mDateDisplayValues[i] = DateFormat.format("MM月dd日", cal)+" 明天";
            }else if(isDayAfterTomorrow(cal)){
            	mDateDisplayValues[i] = DateFormat.format("MM月dd日", cal)+" 后天";
            }else{
            	// The 星期 to 周 replacement only changes weekday names that contain 星期.
            	mDateDisplayValues[i] = DateFormat.format("MM月dd日 EEEE", cal).toString().replace("星期", "周");
            }
        }
        mDateSpinner.setDisplayedValues(mDateDisplayValues);
        // Recentring makes the next newVal - oldVal equal the day offset.
        mDateSpinner.setValue(3);
        mDateSpinner.invalidate();
    }


    public void initDate(Calendar calendar){
    	// Takes the date from mDate and the time from mHour and mMinute, zeroes seconds, and
    	// leaves milliseconds as they were.
    	calendar.set(Calendar.YEAR, mDate.get(Calendar.YEAR));//年月日参考当前设置
    	calendar.set(Calendar.MONTH, mDate.get(Calendar.MONTH));
    	calendar.set(Calendar.DAY_OF_MONTH, mDate.get(Calendar.DAY_OF_MONTH));
    	calendar.set(Calendar.HOUR_OF_DAY, mHour);//时分秒用建议设置
        calendar.set(Calendar.MINUTE, mMinute);
        calendar.set(Calendar.SECOND, 0);
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback){
        mOnDateTimeChangedListener = callback;
    }

    public void updateDatetime(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        // monthOfYear is zero-based as it goes straight to Calendar.set. setValue does not fire
        // the wheel listeners, so no change callback follows.
        mDate.set(year, monthOfYear, dayOfMonth, hourOfDay, minute,0);
    	mHour=hourOfDay;
    	mMinute = minute;
        updateDateControl();
        updateHourSpinner();
        updateMinuteSpinner();
    }
    
    public void updateHourSpinner() {
        mHourSpinner.setValue(mHour/hourInterval);
    }
    
    public void updateMinuteSpinner() {
        // A minute that is not a step multiple shows the lower step, e.g. 47 shows 40 while
        // mMinute stays 47.
        mMinuteSpinner.setValue(getTenBasedMinute(mMinute));
    }
    
    public interface OnDateTimeChangedListener{
        /**
         * monthOfYear is zero-based, as taken from Calendar.MONTH.
         */
        void onDateTimeChanged(DateTimePicker view,int year,int monthOfYear,int dayOfMonth,int hourOfDay,int minuteOfHour);
    }
   

    private OnValueChangeListener mOnDateChangedListener = new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same day-offset rule as the date listener in the interval constructor.
                mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                updateDateControl();
                onDateTimeChanged();
            }
        };

    // An hour carried past midnight by a minute spinner turns the date by a day.
    private void wrapHourIntoDay() {
        // Handles a single carry, e.g. 23 + 1 = 24 becomes 0 on the next day, and 0 - 1 = -1
        // becomes 23 on the previous day.
        if (mHour >= 24) {
            mHour -= 24;
            mDate.add(Calendar.DAY_OF_MONTH, 1);
            updateDateControl();
        } else if (mHour < 0) {
            mHour += 24;
            mDate.add(Calendar.DAY_OF_MONTH, -1);
            updateDateControl();
        }
    }

    private OnValueChangeListener mOnHourChangedListener = new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            	mHour = mHourSpinner.getValue();
            	
                // A wrap from 23 to 0 moves forward a day, and 0 to 23 moves back a day.
                if (oldVal == 23 && newVal == 0) {
                    mDate.add(Calendar.DAY_OF_MONTH, 1);
                    updateDateControl();
                } else if (oldVal == 0 && newVal == 23) {
                    mDate.add(Calendar.DAY_OF_MONTH, -1);
                    updateDateControl();
                }
                
                onDateTimeChanged();
            }
        };


    private OnValueChangeListener mOnMinuteChangedListener = new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            	// Index times 10, so index 5 is minute 50.
            	mMinute = mMinuteSpinner.getValue()*10;
            	
                // A wrap from 50 to 00 carries one hour forward, e.g. 23:50 → mHour 24 → 0 on the
                // next day; 00 to 50 carries one hour back.
                if (oldVal == 5 && newVal == 0) {
                    mHour+=1;
                    wrapHourIntoDay();
                    mHourSpinner.setValue(mHour);
                } else if (oldVal == 0 && newVal == 5) {
                    mHour-=1;
                    wrapHourIntoDay();
                    mHourSpinner.setValue(mHour);
                }

                onDateTimeChanged();

            }
        };
}
