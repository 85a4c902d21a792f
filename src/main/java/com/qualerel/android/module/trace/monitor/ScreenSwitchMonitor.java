/*
 * Records screen state changes as type screenstate with the fixed data level 2. The state and
 * network type are stored as strings in the inherited data map through chained setters.
 */
package com.qualerel.android.module.trace.monitor;

public class ScreenSwitchMonitor extends AbstractMonitor {

    private static final String KEY_SCREEN_STATE = "screenstate";
    private static final String KEY_STATE = "state";

    public ScreenSwitchMonitor setState(String state) {
        data.put(KEY_STATE, state);
        return this;
    }

    public ScreenSwitchMonitor setNetworkType(String networkType) {
        data.put("networkType", networkType);
        return this;
    }

    @Override
    public String getType() {
        return KEY_SCREEN_STATE;
    }

    @Override
    public int getDataLevel() {
        return 2;
    }
}
