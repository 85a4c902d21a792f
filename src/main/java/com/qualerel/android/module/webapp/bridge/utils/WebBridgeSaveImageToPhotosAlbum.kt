/*
 * Saves an image named by a web page's URL into the device photo album. It takes a file extension
 * from the URL's last path segment and asks for storage permissions. It then downloads the image
 * into the app's external Pictures directory under a name built from the URL's MD5, and hands the
 * file to SaveUtil. Each outcome (bad link, denied permission, failed download, success) is
 * reported through the bridge callback as JSON built from one shared cbData object, with status
 * "0" or "1" and a description.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.Manifest
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.webapp.entity.utils.cbdata.SaveImageToPhotosAlbumCBData
import com.qualerel.android.module.webapp.entity.utils.params.SaveImageToPhotosAlbumParamsObject
import com.qualerel.batchloader.LoaderCallback
import com.qualerel.batchloader.LoaderExecutor
import com.qualerel.batchloader.LoaderInfo
import com.qualerel.batchloader.error.DownloadException
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.lib.core.encode.md5.MD5
import com.qualerel.permission.PermissionCallback
import com.qualerel.permission.PermissionUtils
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.file.SaveUtil
import java.io.File
import java.util.ArrayList

/**
 * summary:保存图片到系统相册
 */
@TcBridge(func = "save_image_to_photos_album", obj = "_tc_ntv_util")
class WebBridgeSaveImageToPhotosAlbum : BaseBridgeFun() {

    /**
     * Returns with no callback at all when imageUrl is null or empty; every later exit does send a
     * callback.
     */
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val h5CallTObject = h5CallContent.getH5CallContentObject(SaveImageToPhotosAlbumParamsObject::class.java)
        val tcParamsObj = h5CallTObject?.param
        if (TextUtils.isEmpty(tcParamsObj?.imageUrl)) return

        // The `!!` cannot throw here, because a null imageUrl already returned at the empty check.
        val imgUrl = tcParamsObj?.imageUrl!!
        val cbData = SaveImageToPhotosAlbumCBData()
        val imageSplitArray = (Uri.parse(imgUrl).lastPathSegment ?: "").split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Fewer than two pieces means the last path segment of the URL has no dot followed by text, so there is no
        // extension to use and status "0" is returned.
        if (imageSplitArray.size < 2) { //获取图片格式
            cbData.status = "0"
            cbData.desc = "链接格式错误"
            val cbDataJsonStr = JsonHelper.getInstance().toJson(cbData)
            // h5CallTObject is non-null here, because a null object would have made imageUrl null
            // and ended the call earlier.
            callBack.onResult(h5CallTObject.CBPluginName, h5CallTObject.CBTagName, h5CallTObject.param?.tagname, cbDataJsonStr)
            return
        }
        val requestPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Requires env.context to be a BaseActivity; the cast throws otherwise.
        val activity = env.context as BaseActivity
        // Request code 1 is passed back unchanged to each permission callback below.
        activity.requestPermissionsByClick(activity, requestPermissions, 1, object : PermissionCallback() {
            override fun onPermissionGranted(requestCode: Int, permissions: java.util.ArrayList<String>?) {
                val md5ProjectStr = MD5.hash(imgUrl)
                // The same URL always hashes to the same name, so saving it again targets the same
                // file. For example, the MD5 hex of the URL plus ".png".
                val fileName = md5ProjectStr + "." + imageSplitArray[imageSplitArray.size - 1]
                // This may be null when external storage is unavailable; the builder then gets a
                // null directory.
                val dir: File? = env.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val loaderInfo: LoaderInfo = LoaderInfo.Builder().setUrl(imgUrl).setDirectory(dir?.absolutePath).setFileName(fileName).build()
                LoaderExecutor.getInstance().download(loaderInfo, object : LoaderCallback() {
                    override fun onCompleted(key: String?, path: String?) {
                        // path is the location the downloader wrote the file to, and it is passed
                        // on to be added to the album.
                        SaveUtil.saveImageToAlbum(env.context, path)
                        cbData.status = "1"
                        cbData.desc = "保存成功"
                        val cbDataJsonStr = JsonHelper.getInstance().toJson(cbData)
                        callBack.onResult(h5CallTObject.CBPluginName, h5CallTObject.CBTagName, h5CallTObject.param?.tagname, cbDataJsonStr)
                    }

                    override fun onFailed(key: String?, e: DownloadException?) {
                        cbData.status = "0"
                        cbData.desc = "保存失败"
                        val cbDataJsonStr = JsonHelper.getInstance().toJson(cbData)
                        callBack.onResult(h5CallTObject.CBPluginName, h5CallTObject.CBTagName, h5CallTObject.param?.tagname, cbDataJsonStr)
                    }

                })
            }

            override fun onPermissionDenied(requestCode: Int, permissions: java.util.ArrayList<String>?) {
                cbData.status = "0"
                cbData.desc = "保存失败"
                val cbDataJsonStr = JsonHelper.getInstance().toJson(cbData)
                callBack.onResult(h5CallTObject.CBPluginName, h5CallTObject.CBTagName, h5CallTObject.param?.tagname, cbDataJsonStr)
            }

            override fun onPermissionDeniedForever(requestCode: Int, permissions: ArrayList<String>?) {
                // After the settings dialog, this delegates to onPermissionDenied, so the page
                // still receives a failure callback.
                PermissionUtils.showGotoSettingDialogs(activity, WebBridgeCreateQRImage.STORAGE_PERMISSIONS)
                onPermissionDenied(requestCode, permissions)
            }
        })
    }

}
