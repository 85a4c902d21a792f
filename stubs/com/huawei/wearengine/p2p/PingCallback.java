// Stand-in for Huawei's Wear Engine SDK (not served): the answer of a ping to a watch app.
package com.huawei.wearengine.p2p;

public interface PingCallback {
    void onPingResult(int result);
}
