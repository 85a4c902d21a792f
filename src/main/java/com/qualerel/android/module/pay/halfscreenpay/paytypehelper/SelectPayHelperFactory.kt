/*
 * Builds pay type helpers from a code table in the same way as HalfPayHelperFactory, but with only
 * twelve codes registered. The instalment code also maps to a different helper class. The table is
 * filled once on first use. create looks a code up and constructs a new instance reflectively,
 * returning null for codes outside the table or on any construction error.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper

import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliClientPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliUnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliV3PayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliV3UnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.select.SelectAliInstalmentPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.unionpay.ChinaUnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxSerMergePayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxSerPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxUnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxV3PayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxV3UnionPayHelper
import com.qualerel.utils.ReflectUtils

import java.util.HashMap

object SelectPayHelperFactory : IPayHelperFactory {

    private val helperClasses = HashMap<String, Class<out IPayTypeHelper>>()

    init {
        // Unlike HalfPayHelperFactory, this code resolves to SelectAliInstalmentPayHelper. The
        // codes yeealipay, eljfcard, digitalrmbpay, fullpay and combinepay are absent here, so
        // create returns null for them.
        helperClasses["elaliinstalmentpay"] = SelectAliInstalmentPayHelper::class.java
        helperClasses["alisecure"] = AliClientPayHelper::class.java
        helperClasses["elalipay"] = AliV3PayHelper::class.java
        helperClasses["alisecureunion"] = AliUnionPayHelper::class.java
        helperClasses["elalimergepay"] = AliV3UnionPayHelper::class.java
        helperClasses["wx"] = WxPayHelper::class.java
        helperClasses["elwxpay"] = WxV3PayHelper::class.java
        helperClasses["wxunion"] = WxUnionPayHelper::class.java
        helperClasses["elwxserpay"] = WxSerPayHelper::class.java
        helperClasses["elwxsermergepay"] = WxSerMergePayHelper::class.java
        helperClasses["elwxmergepay"] = WxV3UnionPayHelper::class.java
        helperClasses["chinaunionpay"] = ChinaUnionPayHelper::class.java
    }

    override fun create(payType: String): IPayTypeHelper? {
        // Lookup is an exact HashMap match, and a missing code returns null without touching
        // reflection.
        val clazz = helperClasses[payType] ?: return null
        try {
            // This needs a public no-argument constructor. isAccessible is set before newInstance,
            // and each call creates a new helper.
            val constructor = ReflectUtils.findClass(clazz.name).getConstructor()
            constructor.isAccessible = true
            val payHelper = constructor.newInstance()
            return payHelper as IPayTypeHelper
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


}
