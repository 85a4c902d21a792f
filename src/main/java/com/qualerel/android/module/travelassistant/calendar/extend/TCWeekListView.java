/*
 * Shows a scrolling list of week rows of day cells for holiday calendar objects of type T, on top
 * of the WeekListView base class. Each constructor calls onCreate, which records today's date,
 * builds a day-cell listener and a weekday-label listener in initListener, and passes both to the
 * base class with setListener. The base class calls them to create and bind the cells. onMeasure
 * stores the list width, which sets cell height, and setTCCalendarListener supplies the listener
 * given to TCCalendarUIAdapter. Unlike the month list, this list has no month headers, and it
 * draws any non-null day cell whatever its day type.
 */
package com.qualerel.android.module.travelassistant.calendar.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.calendar.model.IWeekCell;
import com.qualerel.android.module.travelassistant.calendar.view.WeekDayView;
import com.qualerel.android.module.travelassistant.calendar.view.WeekListView;
import com.qualerel.android.module.travelassistant.calendar.view.WeekView;
import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.ViewHolder;

import java.util.Calendar;

/**
 * WeekListView
 */
public class TCWeekListView<T extends HolidayCalendarObject> extends WeekListView<T> {
    /**
     * Passed to every PatchProxy.proxy call in this class; a guarded method returns early when
     * that call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to bindDayText on each bind; it is null until setTCCalendarListener is called.
     */
    public TCCalendarListener<T> mTCCalendarListener;
    /**
     * Width in pixels from the latest onMeasure; it is 0 before the first measure, and
     * newDayCellView divides it by 7.
     */
    public int mWidth;
    /**
     * Today as year, month counted from 1, and day, set once in onCreate and compared with each
     * drawn cell.
     */
    public DayCell<T> mTodayDayCell;

    /**
     * Every constructor calls onCreate after the superclass constructor, so setup is the same for
     * code and XML inflation.
     */
    public TCWeekListView(Context context) {
        super(context);
        onCreate();
    }

    public TCWeekListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        onCreate();
    }

    public TCWeekListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        onCreate();
    }

    private void onCreate() {
        // When the PatchProxy call reports isSupported, all of the setup below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Calendar calendar = DateGetter.getInstance().getCalendar();
        // MONTH counts from zero, so +1 stores December as 12.
        mTodayDayCell = new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // initListener fills both listener fields, so it has to run before setListener passes them
        // on.
        initListener();
        setListener(mWeekDayListener, mWeekViewListener);
        setShowWeekDay(true);
        // No row dividers and no scrollbar between the week rows.
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped entirely, including the superclass measure, when the PatchProxy call reports
        // isSupported.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 28297, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taken after super.onMeasure, so it reflects the width of this pass.
        this.mWidth = getMeasuredWidth();
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates and binds day cells only; the week header and footer views are null.
        mWeekViewListener = new WeekView.WeekViewListener<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View newWeekHeaderView() {
                return null;
            }

            @Override
            public View newDayCellView() {
                // If PatchProxy reports isSupported, its result is returned instead of an inflated
                // cell.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28298, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                // The cell height below uses the current mWidth, so cells made before any measure
                // pass get a height of 0.
                View inflate = LayoutInflater.from(TCWeekListView.this.getContext()).inflate(R.layout.assistant_item_calendar_day_cell, null);
                // The height is width / 7, so a 720-wide list gives cells 102 tall, which matches
                // seven equal columns.
                inflate.findViewById(R.id.v_root).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TCWeekListView.this.mWidth / 7));
                return inflate;
            }

            @Override
            public View newWeekFooterView() {
                return null;
            }

            @Override
            public void bindWeekHeaderView(View view, IWeekCell<T> iWeekCell) {
            }

            @Override
            public void bindDayCellView(View view, DayCell<T> dayCell) {
                if (PatchProxy.proxy(new Object[]{view, dayCell}, this, changeQuickRedirect, false, 28299, new Class[]{View.class, DayCell.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Looks up the background, day number and tips views inside the cell view by id.
                ImageView imageView = (ImageView) ViewHolder.getCachedView(view, R.id.iv_bg);
                TextView dayView = (TextView) ViewHolder.getCachedView(view, R.id.tv_data);
                TextView tipsView = (TextView) ViewHolder.getCachedView(view, R.id.tv_tips);
                // INVISIBLE keeps layout space. Resetting all three first clears whatever an
                // earlier bind left on this view.
                imageView.setVisibility(View.INVISIBLE);
                dayView.setVisibility(View.INVISIBLE);
                tipsView.setVisibility(View.INVISIBLE);
                // Any non-null cell is drawn whatever its day type; a null cell stays blank.
                if (dayCell != null) {
                    TCCalendarUIAdapter.bindDayBackground(imageView, dayCell);
                    // The comparison of today with this cell and the current listener both go to
                    // the text binder.
                    TCCalendarUIAdapter.bindDayText(dayView, dayCell, CalendarTool.compareDay(TCWeekListView.this.mTodayDayCell, dayCell), TCWeekListView.this.mTCCalendarListener);
                    TCCalendarUIAdapter.bindDayTips(tipsView, dayCell);
                }
            }

            @Override
            public void bindWeekFooterView(View view, IWeekCell<T> iWeekCell) {
            }
        };
        // Supplies the weekday label row; its header and footer are null and binding them does
        // nothing.
        mWeekDayListener = new WeekDayView.WeekDayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View newDayOfWeekHeaderView() {
                return null;
            }

            @Override
            public View newDayOfWeekCellView() {
                // If PatchProxy reports isSupported, its result is used as the label view.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28300, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                return LayoutInflater.from(TCWeekListView.this.getContext()).inflate(R.layout.assistant_item_week_day, null);
            }

            @Override
            public void bindDayOfWeekHeaderView(View view) {
            }

            @Override
            public void bindDayOfWeekCellView(View view, int i) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 28301, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                TextView textView = (TextView) ViewHolder.getCachedView(view, R.id.tv_week_day);
                // Values follow Calendar.DAY_OF_WEEK: 1 (Sunday) and 7 (Saturday) are shown in
                // main_green, and 2 to 6 in the workday color. Any other value leaves the view
                // unchanged.
                switch (i) {
                    case 1:
                        textView.setText("日");
                        textView.setTextColor(TCWeekListView.this.getResources().getColor(R.color.main_green));
                        return;
                    case 2:
                        textView.setText("一");
                        textView.setTextColor(TCWeekListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 3:
                        textView.setText("二");
                        textView.setTextColor(TCWeekListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 4:
                        textView.setText("三");
                        textView.setTextColor(TCWeekListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 5:
                        textView.setText("四");
                        textView.setTextColor(TCWeekListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 6:
                        textView.setText("五");
                        textView.setTextColor(TCWeekListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 7:
                        textView.setText("六");
                        textView.setTextColor(TCWeekListView.this.getResources().getColor(R.color.main_green));
                        return;
                    default:
                        return;
                }
            }

            @Override
            public View newDayOfWeekFooterView() {
                return null;
            }

            @Override
            public void bindDayOfWeekFooterView(View view) {
            }
        };
    }

    /**
     * Takes effect on the next bind of each cell, because bindDayCellView reads the field each
     * time.
     */
    public void setTCCalendarListener(TCCalendarListener<T> tCCalendarListener) {
        this.mTCCalendarListener = tCCalendarListener;
    }
}
