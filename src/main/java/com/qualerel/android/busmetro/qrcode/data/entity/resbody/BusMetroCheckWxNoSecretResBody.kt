package com.qualerel.android.busmetro.qrcode.data.entity.resbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 是否已开通免密支付
 */
@Keep
class BusMetroCheckWxNoSecretResBody(
    @SerializedName("isFreePay")
    val isFreePay: Boolean
)
