/*
 * Turns a pay type code into a new helper object. A fixed table, filled once when this object is
 * first used, pairs each known code with a helper class. create looks the code up and builds an
 * instance through that class's public no-argument constructor, using reflection. Each call yields
 * a separate instance. An unknown code or any failure along the way comes back as null rather than
 * an exception, so callers must handle a null helper.
 */
package com.qualerel.android.module.pay.halfscreenpay.paytypehelper

import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliClientPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliInstalmentPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliUnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliV3PayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.alipay.AliV3UnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.bank.HalfScreenBankCardPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.digitalrmb.DigitalRmbPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.unionpay.ChinaUnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.virtualasset.VirtualAssetCombinePayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.virtualasset.VirtualAssetFullPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxSerMergePayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxSerPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxUnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxV3PayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.wechat.WxV3UnionPayHelper
import com.qualerel.android.module.pay.halfscreenpay.paytypehelper.yeealipay.YeeAliPayHelper
import com.qualerel.utils.ReflectUtils

import java.util.HashMap

object HalfPayHelperFactory : IPayHelperFactory {

    /**
     * Keys are matched exactly, so a code that differs only in case, such as "WX", finds nothing.
     * The map is written only in init and is only read afterwards.
     */
    private val helperClasses = HashMap<String, Class<out IPayTypeHelper>>()

    /**
     * Adding a pay type takes one entry here. The class needs a public no-argument constructor, or
     * create returns null for its code.
     */
    init {
        helperClasses["alisecure"] = AliClientPayHelper::class.java
        helperClasses["elalipay"] = AliV3PayHelper::class.java
        helperClasses["alisecureunion"] = AliUnionPayHelper::class.java
        helperClasses["elaliinstalmentpay"] = AliInstalmentPayHelper::class.java
        helperClasses["elalimergepay"] = AliV3UnionPayHelper::class.java
        helperClasses["yeealipay"] = YeeAliPayHelper::class.java
        helperClasses["wx"] = WxPayHelper::class.java
        helperClasses["elwxpay"] = WxV3PayHelper::class.java
        helperClasses["wxunion"] = WxUnionPayHelper::class.java
        helperClasses["elwxserpay"] = WxSerPayHelper::class.java
        helperClasses["elwxsermergepay"] = WxSerMergePayHelper::class.java
        helperClasses["elwxmergepay"] = WxV3UnionPayHelper::class.java
        helperClasses["eljfcard"] = HalfScreenBankCardPayHelper::class.java
        helperClasses["chinaunionpay"] = ChinaUnionPayHelper::class.java
        helperClasses["digitalrmbpay"] = DigitalRmbPayHelper::class.java
        helperClasses["fullpay"] = VirtualAssetFullPayHelper::class.java
        helperClasses["combinepay"] = VirtualAssetCombinePayHelper::class.java

    }

    override fun create(payType: String): IPayTypeHelper? {
        // An unregistered or empty code stops here with null, before any reflection runs.
        val clazz = helperClasses[payType] ?: return null
        try {
            // The class is resolved again by its name through ReflectUtils, and its public
            // no-argument constructor is taken. A class without one throws here and ends in the
            // catch below.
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
