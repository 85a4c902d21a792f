/*
 * Wraps a parsed fastjson response object and answers the IResponse status questions by reading
 * its ErrorCode, ErrorMessage and IsError fields.
 */
package com.velralio.hotel.network.framework.netmid.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.response.IResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JSONObjectResponse implements IResponse<JSONObject> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /**
     * Null until setContent is called; every method here except toString dereferences it, so it
     * must be set first.
     */
    private JSONObject content;//content内容解析成JSON对象


    @Override
    public String getErrorCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6098,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null when the response has no ErrorCode field; a numeric value comes back as its
        // text form.
        return content.getString("ErrorCode");
    }

    @Override
    public String getErrorMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6099,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return content.getString("ErrorMessage");
    }

    @Override
    public boolean isValid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6100,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Valid means IsError is false. A missing IsError gives null from getBoolean, and unboxing
        // that null throws NullPointerException, so responses are expected to carry the flag.
        return !content.getBoolean("IsError");
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6101,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return JSON.toJSONString(content);
    }

    @Override
    public void setContent(JSONObject t) {
        content = t;
    }

}
