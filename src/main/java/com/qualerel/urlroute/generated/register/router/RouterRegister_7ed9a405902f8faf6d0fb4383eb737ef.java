/*
 * Registers seven routes. Three are in the "device" group, all OUTER and two of them ACTIVITY, and
 * four are in the "smartDevice" group, all INNER. The group and name arguments of each event match
 * the two halves of its dotted key, and init skips every put when the PatchProxy check reports the
 * call handled.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_7ed9a405902f8faf6d0fb4383eb737ef {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_7ed9a405902f8faf6d0fb4383eb737ef(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36985, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // Each target is a class-name string, so a rename of that class elsewhere is not caught by
        // the compiler.
        mData.put("device.galileo",new GenRouterEvent("device","galileo","com.qualerel.android.module.smart.galileo.LoginAuthActivity",RouterType.ACTIVITY, Visibility.OUTER));
        mData.put("device.auth",new GenRouterEvent("device","auth","com.qualerel.android.module.smart.route.DeviceAuthAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("device.oppo",new GenRouterEvent("device","oppo","com.qualerel.android.module.smart.oppo.OPPOLoginAuthActivity",RouterType.ACTIVITY, Visibility.OUTER));
        // Of the four smartDevice routes, close, status and open are CALL and push is ACTION. The
        // type is fixed here, so changing it means editing the matching line.
        mData.put("smartDevice.close",new GenRouterEvent("smartDevice","close","com.qualerel.android.module.smart.SmartDeviceCloseAction",RouterType.CALL, Visibility.INNER));
        mData.put("smartDevice.status",new GenRouterEvent("smartDevice","status","com.qualerel.android.module.smart.SmartDeviceStatusCall",RouterType.CALL, Visibility.INNER));
        mData.put("smartDevice.push",new GenRouterEvent("smartDevice","push","com.qualerel.android.module.smart.SmartDevicePushAction",RouterType.ACTION, Visibility.INNER));
        mData.put("smartDevice.open",new GenRouterEvent("smartDevice","open","com.qualerel.android.module.smart.SmartDeviceOpenAction",RouterType.CALL, Visibility.INNER));
    }
}
