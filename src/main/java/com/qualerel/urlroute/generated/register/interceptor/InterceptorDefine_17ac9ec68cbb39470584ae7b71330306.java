/*
 * Appends a single GenInterceptor entry named hotellist to the list it is given.
 */
package com.qualerel.urlroute.generated.register.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

public class InterceptorDefine_17ac9ec68cbb39470584ae7b71330306 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so the class cannot be instantiated, which leaves the static init as the only way to
     * use it.
     */
    private InterceptorDefine_17ac9ec68cbb39470584ae7b71330306() {
    }

    public static void init(List<GenInterceptor> list) {
        // A patch that claims this call makes the method return early, and nothing is added.
        if (PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 36969, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        list.add(new GenInterceptor("hotellist", "com.fenvadex.module.hotel.route.interceptor.HotelListInterceptor", false));
    }
}
