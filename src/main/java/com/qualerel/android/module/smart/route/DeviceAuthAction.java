/*
 * Handles the outer route registered for module auth and project device. It reads type and id from
 * the bridge data and opens the inner device route that matches the type, passing the id along in
 * a Bundle.
 */
package com.qualerel.android.module.smart.route;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

// 设备跳设备授权页面路由
@Router(module = "auth",project = "device",visibility = Visibility.OUTER)
public class DeviceAuthAction extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData mData) {
        // When a loaded Robust patch supports this method, the patch runs instead and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{context, mData}, this, changeQuickRedirect, false, 27905, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mData != null) {
            String type = mData.getString("type");
            String id = mData.getString("id");

            // Only the exact types galileo and oppowatch open a page. Any other type, or a null
            // type, does nothing, and the id is forwarded as read without checks.
            if("galileo".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                URLBridge.createInnerRouter("device","galileo")
                        .putExtras(bundle).open(context);
            } else if("oppowatch".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                URLBridge.createInnerRouter("device","oppo")
                        .putExtras(bundle).open(context);
            }
        }
    }
}
