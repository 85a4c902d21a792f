package com.qualerel.android.module.fendarel.entity.reqbody;

import java.io.Serializable;

/**
 * @description 用车取消订单
 */
public class YongcheCancelOrderReqBody implements Serializable {
	// 订单id
	public String orderId;
	// 是否强制取消，默认true
	public boolean force = true;
	// 取消原因
	public String cancelReason = "";
}
