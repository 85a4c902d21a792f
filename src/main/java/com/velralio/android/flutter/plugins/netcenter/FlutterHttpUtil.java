/*
 * Runs one HTTP request for a Flutter method call and answers that call with a map. request copies
 * the Flutter arguments into a JSON body, builds an IHusky describing the URL and HTTP verb
 * through createHusky, sets the queue level and timeout, and sends the request with
 * ElongHttpClient. The success and response callbacks both go through handleResponse to
 * sendResponse. sendResponse wraps the parsed body under "success", or puts an error message under
 * "failure" when the response is null. Each instance holds one MethodChannel.Result, so one
 * instance serves one call.
 */
package com.velralio.android.flutter.plugins.netcenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.hotel.network.common.http.ElongHttpClient;
import com.velralio.hotel.network.common.http.ElongReponseCallBack;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterHttpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The pending Flutter reply. sendResponse calls success on it for both outcomes; error is
     * never used.
     */
    private MethodChannel.Result result;

    public FlutterHttpUtil(MethodChannel.Result result) {
        this.result = result;
    }

    /**
     * connectTimeoutInMillis arrives as text and must parse as a long, such as "15000".
     * Non-numeric text makes Long.parseLong throw NumberFormatException before anything is sent,
     * and parameters must not be null because its entry set is read directly.
     */
    public void request(String connectTimeoutInMillis, HashMap<String, Object> parameters, String url, String requestMethod) {
        if (PatchProxy.proxy(new Object[]{connectTimeoutInMillis, parameters, url, requestMethod}, this, changeQuickRedirect, false, 741, new Class[]{String.class, HashMap.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 创建请求对象
        RequestOption requestOption = new RequestOption();
        JSONObject params = new JSONObject();
        // Null entries are skipped. Keys are cast to String, so a key of any other type throws
        // ClassCastException.
        if (parameters.entrySet() != null && parameters.entrySet().size() > 0) {
            for (Map.Entry entry : parameters.entrySet()) {
                if (entry != null) {
                    params.put((String) entry.getKey(), entry.getValue());
                }
            }
        }
        // 设置请求的json参数
        requestOption.setJsonParam(params);
        // 设置请求路径
        requestOption.setHusky(createHusky(url, requestMethod));
        // 网络队列优先级
        requestOption.setQueneLev(3);
        requestOption.setCustomTimeOut(Long.parseLong(connectTimeoutInMillis));
        // The anonymous callback reaches the enclosing instance through FlutterHttpUtil.this, so
        // the reply goes to the result captured in the constructor.
        ElongHttpClient.sendRequest(requestOption, BaseResponse.class, new ElongReponseCallBack() {
            @Override
            public void onSuccess(final BaseResponse baseResponse) {
                if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 744, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onSuccess and onResponse share handleResponse, so either callback produces the
                // same reply.
                handleResponse(FlutterHttpUtil.this,baseResponse);
            }

            @Override
            public void onFailure(String errorCode) {
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 745, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(FlutterHttpUtil.this,response);
            }
        });
    }

    /**
     * Builds the descriptor the HTTP client reads for the URL and verb. url and requestMethod are
     * captured, and whether the URL is absolute is decided once here.
     */
    private IHusky createHusky(final String url, final String requestMethod) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, requestMethod}, this, changeQuickRedirect, false, 743, new Class[]{String.class, String.class}, IHusky.class);
        if (proxyResult.isSupported) {
            return (IHusky) proxyResult.result;
        }
        // 是否是绝对地址
        final boolean isAbsolute = url.contains("http://") || url.contains("https://");
        return new IHusky() {

            @Override
            public String getName() {
                return "";
            }

            @Override
            public ReqType getType() {
                PatchProxyResult typeResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 747, new Class[0], ReqType.class);
                if (typeResult.isSupported) {
                    return (ReqType) typeResult.result;
                }
                // The verb is matched case-insensitively by substring, checked in the order get,
                // put, delete. So "GET" gives JAVA_GET and "Delete" gives JAVA_DELETE, while
                // empty, null or any other text, such as "POST", falls back to JAVA_POST_BODY.
                if (TextUtils.isEmpty(requestMethod)){
                    return ReqType.JAVA_POST_BODY;

                }else {
                    if(requestMethod.toLowerCase().contains("get")){
                        return ReqType.JAVA_GET;
                    }else if(requestMethod.toLowerCase().contains("put")){
                        return ReqType.JAVA_PUT;

                    }else if(requestMethod.toLowerCase().contains("delete")){
                        return ReqType.JAVA_DELETE;

                    }else {
                        return ReqType.JAVA_POST_BODY;
                    }
                }
            }

            @Override
            public String getUrl() {
                PatchProxyResult urlResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746, new Class[0], String.class);
                if (urlResult.isSupported) {
                    return (String) urlResult.result;
                }
                // Relative paths are appended to AppConstants.BASE_URL after one leading slash is
                // dropped, so "/hotel/list" and "hotel/list" both become BASE_URL + "hotel/list".
                if (isAbsolute) {
                    return url;
                } else {
                    if (url.startsWith("/")) {
                        return AppConstants.BASE_URL + url.substring(1);
                    } else {
                        return AppConstants.BASE_URL + url;
                    }
                }
            }

            // setUrl ignores its argument, so getUrl always derives the URL from the captured
            // values.
            @Override
            public void setUrl(String url) {

            }

            @Override
            public int getQueneLev() {
                return 0;
            }
        };
    }

    /**
     * A static bridge that the anonymous callback uses to reach the private sendResponse of the
     * given instance.
     */
    public static void handleResponse(FlutterHttpUtil flutterHttpUtil,BaseResponse baseResponse) {
        flutterHttpUtil.sendResponse(baseResponse);

    }


    /**
     * The reply map has exactly one key. "success" maps to {"body": the parsed JSON map}, using an
     * empty map when there is no content; "failure" maps to {"errorMessage": a fixed user-facing
     * text} when the response is null.
     */
    private void sendResponse(BaseResponse response) {

        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 742, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, Object> replyMap = new HashMap<>();
        Map<String, Object> contentMap = new HashMap<>();
        //成功
        if(response != null){
            if(response.getRespContent()==null){
                contentMap.put("body",new HashMap<String,Object>());
            }else {
                // The content goes through GsonHelper.parseToMap, so JSON numbers reach Flutter as
                // Integer, Long or Double rather than always as Double.
                contentMap.put("body",GsonHelper.parseToMap(response.getRespContent()));

            }

            replyMap.put("success", contentMap);
        }else {
            contentMap.put("errorMessage","网络繁忙，请稍后再试");

            replyMap.put("failure", contentMap);
        }

        // When result is null, the reply is dropped silently.
        if(result !=null){
            result.success(replyMap);
        }
    }

}
