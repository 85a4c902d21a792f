/*
 * Shows a week-paged calendar popup for picking one trip date and loads holiday data before the
 * window first appears. show() clears the selection and cancels any earlier request id. It then
 * either redisplays at once from the cached holidayResBody or calls requestHolidays. The success,
 * business-error and error callbacks of that request each rewind to month index 0, reset the
 * manager and show the window. On success, applyHolidayData turns each holiday's yyyy-MM-dd date
 * into a DayCell carrying the holiday object and hands the list to calendarManager. The header's
 * cancel and confirm buttons report to the listener, clicks on day type 1 are blocked, and the
 * title follows the current selection.
 */
package com.qualerel.android.module.travelassistant.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.entity.EmptyObject;
import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarManager;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.android.module.travelassistant.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.android.module.scrollcalendar.entity.webservice.TravelCalendarParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.UiKit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddRouteCalendarWindow {
    /**
     * Every method passes this to PatchProxy.proxy; when the proxy reports the call as supported,
     * the method returns at once, or returns the proxy's result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActionBarActivity activity;
    private AddRouteCalendarWindowListener listener;
    private VertWeekCalendarPageWindow pageWindow;
    private CalendarManager<HolidayCalendarObject> calendarManager;
    private TextView cancelView;
    private TextView titleView;
    private TextView confirmView;
    /**
     * Built once in the constructor, with Calendar's 0-based month shifted to 1-based, so a
     * Calendar month of 2 is stored as 3; it sets the first page the window shows.
     */
    private DayCell<HolidayCalendarObject> todayCell;
    private final int weekCount = 6;
    /**
     * Id returned by sendRequestWithNoDialog; show() passes it to cancelRequest whenever it is
     * non-empty, even when cached data means no new request follows.
     */
    private String requestId;
    /**
     * Null until a response arrives with a non-null parsed body; while it is null, every show()
     * sends a new request, and error callbacks leave it null so the next show() asks again.
     */
    private GetJourneyHolidayCalendarResBody holidayResBody;

    /**
     * onSubmit receives whatever CalendarTool.toDate returns for the selected cell, the same value
     * the tracking label checks for null.
     */
    public interface AddRouteCalendarWindowListener {
        void onCancel();
        void onSubmit(Date calendar);
    }

    /**
     * initView runs here, so pageWindow and calendarManager exist right after construction unless
     * the proxy handles initView.
     */
    public AddRouteCalendarWindow(BaseActionBarActivity activity) {
        this.activity = activity;
        Calendar today = DateGetter.getInstance().getCalendar();
        todayCell = new DayCell(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        initView();
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the continuous-selection default and runs foreach on the manager before the
        // window is shown again.
        if (calendarManager != null) {
            calendarManager.setDefaultForContinuous(null);
            calendarManager.foreach();
        }
        if (!TextUtils.isEmpty(requestId)) {
            activity.cancelRequest(requestId);
        }
        // Cached path: the same rewind to month index 0, reset and show sequence that the request
        // callbacks use, with no network call.
        if (holidayResBody != null) {
            if (pageWindow.getCalendarView() != null) {
                pageWindow.getCalendarView().setCurrentMonthIndex(0);
            }
            if (calendarManager != null) {
                calendarManager.reset();
            }
            pageWindow.show();
        } else {
            requestHolidays();
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28409, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // False when pageWindow is null, which happens only if initView did not run its body.
        return pageWindow != null && pageWindow.isWindowShowing() ? true : false;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pageWindow != null) {
            pageWindow.dismiss();
        }
    }

    /**
     * Without a listener, confirm does nothing beyond the empty-selection toast, and cancel only
     * dismisses the window.
     */
    public void setListener(AddRouteCalendarWindowListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the manager taken from pageWindow in initView; callers share the same instance the
     * window draws from.
     */
    public CalendarManager<HolidayCalendarObject> getCalendarManager() {
        return calendarManager;
    }

    /**
     * The header is inflated with no parent and its buttons are wired first, then the window is
     * created. calendarManager can only be read from pageWindow after setDate, so that order must
     * hold.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View titleLayout = LayoutInflater.from(activity).inflate(R.layout.assistant_layout_single_calendar_header, null);
        cancelView = (TextView) titleLayout.findViewById(R.id.tv_cancel);
        titleView = (TextView) titleLayout.findViewById(R.id.tv_title);
        confirmView = (TextView) titleLayout.findViewById(R.id.tv_confirm);
        // The same prompt text is restored in onPostDayCellClick when nothing is selected and is
        // also shown as the toast on confirm.
        titleView.setText("请选择出游日期");
        cancelView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28413, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Tracking is sent before the listener is told, so the event is recorded even if
                // onCancel throws.
                Track.getInstance(activity).trackActivity(activity, "a_1537", "quxiao");
                if (listener != null) {
                    listener.onCancel();
                }
                if (pageWindow != null) {
                    pageWindow.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28414, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // calendarManager is used without a null check; it is set later in initView,
                // before any click can arrive.
                final DayCell<HolidayCalendarObject> dayCell = calendarManager.getSelectedDayCell();
                if (dayCell == null) {
                    UiKit.showShortToast("请选择出游日期", activity);
                } else {
                    // With no listener, a valid selection produces no tracking, no submit and no
                    // dismiss.
                    if (listener != null) {
                        // The tracking label gets the date as eight digits, year then month then
                        // day. The suffix is empty when CalendarTool.toDate returns null.
                        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        Date date = CalendarTool.toDate(dayCell);
                        String time = date != null ? currentDateFormat.format(date) : "";
                        Track.getInstance(activity).trackActivity(activity, "a_1537", "queding_" + time);
                        // toDate is called a second time with the same cell, so the listener gets
                        // a value equal to the one the tracking label used.
                        listener.onSubmit(CalendarTool.toDate(dayCell));
                        if (pageWindow != null) {
                            pageWindow.dismiss();
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        pageWindow = new VertWeekCalendarPageWindow(activity);
        // Year and 1-based month come from todayCell and the third argument is weekCount (6); for
        // example, a Calendar month index of 2 reaches setDate as 3.
        pageWindow.setDate(todayCell.getYear(), todayCell.getMonth(), weekCount);
        pageWindow.setHeaderContent(titleLayout);
        calendarManager = pageWindow.getCalendarManager();
        calendarManager.setSelectMode(1);
        pageWindow.setWindowListener(new VertWeekCalendarPageWindow.VertWeekCalendarWindowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollToPosition(int page, VertWeekCalendarPageView.WeekEntity firstShowWeek) {

            }

            @Override
            public boolean blockDayCellClick(DayCell dayCell) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dayCell}, this, changeQuickRedirect, false, 28415, new Class[]{DayCell.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (1 == dayCell.getDayType()) {
                    return true;
                }
                return false;
            }

            @Override
            public void onPostDayCellClick(DayCell dayCell) {
                if (PatchProxy.proxy(new Object[]{dayCell}, this, changeQuickRedirect, false, 28416, new Class[]{DayCell.class}, Void.TYPE).isSupported) {
                    return;
                }
                DayCell startDayCell = calendarManager.getSelectedDayCell();
                if (null == startDayCell) {
                    titleView.setText("请选择出游日期");
                } else {
                    titleView.setText(startDayCell.getMonth() + "月" + startDayCell.getDay() + "日出游");
                }
            }

            @Override
            public void onBindData(DayCell dayCell) {

            }

            @Override
            public void iterator(DayCell dayCell) {

            }
        });
    }

    /**
     * Sends an EmptyObject body to the holiday service, asks for the response to be parsed into
     * GetJourneyHolidayCalendarResBody, and shows no loading dialog.
     */
    private void requestHolidays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Requester requester = RequesterFactory.createWithResponseType(new WebService(TravelCalendarParameter.GET_CALENDAR_HOLIDAY_WITH_BU_JIA), new EmptyObject(), GetJourneyHolidayCalendarResBody.class);
        requestId = activity.sendRequestWithNoDialog(requester, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28417, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a non-null parsed body replaces holidayResBody; otherwise the field keeps
                // its earlier value, and the window is still shown below.
                if (jsonResponse != null && jsonResponse.getPreParseResponseBody() != null) {
                    holidayResBody = (GetJourneyHolidayCalendarResBody) jsonResponse.getPreParseResponseBody();
                    applyHolidayData();
                }
                if (pageWindow != null) {
                    if (pageWindow.getCalendarView() != null) {
                        pageWindow.getCalendarView().setCurrentMonthIndex(0);
                    }
                    // Reset runs after the month rewind and before show, matching the cached path
                    // in show().
                    calendarManager.reset();
                    pageWindow.show();
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 28418, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Base handling runs first, then the window opens without holiday data;
                // holidayResBody stays unset, so the next show() requests again.
                super.onBizError(jsonResponse, requestInfo);
                if (pageWindow != null) {
                    if (pageWindow.getCalendarView() != null) {
                        pageWindow.getCalendarView().setCurrentMonthIndex(0);
                    }
                    calendarManager.reset();
                    pageWindow.show();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 28419, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same as the business-error path: the window still opens, only without holiday
                // marks.
                super.onError(errorInfo, requestInfo);
                if (pageWindow != null) {
                    if (pageWindow.getCalendarView() != null) {
                        pageWindow.getCalendarView().setCurrentMonthIndex(0);
                    }
                    calendarManager.reset();
                    pageWindow.show();
                }
            }
        });
    }


    /**
     * An empty list returns before setData, so the manager keeps any data it already had. Entries
     * that are null, have a blank date or fail to parse are skipped. For each remaining entry, the
     * year, Calendar month plus 1 and the day of month form the DayCell, so a Calendar month of 11
     * becomes month 12.
     */
    private void applyHolidayData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (holidayResBody != null && holidayResBody.calendarHolidayBJList != null) {
            if (holidayResBody.calendarHolidayBJList.size() == 0) {
                return;
            }
            List<DayCell<HolidayCalendarObject>> list = new ArrayList<>();
            for (HolidayCalendarObject obj : holidayResBody.calendarHolidayBJList) {
                if (obj == null || TextUtils.isEmpty(obj.holidayDate)) {
                    continue;
                }
                // SimpleDateFormat is lenient by default and parses from the start of the string,
                // so out-of-range fields roll over into the next unit and trailing text is ignored
                // rather than rejected.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date date = format.parse(obj.holidayDate);
                    Calendar calendar = DateGetter.getInstance().getCalendar();
                    calendar.clear();
                    calendar.setTime(date);
                    DayCell<HolidayCalendarObject> dayCell = new DayCell(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    dayCell.setData(obj);
                    list.add(dayCell);
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
            }
            // Reached even when every entry was skipped, in which case an empty list is passed,
            // unlike the early return for an empty response list.
            calendarManager.setData(list);
        }
    }

}
