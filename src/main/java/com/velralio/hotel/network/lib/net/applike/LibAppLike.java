/*
 * A library lifecycle hook that, on creation, registers a new NetServiceImpl with ServiceCenter
 * under a fixed key so other modules can look the network service up; destruction does nothing.
 */
package com.velralio.hotel.network.lib.net.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.hotel.network.lib.net.impl.NetServiceImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LibAppLike implements ILibAppLike {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each onCreate call builds a fresh instance under the same key.
        ServiceCenter.registerService("ELong_SDK_Net", new NetServiceImpl());
    }

    @Override
    public void onDestroy() {

    }
}
