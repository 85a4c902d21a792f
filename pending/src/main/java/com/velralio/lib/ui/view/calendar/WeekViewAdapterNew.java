/*
 * Drives a vertical date picker as one list that alternates month headers at even positions and
 * week lists at odd positions; each week list is a nested RecyclerView fed by a WeeksAdapter that
 * draws one WeekViewNew row per week. A constructor walks the months from availableStartCalendar
 * to availableEndCalendar once to fill weeksPerMonth and monthDayCounts, and every later lookup
 * turns a position back into a month and day by subtracting those per-month row counts. A day tap
 * goes from the row's listener to pickDate, which updates the single or range selection, calls
 * OnDatePickerListener and refreshes. The tap handler then places one shared night-count hint,
 * either in the month's week list or, for a first-row tap, in the month header above it. The hint
 * view, its pixel position in hintPosXY and hintCalendar are adapter state written by taps and
 * read when headers are bound; most methods first offer the call to PatchProxy and skip their own
 * body when it reports a supported result.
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
import com.velralio.lib.ui.view.ElongCalendarView;
import com.velralio.lib.ui.view.calendar.enums.PickTypeEnum;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Outer adapter; itemCount, weeksPerMonth and monthDayCounts are computed only in the
 * constructors, so the setters below change what rows draw but never the number of months.
 */
public class WeekViewAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType is where the choice between these two types is made, by the parity of the
     * position.
     */
    public static final int VIEW_TYPE_WEEK = 0;
    public static final int VIEW_TYPE_MONTH_HEADER = 1;
    /**
     * Handed to PatchProxy on each proxied call of this class; each nested class carries its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private int itemCount;//item总数
    private DatePickerRecyclerView datePickerView;//RecyclerView 当前View
    /**
     * Keyed by the 1-based month index within the window (1 for the first month); the value is
     * that month's week count without the header row, e.g. 5 for a month whose weeksPerMonth entry
     * is 6.
     */
    private HashMap<Integer, Integer> monthDayCounts = new HashMap<>();
    private Calendar startCalendar;//开始时间
    private Calendar endCalendar;//结束时间
    /**
     * pickDate returns at once while this is false; the tap handler clears it after a completed
     * range unless fromPage equals the globalHotelPage constant.
     */
    private boolean enabled = true;//日历是否可点击
    /**
     * True while a range start exists and the next tap should choose the end; pickDate also sets
     * it in single mode, which keeps the tap handler from placing a hint there.
     */
    private boolean pickingEnd;//是否选择结束时间
    private PickTypeEnum pickType;//Picker 类型
    private Calendar availableStartCalendar;//日历可点击开始时间
    private Calendar availableEndCalendar;//日历可点击结束时间
    private String startDateMarkText;//开始时间标记文字
    private String endDateMarkText;//结束时间标记文字
    private List<Integer> weeksPerMonth;//每个月的行数（周数加月标题）
    private OnDatePickerListener onDatePickerListener;
    private List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays;//法定假日
    private Calendar checkedCalendar;
    private String checkedDateMarkText;
    private boolean showLunar;//是否显示农历
    /**
     * Set only by a tap on a month's first week row; a header bound afterwards shows the hint when
     * its month and year both match this calendar.
     */
    private Calendar hintCalendar;//提示时间
    private List<WeekViewExtra> weekViewExtras;//每天附加数据
    private Map<String, ExtendEntity> extendEntities;//扩展数据
    /**
     * One TextView inflated in the constructor and moved between hint layouts; showHint empties
     * its current parent before adding it elsewhere, since a view can have only one parent.
     */
    private TextView hintView;//提示View
    /**
     * Index 0 is the X from computeHintPosition, index 1 the Y picked by row in the tap handler,
     * both in pixels inside the target AbsoluteLayout.
     */
    private int[] hintPosXY = new int[2];//提示View 所在的位置
    private String fromPage;//从哪个页面初始加载

    /**
     * Stacks a MonthHeaderView and an AbsoluteLayout in one FrameLayout; the AbsoluteLayout is
     * added second, so a hint placed in it draws over the header.
     */
    public static class MonthHeaderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FrameLayout frameLayout;
        private MonthHeaderView monthHeaderView;
        private AbsoluteLayout headerLayout;

        public MonthHeaderViewHolder(FrameLayout frameLayout, View viewMonthView, AbsoluteLayout headerLayout) {
            super(frameLayout);
            this.frameLayout = frameLayout;
            monthHeaderView = (MonthHeaderView) viewMonthView;
            this.headerLayout = headerLayout;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            monthHeaderView.setLayoutParams(params);
            this.frameLayout.addView(monthHeaderView);
            this.frameLayout.addView(headerLayout);
        }
    }

    /**
     * Wraps one WeekViewNew row of a nested week list; the click listener is attached once per
     * created holder and stays with the row across rebinds.
     */
    public static class WeekViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public FrameLayout frameLayout;
        private WeekViewNew weekView;

        public WeekViewHolder(FrameLayout frameLayout, View viewWeekView, WeekViewNew.OnDayClickListener listener) {
            super(frameLayout);
            this.frameLayout = frameLayout;
            weekView = (WeekViewNew) viewWeekView;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            weekView.setLayoutParams(params);
            weekView.setClickable(true);
            weekView.setOnDayClickListener(listener);
            this.frameLayout.addView(viewWeekView);
        }
    }

    /**
     * Holder for a month's week-list item: a RelativeLayout holding, in drawing order, a centred
     * month image, the nested week RecyclerView and a full-size AbsoluteLayout for the hint, so
     * the image lies behind the weeks and the hint above them.
     */
    public static class WeekViewLinearLayoutHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RelativeLayout rootLayout;
        private WeekContainerRecyclerView weekContainer;
        private ImageView monthImage;
        private AbsoluteLayout hintLayout;
        private List<WeekViewExtra> weekViewExtras;

        public WeekViewLinearLayoutHolder(View root, WeekContainerRecyclerView weekContainer, ImageView monthImage, AbsoluteLayout hintLayout) {
            super(root);
            this.rootLayout = (RelativeLayout) root;
            this.weekContainer = weekContainer;
            this.monthImage = monthImage;
            this.hintLayout = hintLayout;
            monthImage.setScaleType(ImageView.ScaleType.CENTER);
            monthImage.setAdjustViewBounds(false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            monthImage.setLayoutParams(layoutParams);
            rootLayout.addView(monthImage);
            rootLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.addView(weekContainer);
            rootLayout.addView(this.hintLayout);
            this.hintLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        public List<WeekViewExtra> getWeekViewExtras() {
            return weekViewExtras;
        }

        public void setWeekViewExtras(List<WeekViewExtra> weekViewExtras) {
            this.weekViewExtras = weekViewExtras;
        }
    }

    /**
     * Inner adapter for one month's weeks; it reads the outer adapter's selection fields at bind
     * time and maps its row position to the flat row index weekStart + position, where weekStart
     * is the flat index of the month's first week row.
     */
    public class WeeksAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeekViewLinearLayoutHolder holder;
        /**
         * Outer adapter position of this week-list item; the header refreshed after a first-row
         * tap sits at monthPosition - 1.
         */
        public int monthPosition;
        public int weekStart;
        /**
         * Week rows in the month without the header; 0 when monthDayCounts had no entry for the
         * month.
         */
        public int weekCount;

        public WeeksAdapter(WeekViewLinearLayoutHolder holder, int monthPosition, int weekStart, int weekCount) {
            this.holder = holder;
            this.monthPosition = monthPosition;
            this.weekStart = weekStart;
            this.weekCount = weekCount;
        }

        @Override
        public int getItemCount() {
            return weekCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // When PatchProxy reports a supported result, that result is returned and the body
            // below is skipped; the same guard opens each proxied method in this file.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 6655, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Row colours are read from the hosting DatePickerRecyclerView once, when the row is
            // created.
            final WeekViewNew weekView = new WeekViewNew(context, datePickerView.getmStartEndBgColor(), datePickerView.getmBetweenBgColor(), datePickerView.getmWeekdayNormalTextColor());
            FrameLayout frameLayout = new FrameLayout(context);
            // The handler calls pickDate first, so pickingEnd, startCalendar and endCalendar read
            // below already reflect this tap.
            WeekViewHolder holder = new WeekViewHolder(frameLayout, weekView, new WeekViewNew.OnDayClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDayClick(Calendar calendar) {
                    if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 6657, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the X of the touch point is used afterwards, by computeHintPosition.
                    pickDate(calendar, weekView.getTouchXYPos());

                    // Clear this month's hint layout and whatever layout currently holds hintView,
                    // so at most one hint is visible before a new one is placed.
                    WeeksAdapter.this.holder.hintLayout.removeAllViews();
                    hintCalendar = null;
                    // The parent can only be a hint AbsoluteLayout, because showHint is the only
                    // place hintView is added, so emptying it removes nothing else.
                    if (hintView.getParent() != null && hintView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) hintView.getParent()).removeAllViews();
                    }
                    // pickingEnd is false here only after a tap that completed a range, or when
                    // pickDate returned early while it was already false.
                    if (!pickingEnd) {
                        // After a completed range the calendar stays tappable only for the
                        // globalHotelPage value; otherwise pickDate returns at once on later taps.
                        if (ElongCalendarView.globalHotelPage.equals(fromPage)) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }

                        // Row index inside the month's nested list, stored by
                        // WeeksAdapter.onBindViewHolder.
                        int pos = weekView.pos;
                        computeHintPosition(weekView.getTouchXYPos()[0]);
                        // Rows 0 to 4 get hand-tuned Y offsets in dp; a row of 5 or more uses its
                        // laid-out top. Row 0 shows no hint in the row itself. Instead, hintCalendar
                        // is set so that the month header, when bound, shows the hint if its month
                        // and year match.
                        if (pos == 0) {
                            // weekStart maps to the month's first week row, whose calendar is the
                            // 1st of the month, so only its month and year count for the header
                            // match.
                            WeekViewEntity weekViewEntity = getWeekEntity(weekStart);
                            hintCalendar = weekViewEntity.weekCalendar;
                            // For row 0 this Y is used inside the month header's layout, not
                            // inside the week list's.
                            hintPosXY[1] = (DensityUtil.dipToPx(context, 20));
                        } else if (pos == 1) {
                            hintPosXY[1] = (DensityUtil.dipToPx(context, 35));
                        } else if (pos == 2) {
                            hintPosXY[1] = pos * DensityUtil.dipToPx(context, 45);
                        } else if (pos == 3) {
                            hintPosXY[1] = pos * DensityUtil.dipToPx(context, 48) + 3;
                        } else if (pos == 4) {
                            hintPosXY[1] = pos * DensityUtil.dipToPx(context, 51) - 3;
                        } else {
                            // Rows from index 5 use the nested list's top plus this row's own top
                            // inside it.
                            hintPosXY[1] = WeeksAdapter.this.holder.weekContainer.getTop() + frameLayout.getTop();
                        }
                        if (pos != 0) {//如果不是第一行，在下一行出现
                            // Night count between startCalendar and endCalendar as just set by
                            // pickDate; single mode never gets here, as pickDate sets pickingEnd
                            // there.
                            int days = CalendarUtils.getDaysBetweenDates(startCalendar, endCalendar);
                            showHint(WeeksAdapter.this.holder.hintLayout, "共" + days + "晚", hintPosXY);
                        }
                        // Rebinding the header just above this week list lets it show or clear the
                        // first-row hint according to hintCalendar and hintPosXY.
                        if ((monthPosition - 1) >= 0) {
                            notifyItemChanged(monthPosition - 1);
                        }
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 6656, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Every row holder of this adapter is a WeekViewHolder, the only kind its
            // onCreateViewHolder makes.
            WeekViewNew weekView = ((WeekViewHolder) holder).weekView;
            // Stored so the click handler can pick the hint's Y offset for this row.
            weekView.pos = position;
            // getWeekEntity returns null past the last month; for a null or header entity nothing
            // is set, so the row keeps whatever it showed before.
            WeekViewEntity weekEntity = getWeekEntity(weekStart + position);
            if (weekEntity != null && !weekEntity.isMonthHeader) {
                // The range call passes the start and end pair with their marks; the single call
                // passes the checked date, the lunar flag and extendEntities; the last argument is
                // true only for the range call.
                if (pickType == PickTypeEnum.RANGE_PICKER) {
                    weekView.setCalendarParams(
                            pickType,
                            availableStartCalendar,
                            availableEndCalendar,
                            startCalendar,
                            endCalendar,
                            startDateMarkText,
                            endDateMarkText,
                            weekEntity,
                            statutoryHolidays,
                            true
                    );
                } else {
                    weekView.setCalendarParams(
                            pickType,
                            showLunar,
                            availableStartCalendar,
                            availableEndCalendar,
                            checkedCalendar,
                            checkedDateMarkText,
                            weekEntity,
                            statutoryHolidays,
                            extendEntities,
                            false);
                }
            }
        }
    }

    /**
     * Single-date constructor: pickType is fixed to SINGLE_PICKER, and initMonths must run before
     * itemCount because itemCount is derived from weeksPerMonth.
     */
    public WeekViewAdapterNew(Context context, DatePickerRecyclerView datePickerView, boolean showLunar, Calendar availableStartCalendar, Calendar availableEndCalendar, Calendar checkedCalendar, String checkedDateMarkText, OnDatePickerListener onDatePickerListener) {
        this.context = context;
        this.datePickerView = datePickerView;
        this.pickType = PickTypeEnum.SINGLE_PICKER;
        this.showLunar = showLunar;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.checkedCalendar = checkedCalendar;
        this.checkedDateMarkText = checkedDateMarkText;
        this.onDatePickerListener = onDatePickerListener;
        initMonths();
        // One header and one week list for each month walked by initMonths, so the year is taken
        // into account. November to February of the next year gives 4 months, so 8 items.
        itemCount = this.weeksPerMonth.size() * 2;

        // Inflated without a parent and reused for every hint.
        hintView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
    }

    /**
     * Range constructor; availableStartCalendar must be non-null because it is cloned at once, and
     * pickingEnd decides whether a tap on an already complete range is offered as an end or
     * restarts the range.
     */
    public WeekViewAdapterNew(Context context, DatePickerRecyclerView datePickerView, boolean pickingEnd, Calendar availableStartCalendar, Calendar availableEndCalendar, Calendar startCalendar, Calendar endCalendar, String startDateMarkText, String endDateMarkText, OnDatePickerListener onDatePickerListener) {
        this.context = context;
        this.datePickerView = datePickerView;
        this.pickType = PickTypeEnum.RANGE_PICKER;
        this.pickingEnd = pickingEnd;
        this.availableStartCalendar = availableStartCalendar;
        this.availableEndCalendar = availableEndCalendar;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.startDateMarkText = startDateMarkText;
        this.endDateMarkText = endDateMarkText;
        this.onDatePickerListener = onDatePickerListener;
        // When CalendarUtils.isBeforeSix is true for the adjusted now and the available start's
        // day of month is not earlier than today's, the first available day moves back one day.
        // This changes the Calendar object the caller passed in, since the field holds that same
        // object. It runs before initMonths, so a start on the 1st becomes the last day of the
        // previous month, and that month gets its own header and week list.
        Calendar nowCal_ = CalendarUtils.getAdjustedNow();
        boolean isBeforeSix = CalendarUtils.isBeforeSix(nowCal_);
        Calendar availableStartCal_Ex_ = (Calendar) this.availableStartCalendar.clone();
        if (isBeforeSix && availableStartCal_Ex_.get(Calendar.DAY_OF_MONTH) >= nowCal_.get(Calendar.DAY_OF_MONTH))
            this.availableStartCalendar.add(Calendar.DAY_OF_MONTH, -1);
        initMonths();
        itemCount = this.weeksPerMonth.size() * 2;

        hintView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.view_calendar_hint, null).findViewById(R.id.totalDaysHintTv);
    }

    /**
     * 初始化月表
     *
     * @return 所有月份的行数之和
     */
    private int initMonths() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6651, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Both ends are cut to midnight on the 1st, so the loop compares whole months and runs
            // once per month, end month included: March 20 to May 5 gives three entries. An end
            // month before the start month leaves the list empty and itemCount 0.
            Calendar startCal = (Calendar) this.availableStartCalendar.clone();
            startCal.set(Calendar.DAY_OF_MONTH, 1);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);
            Calendar endCalendar = (Calendar) this.availableEndCalendar.clone();
            endCalendar.set(Calendar.DAY_OF_MONTH, 1);
            endCalendar.set(Calendar.HOUR_OF_DAY, 0);
            endCalendar.set(Calendar.MINUTE, 0);
            endCalendar.set(Calendar.SECOND, 0);
            endCalendar.set(Calendar.MILLISECOND, 0);
            this.weeksPerMonth = new ArrayList();
            int cntAll = 0;

            // Each pass stores weekCnt + 1 (weeks plus header) in weeksPerMonth and the bare
            // weekCnt under key preCnt + 1 in monthDayCounts, so a 5-week month adds 6 and 5.
            for (int preCnt = 0; startCal.compareTo(endCalendar) <= 0; ++preCnt) {
                int weekCnt = CalendarUtils.getWeekCountOfMonth(startCal);
                this.weeksPerMonth.add(weekCnt + 1);
                cntAll += weekCnt + 1;
                startCal.add(Calendar.MONTH, 1);
                this.monthDayCounts.put(preCnt + 1, weekCnt);
            }

            // The constructors ignore this sum and size the adapter from weeksPerMonth.
            return cntAll;
        }
    }

    /**
     * position 是否为某个月的月标题
     */
    private boolean isMonthHeaderPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 6653, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Subtracts each month's row count while position reaches past it; what remains is 0
            // only on a header. With months of 6 and 7 rows, 6 is the second header, 7 is not, and
            // anything from 13 on returns false.
            Calendar startCal = (Calendar) this.availableStartCalendar.clone();
            startCal.set(Calendar.DAY_OF_MONTH, 1);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            for (int preCnt = 0; preCnt < this.weeksPerMonth.size(); ++preCnt) {
                if (position - this.weeksPerMonth.get(preCnt) >= 0) {
                    startCal.add(Calendar.MONTH, 1);
                    position -= this.weeksPerMonth.get(preCnt);
                } else {
                    if (position == 0) {
                        return true;
                    }
                    break;
                }
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the two items per month counted in itemCount: header at 2k, week list at 2k + 1.
        return position % 2 == 0 ? VIEW_TYPE_MONTH_HEADER : VIEW_TYPE_WEEK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 6646, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        } else {
            // Any holder creation resets X, so headers bound afterwards show no hint until the
            // next tap sets X again.
            hintPosXY[0] = -60;//X为-60表示不显示提示
            if (viewType == VIEW_TYPE_MONTH_HEADER) {
                FrameLayout frameLayout = new FrameLayout(context);
                MonthHeaderView view = new MonthHeaderView(this.context);
                AbsoluteLayout headerLayout = new AbsoluteLayout(this.context);
                return new MonthHeaderViewHolder(frameLayout, view, headerLayout);
            } else {
                // The holder constructor attaches the image, the nested list and the hint layout
                // to this RelativeLayout.
                RelativeLayout rootView = new RelativeLayout(this.context);
                ImageView img = new ImageView(this.context);
                AbsoluteLayout hintLayout = new AbsoluteLayout(this.context);
                WeekContainerRecyclerView weekContainer = new WeekContainerRecyclerView(this.context);
                WeekViewLinearLayoutHolder holder = new WeekViewLinearLayoutHolder(
                        rootView,
                        weekContainer,
                        img,
                        hintLayout
                );
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 6647, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            int week_count_move = 0;//当月的真实周数
            try {
                // Positions 2k and 2k + 1 both map to key k + 1, so a header and its week list
                // read the same month; a missing key unboxes null and throws, and the catch leaves
                // 0 weeks.
                week_count_move = monthDayCounts.get((position + 2) / 2);
            } catch (Exception e) {
            }
            final int[] week_step = {0};//算出当前月的起始周
            // week_step becomes the flat row index that getWeekEntity expects: each earlier header
            // adds 1 and each earlier week list adds its week count. With months of 5 and 6 weeks,
            // position 2 gives 1 + 5 = 6, the second month's header, and position 3 gives 7, its
            // first week.
            for (int i = 0; i < position; i++) {
                if (i % 2 == 0) {//偶数位是有月的标题，所以包括月标题本身在内移动一步
                    week_step[0] += 1;
                } else
                    try {
                        week_step[0] += monthDayCounts.get((i + 2) / 2);
                    } catch (Exception e) {
                    }
            }
            if (holder instanceof MonthHeaderViewHolder) {
                MonthHeaderViewHolder monthHeaderViewHolder = (MonthHeaderViewHolder) holder;
                MonthHeaderView monthHeaderView = monthHeaderViewHolder.monthHeaderView;
                // For a header, week_step lands on the month's header row, whose entity carries
                // monthCalendar as the 1st of that month.
                WeekViewEntity monthHeaderEntity = getWeekEntity(week_step[0]);
                if (monthHeaderEntity != null && monthHeaderEntity.isMonthHeader) {
                    monthHeaderView.setParams(monthHeaderEntity.monthCalendar);
                    monthHeaderView.isFirst(position == 0);//是否是第一个月的view
                }
                AbsoluteLayout hintLayout = monthHeaderViewHolder.headerLayout;
                // Cleared on every bind, so a header hint survives a rebind only when hintCalendar
                // still matches.
                hintLayout.removeAllViews();
                // X above -60 means a tap has placed a hint since the last holder creation; month
                // and year must both match, so the same month of another year stays unmarked.
                if (hintPosXY[0] > -60) {
                    if (hintCalendar != null && monthHeaderEntity.monthCalendar != null && hintCalendar.get(Calendar.MONTH) == monthHeaderEntity.monthCalendar.get(Calendar.MONTH) && hintCalendar.get(Calendar.YEAR) == monthHeaderEntity.monthCalendar.get(Calendar.YEAR)) {
                        showHint(hintLayout, "共" + CalendarUtils.getDaysBetweenDates(startCalendar, endCalendar) + "晚", hintPosXY);
                    }
                }
            } else if (holder instanceof WeekViewLinearLayoutHolder) {
                WeekViewLinearLayoutHolder viewHolder = (WeekViewLinearLayoutHolder) holder;
                WeekContainerRecyclerView weekContainer = viewHolder.weekContainer;
                // The nested list gets a new WeeksAdapter on each bind, starting at this month's
                // first week row with week_count_move rows.
                viewHolder.setWeekViewExtras(weekViewExtras);
                weekContainer.setAdapter(new WeeksAdapter(viewHolder, position, week_step[0], week_count_move));
                WeekViewEntity entity = getWeekEntity(week_step[0]);
                // entity is this month's first week; when its MONTH field equals startCalendar's,
                // the nested list scrolls to its fourth row (index 3).
                if (entity.weekCalendar != null && startCalendar != null) {
                    if (entity.weekCalendar.get(Calendar.MONTH) == startCalendar.get(Calendar.MONTH)) {
                        weekContainer.scrollToPosition(3);
                    }
                }

                ImageView monthImage = viewHolder.monthImage;
                try {
                    // The drawable is looked up by field name on R.drawable, e.g. MONTH 2 (March)
                    // gives month3; getInt reads a static field, so its argument is not used. A
                    // missing field throws and is only printed, leaving the previous background on
                    // a recycled holder.
                    int imgRes = R.drawable.class.getField("month" + (entity.weekCalendar.get(Calendar.MONTH) + 1)).getInt(R.drawable.class.getField("month" + (entity.weekCalendar.get(Calendar.MONTH) + 1)).getName());
                    monthImage.setBackgroundResource(imgRes);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 根据position 获取对应的WeekViewEntity
     */
    private WeekViewEntity getWeekEntity(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 6652, new Class[]{Integer.TYPE}, WeekViewEntity.class);
        if (result.isSupported) {
            return (WeekViewEntity) result.result;
        } else {
            // Same month walk as isMonthHeaderPosition on a fresh clone per call; within the found
            // month, row 0 is the header and row 1 the first week, starting on the 1st.
            Calendar startCal = (Calendar) this.availableStartCalendar.clone();
            startCal.set(Calendar.DAY_OF_MONTH, 1);
            startCal.set(Calendar.HOUR_OF_DAY, 0);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            for (int preCnt = 0; preCnt < this.weeksPerMonth.size(); ++preCnt) {
                if (position - this.weeksPerMonth.get(preCnt) >= 0) {
                    startCal.add(Calendar.MONTH, 1);
                    position -= this.weeksPerMonth.get(preCnt);
                } else {
                    WeekViewEntity entity = new WeekViewEntity();
                    if (position == 0) {
                        entity.isMonthHeader = true;
                        entity.monthCalendar = startCal;
                    } else if (position == 1) {
                        entity.isMonthHeader = false;
                        entity.weekCalendar = startCal;
                        entity.isFirstWeek = true;
                    } else if (position == this.weeksPerMonth.get(preCnt) - 1) {
                        // Later rows start on day (row - 1) * 7 - offset + 1, with offset from
                        // getMonthStartWeekOffset of the 1st: an offset of 3 gives the 5th for row
                        // 2 and the 12th for row 3; the month's last row is also flagged
                        // isLastWeek.
                        startCal.set(Calendar.DAY_OF_MONTH, (position - 1) * 7 - CalendarUtils.getMonthStartWeekOffset(startCal) + 1);
                        entity.isMonthHeader = false;
                        entity.weekCalendar = startCal;
                        entity.isLastWeek = true;
                    } else {
                        startCal.set(Calendar.DAY_OF_MONTH, (position - 1) * 7 - CalendarUtils.getMonthStartWeekOffset(startCal) + 1);
                        entity.isMonthHeader = false;
                        entity.weekCalendar = startCal;
                    }
                    // Each entity carries the current weekViewExtras list.
                    entity.setExtras(weekViewExtras);
                    return entity;
                }
            }
            // Reached when position is at or past the total row count of all months.
            return null;
        }
    }


    /**
     * 根据点击的实际位置计算提示View的X坐标
     *
     * @param touchPositionX
     */
    private void computeHintPosition(float touchPositionX) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(touchPositionX)}, this, changeQuickRedirect, false, 6648, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // rate is the tap X as a fraction of the screen width minus 8 dp and picks one of
            // seven columns. On a 1080 px screen where 8 dp is 24 px and 10 dp is 30 px, a tap at
            // X 400 gives 400 / 1056 ≈ 0.38, the third column, so X = -30 + 154 * 2 + 10 = 288,
            // with dayWidth 1080 / 7 = 154 by integer division.
            float rate = touchPositionX / (DensityUtil.getScreenWidth(context) - DensityUtil.dipToPx(context, 8));
            int padding = -DensityUtil.dipToPx(context, 10);
            int dayWidth = DensityUtil.getScreenWidth(context) / 7;

            // The first column is pinned at 5 px and the last one sits 15 dp left of dayWidth * 6;
            // the columns between add small fixed pixel nudges to the negative padding.
            if (rate < 1.0 / 7) {
                hintPosXY[0] = 5;
            } else if (rate >= 1.0 / 7 && rate < 2.0 / 7) {
                hintPosXY[0] = padding + dayWidth + 15;
            } else if (rate >= 2.0 / 7 && rate < 3.0 / 7) {
                hintPosXY[0] = padding + dayWidth * 2 + 10;
            } else if (rate >= 3.0 / 7 && rate < 4.0 / 7) {
                hintPosXY[0] = padding + dayWidth * 3;
            } else if (rate >= 4.0 / 7 && rate < 5.0 / 7) {
                hintPosXY[0] = padding + dayWidth * 4;
            } else if (rate >= 5.0 / 7 && rate < 6.0 / 7) {
                hintPosXY[0] = padding + dayWidth * 5;
            } else {
                hintPosXY[0] = dayWidth * 6 - DensityUtil.dipToPx(context, 15);
            }
        }
    }


    /**
     * 在hintLayout上显示提示文字
     *
     * @param hintText
     * @param posXY     X,Y坐标，[0]:X,[1]:Y
     */
    private void showHint(AbsoluteLayout hintLayout, String hintText, int[] posXY) {
        // Does nothing when hintView or hintLayout is null; otherwise the view leaves its old
        // parent, gets the text and is added with its top-left corner at posXY, e.g. {288, 105} is
        // 288 px right and 105 px down in hintLayout.
        if (PatchProxy.proxy(new Object[]{hintLayout, hintText, posXY}, this, changeQuickRedirect, false, 6649, new Class[]{AbsoluteLayout.class, String.class, int[].class}, Void.TYPE).isSupported) {
            return;
        } else if (hintView != null && hintLayout != null) {
            if (hintView.getParent() != null && hintView.getParent() instanceof ViewGroup) {
                ((ViewGroup) hintView.getParent()).removeAllViews();
            }
            hintView.setText(hintText);
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    posXY[0],
                    posXY[1]
            );
            hintView.setLayoutParams(lp);
            hintLayout.addView(hintView);
        }
    }

    /**
     * 日历点击
     *
     * @param clickCalendar 点击项日期时间
     * @param touchPosXY     点击项在屏幕上的X,Y坐标
     */
    public void pickDate(Calendar clickCalendar, float[] touchPosXY) {
        if (PatchProxy.proxy(new Object[]{clickCalendar, touchPosXY}, this, changeQuickRedirect, false, 6650, new Class[]{Calendar.class, float[].class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Taps are dropped once the tap handler has disabled the calendar after a completed
            // range.
            if (!enabled) return;
            if (this.pickType == PickTypeEnum.RANGE_PICKER) {//非单选类型
                // With a complete range, a tap later than the start while pickingEnd is true is
                // offered as the new end; a tap not later than the start, or any tap while
                // pickingEnd is false, restarts the range at the tapped day.
                if (this.startCalendar != null && this.endCalendar != null) {//开始时间与结束时间已选
                    if (this.pickingEnd) {
                        if (clickCalendar.compareTo(this.startCalendar) > 0) {//点击日期超过开始日期
                            // If the listener returns false, start, end and pickingEnd stay as
                            // they were and nothing is refreshed.
                            if (this.onDatePickerListener.onDateRangePicked(this.startCalendar, clickCalendar)) {
                                this.endCalendar = clickCalendar;
                                notifyDataSetChanged();
                                this.pickingEnd = false;
                            }
                        } else if (clickCalendar.compareTo(this.startCalendar) <= 0) {//点击日期不大于开始日期
                            this.startCalendar = clickCalendar;//将点击日期设置为开始日期
                            this.endCalendar = null;
                            this.onDatePickerListener.onDatePicked(clickCalendar);
                            notifyDataSetChanged();
                            this.pickingEnd = true;
                        }
                    } else {
                        this.startCalendar = clickCalendar;//将点击日期设置为开始日期
                        this.endCalendar = null;
                        this.onDatePickerListener.onDatePicked(clickCalendar);
                        notifyDataSetChanged();
                        this.pickingEnd = true;
                    }
                } else if (this.startCalendar != null && this.endCalendar == null) {//开始时间已选
                    this.pickingEnd = true;
                    if (clickCalendar.compareTo(this.startCalendar) > 0) {//点击日期超过开始日期
                        if (this.onDatePickerListener.onDateRangePicked(this.startCalendar, clickCalendar)) {
                            this.endCalendar = clickCalendar;
                            notifyDataSetChanged();
                            this.pickingEnd = false;
                        }
                    } else if (clickCalendar.compareTo(this.startCalendar) < 0) {//点击日期早于开始日期
                        this.startCalendar = clickCalendar;//将点击日期设置为开始日期
                        this.onDatePickerListener.onDatePicked(clickCalendar);
                        notifyDataSetChanged();
                    }
                } else if (this.startCalendar == null) {//开始时间未选
                    // With no start, the tap becomes the start and the next tap is offered as the
                    // end.
                    this.pickingEnd = true;
                    this.startCalendar = clickCalendar;
                    this.endCalendar = null;
                    this.onDatePickerListener.onDatePicked(clickCalendar);
                    notifyDataSetChanged();
                }

            } else {
                // Single mode sets pickingEnd, so the tap handler places no hint; the listener and
                // refresh run only when the tap differs from the checked date, so tapping the same
                // day again does nothing more.
                this.pickingEnd = true;
                if (this.checkedCalendar == null || clickCalendar.compareTo(this.checkedCalendar) != 0) {
                    this.checkedCalendar = clickCalendar;

                    this.onDatePickerListener.onDatePicked(clickCalendar);
                    notifyDataSetChanged();
                }
            }

        }
    }

    public void setExtendEntities(Map<String, ExtendEntity> extendEntities) {
        if (PatchProxy.proxy(new Object[]{extendEntities}, this, changeQuickRedirect, false, 6644, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.pickType == PickTypeEnum.SINGLE_PICKER) {//只支持SINGLE_PICKER
            // WeeksAdapter passes these only in its single-mode call to setCalendarParams, which
            // is why range mode ignores them.
            this.extendEntities = extendEntities;
            notifyDataSetChanged();
        }
    }

    public void setFromPage(String fromWhichPage) {
        // Read by the tap handler after a completed range: only the globalHotelPage value keeps
        // taps enabled.
        this.fromPage = fromWhichPage;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setStatutoryHolidays(List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays) {
        if (PatchProxy.proxy(new Object[]{statutoryHolidays}, this, changeQuickRedirect, false, 6645, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Rows receive the list in both modes at their next bind, which the refresh triggers.
            this.statutoryHolidays = statutoryHolidays;
            notifyDataSetChanged();
        }
    }

    /**
     * 批量添加
     *
     * @param weekViewExtras
     */
    public void setWeekViewExtras(List<WeekViewExtra> weekViewExtras) {
        if (PatchProxy.proxy(new Object[]{weekViewExtras}, this, changeQuickRedirect, false, 6642, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Always refreshes; use updateWeekViewExtras with notify false to defer it.
            updateWeekViewExtras(weekViewExtras, true);
        }
    }

    /**
     * 更新额外信息
     *
     * @param weekViewExtras
     * @param notify         是否刷新
     */
    public void updateWeekViewExtras(List<WeekViewExtra> weekViewExtras, boolean notify) {
        if (PatchProxy.proxy(new Object[]{weekViewExtras, Byte.valueOf(notify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6643, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // getWeekEntity attaches this list to every entity and week-list holders receive it on
            // bind; with notify false, rows pick it up only at their next bind.
            this.weekViewExtras = weekViewExtras;
            if (notify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 选中日期所在月份的周列表位置，早于可选开始月份时返回-1
     */
    public int computeItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6654, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // startCalendar in range mode, or checkedCalendar in single mode, must be non-null because
        // it is cloned. Both dates are cut to midnight and the window start also to the 1st, so a
        // selection before the first month returns -1.
        Calendar startCal = (Calendar) this.availableStartCalendar.clone();
        startCal.set(Calendar.DAY_OF_MONTH, 1);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        Calendar startCalendar1;
        if (pickType == PickTypeEnum.RANGE_PICKER)
            startCalendar1 = (Calendar) this.startCalendar.clone();
        else
            startCalendar1 = (Calendar) this.checkedCalendar.clone();
        startCalendar1.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar1.set(Calendar.MINUTE, 0);
        startCalendar1.set(Calendar.SECOND, 0);
        startCalendar1.set(Calendar.MILLISECOND, 0);
        if (startCalendar1.compareTo(startCal) < 0)
            return -1;

        // Gives the odd position of the selected month's week list: a window from March with a
        // selection in May gives 5 when getMonthsBetween counts 2.
        return 1 + CalendarUtils.getMonthsBetween(startCal, startCalendar1) * 2;
    }

}
