// Stand-in for Huawei's Wear Engine SDK (not served): no watch is bonded to this device.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.List;

public class DeviceClient {

    public Task<Boolean> hasAvailableDevices() {
        return Task.forResult(false);
    }

    public Task<List<Device>> getBondedDevices() {
        return Task.forResult(Collections.<Device>emptyList());
    }
}
