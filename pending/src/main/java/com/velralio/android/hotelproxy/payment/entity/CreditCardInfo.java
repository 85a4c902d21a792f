/*
 * Carries one credit card as a request payload. Public fields hold the card, holder, certificate
 * and expiry data. Getters annotated with fastjson names fix the JSON keys used when the object is
 * serialized. toString emits that JSON, so the annotated getters and public fields shape its
 * output. toString and the private certificate mapping both consult the Robust patch hook first,
 * and return the patched result when a patch supports the call.
 */
package com.velralio.android.hotelproxy.payment.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.hotelproxy.payment.extraction.state.BankCardUtil;
import com.velralio.android.hotelproxy.payment.riskcontrol.rcitool.ExtCardInfo;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/** 信用卡实体 */
public class CreditCardInfo extends RequestOption {
	public static final String TAG = "CreditCardInfo";
	/**
	 * Patch hook slot read by PatchProxy.proxy; while no patch is installed here, the methods
	 * below run their own bodies.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;
	/**信用卡 ID*/
	public long Id = 0L;
	/**是否过期*/
	public boolean IsOverdue;
	/**艺龙卡号*/
	public long ElongCardNo = 0L;
	/**信用卡号*/
	public String CreditCardNumber;

	/**
	 * Kept apart from CertificateType: this field is bound to the lowercase key and the other to
	 * the capitalized key, so the two values are read and written independently.
	 */
	@JSONField(name = "certificateType")
	public String certificateType;
	/**证件号码*/
	public String CertificateNumber;
	/**证件类型*/
	@JSONField(name = "CertificateType")
	public String CertificateType;

	/**持卡人*/
	public String HolderName;
	/**信用卡的CVV码*/
	public String VerifyCode;
	/**信用卡ExpireMonth过期月*/
	public int ExpireMonth;
	/**信用卡ExpireYear过期年*/
	public int ExpireYear;

	/**类型*/
	public int BankCardType;

	/**移动电话*/
	public String Mobile;

	/**卡片历史记录类型*/
	public int CardHistoryType;

	/**
	 * The field shares its type's name. In type positions, such as the getter's return type, the
	 * name still resolves to the class.
	 */
	public CreditCardType CreditCardType;

	public ExtCardInfo extCardInfo;


	/**
	 * Maps a certificate type to one of three codes through BankCardUtil's index: index 0 gives
	 * 8001, index 4 gives 8002, and any other index gives 8020. The index is looked up a second
	 * time for the second test.
	 */
	private int getGlobalCertificateType(String certificateType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { certificateType }, this,
				changeQuickRedirect, false, 3307, new Class[] { String.class },
				Integer.TYPE);
		// A patch that supports this method supplies the code, and the lookup below is skipped.
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		if (BankCardUtil.getCertificateTypeIndex(certificateType) == 0) {
			return 8001;
		} else if (BankCardUtil.getCertificateTypeIndex(certificateType) == 4) {
			return 8002;
		}
		return 8020;

	}

	/**
	 * @get {@link #Id}
	 */
	@JSONField(name = "Id")
	public long getId() {
		return Id;
	}

	/**
	 * @get {@link #CreditCardNumber}
	 */
	@JSONField(name = "CreditCardNumber")
	public String getCreditCardNumber() {
		return CreditCardNumber;
	}

	/**
	 * @get {@link #CertificateNumber}
	 */
	@JSONField(name = "CertificateNumber")
	public String getCertificateNumber() {
		return CertificateNumber;
	}

	/**
	 * @get {@link #CertificateType}
	 */
	@JSONField(name = "CertificateType")
	public String getCertificateType() {
		return CertificateType;
	}

	/**
	 * @get {@link #HolderName}
	 */
	@JSONField(name = "HolderName")
	public String getHolderName() {
		return HolderName;
	}

	/**
	 * @get {@link #VerifyCode}
	 */
	@JSONField(name = "VerifyCode")
	public String getVerifyCode() {
		return VerifyCode;
	}

	/**
	 * @get {@link #ExpireMonth}
	 */
	@JSONField(name = "ExpireMonth")
	public int getExpireMonth() {
		return ExpireMonth;
	}

	/**
	 * @get {@link #ExpireYear}
	 */
	@JSONField(name = "ExpireYear")
	public int getExpireYear() {
		return ExpireYear;
	}

	/**
	 * @get {@link #BankCardType}
	 */
	@JSONField(name = "BankCardType")
	public int getBankCardType() {
		return BankCardType;
	}

	/**
	 * @set {@link #Id}
	 */
	@JSONField(name = "Id")
	public void setId(long id) {
		Id = id;
	}

	/**
	 * @get {@link #ElongCardNo}
	 */
	@JSONField(name = "ElongCardNo")
	public long getElongCardNo() {
		return ElongCardNo;
	}

	/**
	 * @get {@link #Mobile}
	 */
	@JSONField(name = "Mobile")
	public String getMobile() {
		return Mobile;
	}

	/**
	 * @get {@link #IsOverdue}
	 */
	@JSONField(name = "IsOverdue")
	public boolean isIsOverdue() {

		return IsOverdue;
	}

	/**
	 * @get {@link #CreditCardType}
	 */
	@JSONField(name = "CreditCardType")
	public CreditCardType getCreditCardType() {
		return CreditCardType;
	}

	@JSONField(name="CardHistoryType")
	public  int getCardHistoryType(){
		return CardHistoryType;
	}

	@JSONField(name="extCardInfo")
	public ExtCardInfo getExtCardInfo(){
		return extCardInfo;
	}

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
				false, 3306, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Serializes through fastjson, so the keys follow the @JSONField names on the getters and
		// fields above.
		return JSON.toJSONString(this);
	}
}
