/*
 * Backs a calendar date picker list in which every month takes two rows: a header row, and a row
 * holding a nested list of that month's weeks built by the inner WeeksAdapter. The constructors
 * and updateDateRange walk the months from the available start to the available end and record
 * each month's cell count. getWeekEntity uses those counts to map a flattened cell index (a header
 * cell, then week cells, month after month) to a header month or to a week's first day. A tap on a
 * day goes through onDateSelected, which moves a start/end range or a single checked day forward,
 * calls the date picker listener and rebinds rows. After a tap, one reused hint TextView showing
 * the night count is placed in the overlay of the month header or the week row, at an x from
 * computeHintX and a y chosen per week.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.android.hotelproxy.view.calendar.enums.PickTypeEnum;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekViewAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every PatchProxy.proxy call in this class. When such a call reports isSupported,
     * the guarded method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final DatePickerRecyclerView recyclerView;
    private final PickTypeEnum pickType;
    /**
     * Only used in single-picker mode, where it is passed to each WeekViewNew.
     */
    private boolean showLunar;
    private Calendar availableStartCalendar;
    private Calendar availableEndCalendar;
    /**
     * Range start. endCalendar stays null while only a start has been chosen.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * True while the next tap is taken as an end date. It is set false once the listener accepts
     * an end date.
     */
    private boolean pickingEnd;
    private String startMarkText;
    private String endMarkText;
    /**
     * The chosen day in single-picker mode; getCheckedPosition also reads it in that mode.
     */
    private Calendar checkedCalendar;
    private String checkedMarkText;
    private OnClickCalendarItem clickCalendarItemListener;
    private Map<String, ExtendEntity> extendEntityMap;
    private List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList;
    /**
     * Handed by reference to every WeekViewEntity and week row holder on bind, so replacing it
     * takes effect on the next rebind.
     */
    private List<WeekViewExtra> weekViewExtras = new ArrayList();
    /**
     * Bound to the main looper, so the delayed refresh in onDateSelected runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final OnDatePickerListener datePickerListener;
    /**
     * Each entry is the month's week count plus one for its header cell, in month order starting
     * at the first available month.
     */
    private List<Integer> monthCellCounts; //每个月的周数统计
    /**
     * Outer row count, always twice the number of months in monthCellCounts.
     */
    private int itemCount;
    private String fromPage;

    //<offset, week-count>
    private final HashMap<Integer, Integer> monthOffsetMap = new HashMap<>();
    /**
     * Updated on taps that reach the hint logic: true when fromPage equals
     * CalendarUtils.globalPageName.
     */
    private boolean fromHome = true;

    public static final int TYPE_MONTH_HEADER = 1;
    public static final int TYPE_WEEK = 0;

    /**
     * An x of -60 is the "no position yet" value set when a holder is created; the header bind
     * draws the hint only when x is above it.
     */
    private final int[] hintPosXY = new int[2]; //0: x, 1: y for week-x
    /**
     * Set to the first day of the month when that month's first week is tapped, so the header bind
     * for that month redraws the hint. Otherwise it is cleared.
     */
    private Calendar selectedCalendar;
    /**
     * A single view shared by all rows. showHint detaches it before re-adding it elsewhere.
     */
    private final TextView hintView;

    /**
     * Rebuilds monthCellCounts and monthOffsetMap for the whole available range. Both the
     * flattened index used by getWeekEntity and the outer item count depend on them, so this has
     * to run before any bind.
     */
    private int computeTotalDays() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4739, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Both ends are moved to midnight on the first of their month, so the loop compares whole
        // months only.
        Calendar start = (Calendar) availableStartCalendar.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);

        Calendar end = (Calendar) availableEndCalendar.clone();
        end.set(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);

        int total = 0;

        monthCellCounts = new ArrayList<>();
        int index = 0;
        // Inclusive of the end month. For an available range from 20 January to 5 March, the loop
        // visits January, February and March and adds three entries.
        while (start.compareTo(end) <= 0) {
            int period = CalendarUtils.getWeekCountOfMonth(start);
            monthCellCounts.add(period + 1);
            total += period + 1;
            start.add(Calendar.MONTH, 1);
            index++;
            // index is incremented before the put, so monthOffsetMap keys are 1-based: the first
            // month has key 1. Each value is the week count without the header cell.
            monthOffsetMap.put(index, period);
        }
        // Callers ignore this sum and derive itemCount from the size of monthCellCounts instead.
        return total;
    }

    /**
     * 判断当前position是否为某月头部
     */
    private boolean isMonthHeaderPosition(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4741, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // position is a flattened cell index. Each month's cell count is subtracted until the
        // remainder falls inside a month, and the remainder is 0 only on a header. With counts [6,
        // 5], position 6 leaves 0 in the second month (true), position 7 leaves 1 (false), and
        // indexes past all months return false.
        int end = position;
        Calendar start = (Calendar) availableStartCalendar.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < monthCellCounts.size(); i++) {
            if (end - monthCellCounts.get(i) < 0) {
                if (end == 0) {
                    return true;
                } else {
                    return false;
                }
            }
            start.add(Calendar.MONTH, 1);
            end = end - monthCellCounts.get(i);
        }
        return false;
    }

    /**
     * Range-picker constructor. It fixes pickType to RANGE_PICKER, and this is the only
     * constructor that sets clickCalendarItemListener, which the delayed refresh in onDateSelected
     * needs.
     */
    public WeekViewAdapterNew(Context context, DatePickerRecyclerView datePickerRecyclerView,
                              boolean pickingEnd, Calendar availableStartCalendar, Calendar availableEndCalendar, Calendar startCalendar, Calendar endCalendar, String startMarkText, String endMarkText,
                              OnDatePickerListener datePickerListener, OnClickCalendarItem clickCalendarItemListener) {
        this.context = context;
        this.recyclerView = datePickerRecyclerView;
        this.pickType = PickTypeEnum.RANGE_PICKER;
        this.pickingEnd = pickingEnd;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.startMarkText = startMarkText;
        this.endMarkText = endMarkText;
        this.datePickerListener = datePickerListener;
        this.clickCalendarItemListener = clickCalendarItemListener;

        // Before the counts are built, during CalendarUtils.isMorningHour the available start
        // moves back one day if its day of month is at least the server's. For example, a start on
        // the 15th with the server on the 15th becomes the 14th. Only the DATE field is compared,
        // and the caller's Calendar object itself is changed.
        Calendar serverNow = CalendarUtils.getServerCalendar();
        if (CalendarUtils.isMorningHour(serverNow)) {
            Calendar copyStart = (Calendar) availableStartCalendar.clone();
            if (copyStart.get(Calendar.DATE) >= serverNow.get(Calendar.DATE)) {
                availableStartCalendar.add(Calendar.DATE, -1);
            }
        }

        computeTotalDays();
        // Two rows per month, a header and a weeks row, for each month that computeTotalDays
        // listed, so the year is taken into account. January to March gives 3 * 2 = 6 rows.
        this.itemCount = monthCellCounts.size() * 2;

        // Inflated with no parent, so the TextView can later be added to whichever overlay needs
        // it.
        hintView = (TextView) LayoutInflater.from(context).inflate(R.layout.hc_view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Single-picker constructor. It applies no morning shift and leaves startCalendar, endCalendar
     * and clickCalendarItemListener null.
     */
    public WeekViewAdapterNew(Context context, DatePickerRecyclerView datePickerRecyclerView,
                              boolean showLunar, Calendar availableStartCalendar, Calendar availableEndCalendar, Calendar checkedCalendar, String markText,
                              OnDatePickerListener datePickerListener) {
        this.context = context;
        this.recyclerView = datePickerRecyclerView;
        this.pickType = PickTypeEnum.SINGLE_PICKER;
        this.showLunar = showLunar;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.checkedCalendar = checkedCalendar;
        this.checkedMarkText = markText;
        this.datePickerListener = datePickerListener;

        computeTotalDays();
        this.itemCount = monthCellCounts.size() * 2;

        hintView = (TextView) LayoutInflater.from(context).inflate(R.layout.hc_view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
    }

    @Override
    public int getItemViewType(int position) {
        // Month m (0-based) takes position 2m for its header and 2m+1 for its weeks row. For
        // example, position 5 is the weeks row of the third month.
        return (position % 2 == 0) ? TYPE_MONTH_HEADER : TYPE_WEEK;
    }

    /**
     * Stacks a MonthHeaderView and an AbsoluteLayout overlay in one FrameLayout. The overlay takes
     * the hint when the first week of this month is tapped.
     */
    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FrameLayout container;
        private final MonthHeaderView headerView;
        private final AbsoluteLayout overlayLayout;

        public MonthHeaderViewHolder(FrameLayout mFrameLayout, View itemView, AbsoluteLayout mOverlayLayout) {
            super(mFrameLayout);
            this.container = mFrameLayout;
            this.headerView = (MonthHeaderView) itemView;
            this.overlayLayout = mOverlayLayout;
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(headerView);
            // The overlay is added after the header view, so it draws on top of it.
            container.addView(mOverlayLayout);
        }

        public static MonthHeaderView getHeaderView(MonthHeaderViewHolder headerViewHolder) {
            return headerViewHolder.headerView;
        }

        public static AbsoluteLayout getOverlayLayout(MonthHeaderViewHolder headerViewHolder) {
            return headerViewHolder.overlayLayout;
        }
    }

    /**
     * Wraps one WeekViewNew in a FrameLayout and routes its day taps to the given listener.
     */
    public static class WeekViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FrameLayout container;
        private final WeekViewNew weekView;

        public WeekViewHolder(FrameLayout mContainer, View itemView, WeekViewNew.OnDayClickListener onDayClickListener) {
            super(mContainer);
            this.container = mContainer;
            this.weekView = (WeekViewNew) itemView;
            this.weekView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.weekView.setClickable(true);
            this.weekView.setOnDayClickListener(onDayClickListener);
            this.container.addView(this.weekView);
        }

        public static WeekViewNew getWeekView(WeekViewHolder weekViewHolder) {
            return weekViewHolder.weekView;
        }
    }

    /**
     * Inner adapter for one month's nested week list. It has one item per week, and each bind
     * looks up the week entity at weekCount plus the item's index.
     */
    public class WeeksAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 月份;
         */
        public int position;
        /**
         * 周数;
         */
        public int weeks;
        /**
         * 到当前月开始的周数;
         */
        public int weekCount;
        public WeekViewLinearLayoutHolder holder;

        /**
         * position is the outer adapter position of the weeks row. weekCount is the flattened
         * index of the month's first week cell. weeks is the month's week count from
         * monthOffsetMap.
         */
        public WeeksAdapter(WeekViewLinearLayoutHolder mWeekViewLinearLayoutHolder, int position, int weekCount, int weeks) {
            this.holder = mWeekViewLinearLayoutHolder;
            this.position = position;
            this.weekCount = weekCount;
            this.weeks = weeks;
        }

        @Override
        public int getItemCount() {
            return weeks;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int weekPosition2) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(weekPosition2)}, this, changeQuickRedirect, false, 4745, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final WeekViewNew wvn = WeekViewHolder.getWeekView((WeekViewHolder) viewHolder);
            // Stored on the view so the click handler can choose the hint's y offset for this
            // week's row.
            wvn.pos = weekPosition2;
            // For example, if the month's first week cell is at index 7, the third week (index 2)
            // maps to cell 9.
            WeekViewEntity entity = getWeekEntity(weekCount + weekPosition2);
            if (null != entity && !entity.isMonthHeader) {
                // The two modes pass different parameter sets. The range mode passes start/end
                // marks, and the single mode passes lunar display, the checked day and the extend
                // map. The trailing flag is true only for the range mode.
                if (getPickType() == PickTypeEnum.RANGE_PICKER) {
                    wvn.setCalendarParams(WeekViewAdapterNew.this.getPickType(), getAvailableStartCalendar(), getAvailableEndCalendar(), getStartCalendar(), getEndCalendar(), getStartMarkText(), getEndMarkText(), entity, getRestWorkDays(), true);
                } else {
                    wvn.setCalendarParams(WeekViewAdapterNew.this.getPickType(), isShowLunar(), getAvailableStartCalendar(), getAvailableEndCalendar(), getCheckedCalendar(), getCheckedMarkText(), entity, getRestWorkDays(), getExtendEntityMap(), false);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 4744, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (RecyclerView.ViewHolder) proxyResult.result;
            }
            // Highlight and text colours are read from the owning DatePickerRecyclerView each time
            // a week view is created.
            final WeekViewNew weekView = new WeekViewNew(getContext(), getRecyclerView().getmStartEndBgColor(), getRecyclerView().getmBetweenBgColor(), getRecyclerView().getmWeekdayNormalTextColor());
            FrameLayout weekContainer = new FrameLayout(getContext());
            return new WeekViewHolder(weekContainer, weekView, new WeekViewNew.OnDayClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDayClick(Calendar dayData) {
                    if (PatchProxy.proxy(new Object[]{dayData}, this, changeQuickRedirect, false, 4746, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The selection state is updated first, so the pickingEnd and start/end values
                    // read below already reflect this tap.
                    onDateSelected(dayData, weekView.getTouchXYPos(), WeeksAdapter.this.position);
                    // Any hint from a previous tap is removed from this row and from wherever
                    // hintView is attached. selectedCalendar is reset before it may be set again
                    // below.
                    WeekViewLinearLayoutHolder.getOverlayLayout(holder).removeAllViews();
                    WeekViewAdapterNew.this.selectedCalendar = null;
                    if (hintView.getParent() != null && hintView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) hintView.getParent()).removeAllViews();
                    }

                    // pickingEnd is false here in two cases: just after an end date is accepted,
                    // and just after a new start replaced a complete range, because that path sets
                    // the flag only in its delayed runnable.
                    if (!WeekViewAdapterNew.this.pickingEnd) {
                        WeekViewAdapterNew.this.fromHome = CalendarUtils.globalPageName.equals(WeekViewAdapterNew.this.fromPage);
                        WeekViewNew wvn = weekView;
                        int pos = wvn.pos;
                        computeHintX(wvn.getTouchXYPos()[0]);
                        // For the first week the hint goes into the month header's overlay.
                        // Setting selectedCalendar and rebinding everything lets the header bind
                        // draw it 20dp down.
                        if (pos == 0) {
                            WeekViewEntity entity = getWeekEntity(weekCount);
                            WeekViewAdapterNew.this.selectedCalendar = entity.dayCalendar;
                            hintPosXY[1] = DensityUtil.dipToPx(getContext(), 20.0F);
                            notifyDataSetChanged();
                        } else {
                            // pos is the week's index inside the month's inner list, and each row
                            // uses its own fixed y offset. From the sixth week on, y is the row's
                            // laid-out top.
                            if (pos == 1) {
                                hintPosXY[1] = DensityUtil.dipToPx(getContext(), 35.0F);
                            } else if (pos == 2) {
                                hintPosXY[1] = pos * DensityUtil.dipToPx(getContext(), 45.0F);
                            } else if (pos == 3) {
                                // For example, if 48dp converts to 96 px, the fourth week gets y =
                                // 3 * 96 + 3 = 291.
                                hintPosXY[1] = pos * DensityUtil.dipToPx(getContext(), 48.0F) + 3;
                            } else if (pos == 4) {
                                hintPosXY[1] = pos * DensityUtil.dipToPx(getContext(), 51.0F) - 3;
                            } else {
                                // weekContainer here is this week item's FrameLayout. Its top
                                // inside the nested list is added to the nested list's top inside
                                // the row.
                                hintPosXY[1] = WeekViewLinearLayoutHolder.getWeekContainer(holder).getTop() + weekContainer.getTop();
                            }

                            int dayCount = CalendarUtils.getDayCountBetween(getStartCalendar(), getEndCalendar());

                            // The hint is shown only for a positive night count between the range
                            // ends.
                            if (dayCount > 0) {
                                showHint(WeekViewLinearLayoutHolder.getOverlayLayout(holder), "共" + dayCount + "晚", hintPosXY);
                            }
                        }
                        // position - 1 is this month's header row. Rebinding it clears its
                        // overlay, and it does not redraw the hint, since selectedCalendar is
                        // still null on this path.
                        if (position - 1 >= 0)
                            notifyItemChanged(position - 1);
                    }
                }
            });
        }
    }

    /**
     * Maps a flattened cell index to a header or week entity. It walks monthCellCounts while
     * advancing a first-of-month calendar, and returns null when the index is past every month.
     * Each call works on its own clone, so entities never share a Calendar.
     */
    private WeekViewEntity getWeekEntity(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4740, new Class[]{Integer.TYPE}, WeekViewEntity.class);
        if (proxyResult.isSupported) {
            return (WeekViewEntity) proxyResult.result;
        }
        int end = position;
        Calendar start = (Calendar) availableStartCalendar.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < monthCellCounts.size(); i++) {
            // The index falls inside month i, and end is now its offset there: 0 is the header and
            // 1 is the first week.
            if (end - monthCellCounts.get(i) < 0) {
                WeekViewEntity entity = new WeekViewEntity();
                if (end == 0) {
                    entity.isMonthHeader = true;
                    entity.monthCalendar = start;
                } else {
                    // The first week starts its dayCalendar on the 1st of the month.
                    if (end == 1) {
                        entity.isMonthHeader = false;
                        entity.dayCalendar = start;
                        entity.isFirstWeek = true;
                    } else if (end == monthCellCounts.get(i) - 1) {
                        // The week's starting day of month is (end - 1) * 7 -
                        // getFirstWeekdayOffset(start) + 1. With an offset of 3, the last cell at
                        // end 5 gives 28 - 3 + 1 = 26.
                        start.set(Calendar.DAY_OF_MONTH, (end - 1) * 7 - CalendarUtils.getFirstWeekdayOffset(start) + 1);
                        entity.isMonthHeader = false;
                        entity.dayCalendar = start;
                        entity.isLastWeek = true;
                    } else {
                        // Middle weeks use the same formula as the last week but carry no first or
                        // last flag. With an offset of 3, end 2 gives day 5.
                        start.set(Calendar.DAY_OF_MONTH, (end - 1) * 7 - CalendarUtils.getFirstWeekdayOffset(start) + 1);
                        entity.isMonthHeader = false;
                        entity.dayCalendar = start;
                    }
                }
                // Every entity gets the current extras list, including header entities.
                entity.setExtras(weekViewExtras);
                return entity;
            } else {
                start.add(Calendar.MONTH, 1);
                end = end - monthCellCounts.get(i);
            }
        }
        return null;
    }

    public void setFromPage(String fromWhichPage) {
        fromPage = fromWhichPage;
    }

    public String getFromPageName() {
        return fromPage;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4735, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both positions of month m map to key m + 1, which is that month's week count. If the key
        // is absent, unboxing the null throws, and the count falls back to 0.
        int weekPosition1;
        try {
            weekPosition1 = monthOffsetMap.get((position + 2) / 2);
        } catch (Exception e) {
            weekPosition1 = 0;
        }
        final int weekCount;
        int[] weeks = new int[1];
        weeks[0] = 0;
        // Adds up the cells before this position: 1 for each header row and the week count for
        // each weeks row. With counts {1: 5, 2: 4}, position 3 gives 1 + 5 + 1 = 7, the index of
        // the second month's first week.
        for (int i = 0; i < position; i++) {
            if (i % 2 == 0) {
                weeks[0] += 1;
            } else {
                try {
                    weeks[0] += monthOffsetMap.get((i + 2) / 2);
                } catch (Exception e) {
                }
            }
        }
        weekCount = weeks[0];
        if (holder instanceof MonthHeaderViewHolder) {
            MonthHeaderViewHolder viewHolderMonth = (MonthHeaderViewHolder) holder;
            MonthHeaderView headerView = MonthHeaderViewHolder.getHeaderView(viewHolderMonth);
            // For a header position, weeks[0] is the index of the month's header cell, so the
            // entity is that month's header.
            WeekViewEntity entity = getWeekEntity(weeks[0]);

            if (null != entity && entity.isMonthHeader) {
                headerView.setParams(entity.monthCalendar);
                headerView.isFirst(position == 0);
            }

            AbsoluteLayout overlayLayout = MonthHeaderViewHolder.getOverlayLayout(viewHolderMonth);
            // The overlay is cleared on every bind. The hint appears again only if the check below
            // passes.
            overlayLayout.removeAllViews();
            // The hint is redrawn here only after a tap has computed an x (not the -60 value) and
            // when selectedCalendar lies in this header's month and year.
            if (hintPosXY[0] > -60 && selectedCalendar != null && entity.monthCalendar != null) {
                if (selectedCalendar.get(Calendar.MONTH) == entity.monthCalendar.get(Calendar.MONTH) && selectedCalendar.get(Calendar.YEAR) == entity.monthCalendar.get(Calendar.YEAR)) {
                    int dayCount = CalendarUtils.getDayCountBetween(getStartCalendar(), getEndCalendar());
                    if (dayCount > 0) {
                        showHint(overlayLayout, "共" + dayCount + "晚", hintPosXY);
                    }
                }
            }
        } else if (holder instanceof WeekViewLinearLayoutHolder) {
            WeekViewLinearLayoutHolder weekViewLinearLayoutHolder = (WeekViewLinearLayoutHolder) holder;

            WeekContainerRecyclerView weekContainerRecyclerView = WeekViewLinearLayoutHolder.getWeekContainer(weekViewLinearLayoutHolder);
            weekViewLinearLayoutHolder.setExtras(weekViewExtras);
            // A new WeeksAdapter is attached on every bind, so the nested list rebinds all of this
            // month's weeks.
            weekContainerRecyclerView.setAdapter(new WeeksAdapter(weekViewLinearLayoutHolder, position, weekCount, weekPosition1));
            WeekViewEntity entity = getWeekEntity(weekCount);
            // Only the MONTH field is compared, so the same month in another year also scrolls the
            // nested list to item 3.
            if (entity.dayCalendar != null && startCalendar != null && entity.dayCalendar.get(Calendar.MONTH) == startCalendar.get(Calendar.MONTH)) {
                weekContainerRecyclerView.scrollToPosition(3);
            }
            ImageView imageView = WeekViewLinearLayoutHolder.getDayImage(weekViewLinearLayoutHolder);
            try {
                // The background drawable is looked up by name through reflection on R.drawable.
                // For example, March (MONTH 2) looks for month3. A missing field only prints a
                // stack trace.
                int position1 = entity.dayCalendar.get(Calendar.MONTH) + 1;
                Class c = R.drawable.class;
                Field field = c.getField("month" + position1);
                imageView.setBackgroundResource(field.getInt(field.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        RecyclerView.ViewHolder holder = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(viewType)}, this, changeQuickRedirect, false, 4734, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            holder = (RecyclerView.ViewHolder) proxyResult.result;
        } else {
            // The hint x is reset every time a holder is created, so header binds stop redrawing
            // the hint until the next tap sets x again.
            hintPosXY[0] = -60;
            if (viewType == TYPE_MONTH_HEADER) {
                // 月份头部
                FrameLayout headerContainer = new FrameLayout(context);
                MonthHeaderView monthHeaderView = new MonthHeaderView(context);
                AbsoluteLayout overlayLayout = new AbsoluteLayout(context);
                holder = new MonthHeaderViewHolder(headerContainer, monthHeaderView, overlayLayout);
            } else {
                // 一周的容器
                RelativeLayout rowLayout = new RelativeLayout(context);
                ImageView dayImage = new ImageView(context);
                AbsoluteLayout overlayLayout = new AbsoluteLayout(context);
                WeekContainerRecyclerView weekContainerRecyclerView = new WeekContainerRecyclerView(context);
                holder = new WeekViewLinearLayoutHolder(rowLayout, weekContainerRecyclerView, dayImage, overlayLayout);
            }
        }
        return holder;
    }

    /**
     * Builds one weeks row in a RelativeLayout: the month image centred underneath, the nested
     * week list, and a full-size overlay on top for the hint.
     */
    public static class WeekViewLinearLayoutHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final RelativeLayout rowLayout;
        private final ImageView dayImage;
        private final WeekContainerRecyclerView weekContainer;
        private final AbsoluteLayout overlayLayout;


        public WeekViewLinearLayoutHolder(View mRowLayout, WeekContainerRecyclerView mWeekContainer, ImageView mDayImage, AbsoluteLayout mOverlayLayout) {
            super(mRowLayout);
            this.rowLayout = (RelativeLayout) mRowLayout;
            this.weekContainer = mWeekContainer;
            this.dayImage = mDayImage;
            this.overlayLayout = mOverlayLayout;
            dayImage.setScaleType(ImageView.ScaleType.CENTER);//ScaleType确定了图片使用何种方式去适应它的容器
            dayImage.setAdjustViewBounds(false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            mDayImage.setLayoutParams(layoutParams);
            // The image is added first and the overlay last, so the image draws behind the weeks
            // and the overlay draws over them.
            rowLayout.addView(mDayImage);
            rowLayout.setGravity(13);
            //rowLayout添加weekContainer
            rowLayout.addView(mWeekContainer);
            //rowLayout添加mAboluteLayout
            rowLayout.addView(mOverlayLayout);
            mOverlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public static WeekContainerRecyclerView getWeekContainer(WeekViewLinearLayoutHolder holder) {
            return holder.weekContainer;
        }

        public static ImageView getDayImage(WeekViewLinearLayoutHolder holder) {
            return holder.dayImage;
        }

        public static AbsoluteLayout getOverlayLayout(WeekViewLinearLayoutHolder holder) {
            return holder.overlayLayout;
        }

        private List<WeekViewExtra> extras;

        public List<WeekViewExtra> getExtras() {
            return extras;
        }

        /**
         * Stores the list reference as given, without copying it.
         */
        public void setExtras(List<WeekViewExtra> mExtras) {
            this.extras = mExtras;
        }
    }

    /**
     * Chooses the hint's x from which seventh of the width (screen minus 8dp) was touched. Edge
     * columns and columns 1 and 2 get extra offsets. For example, on a 1080 px screen with 8dp =
     * 16 px and a touch at 500, the ratio is 500 / 1064 ≈ 0.47, which is column 3, so x = -20 + 3
     * * 154 = 442.
     */
    private void computeHintX(float touchX) {
        if (PatchProxy.proxy(new Object[]{new Float(touchX)}, this, changeQuickRedirect, false, 4736, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float scaleTouchX = touchX / (DensityUtil.getScreenWidth(context) - DensityUtil.dipToPx(context, 8.0F));
        int padding = -DensityUtil.dipToPx(context, 10.0F);
        int dayWidth = DensityUtil.getScreenWidth(context) / 7;
        // The first column uses a fixed 5 px. The last column sits 15dp left of the sixth column's
        // start.
        if (scaleTouchX < 1 / 7f) {
            this.hintPosXY[0] = 5;
        } else if (scaleTouchX >= 1 / 7f && scaleTouchX < 2 / 7f) {
            this.hintPosXY[0] = padding + dayWidth + 15;
        } else if (scaleTouchX >= 2 / 7f && scaleTouchX < 3 / 7f) {
            this.hintPosXY[0] = padding + 2 * dayWidth + 10;
        } else if (scaleTouchX >= 3 / 7f && scaleTouchX < 4 / 7f) {
            this.hintPosXY[0] = padding + 3 * dayWidth;
        } else if (scaleTouchX >= 4 / 7f && scaleTouchX < 5 / 7f) {
            this.hintPosXY[0] = padding + 4 * dayWidth;
        } else if (scaleTouchX >= 5 / 7f && scaleTouchX < 6 / 7f) {
            this.hintPosXY[0] = padding + 5 * dayWidth;
        } else {
            this.hintPosXY[0] = 6 * dayWidth - DensityUtil.dipToPx(context, 15.0F);
        }
    }

    /**
     * Moves the shared hintView into overlayLayout at the absolute position hintPosXY. A null view
     * or layout does nothing.
     */
    private void showHint(AbsoluteLayout overlayLayout, String hintText, int[] hintPosXY) {
        if (PatchProxy.proxy(new Object[]{overlayLayout, hintText, hintPosXY}, this, changeQuickRedirect, false, 4737, new Class[]{AbsoluteLayout.class, String.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (hintView != null && overlayLayout != null) {
            // A View can have only one parent, and addView throws IllegalStateException if it
            // already has one. The old parent is therefore emptied first, and this also removes
            // any other children it holds.
            if (hintView.getParent() != null && hintView.getParent() instanceof ViewGroup) {
                ((ViewGroup) hintView.getParent()).removeAllViews();
            }
            hintView.setText(hintText);
            final AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, hintPosXY[0], hintPosXY[1]);
            hintView.setLayoutParams(layoutParams);
            overlayLayout.addView(hintView);
        }
    }

    /**
     * Updates the selection for one tapped day and tells datePickerListener. weekPos is not read
     * in the body.
     */
    public void onDateSelected(Calendar dayData, float[] touchXYPos, int weekPos) {
        if (PatchProxy.proxy(new Object[]{dayData, touchXYPos, new Integer(weekPos)}, this, changeQuickRedirect, false, 4738, new Class[]{Calendar.class, float[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // In range mode there are three states: start and end both set, only a start set, or
        // nothing set.
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            if (null != startCalendar && null != endCalendar) {
                if (pickingEnd) {
                    // While an end is awaited, a later day is offered to onDateRangePicked and
                    // stored only if the listener returns true. If it returns false, nothing
                    // changes.
                    if (dayData.compareTo(startCalendar) > 0) {
                        //正取
                        if (datePickerListener.onDateRangePicked(startCalendar, dayData)) {
                            endCalendar = dayData;
                            notifyDataSetChanged();
                            pickingEnd = false;
                        }
                    } else if (dayData.compareTo(startCalendar) <= 0) {
                        startCalendar = dayData;
                        endCalendar = null;
                        datePickerListener.onDatePicked(startCalendar);
                        notifyDataSetChanged();
                        pickingEnd = true;
                    }
                } else {
                    // With a complete range and no end awaited, the tap starts a new range. The
                    // visible rows are refreshed 30 ms later instead of through
                    // notifyDataSetChanged.
                    startCalendar = dayData;
                    endCalendar = null;
                    datePickerListener.onDatePicked(startCalendar);
                    handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4743, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            try {

                                // The loop rebinds positions from the listener's first visible
                                // item up to, but not including, its last visible item. Any
                                // exception is logged, and pickingEnd is still set afterward.
                                for (int i = getClickListener().getFirstVisibleItem(); i < getClickListener().getLastVisibleItem(); i++) {
                                    notifyItemChanged(i);
                                }
                                getClickListener().forceFocusAndNotify();
                            } catch (Exception e) {
                                LogUtil.verbose("draw round rect bg when usr on click action exception " + e.toString());
                            }
                            pickingEnd = true;
                        }
                    }, 30);
                }
            } else if (null != startCalendar && null == endCalendar) {
                pickingEnd = true;
                // With only a start chosen, a later day completes the range if the listener
                // agrees. The branch then clears pickingEnd, which was set to true just above.
                if (dayData.compareTo(startCalendar) > 0) {
                    //正取
                    if (datePickerListener.onDateRangePicked(startCalendar, dayData)) {
                        endCalendar = dayData;
                        notifyDataSetChanged();
                        pickingEnd = false;
                    }
                } else if (dayData.compareTo(startCalendar) < 0) {
                    startCalendar = dayData;
                    datePickerListener.onDatePicked(startCalendar);
                    notifyDataSetChanged();
                } else {
                    startCalendar = dayData;
                    datePickerListener.onDatePicked(startCalendar);
                    notifyDataSetChanged();
                }
            } else if (null == startCalendar) {
                pickingEnd = true;
                startCalendar = dayData;
                endCalendar = null;
                datePickerListener.onDatePicked(startCalendar);
                notifyDataSetChanged();
            }
        } else {
            pickingEnd = true;
            // compareTo compares exact instants, so the same day at a different time counts as a
            // new selection. The same instant fires no callback.
            if (checkedCalendar == null || dayData.compareTo(checkedCalendar) != 0) {
                checkedCalendar = dayData;
                datePickerListener.onDatePicked(checkedCalendar);
                notifyDataSetChanged();
            }
        }

    }


    private PickTypeEnum getPickType() {
        return pickType;
    }


    private Calendar getAvailableStartCalendar() {
        return availableStartCalendar;
    }


    private Calendar getAvailableEndCalendar() {
        return availableEndCalendar;
    }


    private String getStartMarkText() {
        return startMarkText;
    }


    private String getEndMarkText() {
        return endMarkText;
    }


    private List getRestWorkDays() {
        return restWorkDayList;
    }


    private boolean isShowLunar() {
        return showLunar;
    }


    private Calendar getCheckedCalendar() {
        return checkedCalendar;
    }


    private String getCheckedMarkText() {
        return checkedMarkText;
    }


    private Map getExtendEntityMap() {
        return extendEntityMap;
    }


    private OnClickCalendarItem getClickListener() {
        return clickCalendarItemListener;
    }


    private Context getContext() {
        return context;
    }


    private DatePickerRecyclerView getRecyclerView() {
        return recyclerView;
    }


    private Calendar getStartCalendar() {
        return startCalendar;
    }


    private Calendar getEndCalendar() {
        return endCalendar;
    }

    /**
     * 更新数据集
     */
    public void updateDateRange(boolean pickingEnd, Calendar availableStartCalendar, Calendar availableEndCalendar,
                                Calendar startCalendar, Calendar endCalendar, String startMarkText, String endMarkText) {
        // Replaces the range and the available bounds, then rebuilds the month counts, applying
        // the same morning shift as the range constructor. It does not notify observers, so the
        // new item count shows only after the caller triggers a refresh.
        if (PatchProxy.proxy(new Object[]{new Byte(pickingEnd ? (byte) 1 : (byte) 0), availableStartCalendar, availableEndCalendar, startCalendar, endCalendar, startMarkText, endMarkText}, this, changeQuickRedirect, false, 4733, new Class[]{Boolean.TYPE, Calendar.class, Calendar.class, Calendar.class, Calendar.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pickingEnd = pickingEnd;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.startMarkText = startMarkText;
        this.endMarkText = endMarkText;

        Calendar serverNow = CalendarUtils.getServerCalendar();
        if (CalendarUtils.isMorningHour(serverNow)) {
            Calendar copyStart = (Calendar) this.availableStartCalendar.clone();
            if (copyStart.get(Calendar.DATE) >= serverNow.get(Calendar.DATE)) {
                this.availableStartCalendar.add(Calendar.DATE, -1);
            }
        }

        // This must run before itemCount is recomputed, because itemCount reads the new
        // monthCellCounts.
        computeTotalDays();
        this.itemCount = monthCellCounts.size() * 2;
    }

    public void setExtendEntityMap(Map<String, ExtendEntity> mExtendEntityMap) {
        if (PatchProxy.proxy(new Object[]{mExtendEntityMap}, this, changeQuickRedirect, false, 4731, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The map is stored only in single-picker mode, the only mode whose bind passes it to the
        // week views.
        if (pickType == PickTypeEnum.SINGLE_PICKER) {
            this.extendEntityMap = mExtendEntityMap;
            notifyDataSetChanged();
        }
    }

    public void setRestWorkDays(List<GetStatutoryHoliday.StatutoryHoliday> mRestWorkDays) {
        if (PatchProxy.proxy(new Object[]{mRestWorkDays}, this, changeQuickRedirect, false, 4732, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.restWorkDayList = mRestWorkDays;
        notifyDataSetChanged();
    }

    public void setWeekViewExtras(List<WeekViewExtra> newWeekViewExtras) {
        if (PatchProxy.proxy(new Object[]{newWeekViewExtras}, this, changeQuickRedirect, false, 4729, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setWeekViewExtrasAndNotify(newWeekViewExtras, true);
    }

    public void setWeekViewExtrasAndNotify(List<WeekViewExtra> newWeekViewExtras, boolean isNotify) {
        if (PatchProxy.proxy(new Object[]{newWeekViewExtras, new Byte(isNotify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4730, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isNotify false lets a caller swap the list and defer the rebind to a later notify.
        this.weekViewExtras = newWeekViewExtras;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the outer position of the weeks row for the month holding startCalendar (range) or
     * checkedCalendar (single), or -1 if that day falls before the first available month. The
     * chosen calendar must be non-null, since it is cloned directly.
     */
    public int getCheckedPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4742, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Calendar startMonth = (Calendar) availableStartCalendar.clone();
        startMonth.set(Calendar.DAY_OF_MONTH, 1);
        startMonth.set(Calendar.HOUR_OF_DAY, 0);
        startMonth.set(Calendar.MINUTE, 0);
        startMonth.set(Calendar.SECOND, 0);
        startMonth.set(Calendar.MILLISECOND, 0);

        Calendar compareCalendar = null;
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            compareCalendar = (Calendar) startCalendar.clone();
        } else {
            compareCalendar = (Calendar) checkedCalendar.clone();
        }
        // Only the time is zeroed, so any day on or after the 1st of the first month passes the
        // check below.
        compareCalendar.set(Calendar.HOUR_OF_DAY, 0);
        compareCalendar.set(Calendar.MINUTE, 0);
        compareCalendar.set(Calendar.SECOND, 0);
        compareCalendar.set(Calendar.MILLISECOND, 0);

        if (compareCalendar.compareTo(startMonth) < 0) {
            return -1;
        }

        // The weeks row of month m is at 2m + 1. If getMonthsBetween gives 2 for a start in the
        // third month, the result is 5.
        return CalendarUtils.getMonthsBetween(startMonth, compareCalendar) * 2 + 1;
    }
}
