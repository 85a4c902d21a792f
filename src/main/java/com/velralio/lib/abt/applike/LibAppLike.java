/*
 * Module lifecycle hook: onCreate registers a new AbtServiceImpl with ServiceCenter under the
 * fixed A/B-test service key, unless a patch diverts the call, and onDestroy does nothing.
 */
package com.velralio.lib.abt.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LibAppLike implements ILibAppLike {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceCenter.registerService("ELong_SDK_Abt", new AbtServiceImpl());
    }

    @Override
    public void onDestroy() {

    }
}
