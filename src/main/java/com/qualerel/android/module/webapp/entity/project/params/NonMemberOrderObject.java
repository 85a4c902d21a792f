package com.qualerel.android.module.webapp.entity.project.params;

/**
 * A train order that a page saves on the phone for a user who is not logged in
 * (save_train_nonmember_order).
 */
public class NonMemberOrderObject {
    public String orderId;
    public String orderSerialId;
    public String createDate;
    public String travelDate;
    public String trainNo;
    public String trainTypeCode;
    public String startCityName;
    public String endCityName;
    public String totalPrice;
    public String orderStateCode;
    public String orderStateDesc;
    public String linkMobile;
}
