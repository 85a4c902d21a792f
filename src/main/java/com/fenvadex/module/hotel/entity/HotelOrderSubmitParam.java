package com.fenvadex.module.hotel.entity;

import com.velralio.android.hotelproxy.common.entity.RequestHeader;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * What the fill-in page submits for an order.
 */
public class HotelOrderSubmitParam implements Serializable {
    public RequestHeader Header;
    public String HotelName;
    public Room RoomInfo;
    public boolean IsPrimeRoom;
    /** 0 an ordinary booking, 2 a resale product. */
    public int pageType;
    public int RoomCount;
    public String ResaleSrcOrderId;
    public int promotionType;
    private CanBeExtendedInfo canBeExtendedInfo = new CanBeExtendedInfo();
    private HotelFillinInfo hotelFillinInfo = new HotelFillinInfo();

    public void setCanBeExtendedInfo(CanBeExtendedInfo canBeExtendedInfo) { this.canBeExtendedInfo = canBeExtendedInfo; }
    public HotelFillinInfo getHotelFillinInfo() { return hotelFillinInfo; }
    public void setHotelFillinInfo(HotelFillinInfo hotelFillinInfo) { this.hotelFillinInfo = hotelFillinInfo; }

    // The detail page's booking (HotelDetailMethodCallHandler): the stay, the hotel and where the search came from.
    public String pageOpenEvent;
    public int orderEntrance;
    public Calendar ArriveDate;
    public Calendar LeaveDate;
    /** The stay's dates as the detail page gave them (yyyy-MM-dd). */
    public String newArriveDate;
    public String newLeaveDate;
    public String HotelId;
    public boolean IsAroundSale;
    public String CityID;
    public String CityName;
    public String cityId;
    public String HotelAdress;
    public double Longitude;
    public double Latitude;
    public java.math.BigDecimal commentScore;
    public String commentDes;
    public String commentPoint;
    public long flags;
    public boolean isClickNoShare;
    public String rechargeTicketsData;
    public int countriesBelong;
    public String bottomUrl;
    public String ConnectorName;
    public String ConnectorEmail;
    public String ConnectorMobile;
    public int invoiceModel;
    public List<GuestInfo> guests;
    public boolean isCollection;
    private String searchEntranceId;
    private String searchActivityId;
    private String searchTraceID;
    private String phone;
    private boolean isFiveToOneHotel;
    private String traceToken;

    public String getSearchEntranceId() { return searchEntranceId; }
    public void setSearchEntranceId(String searchEntranceId) { this.searchEntranceId = searchEntranceId; }
    public String getSearchActivityId() { return searchActivityId; }
    public void setSearchActivityId(String searchActivityId) { this.searchActivityId = searchActivityId; }
    public String getSearchTraceID() { return searchTraceID; }
    public void setSearchTraceID(String searchTraceID) { this.searchTraceID = searchTraceID; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean getIsFiveToOneHotel() { return isFiveToOneHotel; }
    public void setIsFiveToOneHotel(boolean fiveToOneHotel) { isFiveToOneHotel = fiveToOneHotel; }
    public String getTraceToken() { return traceToken; }
    public void setTraceToken(String traceToken) { this.traceToken = traceToken; }
    public CanBeExtendedInfo getCanBeExtendedInfo() { return canBeExtendedInfo; }

    // The order detail page's booking of the stay again (OrderDetailMethodCallHandler).
    public int IsBookingFromApartmentChannel;
    public boolean IsNeedInvoice;
    public int PayType;
    public int RatePlanID;
    public String RoomTypeId;
    public String productId;
    public double VouchMoney;
    public RoomGroupInfo RoomGroupInfo;
    public List<HotelOrderGuest> Gutests;
    /** The hotel's star, -1 when not known. */
    public int star;
    private boolean isAllowMorePsn;

    public boolean getIsAllowMorePsn() { return isAllowMorePsn; }
    public void setIsAllowMorePsn(boolean allowMorePsn) { isAllowMorePsn = allowMorePsn; }
    /** Starts a new search trace for the booking. */
    public void refreshSearchTraceID() { searchTraceID = java.util.UUID.randomUUID().toString(); }
}
