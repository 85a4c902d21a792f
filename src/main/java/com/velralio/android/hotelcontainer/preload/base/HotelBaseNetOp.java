/*
 * Implements HotelNetOpInterface with a netWorkCallBack that discards every response, so extending
 * it gives a handler that does nothing until overridden.
 */
package com.velralio.android.hotelcontainer.preload.base;

import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface;
import com.velralio.framework.netmid.response.IResponse;
import com.meituan.robust.ChangeQuickRedirect;

public class HotelBaseNetOp implements HotelNetOpInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void netWorkCallBack(IResponse<?> response) {
        // no op
    }
}
