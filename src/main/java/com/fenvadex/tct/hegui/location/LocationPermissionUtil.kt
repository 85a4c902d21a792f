/*
 * Wraps location permission checks and requests, plus a gate that makes sure the device location
 * service is on before a location-only request goes ahead. ensureLocationEnabled asks
 * isLocationSwitchRequired. If the request holds only the coarse and fine permissions and the
 * service is off, openLocationSwitch shows a LocationOpenSwitchDialogWrapper. When that dialog is
 * dismissed, the callback gets whether the service is on at that moment; in every other case it
 * gets true at once. Because this is an object, the tracked dialog reference is shared by every
 * caller, and each new call dismisses the tracked dialog before it shows its own.
 */
package com.fenvadex.tct.hegui.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import com.fenvadex.tct.hegui.HeGuiService
import com.fenvadex.tct.hegui.interfaces.IPermissionListener

/**
 * 位置权限工具类
 * 处理位置权限请求 + 位置服务开关检查 + 对话框显示
 */
object LocationPermissionUtil {

    /**
     * The fixed set behind every check, every request and the "location-only" test, listed coarse
     * first, then fine.
     */
    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Holds the dialog from the latest openLocationSwitch call. That dialog's own dismiss listener
     * clears it, and only while it is still the tracked one.
     */
    private var currentSwitchDialog: LocationOpenSwitchDialogWrapper? = null

    /**
     * 检查是否已获得位置权限
     * @return true=已获得位置权限
     */
    fun Activity.hasLocationPermissions(): Boolean {
        return HeGuiService.hasPermissions(this, *LOCATION_PERMISSIONS)
    }

    /**
     * 检查位置服务（GPS/定位）是否已开启
     * @return true=定位服务已开启，false=未开启
     */
    fun Context.isLocationServiceEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // API 28 and later expose one master switch. Older versions count the service as on when
        // either the network or the GPS provider is enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    private fun containsOnlyLocationPermissions(permissions: Array<String>): Boolean {
        // One permission outside the set makes this false, e.g. [FINE, CAMERA]. [FINE] gives true,
        // and so does an empty array, because all over no elements is true.
        return permissions.all { it in LOCATION_PERMISSIONS }
    }

    /**
     * 判断是否需要引导用户开启定位服务开关
     * 若是位置权限相关请求，且定位服务开关未开启，时弹框引导用户打开定位开关
     * @param permissions 请求的权限列表
     */
    fun Context.isLocationSwitchRequired(
        permissions: Array<String>
    ): Boolean {

        // 仅对“纯位置权限”组检查
        if (!containsOnlyLocationPermissions(permissions)) {
            // Mixed or non-location requests never lead to the switch dialog, whatever the service
            // state.
            return false
        }

        if (!isLocationServiceEnabled()) {
            return true
        }

        return false
    }

    /**
     * 引导用户开启定位服务开关
     * @param statusCallback 结果回调
     */
    fun Activity.openLocationSwitch(statusCallback: (Boolean) -> Unit) {
        // The reference is cleared before the new dialog is created, so a listener on the old
        // dialog finds no match and leaves the new reference alone.
        currentSwitchDialog?.let {
            it.dismissDialog()
            currentSwitchDialog = null
        }

        val dialog = LocationOpenSwitchDialogWrapper(this)
        currentSwitchDialog = dialog

        dialog.addOnDismissListener {
            // This runs on every dismissal, however it happens, so closing the dialog without
            // turning location on reports false.
            onOpenSwitchDismissed(statusCallback, this@openLocationSwitch, it)
            // The identity check keeps a late dismissal of an older dialog from clearing a newer
            // one.
            if (currentSwitchDialog === dialog) currentSwitchDialog = null
        }

        dialog.show()
    }

    /**
     * 处理定位开关开启弹框关闭事件，并根据定位服务是否开启来更新结果
     * @param statusCallback 结果回调
     * @param context 上下文
     * @param di 弹框
     */
    private fun onOpenSwitchDismissed(
        statusCallback: (Boolean) -> Unit,
        context: Activity,
        di: DialogInterface
    ) {
        // 引导用户开启定位服务开关的弹框关闭之后，根据定位服务是否开启来更新结果
        statusCallback(context.isLocationServiceEnabled())
    }

    /**
     * 确保位置服务已开启, 若未开启则引导用户开启
     * @param permissions 请求的权限列表
     * @param result 结果回调
     */
    fun Activity.ensureLocationEnabled(
        permissions: Array<String>,
        result: (Boolean) -> Unit
    ) {
        // This is true only for a location-only request while the service is off. The permission
        // grant itself is not checked here.
        val switchRequired = isLocationSwitchRequired(permissions)
        if (switchRequired) {
            openLocationSwitch(result)
        } else {
            // Mixed requests, or a service that is already on, go straight through with true,
            // synchronously on the caller's thread.
            result(true)
        }
    }

    /**
     * 打开系统定位设置页面
     */
    fun Context.openLocationSettings() {
        // Launched with plain startActivity, so no result comes back through this method.
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * 请求位置权限
     * @param requestCode 请求码
     * @param permissionListener 权限回调
     */
    fun Activity.requestLocationPermissionsDirect(
        requestCode: Int,
        permissionListener: IPermissionListener
    ) {
        // Asks for the same fixed set as requestLocationPermissions. The only difference is that
        // it calls HeGuiService.requestPermissions instead of requestPermissionsSilently.
        HeGuiService.requestPermissions(
            this,
            requestCode,
            "",
            permissionListener,
            *LOCATION_PERMISSIONS
        )
    }

    /**
     * 请求位置权限
     * @param requestCode 请求码
     * @param permissionListener 权限回调
     */
    fun Activity.requestLocationPermissions(
        requestCode: Int,
        permissionListener: IPermissionListener
    ) {
        HeGuiService.requestPermissionsSilently(
            this,
            requestCode,
            "",
            permissionListener,
            *LOCATION_PERMISSIONS
        )
    }

}
