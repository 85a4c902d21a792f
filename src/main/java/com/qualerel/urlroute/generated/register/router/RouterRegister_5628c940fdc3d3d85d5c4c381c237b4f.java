/*
 * Adds six hotel routes to the caller's route table through one static init method, using the same
 * key rule as the other registers: module and action joined by a dot. Each key maps to a
 * GenRouterEvent holding those names, a target class name string, a RouterType and
 * Visibility.OUTER, with no interceptors. As in the other registers, init first consults Robust's
 * PatchProxy and returns without adding anything if the result reports the call as supported.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_5628c940fdc3d3d85d5c4c381c237b4f {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RouterRegister_5628c940fdc3d3d85d5c4c381c237b4f(){
    }

    public static void init(HashMap<String,GenRouterEvent> nodeList) {
        if (PatchProxy.proxy(new Object[]{nodeList}, null, changeQuickRedirect, true, 36980, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        nodeList.put("hotel.fbview", new GenRouterEvent("hotel","fbview","com.velralio.android.hotelcontainer.flutterweb.flutterwebview.HotelFbViewActivity", RouterType.ACTIVITY,Visibility.OUTER));
        // The only key here with module hotelContainer rather than hotel, so a lookup under
        // hotel.hotelMock finds nothing from this file.
        nodeList.put("hotelContainer.hotelMock", new GenRouterEvent("hotelContainer","hotelMock","com.velralio.android.hotelcontainer.network.mock.HotelMockAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("hotel.hotelcontainerwebcall", new GenRouterEvent("hotel","hotelcontainerwebcall","com.velralio.android.hotelcontainer.web.HContainerWebPageAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("hotel.flutter", new GenRouterEvent("hotel","flutter","com.velralio.android.hotelcontainer.base.flutter.HotelFlutterAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("hotel.hoteljsbridgecall", new GenRouterEvent("hotel","hoteljsbridgecall","com.velralio.android.hotelcontainer.jsbridge.route.HContainerJsbridgeAction", RouterType.CALL,Visibility.OUTER));
        nodeList.put("hotel.commonCalendar", new GenRouterEvent("hotel","commonCalendar","com.velralio.android.hotelcontainer.calendar.base.HotelBaseCalendarActivity", RouterType.ACTIVITY,Visibility.OUTER));
    }
}
