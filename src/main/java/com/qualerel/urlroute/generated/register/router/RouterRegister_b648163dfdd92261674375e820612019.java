/*
 * Adds six routes in four groups to the caller's map, five of them OUTER, and runs no puts when
 * the PatchProxy check reports init handled. The map keeps only the last value per key, so if any
 * of these keys is also put by another register, the order of the init calls decides which target
 * stays.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * Registers the flutter, customerservice, permission and wx routes. All of them target classes
 * under com.velralio or com.dp, not com.qualerel.
 */
public class RouterRegister_b648163dfdd92261674375e820612019 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_b648163dfdd92261674375e820612019(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36991, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // The dotted key is written out separately from the group and name arguments. Editing one
        // without the other leaves the map key and the event's fields out of step.
        mData.put("flutter.page",new GenRouterEvent("flutter","page","com.velralio.android.flutter.TCCommonFlutterAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("flutter.test",new GenRouterEvent("flutter","test","com.velralio.android.flutter.CommonFlutterTestAction",RouterType.ACTION, Visibility.INNER));
        mData.put("customerservice.service",new GenRouterEvent("customerservice","service","com.velralio.android.flutter.TCCustomerServiceAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("permission.manager",new GenRouterEvent("permission","manager","com.velralio.android.flutter.pages.PermissionManagerPage",RouterType.ACTION, Visibility.OUTER));
        mData.put("flutter.singleInstanceFlutterActivity",new GenRouterEvent("flutter","singleInstanceFlutterActivity","com.velralio.android.flutter.ElongBoostSingleInstanceActivity",RouterType.ACTIVITY, Visibility.OUTER));
        // wx.payscore is the only route in the "wx" group registered in any of these registers.
        mData.put("wx.payscore",new GenRouterEvent("wx","payscore","com.dp.android.elong.wxapi.WXPayScoreEntryActivity",RouterType.ACTIVITY, Visibility.OUTER));
    }
}
