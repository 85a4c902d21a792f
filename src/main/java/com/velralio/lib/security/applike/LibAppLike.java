/*
 * On create, registers a new SecurityServiceImpl with ServiceCenter under a fixed string key; the
 * constructor and onDestroy do nothing.
 */
package com.velralio.lib.security.applike;

import com.velralio.base.interfaces.ILibAppLike;
import com.velralio.base.service.ServiceCenter;
import com.velralio.lib.security.impl.SecurityServiceImpl;

public class LibAppLike implements ILibAppLike {


    public LibAppLike() {
    }

    @Override
    public void onCreate() {
        ServiceCenter.registerService("ELong_SDK_Security", new SecurityServiceImpl());
    }

    @Override
    public void onDestroy() {

    }
}
