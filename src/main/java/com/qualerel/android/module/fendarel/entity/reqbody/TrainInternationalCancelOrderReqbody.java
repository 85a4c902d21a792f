/*
 * Holds an order serial id and a member id as request fields; both start as null.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * @description 火车票境外取消火车票订单
 *
 */
public class TrainInternationalCancelOrderReqbody {

	public String orderSerialId;

	public String memberId;

}
