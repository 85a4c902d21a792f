/*
 * Reports to the page whether the online-custom dialog for the given project and page tags is
 * enabled. status is "0" when isDisplayEnabled is true and "1" otherwise. The dialog is built only
 * to read that flag and is not shown here. When the parsed call content or its params are null,
 * the method returns without calling back.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import com.qualerel.android.module.onlinecustom.OnlineCustomDialog
import com.qualerel.android.module.webapp.entity.utils.cbdata.ShowOnlineCheckCBData
import com.qualerel.android.module.webapp.entity.utils.params.ShowOnlineDialogParamsObject
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

/**
 *  线上业务入口列表是否启用
 */
@TcBridge(obj = "_tc_ntv_util", func = "check_online_entry")
class WebBridgeCheckOnlineEntry : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallContentObject = h5CallContent.getH5CallContentObject<ShowOnlineDialogParamsObject>(ShowOnlineDialogParamsObject::class.java)
                ?: return
        val paramsObject = h5CallContentObject.param
        if (paramsObject != null) {
            var jsonString: String?
            val dialog = OnlineCustomDialog(env.context as Activity, paramsObject.projectgTag, paramsObject.pageTag)
            if (dialog.isDisplayEnabled) {
                val cbData = ShowOnlineCheckCBData()
                cbData.status = "0"
                jsonString = JsonHelper.getInstance().toJson(cbData)
            } else {
                val cbData = ShowOnlineCheckCBData()
                cbData.status = "1"
                jsonString = JsonHelper.getInstance().toJson(cbData)
            }
            // The reply is routed by the plugin name, tag name and the page's tagname.
            callBack.onResult(h5CallContentObject.CBPluginName,  // Native 插件类名
                    h5CallContentObject.CBTagName,
                    paramsObject.tagname,  // 回调标记
                    jsonString) // 回调JSON
        }
    }
}
