/*
 * Carries the parameters of a hotel information request and is turned into JSON with fastjson, as
 * toString shows. JSONField annotations on the getters and setters set the key names, many of them
 * capitalized. Check-in and check-out dates are kept as Calendar objects and leave only through
 * getters that format them, filling in a default date when a field is null. The search trace ID
 * comes either from a random UUID or from two caller-supplied strings. Methods with a PatchProxy
 * call return the proxy's result instead of running their body when it reports isSupported.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.android.hotelproxy.payment.entity.BaseParam;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

public class HotelInfoRequestParam extends BaseParam {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;
	public static final String TAG = "HotelInfoRequestParam";

	public String pageOpenEvent = AppConstants.hotelModuleName;
	public boolean isNewRoomSeq = true;
	public String roomTypeImageList_imageSize;
	public String ehActivityId = "1110";
	public String HotelId;
	public String CityID;
	public String CityName;
	public String SessionId;
	/**
	 * The field initializer runs before the constructor body, so CheckInDate is already set when
	 * the constructor passes it to clearTimeOfDay.
	 */
	public Calendar CheckInDate = CalendarUtils.getDefaultCalendar();
	public Calendar CheckOutDate;

	public boolean IsAroundSale;
	public boolean IsShieldSupplementProduct;
	public boolean IncludePrePay = true;
	public boolean IncludeMultiSuppliers = true;
	public boolean IncludeJW = true;
	public int ImageType = 0;
	public int ImageSize = 23;
	public int RoomTypeImageList_imageSize = 1;
	public boolean IsJoinBreakfast = true;
	public int RoomHoldingRule = 2;
	public boolean IsUnsigned = false;
	public LatAndLonInfo GuestGPS;
	public String SearchTraceID;
	private boolean HasOneByOneProduct = false;
	private String loom = "";
	private int needNearbyRecHotelNum;
	public int hotelStoreType;
	@JSONField(name = "interParams")
	private InterParams interParams;
	public boolean includeGroupOn = false;
	private String searchActivityId;
	public String searchEntranceId;
	@JSONField(name = "sugActInfo")
	public String sugActInfo;
	@JSONField(name = "commentKeywords")
	private String commentKeywords;
	public String hotelFilterFlag;
	public long controlTag;
	private Map<String,Object> passthroughInfo;

	public HotelInfoRequestParam() {
		// A second getDefaultCalendar call keeps check-out a separate Calendar object, so adding a
		// day moves only check-out. Calendar.add carries across month ends: a check-in on the 31st
		// of January gives a check-out on the 1st of February.
		Calendar calendar = CalendarUtils.getDefaultCalendar();
		CheckOutDate = calendar;
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		DateTimeUtils.clearTimeOfDay(CheckInDate);
		DateTimeUtils.clearTimeOfDay(CheckOutDate);
	}

	@JSONField(name = "CheckInDate")
	public String getCheckInDate() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12057,
				new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// The getter repairs a null date by assigning a default, so reading or serializing the
		// object can change it, and unlike the constructor it does not call clearTimeOfDay.
		if (this.CheckInDate == null) {
			this.CheckInDate = CalendarUtils.getDefaultCalendar();
		}
		return DateTimeUtils.formatDate(this.CheckInDate);
	}

	@JSONField(name = "CheckOutDate")
	public String getCheckOutDate() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12058,
				new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// The fallback is one day after the default calendar, not one day after CheckInDate, and
		// it also skips clearTimeOfDay.
		if (this.CheckOutDate == null) {
			Calendar calendar = CalendarUtils.getDefaultCalendar();
			this.CheckOutDate = calendar;
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return DateTimeUtils.formatDate(this.CheckOutDate);
	}

	@JSONField(name = "commentKeywords")
	public String getCommentKeywords() {
		return this.commentKeywords;
	}

	@JSONField(name = "HotelId")
	public String getHotelId() {
		return this.HotelId;
	}

	@JSONField(name = "hotelStoreType")
	public int getHotelStoreType() {
		return this.hotelStoreType;
	}

	@JSONField(name = "ImageSize")
	public int getImageSize() {
		return this.ImageSize;
	}

	@JSONField(name = "ImageType")
	public int getImageType() {
		return this.ImageType;
	}

	@JSONField(name = "interParams")
	public InterParams getInterParams() {
		return this.interParams;
	}

	@JSONField(name = "loom")
	public String getLoom() {
		return this.loom;
	}

	/**
	 * The emitted key starts with a capital N, while the field name starts lowercase.
	 */
	@JSONField(name = "NeedNearbyRecHotelNum")
	public int getNeedNearbyRecHotelNum() {
		return needNearbyRecHotelNum;
	}

	public Map<String, Object> getPassthroughInfo() {
		return this.passthroughInfo;
	}

	@JSONField(name = "RoomHoldingRule")
	public int getRoomHoldingRule() {
		return this.RoomHoldingRule;
	}

	/**
	 * Returns the int field, not the String field roomTypeImageList_imageSize that has a lowercase
	 * first letter.
	 */
	@JSONField(name = "RoomTypeImageList_imageSize")
	public int getRoomTypeImageList_imageSize() {
		return RoomTypeImageList_imageSize;
	}

	@JSONField(name = "searchActivityId")
	public String getSearchActivityId() {
		return this.searchActivityId;
	}

	@JSONField(name = "searchEntranceId")
	public String getSearchEntranceId() {
		return this.searchEntranceId;
	}

	@JSONField(name = "SearchTraceID")
	public String getSearchTraceID() {
		return this.SearchTraceID;
	}

	@JSONField(name = "sugActInfo")
	public String getSugActInfo() {
		return this.sugActInfo;
	}

	@JSONField(name = "HasOneByOneProduct")
	public boolean isHasOneByOneProduct() {
		return HasOneByOneProduct;
	}

	@JSONField(name = "includeGroupOn")
	public boolean isIncludeGroupOn() {
		return this.includeGroupOn;
	}

	@JSONField(name = "IncludeJW")
	public boolean isIncludeJW() {
		return IncludeJW;
	}

	@JSONField(name = "IncludeMultiSuppliers")
	public boolean isIncludeMultiSuppliers() {
		return IncludeMultiSuppliers;
	}


	@JSONField(name = "IncludePrePay")
	public boolean isIncludePrePay() {
		return IncludePrePay;
	}

	@JSONField(name = "IsAroundSale")
	public boolean isIsAroundSale() {
		return this.IsAroundSale;
	}

	@JSONField(name = "IsJoinBreakfast")
	public boolean isIsJoinBreakfast() {
		return this.IsJoinBreakfast;
	}

	@JSONField(name = "IsUnsigned")
	public boolean isIsUnsigned() {
		return this.IsUnsigned;
	}

	/**
	 * Each call stores a new random UUID string, replacing any value set by setSearchTraceID or
	 * setSearchTraceIdWithFrom.
	 */
	@JSONField(serialize = false)
	public void refreshSearchTraceID() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12055,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.SearchTraceID = UUID.randomUUID().toString();
	}

	@JSONField(name = "commentKeywords")
	public void setCommentKeywords(String commentKeywords) {
		this.commentKeywords = commentKeywords;
	}

	@JSONField(name = "HasOneByOneProduct")
	public void setHasOneByOneProduct(boolean hasOneByOneProduct) {

		this.HasOneByOneProduct = hasOneByOneProduct;
	}

	public void setHotelId(String hotelId) {
		this.HotelId = hotelId;
	}

	@JSONField(name = "hotelStoreType")
	public void setHotelStoreType(int hotelStoreType) {
		this.hotelStoreType = hotelStoreType;
	}

	@JSONField(name = "includeGroupOn")
	public void setIncludeGroupOn(boolean includeGroupOn) {
		this.includeGroupOn = includeGroupOn;
	}

	@JSONField(name = "interParams")
	public void setInterParams(InterParams interparams) {
		this.interParams = interparams;
	}

	@JSONField(name = "IsJoinBreakfast")
	public void setIsJoinBreakfast(boolean isJoinBreakfast) {
		this.IsJoinBreakfast = isJoinBreakfast;
	}

	@JSONField(name = "loom")
	public void setLoom(String loom) {
		this.loom = loom;
	}

	@JSONField(name = "NeedNearbyRecHotelNum")
	public void setNeedNearbyRecHotelNum(int needNearbyRecHotelNum) {
		this.needNearbyRecHotelNum = needNearbyRecHotelNum;
	}

	public void setPassthroughInfo(Map<String, Object> map) {
		this.passthroughInfo = map;
	}

	@JSONField(name = "searchActivityId")
	public void setSearchActivityId(String searchActivityId) {
		this.searchActivityId = searchActivityId;
	}

	@JSONField(name = "searchEntranceId")
	public void setSearchEntranceId(String searchEntranceId) {
		this.searchEntranceId = searchEntranceId;
	}

	@JSONField(name = "SearchTraceID")
	public void setSearchTraceID(String traceID) {
		this.SearchTraceID = traceID;
	}

	public void setSearchTraceIdWithFrom(String fromSearchEntranceId, String from) {
		if (PatchProxy.proxy(new Object[]{fromSearchEntranceId, from}, this,
				changeQuickRedirect, false, 12054, new Class[]{String.class, String.class},
				Void.TYPE).isSupported) {
			return;
		}
		// Example: "list" and "detail" give "if_list_of_detail"; a null argument shows up as the
		// text "null" through string concatenation.
		SearchTraceID = "if_" + fromSearchEntranceId + "_of_" + from;
	}

	@JSONField(name = "sugActInfo")
	public void setSugActInfo(String sugActInfo) {
		this.sugActInfo = sugActInfo;
	}

	/**
	 * Fills in only the dates that are null, using the constructor's defaults including
	 * clearTimeOfDay, and leaves dates that are already set unchanged.
	 */
	public void initCheckInDateAndOutDate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12056,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (CheckInDate == null) {
			CheckInDate = CalendarUtils.getDefaultCalendar();
			DateTimeUtils.clearTimeOfDay(CheckInDate);
		}
		if (CheckOutDate == null) {
			Calendar calendarOld = CalendarUtils.getDefaultCalendar();
			CheckOutDate = calendarOld;
			calendarOld.add(Calendar.DAY_OF_MONTH, 1);
			DateTimeUtils.clearTimeOfDay(CheckOutDate);
		}
	}

	@Override
	public String toString() {

		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12059,
				new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// Serializes through fastjson, which calls getters such as getCheckInDate, so printing the
		// object can fill in null dates as a side effect.
		return JSON.toJSONString(this);
	}
}
