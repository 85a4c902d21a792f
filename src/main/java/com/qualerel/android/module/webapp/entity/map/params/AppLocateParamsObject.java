/*
 * Carries the locate options a page sends over the bridge. Every option, including the timeout and
 * the flags, arrives as a string.
 */
package com.qualerel.android.module.webapp.entity.map.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 定位入参对象
 */
public class AppLocateParamsObject extends BaseParamsObject {
	public String click;
	public String showType;
	public String cacheType;
    public String timeoutInterval;
    public String locationAlert;
    public String changeCallBack;
	public String isNeedDefault;
}
