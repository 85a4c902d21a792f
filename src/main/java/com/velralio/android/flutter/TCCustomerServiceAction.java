/*
 * Routes "customerservice/service" requests to the customer service Flutter page. It sets the
 * bundle's "route" value and re-dispatches the whole bundle through the inner router to project
 * "flutter", module "page", the pair TCCommonFlutterAction is registered under, so that action's
 * parsing and opening apply.
 */
package com.velralio.android.flutter;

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
 * 客户端在线客服功能跳转类
 *
 */
@Router(project = "customerservice", module = "service", visibility = Visibility.OUTER)
public class TCCustomerServiceAction implements IAction {

    @Override
    public void actEvent(Invoker invoker, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 84,
                new Class[]{Invoker.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        Bundle bundle = data.getBundle();
        // Overwrites any incoming "route" value; all other extras pass through unchanged as page
        // parameters.
        bundle.putString("route", RouteConfig.FlutterCustomerservice.getAction());
        URLBridge.createInnerRouter("flutter", "page").putExtras(bundle).routeFromContext(invoker.getContext());

    }

    public static ChangeQuickRedirect changeQuickRedirect; 
}
