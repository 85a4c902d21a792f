/*
 * Shows a scrolling list of month grids of day cells for holiday calendar objects of type T, on
 * top of the MonthListView base class. Each constructor calls onCreate, which records today's
 * date, builds three listener objects in initListener and passes them to the base class with
 * setListener. The base class then calls those listeners to create and bind month headers, the
 * weekday row and day cells. onMeasure stores the list width, and newDayCellView uses it so each
 * cell is a seventh of that width tall. Day cells are drawn by TCCalendarUIAdapter, using the
 * stored today cell and the listener given through setTCCalendarListener.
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
import com.qualerel.android.module.travelassistant.calendar.view.MonthListView;
import com.qualerel.android.module.travelassistant.calendar.view.WeekDayView;
import com.qualerel.android.module.travelassistant.calendar.view.WeekView;
import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.ViewHolder;

import java.util.Calendar;

/**
 * MonthListView
 */
public class TCMonthListView<T extends HolidayCalendarObject> extends MonthListView<T> {
    /**
     * Passed to every PatchProxy.proxy call in this class and its listeners; when that call
     * reports isSupported, the guarded method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to TCCalendarUIAdapter.bindDayText for every drawn day; it stays null until
     * setTCCalendarListener is called.
     */
    private TCCalendarListener<T> mTCCalendarListener;
    /**
     * Measured width in pixels, written by onMeasure and read by newDayCellView; it is 0 until the
     * first measure pass.
     */
    private int mWidth;
    /**
     * Today as year, month counted from 1, and day; it is captured once in onCreate and not
     * refreshed later, and each drawn day is compared with it.
     */
    private DayCell<T> mTodayDayCell;

    /**
     * Each constructor runs the superclass setup first and then onCreate, so the view is set up
     * the same way whether it is built from code or from XML.
     */
    public TCMonthListView(Context context) {
        super(context);
        onCreate();
    }

    public TCMonthListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        onCreate();
    }

    public TCMonthListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        onCreate();
    }

    private void onCreate() {
        // When the PatchProxy call reports isSupported, all of the setup below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // MONTH counts from zero, so January gives 0 and is stored as 1.
        Calendar calendar = DateGetter.getInstance().getCalendar();
        mTodayDayCell = new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // initListener must run first, because it fills the three listener fields that setListener
        // passes to the base class.
        initListener();
        setListener(mMonthListListener, mWeekDayListener, mWeekViewListener);
        // The weekday row and month headers are on. Footers are off, which matches
        // newMonthFooterView returning null.
        setShowWeekDay(true);
        setShowMonthHeader(true);
        setShowMonthFooter(false);
        // No dividers between rows and no vertical scrollbar.
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates day cells only; week headers and footers are null, and their bind methods do
        // nothing.
        mWeekViewListener = new WeekView.WeekViewListener<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View newWeekHeaderView() {
                return null;
            }

            @Override
            public View newDayCellView() {
                // If PatchProxy reports isSupported, its result is returned as the cell view and
                // no layout is inflated.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28289, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                // The cell height uses mWidth as it is when the cell is made, so a measure pass
                // has to run first for the height to be non-zero.
                View inflate = LayoutInflater.from(TCMonthListView.this.getContext()).inflate(R.layout.assistant_item_calendar_day_cell, null);
                // The height is a seventh of the list width so each cell is as tall as one of
                // seven columns. For example, a width of 1080 gives 154.
                inflate.findViewById(R.id.v_root).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, TCMonthListView.this.mWidth / 7));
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
                if (PatchProxy.proxy(new Object[]{view, dayCell}, this, changeQuickRedirect, false, 28290, new Class[]{View.class, DayCell.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Looks up the background, day number and tips views inside the cell view by id.
                ImageView imageView = (ImageView) ViewHolder.getCachedView(view, R.id.iv_bg);
                TextView dayView = (TextView) ViewHolder.getCachedView(view, R.id.tv_data);
                TextView tipsView = (TextView) ViewHolder.getCachedView(view, R.id.tv_tips);
                // INVISIBLE keeps the cell's space. Hiding all three first means a view that
                // is bound again shows nothing stale when this cell is not drawn.
                imageView.setVisibility(View.INVISIBLE);
                dayView.setVisibility(View.INVISIBLE);
                tipsView.setVisibility(View.INVISIBLE);
                // Only non-null cells of TYPE_DAY are drawn; any other cell stays blank.
                if (dayCell != null && dayCell.getDayType() == DayCell.TYPE_DAY) {
                    // Background, number and tips are each bound by TCCalendarUIAdapter. The text
                    // binder also gets the comparison of today with this cell and the current
                    // calendar listener.
                    TCCalendarUIAdapter.bindDayBackground(imageView, dayCell);
                    TCCalendarUIAdapter.bindDayText(dayView, dayCell, CalendarTool.compareDay(TCMonthListView.this.mTodayDayCell, dayCell), TCMonthListView.this.mTCCalendarListener);
                    TCCalendarUIAdapter.bindDayTips(tipsView, dayCell);
                }
            }

            @Override
            public void bindWeekFooterView(View view, IWeekCell<T> iWeekCell) {
            }
        };
        // Builds the row of weekday labels above the grid; the row's header and footer are null
        // and their bind methods do nothing.
        mWeekDayListener = new WeekDayView.WeekDayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View newDayOfWeekCellView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28291, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                return LayoutInflater.from(TCMonthListView.this.getContext()).inflate(R.layout.assistant_item_week_day, null);
            }

            @Override
            public void bindDayOfWeekHeaderView(View view) {
            }

            @Override
            public void bindDayOfWeekCellView(View view, int i) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 28292, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                TextView textView = (TextView) ViewHolder.getCachedView(view, R.id.tv_week_day);
                // The labels follow Calendar.DAY_OF_WEEK numbering: 1 is Sunday and 7 is Saturday,
                // both in main_green, and 2 to 6 are weekdays in travel_calendar_text_workday. Any
                // other value returns without touching the view, so it keeps its earlier text.
                switch (i) {
                    case 1:
                        textView.setText("日");
                        textView.setTextColor(TCMonthListView.this.getResources().getColor(R.color.main_green));
                        return;
                    case 2:
                        textView.setText("一");
                        textView.setTextColor(TCMonthListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 3:
                        textView.setText("二");
                        textView.setTextColor(TCMonthListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 4:
                        textView.setText("三");
                        textView.setTextColor(TCMonthListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 5:
                        textView.setText("四");
                        textView.setTextColor(TCMonthListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 6:
                        textView.setText("五");
                        textView.setTextColor(TCMonthListView.this.getResources().getColor(R.color.travel_calendar_text_workday));
                        return;
                    case 7:
                        textView.setText("六");
                        textView.setTextColor(TCMonthListView.this.getResources().getColor(R.color.main_green));
                        return;
                    default:
                        return;
                }
            }

            @Override
            public View newDayOfWeekHeaderView() {
                return null;
            }

            @Override
            public View newDayOfWeekFooterView() {
                return null;
            }

            @Override
            public void bindDayOfWeekFooterView(View view) {
            }
        };
        // Supplies a header view for each month; month footers are null, and binding one does
        // nothing.
        mMonthListListener = new MonthListListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View newMonthHeaderView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28293, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                return LayoutInflater.from(TCMonthListView.this.getContext()).inflate(R.layout.assistant_item_month_header, null);
            }

            @Override
            public View newMonthFooterView() {
                return null;
            }

            @Override
            public void bindMonthFooterView(View view, int year, int month) {
            }

            @Override
            public void bindMonthHeaderView(View view, int year, int month) {
                // The title is year, 年, month and 月, with the numbers as passed and no padding, so
                // month 5 shows as 5月.
                if (PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(month)}, this, changeQuickRedirect, false, 28294, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ((TextView) ViewHolder.getCachedView(view, R.id.tv_title)).setText(year + "年" + month + "月");
            }
        };
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the PatchProxy call reports isSupported, everything is skipped, including the
        // superclass measure.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 28288, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after the superclass measure so that mWidth holds this pass's width for day cells
        // created later.
        this.mWidth = getMeasuredWidth();
    }

    /**
     * bindDayCellView reads the field on each bind, so only cells bound after this call get the
     * new listener.
     */
    public void setTCCalendarListener(TCCalendarListener<T> tCCalendarListener) {
        this.mTCCalendarListener = tCCalendarListener;
    }
}
