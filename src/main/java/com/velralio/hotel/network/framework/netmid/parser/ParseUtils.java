/*
 * Turns a raw response map into an IResponse chosen by the requested class: the bytes under "body"
 * become a string, which is deserialized through JsonService for StringResponse, BaseResponse or
 * any BaseResponse subclass, or paired with a new JSONObjectResponse, and that raw string is then
 * stored as the response's content.
 */
package com.velralio.hotel.network.framework.netmid.parser;

import com.velralio.base.service.JsonService;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.response.JSONObjectResponse;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.velralio.hotel.network.lib.net.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class ParseUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IResponse parseResponse(Class<?> cls, HashMap<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, map}, null, changeQuickRedirect, true, 6046, new Class[]{Class.class, HashMap.class}, IResponse.class);
        if (result.isSupported) {
            return (IResponse) result.result;
        }
        IResponse iResponse = null;
        try {
            // new String(byte[]) decodes with the platform default charset; a missing body or a
            // value that is not a byte[] throws and lands in the catch below.
            String str = new String((byte[]) map.get("body"));
            if (cls == StringResponse.class) {
                iResponse = (IResponse) JsonService.fromJson(str, StringResponse.class);
            } else if (BaseResponse.class == cls) {
                iResponse = (IResponse) JsonService.fromJson(str, BaseResponse.class);
            } else if (BaseResponse.class.isAssignableFrom(cls)) {
                iResponse = (IResponse) JsonService.fromJson(str, cls);
            } else if (cls == JSONObjectResponse.class) {
                iResponse = new JSONObjectResponse();
            }
            // Any other class leaves iResponse null, so null is returned without logging.
            if (iResponse != null) {
                iResponse.setContent(str);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed; the caller gets null, or the response built
            // before the failure.
            RemoteService.logError("ParseUtils", e);
        }
        return iResponse;
    }
}
