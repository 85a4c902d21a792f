/*
 * Turns request start and end events into one NetLoadOption performance record for each finished
 * request and hands it to an upload callback. onNetStart stamps the start time, the preload flag
 * and the page name into the request option's JSON parameters. Later, onNetEnd reads timing, cache
 * and page fields from that option's "body" object and the trace id from its "head" object. It
 * then adds method, code, status and timeout, logs the record as JSON and passes it to
 * uploadCallBack. The class keeps no per-request state, so onNetEnd takes all its input from the
 * request it is given.
 */
package com.velralio.android.hotelcontainer.network.monitor;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HotelNetMonitorOnce implements IHotelNetMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, in which case records are only logged.
     */
    public HotelNetMonitorUploadCallBack uploadCallBack;

    public HotelNetMonitorOnce(HotelNetMonitorUploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

    @Override
    public void onNetStart(RequestOption option, String pageName, boolean isPagePreLoad) {
        if (PatchProxy.proxy(new Object[]{option, pageName, new Byte(isPagePreLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2271, new Class[]{RequestOption.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without an option there is nowhere to store the start stamp, so nothing is recorded.
        if (option == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();

        JSONObject jsonParam = option.getJsonParam();
        // If the option has no JSON parameter object, no stamp is written.
        if (jsonParam != null) {
            jsonParam.put("newWork_startTime", currentTimeMillis);
            jsonParam.put("preLoad", isPagePreLoad);
            jsonParam.put("pageName", pageName);
            option.setJsonParam(jsonParam); // 重新赋值
        }
    }

    @Override
    public void onNetEnd(ElongRequest requestAfterHttp, IResponse<?> response, HotelNetMonitorManager.NetResponseStatus status) {
        if (PatchProxy.proxy(new Object[]{requestAfterHttp, response, status}, this, changeQuickRedirect, false, 2272, new Class[]{ElongRequest.class, IResponse.class, HotelNetMonitorManager.NetResponseStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        String tempPageName = "";
        NetLoadOption mLoadUtoOption = new NetLoadOption();
        // Only a successful status that comes with a response reports the server code and message;
        // an empty code becomes "0", so "" gives "0" while "E12" stays "E12", and every other case
        // gets code "-1" and an empty message.
        if (response != null && status == HotelNetMonitorManager.NetResponseStatus.SUCCESS) {
            mLoadUtoOption.method = getRequestMethod(requestAfterHttp);
            mLoadUtoOption.code = TextUtils.isEmpty(response.getErrorCode()) ? "0" : response.getErrorCode();
            mLoadUtoOption.msg = response.getErrorMessage();
        } else {
            mLoadUtoOption.method = getRequestMethod(requestAfterHttp);
            mLoadUtoOption.code = "-1";
            mLoadUtoOption.msg = "";
        }

        // TraceId comes from the "head" object; if that object or the parameters are missing,
        // traceId stays null.
        if (requestAfterHttp.getOption().getJsonParam() != null && requestAfterHttp.getOption().getJsonParam().getJSONObject("head") != null) {
            mLoadUtoOption.traceId = requestAfterHttp.getOption().getJsonParam().getJSONObject("head").getString("TraceId");
        }

        // Integer division to whole seconds, so a custom timeout of 15000 ms gives 15 and 999 ms
        // gives 0.
        mLoadUtoOption.timeout = requestAfterHttp.getOption().getCustomTimeOut() / 1000;

        if (requestAfterHttp.getOption().getJsonParam() != null && requestAfterHttp.getOption().getJsonParam().getJSONObject("body") != null) {
            JSONObject body = requestAfterHttp.getOption().getJsonParam().getJSONObject("body");
            // Missing keys read as 0 or false through fastjson's getLongValue and getBooleanValue.
            long startTime = body.getLongValue("newWork_startTime");
            long endTime = System.currentTimeMillis();
            boolean isGlobalPage = body.getBooleanValue("isGlobalPage");
            long intervalTime = endTime - startTime;
            // Example: start 1000 and end 3350 give intervalTime 2350, so time is 2.35 seconds and
            // totalTime is 2350 ms.
            mLoadUtoOption.time = intervalTime / 1000.0;
            mLoadUtoOption.isGlobal = isGlobalPage;
            mLoadUtoOption.isNeedLoading = body.getBooleanValue("isNeedLoading");
            mLoadUtoOption.startTime = startTime;
            mLoadUtoOption.endTime = endTime;
            mLoadUtoOption.totalTime = intervalTime;
            mLoadUtoOption.hitCache = body.getBooleanValue("hitCache");
            mLoadUtoOption.preLoad = body.getBooleanValue("preLoad");
            mLoadUtoOption.hitCacheOrCacheing = body.getBooleanValue("hitCacheOrCacheing");
            tempPageName = body.getString("pageName");
            // requestType keeps its default "native" unless the body names another.
            if (body.containsKey("request_type")) {
                mLoadUtoOption.requestType = body.getString("request_type");
            }
        }
        String name = requestAfterHttp.getOption().getHusky().getName();
        mLoadUtoOption.name = name;
        mLoadUtoOption.pageName = tempPageName;
        mLoadUtoOption.networkstatus = statusToString(status);

        // Logged at error level under the "hotelMock" tag on every call, whether or not an upload
        // callback is set.
        Log.e("hotelMock", JSON.toJSONString(mLoadUtoOption));
        if (uploadCallBack != null)
            uploadCallBack.uploadData(mLoadUtoOption);

    }

    /**
     * A null status matches no branch and keeps the initial "success".
     */
    private String statusToString(HotelNetMonitorManager.NetResponseStatus status) {
        String statusMsg = "success";
        if (status == HotelNetMonitorManager.NetResponseStatus.SUCCESS) {
            statusMsg = "success";
        } else if (status == HotelNetMonitorManager.NetResponseStatus.FAIL) {
            statusMsg = "error";
        } else if (status == HotelNetMonitorManager.NetResponseStatus.TIMEOUT) {
            statusMsg = "timeout";
        } else if (status == HotelNetMonitorManager.NetResponseStatus.CANCEL) {
            statusMsg = "cancel";
        }
        return statusMsg;
    }

    /**
     * An exception while reading the type (a missing option or Husky, or a null type reaching the
     * switch) is printed and falls back to "get"; unlisted request types also map to "get".
     */
    private String getRequestMethod(ElongRequest elongRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 2273, new Class[]{ElongRequest.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            ReqType type = elongRequest.getOption().getHusky().getType();
            switch (type) {
                case JAVA_POST_BODY:
                case JAVA_POST_URL:
                    return "post";
                case JAVA_PUT:
                    return "put";
                case JAVA_DELETE:
                    return "delete";
                default:
                    return "get";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "get";
    }

    /**
     * Called synchronously from onNetEnd, once per reported outcome, with the finished record.
     */
    public static interface HotelNetMonitorUploadCallBack {
        void uploadData(NetLoadOption mLoadUtoOption);
    }
}
