package com.qualerel.android.module.pay.entity.reqBody;

import java.util.ArrayList;

/**
 * A card payment: the order and member, the card (its last four digits or whole number, type,
 * bank, bind id, CVV2), the holder's certificate and the device.
 */
public class BankCardPayReqBody {
    public String memberId;
    public String mobile;
    public String orderId;
    public String orderSerialId;
    public String batchOrderId;
    public String payInfo;
    public String projectTag;
    public String goodsDesc;
    public String goodsName;
    public String totalAmount;
    public ArrayList<String> orderIdList;
    public ArrayList<String> serialIdList;
    public String firstPayAmount;
    public String isSecondTranche;
    public String orderMemberId;
    public String extendOrderType;
    public String lastFour;
    public String cardNo;
    public String cardTypeInfo;
    public String bankCode;
    public String bindCardId;
    public String cvv2;
    public String deviceInfo;
    public String cardHolderName;
    public String cardHolderId;
    public String idTypeInfo;
    public String cardHolderNameXing;
    public String cardHolderNameMing;
    public String citizenShip;
    public String email;
    public String paymentProductId;
    public String customerServiceAmt;
    public String requestType;
}
