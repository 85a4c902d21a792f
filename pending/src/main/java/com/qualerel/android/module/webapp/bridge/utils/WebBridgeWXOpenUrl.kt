/*
 * Asks WeChat to open the H5 page's url in its own web view and reports back whether WeChat
 * accepted it. call reads the request, builds an OpenWebview.Req, creates the WeChat API handle
 * from a Base64-decoded id, registers an EventBusHandler and only then sends the request. WeChat's
 * reply is posted later as a BaseResp on the default EventBus. onEvent turns its errCode into a
 * status string and returns that JSON through the bridge callback.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.OpenWebview
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.qualerel.android.module.webapp.entity.utils.cbdata.WXOpenUrlObjectCBData
import com.qualerel.android.module.webapp.entity.utils.params.WXOpenUrlObject
import com.qualerel.lib.core.encode.base64.Base64
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.simplebridge.base.H5CallTObject
import de.greenrobot.event.EventBus

@TcBridge(obj = "_tc_ntv_util", func = "wx_open_url")
class WebBridgeWXOpenUrl : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallContentObject = h5CallContent.getH5CallContentObject(WXOpenUrlObject::class.java)
        val req = OpenWebview.Req()
        // A missing param leaves url null, and the request is still sent.
        req.url = h5CallContentObject.param?.url
        val wxapi = WXAPIFactory.createWXAPI(
            env.context.applicationContext,
            Base64.decode("d3hjOWNkZDU4Y2Q3NDg0MGJi")
        )
        // The WeChat response arrives through EventBus and is passed to the handler
        EventBus.getDefault().register(EventBusHandler(h5CallContentObject, callBack))
        // Sending comes after registration so that a quick reply still finds a subscriber.
        wxapi.sendReq(req)
    }

    inner class EventBusHandler(
        var h5CallTObject: H5CallTObject<WXOpenUrlObject>,
        val callBack: BridgeCallBack
    ) {
        /**
         * The default EventBus delivers posted BaseResp events to this method by its onEvent name.
         */
        fun onEvent(resp: BaseResp) {
            val wxOpenUrlObjectCBData = WXOpenUrlObjectCBData()
            // Status starts as "0", and only errCode 0 changes it to "1". For example, errCode -2
            // leaves "0".
            wxOpenUrlObjectCBData.status = "0"
            if (resp.errCode == 0) {
                wxOpenUrlObjectCBData.status = "1"
            }
            val result = JsonHelper.getInstance().toJson(wxOpenUrlObjectCBData)
            // Passing the plugin name, the tag name and the request's tagname lets the page match
            // this result to its call.
            callBack?.onResult(
                h5CallTObject.CBPluginName, h5CallTObject.CBTagName,
                h5CallTObject.param?.tagname, result
            )
        }
    }
}
