package com.velralio.base.interfaces;

/**
 * Start-up hook of a library, created by class name from ServiceSource and run once by
 * ServiceCenter.initLibs.
 */
public interface ILibAppLike {
    void onCreate();

    void onDestroy();
}
