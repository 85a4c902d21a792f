/*
 * Bridge parameters carrying a single isProtect string flag.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

public class SafeProtectParamsObject extends BaseParamsObject {
	public String isProtect;
}
