/*
 * Loads the statutory holiday list for the calendar. It checks three sources in order: an
 * in-memory copy shared by all callers, then a copy saved in preferences if it is under 48 hours
 * old, then a network request. Whichever source answers, the data goes through handleHoliday. That
 * method normalises each day string, keeps the result as the in-memory copy and passes it to the
 * caller's ReponseCallBack. Only data from the network is written back to preferences with a new
 * timestamp. Get the shared object through getInstance.
 */
package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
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
	private static volatile CalendarHttpUtil instance;
	/**
	 * This is static, so later fetchHolidays calls reuse the last handled result for the rest of
	 * the process.
	 */
	private static GetStatutoryHoliday cachedHoliday;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PREF_KEY_CALENDARS = "SP_CALENDARS";
    private String calendarTimeKey = "CalendarKey";

    /**
     * Passes the anonymous network callback's result on to handleHoliday, with i used as the
     * useNet flag.
     */
    public static void deliverHoliday(CalendarHttpUtil calendarHttpUtil, GetStatutoryHoliday getStatutoryHoliday, ReponseCallBack reponseCallBack, int i) {
        calendarHttpUtil.handleHoliday(getStatutoryHoliday, reponseCallBack, i);
    }

    /**
	 * 请求回调
	 * 
	 * @param <E>
	 */
	public interface ReponseCallBack<E> {

		void onError(String errorMessage);

		void onSuccess(List<E> dateInfoList);
	}

	public static CalendarHttpUtil getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6491, new Class[0], CalendarHttpUtil.class);
		if (result.isSupported) {
			return (CalendarHttpUtil) result.result;
		}
		// Double-checked locking; the volatile field stops another thread from seeing a half-built
		// instance.
		if (instance == null) {
			synchronized (CalendarHttpUtil.class) {
				if (instance == null) {
					instance = new CalendarHttpUtil();
				}
			}
		}
		return instance;
	}

    private void handleHoliday(GetStatutoryHoliday getStatutoryHoliday, ReponseCallBack reponseCallBack, int useNet) {
        // If the result or its list is null, the method returns without calling the callback, so
        // the caller gets neither onSuccess nor onError.
        if (PatchProxy.proxy(new Object[]{getStatutoryHoliday, reponseCallBack, new Integer(useNet)}, this, changeQuickRedirect, false, 6493, new Class[]{GetStatutoryHoliday.class, ReponseCallBack.class, Integer.TYPE}, Void.TYPE).isSupported || getStatutoryHoliday == null || getStatutoryHoliday.data == null) {
            return;
        }
        int i = 0;
        while (i < getStatutoryHoliday.data.size()) {
            String[] split = getStatutoryHoliday.data.get(i).day.split("-");
            StringBuilder stringBuilder = new StringBuilder();
            // Month and day are zero-padded, so yyyy-3-7 becomes yyyy-03-07. A value with fewer
            // than three dash-separated parts is replaced by an empty string, and a non-numeric
            // month or day throws NumberFormatException.
            if (split.length >= 3) {
                stringBuilder.append(split[0]);
                stringBuilder.append("-");
                split[1] = String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(split[1]))});
                split[2] = String.format("%02d", new Object[]{Integer.valueOf(Integer.parseInt(split[2]))});
                stringBuilder.append(split[1]);
                stringBuilder.append("-");
                stringBuilder.append(split[2]);
            }
            getStatutoryHoliday.data.get(i).day = stringBuilder.toString();
            i++;
        }
        cachedHoliday = getStatutoryHoliday;
        reponseCallBack.onSuccess(getStatutoryHoliday.data);
        // useNet is 1 only for fresh network data, so cached or fallback data never refreshes the
        // saved copy or its timestamp. The saved text is the object's toString output, which
        // fetchHolidays later parses with Gson.
        if (cachedHoliday != null && cachedHoliday.data != null && useNet == 1) {
            BasePrefUtil.putEncrypted(PREF_KEY_CALENDARS, getStatutoryHoliday.toString());
            BasePrefUtil.putValue(calendarTimeKey, System.currentTimeMillis());
        }
    }

	/**
	 * 获取日历数据
	 * 
	 * @param mContext
	 * @param callBack
	 */
	public void fetchHolidays(Context mContext, final ReponseCallBack callBack) {
		if (PatchProxy.proxy(new Object[]{mContext, callBack}, this, changeQuickRedirect, false, 6492, new Class[]{Context.class, ReponseCallBack.class}, Void.TYPE).isSupported) {
			return;
		}
		if (cachedHoliday != null && cachedHoliday.data != null && cachedHoliday.data.size() > 0) {
			callBack.onSuccess(cachedHoliday.data);
		} else {
			long time = BasePrefUtil.getValue(calendarTimeKey, (long) 0).longValue();
			// 172800000 ms is 48 hours, so saved data younger than that is used instead of asking
			// the server.
			if (!TextUtils.isEmpty(BasePrefUtil.getString(PREF_KEY_CALENDARS)) && System.currentTimeMillis() - time < 172800000) {
				handleHoliday((GetStatutoryHoliday) new Gson().fromJson(BasePrefUtil.getString(PREF_KEY_CALENDARS), GetStatutoryHoliday.class), callBack, 0);
			} else {
				BaseRequest basepostreq = new BaseRequest<>();
				Calendar doHolidayDateCal = CalendarUtils.toCalendar(CalendarUtils.getShanghaiCurrentDate());
				JSONObject jSONObject = new JSONObject();
				// Calendar field 1 is YEAR and field 2 is the zero-based MONTH, hence the +1; the
				// date comes from CalendarUtils.
				jSONObject.put("year", Integer.valueOf(doHolidayDateCal.get(1)));
				jSONObject.put("month", Integer.valueOf(doHolidayDateCal.get(2) + 1));
				basepostreq.setJsonParam(jSONObject);
				basepostreq.setHusky(CalendarAPI.getCalendarInfoList);
				basepostreq.setBeanClass(GetStatutoryHoliday.class);
				NetService.getNetService().execute(basepostreq, new ResponseCallBack<GetStatutoryHoliday>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onSuccess(GetStatutoryHoliday getStatutoryHoliday) {
						if (PatchProxy.proxy(new Object[]{getStatutoryHoliday}, this, changeQuickRedirect, false, 6494, new Class[]{GetStatutoryHoliday.class}, Void.TYPE).isSupported) {
							return;
						}
						LogUtil.errorWithTag("-------requestHttp--", "-------getRespContent--" + getStatutoryHoliday.toString());
						CalendarHttpUtil.deliverHoliday(CalendarHttpUtil.this, getStatutoryHoliday, callBack, 1);
					}

					@Override
					public void onFailure(String errMsg) {
						if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 6495, new Class[]{String.class}, Void.TYPE).isSupported) {
							return;
						}
						// On failure the saved copy is used whatever its age; the caller gets the
						// error only when no saved copy exists.
						if (!TextUtils.isEmpty(BasePrefUtil.getString(PREF_KEY_CALENDARS))) {
							GetStatutoryHoliday string_to_GetStatutoryHoliday = (GetStatutoryHoliday) new Gson().fromJson(BasePrefUtil.getString(PREF_KEY_CALENDARS), GetStatutoryHoliday.class);
							CalendarHttpUtil.deliverHoliday(CalendarHttpUtil.this, string_to_GetStatutoryHoliday, callBack, 0);
							return;
						}
						callBack.onError(errMsg);
					}
				});
			}
		}
	}

}
