/*
 * Receives a reported status with its package, which may be null, and a description.
 */
package com.qualerel.vvupdate.interfaces

import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.utils.StatusReporter

interface IStatusObserver {
    fun observe(status: StatusReporter.Status, packageInfo: PackageInfo?, desc: String)
}
