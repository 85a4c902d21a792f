/*
 * Describes one picker row built by WeekViewAdapter.getEntityAt: either a month header carrying
 * monthCalendar, or a week row carrying weekCalendar and its first or last-week flags. A row can
 * also hold a list of per-day WeekViewExtra entries, which are looked up by date string or counted
 * by their lowest-price flag.
 */
package com.velralio.lib.ui.view.calendar;

import android.text.TextUtils;

import com.velralio.base.utils.DateTimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.List;

public class WeekViewEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否为月头，若为true，其他参数为null
     */
    public boolean isMonthHeader;
    /**
     * getEntityAt sets this only on header entities and leaves it null for week rows.
     */
    public Calendar monthCalendar;
    /**
     * 该实体所代表的周所在日历
     */
    public Calendar weekCalendar;
    /**
     * 所在月第一周
     */
    public boolean isFirstWeek;
    /**
     * 所在月最后一周
     */
    public boolean isLastWeek;
    /**
     * 当前项目周日期价格绑定
     */
    private List<WeekViewExtra> extras;

    public boolean isLoaded = false;

    public WeekViewExtra findExtra(Calendar calendar) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false,
                6671, new Class[]{Calendar.class}, WeekViewExtra.class);
        if (proxyResult.isSupported) {
            return (WeekViewExtra) proxyResult.result;
        }
        // Formats the day with DateTimeUtil.getBeijingFormat and returns the first extra whose
        // date string equals it, so the time of day is ignored. A null list or no match gives
        // null.
        String format = DateTimeUtil.getBeijingFormat("yyyy.MM.dd").format(calendar.getTime());
        if (this.extras != null)
            for (int i = 0; i < this.extras.size(); i++) {
                if (!TextUtils.isEmpty(format) && format.equals(this.extras.get(i).getDate())) {
                    return this.extras.get(i);
                }
            }
        return null;
    }

    public List<WeekViewExtra> getExtras() {
        return this.extras;
    }

    public int countMinPrices() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6672,
                new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null list gives 0, and several days may carry the flag at once.
        int count = 0;
        if (this.extras != null)
            for (int i = 0; i < this.extras.size(); i++) {
                if (this.extras.get(i).isMinPrice()) {
                    count++;
                }
            }
        return count;
    }

    public void setExtras(List<WeekViewExtra> extras) {
        this.extras = extras;
    }
}
