/*
 * Hosts a scrolling date picker in a vertical list, and hands every date row and selection to a
 * WeekViewAdapterNew that the setter methods create or update. Each setter ends by asking the
 * adapter for its checked position and scrolling there through scrollToPos, which clamps the index
 * to the item count. The single-picker setter and the range setter that takes a page name build a
 * fresh adapter on every call. The range setter that takes extras builds one only when none
 * exists, then refreshes its dates and extras in place. Holiday lists, extension maps and extras
 * go to whichever adapter is current, so they belong after a setter call.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotelproxy.utils.CalendarUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DatePickerRecyclerView extends RecyclerView {
    /**
     * Vertical linear layout installed in init. It supplies the first and last visible positions
     * used by smoothM and by the adapter callbacks.
     */
    private LinearLayoutManager mLayoutManager;

    private Context mContext;

    /**
     * Page name forwarded to the adapter. It starts as CalendarUtils.internalPageName, and only a
     * non-empty name given to the page-name range setter replaces it, so a later blank name keeps
     * the earlier one.
     */
    private String fromPage;

    /**
     * Adapter shared by every setter and forwarding method: whichever setter ran last decides
     * which instance the others act on.
     */
    private WeekViewAdapterNew mWeekViewAdapterNew;
    private WeekViewAdapter mWeekViewAdapter1;

    public DatePickerRecyclerView(Context context) {
        this(context, null);
    }

    public DatePickerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        fromPage = CalendarUtils.internalPageName;

        // A LinearLayoutManager built with only a context lays items out vertically, so rows stack
        // downward.
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);

        mContext = context;
    }

    /**
     * 设置单选日期
     */
    public void setSinglePickerParams(boolean showLunar,
                                      String fromPage,
                                      Calendar performStartCalendar,
                                      Calendar performEndCalendar,
                                      Calendar performCheckedCalendar,
                                      String startMarkText,
                                      OnDatePickerListener onDatePickerListener) {
        // A new adapter replaces any earlier one on each call. Extras, extension maps and holiday
        // lists given to the old adapter are not handed on to this one.
        mWeekViewAdapterNew = new WeekViewAdapterNew(mContext, this,
                showLunar, performStartCalendar,performEndCalendar, performCheckedCalendar, startMarkText,
                onDatePickerListener);
        setAdapter(mWeekViewAdapterNew);
        // Scrolling comes after setAdapter so that scrollToPos clamps against the new adapter's
        // item count.
        scrollToPos(mWeekViewAdapterNew.getCheckedPosition());
    }


    /**
     * 设置区间选择，并指定来源页面
     */
    public void setRangePickerParams(boolean isSelectEndDate,
                                     String fromPage,
                                     Calendar performStartDate,
                                     Calendar performEndDate,
                                     Calendar performCheckedDate,
                                     Calendar performCheckedEndDate,
                                     String startMarkText,
                                     String endMarkText,
                                     OnDatePickerListener onDatePickerListener) {
        mWeekViewAdapterNew = new WeekViewAdapterNew(mContext, this,
                isSelectEndDate, performStartDate, performEndDate, performCheckedDate, performCheckedEndDate, startMarkText,
                endMarkText, onDatePickerListener, new OnClickCalendarItem() {
            @Override
            public int getFirstVisibleItem() {
                // Lets the adapter query the current viewport, returning 0 when no layout manager
                // exists.
                return mLayoutManager != null ? mLayoutManager.findFirstVisibleItemPosition() : 0;
            }

            @Override
            public int getLastVisibleItem() {
                return getLastVisibleItemPosition();
            }

            @Override
            public void forceFocusAndNotify() {
            }
        });
        // A null or empty fromPage leaves the stored name as it was, which at first is
        // CalendarUtils.internalPageName.
        if (!TextUtils.isEmpty(fromPage)) this.fromPage = fromPage;
        // The page name reaches the adapter before it is attached, so the first layout already
        // sees it.
        mWeekViewAdapterNew.setFromPage(this.fromPage);
        setAdapter(mWeekViewAdapterNew);
        scrollToPos(mWeekViewAdapterNew.getCheckedPosition());
    }

    public void setRangePickerParams(boolean isSelectEndDate,
                                     Calendar performStartDate,
                                     Calendar performEndDate,
                                     Calendar performCheckedDate,
                                     Calendar performCheckedEndDate,
                                     String startMarkText,
                                     String endMarkText,
                                     OnDatePickerListener onDatePickerListener){
        // Passes null extras through to the adapter's setWeekViewExtrasAndNotify.
        setRangePickerParams(isSelectEndDate, performStartDate, performEndDate,
                performCheckedDate, performCheckedEndDate, startMarkText,
                endMarkText, null, onDatePickerListener);
    }

    /**
     * Reuses the current adapter when one exists, whether this method or another setter built it,
     * and updates it in place. Repeated calls therefore keep the same instance, along with
     * whatever was earlier set on it through setExtendMap or setRestWorkDayList.
     */
    public void setRangePickerParams(boolean isSelectEndDate,
                                     Calendar performStartDate,
                                     Calendar performEndDate,
                                     Calendar performCheckedDate,
                                     Calendar performCheckedEndDate,
                                     String startMarkText,
                                     String endMarkText,
                                     List<WeekViewExtra> weekViewExtras,
                                     OnDatePickerListener onDatePickerListener) {
        //1、创建适配器
        if (null == mWeekViewAdapterNew) {
            // The adapter is built with the first call's dates, and updateDateRange below applies
            // them again. Later calls run only the update path.
            mWeekViewAdapterNew = new WeekViewAdapterNew(mContext, this,
                    isSelectEndDate, performStartDate, performEndDate, performCheckedDate, performCheckedEndDate,
                    startMarkText, endMarkText, onDatePickerListener, new OnClickCalendarItem() {
                @Override
                public int getFirstVisibleItem() {
                    return mLayoutManager != null ? mLayoutManager.findFirstVisibleItemPosition() : 0;
                }

                @Override
                public int getLastVisibleItem() {
                    return getLastVisibleItemPosition();
                }

                @Override
                public void forceFocusAndNotify() {
                    // The null check covers a callback that fires before the field has been
                    // assigned, for example while the adapter's constructor is still running.
                    if (mWeekViewAdapterNew != null) {
                        mWeekViewAdapterNew.notifyDataSetChanged();
                    }
                }


            });
            // The adapter is attached only when newly created, because every path that creates one
            // also calls setAdapter.
            setAdapter(mWeekViewAdapterNew);
        }

        //2、刷新年月日
        mWeekViewAdapterNew.updateDateRange(isSelectEndDate, performStartDate, performEndDate,
                performCheckedDate, performCheckedEndDate, startMarkText, endMarkText);

        //3、刷新扩展
        mWeekViewAdapterNew.setWeekViewExtrasAndNotify(weekViewExtras, false);

        //4、刷新
        mWeekViewAdapterNew.notifyDataSetChanged();
        // Scrolling follows the refresh so that the clamp uses the updated item count.
        scrollToPos(mWeekViewAdapterNew.getCheckedPosition());
    }

    public void setWeekViewExtras(List<WeekViewExtra> weekViewExtras) {
      // Calls are ignored until a setter has created an adapter.
      if(mWeekViewAdapterNew != null) {
          mWeekViewAdapterNew.setWeekViewExtras(weekViewExtras);
      }
    }

    public void setExtendMap(Map<String, ExtendEntity> map) {
        // There is no null check here, so this must follow a setter call that created the adapter.
        mWeekViewAdapterNew.setExtendEntityMap(map);
    }


    /**
     * Positions at or past the item count are set to the last item, and negative positions skip
     * scrolling. For example, with 12 items, 15 becomes 11 and -1 does nothing.
     */
    private void scrollToPos(int position) {
        // With an empty adapter the clamp gives -1, and the next check returns without scrolling.
        if (null != mWeekViewAdapterNew) {
            if (position >= mWeekViewAdapterNew.getItemCount()) {
                position = mWeekViewAdapterNew.getItemCount() - 1;
            }
            if (position < 0) {
                return;
            }
            scrollToPosition(position);
        }
        if(null != mWeekViewAdapter1) {
            if (position >= mWeekViewAdapter1.getItemCount()) {
                position = mWeekViewAdapter1.getItemCount() - 1;
            }
            if (position < 0) {
                return;
            }
            scrollToPosition(position);
        }
    }

    /**
     * Colors stored by configureElementUi and read back through the getters. Each is 0 until it is
     * configured.
     */
    private int mStartEndBgColor;
    private int mBetweenBgColor;
    private int mWeekdayNormalTextColor;

    public void configureElementUi(int startEndBgColor,
                                   int betweenBgColor,
                                   int weekdayTextColor) {
        mStartEndBgColor = startEndBgColor;
        mBetweenBgColor = betweenBgColor;
        mWeekdayNormalTextColor = weekdayTextColor;
    }

    public int getmStartEndBgColor() {
        return mStartEndBgColor;
    }

    public int getmBetweenBgColor() {
        return mBetweenBgColor;
    }

    public int getmWeekdayNormalTextColor() {
        return mWeekdayNormalTextColor;
    }

    public int getLastVisibleItemPosition() {
        // Returns RecyclerView.NO_POSITION (-1) when nothing is laid out.
        return mLayoutManager.findLastVisibleItemPosition();
    }

    // 平滑滚动到指定位置
    public void smoothM(int n) {
        // Any running fling stops first so it does not compete with the new scroll.
        stopScroll();
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // For a visible target, the child index is n minus the first visible position, and
            // scrolling by that child's top moves it to the top edge. For example, with first
            // visible 3 and n 5, child 2 is used, and a top of 240 px scrolls the list forward by
            // 240 px.
            int top = getChildAt(n - firstItem).getTop();
            smoothScrollBy(0, top);
        } else {
            // Targets after the last visible item, including any n ≥ 0 when nothing is laid out,
            // use the layout manager's smooth scroll, which only brings the item into view.
            smoothScrollToPosition(n);
        }
    }

    public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> list) {
        // Null or empty lists return early, so they cannot clear holidays already set on the
        // adapter.
        if (list == null || list.size() == 0) {
            return;
        }

        // Without an adapter the list is dropped and not stored for later.
        if (mWeekViewAdapterNew!=null) {
            mWeekViewAdapterNew.setRestWorkDays(list);
        }
    }
}
