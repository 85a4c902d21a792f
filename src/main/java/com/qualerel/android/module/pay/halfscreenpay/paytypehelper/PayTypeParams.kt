/*
 * Bundles the inputs a pay type helper works from: the request, the pay list response, the payment
 * info and the bound cards, which stay an empty list unless given. payTypeCode and payTypeExtra
 * are declared outside the constructor, so equals, hashCode, copy and toString ignore them.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper

import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem
import com.qualerel.android.module.pay.entity.PaymentInfo
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse

import java.util.ArrayList

data class PayTypeParams(
    val paymentReqValue: PaymentReq,
    val payListResponseValue: GetPayListResponse,
    val paymentInfoValue: PaymentInfo,
    val bindCardList: List<BindCardListItem> = ArrayList(),

) {

    var payTypeCode: String? = null
    var payTypeExtra: String? = null
}
