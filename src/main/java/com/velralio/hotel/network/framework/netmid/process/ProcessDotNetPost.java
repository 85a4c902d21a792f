/*
 * Builds a form-encoded POST body for a request. It first marks the request for lzss compression
 * when ProcessConfig.isCompress is set, then runs the shared BaseProcess step. Next it folds the
 * HTTP header object into the JSON parameters under "Header", and packs the built content into a
 * req field beside action, compress, randomId and version fields. The body is stored as UTF-8 post
 * data, and the target URL is the husky URL alone, with no action name appended.
 */
package com.velralio.hotel.network.framework.netmid.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * DotNet POST方式
 */
public class ProcessDotNetPost extends BaseProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProcessDotNetPost(int method) {
        super(method);
    }

    @Override
    public void process(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6070, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        applyCompression(requestOption);
        super.process(requestOption);
        // The header becomes a JSONObject through a JSON string round trip, and a new parameter
        // object is created when jsonParam is null, so a header is kept in both cases.
        if (requestOption.getHttpHeader() != null) {
            JSONObject jsonParam = requestOption.getJsonParam();
            if (jsonParam != null) {
                jsonParam.put("Header", JSON.parseObject(JSON.toJSONString(requestOption.getHttpHeader())));
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Header", JSON.parseObject(JSON.toJSONString(requestOption.getHttpHeader())));
                requestOption.setJsonParam(jsonObject);
            }
        }
        String httpContent = requestOption.build();
        // %2$b writes the isCompress flag as true or false, the same flag applyCompression read.
        // For action Search with compression off the prefix starts action=Search&compress=false.
        String preUrl = String.format("action=%1$s&compress=%2$b&randomId=%3$s&version=1.2&req=", requestOption.getHusky().getName(), ProcessConfig.isCompress, this.traceId);
        String url = preUrl + URLEncoder.encode(httpContent);
        String encodeUrl = escapeSlashes(url);
        try {
            requestOption.setPostData(encodeUrl.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestOption.setUrl(requestOption.getHusky().getUrl());
    }

    @Override
    public void addHeaders(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6071, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        super.addHeaders(requestOption);
    }

    private static final String escapeSlashes(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6072, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String s = "/";
        int index = str.indexOf(s);
        // Only the first slash is inspected. If no backslash precedes it, every slash is replaced,
        // so a/b/c becomes a\/b\/c, while a\/b/c comes back unchanged.
        if (index != -1 && (index == 0 || str.charAt(index - 1) != '\\')) {
            return str.replace("/", "\\/");
        } else {
            return str;
        }
    }

    private void applyCompression(RequestOption option) {
        if (PatchProxy.proxy(new Object[]{option}, this, changeQuickRedirect, false, 6073, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ProcessConfig.isCompress) {
            option.setCompress("lzss");
        }
    }
}
