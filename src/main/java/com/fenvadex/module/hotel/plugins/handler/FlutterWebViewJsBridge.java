/*
 * Lets a web page answer a pending Flutter call one time. registerBridge registers a bridge named
 * methodName with HContainerJsBridgeCenter. When that bridge is executed, it sends the incoming
 * params string to the captured HotelMethodResult and then unregisters the same name. Later
 * invocations under that name therefore no longer reach this bridge.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.content.Context;

import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridgeCallMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FlutterWebViewJsBridge {
  public static ChangeQuickRedirect changeQuickRedirect;

  public void registerBridge(final String methodName, final HotelMethodResult result) {
    if (PatchProxy.proxy(
            new Object[] {methodName, result},
            this,
            changeQuickRedirect,
            false,
            14394,
            new Class[] {String.class, HotelMethodResult.class},
            Void.TYPE)
        .isSupported) {
      return;
    }

    IHContainerJsBridge bridge = new IHContainerJsBridge() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String getMethodName() {
        // The same methodName serves as the key for registration here and for removal in execute.
        return methodName;
      }

      @Override
      public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14395, new Class[0],
            IHContainerJsBridgeCallMethod.class);
        if (proxy.isSupported) {
          return (IHContainerJsBridgeCallMethod) proxy.result;
        }
        // Each call builds a new call-method object, and all of them share the captured methodName
        // and result.
        return new IHContainerJsBridgeCallMethod() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public String execute(Context context, String params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false,
                14396, new Class[]{Context.class, String.class}, String.class);
            if (proxy.isSupported) {
              return (String) proxy.result;
            }
            // A null result is allowed; the bridge is still unregistered, so the one-shot rule
            // holds either way.
            if (result != null) {
              result.success(params);
            }
            HContainerJsBridgeCenter.unregisterJsBridge(methodName);
            // The answer travels through result, not through this return value.
            return null;
          }
        };
      }
    };
    HContainerJsBridgeCenter.registerJsBridge(bridge);
  }
}
