/*
 * Hosts the system settings page, with switch rows for notifications, the smart device link and
 * clipboard reading, and jump rows for the speed test and cache clearing. Background work runs on
 * a single-thread executor, so queued tasks run one at a time, and results come back through
 * mHandler. mCacheSize is shared state read by the cache binders and stays null until the first
 * calculation posts back. onResume refreshes the notification and cache rows, and onDestroy drops
 * pending posts and shuts the executor down.
 */
package com.qualerel.android.module.member

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.huawei.wearengine.auth.Permission
import com.qualerel.android.R
import com.qualerel.android.module.smart.SmartDeviceInterface
import com.qualerel.android.module.smart.SmartDevicePushManager
import com.qualerel.android.module.smart.storage.ISmartDeviceStorage
import com.qualerel.android.module.smart.storage.SmartDeviceStorageImpl
import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.cache.Cache
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.Executors

private const val TRACK_PAGE_ID = "a_1005_系统设置"

/**
 * Both interfaces are implemented by delegation, so their members resolve to the named objects'
 * implementations.
 */
class SettingSubSystemActivity : SettingActivity(), ISmartDeviceStorage by SmartDeviceStorageImpl, SmartDeviceInterface by SmartDevicePushManager,
    SettingSystemTrack {

    // 消息通知是否打开
    var mReportStatus: Boolean = false

    // 是否已经点击开启消息
    internal var isClickedReport: Boolean = false

    // 缓存大小
    var mCacheSize: Double? = null

    /**
     * Both are assigned in onCreate; onResume refreshes them and relies on onCreate having run
     * first.
     */
    private lateinit var mReportItemOperation: SettingActivity.SettingOperation
    private lateinit var mCacheClearItemOperation: SettingActivity.SettingOperation

    /**
     * Created while the activity is constructed on the main thread, so anything posted through it
     * runs there.
     */
    internal val mHandler = Handler()
    /**
     * Uses one worker thread, so sizing and clearing tasks run in the order they are submitted.
     */
    internal val mExecutor = Executors.newSingleThreadExecutor()

    /**
     * Measures off the main thread: the default handler's size minus its size with the forever
     * preset set, rounded to two decimals. For example, 12.5 minus 2.25 gives 10.25, which is then
     * delivered to block on the handler's thread.
     */
    private fun calcCacheSize(block: (Double) -> Unit) {
        mExecutor.execute {
            val ts = Cache.getInstance(applicationContext).getDefaultHandler().setForeverPreset().calcSize(20)
            val ds = Cache.getInstance(applicationContext).getDefaultHandler().calcSize(20)
            val df = DecimalFormat("#.00", DecimalFormatSymbols(Locale.ROOT))
            val d = df.format(ds - ts).toDouble()
            mHandler.post {
                block(d)
            }
        }
    }

    /**
     * isFinishing and isDestroyed here belong to the activity, so the dialog is dismissed only
     * while the activity is still alive.
     */
    internal fun Dialog.safeDismiss() {
        if (!isFinishing && !isDestroyed) {
            dismiss()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.setting_layout_system)

        title = "系统设置"
        contentView.setBackgroundColor(resources.getColor(R.color.setting_bg))

        // 消息通知
        mReportStatus = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        // The returned operation is kept so onResume can refresh this row after the user comes
        // back from system settings.
        mReportItemOperation = inflateSwitchItem(R.id.item_message_report) {
            divider(SettingVisibilityBinder(this@SettingSubSystemActivity))
            title {
                text = "消息通知"
            }
            subTitleBinder {
                visibility = View.GONE
            }
            switchBinder {
                isChecked = mReportStatus
            }
            // The switch is never left where the user put it. If the requested state differs from
            // the system setting, a dialog offers the notification settings; either way the switch
            // is reverted, and onResume picks up the real value.
            checkedListener { buttonView, isChecked ->
                val isOpen = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
                if (isOpen != isChecked) {
                    // 点击消息通知开关，引导至系统提示权限打开
                    isClickedReport = true
                    val dialog = AlertDialog(this@SettingSubSystemActivity)
                    dialog.setTitle("位于设置-通知中心开启", "本应用需要向您发送提示重要通知信息")
                    dialog.setPositiveText("立即查看")
                    dialog.setNegativeText("取消")
                    // Confirming opens the system notification settings; isClickedReport then
                    // makes onResume record whether the setting changed.
                    dialog.setPositiveClickListener { v ->
                        buttonView.isChecked = false
                        NotificationUtils.openNotification(this@SettingSubSystemActivity)
                        dialog.safeDismiss()
                    }
                    Dialogs.bindBackPressedClose(dialog)
                    dialog.show()
                }
                // 恢复当前开关
                buttonView.isChecked = !isChecked
                // 记录日志
                trackClickReport(this@SettingSubSystemActivity, isChecked)
            }
        }

        // 智能设备
        inflateSwitchItem(R.id.item_smart_device) {
            // These local functions take precedence over the activity's members of the same names
            // inside this block, and they act on this@inflateSwitchItem as the row.
            fun switchClose() {
                showAlert {
                    setTitle(null, "设备中将不显示旅途提醒，是否确认关闭？")
                    setPositiveText("确认")
                    setNegativeText("取消")
                    setPositiveClickListener(SwitchCloseConfirmListener(this@SettingSubSystemActivity, this@inflateSwitchItem))
                }
            }

            fun switchOpenFailure() {
                trackResultSmartDevice(this@SettingSubSystemActivity, false)
                showAlert {
                    setCustomContentView(R.layout.setting_layout_dialog_failure)
                }
            }

            fun switchOpenSuccess() {
                trackResultSmartDevice(this@SettingSubSystemActivity, true)
                showAlert {
                    setTitle(null, "当华为设备连接手机并有行程时，将推送订单提醒到相关设备，包括飞行模式和设置药片盒")
                    setPositiveText("确认/允许")
                    setNegativeText("取消")
                    setPositiveClickListener(SwitchOpenConfirmListener(this@SettingSubSystemActivity, this@inflateSwitchItem))
                }
            }

            contentBinder {
                visibility = View.VISIBLE
            }
            title {
                text = "智能设备"
            }
            subTitleBinder {
                visibility = View.VISIBLE
            }
            switchBinder {
                // Shows the switch as on only when the stored status equals 1.
                isChecked = this@SettingSubSystemActivity.status() == 1
            }
            // Turning the switch on first checks the device permission. If it is granted, a device
            // check picks the success or failure alert; if it is denied, the permission request's
            // result picks the alert directly. Turning it off asks for confirmation, and the
            // switch is reverted in every case.
            checkedListener { buttonView, isChecked ->
                if (isChecked) {
                    this@SettingSubSystemActivity.checkPermission(Permission.DEVICE_MANAGER) { val result = this
                        result.onSuccess {
                            this@SettingSubSystemActivity.hasDevices { val resultI = this
                                resultI.onSuccess {
                                    switchOpenSuccess()
                                }.onFailure {
                                    switchOpenFailure()
                                }
                            }
                        }.onFailure {
                            // 权限申请
                            this@SettingSubSystemActivity.requestPermission(Permission.DEVICE_MANAGER) { val permissionResult = this
                                permissionResult.onSuccess {
                                    switchOpenSuccess()
                                }.onFailure {
                                    switchOpenFailure()
                                }
                            }
                        }
                    }
                } else {
                    switchClose()
                }
                // 恢复当前开关
                buttonView.isChecked = !isChecked
                // 记录日志
                trackClickSmartDevice(this@SettingSubSystemActivity, isChecked)
            }
        }

        // 剪贴板粘贴信息提示
        inflateSwitchItem(R.id.item_clip_board) {
            title {
                text = "剪贴板粘贴信息提示"
            }
            subTitleBinder {
                text = "可选择开启剪贴板复制读取粘贴进行机票/住宿智能填写"
            }
            divider {
                visibility = View.VISIBLE
            }
            switchBinder {
                isChecked = STORAGE.isClipboardEnabled(this@SettingSubSystemActivity)
            }
            // Turning the switch off saves at once. Turning it on reverts the switch to off until
            // the dialog's positive button sets it on and saves. The event records "1" for a
            // requested on and "2" for off.
            checkedListener { buttonView, isChecked ->
                if (!isChecked) {
                    STORAGE.saveClipboardSwitch(this@SettingSubSystemActivity, buttonView, isChecked)
                } else {
                    val dialog = AlertDialog(this@SettingSubSystemActivity)
                    dialog.setTitle("开启此功能，可以帮助用户在查机票、住酒店时智能填入", null)
                    dialog.setPositiveText("开启")
                    dialog.setNegativeText("取消")
                    dialog.setPositiveClickListener { v ->
                        buttonView.isChecked = true
                        STORAGE.saveClipboardSwitch(this@SettingSubSystemActivity, buttonView, isChecked)
                        dialog.dismiss()
                    }
                    Dialogs.bindBackPressedClose(dialog)
                    dialog.show()
                }
                // 恢复当前开关
                if (isChecked) buttonView.isChecked = false
                // 记录日志
                track(this@SettingSubSystemActivity, SETTING_CLIPBOARD, if (isChecked) "1" else "2")
            }
        }

        //网络环境测速
        inflateJumpItem(R.id.item_speed_detection) {
            title {
                text = "网络环境测速"
            }
            clickListener {
                Handlers.route("ElongFlight", "speedtest")
            }
        }

        // 清除缓存
        mCacheClearItemOperation = inflateJumpItem(R.id.item_clear_cache) {
            divider {
                visibility = View.GONE
            }
            title(CacheTitleBinder(this@SettingSubSystemActivity))
            // Uses 0.0 until the size is calculated. Sizes above 1000 are divided by 1000 and
            // shown in GB, so 1500.0 gives 1.50GB and 12.3 gives 12.30MB. This format follows the
            // device locale.
            descBinder {
                val cacheSize = mCacheSize ?: 0.0
                val unit = if (cacheSize > 1000) "GB" else "MB"
                val df = DecimalFormat("#.00")
                val ds = df.format(if (cacheSize > 1000) cacheSize / 1000 else cacheSize)
                text = ds + unit
            }
            arrowBinder {
                visibility = View.GONE
            }
            content(CacheContentBinder(this@SettingSubSystemActivity))
            clickListener { v ->
                val dialog = AlertDialog(this@SettingSubSystemActivity)
                dialog.setTitle("确定要清除缓存吗?", null)
                dialog.setPositiveText("确定")
                dialog.setNegativeText("取消")
                // On confirm, the default cache handler is deleted on this thread while the
                // loading dialog shows. The size is then recounted in the background, and the
                // callback dismisses the loading dialog, stores the size, refreshes the row and
                // records the result. The confirm dialog closes at once, before the recount ends.
                dialog.setPositiveClickListener {
                    var loadingDialog: LoadingDialog? = LoadingDialog(this@SettingSubSystemActivity)
                    trackClickClearCache(this@SettingSubSystemActivity)
                    loadingDialog?.show()
                    Cache.getInstance(applicationContext).getDefaultHandler().delete()
                    calcCacheSize {
                        loadingDialog?.safeDismiss()
                        loadingDialog = null
                        mCacheSize = it
                        mCacheClearItemOperation.refresh()
                        trackResultClearCache(this@SettingSubSystemActivity)
                    }
                    dialog.safeDismiss()
                }
                Dialogs.bindBackPressedClose(dialog)
                dialog.show()
            }
        }

        // 缓存大小
        calcCacheSize {
            // Until this first result is posted back, mCacheSize stays null, so the cache binders
            // treat the row as not ready.
            mCacheSize = it
            mCacheClearItemOperation.refresh()
        }
    }

    /**
     * The watch row's outcomes as its binders call them: each shows its alert, whose confirm
     * button changes the stored status and refreshes the row.
     */
    internal fun switchOpenSuccess(item: SettingActivity.SettingSwitchItem) {
        trackResultSmartDevice(this, true)
        showAlert(SwitchOpenSuccessAlert(this, item))
    }

    internal fun switchOpenFailure() {
        trackResultSmartDevice(this, false)
        showAlert(SwitchOpenFailureAlert)
    }

    internal fun switchClose(item: SettingActivity.SettingSwitchItem) {
        showAlert(SwitchCloseAlert(this, item))
    }

    override fun onResume() {
        super.onResume()
        // This is read before mReportStatus is overwritten, so the result event compares the state
        // before and after the trip to settings.
        val isOpen = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        // 点击消息通知之后的记录
        if (isClickedReport) {
            // The flag is cleared afterwards, so one trip to settings is recorded only once.
            trackResultReport(this, mReportStatus, isOpen)
            isClickedReport = false
        }
        // 更新消息通知的值
        mReportStatus = isOpen
        // 刷新消息通知的UI显示
        mReportItemOperation.refresh()
        // 刷新缓存
        mCacheClearItemOperation.refresh()
    }

    override fun onDestroy() {
        // Pending posts are removed so queued UI callbacks do not run after destruction; shutdown
        // refuses new tasks but lets queued ones finish.
        mHandler.removeCallbacksAndMessages(null)
        mExecutor.shutdown()
        super.onDestroy()
    }

    companion object {
        private const val SETTING_AI_SEARCH = "setting_search_airobot"
        /**
         * Event key used by the clipboard row's tracking.
         */
        private const val SETTING_CLIPBOARD = "setting_clipboard"
    }
}
