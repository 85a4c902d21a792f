/*
 * Registers five _tc_ntv_user bridge functions in the shared map. Each sits under the key
 * "object:function" and points at a BridgeData holding the same two names plus the implementing
 * class's fully qualified name.
 */
package com.qualerel.simplebridge.generated;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeData;

import java.util.HashMap;

public class TcBridge__0aeee5a257f04ae2a0b29f04f6a9ef1f {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void init(HashMap map) {
		// When PatchProxy reports a patch for init, the patched version fills the map and none of
		// the puts below run.
		if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, 36336, new Class[]{HashMap.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{map}, null, changeQuickRedirect, true, 36336, new Class[]{HashMap.class}, Void.TYPE);
			return;
		}
		//_tc_ntv_user
		map.put("_tc_ntv_user:user_real_relieve", new BridgeData("_tc_ntv_user", "user_real_relieve", "com.qualerel.android.module.account.bridge.web.BridgeRealNameRelieve"));
		// Each key must be the object name, a colon and the function name, as in "_tc_ntv_user" +
		// ":" + "user_real_auth". Handler classes are named only as strings, so renaming one is
		// not caught at compile time.
		map.put("_tc_ntv_user:user_real_auth", new BridgeData("_tc_ntv_user", "user_real_auth", "com.qualerel.android.module.account.bridge.web.BridgeRealNameAuth"));
		map.put("_tc_ntv_user:user_quickAuth", new BridgeData("_tc_ntv_user", "user_quickAuth", "com.qualerel.android.module.account.bridge.web.QuickAuth"));
		map.put("_tc_ntv_user:user_preGetPhoneNumber", new BridgeData("_tc_ntv_user", "user_preGetPhoneNumber", "com.qualerel.android.module.account.bridge.web.UserPreGetPhoneNumber"));
		map.put("_tc_ntv_user:user_face_auth", new BridgeData("_tc_ntv_user", "user_face_auth", "com.qualerel.android.module.account.bridge.web.BridgeRealFaceAuth"));
	}
}
