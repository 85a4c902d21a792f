/*
 * Registers the two _tc_ntv_pay functions, pay_alipay_frozen and pay_halfScreen, in the shared map
 * under "object:function" keys.
 */
package com.qualerel.simplebridge.generated;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeData;

import java.util.HashMap;

public class TcBridge__31265a313d184fd98123cfea0626c1ef {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void init(HashMap map) {
		// A supported patch replaces this init wholesale, so neither entry below is added.
		if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, 36338, new Class[]{HashMap.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{map}, null, changeQuickRedirect, true, 36338, new Class[]{HashMap.class}, Void.TYPE);
			return;
		}
		//_tc_ntv_pay
		map.put("_tc_ntv_pay:pay_alipay_frozen", new BridgeData("_tc_ntv_pay", "pay_alipay_frozen", "com.qualerel.android.module.pay.bridge.AliPayFrozenPageBridge"));
		// HashMap keys match exactly, including case, so a lookup must use "pay_halfScreen" with
		// the capital S to hit this entry.
		map.put("_tc_ntv_pay:pay_halfScreen", new BridgeData("_tc_ntv_pay", "pay_halfScreen", "com.qualerel.android.module.pay.halfscreenpay.bridge.PayHalfScreenPlatform"));
	}
}
