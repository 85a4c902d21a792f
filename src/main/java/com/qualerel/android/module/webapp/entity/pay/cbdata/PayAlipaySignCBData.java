/*
 * Returns message, payResult and code to the page as plain string callback fields.
 */
package com.qualerel.android.module.webapp.entity.pay.cbdata;

import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

/**
 *json格式的回调参数
 */
public class PayAlipaySignCBData extends BaseCBObject{
	public String message;
	public String payResult;
	public String code;
}
