/*
 * Holds one row of the date picker as built by WeekViewAdapter.getWeekViewEntity. A row is either
 * a month header carrying monthCalendar, or a week row carrying its first date plus first-week and
 * last-week flags. Optional per-date extras, such as prices, can be attached, then looked up by
 * date or counted by their min-price flag.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.text.TextUtils;

import com.velralio.base.utils.DateTimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.List;

/**
 * Description: week data entity
 */

public class WeekViewEntity {

    /**
     * Change information
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matched to dates through each extra's yyyy.MM.dd string; null means the row has no extras.
     */
    private List<WeekViewExtra> extras;

    // First date drawn in this week row
    public Calendar dayCalendar;

    // Whether this is a month header
    public boolean isMonthHeader;

    // Month shown by the header
    public Calendar monthCalendar;

    // Whether it is selected
    public boolean isSelected = false;

    /**
     * Set for a month's local row 1 and for its last row; row 1 never carries isLastWeek.
     */
    public boolean isFirstWeek;
    public boolean isLastWeek;

    public WeekViewExtra findExtra(Calendar calendar) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 4760, new Class[]{Calendar.class}, WeekViewExtra.class);
        if (patchProxyResult.isSupported) {
            return (WeekViewExtra) patchProxyResult.result;
        }
        // Formats the date as yyyy.MM.dd with DateTimeUtil.getBeijingFormat and compares it by
        // string equality; the first equal entry wins, and no match or no extras gives null.
        String dateStr = DateTimeUtil.getBeijingFormat("yyyy.MM.dd").format(calendar.getTime());

        if (extras != null) {
            for (int i = 0; i < extras.size(); i++) {
                if(!TextUtils.isEmpty(dateStr) && dateStr.equals(extras.get(i).getDate())){
                    return extras.get(i);
                }
            }
        }
        return null;
    }

    public List<WeekViewExtra> getExtras() {
        return extras;
    }

    public int countMinPrice() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4761, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        int count = 0;
        // Gives 0 when there are no extras; several entries may carry the flag.
        if (extras != null) {
            for (int i = 0; i < extras.size(); i++) {
                if (extras.get(i).isMinPrice()) {
                    count += 1;
                }
            }
        }

        return count;
    }

    public void setExtras(List<WeekViewExtra> extras) {
        this.extras = extras;
    }
}
