/*
 * Receives status callbacks from the vvupdate status reporter and sends each one out as a
 * TrendVVStatus trend event. Unless the status is LOAD_NO_FIELD, it also records a failed
 * ThirdServiceMonitor entry. Every callback is logged at error level before that check, so
 * LOAD_NO_FIELD is still logged and trended. A null packageInfo sends version and id as null.
 */
package com.qualerel.android.module.virtualview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.global.BuildConfigHelper
import com.qualerel.android.module.trace.TraceClient
import com.qualerel.android.module.trace.monitor.ThirdServiceMonitor
import com.qualerel.android.module.trend.TrendVVStatus
import com.qualerel.trend.TrendClient
import com.qualerel.utils.LogCat
import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.interfaces.IStatusObserver
import com.qualerel.vvupdate.utils.StatusReporter

class VVStatusObserver : IStatusObserver {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun observe(status: StatusReporter.Status, packageInfo: PackageInfo?, desc: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(status, packageInfo, desc), this, changeQuickRedirect, false, 29691, arrayOf<Class<*>>(StatusReporter.Status::class.java, PackageInfo::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }

        val code = status.code

        // statusType is the code's thousands group by integer division, so code 2301 is sent with
        // statusType 2 and code 2301; buildType is "1" only when
        // BuildConfigHelper.isFeatureEnabled() is true.
        TrendClient.newCommand(TrendVVStatus::class.java)
                .statusType(code / 1000)
                .code(code)
                .vvVersion(packageInfo?.version)
                .vvId(packageInfo?.vvId)
                .buildType(if (BuildConfigHelper.isFeatureEnabled()) "1" else "0").post()

        LogCat.error("vv status observer", "code = " + code + " desc = " + desc)

        //不下发vv字段不算作错误
        if (code == StatusReporter.Status.LOAD_NO_FIELD.code) {
            // The monitor below records result "0" at level "2" with desc built as
            // vvId_version:desc, and a null packageInfo renders as null_null:desc.
            return
        }

        (TraceClient.createMonitor(ThirdServiceMonitor::class.java) as ThirdServiceMonitor).setResult("0")
                .setSubType("virtual view")
                .setDesc("${packageInfo?.vvId}_${packageInfo?.version}:$desc")
                .setErrorCode(code.toString())
                .setLevel("2")
                .submit()

    }
}
