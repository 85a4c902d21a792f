/*
 * Fetches one hotel's detail without product data for a one-night stay starting on the default
 * calendar date and reports the outcome through CallBack. requestDetail builds the JSON
 * parameters, asks for the domestic endpoint and hands everything to execute, which sets
 * StringResponse as the response type and starts the request. The anonymous callback parses the
 * string body, converts it to HotelDetailsResponseNew and calls onSuccess, or onError on a parse
 * failure, a null conversion, cancel, timeout or network error.
 */
package com.fenvadex.module.hotel.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.entity.HotelDetailsResponseNew;

import java.util.Calendar;

public class HotelDetailWithoutProductV6Request {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String hotelId;
    /**
     * Must be non-null: every outcome except a null or null-parsing response calls into it.
     */
    public CallBack callBack;

    public interface CallBack {

        void onSuccess(HotelDetailsResponseNew data);

        void onError();
    }

    public HotelDetailWithoutProductV6Request(String hotelId, CallBack callBack) {
        this.callBack = callBack;
        this.hotelId = hotelId;
    }

    public void requestDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestOption option = new RequestOption();
        JSONObject param = new JSONObject();
        param.put("hotelId", hotelId);

        Calendar defaultCalendar = CalendarUtils.getDefaultCalendar();
        // Cloning keeps the check-in calendar unchanged when a day is added, so check-out is
        // exactly one day later, e.g. day 10 in gives day 11 out.
        Calendar checkOutCalendar = (Calendar) defaultCalendar.clone();
        checkOutCalendar.add(Calendar.DATE, 1);

        param.put("checkInDate", DateTimeUtils.formatDate(defaultCalendar));
        param.put("checkOutDate", DateTimeUtils.formatDate(checkOutCalendar));

        option.setJsonParam(param);
        // Passing false fixes the domestic variant; the online or offline choice is made inside
        // getHotelDetailWithoutProductApi.
        execute(option, HotelAPIUtils.getHotelDetailWithoutProductApi(false), new IResponseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The ready and doing stages need no action; only final states notify the caller.
            @Override
            public void onTaskReady(ElongRequest elongRequest) {

            }

            @Override
            public void onTaskDoing(ElongRequest elongRequest) {

            }

            @Override
            public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
                if (PatchProxy.proxy(new Object[]{elongRequest, iResponse}, this, changeQuickRedirect, false, 16077, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response returns silently. The caller then
                // gets neither onSuccess nor onError.
                JSONObject resp = null;
                if (null != iResponse) {
                    try {
                        // The StringResponse cast relies on execute having set that bean class; a
                        // JSONException reports onError and stops here.
                        resp = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
                    } catch (JSONException e) {
                        callBack.onError();
                        return;
                    }
                }
                // Also covers a body that parses to null, which returns without notifying the
                // caller.
                if (null == resp) {
                    return;
                }

                // onError is also called here when the conversion yields null.
                HotelDetailsResponseNew data = JSON.toJavaObject(resp, HotelDetailsResponseNew.class);

                if (data != null) {
                    callBack.onSuccess(data);
                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onTaskCancel(ElongRequest elongRequest) {
                if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 16078, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel, timeout and network error all map to the same argument-less onError, so
                // the caller cannot tell them apart.
                callBack.onError();
            }

            @Override
            public void onTaskTimeoutMessage(ElongRequest elongRequest) {
                if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 16079, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                    return;
                }
                callBack.onError();
            }

            @Override
            public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
                if (PatchProxy.proxy(new Object[]{elongRequest, netFrameworkError}, this, changeQuickRedirect, false, 16080, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
                    return;
                }
                callBack.onError();
            }
        });
    }

    public void execute(RequestOption requestOption, IHusky husky, IResponseCallback callback) {
        if (PatchProxy.proxy(new Object[]{requestOption, husky, callback}, this, changeQuickRedirect, false, 16076, new Class[]{RequestOption.class, IHusky.class, IResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // This bean class makes the framework deliver the raw body as a StringResponse, which
        // onTaskPost parses itself.
        requestOption.setBeanClass(StringResponse.class);
        requestOption.setHusky(husky);
        // The option and callback are handed to the network framework here; results reach the
        // caller only through the callback methods.
        RequestExecutor.create(requestOption, callback);
    }
}
