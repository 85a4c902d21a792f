/*
 * Adds a single registry entry that links _tc_ntv_util's get_network_detection function to its
 * handler class, which is named as a string.
 */
package com.qualerel.simplebridge.generated;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeData;

import java.util.HashMap;

public class TcBridge__0c01acd367c946f395ec9775b0833ca5 {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void init(HashMap map) {
		// If a patch supports init, it runs instead and the entry below is not added.
		if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, 36337, new Class[]{HashMap.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{map}, null, changeQuickRedirect, true, 36337, new Class[]{HashMap.class}, Void.TYPE);
			return;
		}
		//_tc_ntv_util
		map.put("_tc_ntv_util:get_network_detection", new BridgeData("_tc_ntv_util", "get_network_detection", "com.qualerel.android.networkspeeddetection.bridge.WebBridgeNetworkDetection"));
	}
}
