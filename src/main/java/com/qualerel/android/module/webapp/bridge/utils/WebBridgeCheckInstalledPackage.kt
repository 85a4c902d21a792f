/*
 * Tells the page which of the package names it lists are installed on the device. The
 * installed-package list is scanned once, and each listed name that matches is reported with
 * bInstalled "0". Names left over afterwards get "1". status starts at "1" and becomes "0" only
 * after a full scan. An empty or missing list, a null package query or an exception therefore
 * returns status "1" with no packageList. A callback is sent whenever params are present.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.text.TextUtils
import com.qualerel.android.module.webapp.entity.utils.params.CheckInstalledPackagesParamsObject
import com.qualerel.android.module.webapp.entity.utils.params.CheckPackagesObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.AppUtils
import java.util.ArrayList

/**
 * Description:  app扩展信息: 包信息..., 公开类
 */
@TcBridge(obj = "_tc_ntv_util", func = "check_installed_packages")
class WebBridgeCheckInstalledPackage : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallContentObject = h5CallContent.getH5CallContentObject<CheckInstalledPackagesParamsObject>(CheckInstalledPackagesParamsObject::class.java)
        val paramsObject = h5CallContentObject.param
        if (paramsObject != null) {
            val cbObject = CheckInstalledPackagesParamsObject()
            cbObject.status = "1"
            try {
                // Matched entries are removed from the request's own list as they are found.
                // Whatever remains after the scan is exactly the set of names that are not
                // installed.
                if (paramsObject.packageList != null && !paramsObject.packageList.isEmpty()) {
                    val checkPackagesObjects = paramsObject.packageList
                    val resultList = ArrayList<CheckPackagesObject>()
                    val pks = AppUtils.getInstalledPackages(env.context)
                    if (pks != null) {
                        for (pk in pks) {
                            if (!TextUtils.isEmpty(pk.packageName)) {
                                // Walking the indices backwards lets remove run without skipping
                                // the next element. A name listed twice matches on both entries,
                                // so it yields two "0" results.
                                for (i in checkPackagesObjects.indices.reversed()) {
                                    val o = checkPackagesObjects[i]
                                    if (pk.packageName == o.packageName) {
                                        val output = CheckPackagesObject()
                                        output.packageName = o.packageName
                                        output.bInstalled = "0"
                                        resultList.add(output)
                                        checkPackagesObjects.remove(o)
                                    }
                                }
                            }
                            // Stops scanning installed packages once every requested name has been
                            // found.
                            if (checkPackagesObjects.size == 0) {
                                break
                            }
                        }
                        // For example, a request for [a, b] with only a installed gives a:"0" then
                        // b:"1". Installed matches come first, in installed-list order, followed
                        // by the leftovers in request order.
                        for (o in checkPackagesObjects) {
                            val output = CheckPackagesObject()
                            output.packageName = o.packageName
                            output.bInstalled = "1"
                            resultList.add(output)
                        }
                        cbObject.status = "0"
                        cbObject.packageList = resultList
                    }
                }
            } catch (e: Exception) {
            }

            // Serialized even when the scan failed, so the page always gets a reply carrying
            // status "1".
            val jsonString = JsonHelper.getInstance().toJson(cbObject)
            callBack.onResult(h5CallContentObject.CBPluginName,  // Native 插件类名
                    h5CallContentObject.CBTagName,
                    paramsObject.tagname,  // 回调标记
                    jsonString) // 回调JSON
        }
    }
}
