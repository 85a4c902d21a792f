// Stand-in for Huawei's Wear Engine SDK (not served): the link to a Huawei watch through the Huawei
// Health app's wear engine service. Neither the service nor a watch is here (a device is not rebuilt):
// the clients answer that no device is available or bonded, that no permission is granted, and a
// ping or send to a device fails as not connected.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.P2pClient;

public final class HiWear {
    private HiWear() {
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }

    public static P2pClient getP2pClient(Context context) {
        return new P2pClient();
    }
}
