/*
 * Rewrites each route URL before the router handles it. The input is first resolved through
 * UrlManager. When a tctclient link outside the web project resolves to a web/hy page, the
 * original link's query is spliced into the resolved route parameter at the ## placeholder. Any
 * exception during the splice leaves the resolved URL unchanged.
 */
package com.qualerel.android.initializer.app.route;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.utils.WebURI;
import com.qualerel.url3.UrlManager;
import com.qualerel.urlroute.core.URI;
import com.qualerel.urlroute.io.UrlConverter;
import com.qualerel.utils.LogCat;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 拦截Route链接，Web兼容处理
 */
public class TCTUrlConvert extends UrlConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String convert(String input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 18403, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        //1，拦截api3.0链接通过url3.0工具类替换为最终链接
        String finalUrl = UrlManager.createMatcher(input).resolve();

        /************拦截Web route##特殊处理 ↓*************/
        try {
            URI originUri = URI.fromString(input);
            URI finalUri = URI.fromString(finalUrl);
            // All four checks must hold: scheme tctclient, origin project not web, resolved
            // project web and resolved module hy. Anything else keeps the resolved URL.
            if (TextUtils.equals("tctclient", originUri.getScheme()) && !TextUtils.equals("web", originUri.getProject())
                    && TextUtils.equals("web", finalUri.getProject()) && TextUtils.equals("hy", finalUri.getModule())) {
                String stringValue = finalUri.getQueryParams().get("route");
                if(!TextUtils.isEmpty(stringValue)){
                    try {
                        // The route value is decoded before searching for ## and re-encoded before
                        // it is put back.
                        stringValue = URLDecoder.decode(stringValue, "UTF-8");
                        if(stringValue.contains("##")){
                            String query = WebURI.buildQueryString(originUri.getQueryParams());
                            if (!TextUtils.isEmpty(query)) {
                                // The built query's first character is dropped before splicing.
                                // For example, if the query is built as "?a=1" and the decoded
                                // route is "detail?##", the route becomes "detail?a=1".
                                query = query.substring(1);
                            }
                            // String.replace substitutes every ## occurrence, not only the first.
                            stringValue=stringValue.replace("##", query);
                            String decodeStr = URLEncoder.encode(stringValue, "UTF-8");
                            finalUri.getQueryParams().put("route", decodeStr);
                            finalUrl=finalUri.toUriString();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /************拦截Web route##特殊处理 ↑*************/

        if (!BuildConfigHelper.isFeatureEnabled()) {
            //2，非正式环境输出原始链接和转换后的链接
            LogCat.errorFormat("TCTUrlConvert", "Route : [%s -> %s]", input, finalUrl);
        }
        return finalUrl;
    }
}
