package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A hotel order's detail as the order detail page's Flutter side hands it over (hotelOrderResp):
 * what paying the order and its invoice delivery read.
 */
public class HotelOrderDetailsTEResp implements Serializable {
    public long OrderNo;
    /** 1 prepaid, 0 paid at the hotel (guaranteed when VouchMoney is above 0). */
    public int Payment;
    public BigDecimal VouchMoney;
    public String PrepayRule;
    public String VouchRule;
    /** The stay's dates. */
    public String ArriveDate;
    public String LeaveDate;
    public boolean internationalOrder;
    public boolean isNewPaymentFlow;
    /** The phone of the invoice's claimant. */
    public String claimPhone;
    public List<AdditionProductDetail> addtionProductDetailList;
    public List<OrderInsurance> insuranceList;
}
