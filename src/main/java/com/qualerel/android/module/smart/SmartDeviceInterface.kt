/*
 * Declares callback-style operations on a wear device: finding it, pinging it for a P2pClient,
 * pushing a message, and checking or requesting a permission. Each takes a block run on a Result
 * receiver that registers success and failure handlers for the implementation to notify.
 */
package com.qualerel.android.module.smart

import android.content.Context
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.P2pClient
import com.qualerel.android.module.smart.entity.DevicePushMessage

interface SmartDeviceInterface {
    fun Context.findDevice(
        block: Result<Device, DeviceFindException>.() -> Unit
    )

    /**
     * The P2pClient delivered on success is the receiver that push needs.
     */
    fun Context.ping(
        device: Device,
        block: Result<P2pClient, DevicePingException>.()->Unit
    )

    fun P2pClient.push(
        device: Device,
        message: DevicePushMessage,
        block: Result<Unit, DeviceSendException>.()->Unit
    )

    fun Context.checkPermission(
        permission: Permission,
        block: (Result<Unit, PermissionDeniedException>.() -> Unit)
    )

    fun Context.requestPermission(
        permission: Permission,
        block: (Result<Unit, PermissionDeniedException>.() -> Unit)
    )

    fun Context.hasDevices(block: (Result<Unit, DeviceFindException>.() -> Unit))
}
