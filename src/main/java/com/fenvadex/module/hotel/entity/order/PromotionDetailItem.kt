/*
 * Holds one promotion line of an order as parsed by fastjson. It nests a PromotionShowInfo for
 * display text, a TicketForView and a HongbaoRecord. Its equals, hashCode and toString each first
 * ask PatchProxy whether a patch registered in changeQuickRedirect takes over the call, and run
 * their own field-by-field logic only when none does. Equality and hashing cover all twelve
 * fields, so two items are equal only if every field, nested objects included, matches.
 */
package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.module.hotel.entity.HongbaoRecord
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class PromotionDetailItem(
        @JSONField(name = "promotionShowInfo")
        var promotionShowInfo: PromotionShowInfo? = PromotionShowInfo(),
        @JSONField(name = "promotionCategory")
        var promotionCategory: Int = 0,
        @JSONField(name = "promotionMethod")
        var promotionMethod: Int = 0,
        @JSONField(name = "amount")
        var amount: BigDecimal? = BigDecimal(0),
        @JSONField(name = "promotionCalcType")
        var promotionCalcType: Int = 1,
        @JSONField(name = "tagId")
        var tagId: Int = 0,
        @JSONField(name = "promotionType")
        var promotionType: Int = 0,
        @JSONField(name = "promotionId")
        var promotionId: Long = 0,
        @JSONField(name = "hasNeedTicket")
        var hasNeedTicket: Boolean = false,//是否需要选券
        @JSONField(name = "defaultSelect")
        var defaultSelect: Boolean = false,
        @JSONField(name = "ticketForView")
        var ticketForView: TicketForView? = TicketForView(),
        @JSONField(name = "hongbaoRecord")
        var hongbaoRecord: HongbaoRecord? = HongbaoRecord()

): Serializable {
        companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun equals(other: Any?): Boolean {
                // PatchProxy looks for a patch of this method by its constant; if one is
                // supported, its Boolean result is returned as is.
                val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 12361, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
                if (result.isSupported) {
                        return (result.result as Boolean)
                }
                if (this === other) return true
                if (other !is PromotionDetailItem) return false

                if (promotionShowInfo != other.promotionShowInfo) return false
                if (promotionCategory != other.promotionCategory) return false
                if (promotionMethod != other.promotionMethod) return false
                // BigDecimal equality includes scale, so amounts of 1.0 and 1.00 make two items
                // unequal; hashCode also uses BigDecimal.hashCode, which keeps the two methods
                // consistent.
                if (amount != other.amount) return false
                if (promotionCalcType != other.promotionCalcType) return false
                if (tagId != other.tagId) return false
                if (promotionType != other.promotionType) return false
                if (promotionId != other.promotionId) return false
                if (hasNeedTicket != other.hasNeedTicket) return false
                if (defaultSelect != other.defaultSelect) return false
                if (ticketForView != other.ticketForView) return false
                if (hongbaoRecord != other.hongbaoRecord) return false

                return true
        }

        override fun hashCode(): Int {
                val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12360, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
                if (proxyResult.isSupported) {
                        return (proxyResult.result as Int)
                }
                // A 31-multiplier fold with nulls counting as 0; two items differing only in
                // hasNeedTicket differ in hash by 31^3 = 29791 (modulo Int overflow), because
                // three more fields are folded in after it.
                var result = promotionShowInfo?.hashCode() ?: 0
                result = 31 * result + promotionCategory
                result = 31 * result + promotionMethod
                result = 31 * result + (amount?.hashCode() ?: 0)
                result = 31 * result + promotionCalcType
                result = 31 * result + tagId
                result = 31 * result + promotionType
                // Long.hashCode xors the high and low 32 bits, so a promotionId of 5 contributes
                // 5.
                result = 31 * result + promotionId.hashCode()
                result = 31 * result + (if (hasNeedTicket) 1 else 0)
                result = 31 * result + (if (defaultSelect) 1 else 0)
                result = 31 * result + (ticketForView?.hashCode() ?: 0)
                result = 31 * result + (hongbaoRecord?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                // A supported patch supplies the whole string; otherwise every field is printed,
                // nested objects through their own toString.
                val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12359, arrayOfNulls<Class<*>>(0), String::class.java)
                if (result.isSupported) {
                        return (result.result as String)
                }
                return "PromotionDetailItem(promotionShowInfo=$promotionShowInfo, promotionCategory=$promotionCategory, promotionMethod=$promotionMethod, amount=$amount, promotionCalcType=$promotionCalcType, tagId=$tagId, promotionType=$promotionType, promotionId=$promotionId, hasNeedTicket=$hasNeedTicket, defaultSelect=$defaultSelect, ticketForView=$ticketForView, hongbaoRecord=$hongbaoRecord)"
        }
}
