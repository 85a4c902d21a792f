/*
 * Exposes a small JavaScript bridge to pages shown in InnerDynamicWebView, which registers an
 * instance as window.Android. Page scripts read a JSON snapshot of app, user, location and device
 * state through getDataFromAndroid, send tracking events, and push share metadata that the setters
 * write into the owning view's shareEntity. The bridge keeps only the web view reference, so all
 * state it reads or writes lives in that view and in app-wide caches.
 */
package com.qualerel.android.widget.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.location.LocationClient;
import com.qualerel.track.Track;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class InnerDynamicJavaScript {

    private InnerDynamicWebView webView;

    public InnerDynamicJavaScript(InnerDynamicWebView innerDynamicWebView) {
        webView = innerDynamicWebView;
    }

    @JavascriptInterface
    public String getDataFromAndroid() {
        String versionCode = Config.appVersion;
        String memberId = MemoryCache.Instance.getExternalMemberId();

        JSONObject object = new JSONObject();
        try {
            object.put("version", versionCode);
            object.put("memberId", memberId);
            object.put("refid", MemoryCache.Instance.getRefId());
            if (LocationClient.getOrCreatePlace().getLongitude() != 0) {
                object.put("lon", LocationClient.getOrCreatePlace().getLongitude());
            }
            if (LocationClient.getOrCreatePlace().getLatitude() != 0) {
                object.put("lat", LocationClient.getOrCreatePlace().getLatitude());
            }
            if (!TextUtils.isEmpty(MemoryCache.Instance.getLocationPlace().getCityId())) {
                object.put("cid", MemoryCache.Instance.getLocationPlace().getCityId());
            }
            if (!TextUtils.isEmpty(MemoryCache.Instance.pushInfo)) {
                object.put("pushinfo", MemoryCache.Instance.pushInfo);
            }
            String deviceId = ClientIdManager.getDeviceId();

            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceid", deviceId);
            }
            if (webView != null && !TextUtils.isEmpty(webView.shareEntity.shareContent)) {
                object.put("share", webView.shareEntity.shareContent);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return object.toString();
    }

    @JavascriptInterface
    public void sendTrackEvent(String category, String action) {
        // Passes the owning view's Activity, along with the page-supplied category and action, to
        // the tracker.
        Track.getInstance(webView.getContext()).trackActivity(webView.activity, category, action);
    }

    @JavascriptInterface
    public void setTcshareurl(String url) {
        webView.shareEntity.url = url;
    }

    @JavascriptInterface
    public void setTcshareimg(String img) {
        webView.shareEntity.img = img;
    }

    @JavascriptInterface
    public void setTcsharetext(String text) {
        webView.shareEntity.text = text;
    }
}
