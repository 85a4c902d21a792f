/*
 * Exposes methods to page JavaScript through @JavascriptInterface. They return a JSON snapshot of
 * app, user, location and push state, return the clock delta, forward page source and do read-once
 * cache lookups. Four share setters write fields onto a WebappShareImpl. That object arrives only
 * through setShareTool, so the call must come before any share setter or getDataFromAndroid, which
 * all dereference it. Page source travels to the IWebapp's message handler rather than being
 * processed on the calling thread.
 */
package com.qualerel.android.module.webapp.jsinterface;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.android.module.webapp.WebappCache;
import com.qualerel.android.module.webapp.plugin.share.WebappShareImpl;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.location.LocationClient;
import com.qualerel.track.TraceTag;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description JS调用实现类
 */
@NBSInstrumented
public class WebViewJavaScript {

    /**
     * Supplies the message handler used by showSource; fixed at construction.
     */
    private IWebapp iWebapp = null;

    private WebappShareImpl webappShare;

    public WebViewJavaScript(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
    }

    /**
     * 获取android传给H5的数据
     * 
     */
    @JavascriptInterface
    public String getDataFromAndroid()
    {
        // Version, member id and refid are put unconditionally, even when empty; most later keys
        // appear only when they have a value.
        String version = Config.appVersion;
        String memberId = MemoryCache.Instance.getExternalMemberId();// 会员id
        JSONObject jsObject = new JSONObject();
        try
        {
            // android 中的版本号
            jsObject.put("version", version);
            // 会员id
            jsObject.put("memberId", memberId);
            // 流量来源id
            jsObject.put("refid", MemoryCache.Instance.getRefId());
            String trackTag = TraceTag.buildTag();
            if (!TextUtils.isEmpty(trackTag)) {
                jsObject.put("tracktag", trackTag);
            }
            // 坐标：经度、纬度
            if (LocationClient.getOrCreatePlace().getLongitude() != 0d) {
                jsObject.put("lon", LocationClient.getOrCreatePlace().getLongitude());
            }
            if (LocationClient.getOrCreatePlace().getLatitude() != 0d) {
                jsObject.put("lat", LocationClient.getOrCreatePlace().getLatitude());
            }

            // 定位城市id
            if (!TextUtils.isEmpty(MemoryCache.Instance.getLocationPlace().getCityId())) {
                jsObject.put("cid", MemoryCache.Instance.getLocationPlace().getCityId());
            }
            // 手动选择城市id
            if (MemoryCache.Instance.getSelectPlace().isChina()) {
                if (!TextUtils.isEmpty(MemoryCache.Instance.getSelectPlace().getCityId())) {
                    jsObject.put("scid", MemoryCache.Instance.getSelectPlace().getCityId());
                }
            }
            // 推送携带的信息
            if (!TextUtils.isEmpty(MemoryCache.Instance.pushInfo)) {
                jsObject.put("pushinfo", MemoryCache.Instance.pushInfo);
            }

            String clientId = ClientIdManager.getDeviceId();
            if (!TextUtils.isEmpty(clientId)) {
                jsObject.put("deviceid", clientId);
            }

            // 第三方分享服务商
            jsObject.put("share", webappShare.getShareChannel());
        } catch (JSONException e)
        {
            // On a JSON failure the keys put before it are still returned.
            e.printStackTrace();
        }
        // Serializes through the instrumentation wrapper, returning the JSON text to JavaScript.
        return NBSJSONObjectInstrumentation.toString(jsObject);
    }

    /**
     * 监听视频播放结束状态的接口
     */
    @JavascriptInterface
    public void notifyVideoEnd() {
        LogCat.debug("wrn video", "GOT IT");
    }

    /**
     * 给js提供，把页面中的源代码交给消息处理器
     * 
     * @param jsonObject 源代码字符串
     */

    @JavascriptInterface
    public void showSource(String jsonObject) {

        // Null or empty source sends nothing. JavaScript-interface calls arrive off the UI thread,
        // so the string is posted as message 1 and handled on the handler's own thread.
        if (!TextUtils.isEmpty(jsonObject)) {
            Message msg = iWebapp.getWebappMsgHandler().obtainMessage(1, jsonObject);
            iWebapp.getWebappMsgHandler().sendMessage(msg);
        }

    }

    @JavascriptInterface
    public void setTcshareurl(String url) {
        // The URL is stored on the share helper as given, with no check, and is used by later
        // share actions.
        webappShare.setTcShareUrl(url);
    }

    @JavascriptInterface
    public void setTcshareimg(String img) {
        webappShare.setTcShareImg(img);
    }

    @JavascriptInterface
    public void setTcsharetext(String text) {
        webappShare.setTcShareText(text);
    }

    @JavascriptInterface
    public void setTcsharedesc(String desc) {
        webappShare.setTcShareDesc(desc);
    }

    @JavascriptInterface
    public String getCorrectLocalTime() {
        /*正确时间和手机本地时间的差值*/
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("delta", DateGetter.getInstance().getDelta());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(jsObject);
    }

    public void setShareTool(WebappShareImpl webappShare) {
        this.webappShare = webappShare;
    }

    /**
     * 根据key从本地获取缓存，取出后即删除
     * 
     */
    @JavascriptInterface
    public String getCacheByKey(String key) {
        // The entry is removed whether or not it was found, so a second call with the same key no
        // longer sees it. The cast expects a String value.
        String result = (String) WebappCache.getPersistent(key);
        WebappCache.removePersistent(key);
        return result;
    }

}
