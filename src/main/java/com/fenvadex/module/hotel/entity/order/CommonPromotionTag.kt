/*
 * Holds one promotion tag's name, bound by fastjson to the JSON key "name".
 */
package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

/**
 * Empty string default means a missing key still yields a non-null name.
 */
@Keep
data class CommonPromotionTag(
    @JSONField(name = "name")
    var name : String = ""
) : Serializable
