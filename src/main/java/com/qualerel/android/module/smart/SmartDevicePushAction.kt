/*
 * Handles the "push" route of the smart-device module: given a context and a cached member id, it
 * checks for devices, existing trips and the device-manager permission, then finds a device, opens
 * it and pushes trip orders to it. Each step runs inside the previous step's success callback on
 * the delegated managers. Status 1 syncs directly, while status 0 first asks the user through a
 * bottom confirmation dialog. Three companion flags, shared by every instance, keep the dialog and
 * the permission request from appearing twice.
 */
package com.qualerel.android.module.smart

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import com.huawei.wearengine.auth.Permission
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.p2p.P2pClient
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.smart.entity.Data
import com.qualerel.android.module.smart.entity.DevicePushList
import com.qualerel.android.module.smart.entity.DevicePushListItem
import com.qualerel.android.module.smart.entity.DevicePushObj
import com.qualerel.android.module.smart.storage.ISmartDeviceStorage
import com.qualerel.android.module.smart.storage.SmartDeviceStorageImpl
import com.qualerel.track.Track
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.widget.dialog.bottomdialog.BottomDragDialog

@Router(module = "push", project = "smartDevice")
class SmartDevicePushAction
    : IAction,
        OrderInterface by OrderManager,
        SmartDeviceInterface by SmartDevicePushManager,
        UIReporter by UIReporterImpl,
        ISmartDeviceStorage by SmartDeviceStorageImpl {

    companion object {

        /**
         * True only while the confirmation dialog is on screen: it is set in onShow, cleared in
         * onDismiss and checked before another dialog is allowed.
         */
        var sShowFlag = false

        // 权限是否弹出过
        var sShowPermission = false

        // 权限申请中
        var sPermissionRequesting = false

    }

    // Does nothing without a cached member id or when status() is neither 0 nor 1. Both branches
    // pass the Int that preCondition produces on to syncTrips as the trip count.
    private fun handle(context: Context) {
        val memberId = MemoryCache.Instance.getMemberId() ?: return
        when (context.status()) {
            1 -> preCondition(context, memberId) {
                context.findDevice {
                    setOnSuccess { device ->
                        context.open()
                        syncTrips(context, it, memberId, device)
                    }
                }
            }
            // This branch differs from status 1 only by placing the confirmation dialog between
            // finding the device and opening it.
            0 -> {
                // 避免重复弹出
                if (sShowFlag || sPermissionRequesting) return

                preCondition(context, memberId) {
                    context.findDevice {
                        setOnSuccess { device ->
                            uiReporter(context) {
                                context.open()
                                syncTrips(context, it, memberId, device)
                            }
                        }
                    }
                }
            }
        }
    }

    // block is attached as the existsTripList success handler only after the permission check
    // passes, so it never runs while the permission is missing. If the permission is denied and
    // was already requested once, nothing is attached and the flow stops silently.
    private fun preCondition(
            context: Context, memberId: String,
            block: (Int) -> Unit
    ) = context.hasDevices {
        setOnSuccess {
            // 查询行程数是否存在
            context.existsTripList(memberId) {
                // 检测权限
                context.checkPermission(Permission.DEVICE_MANAGER) {
                    setOnSuccess { this@existsTripList.setOnSuccess(block) }

                    setOnFailure {
                        // 标记已经请求过，后续不再请求权限
                        this@checkPermission.takeIf { !sShowPermission }
                            ?.also {
                                // Set before the request, so that handle's status 0 branch returns
                                // early while the system prompt is pending.
                                sPermissionRequesting = true
                                // 申请权限
                                context.requestPermission(Permission.DEVICE_MANAGER) {
                                    setOnSuccess {
                                        sShowPermission = true
                                        sPermissionRequesting = false
                                        this@existsTripList.setOnSuccess(block)
                                    }
                                    // Both outcomes set sShowPermission, and nothing here resets
                                    // it, so the permission is requested at most once per process.
                                    setOnFailure { _ ->
                                        sShowPermission = true
                                        sPermissionRequesting = false
                                        // After a denial, the device is closed only when status is
                                        // 1.
                                        this@requestPermission.takeIf { context.status() == 1 }
                                                ?.also { context.close() }
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    // Sends one summary of type 1 that lists serial ids under the two project tags. Items with
    // another tag or a null serialId are left out of the summary but still get a detail push. For
    // example, [huoche/id1, guoneijipiao/null, other/id3] gives huoche=[id1] and guoneijipiao=[],
    // yet three details follow. Details start only if the summary push succeeds.
    private fun startPush(client: P2pClient, device: Device, list: List<Data>) {
        client.push(
                device, DevicePushObj(
                1, DevicePushList(
                listOf(
                        // 火车票列表
                        DevicePushListItem(
                                "huoche",
                                list.filter { it.projectTag == "huoche" }
                                        .mapNotNull { it.serialId }
                        ),
                        // 国内机票列表
                        DevicePushListItem(
                                "guoneijipiao",
                                list.filter { it.projectTag == "guoneijipiao" }
                                        .mapNotNull { it.serialId }
                        )
                )
        )
        )
        ) {
            setOnSuccess {
                // 开始推送订单详情
                pushDetail(client, device, list, 0)
            }
        }
    }

    // Walks the list by calling itself from the push callback, so each type 2 detail is sent only
    // after the previous push finishes. index starts at 0, and the walk ends when it reaches
    // list.size, which happens at once for an empty list.
    private fun pushDetail(
            client: P2pClient,
            device: Device,
            list: List<Data>,
            index: Int
    ) {
        // 最后一个推送结束
        if (index == list.size) return

        val data = list[index]
        client.push(
                device, DevicePushObj(
                2, with(OrderManager) { data.toDevicePushDetail() }
        )
        ) {
            // push 流程出错，还可以继续
            setOnSuccess { pushDetail(client, device, list, index + 1) }
            setOnFailure { pushDetail(client, device, list, index + 1) }
        }
    }

    // A negative count skips loading trips and pushes an empty list, which sends a summary with
    // two empty id lists and no details. Otherwise the member's trip list is loaded and passed
    // through ping before pushing.
    private fun syncTrips(context: Context, count: Int, memberId: String, device: Device) {
        fun sync(list: List<Data>) {
            context.ping(device) {
                setOnSuccess { client -> startPush(client, device, list) }
            }
        }

        context.takeIf { count >= 0 }?.let {
            it.tripList(memberId) { setOnSuccess(::sync) }
        } ?: sync(emptyList())
    }

    // Shows the dialog from the main thread and skips it if the context is a finishing Activity.
    // Only the agree button runs block, so open and sync wait for consent. The disagree button
    // closes the device and shows a toast instead.
    private fun uiReporter(context: Context, block: () -> Unit) {
        context.runOnMainThread(100L) {
            // 判断页面
            if (context is Activity && context.isFinishing) return@runOnMainThread
            val bottomDialog = BottomDragDialog(context)
            bottomDialog.setCenterTitle(context.getString(R.string.string_confirm_dialog_title))

            val v = LayoutInflater.from(context).inflate(R.layout.sd_layout_confirm_dialog, null).apply {
                findViewById<Button>(R.id.btn_confirm_dialog_disagree)
                        .setOnClickListener {
                            trackDialogDisagree(context)
                            context.close()
                            bottomDialog.dismiss()
                            context.shortToast("后续如需要同步，您还可以在设置页面中开启")
                        }
                findViewById<Button>(R.id.btn_confirm_dialog_agree)
                        .setOnClickListener {
                            trackDialogAgree(context)
                            block()
                            bottomDialog.dismiss()
                        }
            }
            bottomDialog.content = v

            // sShowFlag is set when the dialog actually appears, not when it is built.
            bottomDialog.onShow {
                trackDialogShow(context)
                sShowFlag = true
            }

            bottomDialog.onDismiss { sShowFlag = false }
            bottomDialog.show()
        }
    }

    // The three tracking helpers send the same event id and differ only in the label for agree,
    // disagree and show.
    private fun trackDialogAgree(context: Context) {
        Track.getInstance(context).trackActivity(null, "a_1405", "os_yes")
    }

    private fun trackDialogDisagree(context: Context) {
        Track.getInstance(context).trackActivity(null, "a_1405", "os_no")
    }

    private fun trackDialogShow(context: Context) {
        Track.getInstance(context).trackActivity(null, "a_1405", "os")
    }

    // A null invoker context ends the action without doing anything.
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        invoker.context?.also(::handle)
    }

}
