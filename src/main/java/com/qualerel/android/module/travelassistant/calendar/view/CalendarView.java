/*
 * Keeps the calendar's day cells in mDayCellList and writes selection changes and per-day data
 * onto them as status codes and data. Each on...Changed callback checks the select mode reported
 * by mCalendarManager, rewrites the status of every usable cell, and calls refresh only when
 * isRefresh is true. The list callbacks and setData first sort the incoming list ascending in
 * place. They then walk it with a single forward cursor alongside mDayCellList, so entries pair up
 * correctly only when mDayCellList is also in ascending day order. isAffect tests days against the
 * mStartDayCell..mEndDayCell range, and subclasses supply init, refresh and setCalendarManager.
 */
package com.qualerel.android.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class CalendarView<T> extends LinearLayout implements ICalendarView<T> {
    /**
     * Shared by every instance. Each public method passes it to PatchProxy.proxy, and when the
     * result reports isSupported the method returns at once instead of running its own body, using
     * the proxied result where a value is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read per instance through getClass(), so log lines carry the concrete subclass name rather
     * than CalendarView.
     */
    public final String LOG_TAG = getClass().getSimpleName();
    //周起始日
    public int mFirstDayOfWeek = Calendar.SUNDAY;
    //事件管理器
    public ICalendarManager<T> mCalendarManager;
    //日历实体列表
    public List<DayCell<T>> mDayCellList = new ArrayList<>();
    //连续子项开始日期
    public DayCell<T> mStartDayCell;
    //连续子项结束日期
    public DayCell<T> mEndDayCell;

    /**
     * These mirror LinearLayout's constructors so the view can be built in code or inflated from
     * XML; none of them calls init().
     */
    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置周起始日
     *
     * @param firstDayOfWeek
     */
    @Override
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // When the redirect is supported, neither the field nor the view is updated.
        if (PatchProxy.proxy(new Object[]{new Integer(firstDayOfWeek)}, this, changeQuickRedirect, false, 28337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The raw argument is not stored; the value is first passed through
        // CalendarTool.getValidFirstDayOfWeek.
        this.mFirstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        // init runs before refresh, so whatever a subclass sets up in init already sees the new
        // mFirstDayOfWeek when refresh redraws.
        init();
        refresh();
    }

    /**
     * Implemented by subclasses; setFirstDayOfWeek calls it after storing the new first day of the
     * week.
     */
    public abstract void init();

    @Override
    public abstract void refresh();

    @Override
    public abstract void setCalendarManager(ICalendarManager<T> iCalendarManager);

    @Override
    public boolean isAffect(ContinuousSelectItem<T> continuousSelectItem, DayCell<T> dayCell1, DayCell<T> dayCell2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{continuousSelectItem, dayCell1, dayCell2}, this, changeQuickRedirect, false, 28328, new Class[]{ContinuousSelectItem.class, DayCell.class, DayCell.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null item skips the first test, and the pair dayCell1..dayCell2 is still tested. Both
        // tests go through isAffectContinuousItem, so a pair that encloses the whole range counts
        // as overlapping.
        if (continuousSelectItem != null && isAffectContinuousItem(continuousSelectItem.startDayCell, continuousSelectItem.endDayCell)) {
            return true;
        }
        if (isAffectContinuousItem(dayCell1, dayCell2)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAffect(DayCell<T> dayCell1, DayCell<T> dayCell2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dayCell1, dayCell2}, this, changeQuickRedirect, false, 28327, new Class[]{DayCell.class, DayCell.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Without both ends of the current range nothing can overlap, so the answer is false.
        if (this.mStartDayCell == null || this.mEndDayCell == null) {
            return false;
        }
        // Bounds are inclusive: with range 10..12, days 10, 11 and 12 count and 9 does not. Only
        // each endpoint is tested, so a pair 9..13 that encloses the range returns false here,
        // while isAffectContinuousItem returns true for it.
        if (dayCell1 != null && !CalendarTool.isBefore(dayCell1, this.mStartDayCell) && !CalendarTool.isAfter(dayCell1, this.mEndDayCell)) {
            return true;
        }
        if (dayCell2 != null && !CalendarTool.isBefore(dayCell2, this.mStartDayCell) && !CalendarTool.isAfter(dayCell2, this.mEndDayCell)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前连续子项是否是会影响
     *
     * @param dayCell1
     * @param dayCell2
     * @return
     */
    private boolean isAffectContinuousItem(DayCell<T> dayCell1, DayCell<T> dayCell2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dayCell1, dayCell2}, this, changeQuickRedirect, false, 28333, new Class[]{DayCell.class, DayCell.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With range 10..12, the pair 8..14 is true through the enclosing test and 11..20 through
        // the endpoint test. The pair 13..20 falls through to false.
        if (dayCell1 != null && dayCell2 != null) {
            //两个日期把选择的开始结束日期包含在内
            if (CalendarTool.isBefore(dayCell1, this.mStartDayCell) && CalendarTool.isAfter(dayCell2, this.mEndDayCell)) {
                return true;
            }

            if ((!CalendarTool.isBefore(dayCell1, this.mStartDayCell) && !CalendarTool.isAfter(dayCell1, this.mEndDayCell)) || (!CalendarTool.isBefore(dayCell2, this.mStartDayCell) && !CalendarTool.isAfter(dayCell2, this.mEndDayCell))) {
                return true;
            }
            return false;
        } else if (dayCell1 != null && dayCell2 == null) {
            // With only dayCell1 given, the result is true only when it lies inside the range
            // inclusive. The empty branch covers the outside case and falls through to false.
            if (CalendarTool.isBefore(dayCell1, this.mStartDayCell) || CalendarTool.isAfter(dayCell1, this.mEndDayCell)) {
            } else {
                return true;
            }
        } else if (dayCell1 == null && dayCell2 != null && !CalendarTool.isBefore(dayCell2, this.mStartDayCell) && !CalendarTool.isAfter(dayCell2, this.mEndDayCell)) {
            return true;
        }
        return false;
    }

    /**
     * 连续子项改变时回调
     * 整个日历的状态都会跟着改变
     *
     * @param continuousSelectItem
     * @param isRefresh
     */
    @Override
    public void onContinuousItemChanged(ContinuousSelectItem<T> continuousSelectItem, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{continuousSelectItem, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28331, new Class[]{ContinuousSelectItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each guard only logs, leaving every cell's status as it was.
        if (this.mCalendarManager == null) {
            LogCat.error(LOG_TAG, "onContinuousItemChanged:mCalendarManager is null");
        } else if (this.mDayCellList == null || this.mDayCellList.size() == 0) {
            LogCat.warn(LOG_TAG, "onContinuousItemChanged:mDayCellList is empty");
        } else {
            int selectMode = this.mCalendarManager.getSelectMode();
            // Only select modes 3 and 5 are handled here; any other mode is logged and nothing
            // changes.
            if (selectMode == 3 || selectMode == 5) {
                // The item is normalized once before the loop, because the per-day checks treat
                // startDayCell as the earlier bound and endDayCell as the later one.
                CalendarTool.normalizeContinuousItem(continuousSelectItem);
                // Every cell is passed, including null and status-1 cells;
                // setDayStatusForContinuousItem only logs those and leaves them untouched.
                for (DayCell<T> dayCell : this.mDayCellList) {
                    setDayStatusForContinuousItem(dayCell, continuousSelectItem);
                }
                // With isRefresh false the statuses change but nothing is redrawn, which leaves
                // the refresh to the caller.
                if (isRefresh) {
                    refresh();
                }
            } else {
                LogCat.error(LOG_TAG, "onContinuousItemChanged:select mode not match,mCalendarManager.getSelectMode() = " + this.mCalendarManager.getSelectMode());
            }
        }
    }

    /**
     * 单选变化时回调函数
     *
     * @param dayCell
     * @param isRefresh
     */
    @Override
    public void onDayCellChanged(DayCell<T> dayCell, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{dayCell, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28329, new Class[]{DayCell.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mCalendarManager == null) {
            LogCat.warn(LOG_TAG, "onDayCellChanged:mCalendarManager is null");
        } else if (this.mDayCellList == null || this.mDayCellList.size() == 0) {
            LogCat.warn(LOG_TAG, "onDayCellChanged:mDayCellList is emtpy");
        } else if (this.mCalendarManager.getSelectMode() == 1) {
            for (DayCell<T> item : this.mDayCellList) {
                // Cells with status 1 keep it. Every other cell becomes 3 if it is the given day
                // and 2 otherwise, so an earlier selection is cleared in the same pass.
                if (item != null && item.getStatus() != 1) {
                    if (CalendarTool.isSameDay(dayCell, item)) {
                        item.setStatus(3);
                    } else {
                        item.setStatus(2);
                    }
                }
            }
            if (isRefresh) {
                refresh();
            }
        } else {
            LogCat.error(LOG_TAG, "onDayCellChanged:select mode not match,mCalendarManager.getSelectMode() = " + this.mCalendarManager.getSelectMode());
        }
    }

    /**
     * 多选变化时回调函数
     *
     * @param dayCellList
     * @param isRefresh
     */
    @Override
    public void onDayCellListChanged(List<DayCell<T>> dayCellList, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{dayCellList, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28330, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's list is sorted in place, so its order changes after the call.
        if (dayCellList != null) {
            Collections.sort(dayCellList, new Comparator<DayCell<T>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(DayCell<T> dayCell, DayCell<T> dayCell2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dayCell, dayCell2}, this, changeQuickRedirect, false, 28338, new Class[]{DayCell.class, DayCell.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    // A null on either side compares as equal. Otherwise the same day gives 0 and
                    // the earlier day sorts first.
                    if (dayCell != null && dayCell2 != null) {
                        return CalendarTool.isSameDay(dayCell, dayCell2) ? 0 : CalendarTool.isBefore(dayCell, dayCell2) ? -1 : 1;
                    }
                    return 0;
                }
            });
        }
        if (this.mCalendarManager == null) {
            LogCat.error(LOG_TAG, "onDayCellListChanged:mCalendarManager is null");
        } else if (this.mDayCellList == null || this.mDayCellList.size() == 0) {
            LogCat.error(LOG_TAG, "onDayCellListChanged:mDayCellList is empty");
        } else if (this.mCalendarManager.getSelectMode() == 2) {
            // listSize is the index of the last selected entry consumed from dayCellList, starting
            // at -1 before any, and selectDate holds that entry.
            int listSize = -1;
            DayCell<T> selectDate = null;
            for (DayCell<T> item : this.mDayCellList) {
                if (item != null && item.getStatus() != 1) {
                    // 推进到第一个不早于当前日期的已选日期
                    while (dayCellList != null) {
                        int nextIndex = listSize + 1;
                        // The cursor stops once the list is used up or selectDate is not before
                        // the current day. With selected days 5 and 9 and calendar days 4 to 10:
                        // day 4 takes 5 and gets 2, day 5 matches and gets 3, and day 6 moves on
                        // to 9 and gets 2. Day 9 gets 3, and day 10 finds no next entry, keeps 9
                        // and gets 2.
                        if (nextIndex < 0 || nextIndex >= dayCellList.size() || (selectDate != null && !CalendarTool.isBefore(selectDate, item))) {
                            break;
                        }
                        selectDate = dayCellList.get(nextIndex);
                        listSize = nextIndex;
                    }
                    // Only an exact day match is marked 3. The cursor never moves back, so an
                    // earlier selected day cannot match a later cell.
                    if (CalendarTool.isSameDay(selectDate, item)) {
                        item.setStatus(3);
                    } else {
                        item.setStatus(2);
                    }
                }
            }
            if (isRefresh) {
                refresh();
            }
        } else {
            LogCat.error(LOG_TAG, "onDayCellListChanged:select mode not match,mCalendarManager.getSelectMode() = " + this.mCalendarManager.getSelectMode());
        }
    }

    /**
     * 连续多选子项数组改变
     *
     * @param itemList
     * @param isRefresh
     */
    @Override
    public void onContinuousItemListChanges(List<ContinuousSelectItem<T>> itemList, boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{itemList, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28332, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (itemList != null) {
            // itemList is sorted in place, and each compared item is normalized during the sort.
            Collections.sort(itemList, new Comparator<ContinuousSelectItem<T>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(ContinuousSelectItem<T> continuousSelectItem1, ContinuousSelectItem<T> continuousSelectItem2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{continuousSelectItem1, continuousSelectItem2}, this, changeQuickRedirect, false, 28339, new Class[]{ContinuousSelectItem.class, ContinuousSelectItem.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    // An item that is null, or has neither end, compares as equal on either side.
                    if (continuousSelectItem1 == null || (continuousSelectItem1.startDayCell == null && continuousSelectItem1.endDayCell == null)) {
                        return 0;
                    }
                    if (continuousSelectItem2 == null || (continuousSelectItem2.startDayCell == null && continuousSelectItem2.endDayCell == null)) {
                        return 0;
                    }
                    CalendarTool.normalizeContinuousItem(continuousSelectItem1);
                    CalendarTool.normalizeContinuousItem(continuousSelectItem2);
                    // The first item's end (its start when the end is null) is compared with the
                    // second item's start (its end when the start is null). The result is -1 when
                    // that day is earlier and 1 otherwise, so past the guards it is never 0. For
                    // 10..12 against 14..15, 12 is before 14, giving -1; swapped, 15 is not before
                    // 10, giving 1.
                    return CalendarTool.isBefore(continuousSelectItem1.endDayCell == null ? continuousSelectItem1.startDayCell == null ? null : continuousSelectItem1.startDayCell : continuousSelectItem1.endDayCell, continuousSelectItem2.startDayCell == null ? continuousSelectItem2.endDayCell : continuousSelectItem2.startDayCell) ? -1 : 1;
                }
            });
        }
        if (this.mCalendarManager == null) {
            LogCat.error(LOG_TAG, "onContinuousItemListChanges:mCalendarManager is null");
        } else if (this.mDayCellList == null || this.mDayCellList.size() == 0) {
            LogCat.error(LOG_TAG, "onContinuousItemListChanges:mDayCellList is emtpy");
        } else {
            int selectMode = this.mCalendarManager.getSelectMode();
            // Only select modes 4 and 6 are handled here.
            if (selectMode == 4 || selectMode == 6) {
                // listSize is the index of the last range consumed from itemList. dayCell holds
                // that range's end (its start when the end is null), and currentItem holds the
                // range itself.
                int listSize = -1;
                DayCell<T> dayCell = null;
                ContinuousSelectItem<T> currentItem = null;
                for (DayCell<T> item : this.mDayCellList) {
                    // Advances to the first range whose end is not before this day, then applies
                    // the range the loop stops at to this day.
                    while (itemList != null) {
                        int nextIndex = listSize + 1;
                        // Take ranges 3..5 and 8..9 with calendar days 1 to 10. Day 1 takes 3..5
                        // and gets 2, and days 3, 4 and 5 get 4, 5 and 6. Day 6 moves to 8..9 and
                        // gets 2, and days 8 and 9 get 4 and 6. Day 10 finds no next range, keeps
                        // 8..9 and gets 2.
                        if (nextIndex < 0 || nextIndex >= itemList.size() || (dayCell != null && !CalendarTool.isBefore(dayCell, item))) {
                            break;
                        }
                        ContinuousSelectItem<T> continuousSelectItem = itemList.get(nextIndex);
                        CalendarTool.normalizeContinuousItem(continuousSelectItem);
                        // A null entry sets dayCell to null, so the loop keeps advancing past it
                        // instead of stopping on it.
                        if (continuousSelectItem == null) {
                            dayCell = null;
                        } else {
                            dayCell = continuousSelectItem.endDayCell == null ? continuousSelectItem.startDayCell : continuousSelectItem.endDayCell;
                        }
                        currentItem = continuousSelectItem;
                        listSize = nextIndex;
                    }
                    // Unlike the single-day list callback, status-1 cells are not filtered here;
                    // setDayStatusForContinuousItem leaves them unchanged.
                    setDayStatusForContinuousItem(item, currentItem);
                }
                if (isRefresh) {
                    refresh();
                }
            } else {
                LogCat.error(LOG_TAG, "onContinuousItemListChanges:select mode not match,mCalendarManager.getSelectMode() = " + this.mCalendarManager.getSelectMode());
            }
        }
    }

    /**
     * 连续多选时，为每天天实体设置状态
     *
     * @param dayCell
     * @param continuousSelectItem
     */
    private void setDayStatusForContinuousItem(DayCell<T> dayCell, ContinuousSelectItem<T> continuousSelectItem) {
        if (PatchProxy.proxy(new Object[]{dayCell, continuousSelectItem}, this, changeQuickRedirect, false, 28334, new Class[]{DayCell.class, ContinuousSelectItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dayCell == null) {
            LogCat.warn(LOG_TAG, "setDayStatusForContinuousItem:cell is null");
        } else if (dayCell.getStatus() == 1) {
            LogCat.warn(LOG_TAG, "setDayStatusForContinuousItem:cell status is DAY_STATUS_INVALID");
        } else if (continuousSelectItem == null || (continuousSelectItem.startDayCell == null && continuousSelectItem.endDayCell == null)) {
            dayCell.setStatus(2);
        } else {
            // A range with only a start marks just that day with 3.
            if (continuousSelectItem.startDayCell != null && continuousSelectItem.endDayCell == null) {
                if (CalendarTool.isSameDay(dayCell, continuousSelectItem.startDayCell)) {
                    dayCell.setStatus(3);
                } else {
                    dayCell.setStatus(2);
                }
            } else if (CalendarTool.isSameDay(continuousSelectItem.startDayCell, continuousSelectItem.endDayCell)) {
                if (CalendarTool.isSameDay(dayCell, continuousSelectItem.startDayCell)) {
                    dayCell.setStatus(7);
                } else {
                    dayCell.setStatus(2);
                }
            } else if (CalendarTool.isSameDay(dayCell, continuousSelectItem.startDayCell)) {
                dayCell.setStatus(4);
            } else if (CalendarTool.isAfter(dayCell, continuousSelectItem.startDayCell) && CalendarTool.isBefore(dayCell, continuousSelectItem.endDayCell)) {
                dayCell.setStatus(5);
            } else if (CalendarTool.isSameDay(dayCell, continuousSelectItem.endDayCell)) {
                dayCell.setStatus(6);
            } else {
                dayCell.setStatus(2);
            }
        }
    }

    /**
     * 根据日历所有日期更新数据
     *
     * @param dayCellArr
     */
    @Override
    public void setData(List<DayCell<T>> dayCellArr) {
        if (PatchProxy.proxy(new Object[]{dayCellArr}, this, changeQuickRedirect, false, 28335, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the callbacks, a missing manager does not stop this method; only a null or empty
        // cell list does.
        if (this.mDayCellList == null || this.mDayCellList.size() == 0) {
            LogCat.warn(LOG_TAG, "setData:mDayCellList is empty");
            return;
        }
        // The caller's list is sorted in place into ascending day order, with nulls comparing as
        // equal.
        if (dayCellArr != null && dayCellArr.size() != 0) {
            Collections.sort(dayCellArr, new Comparator<DayCell<T>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(DayCell<T> dayCell1, DayCell<T> dayCell2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dayCell1, dayCell2}, this, changeQuickRedirect, false, 28340, new Class[]{DayCell.class, DayCell.class}, Integer.TYPE);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    if (dayCell1 == null || dayCell2 == null) {
                        return 0;
                    }
                    if (CalendarTool.isSameDay(dayCell1, dayCell2)) {
                        return 0;
                    }
                    return CalendarTool.isBefore(dayCell1, dayCell2) ? -1 : 1;
                }
            });
        }
        // This is the same forward cursor as in the selection callbacks: listSize is the last
        // consumed index and dayCell the entry at it.
        int listSize = -1;
        DayCell<T> dayCell = null;
        // Null cells are skipped entirely and are not passed to onBindData.
        for (DayCell<T> item : this.mDayCellList) {
            if (item != null) {
                while (dayCellArr != null) {
                    int nextIndex = listSize + 1;
                    // The cursor advances until its entry is not before the current cell or the
                    // list ends, so each input day pairs with the calendar cell on the same day.
                    if (nextIndex < 0 || nextIndex >= dayCellArr.size() || (dayCell != null && !CalendarTool.isBefore(dayCell, item))) {
                        break;
                    }
                    dayCell = dayCellArr.get(nextIndex);
                    listSize = nextIndex;
                }
                // A matched cell takes the input entry's data, and every other cell is set to
                // null, so data from an earlier call does not survive. With input holding day 7
                // with data X and calendar days 6, 7 and 8, day 6 gets null, day 7 gets X and day
                // 8 gets null.
                if (CalendarTool.isSameDay(item, dayCell)) {
                    item.setData(dayCell.getData());
                } else {
                    item.setData(null);
                }
                // onBindData is called for each non-null cell after its data is set, whether or
                // not it matched.
                if (this.mCalendarManager != null) {
                    this.mCalendarManager.onBindData(item);
                }
            }
        }
    }

    /**
     * 遍历所有的日历实体
     */
    @Override
    public void foreach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each non-null cell is handed to mCalendarManager.iterator in list order; with no manager
        // set nothing is called.
        for (DayCell<T> item : this.mDayCellList) {
            if (item != null && this.mCalendarManager != null) {
                this.mCalendarManager.iterator(item);
            }
        }
    }
}
