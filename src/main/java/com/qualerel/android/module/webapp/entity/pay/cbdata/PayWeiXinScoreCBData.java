/*
 * Returns payResult, openId and message to the page as plain string callback fields.
 */
package com.qualerel.android.module.webapp.entity.pay.cbdata;

import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

/**
 * 微信回调参数对象
 */
public class PayWeiXinScoreCBData extends BaseCBObject{
	public String payResult;
	public String openId;
	public String message;

}
