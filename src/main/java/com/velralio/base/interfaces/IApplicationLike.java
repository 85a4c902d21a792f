package com.velralio.base.interfaces;

/**
 * A component started and stopped by class name through ServiceCenter.
 */
public interface IApplicationLike {
    void onCreate();

    void onStop();
}
