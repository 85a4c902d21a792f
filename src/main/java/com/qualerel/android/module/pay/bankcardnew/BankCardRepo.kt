/*
 * Builds the network requests for bank card features. Each function pairs an endpoint constant
 * from BankCardParameter with a request body and the response class, then returns the Flow of
 * WrapperResult that sendRequestFlow produces. The object keeps no state of its own. For the
 * bind-list, unbind and real-name calls, the member identity is read from the MemoryCache and
 * PayProvider singletons while the body is built, so the values sent are whatever those singletons
 * hold when the function is called. The card number for the BIN lookup is passed through
 * PayHelper.encrypt before it is placed in the request body.
 */
package com.qualerel.android.module.pay.bankcardnew

import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.pay.bankcardnew.webservice.BankCardParameter
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.BankCardBinNewReqBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.BankCardBindListNewReqBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.BankCardBindNewReqBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.BankCardBindVerifyNewReqBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.BankCardUnBindNewReqBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.RealNameReqBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardBinNewResBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardBindListNewResBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardBindNewResBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardBindVerifyNewResBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardPayAuthResBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardPayConfirmResBody
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.RealNameResBody
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.pay.entity.EmptyObject
import com.qualerel.android.module.pay.utils.PayHelper
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.sendRequest as sendRequestFlow
import kotlinx.coroutines.flow.Flow

/**
 * 支持银行的接口请求
 */
object BankCardRepo {

    /**
     * 支持银行的数据
     */
    fun queryBankCardBin(bankCardNo: String): Flow<WrapperResult<BankCardBinNewResBody>> = sendRequestFlow(
            BankCardParameter.BANK_CARD_BIN,
            BankCardBinNewReqBody(PayHelper.encrypt(bankCardNo)),
            BankCardBinNewResBody::class.java
    )

    /**
     * 查询已绑卡信息接口
     */
    fun queryBindCardList(): Flow<WrapperResult<BankCardBindListNewResBody>> = sendRequestFlow(
            BankCardParameter.BIND_CARD_LIST_QUERY,
            BankCardBindListNewReqBody().apply {
                // The member id is read from the shared MemoryCache each time this function runs.
                // A list fetched before that cache is filled carries whatever value the cache held
                // at that moment.
                memberId = MemoryCache.Instance.memberId
                // The newer member id from PayProvider is sent alongside the old one, so the
                // server receives both identifiers in one body.
                memberIdNew = PayProvider.getInstance().memberIdNew
            },
            BankCardBindListNewResBody::class.java
    )

    /**
     * 绑卡接口
     */
    fun bindCard(reqBody: BankCardBindNewReqBody): Flow<WrapperResult<BankCardBindNewResBody>> = sendRequestFlow(
            BankCardParameter.BANK_CARD_BIND,
            reqBody,
            BankCardBindNewResBody::class.java
    )

    /**
     * 绑卡验证接口
     */
    fun verifyBindCard(reqBody: BankCardBindVerifyNewReqBody): Flow<WrapperResult<BankCardBindVerifyNewResBody>> = sendRequestFlow(
            BankCardParameter.BANK_CARD_BIND_VERIFY,
            reqBody,
            BankCardBindVerifyNewResBody::class.java
    )


    /**
     * 鉴权（绑卡支付场景）
     */
    fun payAuth(reqBody: Any): Flow<WrapperResult<BankCardPayAuthResBody>> = sendRequestFlow(
            BankCardParameter.BANK_CARD_PAY_AUTH,
            reqBody,
            BankCardPayAuthResBody::class.java
    )

    /**
     * 确认支付（绑卡支付场景）
     */
    fun payConfirm(reqBody: Any): Flow<WrapperResult<BankCardPayConfirmResBody>> = sendRequestFlow(
            BankCardParameter.BANK_CARD_PAY_CONFIRM,
            reqBody,
            BankCardPayConfirmResBody::class.java
    )

    /**
     * 获取会员的实名状态
     */
    fun queryRealName(): Flow<WrapperResult<RealNameResBody>> = sendRequestFlow(
            BankCardParameter.BANK_CARD_REAL_NAME,
            RealNameReqBody(MemoryCache.Instance.memberId),
            RealNameResBody::class.java
    )

    /**
     * 解绑接口
     */
    fun unbindCard(bindCardId: String?): Flow<WrapperResult<EmptyObject>> = sendRequestFlow(
            BankCardParameter.BANK_CARD_UNBIND,
            BankCardUnBindNewReqBody().apply {
                // The nullable bindCardId is passed through unchecked, so a null id still produces
                // a request.
                this.bindCardId = bindCardId
                // The unbind body repeats the identity pair used by queryBindCardList, so the card
                // is unbound under the same member the list was fetched for.
                this.memberId = MemoryCache.Instance.memberId
                // This value is read from the PayProvider singleton at call time, just like
                // memberIdNew in the list query.
                this.memberIdNew = PayProvider.getInstance().memberIdNew
            },
            EmptyObject::class.java
    )

}
