/*
 * Shows a DateTimePicker inside an AlertDialog and keeps mDate as the chosen moment, with seconds
 * set to zero. Each change the picker reports goes through onDateTimeChanged, which clamps it
 * between the two limit calendars and, when it clamps, pushes the bounded value back into the
 * picker. Both constructors build the limits, seed mDate from the given selection and run one
 * clamp before registering for changes. Pressing OK hands mDate's milliseconds to the optional
 * OnDateTimeSetListener, while Cancel has no listener of its own.
 */
package com.qualerel.widget.dialog.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

/**
 * 日期与时间组合选择对话框
 * 
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DateTimePicker.OnDateTimeChangedListener {
    
	/**
	 * Static, so all instances share it; it is passed to each PatchProxy.proxy call in this class,
	 * and a supported proxy result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 日期时间设置回调接口
     */
    public interface  OnDateTimeSetListener {
        /**
         * date is epoch milliseconds read from mDate after clamping, with seconds zero.
         */
        void OnDateTimeSet(AlertDialog dialog, long date);
    }
    
    private DateTimePicker mDateTimePicker;
    private OnDateTimeSetListener mOnDateTimeSetListener;
    /**
     * Holds the current selection after clamping; it is the only value reported when OK is
     * pressed.
     */
    private Calendar mDate = Calendar.getInstance();
    /**
     * Built from the DateTimeLimit fields with seconds zero; month goes straight into
     * Calendar.set, so it follows Calendar's zero-based months.
     */
    private Calendar mMinDateLimitCal;
    private Calendar mMaxDateLimitCal;
    
    public DateTimePickerDialog(Context context, String title, Calendar selectedDate,
            DateTimePicker.DateTimeLimit minDateLimit, DateTimePicker.DateTimeLimit maxDateLimit, int timeInterval) {
        super(context);
        // timeInterval is handed to the picker unchanged; the dialog keeps its own limit calendars
        // for the clamping in onDateTimeChanged.
        mDateTimePicker = new DateTimePicker(context, selectedDate, minDateLimit, maxDateLimit, timeInterval);
        mMinDateLimitCal = Calendar.getInstance();
        mMinDateLimitCal.set(minDateLimit.year, minDateLimit.month, minDateLimit.dayOfMonth, minDateLimit.hour,
        		minDateLimit.minute, 0);
        mMaxDateLimitCal = Calendar.getInstance();
        mMaxDateLimitCal.set(maxDateLimit.year, maxDateLimit.month, maxDateLimit.dayOfMonth, maxDateLimit.hour,
        		maxDateLimit.minute, 0);
        setView(mDateTimePicker);
        setTitle(title);
        mDate.setTimeInMillis(selectedDate.getTimeInMillis());
        // A selection outside the limits is brought to the nearer one, as a scrolled choice is, so
        // OK pressed at once cannot report it.
        onDateTimeChanged(mDateTimePicker, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH),
                mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
        // Registered after the initial clamp; from here on each change the picker reports runs the
        // same clamping.
        mDateTimePicker.setOnDateTimeChangedListener(this);
        // Only OK uses this dialog as its listener, so onClick runs for that button alone; Cancel
        // passes null and simply closes the dialog.
        setButton(context.getString(android.R.string.ok), this);
        setButton2(context.getString(android.R.string.cancel), (DialogInterface.OnClickListener)null);
    }
    
    /**
     * Same setup as the other constructor, except that the picker is built with freezeMinutes
     * instead of a time interval.
     */
    public DateTimePickerDialog(Context context, String title, Calendar selectedDate,
    		DateTimePicker.DateTimeLimit minDateLimit, DateTimePicker.DateTimeLimit maxDateLimit, boolean freezeMinutes) {
    	super(context);
    	mMinDateLimitCal = Calendar.getInstance();
    	mMinDateLimitCal.set(minDateLimit.year, minDateLimit.month, minDateLimit.dayOfMonth, minDateLimit.hour,
    			minDateLimit.minute, 0);
    	mMaxDateLimitCal = Calendar.getInstance();
    	mMaxDateLimitCal.set(maxDateLimit.year, maxDateLimit.month, maxDateLimit.dayOfMonth, maxDateLimit.hour,
    			maxDateLimit.minute, 0);
    	mDateTimePicker = new DateTimePicker(context, selectedDate, minDateLimit, maxDateLimit, freezeMinutes);
    	setView(mDateTimePicker);
    	setTitle(title);
    	// Copied by milliseconds, so later edits to mDate leave the caller's Calendar untouched.
    	mDate.setTimeInMillis(selectedDate.getTimeInMillis());
    	onDateTimeChanged(mDateTimePicker, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH),
    			mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE));
    	mDateTimePicker.setOnDateTimeChangedListener(this);
    	setButton(context.getString(android.R.string.ok), this);
    	setButton2(context.getString(android.R.string.cancel), (DialogInterface.OnClickListener)null);
    }
    
    @Override
 	public void onClick(DialogInterface dialog, int which) {
    	// A supported proxy result ends the call, and no listener is notified.
    	if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,changeQuickRedirect,false,38217,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported) {
			return;
		}
    	// Without a listener OK still closes the dialog and the selection is not reported
    	// anywhere.
    	if (mOnDateTimeSetListener != null) {
    		mOnDateTimeSetListener.OnDateTimeSet(this, mDate.getTimeInMillis());
        }
    }
    
    @Override
    public void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour,int minute) {
    	if (PatchProxy.proxy(new Object[]{view,new Integer(year),new Integer(month),new Integer(day),new Integer(hour),new Integer(minute)}, this,changeQuickRedirect,false,38216,new Class[]{DateTimePicker.class,int.class,int.class,int.class,int.class,int.class},Void.TYPE).isSupported) {
			return;
		}
		// The picker's fields overwrite mDate one by one; SECOND is cleared since the picker
		// reports no seconds.
		mDate.set(Calendar.YEAR, year);
        mDate.set(Calendar.MONTH, month);
        mDate.set(Calendar.DAY_OF_MONTH, day);
        mDate.set(Calendar.HOUR_OF_DAY, hour);
        mDate.set(Calendar.MINUTE, minute);
        mDate.set(Calendar.SECOND, 0);
        // Example: with a minimum of 09:00 on 2020-03-01 and a report of 08:30 that day, mDate is
        // before the limit, so picker and mDate both move to 09:00, and the return skips the
        // maximum check.
        if (mDate.before(mMinDateLimitCal)) {
            int tmpYear = mMinDateLimitCal.get(Calendar.YEAR);
            int tmpMonth = mMinDateLimitCal.get(Calendar.MONTH);
            int tmpDay = mMinDateLimitCal.get(Calendar.DAY_OF_MONTH);
            int tmpHour = mMinDateLimitCal.get(Calendar.HOUR_OF_DAY);
            int tmpMinute = mMinDateLimitCal.get(Calendar.MINUTE);
            // Pushes the limit back into the picker so what it shows matches mDate.
            mDateTimePicker.updateDatetime(tmpYear, tmpMonth, tmpDay, tmpHour, tmpMinute);
            mDate.set(tmpYear, tmpMonth, tmpDay, tmpHour, tmpMinute, 0);
            return;
        }
        // Mirrors the minimum branch against the upper limit: with a maximum of 18:00 and a report
        // of 18:15 the same day, both end up at 18:00.
        if (mDate.after(mMaxDateLimitCal)) {
            int tmpYear = mMaxDateLimitCal.get(Calendar.YEAR);
            int tmpMonth = mMaxDateLimitCal.get(Calendar.MONTH);
            int tmpDay = mMaxDateLimitCal.get(Calendar.DAY_OF_MONTH);
            int tmpHour = mMaxDateLimitCal.get(Calendar.HOUR_OF_DAY);
            int tmpMinute = mMaxDateLimitCal.get(Calendar.MINUTE);
            mDateTimePicker.updateDatetime(tmpYear, tmpMonth, tmpDay, tmpHour, tmpMinute);
            mDate.set(tmpYear, tmpMonth, tmpDay, tmpHour, tmpMinute, 0);
        }
    }

    /**
     * Optional; it can be set or replaced any time before OK is pressed, and null turns the
     * callback off.
     */
    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
    	mOnDateTimeSetListener = callBack;
    }
}
