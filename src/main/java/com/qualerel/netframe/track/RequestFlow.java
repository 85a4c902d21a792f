/*
 * Records metrics for one RealRequest in a string-keyed map: serialisation time, round-trip time,
 * request and response size in characters, and a result code. The constructor seeds each metric
 * with -1 and the result with RET_INIT. recordRequest measures the request side. onResponse,
 * onHttpError and onException then set the outcome, and each of them overwrites the response size
 * and result, so the last one called wins. toString dumps the URL and every entry. Each method
 * that is not a plain getter first asks PatchProxy, and returns that result early when the call is
 * reported as supported.
 */
package com.qualerel.netframe.track;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.net.exception.HttpException;

import java.util.HashMap;
import java.util.Iterator;

public class RequestFlow {
    public static ChangeQuickRedirect changeQuickRedirect;

    //边界值
    public static final int INVALID_VALUE = -1;
    /**
     * Times are seeded as boxed Long -1 and sizes as boxed Integer -1, so callers of getValue must
     * cast to the matching type.
     */
    public static final long INVALID_TIME = -1;

    //ret状态码
    public static final int RET_INIT = 54;//初始化状态
    /**
     * KEY_RET moves from RET_INIT to one of these three end states, through onResponse,
     * onHttpError or onException respectively.
     */
    public static final int RET_SUCCESS = 8;//结束状态
    public static final int RET_FAILURE = 22;//结束状态
    public static final int RET_EXCEPTION = 38;//结束状态

    //公有Key
    public static final String KEY_TIME_START = "KEY_TIME_START";
    /**
     * KEY_TIME_START is not seeded by the constructor, so getValue returns null for it until
     * someone calls put.
     */
    public static final String KEY_RET = "ret";//请求结果状态码，默认值为RET_INIT

    //业务Key
    /**
     * 构建时间，定义为请求体序列化的耗时，单位为ms
     */
    public static final String KEY_BUILD_TIME = "validTime-build";
    /**
     * 请求往返耗时，单位为ms
     */
    public static final String KEY_RTT_TIME = "validTime-rtt";
    /**
     * 记录request大小，单位为字符数
     */
    public static final String KEY_REQUEST_SIZE = "size-request";
    /**
     * 记录response大小，单位为字符数
     */
    public static final String KEY_RESPONSE_SIZE = "size-response";

    private final RealRequest request;
    /**
     * The map is a HashMap, so toString lists entries in hash order, not in insertion order.
     */
    private final HashMap<String, Object> values;

    /**
     * response stays null until onResponse runs, and exception stays null until one of the two
     * error handlers runs. Neither handler clears the other field.
     */
    private RealResponse response;
    private HttpException exception;

    public RequestFlow(RealRequest request) {
        this.request = request;
        this.values = new HashMap<>();
        values.put(KEY_BUILD_TIME, INVALID_TIME);
        values.put(KEY_RTT_TIME, INVALID_TIME);
        values.put(KEY_REQUEST_SIZE, INVALID_VALUE);
        values.put(KEY_RESPONSE_SIZE, INVALID_VALUE);
        values.put(KEY_RET, RET_INIT);
    }

    /**
     * Overwrites any existing entry, including the seeded defaults. Values are not type-checked,
     * so a caller can replace a Long time with another type.
     */
    public void put(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 34795, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        values.put(key, value);
    }

    public HttpException getException() {
        return exception;
    }

    /**
     * Returns null for keys that were never put or seeded.
     */
    public Object getValue(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 34790, new Class[]{String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return values.get(key);
    }

    // 记录请求体构建耗时和请求大小
    public void recordRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The build time is the wall-clock span around body.string(), which is where the payload
        // is serialised. For example, a start at 1000 ms and an end at 1004 ms stores 4L. With no
        // body the span is about 0, and the size stays -1.
        long time = System.currentTimeMillis();
        RealRequestBody body = request.body();
        if (body != null) body.string();
        long timeEnd = System.currentTimeMillis();
        put(KEY_BUILD_TIME, (timeEnd - time));
        // calcRequestSize calls body.string() again, so the stored size is the character length of
        // the serialised body.
        put(KEY_REQUEST_SIZE, calcRequestSize(request));
    }

    /**
     * Returns -1 when the request or its body is null. Otherwise it returns String.length of the
     * body, so a body of {"a":1} gives 7.
     */
    private int calcRequestSize(RealRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 34796, new Class[]{RealRequest.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        RealRequestBody body = request == null ? null : request.body();
        return body == null ? INVALID_VALUE : body.string().length();
    }

    /**
     * Mirrors calcRequestSize for the response: -1 for a null response or body, otherwise the
     * character count of body.string().
     */
    private int calcResponseSize(RealResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 34797, new Class[]{RealResponse.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        RealResponseBody body = response == null ? null : response.body();
        return body == null ? INVALID_VALUE : body.string().length();
    }

    public RealRequest getRequest() {
        return request;
    }

    public RealResponse getResponse() {
        return response;
    }

    public void onResponse(RealResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 34792, new Class[]{RealResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        this.response = response;
        // A null response still ends in RET_SUCCESS, but its size is recorded as -1.
        put(KEY_RESPONSE_SIZE, calcResponseSize(response));
        put(KEY_RET, RET_SUCCESS);
    }

    public void onHttpError(HttpException e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 34793, new Class[]{HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        exception = e;
        // Resets the response size to -1 even if onResponse stored a real size earlier. The result
        // code is the only difference from onException.
        put(KEY_RESPONSE_SIZE, INVALID_VALUE);
        put(KEY_RET, RET_FAILURE);
    }

    public void onException(HttpException e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 34794, new Class[]{HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        exception = e;
        put(KEY_RESPONSE_SIZE, INVALID_VALUE);
        put(KEY_RET, RET_EXCEPTION);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34798, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The output is "url : <url>" followed by one "key : value" line per map entry, each line
        // ending in a newline.
        StringBuilder builder = new StringBuilder();
        builder.append("url : ");
        builder.append(request.url());
        builder.append("\n");
        Iterator<String> it = values.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            builder.append(key);
            builder.append(" : ");
            builder.append(values.get(key));
            builder.append("\n");
        }
        return builder.toString();
    }
}
