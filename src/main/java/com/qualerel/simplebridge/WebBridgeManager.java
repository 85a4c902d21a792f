/*
 * Sets up and owns the bridge for one WebView by creating the shared BridgeEnv and a
 * TcBridgeImplCaller over a BridgeData map that starts empty. registerJavascriptInterfaces fills
 * that map from a generated registry class and exposes one generated object per service name to
 * JavaScript, so it must run before page calls can reach the caller. The other methods forward
 * results, activity results, the white-list checker and destruction to the caller, and env values
 * and services to the env. setWebView resets the registration flag so interfaces can be registered
 * on the new view.
 */
package com.qualerel.simplebridge;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.webview.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebBridgeManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebView webView;
    private BridgeEnv env;
    private BridgeImplCaller caller;
    /**
     * The caller holds this same instance, so entries added during registration become visible to
     * it without being passed again.
     */
    private Map<String, BridgeData> bridgeDatas = new HashMap<>();
    /**
     * Stops registerJavascriptInterfaces from running twice on one WebView; setWebView clears it.
     */
    private boolean initialized = false;

    public WebBridgeManager(WebView webView) {
        this.webView = webView;
        this.env = new BridgeEnv(webView);
        caller = new TcBridgeImplCaller(webView, bridgeDatas, env);
    }


    /**
     * Stored in the env parameter map, which every handler the caller creates receives through
     * setEnv.
     */
    public void putEnvValue(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 36323,
                new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        env.getEnvParams().put(key, value);
    }

    public void sendWrapperResult(H5CallContentWrapper wrapper, Object result) {
        if (PatchProxy.proxy(new Object[]{wrapper, result}, this, changeQuickRedirect, false, 36325,
                new Class[]{H5CallContentWrapper.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.sendResult(wrapper, result);
    }

    /**
     * Passes a null fail value, unlike sendResultWithExtra.
     */
    public void sendResult(String serviceName, String method, String ret, String callbackId) {
        if (PatchProxy.proxy(new Object[]{serviceName, method, ret, callbackId}, this, changeQuickRedirect, false,
                36326, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.sendResult(serviceName, method, ret, callbackId, null);
    }

    public void sendResultWithExtra(String serviceName, String method, String ret, String callbackId, String fail) {
        if (PatchProxy.proxy(new Object[]{serviceName, method, ret, callbackId, fail}, this, changeQuickRedirect,
                false, 36327, new Class[]{String.class, String.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        caller.sendResult(serviceName, method, ret, callbackId, fail);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public WebView getWebView() {
        return webView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                36324, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36328, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        caller.onDestroy();
    }

    public void registerJavascriptInterfaces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36321, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (initialized) {
            return;
        }

        Class<?> c = null;
        Class<?> containerClz = null;
        // The generated registry's static init(HashMap) fills bridgeDatas; if the class or method
        // is missing, the exception is printed and the map stays as it was.
        try {
            containerClz = Class.forName("com.qualerel.simplebridge.generated.BridgeInfos");
            Method method = containerClz.getDeclaredMethod("init", HashMap.class);
            method.invoke(null, bridgeDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<String> uniqueServiceNames = new ArrayList<>();
        //先获得所有需要注册的service
        for (BridgeData b : bridgeDatas.values()) {
            // Several functions of one service produce only one entry here, so each service gets
            // one interface.
            if (!uniqueServiceNames.contains(b.serviceName)) {
                uniqueServiceNames.add(b.serviceName);
            }
        }

        for (String serviceName : uniqueServiceNames) {
            try {
                // Underscores are removed and the first letter is upper-cased, so "user_info"
                // loads generated.Userinfo, which must have a public constructor taking
                // BridgeImplCaller.
                c = Class.forName("com.qualerel.simplebridge.generated." + Utils.capitalize(serviceName.replace("_", "")));
                Constructor cc = c.getConstructor(BridgeImplCaller.class);
                Object obj = cc.newInstance(caller);
                // JavaScript reaches the object under the unmodified service name, for example
                // "user_info".
                webView.addJavascriptInterface(obj, serviceName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set even when some services failed to load, so those are not retried until setWebView
        // clears the flag.
        initialized = true;
    }

    public void setWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 36319, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view or the current view is ignored, so registration is not reset for nothing.
        if (webView == null || webView == this.webView) return;
        this.webView = webView;
        // The caller reads env.webView for both the URL check and result delivery, so updating the
        // env points both at the new view.
        env.setWebView(webView);
        initialized = false;
    }

    public void registerService(String name, BridgeService service) {
        if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 36322,
                new Class[]{String.class, BridgeService.class}, Void.TYPE).isSupported) {
            return;
        }
        // Services are stored in the env, not in the caller.
        env.registerService(name, service);
    }

    public void setWhiteListChecker(WhiteListChecker checker) {
        if (PatchProxy.proxy(new Object[]{checker}, this, changeQuickRedirect, false, 36320,
                new Class[]{WhiteListChecker.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.setWhiteListChecker(checker);
    }
}
