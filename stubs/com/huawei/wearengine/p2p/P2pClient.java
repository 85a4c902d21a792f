// Stand-in for Huawei's Wear Engine SDK (not served): messages between the app and its app on a
// watch. No watch is connected here, so a ping or send fails as not connected and nothing is received.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;

public class P2pClient {
    private String peerPkgName;
    private String peerFingerPrint;

    public P2pClient setPeerPkgName(String peerPkgName) {
        this.peerPkgName = peerPkgName;
        return this;
    }

    public P2pClient setPeerFingerPrint(String peerFingerPrint) {
        this.peerFingerPrint = peerFingerPrint;
        return this;
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        return Task.forResult(null);
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        return Task.forResult(null);
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        return Task.forException(new WearEngineException("device not connected: " + peerPkgName));
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        return Task.forException(new WearEngineException("device not connected: " + peerPkgName));
    }
}
