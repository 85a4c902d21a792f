/*
 * Serializable card-type entity. Its getters carry fastjson names that match the capitalized
 * fields, so the JSON keys are Cvv, Id, IdentityCard, Name, ProductCode and ProductSubCode.
 */
package com.velralio.android.hotelproxy.payment.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CreditCardType implements Serializable{

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;

	/**
	 * A plain int whose values get no meaning anywhere in this class.
	 */
	public int Cvv;

	/** 信用卡种类id */
	public String Id;

	public int IdentityCard;

	/** 信用卡名称 */
	public String Name;

	/** 产品代码 */
	public String ProductCode;

	/** 产品子代码 */
	public String ProductSubCode;

	/**
	 * Nested bank details with no annotated getter, so fastjson reaches them only through this
	 * public field.
	 */
	public BankCardTypeInfo bankCardTypeInfo;

	/**
	 * @get {@link #Cvv}
	 */
	@JSONField(name = "Cvv")
	public int getCvv() {
		return Cvv;
	}

	/**
	 * @get {@link #Id}
	 */
	@JSONField(name = "Id")
	public String getId() {
		return Id;
	}

	/**
	 * @get {@link #IdentityCard}
	 */
	@JSONField(name = "IdentityCard")
	public int getIdentityCard() {
		return IdentityCard;
	}

	/**
	 * @get {@link #Name}
	 */
	@JSONField(name = "Name")
	public String getName() {
		return Name;
	}

	/**
	 * @get {@link #ProductCode}
	 */
	@JSONField(name = "ProductCode")
	public String getProductCode() {
		return ProductCode;
	}

	/**
	 * @get {@link #ProductSubCode}
	 */
	@JSONField(name = "ProductSubCode")
	public String getProductSubCode() {
		return ProductSubCode;
	}

}
