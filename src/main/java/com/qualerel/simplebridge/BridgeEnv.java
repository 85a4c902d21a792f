/*
 * Holds per-WebView bridge state: a name-to-service registry, pending onActivityResult callbacks
 * keyed by request code, and a free-form parameter map. Callers get a code from
 * addActivityResultCallback or putActivityResultCallback, start an activity with it, and forward
 * the result to onActivityResult, which hands it to the matching callback. Switching to a
 * different WebView through setWebView empties all three maps.
 */
package com.qualerel.simplebridge;

import android.content.Context;
import android.content.Intent;

import com.qualerel.webview.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeEnv {

    /**
     * 从WEBVIEW发起的原生交互，时间可能很长，因此如果持有Context可能会出现内存泄露。
     */
    public Context context;
    public WebView webView;

    private static final int MAX_REQUEST_CODE = 2048;
    private Map<Integer, IActivityResultCallBack> activityResultCallbacks = new HashMap<Integer, IActivityResultCallBack>();
    private Map<String, BridgeService> serviceMap = new HashMap<String, BridgeService>();
    private Map<String, Object> envParams = new HashMap<String, Object>();
    private int requestCodeSeed = 1;

    public BridgeEnv(WebView webView) {
        this.webView = webView;
        context = webView.getContext();
    }

    public void registerService(String pluginName, BridgeService service) {
        serviceMap.put(pluginName, service);
    }

    /**
     * 为onActivityResult回调分配一个请求码
     *
     * @param callBack 回调接口
     * @return 参数为该方法会返回的requestCode，根据该值来拉起对应的Activity
     */
    public int addActivityResultCallback(IActivityResultCallBack callBack) {
        // The seed is incremented before the remainder is taken, so the first code is 2. When the
        // seed reaches 2048 the code is 0, and codes then repeat; put replaces any callback still
        // waiting under the same code.
        int requestCode = (++requestCodeSeed) % MAX_REQUEST_CODE;
        activityResultCallbacks.put(requestCode, callBack);
        return requestCode;
    }

    /**
     * 为onActivityResult回调登记指定的请求码
     *
     * @param callBack    回调接口
     * @param requestCode 请求码
     * @return requestCode
     */
    public int putActivityResultCallback(IActivityResultCallBack callBack, int requestCode) {

        activityResultCallbacks.put(requestCode, callBack);

        return requestCode;
    }

    public Map<String, Object> getEnvParams() {
        return envParams;
    }

    public BridgeService getService(String pluginName) {
        return serviceMap.get(pluginName);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        IActivityResultCallBack callBacks = activityResultCallbacks.get(requestCode);
        if (callBacks != null) {
            // The entry is removed before the callback runs, so each registration fires at most
            // once, and a callback may register again under the same code without being dropped.
            activityResultCallbacks.remove(requestCode);
            callBacks.onReceiveActivityResult(requestCode, resultCode, returnIntent);
        }
    }

    public void clearAll() {
        serviceMap.clear();
        activityResultCallbacks.clear();
        envParams.clear();
    }

    public void setWebView(WebView webView) {
        if (webView != null) {
            if (webView != this.webView) {
                this.webView = webView;
                this.context = webView.getContext();
                clearAll();
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
