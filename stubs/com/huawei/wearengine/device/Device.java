// Stand-in for Huawei's Wear Engine SDK (not served): a watch bonded to the phone.
package com.huawei.wearengine.device;

public class Device {
    private final String name;
    private final boolean connected;

    public Device(String name, boolean connected) {
        this.name = name;
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }
}
