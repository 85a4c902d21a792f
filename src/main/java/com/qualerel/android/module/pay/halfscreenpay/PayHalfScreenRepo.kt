/*
 * Builds request bodies for three half-screen cashier calls, a pay token, the pay method list and
 * virtual-asset verification, and returns each as the Flow of WrapperResult produced by
 * sendRequestFlow, typed by the response class passed in. The object holds no state and the
 * methods do not depend on each other. Bodies are filled from PaymentReq, with the member id
 * coming from MemoryCache, and the list request also reads the last pay way from payment shared
 * preferences.
 */
package com.qualerel.android.module.pay.halfscreenpay

import android.text.TextUtils
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.entity.reqBody.GetPayListReq
import com.qualerel.android.module.pay.entity.reqBody.GetPayTokenReqBody
import com.qualerel.android.module.pay.entity.reqBody.VirtualAssetVerifyReqBody
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.entity.resBody.GetPayTokenResBody
import com.qualerel.android.module.pay.entity.resBody.VirtualAssetValidResBody
import com.qualerel.android.module.pay.sp.PaymentSharedPrefsUtils
import com.qualerel.android.module.pay.webservice.PaymentParameter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import kotlinx.coroutines.flow.Flow

object PayHalfScreenRepo {
    fun getPayToken(
        paymentReq: PaymentReq?
    ): Flow<WrapperResult<GetPayTokenResBody>> {
        val parameter = PaymentParameter.GET_PAY_TOKEN
        // A null paymentReq sends the body with default fields; memberId here always comes from
        // MemoryCache, never from paymentReq.
        val body = GetPayTokenReqBody().apply {
            if (paymentReq != null) {
                memberId = MemoryCache.Instance.memberId
                projectTag = paymentReq.projectTag
                payInfo = paymentReq.payInfo
            }
        }
        return sendRequestFlow(parameter, body, GetPayTokenResBody::class.java)
    }

    fun getPayList(
        paymentReq: PaymentReq?,
        cardLimit: String? = "",
        isAlipayInstall: String
    ): Flow<WrapperResult<GetPayListResponse>> {
        val parameter = PaymentParameter.GETPAYNOTICE
        // With a null paymentReq every field stays at its default, including cardLimit,
        // isAlipayInstall and cashierDeskType, even though those arguments were given.
        val req = GetPayListReq().apply {
            if (paymentReq != null) {
                // An empty or null memberId on the request falls back to MemoryCache; for example
                // "" gives the cached id, "123" is kept.
                memberId = if (TextUtils.isEmpty(paymentReq.memberId)) {
                    MemoryCache.Instance.memberId
                } else {
                    paymentReq.memberId
                }
                mobile = paymentReq.mobile
                orderId = paymentReq.orderId
                batchOrderId = paymentReq.batchOrderId
                projectTag = paymentReq.projectTag
                totalAmount = paymentReq.totalAmount
                payInfo = paymentReq.payInfo

                destination = paymentReq.destination
                origin = paymentReq.origin
                travelBeginDate = paymentReq.travelBeginDate
                travelEndDate = paymentReq.travelEndDate
                names = paymentReq.names

                orderSerialId = paymentReq.orderSerialId

                // Null when no last pay way has been stored under that key.
                lastPayType = PaymentSharedPrefsUtils.getPaymentPrefs()
                    .getString("pay_last_pay_way", null)

                selectNum = paymentReq.selectNum
                goodsId = paymentReq.goodsId
                // A null cardLimit is sent as "", matching the parameter's default.
                this.cardLimit = cardLimit ?: ""
                extendOrderType = paymentReq.extendOrderType
                orderMemberId = paymentReq.orderMemberId
                this.isAlipayInstall = isAlipayInstall
                // 固定传1
                cashierDeskType = "1"
            }
        }
        return sendRequestFlow(parameter, req, GetPayListResponse::class.java)

    }

    fun verifyVirtualAsset(
        assetType: String?,
        traceId: String?,
        encryptedPwd: String?,
        paymentReq: PaymentReq?
    ): Flow<WrapperResult<VirtualAssetValidResBody>> {
        val parameter = PaymentParameter.VIRTUAL_ASSET_VERIFY
        // Unlike the other two methods, fields are set even with a null paymentReq; payInfo,
        // payAmount and projectTag then become null.
        val body = VirtualAssetVerifyReqBody().apply {
            this.encryptedPwd = encryptedPwd
            this.traceId = traceId
            this.payInfo = paymentReq?.payInfo
            // The verified amount is the order's totalAmount.
            this.payAmount = paymentReq?.totalAmount
            this.projectTag = paymentReq?.projectTag
            this.assetType = assetType
        }
        return sendRequestFlow(parameter, body, VirtualAssetValidResBody::class.java)
    }

}
