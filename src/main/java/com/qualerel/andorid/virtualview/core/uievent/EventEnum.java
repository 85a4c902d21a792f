/*
 * Defines behaviour events; only click exists, and its name string serves as the map key in the
 * containers.
 */
package com.qualerel.andorid.virtualview.core.uievent;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 行为事件定义
 */
public enum EventEnum {
	CLICK("click"),
	;

	public static ChangeQuickRedirect changeQuickRedirect;

	public String name;

	EventEnum(String name){
		this.name = name;
	}
}
