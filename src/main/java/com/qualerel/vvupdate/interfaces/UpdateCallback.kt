/*
 * Reports update outcomes: success may pass a null package, while error always passes a package
 * and a status.
 */
package com.qualerel.vvupdate.interfaces

import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.utils.StatusReporter

interface UpdateCallback {
    //事件成功
    fun success(packageInfo: PackageInfo?)

    //事件失败
    fun error(packageInfo: PackageInfo, status: StatusReporter.Status)
}
