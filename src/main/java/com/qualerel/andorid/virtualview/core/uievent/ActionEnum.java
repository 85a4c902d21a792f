/*
 * Lists the actions a virtual view can be told to perform, each paired with the string kept in its
 * public name field.
 */
package com.qualerel.andorid.virtualview.core.uievent;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 虚拟view操作定义
 */
public enum ActionEnum {
	HIDE("hide"),
	HIDE_FOREVER("hideForever"),
	VISIBLE_SWITCH("visibleSwitch"),
	/** 刷新虚拟view actions */
	REFRESH_CONTENT("refreshContent"),
	/** 通知view 折叠*/
	FOLD_CONTENT("fold"),
	;

	public static ChangeQuickRedirect changeQuickRedirect;

	public String name;

	ActionEnum(String name){
		this.name = name;
	}
}
