/*
 * Turns share payloads of several shapes into an ElongShareCommonEntity and sends them either to a
 * WeChat session share or to a general share. toShareEntity normalizes the input first.
 * fillDefaultFields and fillWeixinFields then copy between the entity's two parallel field sets,
 * so the set a share path reads is filled from the other set wherever it is empty. shareContent
 * fills the WeChat fields and shares through ShareAPIEntry, while share fills the default fields
 * and goes through ElongShareUtil. shareToWeixinSession skips the entity and forwards
 * PlatformActionListener outcomes to a HotelShareClickListener.
 */
package com.velralio.android.hotelcontainer.share

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelproxy.common.LogWriter
import com.velralio.lib.entity.ElongShareCommonEntity
import com.velralio.android.hotelproxy.share.ElongShareUtil
import com.velralio.sharelibrary.ElongShareWXType
import com.qualerel.share.ShareAPIEntry
import com.qualerel.share.model.WechatShareData

class HotelShareManager {
    private val tag = "HotelSharManager"
    companion object {
        /**
         * Created on first access under a lock, so every caller shares one manager; its only field
         * is the constant log tag.
         */
        val Instance: HotelShareManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HotelShareManager() }
    }

    private fun shareWechat(context: Context, title: String?, desc: String?, imageUrl: String?, jumpUrl: String?) {
        val data = WechatShareData.create(title, desc, imageUrl, jumpUrl)
        ShareAPIEntry.shareWechat(context, data, null)
    }

    /**
     * Returns null for null or unlisted types, and when parsing throws, after logging the
     * exception. A Map is serialized to JSON text and parsed back. An entity passed in is returned
     * as the same instance, so the fill methods change the caller's object.
     */
    fun toShareEntity(contentObj: Any?): ElongShareCommonEntity? {
        var shareEntity: ElongShareCommonEntity? = null
        try {
            when (contentObj) {
                is ElongShareCommonEntity -> {
                    shareEntity = contentObj
                }
                is String -> {
                    shareEntity = JSON.parseObject(contentObj, ElongShareCommonEntity::class.java)
                }
                is Map<*, *> -> {
                    shareEntity = JSON.parseObject(JSON.toJSONString(contentObj), ElongShareCommonEntity::class.java)
                }
                is JSONObject -> {
                    shareEntity = JSON.parseObject(JSON.toJSONString(contentObj), ElongShareCommonEntity::class.java)
                }
            }
        } catch (e: Exception) {
            LogWriter.logException(tag, 0, e)
        }
        return shareEntity
    }

    /**
     * Each default field that is null or empty takes its WeChat session counterpart, in place.
     * Null content does nothing. For example, with defaultTitle "" and weixinSessionTitle "Room",
     * defaultTitle becomes "Room". If both are empty, the default field takes the WeChat value.
     */
    fun fillDefaultFields(content: ElongShareCommonEntity?) {
        if (content != null) {
            if (TextUtils.isEmpty(content.defaultTitle)) {
                content.defaultTitle = content.weixinSessionTitle
            }
            if (TextUtils.isEmpty(content.defaultDescription)) {
                content.defaultDescription = content.weixinSessionDescription
            }
            if (TextUtils.isEmpty(content.defaultUrl)) {
                content.defaultUrl = content.weixinSessionUrl
            }
            if (TextUtils.isEmpty(content.defaultThumbnailImageUrl)) {
                content.defaultThumbnailImageUrl = content.weixinSessionThumbnailImageUrl
            }
        }
    }

    /**
     * Mirror of fillDefaultFields: each empty WeChat session field takes the matching default
     * field, so defaults supplied alone still reach the WeChat share.
     */
    fun fillWeixinFields(content: ElongShareCommonEntity?) {
        if (content != null) {
            if (TextUtils.isEmpty(content.weixinSessionTitle)) {
                content.weixinSessionTitle = content.defaultTitle
            }
            if (TextUtils.isEmpty(content.weixinSessionDescription)) {
                content.weixinSessionDescription = content.defaultDescription
            }
            if (TextUtils.isEmpty(content.weixinSessionUrl)) {
                content.weixinSessionUrl = content.defaultUrl
            }
            if (TextUtils.isEmpty(content.weixinSessionThumbnailImageUrl)) {
                content.weixinSessionThumbnailImageUrl = content.defaultThumbnailImageUrl
            }
        }
    }

    /**
     * When the flag and type do not match, nothing is shared and no listener method is ever
     * called.
     */
    fun shareToWeixinSession(context: Context?, title: String?, tcShareType: Int, url: String?, imageUrl: String?, bNoShareView: Boolean, shareClickListener: HotelShareClickListener) {
        // Only a direct WeChat session share without the share panel is handled here
        if (bNoShareView && tcShareType == 1) {
            // The description is always empty on this path.
            val wxData = WechatShareData.create(title, "", imageUrl, url)
            ElongShareUtil.getInstance().shareWXData(context, ElongShareWXType.SHARE_2_SESSION, wxData, object : PlatformActionListener {
                override fun onCancel(platform: Platform, i: Int) {
                    shareClickListener.shareCancel()
                }
                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    shareClickListener.shareSuccess()
                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                    shareClickListener.shareFail()
                }
            })

        }
    }


    fun shareContent(activity: Activity?, contentObj: Any?) {
        if (activity == null || contentObj == null) {
            return
        }
        // Null input or input that cannot be converted ends the call silently.
        val shareEntity = this.toShareEntity(contentObj) ?: return
        this.fillWeixinFields(shareEntity)
        shareWechat(activity, shareEntity.weixinSessionTitle, shareEntity.weixinSessionDescription, shareEntity.weixinSessionThumbnailImageUrl, shareEntity.weixinSessionUrl)
    }

    fun share(context: Context?, commonParam: Any?, shareClickListener: HotelShareClickListener?) {
        val shareEntity = this.toShareEntity(commonParam) ?: return
        this.fillDefaultFields(shareEntity)
        // Null title, description, image or URL fields are passed on as they are once the fallback
        // copy has run.
        ElongShareUtil.getInstance().shareGeneral(context, shareEntity.defaultTitle, shareEntity.defaultDescription, shareEntity.defaultThumbnailImageUrl, shareEntity.defaultUrl, shareClickListener)
    }
}
