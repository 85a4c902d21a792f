/*
 * Serializable holder for a bank's id, display name and logo URL.
 */
package com.velralio.android.hotelproxy.payment.entity;

import java.io.Serializable;

/**
 * 银行卡类型
 */
public class BankCardTypeInfo  implements Serializable {

	public String id;

	public String name;// 银行名称

	public String imgUrl;//银行logo url

}
