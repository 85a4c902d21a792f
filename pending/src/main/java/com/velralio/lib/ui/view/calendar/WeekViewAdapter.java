/*
 * Lays out a scrollable date picker as RecyclerView rows: for every month from availableStart's
 * month through availableEnd's month it emits one month-header row followed by one row per week.
 * countItems builds monthRowCounts once at construction. getEntityAt, isMonthHeader and
 * getStartPosition all walk that list to turn a flat position into a month and week row. Week rows
 * send taps back through onDayClick, which updates the single or range selection, tells the
 * OnDatePickerListener and rebinds every row. Each guarded method first lets PatchProxy answer
 * through changeQuickRedirect, and skips its own body when the result reports isSupported.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.lib.ui.view.calendar.enums.PickTypeEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class WeekViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        WeekView.OnDayClickListener {

    /**
     * Passed to every PatchProxy call below; a guarded method runs its own body only when the
     * proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; any view type other than
     * TYPE_MONTH_HEADER builds a week row.
     */
    public static final int TYPE_WEEK = 0, TYPE_MONTH_HEADER = 1;
    private Context context;
    //若为单选，存储点击选中的日期; 若为范围选，存储开始时间
    private Calendar checkedCalendar, startCalendar;
    //仅当选择类型为范围选择时有用，存储结束时间
    private Calendar endCalendar;
    /**
     * Mark texts handed to week rows: checkedDateMarkText in single mode, the start and end marks
     * in range mode.
     */
    private String checkedDateMarkText, startDateMarkText, endDateMarkText;
    /**
     * Bounds of the pickable period. Only their year and month decide which months get rows,
     * because countItems and getEntityAt move them to day 1 at midnight.
     */
    private Calendar availableStart, availableEnd;
    /**
     * showLunar is set only by the single-pick constructor and firstPickEnd only by the range one.
     * When firstPickEnd is set, the first tap on a preset range edits its end instead of starting
     * over.
     */
    private boolean showLunar, firstPickEnd;
    private OnDatePickerListener listener;
    //每月的行数，包括月头一行
    private List<Integer> monthRowCounts;
    /**
     * Cached sum of monthRowCounts, computed once in a constructor. Nothing in this class recounts
     * it, so the month span stays fixed for the adapter's life.
     */
    private int itemCount;
    private PickTypeEnum pickType;
    private DatePickerRecyclerView recyclerView;
    private String fromPage;
    /**
     * Per-date extras forwarded to week rows only in single mode; setExtendEntities ignores them
     * in range mode.
     */
    private Map<String, ExtendEntity> extendEntities;
    /**
     * Forwarded unchanged to every week row in both modes; it is null until setRestWorkDays is
     * called.
     */
    private List<GetStatutoryHoliday.StatutoryHoliday> restWorkDays;

    /**
     * Replaces the holiday list and rebinds all rows, since any week row may contain one of its
     * days.
     */
    public void setRestWorkDays(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDays) {
        if (PatchProxy.proxy(new Object[]{restWorkDays}, this, changeQuickRedirect, false, 6631, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.restWorkDays = restWorkDays;
        this.notifyDataSetChanged();
    }

    /**
     * 通过位置获取对应Calendar实体类
     */
    private WeekViewEntity getEntityAt(int position) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 6637, new Class[]{int.class}, WeekViewEntity.class);
        if (proxyResult.isSupported) {
            return (WeekViewEntity) proxyResult.result;
        }
        // Starts from day 1 of availableStart's month at midnight and moves forward one month for
        // each month whose rows the position passes. With monthRowCounts [6, 7, 6], position 8
        // skips the first month (8 - 6 = 2) and lands on row 2 of the second month.
        Calendar calendar = (Calendar) availableStart.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //所在的月偏移
        for (int i = 0; i < monthRowCounts.size(); i++) {
            if (position - monthRowCounts.get(i) >= 0) {
                calendar.add(Calendar.MONTH, 1);
                position -= monthRowCounts.get(i);
            } else {
                // Row 0 is the header and row 1 the first week. Both keep day 1, so the first
                // week's calendar is the month's first day, whatever weekday that is.
                if (position == 0) {
                    //月头，只带所在月的日期
                    WeekViewEntity entity = new WeekViewEntity();
                    entity.isMonthHeader = true;
                    entity.monthCalendar = calendar;
                    return entity;
                } else if (position == 1) {
                    //月头之后为该月第一周
                    WeekViewEntity entity = new WeekViewEntity();
                    entity.isMonthHeader = false;
                    entity.weekCalendar = calendar;
                    entity.isFirstWeek = true;
                    return entity;
                } else if (position == monthRowCounts.get(i) - 1) {
                    calendar.set(Calendar.DAY_OF_MONTH, (position - 1) * 7 - CalendarUtils.getMonthStartWeekOffset(calendar) + 1);
                    WeekViewEntity entity = new WeekViewEntity();
                    entity.isMonthHeader = false;
                    entity.weekCalendar = calendar;
                    entity.isLastWeek = true;
                    return entity;
                } else {
                    calendar.set(Calendar.DAY_OF_MONTH, (position - 1) * 7 - CalendarUtils.getMonthStartWeekOffset(calendar) + 1);
                    WeekViewEntity entity = new WeekViewEntity();
                    entity.isMonthHeader = false;
                    entity.weekCalendar = calendar;
                    return entity;
                }
            }
        }

        // Reached only for a position at or past the sum of all month rows; onBindViewHolder
        // null-checks the result.
        return null;
    }

    /**
     * 计算adapter中item数目，每月为周数加一行月头
     */

    private int countItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6636,
                new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Counts months inclusively from availableStart's month to availableEnd's month. Both are
        // moved to day 1 at midnight, so the loop compares by month only, and both must be
        // non-null. With two months of 5 and 6 weeks, monthRowCounts becomes [6, 7] and the result
        // is 13.
        int result = 0;
        Calendar start = (Calendar) availableStart.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        Calendar end = (Calendar) availableEnd.clone();
        end.set(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        // Rebuilt from scratch on each call. Every other position lookup indexes this list, so it
        // must stay in step with itemCount.
        monthRowCounts = new ArrayList<>();
        while (start.compareTo(end) <= 0) {
            int count = CalendarUtils.getWeekCountOfMonth(start);
            monthRowCounts.add(count + 1);
            result += count + 1;//空一行月头
            start.add(Calendar.MONTH, 1);
        }
        return result;
    }

    /**
     * 判断指定position是否为月头
     *
     */
    private boolean isMonthHeader(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 6638, new Class[]{int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Calendar calendar = (Calendar) availableStart.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //所在的月偏移
        for (int i = 0; i < monthRowCounts.size(); i++) {
            if (position - monthRowCounts.get(i) >= 0) {
                calendar.add(Calendar.MONTH, 1);
                position -= monthRowCounts.get(i);
            } else {
                if (position == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Range-mode setup. startCalendar and endCalendar may be null, because onDayClick treats a
     * null start as no selection. The month layout is counted last, so availableStart and
     * availableEnd must already be set and non-null.
     */
    public WeekViewAdapter(Context context, String fromWhichPage, DatePickerRecyclerView recyclerView, boolean firstPickEnd, Calendar availableStart,
                           Calendar availableEnd, Calendar startCalendar, Calendar endCalendar, String startMark, String endMark, OnDatePickerListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.fromPage = fromWhichPage;
        pickType = PickTypeEnum.RANGE_PICKER;
        this.firstPickEnd = firstPickEnd;
        this.availableStart = availableStart;
        this.availableEnd = availableEnd;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        startDateMarkText = startMark;
        endDateMarkText = endMark;
        this.listener = listener;
        itemCount = countItems();
    }

    /**
     * Single-mode setup. fromPage is not assigned here, so week rows receive null from
     * setFromPage.
     */
    public WeekViewAdapter(Context context, DatePickerRecyclerView recyclerView, boolean showLunar, Calendar availableStart,
                           Calendar availableEnd, Calendar checkedCalendar, String checkedMark, OnDatePickerListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        pickType = PickTypeEnum.SINGLE_PICKER;
        this.showLunar = showLunar;
        this.availableStart = availableStart;
        this.availableEnd = availableEnd;
        this.checkedCalendar = checkedCalendar;
        checkedDateMarkText = checkedMark;
        this.listener = listener;
        itemCount = countItems();
    }

    private void scrollToStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6641, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only range mode scrolls. When the start date's row is the last visible item or the one
        // just after it, smoothM is given the position two rows above that row; otherwise nothing
        // happens.
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            int position = getStartPosition();
            int start = recyclerView.getLastVisibleItemPosition();
            int end = start + 1;
            if (position == start || position == end) {
                recyclerView.smoothM(getStartPosition() - 2);
            }
        }

    }

    /**
     * 返回开始日期所在月的月头position（即之前所有月的行数之和）
     *
     */
    public int getStartMonthOffset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6640,
                new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns the position of the header row of startCalendar's month, which is the sum of
        // rows of all earlier months. With monthRowCounts [6, 7, 6] and a start in the third
        // month, this is 13. startCalendar must be non-null and fall within the counted months,
        // otherwise monthRowCounts.get throws.
        Calendar monthStart = (Calendar) availableStart.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);

        Calendar target = (Calendar) startCalendar.clone();
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);

        // A start date before availableStart's month has no row, so the method reports -1.
        if (target.compareTo(monthStart) < 0) {
            return -1;
        }

        int monthOffset = CalendarUtils.getMonthsBetween(monthStart, target);
        int result = 0;
        for (int i = 0; i < monthOffset; i++) {
            result += monthRowCounts.get(i);
        }
        return result;
    }

    /**
     * 返回开始日期所在的position
     *
     */
    public int getStartPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6639,
                new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Adds the start date's week row within its month to that month's header position. The
        // result is the adapter position of the row that contains startCalendar.
        Calendar monthStart = (Calendar) availableStart.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);

        // Only the target's clock is cleared; its day of month is kept because it selects the week
        // row.
        Calendar target = (Calendar) startCalendar.clone();
        target.set(Calendar.HOUR_OF_DAY, 0);
        target.set(Calendar.MINUTE, 0);
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);

        // A start before the first counted month has no row and yields -1.
        if (target.compareTo(monthStart) < 0) {
            return -1;
        }


        int monthOffset = CalendarUtils.getMonthsBetween(monthStart, target);
        int result = 0;
        for (int i = 0; i < monthOffset; i++) {
            result += monthRowCounts.get(i);
        }
        // temp / 7 is rounded up to whole weeks, which is the week row after the header. With an
        // offset of 3 and day 12, temp is 15, it rounds up to 3, and 3 is added to the month offset.
        int temp = CalendarUtils.getMonthStartWeekOffset((Calendar) target.clone()) + target.get(Calendar.DAY_OF_MONTH);
        result += (temp / 7 + (temp % 7 > 0 ? 1 : 0));
        return result;
    }

    public void setExtendEntities(Map<String, ExtendEntity> extendEntities) {
        if (PatchProxy.proxy(new Object[]{extendEntities}, this, changeQuickRedirect, false, 6630, new Class[]{Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Range mode ignores the map and does not rebind.
        if (pickType == PickTypeEnum.SINGLE_PICKER) {
            this.extendEntities = extendEntities;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Returns the count cached at construction instead of recounting on each layout pass.
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 6634, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Each header test walks monthRowCounts from the start, so its cost grows with the number
        // of months.
        if (isMonthHeader(position)) {
            return TYPE_MONTH_HEADER;
        }
        return TYPE_WEEK;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy
                .proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6633, new Class[]{
                        RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The holder's class, chosen earlier by onCreateViewHolder from the view type, decides how
        // the row is bound. The entity's isMonthHeader flag is checked again, and on a mismatch
        // the view is left as it was.
        if (holder instanceof MonthHeaderViewHolder) {
            MonthHeaderView monthHeaderView = MonthHeaderViewHolder
                    .getMonthHeaderView((MonthHeaderViewHolder) holder);
            WeekViewEntity entity = getEntityAt(position);
            if (entity != null) {
                if (entity.isMonthHeader) {
                    monthHeaderView.setParams(entity.monthCalendar);
                }
            }
        } else if (holder instanceof WeekViewHolder) {
            WeekView weekView = WeekViewHolder.getWeekView((WeekViewHolder) holder);
            // The page is set again on every bind, not only when the view is created.
            weekView.setFromPage(fromPage);
            WeekViewEntity entity = getEntityAt(position);
            if (entity != null) {
                if (!entity.isMonthHeader) {
                    // Range rows get both range ends and their marks. Single rows get the lunar
                    // flag, the checked date and the per-date extras instead.
                    if (pickType == PickTypeEnum.RANGE_PICKER) {
                        weekView.setCalendarParams(pickType, availableStart, availableEnd, startCalendar, endCalendar,
                                startDateMarkText, endDateMarkText, entity, restWorkDays);
                    } else {
                        weekView.setCalendarParams(pickType, showLunar, availableStart, availableEnd, checkedCalendar,
                                checkedDateMarkText, entity, restWorkDays, extendEntities);
                    }
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 6632, new Class[]{ViewGroup.class, Integer.TYPE},
                RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // Each week row registers this adapter as its day-click listener through WeekViewHolder,
        // which is how taps reach onDayClick.
        if (viewType == TYPE_MONTH_HEADER) {
            MonthHeaderView monthHeaderView = new MonthHeaderView(context);
            return new MonthHeaderViewHolder(monthHeaderView);
        }
        WeekView weekView = new WeekView(context);
        weekView.setFromPage(fromPage);
        return new WeekViewHolder(weekView, this);
    }

    @Override
    public void onDayClick(Calendar c) {
        if (PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 6635, new Class[]{Calendar.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Range mode treats startCalendar and endCalendar as a small state machine.
        // Calendar.compareTo compares instants, so two taps count as equal only when they match to
        // the millisecond.
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            if (startCalendar != null && endCalendar != null) {
                // On a preset range with firstPickEnd set, a later date is offered to the
                // listener. It becomes the end only if onDateRangePicked returns true, which also
                // clears firstPickEnd. A date on or before the start begins a new range. If the
                // listener refuses, nothing changes and firstPickEnd stays set.
                if (firstPickEnd) {
                    //再次选择选择结束日期
                    if (c.compareTo(startCalendar) > 0) {
                        if (listener.onDateRangePicked(startCalendar, c)) {
                            endCalendar = c;
                            notifyDataSetChanged();
                            firstPickEnd = false;
                        }
                    } else if (c.compareTo(startCalendar) <= 0) {
                        startCalendar = c;
                        endCalendar = null;
                        listener.onDatePicked(c);
                        scrollToStart();
                        notifyDataSetChanged();
                        firstPickEnd = false;
                    }
                } else {
                    // Without firstPickEnd, any tap on a complete range starts a new one at the
                    // tapped date.
                    startCalendar = c;
                    endCalendar = null;
                    listener.onDatePicked(c);
                    scrollToStart();
                    notifyDataSetChanged();
                }
            } else if (startCalendar != null && endCalendar == null) {
                //选择了开始日期，再次选择结束日期
                if (c.compareTo(startCalendar) > 0) {
                    // If the listener returns false, the range stays open and endCalendar remains
                    // null.
                    if (listener.onDateRangePicked(startCalendar, c)) {
                        endCalendar = c;
                        notifyDataSetChanged();
                    }
                } else if (c.compareTo(startCalendar) < 0) {
                    // An earlier tap moves the start and keeps the range open. A tap equal to the
                    // start matches neither branch and changes nothing.
                    startCalendar = c;
                    listener.onDatePicked(c);
                    scrollToStart();
                    notifyDataSetChanged();
                }
            } else if (startCalendar == null) {
                // Clearing endCalendar here also covers the case where only an end date was given.
                startCalendar = c;
                endCalendar = null;
                listener.onDatePicked(c);
                scrollToStart();
                notifyDataSetChanged();
            }
        } else {
            // Single mode acts only when the tapped date differs from the checked one, so
            // repeating a tap on the checked date fires no callback and no rebind.
            if (checkedCalendar == null || c.compareTo(checkedCalendar) != 0) {
                checkedCalendar = c;
                listener.onDatePicked(c);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Casts itemView to WeekView, so it must be built with one. It marks the view clickable and
     * hands it the adapter as its OnDayClickListener.
     */
    public static class WeekViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeekView weekView;

        public WeekViewHolder(View itemView, WeekView.OnDayClickListener listener) {
            super(itemView);
            weekView = (WeekView) itemView;
            weekView.setClickable(true);
            weekView.setOnDayClickListener(listener);
        }

        public static WeekView getWeekView(WeekViewHolder holder) {
            return holder.weekView;
        }
    }

    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private MonthHeaderView monthHeaderView;

        public MonthHeaderViewHolder(View itemView) {
            super(itemView);
            monthHeaderView = (MonthHeaderView) itemView;
            // Header rows get MATCH_PARENT width and height through AbsListView.LayoutParams; the
            // cast above requires a MonthHeaderView.
            monthHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
        }

        public static MonthHeaderView getMonthHeaderView(MonthHeaderViewHolder holder) {
            return holder.monthHeaderView;
        }
    }

}
