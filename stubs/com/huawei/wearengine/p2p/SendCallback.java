// Stand-in for Huawei's Wear Engine SDK (not served): the answer of a message sent to a watch app.
package com.huawei.wearengine.p2p;

public interface SendCallback {
    void onSendResult(int result);

    void onSendProgress(long progress);
}
