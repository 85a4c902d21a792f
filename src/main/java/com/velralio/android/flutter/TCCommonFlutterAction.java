/*
 * URL-router action for project "flutter", module "page" that turns a bridge bundle into a Flutter
 * page launch. It reads an optional request code, takes the "route" value as the route name and
 * copies every other extra into a parameter map, skipping the bridge's own project, module and
 * flag keys. FlutterWebRouteConfig gets the first chance to open the route. When it declines,
 * PageRouter opens the route as a Flutter page with the same parameters and request code.
 */
package com.velralio.android.flutter;

import android.os.Bundle;

import com.velralio.android.flutter.utils.FlutterWebRouteConfig;
import com.velralio.android.flutter.utils.PageRouter;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.config.CommonConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Flutter应用内通用页面跳转类
 *
 */

@Router(project = "flutter", module = "page", visibility = Visibility.OUTER)
public class TCCommonFlutterAction implements IAction {

    /**
     * The value under this key becomes the route name and is kept out of the parameter map.
     */
    private static final String ROUTE_NAME_KEY = "route";

    private static final String TAG = "TCCommonFlutterAction";

    @Override
    public void actEvent(Invoker invoker, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{invoker, data}, this, changeQuickRedirect, false, 83,
                new Class[]{Invoker.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        // Without data or a bundle nothing is opened.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getBundle();
        if (bundle == null || bundle.keySet() == null) {
            return;
        }
        // Request code used when the bundle carries no numeric bridgeJumpCode.
        int bridgeJumpCode = 65534;
        if(bundle.containsKey("bridgeJumpCode")) {
            bridgeJumpCode = StringConversionUtil.parseInt(bundle.getString("bridgeJumpCode"), bridgeJumpCode);
            bundle.remove(CommonConstants.BRIDGE_JUMP_CODE);
        }
        LogUtil.debugWithTag(TAG, "requestCode = " + bridgeJumpCode);
        // 处理数据
        Set<String> bundleKeys = bundle.keySet();
        Iterator<String> keys = bundleKeys.iterator();
        String key;
        HashMap<String, Object> param = new HashMap<>();
        // Stays empty when the bundle has no "route" key, and that empty name is still passed to
        // both openers below.
        String routeName = "";
        while (keys.hasNext()) {
            key = keys.next();
            // 忽略bridge网页传入的跳转信息
            if ("urlBridgeProject".equals(key)) {
                continue;
            }
            if ("urlBridgeModule".equals(key)) {
                continue;
            }
            if ("urlBridgeFlag".equals(key)) {
                continue;
            }
            if (ROUTE_NAME_KEY.equals(key)) {
                routeName = bundle.getString(key);
            } else {
                // Values are copied as raw objects from the bundle, so non-string extras keep
                // their types in the parameter map.
                param.put(key, bundle.get(key));
            }
        }
        // 路由已由FlutterWebRouteConfig处理则直接返回，否则以Flutter页面打开
        if (FlutterWebRouteConfig.openFlutterRoute(routeName, param, invoker.getContext(), bridgeJumpCode)) {
            return;
        }
        // Reached only when FlutterWebRouteConfig reports it did not handle the route; the same
        // request code is passed so the caller can match the result.
        PageRouter.openPageWithRequestCode(invoker.getContext(), PageRouter.PageType.FLUTTER_PAGE, routeName, param, bridgeJumpCode);

    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
