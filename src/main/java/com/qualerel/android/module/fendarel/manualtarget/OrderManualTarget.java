/*
 * Handles the operation route, guarded by the login interceptor. It turns the bridge's JSON
 * "orderObject" string into an OrderCombObject and passes it, with the "operateCode" string, to
 * OrderRoute, which picks the operation. The route runs only from a BaseActionBarActivity and with
 * a non-null order; otherwise the call does nothing.
 */
package com.qualerel.android.module.fendarel.manualtarget;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.fendarel.OrderRoute;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "operation", project = "orderCenter", visibility = Visibility.OUTER)
@Interceptors({@Interceptor(name = "login")})
public class OrderManualTarget extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 24357, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // operateCode is not checked here and may be null when passed to OrderRoute.
        String operateCode = bridgeData.getString("operateCode");
        // Parsing happens before the context check; when the parser yields null, the route below
        // is skipped.
        OrderCombObject orderObject = JsonHelper.getInstance().fromJson(bridgeData.getString("orderObject"), OrderCombObject.class);
        if (context instanceof BaseActionBarActivity && orderObject != null) {
            OrderRoute.getInstance().route(operateCode, (BaseActionBarActivity) context, orderObject);
        }
    }
}
