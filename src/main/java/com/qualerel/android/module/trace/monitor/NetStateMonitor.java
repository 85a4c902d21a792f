/*
 * Reports a network state change as a single "state" string under the type "netstate" at a fixed
 * data level of 2.
 */
package com.qualerel.android.module.trace.monitor;

/**
 * 网络状态监听
 */
public class NetStateMonitor extends AbstractMonitor {
    private static final String MONITOR_NAME = "netstate";
    private static final String KEY_STATE = "state";

    public NetStateMonitor setState(String state) {
        data.put(KEY_STATE, state);
        return this;
    }

    @Override
    public String getType() {
        return MONITOR_NAME;
    }

    @Override
    public int getDataLevel() {
        return 2;
    }
}
