/*
 * Lets a request be answered from recorded mock data. The shared mockResponse holds the recorded
 * items. requestWithMock nests a few fields into the request JSON, builds the request, and asks
 * findMockItem for an item whose request name matches the request's own name. When one is found,
 * fetchMockData loads that item's stored response over HTTP and hands it, or an error response, to
 * the caller's callback through ThreadUtil. hasMockConfig applies the same name match but only
 * reports whether any item fits.
 */
package com.velralio.android.hotelcontainer.network.mock;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Consumer;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * mock工具类
 */
@NBSInstrumented
public class HotelMockUtil {
    public static boolean mockEnabled = false;
    /**
     * Must be assigned before hasMockConfig or findMockItem runs, since both call
     * getMockResultList on it directly.
     */
    public static HotelMockResponse mockResponse;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasMockConfig(RequestOption option) {
        // As in every method here, a supported PatchProxy result is returned as is and the body is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{option}, null, changeQuickRedirect, true, 2235, new Class[]{RequestOption.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The request's own name is the match key; an empty name skips the scan and reports no
        // mock config.
        String reqName = option.getHusky().getName();
        boolean hasMockData = false;
        if (!TextUtils.isEmpty(reqName)) {
            if (mockResponse.getMockResultList() != null) {
                for (HotelMockResponse.AppUserTrackMockResultItem item : mockResponse.getMockResultList()) {
                    if (!TextUtils.isEmpty(item.getReqName())) {
                        // For an item named "hotel_detail_v1", the split gives three segments. All
                        // but the last are joined with no separator, giving "hoteldetail", which
                        // matches a request named "detail" or "hoteldetail" through endsWith. A
                        // one-segment name yields an empty string and is skipped.
                        String[] reqArray = item.getReqName().split("_");
                        StringBuffer sbReq = new StringBuffer();
                        if (reqArray.length > 1) {
                            for (int i = 0; i < reqArray.length - 1; i++) {
                                sbReq.append(reqArray[i]);
                            }
                        }
                        String reqNameJson = sbReq.toString();
                        if (!TextUtils.isEmpty(reqNameJson)) {
                            if (reqNameJson.endsWith(reqName)) {
                                hasMockData = true;//原始接口名匹配，认为是可以mock的
                            }
                        }
                    }
                }
            }
        }
        if (hasMockData) {
            Log.e("getAppUserReqMockData", "原始接口：" + reqName + " 需要mock");
        } else {
            Log.e("getAppUserReqMockData", "原始接口：" + reqName + " 没有找到mock配置");
        }
        return hasMockData;
    }

    public static HotelMockResponse.AppUserTrackMockResultItem findMockItem(RequestOption option) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{option}, null, changeQuickRedirect, true, 2236, new Class[]{RequestOption.class}, HotelMockResponse.AppUserTrackMockResultItem.class);
        if (proxyResult.isSupported) {
            return (HotelMockResponse.AppUserTrackMockResultItem) proxyResult.result;
        }
        String reqName = option.getHusky().getName();
        HotelMockResponse.AppUserTrackMockResultItem mockItem = null;
        if (!TextUtils.isEmpty(reqName)) {
            if (mockResponse.getMockResultList() != null) {
                for (HotelMockResponse.AppUserTrackMockResultItem item : mockResponse.getMockResultList()) {
                    if (!TextUtils.isEmpty(item.getReqName())) {
                        String[] reqArray = item.getReqName().split("_");
                        StringBuffer sbReq = new StringBuffer();
                        if (reqArray.length > 1) {
                            for (int i = 0; i < reqArray.length - 1; i++) {
                                sbReq.append(reqArray[i]);
                            }
                        }
                        String reqNameJson = sbReq.toString();
                        if (!TextUtils.isEmpty(reqNameJson)) {
                            if (reqNameJson.endsWith(reqName)) {
                                // There is no break here, so when several items match, the last
                                // one in list order is returned.
                                mockItem = item;//mock请求
                            }
                        }
                    }
                }
            }
        }
        return mockItem;
    }

    public static ElongRequest requestWithMock(RequestOption requestOption,
                                               final IResponseCallback responseCallback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestOption, responseCallback}, null, changeQuickRedirect, true, 2234, new Class[]{RequestOption.class, IResponseCallback.class}, ElongRequest.class);
        if (proxyResult.isSupported) {
            return (ElongRequest) proxyResult.result;
        }
        // Copies three top-level fields into a nested body object and puts it back into the same
        // JSON param, so the originals stay in place too. Absent keys become 0, false and null
        // through fastjson's getLongValue, getBooleanValue and getString.
        if (requestOption.getJsonParam() != null) {
            long newWork_startTime = requestOption.getJsonParam().getLongValue("newWork_startTime");
            boolean preLoad = requestOption.getJsonParam().getBooleanValue("preLoad");
            String pageName = requestOption.getJsonParam().getString("pageName");
            JSONObject body = new JSONObject();
            body.put("newWork_startTime", newWork_startTime);
            body.put("preLoad", preLoad);
            body.put("pageName", pageName);
            requestOption.getJsonParam().put("body", body);
        }
        // The request is created and returned whether or not a mock item is found. The mock fetch
        // only adds a later onTaskPost, bound to this request, on the same callback.
        ElongRequest request = ElongRequest.create2(requestOption, responseCallback);
        HotelMockResponse.AppUserTrackMockResultItem mockItem = findMockItem(requestOption);
        if (mockItem != null) {
            fetchMockData(mockItem.getRowKey(), request, responseCallback);
        }
        return request;
    }

    public static void fetchMockData(String rowKey, final ElongRequest elongRequest, final IResponseCallback iResponseCallback) {
        if (PatchProxy.proxy(new Object[]{rowKey, elongRequest, iResponseCallback}, null, changeQuickRedirect, true, 2237, new Class[]{String.class, ElongRequest.class, IResponseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The row key is wrapped as a JSON object under "rowkey" and appended in serialized form
        // to the query string of a GET against the mock log service.
        JSONObject paramsFetchMockData = new JSONObject();
        paramsFetchMockData.put("rowkey", rowKey);
        String url = "http://tinylog.example/appLog/getAppUserReqMockData?params=" + paramsFetchMockData.toJSONString();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue runs the call asynchronously, so fetchMockData returns at once; OkHttp invokes
        // exactly one of the two methods below per call.
        NBSOkHttp3Instrumentation.init().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 2238, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("getAppUserReqMockData", "onFailure");
                // The JSON content mirrors the error flag and code set on the response, so a
                // consumer reading either one sees the same failure.
                final StringResponse response = new StringResponse();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("IsError", true);
                jsonObject.put("ErrorCode", "-1");
                jsonObject.put("ErrorMessage", "");
                response.setContent(jsonObject.toJSONString());
                response.setIsError(true);
                response.setErrorCode("-1");
                // The result reaches iResponseCallback through ThreadUtil.postResult instead of
                // being called directly on the OkHttp callback thread.
                ThreadUtil.postResult(new Consumer() {
                    @Override
                    public void onResult(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2240, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        iResponseCallback.onTaskPost(elongRequest, response);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 2239, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("getAppUserReqMockData", "onSuccess");
                boolean handled = false;
                // Only a successful HTTP status is parsed; any other status closes the response
                // and falls through to the failure path below.
                if (response != null && response.isSuccessful()) {
                    // string() reads the whole body and closes it, which is why only the
                    // non-successful branch closes the response explicitly.
                    String content = response.body().string();
                    try {
                        JSONObject jsonObject = JSON.parseObject(content);
                        if (jsonObject != null && jsonObject.containsKey("data")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject != null && dataObject.containsKey("respResult")) {
                                // The stored respResult text becomes the content of a success
                                // response with error code "0". For example, a body of
                                // {"data":{"respResult":"X"}} forwards "X".
                                String contentResult = dataObject.getString("respResult");
                                final StringResponse responseResult = new StringResponse();
                                responseResult.setContent(contentResult);
                                responseResult.setErrorCode("0");
                                responseResult.setIsError(false);
                                responseResult.setErrorMessage("");
                                // Set before posting so the fallback below is skipped on this
                                // path.
                                handled = true;
                                ThreadUtil.postResult(new Consumer() {
                                    @Override
                                    public void onResult(Object obj) {
                                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2241, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        iResponseCallback.onTaskPost(elongRequest, responseResult);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged; handled stays false, so
                        // the caller still receives the error response.
                        LogUtil.e(e.getMessage());
                    }
                } else if (response != null) {
                    response.close();
                }
                // Any path that did not post a mock result, such as a missing data or respResult
                // key, is turned into the same error response via onFailure, so the callback hears
                // back once either way.
                if (!handled) {
                    onFailure(call, new IOException("mock data unavailable"));
                }

            }
        });

    }
}
