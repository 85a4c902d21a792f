/*
 * Library lifecycle hook that, on creation, registers a new PermissionServiceImpl in ServiceCenter
 * under the key "Android_Lib_Permission"; teardown does nothing and registers nothing away.
 */
package com.fenvadex.lib.permission.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LibAppLike implements ILibAppLike {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7198, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each onCreate call registers a fresh instance under the same key.
        ServiceCenter.registerService("Android_Lib_Permission", new PermissionServiceImpl());
    }

    @Override
    public void onDestroy() {
    }
}
