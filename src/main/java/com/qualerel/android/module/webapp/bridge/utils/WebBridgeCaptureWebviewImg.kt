/*
 * Handles a web page's request to capture an image and optionally share it. call first asks for
 * the storage permissions, and only the grant callback runs captureWebviewImage. That method picks
 * a bitmap source from captureType, writes the bitmap under the public Pictures directory through
 * saveBitmapToImg, and for type "2" or "3" passes the saved path to the share utility. The
 * isCaptureBmp flag turns away a request that arrives while another one is being processed, and
 * the flag is cleared in finally. The save name and side effects depend on type: an empty type,
 * "1" or "2" gets a timestamped file, a toast and a media scan, while any other type rewrites one
 * fixed file without either.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.share.ShareUtil
import com.qualerel.android.module.webapp.entity.utils.params.CaptureWebviewImgParamsObject
import com.qualerel.android.module.webapp.view.navbar.WebappNavbarIconTools
import com.qualerel.permission.PermissionCallback
import com.qualerel.permission.PermissionUtils
import com.qualerel.share.model.ShareData
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.utils.date.DateGetter
import com.qualerel.utils.ui.BitmapUtils
import com.qualerel.utils.ui.UiKit
import com.qualerel.webview.WebView
import java.io.File
import java.util.ArrayList

/**
 * webapp 截屏并分享
 */
@TcBridge(func = "capture_webview_img", obj = "_tc_ntv_util")
class WebBridgeCaptureWebviewImg : BaseBridgeFun() {
    companion object {
        /**
         * call requests both permissions together, and they are passed again to the settings
         * dialog when the user has denied them for good.
         */
        private val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Set for the length of one captureWebviewImage run and cleared in its finally block, so a
     * failed capture cannot leave it stuck at true.
     */
    private var isCaptureBmp = false

    /**
     * Draws the whole window decor view, not just the WebView, at the view's current size. An
     * ARGB_8888 bitmap reports hasAlpha, so saveBitmapToImg stores this capture as PNG.
     */
    private fun captureScreen(activity: Activity): Bitmap {
        val view = activity.window.decorView
        // If the decor view has not been laid out yet, a zero width or height makes createBitmap
        // throw, and the catch in captureWebviewImage absorbs the exception.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        view.draw(canvas)
        return bmp
    }

    /**
     * Renders the full scrollable page content, not just the visible part, into RGB_565. Because
     * that format has no alpha, these captures are saved as JPEG.
     */
    private fun captureWebView(webView: WebView): Bitmap? {
        val bmp: Bitmap?
        if (Build.VERSION.SDK_INT < 21) {
            // On API levels below 21, the page is recorded as a Picture; an empty picture yields
            // null, which later makes saveBitmapToImg return null.
            val picture = webView.capturePicture()
            val gWidth = picture.width
            val gHeight = picture.height
            if (gWidth > 0 && gHeight > 0) {
                bmp = Bitmap.createBitmap(gWidth, gHeight, Bitmap.Config.RGB_565)
                val canvas = Canvas(bmp)
                picture.draw(canvas)
            } else {
                bmp = null
            }
        } else {
            if (webView.webviewType != WebView.WebViewType.X5_CORE) {
                val scale = webView.scale
                // contentHeight is in CSS pixels, so it is multiplied by the zoom scale, and
                // adding 0.5 before toInt rounds to the nearest pixel. For example, contentHeight
                // 1001 at scale 1.5 gives 1501.5 + 0.5 = 1502.
                val webHeight = (webView.contentHeight * scale + 0.5).toInt()
                bmp = Bitmap.createBitmap(webView.width, webHeight, Bitmap.Config.RGB_565)
                val webCanvas = Canvas(bmp)
                webView.draw(webCanvas)
            } else {
                // The X5 core draws through capturePicture, and the bitmap takes the picture's own
                // width and height.
                val picture = webView.capturePicture()
                bmp = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(bmp)
                picture.draw(canvas)
            }
        }
        return bmp
    }

    /**
     * Returns the view's drawing cache, which holds only the currently visible area.
     */
    private fun captureWebViewVisibleSize(webView: WebView): Bitmap {
        return webView.drawingCache
    }


    private fun captureWebviewImage(h5CallContent: H5CallContentWrapper) {
        val webView = env.webView
        val h5CallContentObject = h5CallContent.getH5CallContentObject(
            CaptureWebviewImgParamsObject::class.java
        )

        if (isCaptureBmp) {
            UiKit.showShortToast("正在处理中。。。", env.context)
            return
        }
        isCaptureBmp = true
        try {
            val paramsObject = h5CallContentObject.param
            if (paramsObject != null) {
                // captureType "1" captures the whole window, "2" the visible WebView, "3" the full
                // page content, and "4" decodes the image data sent by the page. Any other value
                // gives null, so nothing is saved or shared.
                val bmp = when (paramsObject.captureType) {
                    "1" -> captureScreen(env.context as Activity)
                    "2" -> captureWebViewVisibleSize(webView)
                    "3" -> captureWebView(webView)
                    "4" -> WebappNavbarIconTools.decodeDataImage(paramsObject.dataImage)
                    else -> null
                }
                // isDefault false means a timestamped file plus a toast and a gallery scan. An
                // empty type, "1" or "2" take that path; for example, type "3" instead overwrites
                // capture_4_share silently.
                val shareBmpPath: String? = if (TextUtils.isEmpty(paramsObject.type)) {
                    saveBitmapToImg(bmp, false)
                } else {
                    if (paramsObject.type == "1" || paramsObject.type == "2") {
                        saveBitmapToImg(bmp, false)
                    } else {
                        saveBitmapToImg(bmp, true)
                    }
                }
                // Only types "2" and "3" share, and only when a file path came back; type "1" just
                // saves the file.
                if (shareBmpPath != null && (paramsObject.type == "2" || paramsObject.type == "3")) {
                    val data = ShareData.create(null, null, shareBmpPath, null)
                    ShareUtil.shareInsufficiency(env.context, data, null)
                }
            }
        } catch (e: Exception) {
        } finally {
            isCaptureBmp = false
        }
    }

    /**
     * Returns the absolute path of the written file, or null when there is no bitmap to write.
     */
    private fun saveBitmapToImg(bitmap: Bitmap?, isDefault: Boolean): String? {
        if (bitmap == null) {
            return null
        }
        var imgFile: File? = null
        try {
            val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            var fileName = if (isDefault) {
                "capture_4_share"
            } else {
                "capture${DateGetter.getInstance().currentTime}"
            }
            val compressFormat: Bitmap.CompressFormat
            // The format follows the bitmap's alpha channel, and the file extension is matched to
            // it: PNG keeps transparency, while opaque captures use JPEG.
            if (bitmap.hasAlpha()) {
                compressFormat = Bitmap.CompressFormat.PNG
                fileName += ".png"
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG
                fileName += ".jpg"
            }
            imgFile = File(filePath, fileName)
            BitmapUtils.saveBitmap(bitmap, compressFormat, imgFile)
            // Fixed-name share files skip the toast and the scanner broadcast; only timestamped
            // saves are announced to the media scanner so they show up in the gallery.
            if (!isDefault) {
                UiKit.showShortToast("保存成功", env.context)
                env.context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + imgFile.absolutePath)
                    )
                )
            }
        } catch (e: Exception) {
            UiKit.showShortToast("保存失败", env.context)
        }
        return imgFile?.absolutePath
    }


    /**
     * The capture runs only inside onPermissionGranted, with request code 1. Permanent denial
     * opens the go-to-settings dialog, and no other denial callback is overridden here.
     */
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val activity = env.context as BaseActivity
        activity.requestPermissionsByClick(
            activity, STORAGE_PERMISSIONS, 1,
            object : PermissionCallback() {
                override fun onPermissionGranted(requestCode: Int, permissions: ArrayList<String>?) {
                    captureWebviewImage(h5CallContent)
                }

                override fun onPermissionDeniedForever(requestCode: Int, permissions: ArrayList<String>?) {
                    PermissionUtils.showGotoSettingDialogs(activity, STORAGE_PERMISSIONS)
                }
            })


    }
}
