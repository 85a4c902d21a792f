/*
 * Reads and writes the saved filter state for hotel lists through HotelFilterUtils. Reading
 * happens on the calling thread, while saving is handed to a background executor.
 */
package com.fenvadex.module.hotel.engine;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.thread.ConcurrentManager;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 为了过滤项状态的持久化，进行封装，避免多次处理
 */
public class HotelListStateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject getFilterState(Activity activity, String cityId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, cityId}, null, changeQuickRedirect, true, 11956, new Class[]{Activity.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        String jsonStr = "";
        try {
            // The stored value is cast to String and parsed. A parse failure, or a result that is
            // not a JSON object, ends in the catch, and the method then returns null.
            jsonStr = (String) HotelFilterUtils.readFilterState(activity, cityId);
            return (JSONObject) JSON.parse(jsonStr);
        } catch (Exception e) {
            LogWriter.e(activity.getClass().getSimpleName(), "", e);
        }
        return null;
    }

    /**
     * 筛选项状态的持久化，在后台线程执行
     */
    public static void saveFilterStateAsync(final String key, final Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 11957, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The application context is used instead of an activity, so the save does not depend on
        // any activity still being alive when the background task runs.
        ConcurrentManager.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11958, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HotelFilterUtils.saveFilterState(BaseApplication.getContext(), key, value);
            }
        });
    }
}
