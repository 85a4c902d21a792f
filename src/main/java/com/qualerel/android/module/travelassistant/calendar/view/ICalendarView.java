package com.qualerel.android.module.travelassistant.calendar.view;

import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

import java.util.List;

/**
 * Contract for calendar views. In CalendarView the change callbacks rewrite the status of every
 * valid day, not only the selected ones. Passing isRefresh false skips the redraw, leaving it to a
 * later refresh(). isAffect compares against the inclusive start and end selection and returns
 * false while either end is unset.
 */
public interface ICalendarView<T> {
    /**
     * 刷新日历
     */
    void refresh();

    /**
     * 设置事件管理器
     *
     * @param iCalendarManager
     */
    void setCalendarManager(ICalendarManager<T> iCalendarManager);

    /**
     * 判断给定的有效日期与选择开始结束日期是否有交叉部分
     *
     * @param dayCell1
     * @param dayCell2
     * @return
     */
    boolean isAffect(DayCell<T> dayCell1, DayCell<T> dayCell2);

    /**
     * 判断给定的有效日期与开始结束日期是否有交叉部分
     * 这主要是进行多个连续子项的合并时进行判定
     *
     * @param continuousSelectItem
     * @param dayCell1
     * @param dayCell2
     * @return
     */
    boolean isAffect(ContinuousSelectItem<T> continuousSelectItem, DayCell<T> dayCell1, DayCell<T> dayCell2);

    /**
     * 单选的变化回调函数
     * 所选择的天实体要更新状态,且日历的其他天实体状态也要发生相应的变化
     *
     * @param dayCell
     * @param isRefresh
     */
    void onDayCellChanged(DayCell<T> dayCell, boolean isRefresh);

    /**
     * 多选的变化回调函数
     * 所选择的天实体要更新状态,且日历的其他天实体状态也要发生相应的变化
     *
     * @param dayCellList
     * @param isRefresh
     */
    void onDayCellListChanged(List<DayCell<T>> dayCellList, boolean isRefresh);

    /**
     * 连续选择项变化回调函数
     * 所选择的天实体要更新状态,且日历的其他天实体状态也要发生相应的变化
     *
     * @param continuousSelectItem
     * @param isRefresh
     */
    void onContinuousItemChanged(ContinuousSelectItem<T> continuousSelectItem, boolean isRefresh);

    /**
     * 连续多选时，连续子项数组变化回调函数
     *
     * @param itemList
     * @param isRefresh
     */
    void onContinuousItemListChanges(List<ContinuousSelectItem<T>> itemList, boolean isRefresh);

    /**
     * 根据日历所有日期更新数据
     *
     * @param dayCellList
     */
    void setData(List<DayCell<T>> dayCellList);

    /**
     * 遍历所有的日历实体
     */
    void foreach();

    /**
     * 设置周起始日
     *
     * @param firstDayOfWeek
     */
    void setFirstDayOfWeek(int firstDayOfWeek);
}
