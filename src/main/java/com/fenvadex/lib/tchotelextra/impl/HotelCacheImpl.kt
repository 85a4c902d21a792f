/*
 * Reads two on/off switches from the "setting" group of the webapp cache and reports each to the
 * hotel service as the string "0" or "1".
 */
package com.fenvadex.lib.tchotelextra.impl

import com.fenvadex.lib.ihotelextra.service.HotelCacheService
import com.qualerel.android.module.webapp.utils.WebappCacheTools
import com.qualerel.utils.string.StringBoolean
import java.io.Serializable

class HotelCacheImpl : HotelCacheService, Serializable {

    /**
     * 1为开启。0为关闭
     * 广告开关
     */
    override fun readAdSearchSwitch(): String? {
        // Only a stored value that StringBoolean.isFalse accepts gives "0". Every other value
        // gives "1". The search switch below follows the same rule.
        if (StringBoolean.isFalse(WebappCacheTools.getInstance().getValue("setting", "setting_ad_switch"))) {
            return "0"
        } else {
            return "1"
        }
    }

    /**
     * 1为开启。0为关闭
     * 搜索开关
     */
    override fun readSearchSwitch(): String? {
        return if (StringBoolean.isFalse(WebappCacheTools.getInstance().getValue("setting", "setting_search_switch"))) {
            "0"
        } else {
            "1"
        }
    }
}
