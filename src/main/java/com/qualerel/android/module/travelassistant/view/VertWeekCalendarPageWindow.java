/*
 * Builds a full-screen window around a vertical, week-paged calendar and loads holiday data before
 * it is first shown. The constructor records the screen width and today's date, then initView
 * inflates the layout, sizes the rows, wraps the page in a FullScreenWindow and connects a
 * CalendarManager whose listener works out each day cell's status. show() displays the window at
 * once when holiday data is already held; otherwise it sends a request, and the callbacks turn any
 * holiday entries into day cells for the manager and then show the window. Scroll and cell events
 * pass through to an optional VertWeekCalendarWindowListener, which can extend or replace the
 * default rules.
 */
package com.qualerel.android.module.travelassistant.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.entity.EmptyObject;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarManager;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.android.module.travelassistant.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.android.module.scrollcalendar.entity.webservice.TravelCalendarParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.widget.helper.FullScreenWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 垂直周分页日历全屏组件
 */
public class VertWeekCalendarPageWindow {
    /**
     * Passed to every PatchProxy check below; when a check reports isSupported, the method returns
     * at once (or returns the proxied result) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String className = getClass().getSimpleName();
    
    public BaseActionBarActivity activity;
    public FullScreenWindow fullScreenWindow;
    
    /**
     * Global preferences store, used only to remember whether the intro overlay has already been
     * shown.
     */
    private SharedPreferencesHelper prefs;
    
    public VertWeekCalendarPageView<HolidayCalendarObject> calendarView;
    
    public CalendarManager calendarManager;
    /**
     * Bridges CalendarManager callbacks to windowListener, and adds the date-range and
     * continuous-selection status rules in iterator.
     */
    public CalendarManager.CalendarManagerListener calendarManagerListener = new CalendarManager.CalendarManagerListener() {
        
        @Override
        public void onPostDayCellClick(DayCell dayCell) {
            if (PatchProxy.proxy(new Object[]{dayCell}, this, changeQuickRedirect, false, 28454, new Class[]{DayCell.class}, Void.TYPE).isSupported) {
                return;
            }
            
            if (windowListener != null) {
                windowListener.onPostDayCellClick(dayCell);
            }
        }
        
        @Override
        public void onBindData(DayCell dayCell) {
            if (PatchProxy.proxy(new Object[]{dayCell}, this, changeQuickRedirect, false, 28455, new Class[]{DayCell.class}, Void.TYPE).isSupported) {
                return;
            }
            
            if (windowListener != null) {
                windowListener.onBindData(dayCell);
            }
        }
        
        // A set windowListener decides entirely, so the status-1 default below no longer applies;
        // without one, only cells marked status 1 by iterator are blocked.
        @Override
        public boolean blockDayCellClick(DayCell dayCell) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dayCell}, this, changeQuickRedirect, false, 28453, new Class[]{DayCell.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            
            if (windowListener != null) {
                return windowListener.blockDayCellClick(dayCell);
            }
            
            // status 1 marks a cell that cannot be selected
            return dayCell != null && dayCell.getStatus() == 1;
        }
        
        // Runs once per day cell and assigns its status before the listener sees it, so
        // windowListener.iterator at the end can overwrite anything set here.
        @Override
        public void iterator(DayCell dayCell) {
            if (PatchProxy.proxy(new Object[]{dayCell}, this, changeQuickRedirect, false, 28456, new Class[]{DayCell.class}, Void.TYPE).isSupported) {
                return;
            }
            
            if (dayCell == null) {
                return;
            }
            
            // Read on every call rather than cached, so a change to the view's valid range is
            // picked up on the next pass.
            DayCell lastValidDayCell = calendarView.getLastValidDayCell();
            
            // days before today or after the last valid day are disabled
            if (CalendarTool.isBefore(dayCell, todayCell)) {
                dayCell.setStatus(1);
            } else if (lastValidDayCell != null && CalendarTool.isAfter(dayCell, lastValidDayCell)) {
                dayCell.setStatus(1);
            } else {
                // In any select mode other than 3 or 5, an in-range cell keeps whatever status it
                // already had; this method does not touch it.
                final int selectMode = calendarManager.getSelectMode();
                
                // continuous selection modes: mark start, range and end cells
                if (selectMode == 3 || selectMode == 5) {
                    ContinuousSelectItem selectedItem = calendarManager.getSelectedContinuousItem();
                    
                    // With no selection object, every in-range cell gets status 2.
                    if (selectedItem == null) {
                        dayCell.setStatus(2);
                    } else if (selectedItem.startDayCell != null || selectedItem.endDayCell != null) {
                        // Only a start is chosen: days before it get 1, so an end cannot come
                        // before the start; the start itself gets 3; later days get 2.
                        if (selectedItem.startDayCell != null && selectedItem.endDayCell == null) {
                            if (CalendarTool.isBefore(dayCell, selectedItem.startDayCell)) {
                                dayCell.setStatus(1);
                            } else if (CalendarTool.isSameDay(dayCell, selectedItem.startDayCell)) {
                                dayCell.setStatus(3);
                            } else {
                                dayCell.setStatus(2);
                            }
                        } else if (selectedItem.startDayCell == null && selectedItem.endDayCell != null) {
                            if (CalendarTool.isBefore(dayCell, selectedItem.endDayCell)) {
                                dayCell.setStatus(1);
                            } else if (CalendarTool.isSameDay(dayCell, selectedItem.endDayCell)) {
                                dayCell.setStatus(3);
                            } else {
                                dayCell.setStatus(2);
                            }
                        } else {
                            // Both ends are chosen: start is 4, days strictly between are 5, end
                            // is 6, and days outside the range are 2. If start and end are the
                            // same day, that cell gets 4, because the start test is checked first.
                            if (CalendarTool.isBefore(dayCell, selectedItem.startDayCell)) {
                                dayCell.setStatus(2);
                            } else if (CalendarTool.isSameDay(dayCell, selectedItem.startDayCell)) {
                                dayCell.setStatus(4);
                            } else if (CalendarTool.isAfter(dayCell, selectedItem.startDayCell) && CalendarTool.isBefore(dayCell, selectedItem.endDayCell)) {
                                dayCell.setStatus(5);
                            } else if (CalendarTool.isSameDay(dayCell, selectedItem.endDayCell)) {
                                dayCell.setStatus(6);
                            } else {
                                dayCell.setStatus(2);
                            }
                        }
                    } else {
                        dayCell.setStatus(2);
                    }
                }
            }
            
            if (windowListener != null) {
                windowListener.iterator(dayCell);
            }
        }
    };
    
    public LinearLayout headerLayout;
    public TextView monthText;
    public View introLayout;
    
    /**
     * Built once in the constructor with a 1-based month; iterator disables any cell before this
     * day, so a window kept open across midnight keeps the old day.
     */
    public DayCell<HolidayCalendarObject> todayCell;
    /**
     * Screen width in pixels; each calendar row is one seventh of it, so a day cell is as tall as
     * it is wide.
     */
    public int displayWidth;
    
    
    /* data */
    public GetJourneyHolidayCalendarResBody calendarResBody;
    
    
    /**
     * Read in initView before any setter can run, so it sets the initial visibility from its
     * default of true; later changes go through setMonthVisible.
     */
    private boolean monthVisible = true;
    private boolean introEnabled = false;
    
    /**
     * Id of the holiday request in flight; the callbacks reset it to "" so show() has nothing to
     * cancel.
     */
    public String pendingRequestId;
    
    public VertWeekCalendarWindowListener windowListener;
    
    
    public VertWeekCalendarPageWindow(BaseActionBarActivity act) {
        activity = act;
        
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        displayWidth = wm.getDefaultDisplay().getWidth();
        
        Calendar calendar = DateGetter.getInstance().getCalendar();
        // Calendar.MONTH counts from 0, so the +1 gives a month from 1 to 12, the same form
        // applyHolidayData uses for holiday cells.
        todayCell = new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        prefs = GlobalSharedPrefsUtils.getGlobalSharedPrefs(activity);
        
        initView();
    }
    
    
    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28443, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        
        // The layout is inflated without a parent; it is attached later as the FullScreenWindow's
        // content.
        View pageView = LayoutInflater.from(activity).inflate(R.layout.assistant_layout_vertical_week_calenar_window, null);
        headerLayout = (LinearLayout) pageView.findViewById(R.id.layout_header);
        monthText = (TextView) pageView.findViewById(R.id.tv_current_month);
        calendarView = (VertWeekCalendarPageView<HolidayCalendarObject>) pageView.findViewById(R.id.v_vertical_week_calendar);
        introLayout = pageView.findViewById(R.id.layout_intro);
        
        monthText.setVisibility(monthVisible ? View.VISIBLE : View.GONE);
        // With a width of 1080 px, rows are about 154.3 px high and the scroll threshold is two
        // rows, about 308.6 px.
        calendarView.setRowHeight(displayWidth / 7f);
        calendarView.setThresholdScrollHeight(displayWidth / 7f * 2);
        calendarView.setRowScrollTime(80);
        calendarView.setVertWeekCalendarListener(new VertWeekCalendarPageView.VertWeekCalendarListener() {
            @Override
            public void onScrollToPosition(int position, VertWeekCalendarPageView.WeekEntity weekEntity) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), weekEntity}, this, changeQuickRedirect, false, 28457, new Class[]{Integer.TYPE, VertWeekCalendarPageView.WeekEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                if (weekEntity != null) {
                    // Keeps the header label in step with the week scrolled to, showing the year
                    // followed by 年 and the month followed by 月.
                    monthText.setText(weekEntity.year + "年" + weekEntity.month + "月");
                }

                if (windowListener != null) {
                    windowListener.onScrollToPosition(position, weekEntity);
                }
            }
        });
        
        // The intro starts hidden; only updateIntroVisibility can show it, and a tap on it hides
        // it again.
        introLayout.setVisibility(View.GONE);
        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28458, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                introLayout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        
        fullScreenWindow = new FullScreenWindow(activity);
        fullScreenWindow.setBackgroundResource(R.drawable.bg_box_picture_bg);
        fullScreenWindow.setContentView(pageView);
        fullScreenWindow.setCancelable(true);
        fullScreenWindow.setEnterAnimation(R.anim.assistant_bottom_in);
        fullScreenWindow.setExitAnimation(R.anim.assistant_bottom_out);
        fullScreenWindow.setFitsSystemWindows(false);
        View calendarLayout = pageView.findViewById(R.id.layout_content);
        // Setting even a null click listener makes the content view clickable, so taps inside the
        // calendar are taken by it and do not reach the views behind.
        calendarLayout.setOnClickListener(null);
        
        // The manager is wired last because its listener reads calendarView, which must already be
        // found in the inflated layout.
        calendarManager = new CalendarManager<>();
        calendarManager.addCalendarView(calendarView);
        calendarManager.setCalendarManagerListener(calendarManagerListener);
    }
    
    
    /**
     * A null view leaves the current header in place; a non-null view replaces all existing header
     * children.
     */
    public void setHeaderContent(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 28444, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        
        if (view != null) {
            headerLayout.removeAllViews();
            headerLayout.addView(view);
        }
    }
    
    public void setWindowListener(VertWeekCalendarWindowListener listener) {
        windowListener = listener;
    }
    
    /**
     * Applies at once, because initView has already read the field.
     */
    public void setMonthVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28445, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        this.monthVisible = visible;
        monthText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Only stores the flag; it takes effect the next time updateIntroVisibility runs, on show or
     * when a request finishes.
     */
    public void setIntroEnabled(boolean enabled) {
        this.introEnabled = enabled;
    }
    
    /**
     * Calling show() while a request is in flight cancels that request; with no cached data, a new
     * one is sent and the window opens from its callback.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28447, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        
        if (!TextUtils.isEmpty(pendingRequestId)) {
            activity.cancelRequest(pendingRequestId);
        }
        
        if (calendarResBody != null) {
            updateIntroVisibility();
            fullScreenWindow.show();
        } else {
            requestHolidays();
        }
    }
    
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28449, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        
        if (fullScreenWindow != null) {
            fullScreenWindow.dismiss();
        }
    }
    
    public boolean isWindowShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28448, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        
        return fullScreenWindow != null && fullScreenWindow.isShowing();
    }
    
    
    /**
     * Shows the intro at most once per preferences store: the first call with the intro enabled
     * shows it and writes "1", and later calls find "1" and hide it.
     */
    private void updateIntroVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        if (!introEnabled) {
            return;
        }
        
        String introShowed = prefs.getString("assistant_calendar_intro", "0");
        if ("1".equals(introShowed)) {
            introLayout.setVisibility(View.GONE);
        } else {
            introLayout.setVisibility(View.VISIBLE);
            prefs.putString("assistant_calendar_intro", "1");
            // Committed right away so the intro is not shown again even if the window is never
            // dismissed normally.
            prefs.commit();
        }
    }
    


    /**
     * Sends the holiday request without a progress dialog and keeps its id so that a later show()
     * can cancel it.
     */
    private void requestHolidays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        
        Requester requester = RequesterFactory.createWithResponseType(new WebService(TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA), new EmptyObject(), GetJourneyHolidayCalendarResBody.class);
        // Each callback except onCanceled opens the window, so a failed request still shows a
        // calendar without holiday cells.
        pendingRequestId = activity.sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 28459, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                // An empty response still opens the window, without holiday data, like an error.
                // Data is applied before the window is shown, so the first display already has
                // holiday cells.
                if (response != null && response.getPreParseResponseBody() != null) {
                    calendarResBody = (GetJourneyHolidayCalendarResBody) response.getPreParseResponseBody();
                    applyHolidayData();
                }
                
                if (fullScreenWindow != null) {
                    updateIntroVisibility();
                    fullScreenWindow.show();
                }
                
                // clear
                pendingRequestId = "";
            }
            
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 28461, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                // calendarResBody stays null on error, so the next show() requests the holidays
                // again.
                super.onError(errorInfo, requestInfo);
                
                if (fullScreenWindow != null) {
                    updateIntroVisibility();
                    fullScreenWindow.show();
                }
                
                // clear
                pendingRequestId = "";
            }
            
            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {    
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28460, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                super.onBizError(jsonResponse, requestInfo);
                
                if (fullScreenWindow != null) {
                    updateIntroVisibility();
                    fullScreenWindow.show();
                }
                
                // clear
                pendingRequestId = "";
            }
            
            // A cancelled request leaves the window closed, since cancelling comes from show(),
            // which then starts its own request.
            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 28462, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                
                super.onCanceled(cancelInfo);
                
                // clear
                pendingRequestId = "";
            }
        });
    }
    
    /**
     * Turns each holiday entry into a DayCell carrying the entry as its data, then gives the whole
     * list to the calendar manager in one call.
     */
    private void applyHolidayData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28452, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        
        // A missing body or an empty list returns before setData, so the manager is not given a
        // new list.
        if (calendarResBody == null || calendarResBody.calendarHolidayBJList == null || calendarResBody.calendarHolidayBJList.size() == 0) {
            return;
        }

        List<DayCell> dataItems = new ArrayList<>();

        for (HolidayCalendarObject item : calendarResBody.calendarHolidayBJList) {
            // A null entry or one without a date is skipped, and processing goes on with the next
            // entry. A date that fails to parse skips only that entry.
            if (item != null && !TextUtils.isEmpty(item.holidayDate)) {
                // The pattern expects a year-month-day string; a string in another form throws
                // ParseException, which skips just that entry.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date parseDate = format.parse(item.holidayDate);
                    Calendar calendar = DateGetter.getInstance().getCalendar();
                    // Clearing the calendar first means every field comes from the parsed date
                    // alone; as in the constructor, the month is stored 1-based.
                    calendar.clear();
                    calendar.setTime(parseDate);
                    DayCell dayCell = new DayCell<>(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    dayCell.setData(item);
                    dataItems.add(dayCell);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                continue;
            }
        }
        // Cells whose dates failed to parse are missing from this list, so it can be shorter than
        // the response list.
        calendarManager.setData(dataItems);
    }
    
    
    public VertWeekCalendarPageView getCalendarView() {
        return calendarView;
    }
    
    public CalendarManager getCalendarManager() {
        return calendarManager;
    }
    
    /**
     * Moves the calendar view to the given date, then calls foreach on the manager so it runs
     * after the view has its new date; either step is skipped if its object is null.
     */
    public void setDate(int year, int month, int date) {
        if (PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month), new Integer(date)}, this, changeQuickRedirect, false, 28446, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        
        if (calendarView != null) {
            calendarView.set(year, month, date);
        }
        
        if (calendarManager != null) {
            calendarManager.foreach();
        }
    }
    
    
    /**
     * Joins the scroll and day-cell listener interfaces so one object receives every event this
     * window forwards.
     */
    public interface VertWeekCalendarWindowListener extends VertWeekCalendarPageView.VertWeekCalendarListener, CalendarManager.CalendarManagerListener {}
    
}
