/*
 * Feeds a vertical RecyclerView calendar in which each month of the selectable span takes two
 * items: an even position holds a month header and the next odd position holds a nested
 * RecyclerView whose WeeksAdapter binds one WeekViewNew per week row. The constructors count the
 * weeks of every month up front with initMonthWeekCounts, and buildWeekEntity turns an outer
 * position plus a week row into the calendar that row shows. Day clicks from the week views go
 * through handleDatePicked, which updates the single date or the start/end range, reports to the
 * OnDatePickerListener and rebinds everything. After a completed range, one shared hint view with
 * the night count is placed over the tapped week, using offsets from updateHintOffset and the row
 * index. Most methods first ask PatchProxy whether a redirect handles the call and return its
 * result when it does.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.te.proxy.R;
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

import com.velralio.base.utils.DensityUtil;
import com.velralio.lib.ui.view.calendar.enums.PickTypeEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 以周为单位显示日期的日历 Adapter：
 * 每个月占两个 item，偶数位置为月标头，奇数位置为该月的周列表（WeeksAdapter）。
 * 支持单选和出入选择两种模式。
 */
public class WeekViewAdapterNew2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType: TYPE_WEEK marks an odd position holding a month's
     * week list, TYPE_MONTH_HEADER an even position holding its header.
     */
    public static final int TYPE_WEEK = 0;
    public static final int TYPE_MONTH_HEADER = 1;
    /**
     * Passed to each PatchProxy.proxy call of the outer class; when the proxy reports a call as
     * supported, its result takes the place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private boolean morningTimeEnabled; //是否支持上午时间选择
    private boolean showLunar;   //是否支持农历
    private OnDatePickerListener listener;  //主控件事件回调
    private PickTypeEnum pickType;   //单选or出入选择
    /**
     * Index i belongs to the i-th month after the month of availableStart, so buildWeekEntity,
     * onBindViewHolder and WeeksAdapter all read it with position / 2.
     */
    private List<Integer> monthWeekCounts;    //区间内每个月包含的周数

    private Calendar availableStart; //可选开始时间
    private Calendar availableEnd;   //可选结束时间

    private Calendar checkedDate;   //单选情况下选择的日期
    private String checkedMarkText; //单选情况下的选择说明文字

    /**
     * After any click, handleDatePicked leaves this false only in range mode when the click was
     * accepted as the end date; the day-click listener reads it to decide whether to show the
     * night-count hint.
     */
    private boolean waitingForRangeEnd; //出入选择情况下是否在等待选择结束日期

    private Calendar rangeStart;    //出入选择情况下的入住日期
    private Calendar rangeEnd;    //出入选择情况下的离店日期
    /**
     * Written by updateHintOffset (x) and by the day-click listener (y), then read by showHint as
     * absolute coordinates inside a hint layer.
     */
    private int[] offsetXY = new int[2]; //提示文字的位置 (x, y)
    /**
     * One hint view for the whole calendar; showHint and the click listener detach it from its
     * current parent before it is added again, because a view can have only one parent.
     */
    private TextView totalDaysHintView;
    private String startMarkText;   //出入选择情况下的入住日期说明文字显示

    private String endMarkText; //出入选择情况下的离店日期说明文字显示

    private Map<String, ExtendEntity> extendMap; // 每天显示的附加信息

    private List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays; //法定节假日 和调休日

    /**
     * Set only in the constructors from monthWeekCounts, so the number of items is fixed for the
     * adapter's lifetime.
     */
    private int itemCount;  //item 总数，每个月两个

    /**
     * Single-pick setup. initMonthWeekCounts clones availableStart and availableEnd, so both must
     * be non-null and assigned before it runs, as they are here.
     */
    public WeekViewAdapterNew2(final Context context, boolean showLunar, //是否支持农历
                               Calendar availableStartCalendar, //可选开始时间
                               Calendar availableEndCalendar, //可选结束时间
                               Calendar checkedCalendar,    //默认选中的日期
                               String checkedDateMarkText,  //默认选中的日期的说明文字
                               OnDatePickerListener onDatePickerListener,
                               boolean morningTimeEnabled) {

        this.context = context;

        // 设置日历初始状态
        pickType = PickTypeEnum.SINGLE_PICKER;

        this.showLunar = showLunar;

        this.availableStart = availableStartCalendar;

        this.availableEnd = availableEndCalendar;

        this.checkedDate = checkedCalendar;
        this.checkedMarkText = checkedDateMarkText;

        this.listener = onDatePickerListener;

        initMonthWeekCounts();
        // The count follows the months listed by initMonthWeekCounts, so the year is taken into
        // account. For example, November to February of the next year gives 4 * 2 = 8 items.
        itemCount = monthWeekCounts.size() * 2;
        // Inflated with a null root; only the TextView with id totalDaysHintTv is kept, and
        // showHint later gives it AbsoluteLayout params.
        totalDaysHintView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
        this.morningTimeEnabled = morningTimeEnabled;
    }

    /**
     * 初始化出入选择
     *
     * @param context                    :上下文参数
     * @param availableStartCalendar     :可选开始时间
     * @param availableEndCalendar       :可选结束时间
     * @param startCalendar              ：默认入店日期
     * @param endCalendar                ：默认退店日期
     * @param startDateMarkText          ：入住日期说明文字
     * @param endDateMarkText            ：离店日期说明文字
     * @param onDatePickerListener       :主控件回调
     * @param hashMorningTimeFunc:是否支持上午时间选择
     */
    public WeekViewAdapterNew2(final Context context,//上下文参数
                               Calendar availableStartCalendar, //可选开始时间
                               Calendar availableEndCalendar,   //可选结束时间
                               Calendar startCalendar,//默认入店日期
                               Calendar endCalendar,//默认退店日期
                               String startDateMarkText, //入住日期说明文字
                               String endDateMarkText,   //离店日期说明文字
                               OnDatePickerListener onDatePickerListener, boolean hashMorningTimeFunc) {

        // Range-pick setup. showLunar is never assigned here and stays false, and extendMap stays
        // null because setExtendMap ignores range mode.
        this.context = context;

        // 设置日历初始状态
        pickType = PickTypeEnum.RANGE_PICKER;

        this.availableStart = availableStartCalendar;

        this.availableEnd = availableEndCalendar;

        this.rangeStart = startCalendar;
        this.rangeEnd = endCalendar;

        this.startMarkText = startDateMarkText;
        this.endMarkText = endDateMarkText;

        this.listener = onDatePickerListener;

        initMonthWeekCounts();
        // This uses the same count as the single-pick constructor. For example, March to May
        // gives 3 * 2 = 6 items.
        itemCount = monthWeekCounts.size() * 2;
        totalDaysHintView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
        this.morningTimeEnabled = hashMorningTimeFunc;
    }


    /**
     * 生成周数据模型 WeekViewEntity：
     * parentItemIndex / 2 为第几个月，parentItemIndex 为偶数时是月标头；
     * 否则 childItemIndex 为该月的第几周，childItemIndex 为 0 时 weekCalendar 为该月 1 号，
     * 其他周的 weekCalendar 为该周对应的日期。
     */
    private WeekViewEntity buildWeekEntity(int parentItemIndex, int childItemIndex) {
        // Returns a new entity on every call, built on a fresh clone, so the entity can keep its
        // calendar without touching availableStart.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(parentItemIndex), new Integer(childItemIndex)}, this, changeQuickRedirect, false, 6665, new Class[]{int.class, int.class}, WeekViewEntity.class);
        if (result.isSupported) {
            return (WeekViewEntity) result.result;
        }

        Calendar tmpCalendar = (Calendar) availableStart.clone();
        tmpCalendar.set(Calendar.DAY_OF_MONTH, 1);
        tmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tmpCalendar.set(Calendar.MINUTE, 0);
        tmpCalendar.set(Calendar.SECOND, 0);
        tmpCalendar.set(Calendar.MILLISECOND, 0);

        // 当前Item是第几个月
        int month = parentItemIndex / 2;

        // The day is set to 1 before adding months, so a start of Jan 31 becomes Jan 1 and adding
        // one month gives Feb 1 instead of rolling into March.
        tmpCalendar.add(Calendar.MONTH, month);

        // 是月标头还是周列表
        boolean isHeaderWeekItem = parentItemIndex % 2 == 0;
        WeekViewEntity entity = new WeekViewEntity();

        if (isHeaderWeekItem) {
            // 当前为Header
            entity.isHeader = true;
            entity.headerCalendar = tmpCalendar;
        } else {
            // A position beyond the counted months returns an entity with neither calendar set and
            // isHeader false.
            if (monthWeekCounts != null && month < monthWeekCounts.size()) {
                entity.isHeader = false;
                int monthWeekAvgCount = monthWeekCounts.get(month);
                // Row 0 carries the 1st of the month itself; later rows carry the first date of
                // that row.
                if (childItemIndex == 0) {
                    entity.weekCalendar = tmpCalendar;
                    entity.isFirstWeek = true;
                } else {
                    // Row n starts at day n * 7 - offset + 1: if getMonthStartWeekOffset returns
                    // 3, row 1 starts on day 5 and row 2 on day 12.
                    int startDateNum = childItemIndex * 7 - CalendarUtils.getMonthStartWeekOffset(tmpCalendar) + 1;
                    tmpCalendar.set(Calendar.DAY_OF_MONTH, startDateNum);
                    entity.isHeader = false;
                    entity.weekCalendar = tmpCalendar;

                    // The last row is found from the counted weeks: a month with 5 weeks flags row
                    // 4.
                    if (childItemIndex == monthWeekAvgCount - 1) {
                        entity.isLastWeek = true;
                    }
                }
            }
        }

        return entity;
    }

    /**
     * 统计可选区间内每个月包含的周数
     */
    private void initMonthWeekCounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6664, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both bounds are cut to midnight on the 1st, so compareTo compares whole months
        // regardless of day or time.
        Calendar monthStart = (Calendar) availableStart.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);

        Calendar monthEnd = (Calendar) availableEnd.clone();
        monthEnd.set(Calendar.DAY_OF_MONTH, 1);
        monthEnd.set(Calendar.HOUR_OF_DAY, 0);
        monthEnd.set(Calendar.MINUTE, 0);
        monthEnd.set(Calendar.SECOND, 0);
        monthEnd.set(Calendar.MILLISECOND, 0);

        // One count per month from the start month to the end month inclusive: Jan 20 to Mar 5
        // yields three entries. If the end month is before the start month, the list stays empty
        // and itemCount becomes 0.
        monthWeekCounts = new ArrayList<Integer>();
        while (true) {
            if (monthStart.compareTo(monthEnd) <= 0) {
                int weekCount = CalendarUtils.getWeekCountOfMonth(monthStart);
                monthWeekCounts.add(weekCount);
                monthStart.add(Calendar.MONTH, 1);
            } else {
                break;
            }
        }
    }

    /**
     * 日期选择处理：单选或出入选择，不同情况下需要显示的效果也不同
     * <p>
     * 特别说明：出入选择的回调为onDateRangePicked(startCalendar, endCalendar)
     *
     * @param pickedDate 被点击的日期
     */
    private void handleDatePicked(Calendar pickedDate) {
        if (PatchProxy.proxy(new Object[]{pickedDate}, this, changeQuickRedirect, false, 6663, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }

        if (pickType == PickTypeEnum.RANGE_PICKER) {
            //出入选择
            if (rangeStart != null && rangeEnd != null) {
                //已有入住时间和离店时间
                if (waitingForRangeEnd) {
                    // While waiting for an end, a later date completes the range only if
                    // onDateRangePicked returns true; if it returns false, nothing changes and the
                    // adapter keeps waiting.
                    if (pickedDate.compareTo(rangeStart) > 0) {
                        //比起始日期晚的日期
                        if (listener.onDateRangePicked(rangeStart, pickedDate)) {
                            rangeEnd = pickedDate;
                            notifyDataSetChanged();
                            waitingForRangeEnd = false;
                        }
                    } else if (pickedDate.compareTo(rangeStart) <= 0) {
                        //比起始日期早或与起始日期相同
                        //更新起始日期
                        this.rangeStart = pickedDate;
                        // A date on or before the current start restarts the range from that date
                        // with no end.
                        this.rangeEnd = null;
                        this.listener.onDatePicked(pickedDate);
                        notifyDataSetChanged();
                        waitingForRangeEnd = true;
                    }
                } else {
                    //之前已经有了日期范围的选择，再次选择日期时重置
                    this.rangeStart = pickedDate;
                    // A completed range is dropped on the next click, and the clicked date becomes
                    // the new start.
                    this.rangeEnd = null;
                    this.listener.onDatePicked(pickedDate);
                    notifyDataSetChanged();
                    waitingForRangeEnd = true;
                }
            } else if (rangeStart != null && rangeEnd == null) {
                //如果只有入住时间
                waitingForRangeEnd = true;
                // The flag is raised before the comparison, so a rejected end or a click equal to
                // the start leaves it true; a click equal to the start changes nothing else.
                if (pickedDate.compareTo(rangeStart) > 0) {
                    //比起始日期晚的日期
                    if (listener.onDateRangePicked(rangeStart, pickedDate)) {
                        rangeEnd = pickedDate;
                        notifyDataSetChanged();
                        waitingForRangeEnd = false;
                    }
                } else if (pickedDate.compareTo(rangeStart) < 0) {
                    //更新起始日期
                    this.rangeStart = pickedDate;
                    this.listener.onDatePicked(pickedDate);
                    notifyDataSetChanged();
                }
            } else if (rangeStart == null) {
                //都没有
                waitingForRangeEnd = true;
                // The first click with no start begins a new range.
                this.rangeStart = pickedDate;
                this.rangeEnd = null;
                this.listener.onDatePicked(pickedDate);
                notifyDataSetChanged();
            }
        } else {
            //单个日期选择，单选
            waitingForRangeEnd = true;
            // Re-clicking the current date does nothing, so the listener is not called again.
            // Calendar.compareTo compares full instants, so the same day with another time counts
            // as a change. waitingForRangeEnd stays true in this mode, so no night-count hint
            // appears for single picks.
            if (checkedDate == null || pickedDate.compareTo(checkedDate) != 0) {
                this.checkedDate = pickedDate;
                this.listener.onDatePicked(pickedDate);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 外部设置每天显示的附加信息，仅单选时生效
     */
    public void setExtendMap(Map<String, ExtendEntity> extendMap) {
        if (PatchProxy.proxy(new Object[]{extendMap}, this, changeQuickRedirect, false, 6658, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }


        // In range mode the map is dropped without a refresh, and WeeksAdapter only passes
        // extendMap to the single-pick setCalendarParams anyway.
        if (pickType == PickTypeEnum.SINGLE_PICKER) {
            //单选
            this.extendMap = extendMap;
            notifyDataSetChanged();
        }
    }

    /**
     * 外部设置法定节假日与周末调休日
     */
    public void setStatutoryHolidays(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList) {
        if (PatchProxy.proxy(new Object[]{restWorkDayList}, this, changeQuickRedirect, false, 6659, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Kept for both modes and handed to every WeekViewNew on the rebind that
        // notifyDataSetChanged triggers.
        this.statutoryHolidays = restWorkDayList;

        notifyDataSetChanged();
    }

    /**
     * 创建item：月标头类型使用 MonthHeaderViewHolder，
     * 否则使用包含该月周列表的 WeekViewLinearLayoutHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6660, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }

        // updateHintOffset overwrites this x value before any hint is shown.
        offsetXY[0] = -60;
        RecyclerView.ViewHolder holder = null;
        // Views are built in code, not inflated; the holder constructors add the children and set
        // their stacking order.
        if (viewType == TYPE_MONTH_HEADER) {
            FrameLayout layout = new FrameLayout(context);
            MonthHeaderView monthHeaderView = new MonthHeaderView(context);
            AbsoluteLayout hintLayout = new AbsoluteLayout(context);
            holder = new MonthHeaderViewHolder(layout, monthHeaderView, hintLayout);
        } else {
            RelativeLayout layout = new RelativeLayout(context);
            ImageView monthImage = new ImageView(context);
            AbsoluteLayout hintLayout = new AbsoluteLayout(context);
            WeekContainerRecyclerView weekContainer = new WeekContainerRecyclerView(context);
            holder = new WeekViewLinearLayoutHolder(layout, weekContainer, monthImage, hintLayout);
        }
        return holder;
    }

    /**
     * item的个数，每个月由月标头和周列表两个item组成
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 偶数位置为月标头，奇数位置为周列表
     */
    @Override
    public int getItemViewType(int position) {
        // Position 5, for example, is the week list of month 2 (counting from 0), and position 4
        // is its header.
        if (position % 2 == 0) {
            return TYPE_MONTH_HEADER;
        } else {
            return TYPE_WEEK;
        }
    }

    /**
     * 绑定月标头或该月的周列表
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6661, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stays 0 if the lookup for position / 2 fails, which gives the inner list no rows.
        int monthWeekAvgCount = 0;

        try {
            monthWeekAvgCount = (Integer) monthWeekCounts.get(position / 2);
        } catch (Exception e) {
        }

        if (holder instanceof MonthHeaderViewHolder) {
            //判断传入的holder是否为月标头View
            MonthHeaderView monthHeaderView = ((MonthHeaderViewHolder) holder).monthHeaderView;

            // For an even position buildWeekEntity ignores the week row and returns a header for
            // the 1st of that month.
            WeekViewEntity entity = buildWeekEntity(position, 0);
            if (entity != null && entity.isHeader) {
                monthHeaderView.setParams(entity.headerCalendar);
                monthHeaderView.isFirst(position == 0 ? true : false);
            }
        } else if (holder instanceof WeekViewLinearLayoutHolder) {

            //周列表

            final WeekViewLinearLayoutHolder layoutHolder = (WeekViewLinearLayoutHolder) holder;
            RecyclerView layout = layoutHolder.weekContainer;
            // A new WeeksAdapter is set on every bind, so a recycled week container always shows
            // the rows of the month now bound.
            layout.setAdapter(new WeeksAdapter(layoutHolder, position, monthWeekAvgCount));
            final WeekViewEntity entity = buildWeekEntity(position, 0);

            // When the range start has the same MONTH field as this item's month, the inner list
            // scrolls to row 3.
            if (entity.weekCalendar != null && this.rangeStart != null && entity.weekCalendar.get(Calendar.MONTH) == this.rangeStart.get(Calendar.MONTH)) {
                layout.scrollToPosition(3);
            }
            ImageView monthImage = layoutHolder.monthImage;
            try {
                // 按月份取背景图资源 month1 ~ month12
                int imgResId = entity.weekCalendar.get(Calendar.MONTH) + 1;
                Field field = R.drawable.class.getField("month" + imgResId);
                monthImage.setBackgroundResource(field.getInt(field.getName()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the text first and then adds the shared hint to the given layer at offsetXY with
     * wrap-content size; if either view is null, nothing happens.
     */
    private void showHint(AbsoluteLayout mAbsoluteLayout, String name, int[] offsetXY) {
        if (PatchProxy.proxy(new Object[]{mAbsoluteLayout, name, offsetXY}, this, changeQuickRedirect, false, 6662, new Class[]{AbsoluteLayout.class, String.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != totalDaysHintView && null != mAbsoluteLayout) {
            if (totalDaysHintView.getParent() != null) {
                if (totalDaysHintView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) totalDaysHintView.getParent()).removeAllViews();
                }
            }
            totalDaysHintView.setText(name);
            AbsoluteLayout.LayoutParams contentParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, offsetXY[0], offsetXY[1]);
            totalDaysHintView.setLayoutParams(contentParams);
            mAbsoluteLayout.addView(totalDaysHintView);
        }
    }

    /**
     * 根据点击位置所在的星期列计算提示文字的横向位置
     */
    private void updateHintOffset(float clickX) {
        if (PatchProxy.proxy(new Object[]{new Float(clickX)}, this, changeQuickRedirect, false, 6666, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The click x is divided by the screen width minus 8dp and tested against sevenths to find
        // the tapped weekday column. For example, with a 1080px screen at 3px per dp, a tap at 400
        // gives 400 / 1056 ≈ 0.38, the third column, so x = 2 * 154 - 30 + 10 = 288, using
        // xPadding = 1080 / 7 = 154 after integer division.
        float percentX = clickX / (float) (DensityUtil.getScreenWidth(context) - DensityUtil.dipToPx(context, 8.0F));
        int defaultOffset = -DensityUtil.dipToPx(context, 10.0F);
        int xPadding = DensityUtil.getScreenWidth(context) / 7;
        // The first column puts the hint at a fixed 5px from the left edge.
        if (percentX < 0.14285715f) {
            offsetXY[0] = 5;
        } else if (percentX >= 0.14285715f && percentX < 0.2857143f) {
            offsetXY[0] = xPadding + defaultOffset + 15;
        } else if (percentX >= 0.2857143f && percentX < 0.42857143f) {
            offsetXY[0] = 2 * xPadding + defaultOffset + 10;
        } else if (percentX >= 0.42857143f && percentX < 0.5714286f) {
            offsetXY[0] = 3 * xPadding + defaultOffset;
        } else if (percentX >= 0.5714286f && percentX < 0.71428573f) {
            offsetXY[0] = 4 * xPadding + defaultOffset;
        } else if (percentX >= 0.71428573f && percentX < 0.85714287f) {
            offsetXY[0] = 5 * xPadding + defaultOffset;
        } else {
            // The last column subtracts 15dp from six column widths instead of using the 10dp
            // default offset.
            offsetXY[0] = 6 * xPadding - DensityUtil.dipToPx(context, 15.0F);
        }
    }

    public int getSelectedPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6667, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Gives the outer position of the week list holding the selected date. If getMonthsBetween
        // returns 2 (start in March, date in May), the result is 2 * 2 + 1 = 5, May's odd
        // week-list item. It needs rangeStart (range mode) or checkedDate (single mode) to be
        // non-null, since it clones them.
        Calendar monthStart = (Calendar) availableStart.clone();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        monthStart.set(Calendar.MILLISECOND, 0);

        Calendar actualDay;
        if (pickType == PickTypeEnum.RANGE_PICKER) {
            actualDay = (Calendar) rangeStart.clone();
        } else {
            actualDay = (Calendar) checkedDate.clone();
        }
        actualDay.set(Calendar.HOUR_OF_DAY, 0);
        actualDay.set(Calendar.MINUTE, 0);
        actualDay.set(Calendar.SECOND, 0);
        actualDay.set(Calendar.MILLISECOND, 0);

        // A date before the 1st of availableStart's month gives -1.
        if (actualDay.compareTo(monthStart) < 0) {
            return -1;
        }

        return CalendarUtils.getMonthsBetween(monthStart, actualDay) * 2 + 1;
    }

    /**
     * 月标头ViewHolder，用来放MonthHeaderView
     */
    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MonthHeaderView monthHeaderView;
        public FrameLayout frameLayout;
        private AbsoluteLayout hintLayout;

        public MonthHeaderViewHolder(FrameLayout mFrameLayout, View convertView, AbsoluteLayout mAbsoluteLayout) {
            // The hint layer is added after the header, so it draws on top of it.
            super(mFrameLayout);
            frameLayout = mFrameLayout;
            monthHeaderView = (MonthHeaderView) convertView;
            hintLayout = mAbsoluteLayout;
            monthHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            frameLayout.addView(monthHeaderView);
            frameLayout.addView(hintLayout);
        }
    }

    /**
     * 一个月的周列表Adapter，每周对应一个WeekViewHolder
     */

    public class WeeksAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The outer odd position of this week list; it is passed to buildWeekEntity with each row,
         * and the click listener uses it to refresh the header above.
         */
        public int parentPosition;
        /**
         * Number of week rows for this month, or 0 if the count lookup in onBindViewHolder failed.
         */
        public int monthWeekCount;
        public WeekViewLinearLayoutHolder holder;

        public WeeksAdapter(WeekViewLinearLayoutHolder layoutHolder, int position, int monthWeekAvgCount) {
            this.holder = layoutHolder;
            this.parentPosition = position;
            this.monthWeekCount = monthWeekAvgCount;
        }

        @Override
        public int getItemCount() {
            return monthWeekCount;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder convertView, final int position) {
            if (PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 6669, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            if (convertView instanceof WeekViewHolder) {
                final WeekViewNew weekView = ((WeekViewHolder) convertView).weekView;
                final WeekViewEntity entity = buildWeekEntity(parentPosition, position);
                // Range mode hands the start/end pair and their mark texts to the week view;
                // single mode hands the checked date, the lunar flag and extendMap instead.
                if (pickType == PickTypeEnum.RANGE_PICKER) {
                    weekView.setCalendarParams(pickType, availableStart, availableEnd, rangeStart, rangeEnd, startMarkText, endMarkText, entity, statutoryHolidays, morningTimeEnabled);
                } else {
                    weekView.setCalendarParams(pickType, showLunar, availableStart, availableEnd, checkedDate, checkedMarkText, entity, statutoryHolidays, extendMap, morningTimeEnabled);
                }
                // A new listener is set on every bind, and it captures this row's position for the
                // hint's y offset.
                weekView.setOnDayClickListener(new WeekViewNew.OnDayClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDayClick(Calendar clickDate) {
                        if (PatchProxy.proxy(new Object[]{clickDate}, this, changeQuickRedirect, false, 6670, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // handleDatePicked runs first so that the selection and waitingForRangeEnd
                        // reflect this click before the hint is cleared and maybe redrawn.
                        handleDatePicked(clickDate);
                        // Clearing this month's hint layer and the shared view's current parent
                        // removes a hint left over in any other month.
                        holder.hintLayout.removeAllViews();
                        if (totalDaysHintView.getParent() != null) {
                            if (totalDaysHintView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) totalDaysHintView.getParent()).removeAllViews();

                            }
                        }
                        // This holds only in range mode and only when the click was accepted as
                        // the end date, so the hint appears once per completed range.
                        if (!waitingForRangeEnd) {
                            // 选完离店日期后，在点击位置附近显示共几晚的提示
                            updateHintOffset(weekView.getTouchXYPos()[0]);
                            switch (position) {
                                case 0:
                                    buildWeekEntity(parentPosition, position);
                                    // The Y offset depends on the week row. For example, row 2
                                    // sits at 2 * 45dp and row 3 at 3 * 48dp + 3. Rows beyond 4
                                    // use the laid-out top of the row.
                                    offsetXY[1] = DensityUtil.dipToPx(context, 20.0F);
                                    break;
                                case 1:
                                    offsetXY[1] = DensityUtil.dipToPx(context, 35.0F);
                                    break;
                                case 2:
                                    offsetXY[1] = position * DensityUtil.dipToPx(context, 45.0F);
                                    break;
                                case 3:
                                    offsetXY[1] = position * DensityUtil.dipToPx(context, 48.0F) + 3;
                                    break;
                                case 4:
                                    offsetXY[1] = position * DensityUtil.dipToPx(context, 51.0F) - 3;
                                    break;
                                default:
                                    // From row 5 on, y is the week container's top inside the item
                                    // plus this row's top inside the container.
                                    offsetXY[1] = holder.weekContainer.getTop() + convertView.itemView.getTop();
                                    break;
                            }
                            // Row 0 gets an offset but no hint. For other rows, the hint shows the
                            // night count between rangeStart and rangeEnd, which are both set
                            // whenever this branch runs.
                            if (position != 0) {
                                int days = CalendarUtils.getDaysBetweenDates(rangeStart, rangeEnd);
                                showHint(holder.hintLayout, "共" + days + "晚", offsetXY);
                            }
                            // parentPosition is odd, so parentPosition - 1 is the month header
                            // just above this week list, and it is rebound.
                            if (parentPosition - 1 >= 0) {
                                notifyItemChanged(parentPosition - 1);
                            }
                        }
                    }

                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6668, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }

            // Each week row is a WeekViewNew wrapped in a FrameLayout, which WeekViewHolder
            // attaches.
            WeekViewNew wvn = new WeekViewNew(context);
            FrameLayout layout = new FrameLayout(context);
            WeekViewHolder holder = new WeekViewHolder(layout, wvn);
            return holder;
        }

        /**
         * 主控件：周显示
         */
        public class WeekViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private WeekViewNew weekView;
            public FrameLayout frameLayout;

            public WeekViewHolder(FrameLayout mFrameLayout, View convertView) {
                super(mFrameLayout);
                frameLayout = mFrameLayout;
                weekView = (WeekViewNew) convertView;
                weekView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                weekView.setClickable(true);
                frameLayout.addView(weekView);
            }

        }
    }

    /**
     * 周列表的外层ViewHolder：包含月份背景图、WeekContainerRecyclerView和提示文字层
     */
    public static class WeekViewLinearLayoutHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout rootLayout;
        private WeekContainerRecyclerView weekContainer;
        private ImageView monthImage;
        private AbsoluteLayout hintLayout;

        public WeekViewLinearLayoutHolder(View convertView,
                                          WeekContainerRecyclerView mWeekContainerRecyclerView,
                                          ImageView img, AbsoluteLayout mAbsoluteLayout) {
            super(convertView);

            // Children are added in the order image, list, hint layer, so the centered month image
            // sits behind the weeks and the hint layer draws over them.
            this.rootLayout = (RelativeLayout) convertView;
            this.weekContainer = mWeekContainerRecyclerView;
            this.monthImage = img;
            this.hintLayout = mAbsoluteLayout;
            monthImage.setScaleType(ImageView.ScaleType.CENTER);

            monthImage.setAdjustViewBounds(false);
            RelativeLayout.LayoutParams monthImageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            monthImageLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            monthImageLP.setMargins(0, 0, 0, 0);
            monthImage.setLayoutParams(monthImageLP);

            rootLayout.addView(monthImage);
            rootLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(weekContainer);
            rootLayout.addView(hintLayout);

            // The hint layer fills the whole item, so the offsets in offsetXY are measured from
            // the item's top-left corner.
            hintLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
