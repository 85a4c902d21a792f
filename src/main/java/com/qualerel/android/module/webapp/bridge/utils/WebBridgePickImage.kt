/*
 * Bridges a web page's "pick_image" call to the native photo picker and replies with the first
 * chosen picture as a Base64 JPEG. call maps the requested type to picker options, and pickImage
 * registers a result callback before launching the picker. When the picker returns,
 * getImageBaseSixtyFourString decodes, rotates, scales and recompresses the file for the reply. An
 * unknown or missing type gets no reply at all.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.graphics.Bitmap
import com.qualerel.android.module.webapp.activity.WeishequPhotoUploadActivity
import com.qualerel.android.module.webapp.entity.utils.cbdata.PickImageCBData
import com.qualerel.android.module.webapp.entity.utils.params.PickImageObject
import com.qualerel.lib.core.encode.base64.Base64
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.simplebridge.base.H5CallTObject
import com.qualerel.utils.string.StringConversionUtil
import com.qualerel.utils.ui.BitmapUtils
import java.io.ByteArrayOutputStream

/**
 * 选择图片
 * @url /_tc_ntv_util class="pick_image"
 */
@TcBridge(obj = "_tc_ntv_util", func = "pick_image")
class WebBridgePickImage : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5Content = h5CallContent.getH5CallContentObject(PickImageObject::class.java)
        // Type "0" passes singleCamera "1" with a false final picker flag; "1" passes "0" with the
        // flag true; "2" passes "0" with the flag false.
        when (h5Content.param?.type) {
            "0" -> pickImage(h5Content, callBack, "1")
            "1" -> pickImage(h5Content, callBack, "0", h5Content.param?.type)
            "2" -> pickImage(h5Content, callBack, "0", h5Content.param?.type)
            else -> {
            }
        }
    }

    private fun pickImage(h5Content: H5CallTObject<PickImageObject>, callBack: BridgeCallBack, singleCamera: String, type: String? = null) {
        val serializable = env.addActivityResultCallback { _, _, data ->
            val res = PickImageCBData()
            res.status = "0"
            // Without result data the status stays "0"; with data it takes the picker's "status"
            // extra until a picture is found.
            data?.let {
                res.status = it.getStringExtra("status")
                val selectPiclist: ArrayList<String>? = it.getStringArrayListExtra("selectPicList")
                if (selectPiclist != null && selectPiclist.size > 0) {
                    // Only the first selected path is encoded, and any further selections are
                    // ignored.
                    val selectPic = selectPiclist[0]
                    res.imageBase64 = getImageBaseSixtyFourString(selectPic, h5Content)
                    res.status = "1"
                }
            }
            callBack.onResult(h5Content.CBPluginName, h5Content.CBTagName, h5Content.param.tagname, JsonHelper.getInstance().toJson(res))
        }
        WeishequPhotoUploadActivity.runActivityForResult(env.context as Activity, 1
                , ""
                , serializable
                , null
                , "2"
                , ""
                , null
                , singleCamera
                , type == "1")
    }

    private fun getImageBaseSixtyFourString(filePath: String, h5Content: H5CallTObject<PickImageObject>): String {
        val degree = BitmapUtils.readRotationDegrees(filePath)
        //开始正式处理
        val output = ByteArrayOutputStream()
        // maxLength bounds both width and height, while maxSize is the size budget in KB; both
        // default to 0.
        val wSize = StringConversionUtil.parseInt(h5Content.param?.maxLength, 0)
        val hSize = StringConversionUtil.parseInt(h5Content.param?.maxSize, 0)
        // An undecodable file yields an empty string, yet the caller still sets status "1".
        val bitmap = BitmapUtils.decodeFileScaledRotated(filePath, degree, wSize, wSize) ?: return ""
        var qulity = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, output)
        //进行压缩，如果为0则表示全部压缩
        while (output.toByteArray().size / 1024 > hSize && qulity > 0) {
            output.reset()
            qulity -= 5
            bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, output)
        }
        val newBytes = Base64.encode(output.toByteArray())
        return String(newBytes)
    }
}
