/*
 * Builds a TcFlutterWebView for each platform view Flutter requests and stores each one in views
 * under its id as a string. create takes the creation arguments decoded by the standard message
 * codec and the delegate from the TcFlutterWebviewHelp singleton. It then applies the arguments
 * through setCreationParams, which starts the first load, before returning the view.
 */
package com.velralio.android.flutter.plugins.webview;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

public class TcFlutterWebViewFactory extends PlatformViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MethodChannel channel;
    /**
     * Keyed by String.valueOf(id), e.g. "3"; put replaces any earlier view stored under the same
     * id.
     */
    public HashMap<String, TcFlutterWebView> views;

    public TcFlutterWebViewFactory(MethodChannel channel) {
        super(StandardMessageCodec.INSTANCE);
        this.channel = channel;
        this.views = new HashMap();
    }

    @Override
    public PlatformView create(Context context, int id, Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(id), o}, this, changeQuickRedirect, false, 895, new Class[]{Context.class, int.class, Object.class}, PlatformView.class);
        if (proxyResult.isSupported) {
            return (PlatformView) proxyResult.result;
        }

        System.out.println("println输入日志信息" + id);
        // The creation arguments must decode to a map holding every key setCreationParams reads.
        HashMap map = (HashMap) o;
        TcWebViewDelegate webViewDelegate = TcFlutterWebviewHelp.getInstance().delegate;
        TcFlutterWebView webViewView = new TcFlutterWebView(context, id, this.channel, webViewDelegate);
        webViewView.setCreationParams(map);
        this.views.put(String.valueOf(id), webViewView);
        return webViewView;
    }
}
