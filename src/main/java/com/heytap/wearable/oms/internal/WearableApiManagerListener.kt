/*
 * Receives callbacks from the remote wearable service and logs each one before forwarding it to
 * the WearableApiManager. Incoming messages go to dispatchMessage, and peer events go to
 * deliverNode. Capability replies and acks carry a syn request id. The manager uses that id in
 * completeRequest or failRequest to match the reply with the request that started it.
 */
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.aidl.IWearableListener
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.Logger

internal class WearableApiManagerListener(val manager: WearableApiManager) : IWearableListener.Stub() {
    override fun onMessageReceived(message: MessageEventParcelable) {
        // The logged length is 0 when the message has no payload.
        Logger.log("WearableApiManager", "onMessageReceived(), syn = ${message.requestId}, path = ${message.path}, length = ${message.data?.size ?: 0}")
        manager.dispatchMessage(message)
    }

    override fun onMessageReceived2(message: MessageEventParcelable): Int {
        Logger.log("WearableApiManager", "onMessageReceived2(), syn = ${message.requestId}, path = ${message.path}, length = ${message.data?.size ?: 0}")
        // Unlike onMessageReceived, this variant reports delivery back to the caller. It returns 1
        // when dispatchMessage reports the message handled and -1 otherwise.
        return if (manager.dispatchMessage(message)) 1 else -1
    }

    override fun onPeerConnected(node: NodeParcelable?) {
        Logger.log("WearableApiManager", "onPeerConnected()")
        manager.deliverNode(true, node)
    }

    override fun onPeerDisconnected(node: NodeParcelable?) {
        Logger.log("WearableApiManager", "onPeerDisconnected()")
        manager.deliverNode(true, node)
    }

    override fun onGetOmsVersion(syn: Int, omsVersion: CapabilityOmsVersionParcelable) {
        Logger.log("WearableApiManager", "onGetOmsVersion(), syn = $syn, result = ${omsVersion.status.statusMessage}")
        // The parcelable carries its own status, which is logged here and then passed whole to the
        // pending request for this syn.
        manager.completeRequest(syn, omsVersion)
    }

    override fun onGetPackageInfo(syn: Int, packageInfo: CapabilityPackageInfoParcelable) {
        Logger.log("WearableApiManager", "onGetPackageInfo(), syn = $syn, result = ${packageInfo.status.statusMessage}")
        manager.completeRequest(syn, packageInfo)
    }

    override fun onAck(syn: Int, status: Status) {
        Logger.log("WearableApiManager", "onAck(), syn = $syn, result = ${status.statusMessage}")
        // Only the status reaches the pending request, with no payload.
        manager.failRequest(syn, status)
    }
}
