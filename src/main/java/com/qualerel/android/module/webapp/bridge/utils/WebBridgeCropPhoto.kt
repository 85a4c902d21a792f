/*
 * Lets a web page pick one image, crop it to a requested ratio and, when parameters are present,
 * upload it. Three screens are chained through activity-result callbacks registered on env, and
 * each registration returns the request code used to open the next screen. call opens the media
 * picker, gotoCropPhoto sizes the crop box and opens the crop screen, and gotoUpload either starts
 * the upload activity or returns the local path at once. A cancelled picker or crop screen ends
 * the chain at that step.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.qualerel.android.module.media.data.MediaData
import com.qualerel.android.module.webapp.activity.WeishequPhotoUploadActivity
import com.qualerel.android.module.webapp.entity.utils.cbdata.PhotoInfoObject
import com.qualerel.android.module.webapp.entity.utils.params.CropPhotoParamsObject
import com.qualerel.cache.Cache
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.date.DateGetter
import com.qualerel.utils.string.StringConversionUtil
import com.qualerel.utils.ui.WindowUtils

import java.io.File
import java.util.ArrayList

/**
 * 图片裁剪
 */
@TcBridge(obj = "_tc_ntv_util", func = "crop_photo")
class WebBridgeCropPhoto : BaseBridgeFun() {

    /**
     * These extra keys are shared with the crop screen; EXTRA_IMAGE_SAVE is both sent as the
     * target path and read back from the crop result.
     */
    companion object {
        const val EXTRA_IMAGE_URI = "fromUri"
        const val EXTRA_IMAGE_SAVE = "saveUri"
        const val EXTRA_CROP_WIDTH = "cropWidth"
        const val EXTRA_CROP_HEIGHT = "cropHeight"
        const val EXTRA_CROP_MODE = "mode"
        const val EXTRA_FINAL_WIDTH = "finalWidth"
        const val EXTRA_FINAL_HEIGHT = "finalHeight"
        const val EXTRA_PHOTO = "photos"
        const val IMAGE_RESULT_CODE = 11
        const val MODE_RECTANGLE = "rectangle"
    }

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val bundle = Bundle()
        val mediaData = MediaData()
        // maxMedia of 1 limits the picker to a single selection.
        mediaData.maxMedia = 1
        mediaData.filterType = 1
        // The MediaData goes in as a JSON string under "mediaData", but the picker's reply is read
        // back as a Serializable under the same key.
        bundle.putString("mediaData", JsonHelper.getInstance().toJson(mediaData))
        // The returned request code is given to setJumpCode, which routes the picker's result to
        // this lambda.
        val requestCode = env.addActivityResultCallback { _, resultCode, resultData ->
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                val pickedMedia = resultData.getSerializableExtra("mediaData") as MediaData
                val mediaList = pickedMedia.selectMedias
                // Only the first picked item is used; an empty list ends the flow here.
                if (mediaList.size >= 1) gotoCropPhoto(File(mediaList[0].path), h5CallContent, callBack)
            }
        }
        URLBridge.createInnerRouter("media", "picker")
            .putExtras(bundle).setJumpCode(requestCode).routeFromContext(env.context)
    }

    private fun gotoCropPhoto(f: File, h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val param = h5CallContent.getH5CallContentObject(CropPhotoParamsObject::class.java).param
        var finalWidth = 0
        var finalHeight = 0
        if (param != null) {
            finalWidth = StringConversionUtil.parseInt(param.width, 0)
            finalHeight = StringConversionUtil.parseInt(param.height, 0)
        }
        // A missing, unparsable or zero width or height makes both fall back to 320×320.
        if (finalWidth == 0 || finalHeight == 0) {
            finalWidth = 320
            finalHeight = 320
        }

        // 裁剪框按最终宽高等比缩放，最大为屏幕宽高的3/4
        val screenWidth = WindowUtils.getScreenWidth(env.context)
        val screenHeight = WindowUtils.getScreenHeight(env.context)

        var cropWidth = screenWidth * 3 / 4 // 最大裁剪宽度
        var cropHeight = screenHeight * 3 / 4
        // The ratios are compared by cross-multiplying, so no integer division is needed. On a
        // 1080×1920 screen, a 320×320 target fixes the width at 810 and gives a height of 810. A
        // 100×400 target takes the else branch instead, fixing the height at 1440 and giving a
        // width of 360.
        if (screenHeight * finalWidth > screenWidth * finalHeight) {
            cropHeight = cropWidth * finalHeight / finalWidth
        } else {
            cropWidth = cropHeight * finalWidth / finalHeight
        }

        // Integer division can reach 0 for extreme ratios. For example, a 1×2000 target on that
        // screen gives a width of 1440*1/2000 = 0, so the box falls back to a square 320×320 that
        // ignores the ratio.
        if (cropWidth == 0 || cropHeight == 0) {
            cropWidth = 320
            cropHeight = 320
        }

        val bundle = Bundle()
        bundle.putString(EXTRA_IMAGE_URI, f.absolutePath)
        // The save path is made here, and the crop screen's result is expected to echo it back
        // under the same key.
        bundle.putString(EXTRA_IMAGE_SAVE, getFilePath())
        bundle.putString(EXTRA_CROP_WIDTH, cropWidth.toString())
        bundle.putString(EXTRA_CROP_HEIGHT, cropHeight.toString())
        bundle.putString(EXTRA_FINAL_WIDTH, finalWidth.toString())
        bundle.putString(EXTRA_FINAL_HEIGHT, finalHeight.toString())
        bundle.putString(EXTRA_CROP_MODE, MODE_RECTANGLE)
        val requestCode = env.addActivityResultCallback { _, resultCode, resultData ->
            if (resultCode == Activity.RESULT_OK) {
                val result = resultData?.getStringExtra(WebBridgeCropPhoto.EXTRA_IMAGE_SAVE)
                // Only a non-empty returned path moves on to the upload step.
                if (!TextUtils.isEmpty(result)) gotoUpload(result!!, h5CallContent, callBack)
            }
        }

        URLBridge.createInnerRouter("imageShow", "crop")
            .putExtras(bundle)
            .setJumpCode(requestCode)
            .routeFromContext(env.context)
    }

    private fun gotoUpload(imageLocalPath: String, h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val imgContentObject = h5CallContent.getH5CallContentObject(CropPhotoParamsObject::class.java)
        val photoInfoObject = imgContentObject.param
        // Parameters present means upload; without them the cropped file's local path is returned
        // directly, and the crop size has already defaulted to 320×320.
        if (photoInfoObject != null) {
            val pathList = arrayListOf<String>()
            pathList.add(imageLocalPath)
            // This callback ignores the result code, so uploadPhotoResult runs even when the
            // upload screen is cancelled, possibly with null data.
            val requestCode = env.addActivityResultCallback { _, _, resultData ->
                uploadPhotoResult(resultData, h5CallContent, callBack)
            }
            // projectTag and upToServer come from the same call parameters, re-read here.
            WeishequPhotoUploadActivity.runActivityForResult(
                env.context as Activity,
                1,
                h5CallContent.getH5CallContentObject(CropPhotoParamsObject::class.java).param.projectTag,
                requestCode,
                pathList,
                null,
                imgContentObject.param.upToServer,
                null
            )
        } else {
            val res = PhotoInfoObject()
            res.imageLocalPath = imageLocalPath
            callBack.onResult(h5CallContent, res)
        }
    }

    private fun uploadPhotoResult(data: Intent?, h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val photoInfoObject = PhotoInfoObject()
        try {
            val imgUrlList: ArrayList<String>? = data?.getStringArrayListExtra("successImgUrl")
            // Only the first uploaded URL is reported as imageServerPath.
            if (!imgUrlList.isNullOrEmpty() && imgUrlList.size - 1 >= 0) {
                photoInfoObject.imageServerPath = imgUrlList[0]
            }
        } catch (e: Exception) {
            // ignored: the result is still returned below
        } finally {
            // The finally block always answers the page, leaving imageServerPath unset when there
            // is no URL or extraction throws.
            callBack.onResult(h5CallContent, photoInfoObject)
        }
    }

    private fun getFilePath(): String {
        // Names follow the same timestamp-plus-".webapp" scheme as the QR image files, inside the
        // "webapp" folder under the cache storage root.
        return Cache.getInstance(env.context).defaultHandler.storageRoot.path + File.separator + "webapp" + File.separator + DateGetter.getInstance().currentTime + ".webapp"
    }
}
