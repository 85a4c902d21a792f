/*
 * Turns text sent by a web page into a QR image file and returns that file's local path. The call
 * first asks for storage read and write permission, and only a grant leads on to createQRImage.
 * That method reads the width and text from the call parameters, draws the bitmap and saves it
 * under the cache storage root. A denial, a permanent denial or any exception during creation
 * answers the page with a null PhotoInfoObject instead.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.Manifest

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.webapp.entity.utils.cbdata.PhotoInfoObject
import com.qualerel.android.module.webapp.entity.utils.params.CreateQRCodeParamsObject
import com.qualerel.android.module.webapp.utils.QRCodeHelper
import com.qualerel.cache.Cache
import com.qualerel.permission.PermissionCallback
import com.qualerel.permission.PermissionUtils
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.LogCat
import com.qualerel.utils.date.DateGetter
import com.qualerel.utils.string.StringConversionUtil

import java.io.File
import java.util.ArrayList

/**
 * 生成二维码
 */
@TcBridge(obj = "_tc_ntv_util", func = "create_qrimage")
class WebBridgeCreateQRImage : BaseBridgeFun() {

    companion object {
        /**
         * Both storage permissions are requested as one set, and the same set is handed to the
         * settings dialog after a permanent denial.
         */
        val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val context = env.context as BaseActivity
        // The request is asynchronous, so call returns at once and the PermissionCallback decides
        // whether an image is made at all.
        context.requestPermissionsByClick(
            context, STORAGE_PERMISSIONS,
            1, object : PermissionCallback() {
                override fun onPermissionGranted(requestCode: Int, permissions: ArrayList<String>?) {
                    createQRImage(h5CallContent, callBack)
                }

                override fun onPermissionDenied(requestCode: Int, permissions: ArrayList<String>?) {
                    // The typed null cast picks the PhotoInfoObject overload of onResult, so the
                    // page gets an empty result.
                    callBack.onResult(h5CallContent, null as PhotoInfoObject?)
                }

                override fun onPermissionDeniedForever(requestCode: Int, permissions: ArrayList<String>?) {
                    // The settings dialog is shown first, and the page is then still answered with
                    // null.
                    PermissionUtils.showGotoSettingDialogs(context, STORAGE_PERMISSIONS);
                    callBack.onResult(h5CallContent, null as PhotoInfoObject?)
                }
            })
    }

    private fun createQRImage(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5ContentObj = h5CallContent.getH5CallContentObject(CreateQRCodeParamsObject::class.java)
        val obj = h5ContentObj.param
        if (obj != null) {
            try {
                // An unparsable width becomes 0; the width is scaled by screen density, so "100"
                // on a density of 3.0 gives a 300-pixel bitmap.
                val imgWidth = StringConversionUtil.parseInt(obj.width, 0)
                val param = imgWidth * env.context.resources.displayMetrics.density

                val bitmap = QRCodeHelper.createQrBitmap(env.context, obj.text, param.toInt())
                // The file name is the current time with a ".webapp" suffix, inside a "webapp"
                // folder under the cache storage root.
                val filePath = Cache.getInstance(env.context.applicationContext).defaultHandler.storageRoot.path + File.separator + "webapp" + File.separator + DateGetter.getInstance().currentTime + ".webapp"
                QRCodeHelper.saveBitmap(bitmap, filePath)

                val res = PhotoInfoObject()
                res.imageLocalPath = filePath
                callBack.onResult(h5CallContent, res)
            } catch (e: Exception) {
                // Errors from parsing, drawing or saving all land here and are reported only as a
                // log line and a null result.
                LogCat.error("wrn webapp", "create_qrimage err")
                callBack.onResult(h5CallContent, null as PhotoInfoObject?)
            }
        }
    }
}
