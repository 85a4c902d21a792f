/*
 * Four public string fields that are sent together as one request; each starts as null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * 机场快线预定信息取消订单
 */
public class ThroughTrafficReqBody {
	public String platId;
	public String versionNumber;
	public String memberId;
	public String orderSerialNo;
}
