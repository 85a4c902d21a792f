/*
 * Shows a days/hours/minutes/seconds countdown as a row of number views, each followed by a
 * separator view, and drives it with an Android CountDownTimer. Callers store unit values with
 * setTime or setTimeInMills, then call startTimer; that fills any missing lower units with zero,
 * adds the views in day-to-second order, and counts down from the sum of the stored values. On
 * each tick the remaining milliseconds are split into units and only changed numbers reach the
 * subclass through notifyTimeView, which also supplies the number views via buildTimeView. mValues
 * holds the numbers last pushed to the views, so getTime and getTimeInMills follow the display.
 */
package com.qualerel.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 具备倒计时功能的View
 */
public abstract class CountDownView extends LinearLayout {

    /**
     * Unit lengths in milliseconds; as longs they keep products such as days * UNIT_DAY from
     * overflowing int.
     */
    private static final long UNIT_SECOND = 1 * 1000;

    private static final long UNIT_MINUTE = UNIT_SECOND * 60;

    private static final long UNIT_HOUR = UNIT_MINUTE * 60;

    private static final long UNIT_DAY = UNIT_HOUR * 24;

    private static final long COUNTDOWN_INTERVAL = 1000L;

    /**
     * Default passed to SparseIntArray.get to tell a unit that was never set from one set to zero.
     */
    public static final int INVALID = -1;

    /**
     * 天
     */
    public static final int DAY = 0;

    public static final int HOUR = 1;

    public static final int MINUTE = 2;

    public static final int SECOND = 3;

    private int unitColor;

    private boolean isFormative = true;

    private boolean isTextUnit = false;

    private CountDownTimer mTimer;

    /**
     * Maps each unit key (DAY to SECOND) to the number currently shown for it.
     */
    private SparseIntArray mValues;

    private SparseArray<View> mTimeViews;

    /**
     * Read when separators are built; a unit with no entry reads as 0, which is View.VISIBLE.
     */
    private SparseIntArray mTimeUnitVisibilities;

    private Context mContext;

    private OnTimeUnitChangeListener mTimeUnitChangeListener;

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 到指定时间 这里自定义了一个过期延时的回调，
     * 以防计时器的误差引起的问题
     */
    private Runnable mExpiatoryDelayRun = new Runnable() {
        @Override
        public void run() {
            // Forces every shown unit to zero after the last tick, because onFinish below only
            // notifies the listener and never updates the views.
            updateTime(0);
        }
    };

    private void init(Context context) {
        this.mContext = context;
        mValues = new SparseIntArray();
        mTimeViews = new SparseArray<>();
        mTimeUnitVisibilities = new SparseIntArray();
    }

    /**
     * 设置时间单位
     *
     * @param field
     * @param time
     */
    public void setTime(int field, int time) {
        // Keys other than DAY, HOUR, MINUTE and SECOND are ignored silently.
        if (checkField(field) == CountDownView.INVALID) {
            return;
        }
        mValues.put(field, time);
        // The view for a unit is built once; later calls for the same unit only change its value.
        if (mTimeViews.get(field) == null) {
            View tv = buildTimeView(mContext, field);
            if (tv == null) {
                throw new IllegalArgumentException("the time view must not be null!");
            }

            mTimeViews.put(field, tv);
        }
    }

    /**
     * 设置 根据毫秒计算的时间，最终设置到天的时间单位上
     *
     * @param timeInMills
     */
    public void setTimeInMills(long timeInMills) {
        long residue = timeInMills;

        // Splits the total from the largest unit down, each step using what is left: 90061000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second. Any remainder below one second is dropped.
        int numOfDays = (int) (timeInMills / UNIT_DAY);
        // 天
        setTime(DAY, numOfDays);

        residue -= numOfDays * UNIT_DAY;

        int numOfHours = (int) (residue / UNIT_HOUR);
        // 小时
        setTime(HOUR, numOfHours);

        residue -= numOfHours * UNIT_HOUR;

        int numOfMinutes = (int) (residue / UNIT_MINUTE);
        // 分钟
        setTime(MINUTE, numOfMinutes);

        residue -= numOfMinutes * UNIT_MINUTE;

        setTime(SECOND, (int) (residue / UNIT_SECOND));
    }

    /**
     * 设置时间单位可见属性
     *
     * @param field      此时间单位的类型
     * @param visibility 可见属性
     */
    public void setTimeUnitVisibility(int field, int visibility) {
        // Takes effect only for separators built later in resolveTimeView, so it must be called
        // before startTimer.
        this.mTimeUnitVisibilities.put(field, visibility);
    }

    /**
     * 设置所有时间单位可见属性
     *
     * @param visibility
     */
    public void setTimeUnitVisibility(int visibility) {
        setTimeUnitVisibility(DAY, visibility);
        setTimeUnitVisibility(HOUR, visibility);
        setTimeUnitVisibility(MINUTE, visibility);
        setTimeUnitVisibility(SECOND, visibility);
    }

    /**
     * 移除时间单元显示
     *
     * @param field
     */
    @Deprecated
    public void removeTimeUnit(int field) {
        // The unit keeps its entries in mValues and mTimeViews, so its value still counts toward
        // calculateTimeSum and updateTime.
        View child = mTimeViews.get(field);

        if (child == null) {
            return;
        }

        int position = -1;
        for (int i = 0; i < getChildCount(); i++) {
            if (child == getChildAt(i)) {
                position = i;
                break;
            }
        }

        if (position == -1) {
            return;
        }

        // The unit view is removed together with the view right after it, which resolveTimeView
        // adds as its separator; nothing more is removed when the unit was the last child.
        removeViewAt(position);
        if (position != getChildCount()) {
            removeViewAt(position);   // 将它下面的分隔符也移除
        }
    }

    /**
     * 创建时间View，用来显示时间单位数字，此View必须TextView
     *
     * @param context
     * @param field
     * @return
     */
    public abstract View buildTimeView(Context context, int field);

    /**
     * 每次时间变化时的回调
     *
     * @param tv
     * @param field
     * @param time
     */
    public abstract void notifyTimeView(View tv, int field, String time);

    private int checkField(int field) {
        switch (field) {
            case DAY:
            case HOUR:
            case MINUTE:
            case SECOND:
                return field;
            default:
                return INVALID;
        }
    }

    /**
     * 配置时间单位变化监听器
     *
     * @param listener
     */
    public void setOnTimeUnitChangeListener(OnTimeUnitChangeListener listener) {
        this.mTimeUnitChangeListener = listener;
    }

    /**
     * 禁用自动补零格式化
     */
    public void disableAutoFormative() {
        this.isFormative = false;
    }

    /**
     * 是否使用文字单位（默认使用图形 ：）
     */
    public void useTextUnit() {
        isTextUnit = true;
    }

    /**
     * 设置时间单位的颜色
     *
     * @param color
     */
    public void setUnitColor(int color) {
        this.unitColor = color;
    }

    /**
     * 构建单位冒号(文字) View
     *
     * @return
     */
    private View buildDeclareView(int field, String declare) {

        // Inflated without attaching; resolveTimeView adds it right after the unit's number view.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tcw__count_down_view_text, this, false);

        tv.setText(declare);

        int visibility = mTimeUnitVisibilities.get(field);

        tv.setVisibility(visibility);

        // A color of 0 leaves the color set by the layout.
        if (unitColor != 0) {
            tv.setTextColor(unitColor);
        }

        return tv;
    }

    private void notifyAllTime() {
        if (mTimeViews.get(DAY) != null) {
            notifyTimeView(mTimeViews.get(DAY), DAY, getFormatNumber(mValues.get(DAY)));
        }
        if (mTimeViews.get(HOUR) != null) {
            notifyTimeView(mTimeViews.get(HOUR), HOUR, getFormatNumber(mValues.get(HOUR)));
        }
        if (mTimeViews.get(MINUTE) != null) {
            notifyTimeView(mTimeViews.get(MINUTE), MINUTE, getFormatNumber(mValues.get(MINUTE)));
        }
        if (mTimeViews.get(SECOND) != null) {
            notifyTimeView(mTimeViews.get(SECOND), SECOND, getFormatNumber(mValues.get(SECOND)));
        }
    }

    /**
     * 设置时间
     */
    private void resolveTimeView() {
        // With no unit set there is nothing to show, and startTimer then counts down from 0.
        if (mValues.size() == 0) {
            return;
        }

        // Fills gaps downward so every unit below the largest set one exists: setting only MINUTE
        // to 5 also adds SECOND at 0, giving "05" ":" "00". These views come straight from
        // buildTimeView without the null check done in setTime.
        if (mValues.get(DAY, INVALID) != INVALID
                && mValues.get(HOUR, INVALID) == INVALID) {
            mTimeViews.put(HOUR, buildTimeView(mContext, HOUR));
            mValues.put(HOUR, 0);
        }

        if (mValues.get(HOUR, INVALID) != INVALID
                && mValues.get(MINUTE, INVALID) == INVALID) {
            mTimeViews.put(MINUTE, buildTimeView(mContext, MINUTE));
            mValues.put(MINUTE, 0);
        }

        if (mValues.get(MINUTE, INVALID) != INVALID
                && mValues.get(SECOND, INVALID) == INVALID) {
            mTimeViews.put(SECOND, buildTimeView(mContext, SECOND));
            mValues.put(SECOND, 0);
        }


        if (mValues.get(DAY, INVALID) != INVALID) {
            addView(mTimeViews.get(DAY));
            //使用文字单位?"天":":"
            addView(buildDeclareView(DAY, isTextUnit ? "天" : ":"));
        }

        if (mValues.get(HOUR, INVALID) != INVALID) {
            addView(mTimeViews.get(HOUR));
            addView(buildDeclareView(HOUR, isTextUnit ? "时" : ":"));
        }

        if (mValues.get(MINUTE, INVALID) != INVALID) {
            addView(mTimeViews.get(MINUTE));
            addView(buildDeclareView(MINUTE, isTextUnit ? "分" : ":"));
        }

        if (mValues.get(SECOND, INVALID) != INVALID) {
            addView(mTimeViews.get(SECOND));

            // The seconds separator gets null text when text units are off, so it shows nothing.
            addView(buildDeclareView(SECOND, isTextUnit ? "秒" : null));
        }

        // Pushes the starting values, since updateTime only notifies units whose value changes.
        notifyAllTime();
    }

    private void updateTime(long millisUntilFinished) {

        View currentView = null;

        long rTotalMills;

        long rResidue = millisUntilFinished;

        // -------------------------- 天 ------------------------------

        rTotalMills = rResidue;

        currentView = mTimeViews.get(DAY);

        // A unit without a view takes nothing, so the largest shown unit keeps the whole. With
        // only hours shown, 25 h 30 min left displays the hour as 25.
        int currentValue = currentView != null ? (int) (rTotalMills / UNIT_DAY) : 0;

        if (currentView != null) {
            if (mValues.get(DAY) != currentValue) {
                notifyTimeView(currentView, DAY, getFormatNumber(currentValue));
                mValues.put(DAY, currentValue);
                performUnitChange(DAY, currentValue);
            }
        }

        // -------------------------- 时 ------------------------------

        rResidue = rResidue - (currentValue * UNIT_DAY);

        rTotalMills = rResidue;

        currentView = mTimeViews.get(HOUR);

        currentValue = currentView != null ? (int) (rTotalMills / UNIT_HOUR) : 0;

        if (currentView != null) {
            if (mValues.get(HOUR) != currentValue) {
                notifyTimeView(currentView, HOUR, getFormatNumber(currentValue));
                mValues.put(HOUR, currentValue);
                performUnitChange(HOUR, currentValue);
            }

        }
        // -------------------------- 分 ------------------------------
        rResidue = rResidue - (currentValue * UNIT_HOUR);

        rTotalMills = rResidue;

        currentView = mTimeViews.get(MINUTE);

        currentValue = currentView != null ? (int) (rTotalMills / UNIT_MINUTE) : 0;

        if (currentView != null) {
            if (mValues.get(MINUTE) != currentValue) {
                notifyTimeView(currentView, MINUTE, getFormatNumber(currentValue));
                mValues.put(MINUTE, currentValue);
                performUnitChange(MINUTE, currentValue);
            }

        }

        // -------------------------- 秒 ------------------------------

        rResidue = rResidue - (currentValue * UNIT_MINUTE);

        rTotalMills = rResidue;

        currentView = mTimeViews.get(SECOND);

        // Seconds are computed even without a seconds view, but they are shown only when a view
        // exists. With all views present, 3723000 ms gives 0 days, 1 hour, 2 minutes and 3
        // seconds.
        currentValue = (int) (rTotalMills / UNIT_SECOND);

        if (currentView != null) {
            // Comparing with the stored value means views and the unit listener fire only when a
            // number actually changes.
            if (mValues.get(SECOND) != currentValue) {
                notifyTimeView(currentView, SECOND, getFormatNumber(currentValue));
                mValues.put(SECOND, currentValue);
                performUnitChange(SECOND, currentValue);
            }

        }

    }

    /**
     * 根据配置获取 格式化的数字
     *
     * @param number 数字
     * @return 根据规则格式化后的String
     */
    private String getFormatNumber(int number) {
        String string = String.valueOf(number);
        if (!isFormative) {
            return string;
        }

        // 格式化
        String base = "00";

        // The pattern gets one zero per digit, with at least two: 5 gives "05" and 123 gives
        // pattern "000" and "123".
        int size = string.length();

        if (size > 2) {
            for (int i = 2; i < string.length(); i++) {
                base = base + "0";
            }
        }

        DecimalFormat df = new DecimalFormat();
        df.applyPattern(base);
        return df.format(number);
    }

    /**
     * 获取当前时间值
     *
     * @return
     */
    public SparseIntArray getTime() {

        // Returns the live array, so changes a caller makes show up in later sums and comparisons.
        return mValues;
    }

    /**
     * 获取毫秒值的总和
     *
     * @return 毫秒值总和
     */
    private long calculateTimeSum() {
        // Units never set read as 0 here, so they add nothing to the total.
        int day = mValues.get(DAY);
        int hour = mValues.get(HOUR);
        int minute = mValues.get(MINUTE);
        int second = mValues.get(SECOND);

        // Each int value is multiplied by a long constant, so the sum is done in long: 1 day and 1
        // hour give 90000000 ms.
        return (day * UNIT_DAY) + (hour * UNIT_HOUR) + (minute * UNIT_MINUTE) + (second * UNIT_SECOND);
    }

    /**
     * 获取毫秒总和
     *
     * @return 毫秒值总和
     */
    public long getTimeInMills() {
        return calculateTimeSum();
    }

    /**
     * 停止计时
     */
    public void cancel() {
        // Does nothing if startTimer has never run.
        if (mTimer != null) {
            mTimer.cancel();
        }

    }


    /**
     * 清空控件和清空时间
     */
    public void clear() {
        cancel();
        // Dropping the views means a later setTime builds fresh ones through buildTimeView.
        mTimeViews.clear();
        mValues.clear();
        removeAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the timer so it does not keep ticking and updating a view that is off screen.
        cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 根据当前设置的时间数值开启计时
     *
     * @param countDownListener 计时监听器
     */
    public void startTimer(final OnTimeCountDownListener countDownListener) {
        // Must run before calculateTimeSum so that auto-added units exist; they are 0, so they do
        // not change the sum.
        resolveTimeView();

        mTimer = new CountDownTimer(calculateTimeSum(), COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
                if (countDownListener != null) {
                    countDownListener.onTick(millisUntilFinished);
                }
                // 快结束时延时补一次归零，防止计时器误差
                if (millisUntilFinished < UNIT_SECOND * 2) {
                    // Every tick under two seconds posts its own run; extra runs only re-apply
                    // zeros, which change nothing because updateTime notifies only on change.
                    CountDownView.this.postDelayed(mExpiatoryDelayRun, 1000);
                }
            }

            @Override
            public void onFinish() {
                // Only the listener is told here; clearing the display to zero is left to the
                // posted runnable.
                if (countDownListener != null) {
                    countDownListener.onFinish();
                }

            }
        }.start();
    }

    /**
     * 每次时间单位的数字变化
     *
     * @param field   发生更改的时间单位
     * @param newTime 新的时间
     */
    private void performUnitChange(int field, int newTime) {
        if (mTimeUnitChangeListener != null) {
            mTimeUnitChangeListener.onTimeChange(field, newTime);
        }
    }

    /**
     * 时间变化监听器（每一秒会触发一次）
     */
    public interface OnTimeCountDownListener {
        /**
         * 计时器每一秒的返回
         *
         * @param millisUntilFinished 剩余时间（毫秒）
         */
        void onTick(long millisUntilFinished);

        /**
         * 计时器结束时的返回
         */
        void onFinish();
    }

    /**
     * 每一个时间单位变化一次的回调
     */
    public interface OnTimeUnitChangeListener {
        /**
         * field is one of DAY, HOUR, MINUTE or SECOND, and newValue is the number now shown.
         */
        void onTimeChange(int field, int newValue);
    }

}
