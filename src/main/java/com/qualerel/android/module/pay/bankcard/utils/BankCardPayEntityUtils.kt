/*
 * Turns payment screen data into the request body for a bank card payment, and maps responses back
 * into smaller entities. Each public build method creates a fresh BankCardPayReqBody and fills it
 * through private helpers. The helpers copy fields only when their source is non-null, so a null
 * input leaves the matching fields unset instead of failing. toPayResSimpleEntity and
 * toPaySuccessData work in the other direction, copying selected response fields into the simpler
 * types used by the bank card screens. Every method except fillPaymentInfo first consults
 * PatchProxy and, when a patch supports the call, returns the patched result.
 */
package com.qualerel.android.module.pay.bankcard.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.pay.bankcard.data.CertificateInfo
import com.qualerel.android.module.pay.bankcard.data.PayResSimpleEntity
import com.qualerel.android.module.pay.entity.BankCardNew
import com.qualerel.android.module.pay.entity.PaySuccessData
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.entity.reqBody.BankCardPayReqBody
import com.qualerel.android.module.pay.entity.resBody.BankCardCanBindResBody
import com.qualerel.android.module.pay.entity.resBody.BankCardPayResBody
import com.qualerel.android.module.pay.entity.resBody.GetELongRateResBody
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse

object BankCardPayEntityUtils {

    /**
     * Patch hook handed to each PatchProxy.proxy call in this object. fillPaymentInfo makes no
     * such call.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 返回实体转简易结构
     */
    fun toPayResSimpleEntity(payResBody: GetPayListResponse): PayResSimpleEntity {
        // A supported patch's result is returned as is, cast to PayResSimpleEntity.
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(payResBody),
            this,
            changeQuickRedirect,
            false,
            25052,
            arrayOf(
                GetPayListResponse::class.java
            ),
            PayResSimpleEntity::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as PayResSimpleEntity
        }
        val target = PayResSimpleEntity()
        // The balance-related fields come from jfCardBalance and keep their defaults when it is
        // null. The three flags below are always copied from the top-level response.
        val source = payResBody.jfCardBalance
        if (source != null) {
            target.appDiscountTitle = source.appDiscountTitle
            target.appDiscountAmount = source.appDiscountAmount
            target.regulation = source.regulation
            target.canLifan = source.canLifan
            target.waitMiSecound = source.waitMiSecound
        }
        target.isWuMi = payResBody.isWuMi
        target.isShowWuMiValidDate = payResBody.isShowWuMiValidDate
        target.androidFingerPrintFlag = payResBody.androidFingerPrintFlag
        return target
    }

    /**
     * Request body for paying with a saved card. The card is first reshaped into a
     * BankCardCanBindResBody so that fillCardInfo can be shared with buildPayReqBody. Passing
     * isCommonCard as true makes it send only the last four digits instead of the full number. No
     * certificate fields are set.
     */
    fun buildCardPayReqBody(bankInfo: BankCardNew?, paymentReq: PaymentReq?): BankCardPayReqBody {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                bankInfo, paymentReq
            ),
            this,
            changeQuickRedirect,
            false,
            25044,
            arrayOf(
                BankCardNew::class.java,
                PaymentReq::class.java
            ),
            BankCardPayReqBody::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as BankCardPayReqBody
        }
        // A null bankInfo still produces a non-null BankCardCanBindResBody with default fields.
        // fillCardInfo therefore copies those defaults rather than skipping.
        val canBindInfo: BankCardCanBindResBody = toCanBindResBody(bankInfo)
        val reqBody = BankCardPayReqBody()
        fillCardInfo(reqBody, canBindInfo, true)
        fillPaymentInfo(reqBody, paymentReq)
        return reqBody
    }

    /**
     * Request body for the rate-based guarantee flow. It carries the payment fields and the basic
     * certificate fields, then the productId and cardNo from the rate response when one is
     * present. No bank code, card type or bind id is set.
     */
    fun buildElRatePayReqBody(
        paymentReq: PaymentReq?, certificateInfo: CertificateInfo?,
        elRateData: GetELongRateResBody?
    ): BankCardPayReqBody {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                paymentReq, certificateInfo, elRateData
            ),
            this,
            changeQuickRedirect,
            false,
            25046,
            arrayOf(
                PaymentReq::class.java,
                CertificateInfo::class.java,
                GetELongRateResBody::class.java
            ),
            BankCardPayReqBody::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as BankCardPayReqBody
        }
        val reqBody = BankCardPayReqBody()
        fillPaymentInfo(reqBody, paymentReq)
        fillCertificateInfo(reqBody, certificateInfo)
        if (elRateData != null) {
            reqBody.paymentProductId = elRateData.productId
            reqBody.cardNo = elRateData.cardNo
        }
        return reqBody
    }

    /**
     * Works like buildElRatePayReqBody, with two differences. It uses the extended certificate
     * fields (split name, nationality and email), and it sends the service amount in place of the
     * product id.
     */
    fun buildElServicePayReqBody(
        paymentReq: PaymentReq?, certificateInfo: CertificateInfo?,
        elRateData: GetELongRateResBody?
    ): BankCardPayReqBody {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                paymentReq,
                certificateInfo, elRateData
            ),
            this,
            changeQuickRedirect,
            false,
            25047,
            arrayOf(
                PaymentReq::class.java,
                CertificateInfo::class.java,
                GetELongRateResBody::class.java
            ),
            BankCardPayReqBody::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as BankCardPayReqBody
        }
        val reqBody = BankCardPayReqBody()
        fillPaymentInfo(reqBody, paymentReq)
        fillExtendedCertificateInfo(reqBody, certificateInfo)
        if (elRateData != null) {
            reqBody.customerServiceAmt = elRateData.serviceAmt
            reqBody.cardNo = elRateData.cardNo
        }
        return reqBody
    }

    /**
     * Request body that identifies the card by its last four digits alone, with requestType fixed
     * to "2". No card type, bank code, bind id or certificate fields are set.
     */
    fun buildLastFourPayReqBody(paymentReq: PaymentReq?, lastFour: String?): BankCardPayReqBody {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                paymentReq, lastFour
            ),
            this,
            changeQuickRedirect,
            false,
            25045,
            arrayOf(
                PaymentReq::class.java,
                String::class.java
            ),
            BankCardPayReqBody::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as BankCardPayReqBody
        }
        val reqBody = BankCardPayReqBody()
        fillPaymentInfo(reqBody, paymentReq)
        reqBody.lastFour = lastFour
        reqBody.requestType = "2"
        return reqBody
    }

    /**
     * Request body for a card being bound. Passing isCommonCard as false sends the full card
     * number, and the holder's certificate fields are added. The three helpers write disjoint
     * fields, so their order does not change the result.
     */
    fun buildPayReqBody(
        bankInfo: BankCardCanBindResBody?, certificateInfo: CertificateInfo?,
        paymentReq: PaymentReq?
    ): BankCardPayReqBody {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                bankInfo, certificateInfo, paymentReq
            ),
            this,
            changeQuickRedirect,
            false,
            25043,
            arrayOf(
                BankCardCanBindResBody::class.java,
                CertificateInfo::class.java,
                PaymentReq::class.java
            ),
            BankCardPayReqBody::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as BankCardPayReqBody
        }
        val reqBody = BankCardPayReqBody()
        fillCardInfo(reqBody, bankInfo, false)
        fillCertificateInfo(reqBody, certificateInfo)
        fillPaymentInfo(reqBody, paymentReq)
        return reqBody
    }

    /**
     * Success data for the result screen. payType is always jfcard, isWuMi is passed through from
     * the caller, and the amount and coupon values come from the verify response.
     */
    fun toPaySuccessData(verifyResBody: BankCardPayResBody, isWuMi: String): PaySuccessData {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(
                verifyResBody,
                isWuMi
            ),
            this,
            changeQuickRedirect,
            false,
            25051,
            arrayOf(
                BankCardPayResBody::class.java,
                String::class.java
            ),
            PaySuccessData::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as PaySuccessData
        }
        val successData = PaySuccessData()
        successData.payType = "jfcard"
        successData.isWuMi = isWuMi
        successData.amount = verifyResBody.actualAmount
        successData.jianMoney = verifyResBody.couponAmount
        successData.jianDesc = verifyResBody.couponDesc
        return successData
    }

    /**
     * Copies card fields from bindData. With isCommonCard, only the last four digits of the card
     * number are set; otherwise the full number goes into cardNo. Nothing is written when bindData
     * is null.
     */
    private fun fillCardInfo(
        reqBody: BankCardPayReqBody,
        bindData: BankCardCanBindResBody?,
        isCommonCard: Boolean
    ) {
        // The Boolean is passed to PatchProxy as a byte, 1 for true and 0 for false, while the
        // type array lists the primitive boolean class.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    reqBody, bindData, (if (isCommonCard) 1 else 0).toByte()
                ),
                this,
                changeQuickRedirect,
                false,
                25050,
                arrayOf(
                    BankCardPayReqBody::class.java,
                    BankCardCanBindResBody::class.java,
                    Boolean::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (bindData != null) {
            if (isCommonCard) {
                // A missing card number, or one shorter than four characters, leaves lastFour
                // unset. For example, "1234567890123456" gives lastFour "3456".
                val cardNo: String? = bindData.cardNo
                if (cardNo != null && cardNo.length >= 4) {
                    val lastFour: String =
                        cardNo.substring(cardNo.length - 4)
                    reqBody.lastFour = lastFour
                }
            } else {
                reqBody.cardNo = bindData.cardNo
            }
            reqBody.cardTypeInfo = bindData.cardType
            reqBody.bankCode = bindData.bankCode
            // The source field is named bindCradCode and the target field bindCardId.
            reqBody.bindCardId = bindData.bindCradCode
        }
    }

    /**
     * Copies the holder name, id number and id type from the certificate. A null certificate
     * leaves all three unset.
     */
    private fun fillCertificateInfo(
        reqBody: BankCardPayReqBody,
        certificateInfo: CertificateInfo?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(reqBody, certificateInfo),
                this,
                changeQuickRedirect,
                false,
                25048,
                arrayOf(
                    BankCardPayReqBody::class.java,
                    CertificateInfo::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (certificateInfo != null) {
            reqBody.cardHolderName = certificateInfo.holder
            reqBody.cardHolderId = certificateInfo.no
            reqBody.idTypeInfo = certificateInfo.type
        }
    }

    /**
     * Writes the same three fields as fillCertificateInfo, plus the family and first names
     * separately, the nationality and the email. Only buildElServicePayReqBody calls it.
     */
    private fun fillExtendedCertificateInfo(
        reqBody: BankCardPayReqBody,
        certificateInfo: CertificateInfo?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    reqBody,
                    certificateInfo
                ),
                this,
                changeQuickRedirect,
                false,
                25049,
                arrayOf<Class<*>>(
                    BankCardPayReqBody::class.java,
                    CertificateInfo::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (certificateInfo != null) {
            reqBody.cardHolderName = certificateInfo.holder
            reqBody.cardHolderId = certificateInfo.no
            reqBody.idTypeInfo = certificateInfo.type
            reqBody.cardHolderNameXing = certificateInfo.familyName
            reqBody.cardHolderNameMing = certificateInfo.firstName
            reqBody.citizenShip = certificateInfo.nationality
            reqBody.email = certificateInfo.email
        }
    }

    /**
     * Copies the order and member fields from paymentReq into the request, and has no PatchProxy
     * check. Every build method in this object calls it, so a null paymentReq leaves all order
     * fields unset in any request.
     */
    private fun fillPaymentInfo(reqBody: BankCardPayReqBody, paymentReq: PaymentReq?) {
        if (paymentReq != null) {
            reqBody.memberId = paymentReq.memberId
            reqBody.mobile = paymentReq.mobile
            reqBody.orderId = paymentReq.orderId
            reqBody.orderSerialId = paymentReq.orderSerialId
            reqBody.batchOrderId = paymentReq.batchOrderId
            reqBody.payInfo = paymentReq.payInfo

            reqBody.projectTag = paymentReq.projectTag
            reqBody.goodsDesc = paymentReq.goodsDesc
            reqBody.goodsName = paymentReq.goodsName
            reqBody.totalAmount = paymentReq.totalAmount
            reqBody.orderIdList = paymentReq.orderIdList
            reqBody.serialIdList = paymentReq.serialIdList
            reqBody.firstPayAmount = paymentReq.firstPayAmount
            reqBody.isSecondTranche = paymentReq.isSecondTranche
            reqBody.orderMemberId = paymentReq.orderMemberId
            reqBody.extendOrderType = paymentReq.extendOrderType
        }
    }

    /**
     * Reshapes a saved BankCardNew into the bind response type, mapping cardTypeInfo to cardType.
     * It returns an empty object, never null, when bankInfo is null.
     */
    private fun toCanBindResBody(bankInfo: BankCardNew?): BankCardCanBindResBody {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                bankInfo
            ),
            this,
            changeQuickRedirect,
            false,
            25053,
            arrayOf(
                BankCardNew::class.java
            ),
            BankCardCanBindResBody::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as BankCardCanBindResBody
        }
        val canBindResBody = BankCardCanBindResBody()
        if (bankInfo != null) {
            canBindResBody.cardNo = bankInfo.cardNo
            canBindResBody.cardType = bankInfo.cardTypeInfo
            canBindResBody.bankCode = bankInfo.bankCode
            canBindResBody.bindCradCode = bankInfo.bindCradCode
        }
        return canBindResBody
    }
}
