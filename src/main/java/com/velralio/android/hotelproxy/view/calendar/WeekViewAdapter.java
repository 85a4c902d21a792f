/*
 * Lays out a scrollable date picker as one flat list of rows: one header row plus one row per week
 * for each month from the available start month through the available end month. The adapter
 * handles both single-date and start/end range selection. computeItemCount fills monthRowCounts
 * once at construction. Every position lookup (view type, row model, start-date position) then
 * walks that list, subtracting month sizes until the position falls inside a month. Day taps from
 * week rows come back through onDayClick, which updates the selection fields, notifies the
 * listener and rebinds all rows. Most methods first hand the call to PatchProxy and return its
 * result instead of running their own body when it reports the call supported.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.enums.PickTypeEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Implements the day-click callback itself, so every week row created here reports taps straight
 * back into this adapter's selection logic.
 */
public class WeekViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WeekView.OnDayClickListener {

    /**
     * Change information
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View type for local row 0 of each month; getItemViewType returns it and onCreateViewHolder
     * builds a MonthHeaderView for it.
     */
    public static final int TYPE_MONTH_HEADER = 1;
    /**
     * View type for every other row, including positions past the last month; these are bound to a
     * WeekView.
     */
    public static final int TYPE_WEEK = 0;

    /**
     * Total rows over all months with headers included; it is fixed at construction, so a
     * different available range needs a new adapter.
     */
    private final int itemCount;
    private final Context context;
    /**
     * Used only in range mode, to read the last visible row and to scroll.
     */
    private final DatePickerRecyclerView recyclerView;

    /**
     * Told about single picks through onDatePicked; in range mode it can veto an end date, because
     * onDateRangePicked returning false leaves the range unchanged.
     */
    private final OnDatePickerListener listener;

    /**
     * The range of drawable calendars
     */
    private final Calendar availableStartCalendar;
    /**
     * Only the year and month of the two bounds shape the row layout; the full values are handed
     * to each week row when it is bound.
     */
    private final Calendar availableEndCalendar;

    /**
     * Date picker type
     */
    private final PickTypeEnum pickType;

    /**
     * Single date picker: checked date, lunar display, extend data and mark text
     */
    private Calendar checkedCalendar;
    private boolean showLunar;
    /**
     * Only kept for the single picker; setExtendEntities drops it in range mode.
     */
    private Map<String, ExtendEntity> extendEntities;
    private String checkedDateMarkText;

    /**
     * Whether the first click picks the end date
     */
    private boolean firstPickEnd;

    /**
     * Number of rows per month
     */
    private List<Integer> monthRowCounts;

    /**
     * Range date picker: start and end dates and their mark texts
     */
    private Calendar startCalendar;
    /**
     * Null while a range has only its start; onDayClick clears it whenever a new start is chosen.
     */
    private Calendar endCalendar;
    private String startDateMarkText;
    private String endDateMarkText;

    //Page the picker is opened from
    private String fromPage;
    //Statutory holidays (rest and work days)
    private List<GetStatutoryHoliday.StatutoryHoliday> restWorkDays;

    /**
     * Single date picker
     */
    public WeekViewAdapter(Context context, DatePickerRecyclerView recyclerView, boolean showLunar,
                           Calendar availableStartCalendar, Calendar availableEndCalendar,
                           Calendar checkedCalendar, String checkedDateMarkText,
                           OnDatePickerListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        // fromPage is never assigned in this mode, so week views receive null for it.
        this.pickType = PickTypeEnum.SINGLE_PICKER;
        this.showLunar = showLunar;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.checkedCalendar = checkedCalendar;
        this.checkedDateMarkText = checkedDateMarkText;
        this.listener = listener;

        // Must run after the bounds are assigned, because it clones them; it also fills
        // monthRowCounts, which every position lookup reads.
        this.itemCount = computeItemCount();
    }

    /**
     * Date range picker
     */
    public WeekViewAdapter(Context context, String fromWhichPage, DatePickerRecyclerView recyclerView, boolean firstPickEnd,
                           Calendar availableStartCalendar, Calendar availableEndCalendar,
                           Calendar startCalendar, Calendar endCalendar,
                           String startDateMarkText, String endDateMarkText,
                           OnDatePickerListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.fromPage = fromWhichPage;
        this.pickType = PickTypeEnum.RANGE_PICKER;
        this.firstPickEnd = firstPickEnd;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.startDateMarkText = startDateMarkText;
        this.endDateMarkText = endDateMarkText;
        this.listener = listener;

        // Same ordering rule as the single-date constructor: the bounds must be set before the row
        // count is computed.
        this.itemCount = computeItemCount();
    }

    /**
     * Calculate itemCount
     */
    private int computeItemCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4723, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        int itemCount = 0;

        // Both bounds are moved to the first day of their month at midnight, so the loop below
        // compares whole months only.
        Calendar availableStartCalendarTmp = (Calendar) availableStartCalendar.clone();
        availableStartCalendarTmp.set(Calendar.DAY_OF_MONTH, 1);
        availableStartCalendarTmp.set(Calendar.HOUR_OF_DAY, 0);
        availableStartCalendarTmp.set(Calendar.MINUTE, 0);
        availableStartCalendarTmp.set(Calendar.SECOND, 0);
        availableStartCalendarTmp.set(Calendar.MILLISECOND, 0);

        Calendar availableEndCalendarTmp = (Calendar) availableEndCalendar.clone();
        availableEndCalendarTmp.set(Calendar.DAY_OF_MONTH, 1);
        availableEndCalendarTmp.set(Calendar.HOUR_OF_DAY, 0);
        availableEndCalendarTmp.set(Calendar.MINUTE, 0);
        availableEndCalendarTmp.set(Calendar.SECOND, 0);
        availableEndCalendarTmp.set(Calendar.MILLISECOND, 0);
        monthRowCounts = new ArrayList<>();
        // The end month is included: a range from 15 January to 2 March gives three entries.
        while (availableStartCalendarTmp.compareTo(availableEndCalendarTmp) <= 0) {
            //Each month adds a month title line
            final int rowCount = CalendarUtils.getWeekCountOfMonth(availableStartCalendarTmp) + 1;
            // Index i holds the row count of the i-th month after the available start month; a
            // month with 5 week rows stores 6.
            monthRowCounts.add(rowCount);

            itemCount += rowCount;

            availableStartCalendarTmp.add(Calendar.MONTH, 1);
        }

        return itemCount;
    }

    /**
     * Whether this position is a month header
     */
    private boolean isMonthHeaderPosition(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4725, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        Calendar availableStartCalendarTmp = (Calendar) availableStartCalendar.clone();
        availableStartCalendarTmp.set(Calendar.DAY_OF_MONTH, 1);
        availableStartCalendarTmp.set(Calendar.HOUR_OF_DAY, 0);
        availableStartCalendarTmp.set(Calendar.MINUTE, 0);
        availableStartCalendarTmp.set(Calendar.SECOND, 0);
        availableStartCalendarTmp.set(Calendar.MILLISECOND, 0);

        // Subtracts each month's size until the position falls inside a month; the remainder is
        // the row's index within that month, and 0 means the header. With counts [6, 5], position
        // 6 leaves 0 in the second month and is a header, while position 8 leaves 2 and is not.
        for (int i = 0; i < monthRowCounts.size(); i++) {
            if (position - monthRowCounts.get(i) >= 0) {
                availableStartCalendarTmp.add(Calendar.MONTH, 1);
                position -= monthRowCounts.get(i);
            } else {
                if (position == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        // Positions past the last month are reported as week rows.
        return false;
    }

    /**
     * Builds the row model for a flat position using the same month walk as isMonthHeaderPosition;
     * each call works on its own cloned Calendar, so no two entities share one instance.
     */
    private WeekViewEntity getWeekViewEntity(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4724, new Class[]{Integer.TYPE}, WeekViewEntity.class);
        if (patchProxyResult.isSupported) {
            return (WeekViewEntity) patchProxyResult.result;
        }
        Calendar availableStartCalendarTmp = (Calendar) availableStartCalendar.clone();
        availableStartCalendarTmp.set(Calendar.DAY_OF_MONTH, 1);
        availableStartCalendarTmp.set(Calendar.HOUR_OF_DAY, 0);
        availableStartCalendarTmp.set(Calendar.MINUTE, 0);
        availableStartCalendarTmp.set(Calendar.SECOND, 0);
        availableStartCalendarTmp.set(Calendar.MILLISECOND, 0);

        for (int i = 0; i < monthRowCounts.size(); i++) {
            if (position - monthRowCounts.get(i) >= 0) {
                availableStartCalendarTmp.add(Calendar.MONTH, 1);
                position -= monthRowCounts.get(i);
            } else {
                // Local index 0 is the header and carries the first day of its month.
                if (position == 0) {
                    WeekViewEntity entity = new WeekViewEntity();
                    entity.isMonthHeader = true;
                    entity.monthCalendar = availableStartCalendarTmp;
                    return entity;
                } else if (position == 1) {
                    WeekViewEntity entity = new WeekViewEntity();
                    entity.isMonthHeader = false;
                    entity.dayCalendar = availableStartCalendarTmp;
                    entity.isFirstWeek = true;
                    return entity;
                } else {
                    // The month's last row is also flagged isLastWeek; otherwise it is built the
                    // same way as a middle row.
                    if (position == monthRowCounts.get(i) - 1) { //是最后一个
                        // Local row k starts on day 7*(k-1) - offset + 1. If getFirstWeekdayOffset
                        // returns 3, row 2 starts on day 5 and row 3 starts on day 12.
                        availableStartCalendarTmp.set(Calendar.DAY_OF_MONTH,
                                7 * (position - 1) - CalendarUtils.getFirstWeekdayOffset(availableStartCalendarTmp) + 1);
                        WeekViewEntity entity = new WeekViewEntity();
                        entity.isMonthHeader = false;
                        entity.dayCalendar = availableStartCalendarTmp;
                        entity.isLastWeek = true;
                        return entity;
                    } else {
                        availableStartCalendarTmp.set(Calendar.DAY_OF_MONTH,
                                7 * (position - 1) - CalendarUtils.getFirstWeekdayOffset(availableStartCalendarTmp) + 1);
                        WeekViewEntity entity = new WeekViewEntity();
                        entity.isMonthHeader = false;
                        entity.dayCalendar = availableStartCalendarTmp;
                        return entity;
                    }
                }
            }
        }
        // Reached only for positions at or beyond the total row count.
        return null;
    }

    /**
     * @return Position of the start date's month header, or -1 if the start date is before the available range
     */
    public int getStartMonthOffset() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4727, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        Calendar availableStartCalendarTmp = (Calendar) availableStartCalendar.clone();
        availableStartCalendarTmp.set(Calendar.DAY_OF_MONTH, 1);
        availableStartCalendarTmp.set(Calendar.HOUR_OF_DAY, 0);
        availableStartCalendarTmp.set(Calendar.MINUTE, 0);
        availableStartCalendarTmp.set(Calendar.SECOND, 0);
        availableStartCalendarTmp.set(Calendar.MILLISECOND, 0);

        // startCalendar must be non-null here, so this is meant for range mode; only its time of
        // day is cleared and the day is kept.
        Calendar startCalendarTmp = (Calendar) startCalendar.clone();
        startCalendarTmp.set(Calendar.HOUR_OF_DAY, 0);
        startCalendarTmp.set(Calendar.MINUTE, 0);
        startCalendarTmp.set(Calendar.SECOND, 0);
        startCalendarTmp.set(Calendar.MILLISECOND, 0);

        // A start before the first day of the first listed month has no row.
        if (startCalendarTmp.compareTo(availableStartCalendarTmp) < 0) {
            return -1;
        }

        // Sums the rows of all earlier months; with counts [6, 5, 6] and a start in the third
        // month, the header sits at 6 + 5 = 11. A start after the available end month would index
        // past monthRowCounts.
        int monthOffset = CalendarUtils.getMonthsBetween(availableStartCalendarTmp, startCalendarTmp);
        int rowOffset = 0;
        for (int i = 0; i < monthOffset; i++) {
            rowOffset += monthRowCounts.get(i);
        }
        return rowOffset;
    }

    /**
     * @return First select date position
     */
    public int getStartDatePosition() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4726, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        Calendar availableStartCalendarTmp = (Calendar) availableStartCalendar.clone();
        availableStartCalendarTmp.set(Calendar.DAY_OF_MONTH, 1);
        availableStartCalendarTmp.set(Calendar.HOUR_OF_DAY, 0);
        availableStartCalendarTmp.set(Calendar.MINUTE, 0);
        availableStartCalendarTmp.set(Calendar.SECOND, 0);
        availableStartCalendarTmp.set(Calendar.MILLISECOND, 0);

        // Same preconditions and month walk as getStartMonthOffset; the steps below then add the
        // week row inside that month.
        Calendar startCalendarTmp = (Calendar) startCalendar.clone();
        startCalendarTmp.set(Calendar.HOUR_OF_DAY, 0);
        startCalendarTmp.set(Calendar.MINUTE, 0);
        startCalendarTmp.set(Calendar.SECOND, 0);
        startCalendarTmp.set(Calendar.MILLISECOND, 0);

        if (startCalendarTmp.compareTo(availableStartCalendarTmp) < 0) {
            return -1;
        }

        int monthOffset = CalendarUtils.getMonthsBetween(availableStartCalendarTmp, startCalendarTmp);
        int rowOffset = 0;
        for (int i = 0; i < monthOffset; i++) {
            rowOffset += monthRowCounts.get(i);
        }

        // Adding the first-week offset to the day number counts the leading cells as well;
        // dividing by 7 and rounding up gives the week row's local index, which lines up with
        // getWeekViewEntity because the header takes local index 0.
        int dayOfMonth = CalendarUtils.getFirstWeekdayOffset((Calendar) startCalendarTmp.clone()) + startCalendarTmp.get(Calendar.DAY_OF_MONTH);
        // With offset 3, day 12 gives 15, so 2 + 1 = row 3, which getWeekViewEntity starts on day
        // 12. Day 11 gives 14, exactly row 2 (days 5 to 11). Added to a header at 11, day 12 maps
        // to position 14.
        rowOffset += dayOfMonth / 7 + (dayOfMonth % 7 > 0 ? 1 : 0);

        return rowOffset;
    }

    public void setExtendEntities(Map<String, ExtendEntity> extendEntities) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{extendEntities}, this, changeQuickRedirect, false, 4717, new Class[]{Map.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // In range mode the map is ignored; in single mode it reaches every week row on the rebind
        // that notifyDataSetChanged triggers.
        if (pickType == PickTypeEnum.SINGLE_PICKER) {
            this.extendEntities = extendEntities;
            notifyDataSetChanged();
        }
    }

    public void setRestWorkDays(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDays) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{restWorkDays}, this, changeQuickRedirect, false, 4718, new Class[]{List.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Applies in both modes and is passed to every week row on the next bind.
        this.restWorkDays = restWorkDays;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4721, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // Recomputed on every call by walking monthRowCounts, so the cost grows with the number of
        // months shown.
        if (isMonthHeaderPosition(position)) {
            return TYPE_MONTH_HEADER;
        } else {
            return TYPE_WEEK;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4719, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (RecyclerView.ViewHolder) patchProxyResult.result;
        }
        // Header rows get a MonthHeaderView; all other types get a WeekView wired to this adapter
        // for taps.
        if (viewType == TYPE_MONTH_HEADER) {
            MonthHeaderView view = new MonthHeaderView(context);
            return new MonthHeaderViewHolder(view);
        } else {
            WeekView view = new WeekView(context);
            view.setFromPage(this.fromPage);
            return new WeekViewHolder(view, this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4720, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The holder's class picks the branch. If the entity for the position is null or of the
        // other kind, the view keeps whatever it last showed.
        if (holder instanceof MonthHeaderViewHolder) {
            MonthHeaderViewHolder monthHeaderViewHolder = (MonthHeaderViewHolder) holder;
            MonthHeaderView view = MonthHeaderViewHolder.getHeaderView(monthHeaderViewHolder);
            WeekViewEntity entity = getWeekViewEntity(position);
            if (entity == null || !entity.isMonthHeader) {
                return;
            }
            view.setParams(entity.monthCalendar);
        } else if (holder instanceof WeekViewHolder) {
            WeekViewHolder weekViewHolder = (WeekViewHolder) holder;
            WeekView view = WeekViewHolder.getWeekView(weekViewHolder);
            // fromPage is applied at creation and again on every bind.
            view.setFromPage(this.fromPage);
            WeekViewEntity entity = getWeekViewEntity(position);
            if (entity == null || entity.isMonthHeader) {
                return;
            }
            // Range rows get the start and end dates and their mark texts; single rows get the
            // lunar flag, the checked date and the extend data instead.
            if (pickType == PickTypeEnum.RANGE_PICKER) {
                view.setCalendarParams(pickType, availableStartCalendar, availableEndCalendar,
                        startCalendar, endCalendar, startDateMarkText, endDateMarkText, entity, restWorkDays);
            } else {
                view.setCalendarParams(pickType, showLunar, availableStartCalendar, availableEndCalendar,
                        checkedCalendar, checkedDateMarkText, entity, restWorkDays, extendEntities);
            }
        }
    }

    @Override
    public void onDayClick(Calendar calendar) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 4722, new Class[]{Calendar.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Range mode is a small state machine over startCalendar, endCalendar and firstPickEnd. In
        // each branch the fields change before scrollIfLastVisible runs, because it recomputes the
        // row from startCalendar, and before notifyDataSetChanged redraws the rows.
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            if (startCalendar != null && endCalendar != null) {
                // With a full range and firstPickEnd set, a later date is offered as the new end,
                // while an earlier or equal date restarts the range from that date; both paths
                // clear firstPickEnd.
                if (firstPickEnd) {
                    if (calendar.compareTo(this.startCalendar) > 0) {
                        // If the listener answers false, the existing range and firstPickEnd stay
                        // as they were.
                        if (listener.onDateRangePicked(this.startCalendar, calendar)) {
                            endCalendar = calendar;
                            notifyDataSetChanged();
                            firstPickEnd = false;
                        }
                    } else if (calendar.compareTo(this.startCalendar) <= 0) {
                        startCalendar = calendar;
                        endCalendar = null;
                        listener.onDatePicked(calendar);
                        scrollIfLastVisible();
                        notifyDataSetChanged();
                        firstPickEnd = false;
                    }
                } else {
                    // Without firstPickEnd, any tap on a full range starts a new range at the
                    // tapped date, even a date after the current start.
                    startCalendar = calendar;
                    endCalendar = null;
                    listener.onDatePicked(calendar);
                    scrollIfLastVisible();
                    notifyDataSetChanged();
                }
            } else if (startCalendar != null && endCalendar == null) {
                // With only a start, a later date tries to complete the range, an earlier date
                // moves the start, and a tap on the start itself does nothing.
                if (calendar.compareTo(this.startCalendar) > 0) {
                    // = 结束时间
                    if (listener.onDateRangePicked(this.startCalendar, calendar)) {
                        endCalendar = calendar;
                        notifyDataSetChanged();
                    }
                } else if (calendar.compareTo(this.startCalendar) < 0) {
                    startCalendar = calendar;
                    listener.onDatePicked(calendar);
                    scrollIfLastVisible();
                    notifyDataSetChanged();
                }
            } else if (startCalendar == null) {
                // With no start yet, the tapped date becomes the start.
                startCalendar = calendar;
                endCalendar = null;
                listener.onDatePicked(calendar);
                scrollIfLastVisible();
                notifyDataSetChanged();
            }
        } else {
            // Single mode ignores a tap on the date already checked, so the listener only hears
            // about changes.
            if (checkedCalendar == null || calendar.compareTo(checkedCalendar) != 0) {
                checkedCalendar = calendar;
                listener.onDatePicked(calendar);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Called from onDayClick only after a new start date has been stored.
     */
    private void scrollIfLastVisible() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4728, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Range mode only. If the returned start position is the last visible row or the one just
        // past it, smoothM receives the position two rows above the start's week row.
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            int startDatePosition = getStartDatePosition();
            int lastVisibleItemPosition = recyclerView.getLastVisibleItemPosition();
            if (startDatePosition == lastVisibleItemPosition || startDatePosition == lastVisibleItemPosition + 1) {
                recyclerView.smoothM(getStartDatePosition() - 2);
            }
        }
    }

    public static class WeekViewHolder extends RecyclerView.ViewHolder {

        /**
         * Change information
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeekView weekView;

        public WeekViewHolder(View itemView, WeekView.OnDayClickListener listener) {
            super(itemView);
            // The item view must be a WeekView or this cast throws; it is made clickable and given
            // the listener once per holder, so rebinding never registers it again.
            weekView = (WeekView) itemView;
            weekView.setClickable(true);
            weekView.setOnDayClickListener(listener);
        }

        /**
         * Static accessor that onBindViewHolder uses to reach the holder's private view.
         */
        public static WeekView getWeekView(WeekViewHolder holder) {
            return holder.weekView;
        }
    }

    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Change information
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private final MonthHeaderView headerView;

        public MonthHeaderViewHolder(View itemView) {
            super(itemView);

            // Must be a MonthHeaderView; it is given list-style layout params that match the
            // parent in both directions.
            headerView = (MonthHeaderView) itemView;
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public static MonthHeaderView getHeaderView(MonthHeaderViewHolder holder) {
            return holder.headerView;
        }
    }
}
