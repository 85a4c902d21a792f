/*
 * Bridge parameters for a web page's gateway data request. getWebIService turns them into a
 * service through GatewayServiceFactory, passing a normalised URL, the service name and a cache
 * flag taken from iscache.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import android.text.TextUtils;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.network.GatewayServiceFactory;
import com.qualerel.android.module.webapp.utils.sp.WebappSharedPrefsUtils;
import com.qualerel.netframe.IService;
import com.qualerel.simplebridge.base.BaseParamsObject;

import java.net.URLDecoder;
import java.io.Serializable;
import java.util.HashMap;

public class GetDataParamsObject extends BaseParamsObject implements Serializable {

    public String reqbody;
    public String requrl;
    public String servicename;
    public String signParam;//004 透传header1
    public String signType;//004 透传header2
    public String signData;
    public String timeoutInterval;
    public String iscache;//004 客户端是否需要加缓存，"0"不需要（默认值），"1"需要
    public String _pageUrl;

    public HashMap<String, Object> reqBodyObj;

    public IService getWebIService() {
        // Caching is on only when iscache is exactly "1"; null, "0" or any other value turns it
        // off.
        return GatewayServiceFactory.createService(outputUrl(), servicename, "1".equals(iscache));
    }

    /**
     * Returns a null or empty requrl unchanged; otherwise it URL-decodes it and may strip the
     * scheme and host before returning it.
     */
    private String outputUrl() {
        String url = requrl;
        if(TextUtils.isEmpty(url)){
            return url;
        }
        // If decoding throws, for example on a malformed percent sequence, the raw requrl is kept
        // and processing continues.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        }catch (Exception e){
        }

        //去掉协议和域名，只保留路径
        if(!BuildConfigHelper.isFeatureEnabled()
                && WebappSharedPrefsUtils.getInstance().getBoolean("webapp_use_na_url", true)){
                url = url.replaceFirst("http(|s)://.*?/", "");
        }

        return url;
    }
}
