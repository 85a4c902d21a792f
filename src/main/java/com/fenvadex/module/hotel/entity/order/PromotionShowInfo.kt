/*
 * Carries the display texts of a promotion (name, amount descriptions, description, label) plus a
 * mileage count, and is nested inside PromotionDetailItem. Like that class, its equals, hashCode
 * and toString defer to a PatchProxy patch when one is active. Otherwise they compare, hash or
 * print all six fields.
 */
package com.fenvadex.module.hotel.entity.order

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

/**
 * String fields default to empty rather than null, but JSON can still set them to null, and equals
 * and hashCode both handle that.
 */
@Keep
data class PromotionShowInfo(
        @JSONField(name = "promotionName")
        var promotionName: String? = "",
        @JSONField(name = "amountDesc")
        var amountDesc: String? = "",
        @JSONField(name = "amountDetailDesc")
        var amountDetailDesc: String? = "",
        var desc: String? = "",
        var label: String? = "",
        var totalMile: Int = 0
): Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 12367, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        if (result.isSupported) {
            return (result.result as Boolean)
        }
        if (this === other) return true
        // Comparing javaClass also rejects null, since null's javaClass is null, so the cast on
        // the next line cannot fail.
        if (javaClass != other?.javaClass) return false

        other as PromotionShowInfo

        if (promotionName != other.promotionName) return false
        if (amountDesc != other.amountDesc) return false
        if (amountDetailDesc != other.amountDetailDesc) return false
        if (desc != other.desc) return false
        if (label != other.label) return false
        if (totalMile != other.totalMile) return false

        return true
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12366, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return (proxyResult.result as Int)
        }
        // A null and an empty promotionName both contribute 0 here, yet equals still tells them
        // apart, which is allowed because unequal objects may share a hash.
        var result = promotionName?.hashCode() ?: 0
        result = 31 * result + (amountDesc?.hashCode() ?: 0)
        result = 31 * result + (amountDetailDesc?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        // totalMile is folded in last, so raising it by 1 raises the hash by exactly 1 (modulo
        // overflow).
        result = 31 * result + totalMile
        return result
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 12365, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return (result.result as String)
        }
        return "PromotionShowInfo(promotionName=$promotionName, amountDesc=$amountDesc, amountDetailDesc=$amountDetailDesc, desc=$desc, label=$label, totalMile=$totalMile)"
    }
}
