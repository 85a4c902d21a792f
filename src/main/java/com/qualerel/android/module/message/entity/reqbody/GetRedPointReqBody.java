package com.qualerel.android.module.message.entity.reqbody;

/********************************************************
 * 获取消息通知的消息盒子的消息红点请求参数body
 *********************************************************
 */

public class GetRedPointReqBody {

	/**会员ID*/
	public String memberId;

}
