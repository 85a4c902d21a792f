// Stand-in for Huawei's Wear Engine SDK (not served): receives the messages of a watch app.
package com.huawei.wearengine.p2p;

public interface Receiver {
    void onReceiveMessage(Message message);
}
