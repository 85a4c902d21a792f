/*
 * Maps a list of dated DayCell objects onto selection states and per-day data for a calendar
 * ListView whose drawing, init and refresh are left to subclasses. setData and the change handlers
 * first sort the caller's list by date, then walk mDayCellList once in step with it, so both lists
 * are read in ascending order. Each change handler works only when mCalendarManager reports the
 * matching select mode, then writes a status number into every valid day and calls refresh when
 * asked. The isAffect methods test whether a day or a continuous range touches the window held in
 * mStartDayCell and mEndDayCell. Every method first offers its call to PatchProxy and returns the
 * redirected result when that result is supported.
 */
package com.qualerel.android.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class CalendarListView<T> extends ListView implements ICalendarView<T> {
    /**
     * PatchProxy.proxy reads this shared static; when the returned result is supported, each
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name rather than this
     * abstract one.
     */
    public final String LOG_TAG = getClass().getSimpleName();

    /**
     * Receives foreach iteration, onBindData callbacks and the select mode; foreach skips calls
     * while it is null, and the change handlers log and return.
     */
    public ICalendarManager<T> mCalendarManager;
    /**
     * Only setFirstDayOfWeek changes it, after passing the value through
     * CalendarTool.getValidFirstDayOfWeek.
     */
    public int mFirstDayOfWeek = 1;
    /**
     * With mEndDayCell, forms the inclusive window the isAffect methods test against; nothing in
     * this class assigns either bound.
     */
    public DayCell<T> mStartDayCell;
    public DayCell<T> mEndDayCell;

    /**
     * Starts empty and is only read here; setData and every change handler return early while it
     * is empty, and foreach then does nothing.
     */
    public List<DayCell<T>> mDayCellList = new ArrayList<>();

    public CalendarListView(Context context) {
        super(context);
    }

    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * 遍历日历的日期
     */
    @Override
    public void foreach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null cells are skipped, and the manager is called once per remaining cell in list order.
        for (DayCell<T> dayCell : mDayCellList) {
            if (dayCell == null) {
                continue;
            }
            if (mCalendarManager != null) {
                mCalendarManager.iterator(dayCell);
            }
        }
    }

    /**
     * 刷新日历
     */
    @Override
    public abstract void refresh();

    /**
     * 设置数据，此数据必须为day类型
     */
    @Override
    public void setData(List<DayCell<T>> dayCellList) {
        if (PatchProxy.proxy(new Object[]{dayCellList}, this, changeQuickRedirect, false, 28321, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // This check comes before the sort, so when it returns, the caller's list is left
        // unsorted.
        if (mDayCellList == null || mDayCellList.size() == 0) {
            LogCat.warn(LOG_TAG, "setData:mDayCellList is empty");
            return;
        }
        // Collections.sort reorders the caller's list in place into ascending date order, which
        // the single forward walk below depends on.
        if(dayCellList != null && dayCellList.size() != 0) {
            Collections.sort(dayCellList, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> dayCell, DayCell<T> t1) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dayCell, t1}, this, changeQuickRedirect, false, 28326, new Class[]{DayCell.class, DayCell.class}, Integer.TYPE);
                    if(result.isSupported) {
                        return (Integer) result.result;
                    } else if(dayCell != null && t1 != null) {
                        // Same day gives 0 and an earlier day gives -1; a pair holding a null
                        // compares as equal.
                        return CalendarTool.isSameDay(dayCell, t1)?0: (CalendarTool.isBefore(dayCell, t1)?-1:1);
                    } else {
                        return 0;
                    }
                }
            });
        }

        // Merge walk: index and startDayCell point into the sorted input and only move forward,
        // which is correct only if mDayCellList is also in ascending date order. Example with days
        // 1 to 5 and input [2, 4]: day 1 takes 2 and stops, no match; day 2 matches; day 3 moves
        // on to 4, no match; day 4 matches; day 5 finds no next entry, keeps 4, no match.
        int index = -1;
        DayCell<T> startDayCell = null;
        for (DayCell<T> item : mDayCellList) {
            if (item == null) {
                continue;
            }
            // 前进到不早于当前日期的数据项
            while (dayCellList != null) {
                int nextIndex = index + 1;
                if (nextIndex < 0 || nextIndex >= dayCellList.size()) {
                    break;
                }
                // Advance while the held entry is earlier than the current day; stop at the first
                // entry on or after it, so later days can still match it.
                if (startDayCell == null || CalendarTool.isBefore(startDayCell, item)) {
                    startDayCell = dayCellList.get(nextIndex);
                    index = nextIndex;
                } else {
                    break;
                }
            }
            // Days with no matching entry get their data cleared, so a second setData call does
            // not leave values from the first call behind.
            if (CalendarTool.isSameDay(item, startDayCell)) {
                item.setData(startDayCell.getData());
            } else {
                item.setData(null);
            }
            // Called for every non-null day, whether or not it received data.
            if (mCalendarManager != null) {
                mCalendarManager.onBindData(item);
            }
        }
    }

    /**
     * 设置CalendarManager
     */
    @Override
    public abstract void setCalendarManager(ICalendarManager<T> calendarManager);


    /**
     * 设置每周的起始日
     */
    @Override
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        if (PatchProxy.proxy(new Object[]{firstDayOfWeek}, this, changeQuickRedirect, false, 28323, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // init runs before refresh, so the refresh sees the state init builds for the new first
        // day.
        mFirstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        init();
        refresh();
    }

    /**
     * 是否影响到某个日期
     */
    @Override
    public boolean isAffect(DayCell<T> dayCell, DayCell<T> compareDayCell) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dayCell, compareDayCell}, this, changeQuickRedirect, false, 28313, new Class[]{DayCell.class, DayCell.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (mStartDayCell != null && mEndDayCell != null) {
            // Bounds are inclusive: a day equal to mStartDayCell or mEndDayCell counts as inside
            // the window.
            if (dayCell != null && (!CalendarTool.isBefore(dayCell, mStartDayCell) && !CalendarTool.isAfter(dayCell, mEndDayCell))) {
                return true;
            } else {
                // When the first day lies outside the window or is null, the result depends only
                // on compareDayCell; with either bound unset the answer is false.
                return compareDayCell != null && (!CalendarTool.isBefore(compareDayCell, mStartDayCell) && !CalendarTool.isAfter(compareDayCell, mEndDayCell));
            }
        } else {
            return false;
        }
    }

    /**
     * 是否影响到某个连续选择item
     */
    @Override
    public boolean isAffect(ContinuousSelectItem<T> item, DayCell<T> startDayCell, DayCell<T> endDayCell) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, startDayCell, endDayCell}, this, changeQuickRedirect, false, 28314, new Class[]{ContinuousSelectItem.class, DayCell.class, DayCell.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when either the old range held in item or the new range from the arguments touches
        // the window, so both the range being cleared and the range being set trigger a redraw.
        if (item != null && isAffectContinuousItem(item.startDayCell, item.endDayCell)) {
            return true;
        } else {
            return isAffectContinuousItem(startDayCell, endDayCell);
        }
    }

    /**
     * 改变某个日期状态
     */
    @Override
    public void onDayCellChanged(DayCell<T> dayCell, boolean needRefresh) {
        if (PatchProxy.proxy(new Object[]{dayCell, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28315, new Class[]{DayCell.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (mCalendarManager == null) {
            LogCat.warn(LOG_TAG, "onDayCellChanged:mCalendarManager is empty");
            return;
        }

        if (mDayCellList == null || mDayCellList.size() == 0) {
            LogCat.warn(LOG_TAG, "onDayCellChanged:mDayCellList is empty");
            return;
        }

        // This handler only runs in select mode 1; the other handlers guard modes 2, 3 or 5, and 4
        // or 6.
        if (mCalendarManager.getSelectMode() != 1) {
            LogCat.error(LOG_TAG, "onDayCellChanged:select mode not match,mCalendarManager.getSelectMode() = " + mCalendarManager.getSelectMode());
            return;
        }

        for (DayCell<T> item : mDayCellList) {
            // Status 1 cells are left unchanged; the log in setDayStatusForContinuousItem names
            // this status DAY_STATUS_INVALID.
            if (item == null || item.getStatus() == 1) {
                continue;
            }
            // The matching day gets status 3 and every other valid day gets status 2, so any
            // earlier selection is cleared in the same pass.
            if (CalendarTool.isSameDay(dayCell, item)) {
                item.setStatus(3);
            } else {
                item.setStatus(2);
            }
        }
        if (needRefresh) {
            refresh();
        }
    }

    /**
     * 改变多个日期的状态
     */
    @Override
    public void onDayCellListChanged(List<DayCell<T>> dayCellList, boolean needRefresh) {
        if (PatchProxy.proxy(new Object[]{dayCellList, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28316, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The sort runs before the manager and mode checks, so the caller's list is reordered even
        // when the method later returns early.
        if(dayCellList != null) {
            Collections.sort(dayCellList, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> dayCell, DayCell<T> t1) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dayCell, t1}, this, changeQuickRedirect, false, 28324, new Class[]{DayCell.class, DayCell.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    } else {
                        return (dayCell != null && t1 != null) ? CalendarTool.isSameDay(dayCell, t1) ? 0 : CalendarTool.isBefore(dayCell, t1) ? -1 : 1 : 0;
                    }
                }
            });
        }

        if (mCalendarManager == null) {
            LogCat.error(LOG_TAG, "onDayCellListChanged:mCalendarManager is null");
            return;
        }

        if (mDayCellList == null || mDayCellList.size() == 0) {
            LogCat.error(LOG_TAG, "onDayCellListChanged:mDayCellList is empty");
            return;
        }

        if (mCalendarManager.getSelectMode() != 2) {
            LogCat.error(LOG_TAG, "onDayCellListChanged:select mode not match,mCalendarManager.getSelectMode() = " + mCalendarManager.getSelectMode());
            return;
        }

        // Same forward merge as in setData: item advances through the sorted selection until it is
        // no longer before the current day.
        DayCell<T> item = null;
        int index = -1;
        for (DayCell<T> dayCell : mDayCellList) {
            if (dayCell == null || dayCell.getStatus() == 1) {
                continue;
            }
            while (dayCellList != null) {
                int nextIndex = index + 1;
                if (nextIndex < 0 || nextIndex >= dayCellList.size()) {
                    break;
                }
                if (item == null || CalendarTool.isBefore(item, dayCell)) {
                    item = dayCellList.get(nextIndex);
                    index = nextIndex;
                } else {
                    break;
                }
            }
            // Matched days get status 3 and the rest get status 2, so several days can hold status
            // 3 after one call.
            if (CalendarTool.isSameDay(item, dayCell)) {
                dayCell.setStatus(3);
            } else {
                dayCell.setStatus(2);
            }
        }
        if (needRefresh) {
            refresh();
        }
    }

    /**
     * 改变某个连续选择item状态
     */
    @Override
    public void onContinuousItemChanged(ContinuousSelectItem<T> continuousSelectItem, boolean needRefresh) {
        if (PatchProxy.proxy(new Object[]{continuousSelectItem, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28317, new Class[]{ContinuousSelectItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mCalendarManager == null) {
            LogCat.error(LOG_TAG, "onContinuousItemChanged:mCalendarManager is null");
            return;
        }
        if (mDayCellList == null || mDayCellList.size() == 0) {
            LogCat.warn(LOG_TAG, "onContinuousItemChanged:mDayCellList is empty");
            return;
        }

        int selectMode = mCalendarManager.getSelectMode();
        // Single-range changes accept select modes 3 and 5; the list variant accepts modes 4 and
        // 6.
        if (selectMode != 3 && selectMode != 5) {
            LogCat.error(LOG_TAG, "onContinuousItemChanged:select mode not match,mCalendarManager.getSelectMode() = " + mCalendarManager.getSelectMode());
            return;
        }

        // The item is normalized once here, so each day in the loop reads the same start and end.
        CalendarTool.normalizeContinuousItem(continuousSelectItem);
        // Null days are handled inside setDayStatusForContinuousItem, which logs and skips them.
        for (DayCell<T> item : mDayCellList) {
            setDayStatusForContinuousItem(item, continuousSelectItem);
        }
        if (needRefresh) {
            refresh();
        }
    }

    /**
     * 改变多个连续选择item状态
     */
    @Override
    public void onContinuousItemListChanges(List<ContinuousSelectItem<T>> continuousSelectItemList, boolean needRefresh) {

        if (PatchProxy.proxy(new Object[]{continuousSelectItemList, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28318, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if(continuousSelectItemList != null) {
            // The sort, like the walk below, needs the ranges in ascending date order.
            Collections.sort(continuousSelectItemList, new Comparator<ContinuousSelectItem<T>>() {
                @Override
                public int compare(ContinuousSelectItem<T> startItem, ContinuousSelectItem<T> endItem) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{startItem, endItem}, this, changeQuickRedirect, false, 28325, new Class[]{ContinuousSelectItem.class, ContinuousSelectItem.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    } else if (startItem != null && (startItem.startDayCell != null || startItem.endDayCell != null) && endItem != null && (endItem.startDayCell != null || endItem.endDayCell != null)) {
                        CalendarTool.normalizeContinuousItem(startItem);
                        CalendarTool.normalizeContinuousItem(endItem);
                        // Compares the first item's end, or its start if it has no end, with the
                        // second item's start, or its end; earlier gives -1, and every other case,
                        // including equal dates, gives 1.
                        DayCell<T> itemEndDayCell = null, endEndDayCell = null;
                        if (startItem.endDayCell != null) {
                            itemEndDayCell = startItem.endDayCell;
                        } else if (startItem.startDayCell != null) {
                            itemEndDayCell = startItem.startDayCell;
                        }
                        if (endItem.startDayCell != null) {
                            endEndDayCell = endItem.startDayCell;
                        } else if (endItem.endDayCell != null) {
                            endEndDayCell = endItem.endDayCell;
                        }
                        if (CalendarTool.isBefore(itemEndDayCell, endEndDayCell)) {
                            return -1;
                        } else {
                            return 1;
                        }
                    } else {
                        return 0;
                    }
                }
            });
        }

        if (mCalendarManager == null) {
            LogCat.error(LOG_TAG, "onContinuousItemListChanges:mCalendarManager is null");
            return;
        }

        if (mDayCellList == null || mDayCellList.size() == 0) {
            LogCat.error(LOG_TAG, "onContinuousItemListChanges:mDayCellList is emtpy");
            return;
        }


        int selectMode = mCalendarManager.getSelectMode();
        if (selectMode != 4 && selectMode != 6) {
            LogCat.error(LOG_TAG, "onContinuousItemListChanges:select mode not match,mCalendarManager.getSelectMode() = " + mCalendarManager.getSelectMode());
            return;
        }

        // cellEndDayCell holds the last day covered by currentItem, so the walk knows when a day
        // has passed that range.
        DayCell<T> cellEndDayCell = null;
        ContinuousSelectItem<T> currentItem = null;
        int index = -1;
        for (DayCell<T> item : mDayCellList) {
            while (continuousSelectItemList != null) {
                int nextIndex = index + 1;
                if (nextIndex < 0 || nextIndex >= continuousSelectItemList.size()) {
                    break;
                }
                // Move to the next range only after the current day is later than the held range's
                // last day. Example with ranges [3..5] and [8..9] over days 1 to 10: days 3, 4, 5
                // get 4, 5, 6; day 6 moves on to [8..9] and gets 2; days 8 and 9 get 4 and 6; day
                // 10 keeps [8..9] and gets 2.
                if (cellEndDayCell == null || CalendarTool.isBefore(cellEndDayCell, item)) {
                    ContinuousSelectItem<T> continuousSelectItem = continuousSelectItemList.get(nextIndex);
                    CalendarTool.normalizeContinuousItem(continuousSelectItem);
                    // A range with only a start ends on that start; a null entry leaves
                    // cellEndDayCell null, so the next day advances again.
                    if (continuousSelectItem != null && continuousSelectItem.endDayCell != null) {
                        cellEndDayCell = continuousSelectItem.endDayCell;
                    } else if (continuousSelectItem != null) {
                        cellEndDayCell = continuousSelectItem.startDayCell;
                    } else {
                        cellEndDayCell = null;
                    }
                    currentItem = continuousSelectItem;
                    index = nextIndex;
                } else {
                    break;
                }
            }
            // Days before the first range or after the last one are still passed a range and fall
            // through to status 2 inside the helper.
            setDayStatusForContinuousItem(item, currentItem);
        }
        if (needRefresh) {
            refresh();
        }
    }

    /**
     * 连续选择item对日期产生的影响
     */
    private boolean isAffectContinuousItem(DayCell<T> startDayCell, DayCell<T> endDayCell) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startDayCell, endDayCell}, this, changeQuickRedirect, false, 28319, new Class[]{DayCell.class, DayCell.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // With both ends set, the range touches the window if it spans it completely or if either
        // end lies inside it. Example with window 10 to 20: range 5 to 25 spans it and returns
        // true; range 5 to 8 returns false.
        if (startDayCell != null && endDayCell != null) {
            if (CalendarTool.isBefore(startDayCell, mStartDayCell) && CalendarTool.isAfter(endDayCell, mEndDayCell)) {
                return true;
            } else if (!CalendarTool.isBefore(startDayCell, mStartDayCell) && !CalendarTool.isAfter(startDayCell, mEndDayCell)) {
                return true;
            } else if (!CalendarTool.isBefore(endDayCell, mStartDayCell) && !CalendarTool.isAfter(endDayCell, mEndDayCell)) {
                return true;
            }
        } else if (startDayCell != null && endDayCell == null) {
            if (!CalendarTool.isBefore(startDayCell, mStartDayCell) && !CalendarTool.isAfter(startDayCell, mEndDayCell)) {
                return true;
            }
        } else if (startDayCell == null && endDayCell != null) {
            if (!CalendarTool.isBefore(endDayCell, mStartDayCell) && !CalendarTool.isAfter(endDayCell, mEndDayCell)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 更新连续选择item对日期的影响
     */
    private void setDayStatusForContinuousItem(DayCell<T> dayCell, ContinuousSelectItem<T> item) {
        if (PatchProxy.proxy(new Object[]{dayCell, item}, this, changeQuickRedirect, false, 28320, new Class[]{DayCell.class, ContinuousSelectItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dayCell == null) {
            LogCat.warn(LOG_TAG, "setDayStatusForContinuousItem:cell is null");
            return;
        }
        if (dayCell.getStatus() == 1) {
            LogCat.warn(LOG_TAG, "setDayStatusForContinuousItem:cell status is DAY_STATUS_INVALID");
            return;
        }
        // No range, or one with neither end set, clears the day to status 2.
        if (item == null || (item.startDayCell == null && item.endDayCell == null)) {
            dayCell.setStatus(2);
        } else {
            // A start with no end marks just that day, with the same status 3 used for single-day
            // selection.
            if (item.startDayCell != null && item.endDayCell == null) {
                if (CalendarTool.isSameDay(dayCell, item.startDayCell)) {
                    dayCell.setStatus(3);
                } else {
                    dayCell.setStatus(2);
                }
            } else if (CalendarTool.isSameDay(item.startDayCell, item.endDayCell)) {
                if (CalendarTool.isSameDay(dayCell, item.startDayCell)) {
                    dayCell.setStatus(7);
                } else {
                    dayCell.setStatus(2);
                }
            } else {
                // A multi-day range gives status 4 to its start day, 5 to days strictly between, 6
                // to its end day and 2 to all other days.
                if (CalendarTool.isSameDay(dayCell, item.startDayCell)) {
                    dayCell.setStatus(4);
                } else if (CalendarTool.isAfter(dayCell, item.startDayCell) && CalendarTool.isBefore(dayCell, item.endDayCell)) {
                    dayCell.setStatus(5);
                } else if (CalendarTool.isSameDay(dayCell, item.endDayCell)) {
                    dayCell.setStatus(6);
                } else {
                    dayCell.setStatus(2);
                }
            }
        }
    }
}
