/*
 * Process-wide singleton holding the webview delegate and the activity-result and
 * permission-result listener lists as public fields shared by every caller of getInstance. The
 * instance is created lazily on the first getInstance call, and the static synchronized method
 * stops concurrent first calls from building two instances.
 */
package com.velralio.android.flutter.plugins.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;

import java.util.ArrayList;
import java.util.List;

public class TcFlutterWebviewHelp {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ActivityResultListener> activityResultListeners = new ArrayList();
    /**
     * Read by TcFlutterWebViewFactory.create for each new view; null until a caller assigns it.
     */
    public TcWebViewDelegate delegate;
    private static TcFlutterWebviewHelp instance;
    public List<TcPermissionsResultListener> permissionsResultListeners = new ArrayList();

    private TcFlutterWebviewHelp() {
    }

    public static synchronized TcFlutterWebviewHelp getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 896, new Class[0], TcFlutterWebviewHelp.class);
        if (proxyResult.isSupported) {
            return (TcFlutterWebviewHelp) proxyResult.result;
        }

        if (instance == null) {
            instance = new TcFlutterWebviewHelp();
        }
        return instance;
    }
}
