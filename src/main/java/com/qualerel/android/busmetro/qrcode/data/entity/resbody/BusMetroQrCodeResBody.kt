package com.qualerel.android.busmetro.qrcode.data.entity.resbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 乘车码：码的图片地址；没有码时欠费金额（元）说明账户欠费
 */
@Keep
class BusMetroQrCodeResBody(
    @SerializedName("qrCodeUrl")
    val qrCodeUrl: String?,
    @SerializedName("debtMoney")
    val debtMoney: Double?
)
