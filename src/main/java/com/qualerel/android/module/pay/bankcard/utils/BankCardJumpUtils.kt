/*
 * Builds the Bundle extras that the bank card screens read, and starts those screens. The public
 * string constants are the Bundle keys, plus the values stored under ENTRANCE_KEY, so a receiving
 * screen can tell which flow opened it: adding a card, paying, or the guarantee or overseas card
 * flow. Callers build a Bundle with one of the build methods and hand it to launchActivity, which
 * copies it into an Intent. The pay builders start from the add-card and bind-card builders and
 * then add or overwrite keys, so the order of the puts decides which entrance value survives.
 * Every method first asks PatchProxy whether a patch handles the call, and if so it skips its own
 * body.
 */
package com.qualerel.android.module.pay.bankcard.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.pay.bankcard.data.CertificateInfo
import com.qualerel.android.module.pay.bankcard.data.PayResSimpleEntity
import com.qualerel.android.module.pay.entity.BankCardNew
import com.qualerel.android.module.pay.entity.PaymentReq
import com.qualerel.android.module.pay.entity.resBody.AuthRealNameResBody
import com.qualerel.android.module.pay.entity.resBody.BankCardCanBindResBody
import com.qualerel.android.module.pay.entity.resBody.GetELongRateResBody

/**
 * 银行卡页面跳转
 */
object BankCardJumpUtils {
    /**
     * These are the Bundle keys shared by the builders below, and a receiving screen must read
     * with the same strings. The bind, guarantee and saved-card builders store their main object
     * under BIND_DATA_KEY or GUARANTEE_DATA_KEY instead of an entrance value.
     */
    const val ENTRANCE_KEY = "entrance"
    const val REAL_NAME_INFO_KEY = "realNameInfo"
    const val BIND_DATA_KEY = "bindData"
    const val CERTIFICATE_INFO_KEY = "certificateInfo"
    const val PAYMENT_REQ_KEY = "paymentReq"
    const val PAYMENT_RES_KEY = "paymentRes"
    const val GUARANTEE_DATA_KEY = "guaranteeData"

    /**
     * These are the values stored under ENTRANCE_KEY. buildAddCardBundle writes ADD_CARD_ENTRANCE,
     * buildPayBundle replaces it with PAY_ENTRANCE, and buildElGuaranteeBundle writes
     * EL_GUARANTEE_OR_OVERSEA_CARD_ENTRANCE. The bind, guarantee and saved-card builders set no
     * entrance at all.
     */
    const val ADD_CARD_ENTRANCE = "addCard"
    const val PAY_ENTRANCE = "pay"
    const val EL_GUARANTEE_OR_OVERSEA_CARD_ENTRANCE = "elGuaranteeOrOverseaCard"

    const val EXTRA_BANK_CARD_BIND_INFO_KEY = "extraBankCardBindInfo"

    /**
     * Starts cls from activity, with every entry of the bundle copied into the Intent extras. The
     * calling activity is not finished.
     */
    fun launchActivity(activity: Activity, cls: Class<*>, bundle: Bundle) {
        // When a patch supports this call, the whole launch is replaced, so no Intent is built or
        // started.
        if (PatchProxy.proxy(
                arrayOf<Any>(activity, cls, bundle),
                this,
                changeQuickRedirect,
                false,
                25035,
                arrayOf(
                    Activity::class.java,
                    Class::class.java,
                    Bundle::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val intent = Intent(activity, cls)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * This is the base of every add-card Bundle. ENTRANCE_KEY is always addCard here, and the
     * real-name info is stored only when it is non-null, so a receiver must cope with that key
     * being absent.
     */
    fun buildAddCardBundle(realNameResBody: AuthRealNameResBody?): Bundle {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(realNameResBody),
            this,
            changeQuickRedirect,
            false,
            25036,
            arrayOf(
                AuthRealNameResBody::class.java
            ),
            Bundle::class.java
        )
        // When a patch handles this call, its result is returned as is, cast to Bundle. The other
        // builders follow the same pattern.
        if (proxy.isSupported) {
            return proxy.result as Bundle
        }
        val bundle = Bundle()
        bundle.putString(ENTRANCE_KEY, ADD_CARD_ENTRANCE)
        if (realNameResBody != null) {
            bundle.putSerializable(REAL_NAME_INFO_KEY, realNameResBody)
        }
        return bundle
    }

    /**
     * Bundle for the bind-card flow, carrying no entrance value. bankCardInfo is always stored
     * under BIND_DATA_KEY, while the real-name and certificate info are stored only when they are
     * non-null.
     */
    fun buildBindCardBundle(
        realNameResBody: AuthRealNameResBody?,
        bankCardInfo: BankCardCanBindResBody,
        certificateInfo: CertificateInfo?
    ): Bundle {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                realNameResBody, bankCardInfo, certificateInfo
            ),
            this,
            changeQuickRedirect,
            false,
            25037,
            arrayOf(
                AuthRealNameResBody::class.java,
                BankCardCanBindResBody::class.java,
                CertificateInfo::class.java
            ),
            Bundle::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Bundle
        }
        val bundle = Bundle()
        if (realNameResBody != null) {
            bundle.putSerializable(REAL_NAME_INFO_KEY, realNameResBody)
        }
        bundle.putSerializable(BIND_DATA_KEY, bankCardInfo)
        if (certificateInfo != null) {
            bundle.putSerializable(CERTIFICATE_INFO_KEY, certificateInfo)
        }
        return bundle
    }

    /**
     * Pay entry Bundle built on buildAddCardBundle. The entrance is first set to addCard and then
     * replaced by pay at the next put, because a Bundle keeps only the latest value for each key.
     * The real-name info is therefore handled the same way as in the add-card flow.
     */
    fun buildPayBundle(
        realNameResBody: AuthRealNameResBody?, paymentReq: PaymentReq,
        payResBody: PayResSimpleEntity, cardLimit: String?
    ): Bundle {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                realNameResBody,
                paymentReq,
                payResBody,
                cardLimit
            ),
            this,
            changeQuickRedirect,
            false,
            25038,
            arrayOf(
                AuthRealNameResBody::class.java,
                PaymentReq::class.java,
                PayResSimpleEntity::class.java,
                String::class.java
            ),
            Bundle::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Bundle
        }
        val bundle = buildAddCardBundle(realNameResBody)
        bundle.putString(ENTRANCE_KEY, PAY_ENTRANCE)
        bundle.putSerializable(PAYMENT_REQ_KEY, paymentReq)
        bundle.putSerializable(PAYMENT_RES_KEY, payResBody)
        // cardLimit is added under the literal key cardLimit only when it is non-null and
        // non-empty. An empty string leaves the key absent, just as null does.
        if (!TextUtils.isEmpty(cardLimit)) {
            bundle.putString("cardLimit", cardLimit)
        }
        return bundle
    }

    /**
     * Bind Bundle plus the payment request and response. Unlike buildPayBundle, it sets no
     * entrance, and the two payment values are stored even when they are null.
     */
    fun buildBindPayBundle(
        realNameResBody: AuthRealNameResBody?,
        bankCardInfo: BankCardCanBindResBody,
        certificateInfo: CertificateInfo?,
        paymentReq: PaymentReq?,
        payResBody: PayResSimpleEntity?
    ): Bundle {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                realNameResBody, bankCardInfo, certificateInfo, paymentReq, payResBody
            ),
            this,
            changeQuickRedirect,
            false,
            25039,
            arrayOf(
                AuthRealNameResBody::class.java,
                BankCardCanBindResBody::class.java,
                CertificateInfo::class.java,
                PaymentReq::class.java,
                PayResSimpleEntity::class.java
            ),
            Bundle::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Bundle
        }
        val bundle = buildBindCardBundle(realNameResBody, bankCardInfo, certificateInfo)
        bundle.putSerializable(PAYMENT_REQ_KEY, paymentReq)
        bundle.putSerializable(PAYMENT_RES_KEY, payResBody)
        return bundle
    }

    /**
     * Entrance Bundle for the guarantee or overseas card flow. It carries only the entrance value
     * and the payment request, with no real-name info.
     */
    fun buildElGuaranteeBundle(paymentReq: PaymentReq): Bundle {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(paymentReq),
            this,
            changeQuickRedirect,
            false,
            25040,
            arrayOf(
                PaymentReq::class.java
            ),
            Bundle::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Bundle
        }
        val bundle = Bundle()
        bundle.putString(ENTRANCE_KEY, EL_GUARANTEE_OR_OVERSEA_CARD_ENTRANCE)
        bundle.putSerializable(PAYMENT_REQ_KEY, paymentReq)
        return bundle
    }

    /**
     * Guarantee Bundle. The rate response goes under GUARANTEE_DATA_KEY, the certificate is added
     * only when it is non-null, and the payment request is stored even when it is null. No
     * entrance is set.
     */
    fun buildGuaranteeBundle(
        resBody: GetELongRateResBody,
        certificateInfo: CertificateInfo?,
        paymentReq: PaymentReq?
    ): Bundle {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                resBody, certificateInfo, paymentReq
            ),
            this,
            changeQuickRedirect,
            false,
            25041,
            arrayOf(
                GetELongRateResBody::class.java,
                CertificateInfo::class.java,
                PaymentReq::class.java
            ),
            Bundle::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Bundle
        }
        val bundle = Bundle()
        bundle.putSerializable(GUARANTEE_DATA_KEY, resBody)
        if (certificateInfo != null) {
            bundle.putSerializable(CERTIFICATE_INFO_KEY, certificateInfo)
        }
        bundle.putSerializable(PAYMENT_REQ_KEY, paymentReq)
        return bundle
    }

    /**
     * Bundle for paying with an already known card. The BankCardNew goes under BIND_DATA_KEY, the
     * same key the bind builders use for a BankCardCanBindResBody, so the type stored under that
     * key depends on which builder produced the Bundle.
     */
    fun buildBankCardPayBundle(
        bankCardNew: BankCardNew,
        paymentReq: PaymentReq?,
        payResBody: PayResSimpleEntity?
    ): Bundle {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(
                bankCardNew, paymentReq, payResBody
            ),
            this,
            changeQuickRedirect,
            false,
            25042,
            arrayOf(
                BankCardNew::class.java,
                PaymentReq::class.java,
                PayResSimpleEntity::class.java
            ),
            Bundle::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Bundle
        }
        val bundle = Bundle()
        bundle.putSerializable(BIND_DATA_KEY, bankCardNew)
        bundle.putSerializable(PAYMENT_REQ_KEY, paymentReq)
        bundle.putSerializable(PAYMENT_RES_KEY, payResBody)
        return bundle
    }

    /**
     * Patch hook handed to each PatchProxy.proxy call in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
