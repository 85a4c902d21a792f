/*
 * Answers a web page's request for the list of user-installed apps. Every installed package is
 * read, those with the system flag are skipped, and each remaining one becomes an entry with its
 * label, first install time, package name and version name. The whole list is serialized to JSON
 * and sent in a single callback, so an empty list is still reported.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.content.pm.ApplicationInfo
import com.qualerel.android.module.webapp.entity.utils.params.ReadInstalledAppInfoParamsObject
import com.qualerel.android.module.webapp.entity.utils.params.ReadPackagesObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.BaseParamsObject
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.AppUtils

/**
 * 读取已安装应用列表信息
 * @url /_tc_ntv_util class="read_installed_app_Info"
 */
@TcBridge(obj = "_tc_ntv_util", func = "read_installed_app_Info")
class WebBridgeReadInstalledAppInfo : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5Content = h5CallContent.getH5CallContentObject(BaseParamsObject::class.java)
        val res = ReadInstalledAppInfoParamsObject()
        val pm = AppUtils.getPackageManager(env.context)
        val packList = AppUtils.getInstalledPackages(env.context)

        val readPackagesObjectList = ArrayList<ReadPackagesObject>()
        for (info in packList) {
            // The bitwise test excludes any package whose application info carries FLAG_SYSTEM;
            // for example, flags 0x81 contain 0x1, so that package is skipped.
            if ((info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                val readPackagesObject = ReadPackagesObject()
                readPackagesObject.name = info.applicationInfo.loadLabel(pm).toString()
                // firstInstallTime is milliseconds since the epoch, sent as a decimal string.
                readPackagesObject.timestamp = info.firstInstallTime.toString()
                readPackagesObject.packageName = info.packageName
                // versionName can be null, in which case this field is left null.
                readPackagesObject.version = info.versionName
                readPackagesObjectList.add(readPackagesObject)
            }
        }
        res.packageList = readPackagesObjectList
        val json = JsonHelper.getInstance().toJson(res)
        callBack.onResult(h5Content.CBPluginName, h5Content.CBTagName, h5Content.param?.tagname, json)
    }
}
