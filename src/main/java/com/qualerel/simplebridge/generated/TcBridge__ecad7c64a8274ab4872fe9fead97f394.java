/*
 * Registers six entries under two object names: two more _tc_ntv_pay functions (alongside those
 * from TcBridge__31265a313d184fd98123cfea0626c1ef) and four stay_time_task functions of
 * _tc_ntv_component.
 */
package com.qualerel.simplebridge.generated;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeData;

import java.util.HashMap;

public class TcBridge__ecad7c64a8274ab4872fe9fead97f394 {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void init(HashMap map) {
		// When PatchProxy supports this init, the patched version runs and all six puts below are
		// skipped.
		if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, 36340, new Class[]{HashMap.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{map}, null, changeQuickRedirect, true, 36340, new Class[]{HashMap.class}, Void.TYPE);
			return;
		}
		//_tc_ntv_pay
		map.put("_tc_ntv_pay:open_recommend_page", new BridgeData("_tc_ntv_pay", "open_recommend_page", "com.qualerel.android.webapp.bridge.pay.OpenRecommendPage"));
		// Both _tc_ntv_pay classes write into the same map, so their function names must stay
		// distinct or one entry replaces the other.
		map.put("_tc_ntv_pay:pay_platform", new BridgeData("_tc_ntv_pay", "pay_platform", "com.qualerel.android.webapp.bridge.pay.PayPlatform"));
		//_tc_ntv_component
		map.put("_tc_ntv_component:stay_time_task_start", new BridgeData("_tc_ntv_component", "stay_time_task_start", "com.qualerel.android.webapp.bridge.component.StayTimeTaskStart"));
		// These four component keys carry the same object and function names that the
		// Tcntvcomponent methods pass to caller.call.
		map.put("_tc_ntv_component:stay_time_task_clean", new BridgeData("_tc_ntv_component", "stay_time_task_clean", "com.qualerel.android.webapp.bridge.component.StayTimeTaskClean"));
		map.put("_tc_ntv_component:stay_time_task_stop", new BridgeData("_tc_ntv_component", "stay_time_task_stop", "com.qualerel.android.webapp.bridge.component.StayTimeTaskStop"));
		map.put("_tc_ntv_component:stay_time_task_consume", new BridgeData("_tc_ntv_component", "stay_time_task_consume", "com.qualerel.android.webapp.bridge.component.StayTimeTaskConsume"));
	}
}
