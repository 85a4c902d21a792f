package com.qualerel.android.busmetro.qrcode.data.entity.reqbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 微信免密解约请求：会员
 */
@Keep
class BusMetroCheckWxCancelLationReqBody(
    @SerializedName("memberId")
    val memberId: String?
)
