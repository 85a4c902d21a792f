/*
 * Registers a URL-router action under module "manager" and project "permission" with outer
 * visibility. It forwards to the inner "flutter"/"page" route, carrying a "route" extra set to the
 * permission-manager action from RouteConfig.
 */
package com.velralio.android.flutter.pages;

import android.os.Bundle;

import com.dp.android.elong.RouteConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 打开flutter权限管理页面
 */
@Router(module = "manager", project = "permission", visibility = Visibility.OUTER)
public class PermissionManagerPage implements IAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{invoker, bridgeData}, this, changeQuickRedirect, false, 139, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reuses the caller's bundle so its other extras travel along. A null bundle is replaced
        // by an empty one so putString has a target.
        Bundle bundle = bridgeData.getBundle();
        if (bundle == null)
            bundle = new Bundle();

        // Overwrites any "route" the caller supplied; it is the same key FlutterFragment reads in
        // onCreate.
        bundle.putString("route", RouteConfig.FlutterPermissionManager.getAction());

        URLBridge.createInnerRouter("flutter", "page")
                .putExtras(bundle)
                .routeFromContext(invoker.getContext());
    }
}
