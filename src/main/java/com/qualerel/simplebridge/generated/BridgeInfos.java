/*
 * Fills one shared registry map by running, in turn, the init method of each generated TcBridge__
 * class, and each of those adds its own "object:function" entries.
 */
package com.qualerel.simplebridge.generated;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BridgeInfos {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void init(HashMap map) {
		if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, 36335, new Class[]{HashMap.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{map}, null, changeQuickRedirect, true, 36335, new Class[]{HashMap.class}, Void.TYPE);
			return;
		}
		// All five write into the same map. Should two of them add the same key, the later put
		// replaces the earlier entry.
		TcBridge__31265a313d184fd98123cfea0626c1ef.init(map);
		TcBridge__0c01acd367c946f395ec9775b0833ca5.init(map);
		TcBridge__c0130093982a49eeb5d129b06b21473d.init(map);
		TcBridge__0aeee5a257f04ae2a0b29f04f6a9ef1f.init(map);
		TcBridge__ecad7c64a8274ab4872fe9fead97f394.init(map);
	}
}
