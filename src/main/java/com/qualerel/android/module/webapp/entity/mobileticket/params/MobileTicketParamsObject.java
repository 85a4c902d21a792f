package com.qualerel.android.module.webapp.entity.mobileticket.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 手机票WebView入参实体
 */
public class MobileTicketParamsObject extends BaseParamsObject {
	/**
	 * @description 请求参数
	 */
	public String req;
}
