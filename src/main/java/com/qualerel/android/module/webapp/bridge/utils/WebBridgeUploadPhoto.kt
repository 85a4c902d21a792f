/*
 * Hands an H5 page's photo upload request to UploadPhotoTools. That object receives the bridge
 * env, the request still unparsed and the callback, and it is started immediately; this class
 * makes no callback of its own.
 */
package com.qualerel.android.module.webapp.bridge.utils

import com.qualerel.android.module.webapp.utils.UploadPhotoTools
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(obj = "_tc_ntv_util", func = "upload_photo")
class WebBridgeUploadPhoto : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val uploadTools = UploadPhotoTools(env, h5CallContent, callBack)
        uploadTools.startPhotoUpload()
    }
}
