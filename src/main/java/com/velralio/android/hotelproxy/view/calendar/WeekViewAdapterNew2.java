/*
 * Drives a scrolling month calendar for picking either one date or a check-in and check-out range.
 * The outer adapter shows two rows per month from the available start month to the available end
 * month: an even row holds a month header, and an odd row holds a nested RecyclerView whose
 * WeeksAdapter binds one week view per week. A day tap goes to handleDateClick, which updates the
 * shared selection fields, tells the listener and refreshes all rows. Once a range is complete,
 * one shared TextView with the night count is placed over the tapped week at hintPosXY.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Constructor overloads choose between range and single picking, and pickType cannot change
 * afterwards; both overloads fill monthWeekCounts before itemCount is read from it.
 */
public class WeekViewAdapterNew2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A row whose position % 2 equals this value is a month header, so positions 0, 2, 4 are
     * headers and 1, 3, 5 are week blocks.
     */
    public static final int START_INDEX_PLACEHOLDER = 0;
    public static final int VIEW_TYPE_MONTH_HEADER = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so the row count does not change if the selection changes later.
     */
    private final int itemCount;
    private final Calendar availableStartCalendar;
    private final Calendar availableEndCalendar;
    private final PickTypeEnum pickType;
    private final Context context;
    private final OnDatePickerListener datePickerListener;
    private final boolean showMorningTimeFunc;
    /**
     * One hint view for the whole adapter; it is moved between overlays, never copied, so it must
     * be detached from its old parent before each add.
     */
    private final TextView totalDaysHint;

    /**
     * One entry per month, in month order, starting at the available start month; index i serves
     * rows 2i and 2i+1.
     */
    private List<Integer> monthWeekCounts;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * True while a start date is chosen and an end date is still awaited; onDayClick reads it
     * right after handleDateClick to decide whether to show the night count.
     */
    private boolean pickingRangeEnd;
    private String startDateMarkText;
    private String endDateMarkText;
    /**
     * Only stored in single-date mode; setExtendEntityMap ignores it for range picking.
     */
    private Map<String, ExtendEntity> extendEntityMap;
    private List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays;
    private Calendar checkedCalendar;
    private boolean showLunar;
    private String checkedDateMarkText;
    /**
     * Index 0 is the hint's x and index 1 its y, in pixels inside the week block's overlay;
     * updateHintPosition sets x and onDayClick sets y.
     */
    private final int[] hintPosXY = new int[2];

    // 根据点击的横坐标落在哪一列，计算提示框的横坐标
    private void updateHintPosition(float touchXPos){
        // When PatchProxy reports the call as supported, the method returns at once without
        // running its own body; the same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{new Float(touchXPos)}, this, changeQuickRedirect, false, 4755,
                new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // x is the touch position as a fraction of the screen width less 8dp, and each seventh of
        // that range is one weekday column. With a 1080px screen at density 3, a touch at 500px
        // gives 500 / 1056 ≈ 0.473, which is column 3, so x = 154 * 3 - 30 = 432.
        float x = touchXPos / (DensityUtil.getScreenWidth(context) - DensityUtil.dipToPx(context, 8f));
        int offset = -DensityUtil.dipToPx(context, 10f);
        int singleWidth = DensityUtil.getScreenWidth(context) / 7;

        if (x < 1.0f / 7.0f) {
            hintPosXY[0] = 5;
        } else if (x >= 1.0f / 7.0f && x < 2.0f / 7.0f) {
            hintPosXY[0] = singleWidth + offset + 15;
        } else if (x >= 2.0f / 7.0f && x < 3.0f / 7.0f) {
            hintPosXY[0] = singleWidth * 2 + offset + 10;
        } else if (x >= 3.0f / 7.0f && x < 4.0f / 7.0f) {
            hintPosXY[0] = singleWidth * 3 + offset;
        } else if (x >= 4.0f / 7.0f && x < 5.0f / 7.0f) {
            hintPosXY[0] = singleWidth * 4 + offset;
        } else if (x >= 5.0f / 7.0f && x < 6.0f / 7.0f) {
            hintPosXY[0] = singleWidth * 5 + offset;
        } else {
            // The last column is placed from its right-hand side, so the hint is pulled 15dp left
            // of the seventh column's start.
            hintPosXY[0] = singleWidth * 6 - DensityUtil.dipToPx(context, 15f);
        }
    }

    private void showTotalDaysHint(AbsoluteLayout absoluteLayout, String hint, int[] hintPosXY) {
        if (PatchProxy.proxy(new Object[]{absoluteLayout, hint, hintPosXY}, this, changeQuickRedirect, false, 4751,
                new Class[]{AbsoluteLayout.class, String.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown if the hint view failed to inflate or no overlay was given.
        if (totalDaysHint != null && absoluteLayout != null) {
            if (totalDaysHint.getParent() != null && totalDaysHint.getParent() instanceof ViewGroup) {
                ((ViewGroup) totalDaysHint.getParent()).removeAllViews();
            }

            // The parent's removeAllViews clears every child of that parent, not only the hint;
            // Android allows a view just one parent, so addView would otherwise throw.
            totalDaysHint.setText(hint);
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            hintPosXY[0], hintPosXY[1]);
            totalDaysHint.setLayoutParams(layoutParams);
            absoluteLayout.addView(totalDaysHint);
        }
    }

    /**
     * Range mode: pickingRangeEnd starts false, so the first tap with both dates given picks a new
     * start date.
     */
    public WeekViewAdapterNew2(Context context, Calendar availableStartCalendar, Calendar availableEndCalendar, Calendar startCalendar, Calendar endCalendar, String startDateMarkText, String endDateMarkText, OnDatePickerListener datePickerListener, boolean showMorningTimeFunc) {
        this.context = context;
        this.pickType = PickTypeEnum.RANGE_PICKER;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.startDateMarkText = startDateMarkText;
        this.endDateMarkText = endDateMarkText;
        this.datePickerListener = datePickerListener;
        initMonthWeekCounts();
        // Two rows per month, a header and a week block, for each month that initMonthWeekCounts
        // listed, so the year is taken into account. From March to May this gives 3 * 2 = 6 rows.
        this.itemCount = monthWeekCounts.size() * 2;
        // The hint layout is inflated with no parent and only its TextView is kept, so the view
        // can be attached to any week block's overlay later.
        totalDaysHint = (TextView) LayoutInflater.from(context).inflate(R.layout.hc_view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
        this.showMorningTimeFunc = showMorningTimeFunc;
    }

    /**
     * Single-date mode: only checkedCalendar and its mark text make up the selection; the range
     * fields stay null.
     */
    public WeekViewAdapterNew2(Context context, boolean showLunar, Calendar availableStartCalendar, Calendar availableEndCalendar, Calendar checkedCalendar, String checkedDateMarkText, OnDatePickerListener datePickerListener, boolean showMorningTimeFunc) {
        this.context = context;
        this.pickType = PickTypeEnum.SINGLE_PICKER;
        this.showLunar = showLunar;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.checkedCalendar = checkedCalendar;
        this.checkedDateMarkText = checkedDateMarkText;
        this.datePickerListener = datePickerListener;
        initMonthWeekCounts();
        this.itemCount = monthWeekCounts.size() * 2;
        totalDaysHint = (TextView) LayoutInflater.from(context).inflate(R.layout.hc_view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
        this.showMorningTimeFunc = showMorningTimeFunc;
    }

    /**
     * Works out what a row shows from its outer position and, for week blocks, the week index
     * inside the month. The result is computed from availableStartCalendar each time, so it is
     * always built fresh and never cached.
     */
    private WeekViewEntity buildWeekViewEntity(int position, int weekPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, weekPosition}, this, changeQuickRedirect, false, 4754,
                new Class[]{int.class, int.class}, WeekViewEntity.class);
        if (result.isSupported) {
            return (WeekViewEntity) result.result;
        }
        // Cloned so the shared availableStartCalendar is not changed by the month arithmetic
        // below.
        Calendar calendar = (Calendar) availableStartCalendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Two rows per month: position 5 gives monthOffset 2 and weekIndex 1, so it is the week
        // block of the third month.
        int monthOffset = position / 2;
        calendar.add(Calendar.MONTH, monthOffset);
        int weekIndex = position % 2;
        WeekViewEntity weekViewEntity = new WeekViewEntity();
        if (weekIndex == START_INDEX_PLACEHOLDER) {
            // 0占位符，显示月份
            weekViewEntity.isMonthHeader = true;
            weekViewEntity.monthCalendar = calendar;
        } else {
            // If monthOffset is past the list, the entity is returned with no day calendar set.
            if (monthWeekCounts != null && monthOffset < monthWeekCounts.size()) {
                // 1开始计算周，显示每周的日历日期
                weekViewEntity.isMonthHeader = false;
                // The first week starts on the 1st; later weeks start at weekPosition * 7 minus
                // the weekday offset of the 1st, plus 1. With an offset of 3, week 1 starts on day
                // 5 and week 2 on day 12.
                int monthWeekCount = monthWeekCounts.get(monthOffset);
                if (weekPosition == 0) {
                    // 第一周
                    weekViewEntity.dayCalendar = calendar;
                    weekViewEntity.isFirstWeek = true;
                } else {
                    calendar.set(Calendar.DAY_OF_MONTH, weekPosition * 7 - CalendarUtils
                            .getFirstWeekdayOffset(calendar) + 1);
                    weekViewEntity.isMonthHeader = false;
                    weekViewEntity.dayCalendar = calendar;
                    if (weekPosition == (monthWeekCount - 1)) {
                        weekViewEntity.isLastWeek = true;
                    }
                }
            }
        }

        return weekViewEntity;
    }

    /**
     * A small state machine over startCalendar, endCalendar and pickingRangeEnd. Each change calls
     * notifyDataSetChanged so every row rebinds with the new selection.
     */
    private void handleDateClick(Calendar calendar) {
        if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 4752,
                new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            // Both dates are set: a later date while awaiting the end replaces the end; any other
            // tap starts a new range.
            if (startCalendar != null && endCalendar != null) {
                if (pickingRangeEnd) {
                    if (calendar.compareTo(startCalendar) > 0) {
                        // 大于开始时间，视为拾取结束时间
                        if (datePickerListener.onDateRangePicked(startCalendar, calendar)) {
                            endCalendar = calendar;
                            notifyDataSetChanged();
                            pickingRangeEnd = false;
                        }
                    } else if (calendar.compareTo(startCalendar) <= 0) {
                        // 不大于开始时间，重选开始时间
                        startCalendar = calendar;
                        endCalendar = null;
                        datePickerListener.onDatePicked(calendar);
                        notifyDataSetChanged();
                        pickingRangeEnd = true;
                    }
                } else {
                    // 重选开始时间
                    startCalendar = calendar;
                    endCalendar = null;
                    datePickerListener.onDatePicked(calendar);
                    notifyDataSetChanged();
                    pickingRangeEnd = true;
                }
            } else if (startCalendar != null && endCalendar == null) {
                // Only a start is set. A tap equal to the start matches neither branch below and
                // changes nothing.
                pickingRangeEnd = true;
                if (calendar.compareTo(startCalendar) > 0) {
                    // 大于开始时间，视为拾取结束时间
                    if (datePickerListener.onDateRangePicked(startCalendar, calendar)) {
                        endCalendar = calendar;
                        notifyDataSetChanged();
                        pickingRangeEnd = false;
                    }
                } else if (calendar.compareTo(startCalendar) < 0) {
                    // 小于开始时间，重选开始时间
                    startCalendar = calendar;
                    datePickerListener.onDatePicked(calendar);
                    notifyDataSetChanged();
                }
            } else if (startCalendar == null) {
                // 刚开始，选择开始时间
                pickingRangeEnd = true;
                startCalendar = calendar;
                endCalendar = null;
                datePickerListener.onDatePicked(calendar);
                notifyDataSetChanged();
            }
        } else {
            // Single mode sets pickingRangeEnd true, so onDayClick never shows the night-count
            // hint here; tapping the date that is already checked does nothing.
            pickingRangeEnd = true;
            if (checkedCalendar == null || calendar.compareTo(checkedCalendar) != 0) {
                checkedCalendar = calendar;
                datePickerListener.onDatePicked(calendar);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Both bounds are moved to the 1st of their month at midnight so the inclusive loop counts
     * whole months. From March 20 to May 3 it adds three entries; an end month before the start
     * month leaves the list empty, so there are no rows.
     */
    private void initMonthWeekCounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Calendar beginCalendar = (Calendar) availableStartCalendar.clone();
        beginCalendar.set(Calendar.DAY_OF_MONTH, 1);
        beginCalendar.set(Calendar.HOUR_OF_DAY, 0);
        beginCalendar.set(Calendar.MINUTE, 0);
        beginCalendar.set(Calendar.SECOND, 0);
        beginCalendar.set(Calendar.MILLISECOND, 0);
        // A local copy; the endCalendar field is left untouched.
        Calendar endCalendar = (Calendar) availableEndCalendar.clone();
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        monthWeekCounts = new ArrayList<>();
        while (beginCalendar.compareTo(endCalendar) <= 0) {
            int count = CalendarUtils.getWeekCountOfMonth(beginCalendar);
            monthWeekCounts.add(count);
            beginCalendar.add(Calendar.MONTH, 1);
        }
    }

    // 返回选中日期所在月份的周列表位置，选中日期早于可选开始月份时返回-1
    public int getCheckedPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4756, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The result is the odd week-block row of the selected month: the header row is twice the
        // month gap, and the week block is one more. A gap of 2 months gives row 5.
        Calendar beginCalendar = (Calendar) availableStartCalendar.clone();
        beginCalendar.set(Calendar.DAY_OF_MONTH, 1);
        beginCalendar.set(Calendar.HOUR_OF_DAY, 0);
        beginCalendar.set(Calendar.MINUTE, 0);
        beginCalendar.set(Calendar.SECOND, 0);
        beginCalendar.set(Calendar.MILLISECOND, 0);
        Calendar selectedCalendar;
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            // Range mode measures from the start date and single mode from the checked date.
            selectedCalendar = (Calendar) startCalendar.clone();
        } else {
            selectedCalendar = (Calendar) checkedCalendar.clone();
        }
        selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
        selectedCalendar.set(Calendar.MINUTE, 0);
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        if (selectedCalendar.compareTo(beginCalendar) < 0) {
            return -1;
        }
        return CalendarUtils.getMonthsBetween(beginCalendar, selectedCalendar) * 2 + 1;
    }

    /**
     * In range mode this call is ignored and causes no refresh.
     */
    public void setExtendEntityMap(Map<String, ExtendEntity> extendEntityMap) {
        if (PatchProxy.proxy(new Object[]{extendEntityMap}, this, changeQuickRedirect, false, 4747, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pickType == PickTypeEnum.SINGLE_PICKER) {
            this.extendEntityMap = extendEntityMap;
            notifyDataSetChanged();
        }
    }

    public void setStatutoryHolidays(List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays) {
        if (PatchProxy.proxy(new Object[]{statutoryHolidays}, this, changeQuickRedirect, false, 4748, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Used by both modes; every row rebinds so the week views can mark the holidays.
        this.statutoryHolidays = statutoryHolidays;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Even rows get type 1, the header, and odd rows type 0, the week block.
        if (position % 2 == START_INDEX_PLACEHOLDER) {
            return VIEW_TYPE_MONTH_HEADER;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4749, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }

        // Each new holder resets the hint's x to -60, so a later y-only update does not reuse a
        // column from an earlier tap.
        hintPosXY[0] = -60;

        // Views are built in code rather than inflated. Each row has an AbsoluteLayout overlay
        // that the hint is placed on.
        if (viewType == VIEW_TYPE_MONTH_HEADER) {
            FrameLayout frameLayout = new FrameLayout(context);
            MonthHeaderView monthHeaderView = new MonthHeaderView(context);

            AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);

            return new MonthHeaderViewHolder(frameLayout, monthHeaderView , absoluteLayout);
        } else {
            RelativeLayout realtiveLayout = new RelativeLayout(context);
            ImageView backImageView = new ImageView(context);

            AbsoluteLayout absoluteLayout = new AbsoluteLayout(context);

            WeekContainerRecyclerView recyclerView = new WeekContainerRecyclerView(context);
            return new WeekViewLinearLayoutHolder(realtiveLayout,recyclerView,
                    backImageView, absoluteLayout);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4750, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // If the list has no entry for this month, weekCount stays 0 and the inner adapter shows
        // no weeks.
        int weekCount = 0;
        try {
            weekCount = monthWeekCounts.get(position / 2);
        } catch (Exception e){
        }

        if (holder instanceof MonthHeaderViewHolder) {
            MonthHeaderView monthHeaderView = ((MonthHeaderViewHolder) holder).monthHeaderView;
            WeekViewEntity viewEntity = buildWeekViewEntity(position, 0);
            if (viewEntity == null || !viewEntity.isMonthHeader) {
                return;
            } else {
                monthHeaderView.setParams(viewEntity.monthCalendar);
                // Only the very first header is marked first.
                if(position==0){
                    monthHeaderView.isFirst(true);
                }else{
                    monthHeaderView.isFirst(false);

                }

            }
        } else if (holder instanceof WeekViewLinearLayoutHolder) {
            WeekViewLinearLayoutHolder weekViewLinearLayoutHolder = (WeekViewLinearLayoutHolder) holder;
            WeekContainerRecyclerView weekContainerRecyclerView = WeekViewLinearLayoutHolder.getWeekContainerRecyclerView(weekViewLinearLayoutHolder);
            // A new WeeksAdapter is set on each bind, so the inner rows always use this outer
            // position and the current week count.
            weekContainerRecyclerView.setAdapter(new WeeksAdapter(weekViewLinearLayoutHolder, position, weekCount));

            // weekPosition 0 yields the 1st of the month, used here only to read the month.
            WeekViewEntity viewEntity = buildWeekViewEntity(position, 0);
            if (viewEntity.dayCalendar != null && startCalendar != null && viewEntity.dayCalendar.get(Calendar.MONTH) == startCalendar.get(Calendar.MONTH)) {
                // Scrolls the inner list when the block's month number equals the start date's
                // month.
                weekContainerRecyclerView.scrollToPosition(3);
            }

            ImageView imageView = WeekViewLinearLayoutHolder.getImageView(weekViewLinearLayoutHolder);

            try {
                // Calendar.MONTH is 0-based, so January looks up the drawable field month1 and
                // December month12.
                int index = viewEntity.dayCalendar.get(Calendar.MONTH) + 1;
                Field field = R.drawable.class.getField("month"+ index);
                // The field is static, so getInt ignores its argument. A missing field throws, the
                // error is printed, and the background stays as it was.
                int imageUrl=field.getInt(field.getName());
                imageView.setBackgroundResource(imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Header row: the FrameLayout is the item view, with the header filling it and the overlay
     * added last so it draws on top.
     */
    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final MonthHeaderView monthHeaderView;

        public FrameLayout frameLayout;

        private final AbsoluteLayout absoluteLayout;

        public MonthHeaderViewHolder(FrameLayout frameLayout, View itemView, AbsoluteLayout absoluteLayout) {
            super(frameLayout);
            this.frameLayout = frameLayout;
            this.monthHeaderView = (MonthHeaderView) itemView;
            this.absoluteLayout = absoluteLayout;
            monthHeaderView.setLayoutParams(new AbsListView.LayoutParams
                    (AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            frameLayout.addView(monthHeaderView);
            frameLayout.addView(absoluteLayout);
        }
    }

    /**
     * A non-static inner class, so it reads the outer selection fields live on each bind and can
     * call handleDateClick. parentPosition is the outer row, and holder is the outer week block
     * whose overlay hosts the hint.
     */
    public class WeeksAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int parentPosition;
        public int monthWeekCount;
        public WeekViewLinearLayoutHolder holder;

        public WeeksAdapter(WeekViewLinearLayoutHolder holder, int mParentPosition, int monthWeekCount) {
            this.holder = holder;
            this.parentPosition = mParentPosition;
            this.monthWeekCount = monthWeekCount;
        }

        @Override
        public int getItemCount() {
            // One inner row per week of the month.
            return monthWeekCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4757, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }

            WeekViewNew wvn = new WeekViewNew(context);
            FrameLayout frameLayout = new FrameLayout(context);
            return new WeekViewHolder(frameLayout, wvn);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4758, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if (holder instanceof WeekViewHolder) {
                final WeekViewNew wvn = ((WeekViewHolder) holder).weekView;
                // parentPosition picks the month and this position the week inside it.
                WeekViewEntity viewEntity = buildWeekViewEntity(parentPosition, position);
                // Each mode passes its own selection fields; holidays go to both, and
                // extendEntityMap only to single mode.
                if (pickType == PickTypeEnum.RANGE_PICKER) {
                    wvn.setCalendarParams(pickType, availableStartCalendar, availableEndCalendar,
                            startCalendar, endCalendar, startDateMarkText, endDateMarkText,
                            viewEntity, statutoryHolidays, showMorningTimeFunc);
                } else {
                    wvn.setCalendarParams(pickType, showLunar, availableStartCalendar,
                            availableEndCalendar, checkedCalendar,
                            checkedDateMarkText, viewEntity, statutoryHolidays, extendEntityMap, showMorningTimeFunc);
                }
                wvn.setOnDayClickListener(new WeekViewNew.OnDayClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDayClick(Calendar calendar) {
                        if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 4759, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs first so that pickingRangeEnd below shows the state after this tap.
                        handleDateClick(calendar);
                        AbsoluteLayout absoluteLayout = WeekViewLinearLayoutHolder.getAbsoluteLayout(WeeksAdapter.this.holder);
                        // Any earlier hint is cleared from this block's overlay and from whatever
                        // view last held it.
                        absoluteLayout.removeAllViews();
                        if (totalDaysHint.getParent() != null && totalDaysHint.getParent() instanceof ViewGroup) {
                            ((ViewGroup) totalDaysHint.getParent()).removeAllViews();
                        }

                        // Only when the tap just completed a range; at density 3, row 2 gives y =
                        // 2 * 135 = 270px.
                        if (!pickingRangeEnd) {
                            updateHintPosition(wvn.getTouchXYPos()[0]);
                            if (position == 0) {
                                buildWeekViewEntity(parentPosition, position);
                                hintPosXY[1] = DensityUtil.dipToPx(context, 20f);
                            } else {
                                // Each week row has a hand-tuned vertical offset for the hint.
                                // Rows past 4 use the laid-out top of the row.
                                if (position == 1) {
                                    hintPosXY[1] = DensityUtil.dipToPx(context, 35f);
                                } else if (position == 2) {
                                    hintPosXY[1] = position * DensityUtil.dipToPx(context, 45f);
                                } else if (position == 3) {
                                    hintPosXY[1] = position * DensityUtil.dipToPx(context, 48f) + 3;
                                } else if (position == 4) {
                                    hintPosXY[1] = position * DensityUtil.dipToPx(context, 51f) - 3;
                                } else {
                                    hintPosXY[1] = WeekViewLinearLayoutHolder.getWeekContainerRecyclerView(WeeksAdapter.this.holder).getTop() + holder.itemView.getTop();
                                }

                                // Counted between the new start and end dates and shown as "共N晚",
                                // N nights.
                                int days = CalendarUtils.getDayCountBetween(startCalendar, endCalendar);
                                showTotalDaysHint(WeekViewLinearLayoutHolder.getAbsoluteLayout(WeeksAdapter.this.holder),
                                        "共" + days + "晚", hintPosXY);
                            }

                            if (parentPosition - 1 >= 0) {
                                notifyItemChanged(parentPosition - 1);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Wraps a single week view in a FrameLayout item view, filling it and making it clickable
         * so it receives taps.
         */
        public class WeekViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private final WeekViewNew weekView;
            public FrameLayout frameLayout;

            public WeekViewHolder(FrameLayout frameLayout, View itemView) {
                super(frameLayout);
                this.frameLayout = frameLayout;
                this.weekView = (WeekViewNew) itemView;
                weekView.setLayoutParams(new AbsListView.LayoutParams
                        (AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                weekView.setClickable(true);
                frameLayout.addView(weekView);

            }
        }
    }

    /**
     * Week block row: the background image is added first, then the week list, then the overlay,
     * so RelativeLayout draws the month image behind the weeks and the hint over them.
     */
    public static class WeekViewLinearLayoutHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final RelativeLayout relativeLayout;
        private final WeekContainerRecyclerView weekContainerRecyclerView;
        private final ImageView imageView;
        private final AbsoluteLayout absoluteLayout;

        public WeekViewLinearLayoutHolder(View itemView, WeekContainerRecyclerView weekContainerRecyclerView,ImageView imageView,AbsoluteLayout absoluteLayout) {
            super(itemView);
            this.relativeLayout = (RelativeLayout) itemView;
            this.weekContainerRecyclerView = weekContainerRecyclerView;
            this.imageView = imageView;
            this.absoluteLayout = absoluteLayout;
            // CENTER shows the month image at its own size in the middle of the row, without
            // scaling.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setAdjustViewBounds(false);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(0,0,0,0);
            imageView.setLayoutParams(layoutParams);

            relativeLayout.addView(imageView);
            relativeLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(weekContainerRecyclerView);
            relativeLayout.addView(absoluteLayout);

            // The overlay fills the whole row, so hint coordinates are taken from the row's
            // top-left corner.
            absoluteLayout.setLayoutParams(new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        /**
         * Static accessors for the private views, used by the outer adapter and by WeeksAdapter's
         * click handler.
         */
        public static WeekContainerRecyclerView getWeekContainerRecyclerView(WeekViewLinearLayoutHolder holder) {
            return holder.weekContainerRecyclerView;
        }

        public static ImageView getImageView(WeekViewLinearLayoutHolder holder) {
            return holder.imageView;
        }

        public static AbsoluteLayout getAbsoluteLayout(WeekViewLinearLayoutHolder holder) {
            return holder.absoluteLayout;
        }

    }
}
