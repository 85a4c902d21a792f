/*
 * Before any map is created, tells the map SDK that the privacy notice was shown and passes on the
 * user's stored consent.
 */
package com.qualerel.map.util

import android.content.Context
import com.amap.api.maps.MapsInitializer
import com.velralio.base.utils.DeviceInfoUtil

/**
 * 高德地图隐私合规：地图创建前告知 SDK 隐私政策已展示，以及用户是否已同意
 */
object AMapsPrivacyUtil {

    @JvmStatic
    fun updatePrivacy(context: Context) {
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, DeviceInfoUtil.isPrivacyAgreed(context))
    }
}
