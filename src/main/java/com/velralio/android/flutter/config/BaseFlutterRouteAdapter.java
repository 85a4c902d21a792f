/*
 * Route handler that turns a native route event into opening a Flutter page. handleEvent passes
 * the work to routeWithParams. That method copies the Bundle into a parameter map, merges in pairs
 * parsed from a route-args string, takes out an optional request code, and opens the page named by
 * the route config's action. The EventRoute identity getters return null or an empty array; the
 * action that is opened comes only from the config given at construction.
 */
package com.velralio.android.flutter.config;

import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.flutter.plugins.netcenter.GsonHelper;
import com.velralio.android.flutter.utils.PageRouter;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.interfaces.EventRoute;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Flutter 路由
 */
public class BaseFlutterRouteAdapter extends EventRoute {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies, through getAction(), the Flutter page that handleEvent opens.
     */
    private IRouteConfig routeConfig;

    public BaseFlutterRouteAdapter(IRouteConfig config) {
        super();
        this.routeConfig = config;
    }


    public static void routeWithParams(EContext eContext, Bundle bundle, IRouteConfig routeConfig) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{eContext, bundle, routeConfig}, null, changeQuickRedirect, true, 111, new Class[]{EContext.class, Bundle.class, IRouteConfig.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Nothing is opened unless there is a usable Context.
        if (eContext == null || eContext.getContext() == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // 65534 marks that no request code was given
        int requestCode = 65534;
        // With a null bundle the page opens with an empty parameter map and request code -1.
        if (bundle != null) {
            if (bundle.containsKey(CommonConstants.ROUTE_REQUEST_CODE)) {
                //指定了requestCode
                requestCode = bundle.getInt(CommonConstants.ROUTE_REQUEST_CODE, 65534);
                // The request code and the route args are taken out of the bundle before its other
                // keys are copied, so neither reaches the Flutter page as a plain parameter.
                bundle.remove(CommonConstants.ROUTE_REQUEST_CODE);
            }
            String routeArgString = bundle.getString(CommonConstants.ROUTE_ARGS);
            bundle.remove(CommonConstants.ROUTE_ARGS);


            // Each bundle entry that is left becomes a parameter under the same key.
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                params.put(key, bundle.get(key));
            }

            // Parsed pairs are added after the bundle entries, so a key found in both takes the
            // parsed value; e.g. bundle {id:1} and args giving id 2 result in id=2. Any exception
            // is swallowed, and the page still opens with whatever entries were put before the
            // failure.
            try {
                if (!TextUtils.isEmpty(routeArgString)) {
                    Map<String, Object> stringObjectMap = GsonHelper.parseToMap(routeArgString);
                    for (String key : stringObjectMap.keySet()) {
                        params.put(key, stringObjectMap.get(key));
                    }

                }
            } catch (Exception e) {

            }

        }
        // The marker becomes -1, the same value as FlutterConstant.NO_REQUEST_CODE; e.g. a bundle
        // requestCode of 100 passes 100, a missing one passes -1, and an explicit 65534 also
        // passes -1.
        PageRouter.openFlutterPageWithRequestCode(eContext.getContext(), routeConfig.getAction(), params, requestCode == 65534 ? -1 : requestCode);

    }

    @Override
    public void handleEvent(EContext eContext, Bundle bundle) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{eContext, bundle}, this, changeQuickRedirect, false, 110, new Class[]{EContext.class, Bundle.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        routeWithParams(eContext, bundle, routeConfig);
    }


    @Override
    public String getPackageName() {
        // This getter and the three below are left empty; routing here uses routeConfig instead.
        return null;
    }

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public String[] getKeys() {
        return new String[0];
    }

    @Override
    public Map<String, String> getKeyMap() {
        return null;
    }
}
