/*
 * Holds one bookable room rate from a JSON service: fastjson fills the fields through the
 * annotated setters, each binding a capitalised JSON key to the field of the same name. The other
 * methods derive booking decisions from that state: whether guarantee (vouch) money is due and how
 * much, whether a foreign exchange rate applies, prices scaled by room count, and bed, breakfast
 * and network text looked up by key in AdditionInfoList. Many of them first ask Robust's
 * PatchProxy, through the static changeQuickRedirect shared by all instances, whether a patch
 * replaces them. getVouchMoneyByArriveTime builds on isPrepayRoom, getRoomTotalPrice and
 * getRoomFirstDayPrice.
 */
package com.velralio.android.hotelproxy.payment.hotel;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvadex.module.hotel.entity.RoomAdditionInfo;
import com.fenvadex.module.hotel.utils.MathUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

/**
 * 房型模型
 * 
 */
public class RoomType implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 0 到店付 */
	public static final int PAYTYPE_PAYATHOTEL = 0;
	/** 1 预付 */
	public static final int PAYTYPE_PREPAY = 1;
	/** 1： 平台开发票 */
	public static final int INVOICE_MODE_ELONG = 1;
	/** 2： 酒店开发票 */
	public static final int INVOICE_MODE_HOTEL = 2;

	/** 热修复补丁入口 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public int RatePlanId; // 房型ID
	/**
	 * Stays 0 when the JSON has no OnTimeConfirmAmount key, because only the setter changes it.
	 */
	private int OnTimeConfirmAmount = 0; // 实时确认最低房量
	private String ImmediatelyPrompt;
	public String CancelDesc; // 取消说明
	public String PicUrl; // 房型物理图地址
	public String RoomTypeId;
	public String RoomTypeName;
	public int CancelType; // 取消规则
	public int MinCheckinRooms; // 最少入住间数
	public int MinRoomStocks; // 最少出租间数
	public double OriginalPrice; // 本价（房费） 基于当前入离情况，每晚入住间数
	public double LongCuiOriginalPrice; // 原本价，和OriginalPrice的区别为：如果存在优惠，则为优惠前价格
	public double FirstDayPrice; // 第一晚价格
	public double TotalPrice; // 总价*间*晚数
	public double AveragePrice;
	public String GuestType;
	public String Description;
	public String GiftDescription; // 房型的赠送政策信息.

	/**
	 * 房型附加信息(Key,Content属性): 宽带服务,早餐,床型,房间面积,楼层,房型等
	 * 
	 */
	public List<RoomAdditionInfo> AdditionInfoList;
	/**
	 * Cache filled on first use by getRoomAdditionDetails. No JSON setter writes it.
	 */
	private RoomAdditionDetails AdditionDetails; // 房间详情描述
	public VouchAddedInfo VouchAdded; // 担保附加属性
	public int InvoiceMode; // 房型的发票模式。（1： 平台开发票 2： 酒店开发票）
	/**
	 * Read by every vouch method. When it is null, needVouch is false and
	 * getVouchMoneyByArriveTime returns 0 for pay-at-hotel rooms.
	 */
	public VouchSet vouchSet; // 担保情况
	public List<PrepayRule> PrepayRules; // 宿拼通房型的预付信息

	private boolean IsOnTimeConfirm;
	public String Currency;
	public double ExchangeRate;

	public boolean IsPhoneOnly; // 是否为“电话预订” --true：电话预订
	public boolean IsTimeLimit;
	public int CustomerLevel;
	private boolean IsAvailable;
	public String SHotelID;
	public boolean IsCustomerNameEn;
	/**
	 * Only PAYTYPE_PREPAY is tested (in isPrepayRoom). Any other value is handled like pay at
	 * hotel.
	 */
	public int PayType; // 0 到店付 1 预付
	public HotelCoupon hotelCoupon;// 酒店优惠券
	public HotelCoupon hotelHongbao;
	/**
	 * Read by needVouch, which uses only the first item, and by getVouchMoneyByArriveTime, which
	 * uses the caller's index.
	 */
	public List<HoldingTimeItem> HoldingTimeOptions;
	public boolean IsLastMinutesRoom; // 是否末发布离店日期

	public String getImmediatelyPrompt() {
		return ImmediatelyPrompt;
	}

	public boolean isIsOnTimeConfirm() {
		return IsOnTimeConfirm;
	}

	public int getOnTimeConfirmAmount() {
		return OnTimeConfirmAmount;
	}

	@JSONField(name = "AdditionInfoList")
	public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) {
		AdditionInfoList = additionInfoList;
	}

	@JSONField(name = "AveragePrice")
	public void setAveragePrice(double averagePrice) {
		AveragePrice = averagePrice;
	}

	@JSONField(name = "CancelDesc")
	public void setCancelDesc(String cancelDesc) {
		CancelDesc = cancelDesc;
	}

	@JSONField(name = "CancelType")
	public void setCancelType(int cancelType) {
		CancelType = cancelType;
	}

	@JSONField(name = "Currency")
	public void setCurrency(String currency) {
		Currency = currency;
	}

	@JSONField(name = "CustomerLevel")
	public void setCustomerLevel(int customerLevel) {
		CustomerLevel = customerLevel;
	}

	@JSONField(name = "Description")
	public void setDescription(String description) {
		Description = description;
	}

	@JSONField(name = "ExchangeRate")
	public void setExchangeRate(double exchangeRate) {
		ExchangeRate = exchangeRate;
	}

	@JSONField(name = "FirstDayPrice")
	public void setFirstDayPrice(double firstDayPrice) {
		FirstDayPrice = firstDayPrice;
	}

	@JSONField(name = "GiftDescription")
	public void setGiftDescription(String giftDescription) {
		GiftDescription = giftDescription;
	}

	@JSONField(name = "GuestType")
	public void setGuestType(String guestType) {
		GuestType = guestType;
	}

	@JSONField(name = "HoldingTimeOptions")
	public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
		HoldingTimeOptions = holdingTimeOptions;
	}

	@JSONField(name = "HotelCoupon")
	public void setHotelCoupon(HotelCoupon hotelCoupon) {
		this.hotelCoupon = hotelCoupon;
	}

	@JSONField(name = "HotelHongbao")
	public void setHotelHongbao(HotelCoupon hotelHongbao) {
		this.hotelHongbao = hotelHongbao;
	}
	
	/**
	 * The getter carries the same JSON name as the setter, so serializing writes the key that
	 * deserializing reads.
	 */
	@JSONField(name = "HotelHongbao")
	public HotelCoupon getHotelHongbao() {
		return hotelHongbao;
	}

	@JSONField(name = "ImmediatelyPrompt")
	public void setImmediatelyPrompt(String immediatelyPrompt) {
		ImmediatelyPrompt = immediatelyPrompt;
	}

	@JSONField(name = "InvoiceMode")
	public void setInvoiceMode(int invoiceMode) {
		InvoiceMode = invoiceMode;
	}

	@JSONField(name = "IsAvailable")
	public void setIsAvailable(boolean isAvailable) {
		IsAvailable = isAvailable;
	}

	@JSONField(name = "IsCustomerNameEn")
	public void setIsCustomerNameEn(boolean isCustomerNameEn) {
		IsCustomerNameEn = isCustomerNameEn;
	}

	@JSONField(name = "IsLastMinutesRoom")
	public void setIsLastMinutesRoom(boolean isLastMinutesRoom) {
		IsLastMinutesRoom = isLastMinutesRoom;
	}

	@JSONField(name = "IsOnTimeConfirm")
	public void setIsOnTimeConfirm(boolean isOnTimeConfirm) {
		IsOnTimeConfirm = isOnTimeConfirm;
	}

	@JSONField(name = "IsPhoneOnly")
	public void setIsPhoneOnly(boolean isPhoneOnly) {
		IsPhoneOnly = isPhoneOnly;
	}

	@JSONField(name = "IsTimeLimit")
	public void setIsTimeLimit(boolean isTimeLimit) {
		IsTimeLimit = isTimeLimit;
	}

	@JSONField(name = "LongCuiOriginalPrice")
	public void setLongCuiOriginalPrice(double longCuiOriginalPrice) {
		LongCuiOriginalPrice = longCuiOriginalPrice;
	}

	@JSONField(name = "MinCheckinRooms")
	public void setMinCheckinRooms(int minCheckinRooms) {
		MinCheckinRooms = minCheckinRooms;
	}

	@JSONField(name = "MinRoomStocks")
	public void setMinRoomStocks(int minRoomStocks) {
		MinRoomStocks = minRoomStocks;
	}

	@JSONField(name = "OnTimeConfirmAmount")
	public void setOnTimeConfirmAmount(int onTimeConfirmAmount) {
		OnTimeConfirmAmount = onTimeConfirmAmount;
	}

	@JSONField(name = "OriginalPrice")
	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}

	@JSONField(name = "PayType")
	public void setPayType(int payType) {
		PayType = payType;
	}

	@JSONField(name = "PicUrl")
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	@JSONField(name = "PrepayRules")
	public void setPrepayRules(List<PrepayRule> prepayRules) {
		PrepayRules = prepayRules;
	}

	@JSONField(name = "RatePlanId")
	public void setRatePlanId(int ratePlanId) {
		RatePlanId = ratePlanId;
	}

	@JSONField(name = "RoomTypeId")
	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}

	@JSONField(name = "RoomTypeName")
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}

	@JSONField(name = "SHotelID")
	public void setSHotelID(String sHotelID) {
		SHotelID = sHotelID;
	}

	@JSONField(name = "TotalPrice")
	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	@JSONField(name = "VouchAdded")
	public void setVouchAdded(VouchAddedInfo vouchAdded) {
		VouchAdded = vouchAdded;
	}

	@JSONField(name = "VouchSet")
	public void setVouchSet(VouchSet vouchSet) {
		this.vouchSet = vouchSet;
	}



	/**
	 * 是否有担保
	 */
	public boolean needVouch() {
		// If a patch is installed for this method and supports the call, its result is returned
		// and the body below is skipped. Each patched method in this class starts the same way.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3327,
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// A null vouchSet means the rate has no guarantee rules at all.
		if (vouchSet == null) {
			return false;
		}
		// When neither condition flag is set, the guarantee is unconditional and the else branch
		// returns true.
		if (vouchSet.IsRoomCountVouch || vouchSet.IsArriveTimeVouch) {
			// Requires vouchSet.RoomCount to be 1 or less. For example, with only IsRoomCountVouch
			// set and RoomCount 3, control reaches the final return false.
			if (vouchSet.IsRoomCountVouch && 1 >= vouchSet.RoomCount) {
				return true;
			} else if (vouchSet.IsArriveTimeVouch) {
				// Only the first holding-time option decides here. An empty or null list falls
				// through to false.
				if (HoldingTimeOptions != null && HoldingTimeOptions.size() >= 1) {
					return HoldingTimeOptions.get(0).NeedVouch;
				}
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 没有条件的担保
	 */
	public boolean isNoContidionVouch() {
		if (vouchSet == null) {
			return false;
		}
		// True only when vouchSet exists and both condition flags are false, which is the case
		// needVouch treats as always vouched.
		return !vouchSet.IsArriveTimeVouch
				&& !vouchSet.IsRoomCountVouch;
	}

	/**
	 * 是否有间夜担保条件的担保,参数订单间夜数
	 */
	public boolean isRoomCountVouch(int roomNum) {
		if (vouchSet == null) {
			return false;
		}
		// The threshold is inclusive: RoomCount 2 and roomNum 2 give true, and roomNum 1 gives
		// false.
		return vouchSet.IsRoomCountVouch && roomNum >= vouchSet.RoomCount;
	}

	/**
	 * 是否需要汇率
	 */
	public boolean needExchang() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3328,
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Reads the field directly, not getCurrency(), so no "RMB" default is filled in here.
		if (Currency == null) {
			return false;
		}
		if ("RMB".equals(Currency)) {
			return false;
		}
		// A zero or negative rate counts as no conversion, so callers never divide or multiply by
		// an unusable rate.
		if (ExchangeRate <= 0) {
			return false;
		}
		return true;
	}

	public String getCurrency() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3329,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (TextUtils.isEmpty(Currency)) {
			// Stores the default in the field, so later reads of Currency also see "RMB".
			Currency = "RMB";
		}
		return Currency;
	}

	public boolean isPrepayRoom() {
		return PayType == PAYTYPE_PREPAY;
	}

	/**
	 * 获得房型总价
	 */
	public double getRoomTotalPrice(int roomCount) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { roomCount }, this, changeQuickRedirect, false,
				3333, new Class[] { int.class }, double.class);
		if (result.isSupported) {
			return (Double) result.result;
		}
		// TotalPrice already covers all nights for one room, so only the room count is multiplied
		// in. For example, 200 × 3 rooms gives 600 before MathUtils.roundDouble with 2.
		return MathUtils.roundDouble(TotalPrice * roomCount, 2);
	}

	/**
	 * 获得房型第一晚房费
	 */
	public double getRoomFirstDayPrice(int roomCount) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { roomCount }, this, changeQuickRedirect, false,
				3334, new Class[] { int.class }, double.class);
		if (result.isSupported) {
			return (Double) result.result;
		}
		// For example, FirstDayPrice 300 and roomCount 2 give 600 before rounding.
		return MathUtils.roundDouble(FirstDayPrice * roomCount, 2);
	}

	/**
	 * 根据参数条件获取应付
	 */
	public double getVouchMoneyByArriveTime(int timeIndex, int roomCount) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { timeIndex, roomCount }, this,
				changeQuickRedirect, false, 3332, new Class[] { int.class, int.class }, double.class);
		if (result.isSupported) {
			return (Double) result.result;
		}
		// Prepaid rooms always charge the full total, whatever the vouch rules say.
		if (isPrepayRoom()) {
			return getRoomTotalPrice(roomCount);
		}
		if (vouchSet == null) {
			return 0;
		}
		// Unconditional guarantee. VouchMoneyType 1 charges the first night and 2 charges the full
		// stay. Any other type falls through, and since both flags are false the method ends with
		// 0.
		if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
			if (vouchSet.VouchMoneyType == 1) {
				return getRoomFirstDayPrice(roomCount);
			} else if (vouchSet.VouchMoneyType == 2) {
				return getRoomTotalPrice(roomCount);
			}
		}
		// Uses the same inclusive threshold as isRoomCountVouch and charges the full total.
		if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount) {
			return getRoomTotalPrice(roomCount);
		}

		if (vouchSet.IsArriveTimeVouch) {
			// With arrival-time rules but no options to choose from, the full total is charged.
			if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1) {
				return getRoomTotalPrice(roomCount);
			}
			// timeIndex must be a valid index into HoldingTimeOptions, since get is called without
			// a bounds check. Example: the option at timeIndex has NeedVouch, VouchMoneyType is 1,
			// FirstDayPrice is 300 and roomCount is 2, giving 600.
			if (HoldingTimeOptions.get(timeIndex).NeedVouch) {
				if (vouchSet.VouchMoneyType == 1) {
					return getRoomFirstDayPrice(roomCount);
				} else if (vouchSet.VouchMoneyType == 2) {
					return getRoomTotalPrice(roomCount);
				}
			}
		}
		// Reached when no rule applies or the chosen option needs no guarantee.
		return 0;
	}

	/**
	 * 房型是否可订
	 */
	public boolean isRoomAvailable() {
		// Bookable only if the flag is set and the minimum check-in count lies in 1..10. For
		// example, MinCheckinRooms 0 or 11 returns false even when IsAvailable is true.
		if (IsAvailable && MinCheckinRooms > 0 && MinCheckinRooms <= 10) {
			return true;
		}
		return false;
	}

	/**
	 * 床型是否可选（同时含大床和双床）
	 * 
	 * @return 默认返回false
	 */
	public boolean isRoomBedSelectable() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3330,
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if (AdditionInfoList == null || AdditionInfoList.isEmpty()) {
			return false;
		}

		int len = AdditionInfoList.size();
		RoomAdditionInfo item = null;
		for (int i = 0; i < len; i++) {
			item = AdditionInfoList.get(i);
			// Any "bed" entry whose text contains both the character for large and the character
			// for twin counts, e.g. "大/双床". An entry with null or empty Content is skipped.
			if ("bed".equals(item.Key) && !TextUtils.isEmpty(item.Content)
					&& item.Content.contains("大") && item.Content.contains("双")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取该房型床的类型
	 * 
	 * @return 默认返回空字符串
	 */
	public String getRoomBedType() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3335,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
			return "";
		}

		// Returns the Content of the first "bed" entry, which may itself be null. Only when there
		// is no such entry does it return "".
		for (RoomAdditionInfo rai : AdditionInfoList) {
			if ("bed".equals(rai.Key)) {
				return rai.Content;
			}
		}
		return "";
	}

	/**
	 * 获取房型的早餐信息
	 * 
	 * @return 默认返回空字符串
	 */
	public String getBreakfastInfo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3337,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
			return "";
		}

		// Same first-match lookup as getRoomBedType, using the "breakfast" key.
		for (RoomAdditionInfo rai : AdditionInfoList) {
			if ("breakfast".equals(rai.Key)) {
				return rai.Content;
			}
		}
		return "";
	}

	/**
	 * 获取房型的网络服务信息
	 * 
	 * @return 默认返回空字符串
	 */
	public String getNetworkInfo() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3336,
				new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
			return "";
		}

		// Same first-match lookup, using the "network" key.
		for (RoomAdditionInfo rai : AdditionInfoList) {
			if ("network".equals(rai.Key)) {
				return rai.Content;
			}
		}
		return "";
	}

	/**
	 * 是否可使用红包
	 */
	public boolean canUseRedPacket() {
		if (hotelHongbao != null) {
			// A coupon or red packet is usable only when its upper limit is strictly positive.
			// canUseCoupon applies the same test to hotelCoupon.
			if (hotelHongbao.TrueUpperlimit > 0) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	public boolean canUseCoupon() {
		if (hotelCoupon != null) {
			if (hotelCoupon.TrueUpperlimit > 0) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	public RoomAdditionDetails getRoomAdditionDetails() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3331,
				new Class[0], RoomAdditionDetails.class);
		if (result.isSupported) {
			return (RoomAdditionDetails) result.result;
		}
		// With no addition info, a fresh empty details object replaces the cache on every call.
		if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
			AdditionDetails = new RoomAdditionDetails();
			return AdditionDetails;
		}

		// Once built from a non-empty list, the cached object is returned as is, even if
		// AdditionInfoList is later replaced through its setter.
		if (AdditionDetails != null) {
			return AdditionDetails;
		}
		AdditionDetails = new RoomAdditionDetails();
		int len = AdditionInfoList.size();
		for (int i = 0; i < len; i++) {
			RoomAdditionInfo item = AdditionInfoList.get(i);
			// Keys are matched exactly and are case-sensitive. Unknown keys are ignored, and a
			// repeated key keeps the last entry's Content.
			if ("bed".equals(item.Key)) {
				AdditionDetails.Bed = item.Content;
			} else if ("breakfast".equals(item.Key)) {
				AdditionDetails.Breakfast = item.Content;
			} else if ("area".equals(item.Key)) {
				AdditionDetails.Area = item.Content;
			} else if ("floor".equals(item.Key)) {
				AdditionDetails.Floor = item.Content;
			} else if ("network".equals(item.Key)) {
				AdditionDetails.Network = item.Content;
			} else if ("roomtype".equals(item.Key)) {
				AdditionDetails.RoomType = item.Content;
			} else if ("personnum".equals(item.Key)) {
				AdditionDetails.PersonNum = item.Content;
			} else if ("other".equals(item.Key)) {
				AdditionDetails.Other = item.Content;
			}
		}

		return AdditionDetails;
	}
}
