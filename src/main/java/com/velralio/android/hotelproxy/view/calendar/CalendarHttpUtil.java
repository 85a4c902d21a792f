/*
 * Supplies the statutory holiday list to a callback, trying three sources in order: a static
 * in-memory copy, a string kept in preferences with a save timestamp, and a network request for
 * the current Shanghai year and month. Stored data is used only while under 48 hours old, but a
 * network failure falls back to any stored string however old. Each success path except the
 * in-memory hit goes through handleHolidays, which zero-pads each day's month and day, refreshes
 * the in-memory copy, reports success, and writes preferences only for status 1, which only the
 * network success path passes.
 */
package com.velralio.android.hotelproxy.view.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.base.utils.LogUtil;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;
import java.util.List;

public class CalendarHttpUtil {
    public static final String HOLIDAY_PATH = "/datepickerholidaydes_new";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PREF_KEY_CALENDARS = "SP_CALENDARS";
    private static volatile CalendarHttpUtil instance;
    /**
     * Static, so it is shared by all instances for the life of the process; fetchHolidays answers
     * from it whenever it holds at least one entry.
     */
    private static GetStatutoryHoliday cachedHoliday;
    private final String calendarKey;

    public interface ReponseCallBack<E> {
        void onError(String error);

        void onSuccess(List<E> result);
    }

    public CalendarHttpUtil() {
        this.calendarKey = "CalendarKey";
    }

    /**
     * Static bridge that lets the anonymous network callback in fetchHolidays reach the private
     * handleHolidays of the enclosing instance.
     */
    public static void forwardResult(CalendarHttpUtil util, GetStatutoryHoliday holiday, ReponseCallBack callBack, int status) {
        util.handleHolidays(holiday, callBack, status);
    }

    public static CalendarHttpUtil getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4632, new Class[0], CalendarHttpUtil.class);
        if (proxy.isSupported) {
            return (CalendarHttpUtil) proxy.result;
        }
        // Double-checked locking; instance is volatile, so a thread that sees it non-null also
        // sees it fully constructed.
        if (instance == null) {
            synchronized (CalendarHttpUtil.class) {
                if (instance == null) {
                    instance = new CalendarHttpUtil();
                }
            }
        }
        return instance;
    }

    // 将日期统一为 yyyy-MM-dd 格式后回调，status 为 1 时写入缓存
    private void handleHolidays(GetStatutoryHoliday statutoryHoliday, ReponseCallBack callback, int status) {
        // A null holiday or null data list is reported through onError.
        if (!PatchProxy.proxy(new Object[]{statutoryHoliday, callback, new Integer(status)}, this, changeQuickRedirect, false, 4634, new Class[]{GetStatutoryHoliday.class, ReponseCallBack.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (statutoryHoliday == null || statutoryHoliday.data == null) {
                callback.onError("statutory holiday data is empty");
                return;
            }
            // Each day is rewritten in place: "X-3-7" becomes "X-03-07", parts beyond the third
            // are dropped, a value with fewer than three parts becomes empty, and a non-numeric
            // month or day makes parseInt throw NumberFormatException.
            for (int i = 0; i < statutoryHoliday.data.size(); i++) {
                String str = statutoryHoliday.data.get(i).day;
                String[] split = str.split("-");
                StringBuilder stringBuilder = new StringBuilder();
                if (split.length >= 3) {
                    stringBuilder.append(split[0]);
                    stringBuilder.append("-");
                    str = String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(split[1]))});
                    String day = String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(split[2]))});
                    stringBuilder.append(str);
                    stringBuilder.append("-");
                    stringBuilder.append(day);
                }
                statutoryHoliday.data.get(i).day = stringBuilder.toString();
            }
            // The in-memory copy is set before onSuccess runs, so a fetch made from inside the
            // callback is answered from memory.
            CalendarHttpUtil.cachedHoliday = statutoryHoliday;
            callback.onSuccess(statutoryHoliday.data);
            GetStatutoryHoliday current = CalendarHttpUtil.cachedHoliday;
            // Status 0 marks data read back from preferences, so it is not written again and the
            // timestamp is not refreshed, keeping the 48-hour age counted from the last network
            // save.
            if (current != null && current.data != null && status == 1) {
                BasePrefUtil.putEncrypted(PREF_KEY_CALENDARS, statutoryHoliday.toString());
                BasePrefUtil.putValue(this.calendarKey, System.currentTimeMillis());
            }
        }
    }

    public void fetchHolidays(Context mContext, ReponseCallBack callBack) {
        if (!PatchProxy.proxy(new Object[]{mContext, callBack}, this, changeQuickRedirect, false, 4633, new Class[]{Context.class, ReponseCallBack.class}, Void.TYPE).isSupported) {
            if (cachedHoliday == null || cachedHoliday.data == null || cachedHoliday.data.size() <= 0) {
                long time = BasePrefUtil.getValue(this.calendarKey, Long.valueOf(0)).longValue();
                // 172800000 ms is 48 hours; a missing timestamp reads as 0, so stored data without
                // one counts as expired.
                if (TextUtils.isEmpty(BasePrefUtil.getString(PREF_KEY_CALENDARS)) || System.currentTimeMillis() - time >= 172800000) {
                    BaseRequest request = new BaseRequest();
                    Calendar calendar = CalendarUtils.toCalendar(CalendarUtils.getShanghaiNow());
                    JSONObject jsonParam = new JSONObject();
                    jsonParam.put("year", Integer.valueOf(calendar.get(Calendar.YEAR)));
                    // Calendar.MONTH is zero-based, so 1 is added to send months as 1 to 12.
                    jsonParam.put("month", Integer.valueOf(calendar.get(Calendar.MONTH) + 1));
                    request.setJsonParam(jsonParam);
                    request.setHusky(CalendarAPI.getCalendarInfoList);
                    request.setBeanClass(GetStatutoryHoliday.class);
                    NetService.getNetService().execute(request, new ResponseCallBack<GetStatutoryHoliday>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(GetStatutoryHoliday result) {
                            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4635, new Class[]{GetStatutoryHoliday.class}, Void.TYPE).isSupported) {
                                LogUtil.errorWithTag("-------requestHttp--", "-------getRespContent--" + result.toString());
                                // Status 1 marks fresh network data, the only case in which
                                // handleHolidays saves to preferences.
                                CalendarHttpUtil.forwardResult(CalendarHttpUtil.this, result, callBack, 1);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            if (!PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 4636, new Class[]{String.class}, Void.TYPE).isSupported) {
                                // On failure any stored string is used whatever its age, passed
                                // with status 0 so it is not saved again; only with nothing stored
                                // does the caller get the network error.
                                if (!TextUtils.isEmpty(BasePrefUtil.getString(CalendarHttpUtil.PREF_KEY_CALENDARS))) {
                                    CalendarHttpUtil.forwardResult(CalendarHttpUtil.this, new Gson().fromJson(BasePrefUtil.getString(CalendarHttpUtil.PREF_KEY_CALENDARS), GetStatutoryHoliday.class), callBack, 0);
                                } else {
                                    callBack.onError(errorMessage);
                                }
                            }
                        }
                    });
                    return;
                }
                // Stored data younger than 48 hours is parsed with Gson and handled with status 0,
                // skipping the network.
                GetStatutoryHoliday resultObj = new Gson().fromJson(BasePrefUtil.getString(PREF_KEY_CALENDARS), GetStatutoryHoliday.class);
                handleHolidays(resultObj, callBack, 0);
                return;
            }
            callBack.onSuccess(cachedHoliday.data);
        }
    }
}
