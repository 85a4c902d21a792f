/*
 * Registers the pay feature's native modules with React Native. createNativeModules returns a list
 * holding a TRNBPayPlatformModule and a TRNBPayWalletModule built on the given context.
 * createViewManagers returns an empty list, so the package adds no native views. Both methods
 * first ask PatchProxy whether a patch takes over the call, and if so they return its result
 * unchanged.
 */
package com.qualerel.android.module.pay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.utils.annotation.NotProguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NotProguard
public class PayPackage implements ReactPackage {
    /**
     * Read by every PatchProxy.proxy call in this class; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, 24673,
              new Class[]{ReactApplicationContext.class}, List.class);
      if (result.isSupported) {
        return (List) result.result;
      }
      // A new list is built on each call, so each context gets its own module instances.
      List<NativeModule> modules = new ArrayList<NativeModule>();

      modules.add(new TRNBPayPlatformModule(reactContext));
      modules.add(new TRNBPayWalletModule(reactContext));

      return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, 24674,
              new Class[]{ReactApplicationContext.class}, List.class);
      if (result.isSupported) {
        return (List) result.result;
      }
      // An immutable empty list, so callers cannot add view managers to it.
      return Collections.emptyList();
    }
}
