/*
 * Copies every header name and value from RealHeaders into an OkHttp Headers object, skipping
 * names with no value list and values that are null or empty. Each value of a name is added
 * separately, so a name with two values yields two header lines.
 */
package com.qualerel.net.impl.okhttp.convert;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.convert.RequestHeaderConvert;

import java.util.List;

import okhttp3.Headers;

/*
* OKHTTPheader生成
* */
public class OKHttpRequestHeaderConvert extends RequestHeaderConvert<Headers> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Headers getRequestHeaders(RealHeaders headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 34661, new Class[]{RealHeaders.class}, Headers.class);
        if (result.isSupported) {
            return (Headers) result.result;
        }
        Headers.Builder sBuilder = new Headers.Builder();
        for(String key : headers.keys()){
            List<String> values = headers.getHeaders(key);
            if (values == null){
                continue;
            }
            for(String value : values){
                // isEmpty is true for both null and "", so neither reaches add(), which rejects a
                // null value.
                if(!TextUtils.isEmpty(value)) {
                    sBuilder.add(key, value);
                }
            }
        }
        return sBuilder.build();
    }

}
