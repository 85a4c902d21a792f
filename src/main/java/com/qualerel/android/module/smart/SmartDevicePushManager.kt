/*
 * Wraps the wear engine's auth, device and P2P clients in callback-style steps for reaching a
 * watch app: checking or requesting a permission, checking for and choosing a connected device,
 * pinging the peer app, and sending a message. Each public method builds a Result, hands it to the
 * caller's block at once, then starts an asynchronous platform call whose listeners report the
 * outcome through notifySuccess or notifyFailure. ping() yields the configured P2pClient that
 * push() runs on, so a device from findDevice and a client from ping come before push. Failure
 * codes are negative and grouped by tens per step, and ping retries share the object-wide
 * retryCount and a main-thread Handler.
 */
package com.qualerel.android.module.smart

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.auth.AuthCallback
import com.huawei.wearengine.auth.AuthClient
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.Message
import com.huawei.wearengine.p2p.P2pClient
import com.huawei.wearengine.p2p.SendCallback
import com.qualerel.android.module.smart.entity.DevicePushMessage

object SmartDevicePushManager : SmartDeviceInterface {
    // 权限授权被拒绝
    const val ERROR_PERMISSION_DENIED = -10

    // 权限授权被取消
    const val ERROR_PERMISSION_CANCELLED = -11

    // 设备检测错误
    const val ERROR_HAS_DEVICES_FAILED = -20

    // 设备查找错误
    const val ERROR_FIND_FAILED = -21

    // 无设备
    const val ERROR_NO_DEVICE = -22

    // 连接检测失败
    const val ERROR_PING_FAILED = -30

    // P2P client 异常
    const val ERROR_PING_EXCEPTION = -31

    // 推送结果失败
    const val ERROR_PUSH_REJECTED = -40

    // 推送发送异常
    const val ERROR_PUSH_FAILED = -41

    /**
     * Peer package name, set on the P2P client and also used as the prefix of the peer fingerprint
     * string.
     */
    private const val PKG_NAME = "com.example.harmony.watch"
    /**
     * Joined after PKG_NAME with an underscore to form the value passed to setPeerFingerPrint in
     * ping().
     */
    private const val CER_BASE64 = "BG+cR4YtndF89x0OrAmgSl6kVCtKCcFc8UnPMTXgBF8USJIQVpz4CuupS8meht53RiD7ytvjO+ijvLJtjRMVeu8="

    // 重试相关常量
    private const val RETRY_DELAY_MS = 200L

    /**
     * Shared by every ping in progress; reset to zero only at the start of ping() and increased
     * once per 201 reply.
     */
    private var retryCount = 0

    /**
     * Created on first use and bound to the main looper, so ping retries run on the main thread
     * after RETRY_DELAY_MS.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun Context.checkPermission(
        permission: Permission,
        block: (Result<Unit, PermissionDeniedException>) -> Unit
    ) {
        // The block receives the Result before the platform request starts; the outcome arrives
        // later through this same object.
        val result = Result<Unit, PermissionDeniedException>().also {
            block.invoke(it)
        }
        HiWear.getAuthClient(this).run {
            checkPermission(permission).addOnSuccessListener {
                onPermissionChecked(this, result, it)
            }
        }
    }

    override fun Context.findDevice(
        block: (Result<Device, DeviceFindException>) -> Unit
    ) {
        val result = Result<Device, DeviceFindException>().also {
            block.invoke(it)
        }

        // Bonded devices are filtered in onBondedDevices; a failed query reports ERROR_FIND_FAILED
        // rather than ERROR_NO_DEVICE.
        HiWear.getDeviceClient(this)
            .bondedDevices
            .addOnSuccessListener {
                onBondedDevices(result, it)
            }.addOnFailureListener {
                onFindDeviceFailure(result, it)
            }
    }

    override fun Context.hasDevices(
        block: (Result<Unit, DeviceFindException>) -> Unit
    ) {
        val result = Result<Unit, DeviceFindException>().also {
            block.invoke(it)
        }
        // A false or null answer and a failed task both end as ERROR_HAS_DEVICES_FAILED, so the
        // caller cannot tell them apart by code.
        HiWear.getDeviceClient(this).hasAvailableDevices().addOnSuccessListener {
            onHasDevicesResult(result, it)
        }.addOnFailureListener {
            onHasDevicesFailure(result, it)
        }
    }

    /**
     * 开始尝试连接手表
     */
    override fun Context.ping(
        device: Device,
        block: (Result<P2pClient, DevicePingException>) -> Unit
    ) {
        // Reset here so each ping() call starts with a fresh budget of three pings in total.
        retryCount = 0
        val result = Result<P2pClient, DevicePingException>().also {
            block.invoke(it)
        }
        // The client gets the peer package and fingerprint before the first ping, and this same
        // configured client is handed to the caller on success.
        HiWear.getP2pClient(this)
            .apply {
                // 设置对端的包名
                setPeerPkgName(PKG_NAME)
                // 设置对端证书指纹，用于对端包的签名校验
                setPeerFingerPrint(PKG_NAME + "_" + CER_BASE64)
            }.run {
                pingDevice(this, device, result)
            }
    }

    /**
     * 开始推送
     */
    override fun P2pClient.push(
        device: Device,
        message: DevicePushMessage,
        block: (Result<Unit, DeviceSendException>) -> Unit
    ) {

        val result = Result<Unit, DeviceSendException>().also {
            block.invoke(it)
        }
        // The payload is the bytes of message.pushInfo(); no other message fields are set.
        val builder = Message.Builder()
        this.send(
            device,
            builder.setPayload(
                message.pushInfo().toByteArray()
            ).build(),
            object : SendCallback {
                override fun onSendResult(resultCode: Int) {
                    // 207 is the only send result treated as success; any other code becomes
                    // ERROR_PUSH_REJECTED, while an exception in the send task goes to
                    // onPushFailure as ERROR_PUSH_FAILED.
                    resultCode.takeIf {
                        it == 207
                    }?.let {
                        result.notifySuccess(Unit)
                    } ?: run {
                        result.notifyFailure(
                            createSendException(ERROR_PUSH_REJECTED)
                        )
                    }
                }

                // 推送过程时不需要关注
                override fun onSendProgress(progress: Long) {

                }
            }
        ).addOnFailureListener {
            onPushFailure(result, it)
        }
    }

    override fun Context.requestPermission(
        permission: Permission,
        block: (Result<Unit, PermissionDeniedException>) -> Unit
    ) {
        val result = Result<Unit, PermissionDeniedException>().also {
            block.invoke(it)
        }
        HiWear.getAuthClient(this).requestPermission(object : AuthCallback {
            override fun onOk(permissions: Array<out Permission>) {
                // Success needs the granted array to hold a permission with the same name as the
                // requested one; an empty array or one without it reports ERROR_PERMISSION_DENIED.
                permissions.firstOrNull {
                    it.name == permission.name
                }?.let {
                    result.notifySuccess(Unit)
                } ?: result.notifyFailure(
                    createPermissionException(ERROR_PERMISSION_DENIED)
                )
            }

            override fun onCancel() {
                // Cancelling has its own code, -11, so the caller can tell it from a denial.
                result.notifyFailure(createPermissionException(ERROR_PERMISSION_CANCELLED))
            }
        }, permission)
    }

    /**
     * 授权
     */
    private fun onPermissionChecked(
        client: AuthClient,
        result: Result<Unit, PermissionDeniedException>,
        isPermission: Boolean
    ) {
        // true passes through to notifySuccess; false becomes null at takeIf and falls to the
        // elvis branch, reporting ERROR_PERMISSION_DENIED. The client is non-null, so it never
        // changes the outcome.
        isPermission.takeIf { it }
            ?.let { client }?.let { result.notifySuccess(Unit) }
            ?: result.notifyFailure(createPermissionException(ERROR_PERMISSION_DENIED))
    }

    /**
     * 筛选已连接的支持设备
     */
    private fun onBondedDevices(
        result: Result<Device, DeviceFindException>,
        devices: List<Device>
    ) {
        // The first connected device whose name has one of these substrings, case-insensitive, is
        // chosen. If no connected device matches, or names are null, the search fails.
        val device = devices.filter { it.isConnected }
            .firstOrNull {
                it.name?.contains("GT", true) == true ||
                        it.name?.contains("GS", true) == true ||
                        it.name?.contains("HUAWEI WATCH Ultimate", true) == true ||
                        it.name?.contains("Buds", true) == true ||
                        it.name?.contains("FIT", true) == true
            }

        device?.let {
            result.notifySuccess(it)
        } ?: result.notifyFailure(
            createFindException(ERROR_NO_DEVICE)
        )
    }

    /**
     * 查找设备失败
     */
    private fun onFindDeviceFailure(
        result: Result<Device, DeviceFindException>,
        e: Exception
    ) {
        // The exception is not inspected; every query failure maps to the same code.
        result.notifyFailure(createFindException(ERROR_FIND_FAILED))
    }

    private fun onHasDevicesResult(
        result: Result<Unit, DeviceFindException>,
        hasDevices: Boolean?
    ) {
        if (hasDevices == true) {
            result.notifySuccess(Unit)
        } else {
            result.notifyFailure(createFindException(ERROR_HAS_DEVICES_FAILED))
        }
    }

    /**
     * 设备检测失败
     */
    private fun onHasDevicesFailure(
        result: Result<Unit, DeviceFindException>,
        e: Exception
    ) {
        result.notifyFailure(createFindException(ERROR_HAS_DEVICES_FAILED))
    }

    /**
     * 设备查找错误
     */
    private fun createFindException(
        errorCode: Int
    ): DeviceFindException {
        // Same message text as createPingException; only the exception type and the code in
        // parentheses differ, for example (-22) when no device matches.
        return DeviceFindException(
            errorCode,
            "未检测到手表，请确认手表上已安装示例应用($errorCode)"
        )
    }

    /**
     * 设备连接错误
     */
    private fun createPingException(
        errorCode: Int
    ): DevicePingException {
        return DevicePingException(
            errorCode,
            "未检测到手表，请确认手表上已安装示例应用($errorCode)"
        )
    }

    /**
     * 推送异常
     */
    private fun createSendException(
        errorCode: Int
    ): DeviceSendException {
        // The code is appended in parentheses, so a rejected send shows (-40) and a failed send
        // task (-41).
        return DeviceSendException(
            errorCode,
            "推送失败($errorCode)"
        )
    }

    /**
     * 授权失败异常
     */
    private fun createPermissionException(
        errorCode: Int
    ): PermissionDeniedException {
        // Reuses the push failure text; the codes -10 or -11 are what set it apart.
        return PermissionDeniedException(
            errorCode,
            "推送失败($errorCode)"
        )
    }

    /**
     * 发起连接检测
     */
    private fun pingDevice(
        client: P2pClient,
        device: Device,
        result: Result<P2pClient, DevicePingException>
    ) {
        // The callback's integer code goes to onPingResult; an exception in the ping task skips
        // that and reports ERROR_PING_EXCEPTION.
        client.ping(
            device
        ) {
            onPingResult(result, client, device, it)
        }.addOnFailureListener {
            onPingFailure(result, it)
        }
    }

    /**
     * 连接手表
     */
    private fun onPingResult(
        result: Result<P2pClient, DevicePingException>,
        client: P2pClient,
        device: Device,
        errorId: Int
    ) {
        // Example: replies 201, 201, 202 retry twice, 200 ms apart, and then succeed with the
        // client; any code other than 201 or 202 fails at once without retry.
        when (errorId) {
            // 重试连接，最多三次
            201 -> {
                // retryCount is incremented before the check. The first and second 201 each
                // schedule a retry; the third makes it 3 and reports ERROR_PING_FAILED. That gives
                // at most three pings per ping() call.
                handler.takeIf {
                    retryCount++
                    retryCount < 3
                }?.postDelayed({
                    // Reuses the same client, device and result, so the outcome is reported on the
                    // caller's original Result.
                    retryPing(client, device, result)
                }, RETRY_DELAY_MS)
                    ?: result.notifyFailure(createPingException(ERROR_PING_FAILED))
            }

            // 连接成功
            202 -> result.notifySuccess(client)

            else -> {
                result.notifyFailure(createPingException(ERROR_PING_FAILED))
            }
        }
    }

    /**
     * 重试连接
     */
    private fun retryPing(
        client: P2pClient,
        device: Device,
        result: Result<P2pClient, DevicePingException>
    ) {
        // Leaves retryCount alone, so the count keeps growing across retries until ping() is
        // called again.
        pingDevice(client, device, result)
    }

    /**
     * 连接手表失败
     */
    private fun onPingFailure(
        result: Result<P2pClient, DevicePingException>,
        e: Exception
    ) {
        // The exception itself is dropped; only the code reaches the caller.
        result.notifyFailure(createPingException(ERROR_PING_EXCEPTION))
    }

    /**
     * 推送失败
     */
    private fun onPushFailure(
        result: Result<Unit, DeviceSendException>,
        e: Exception
    ) {
        result.notifyFailure(createSendException(ERROR_PUSH_FAILED))
    }
}
