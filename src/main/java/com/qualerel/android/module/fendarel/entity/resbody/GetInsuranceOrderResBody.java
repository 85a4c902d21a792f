/*
 * Holds an insurance order's ids, total amount, names, tags and payment data. It also carries a
 * CountDown and a DisplayFields list from the payment params package. All of its fields start as
 * null.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

import com.qualerel.android.module.webapp.entity.pay.params.CountDown;
import com.qualerel.android.module.webapp.entity.pay.params.DisplayFields;

import java.util.List;

/**
 * @Description GetInsuranceOrderResBody
 *
 */
public class GetInsuranceOrderResBody {
    public String orderSerialId;
    public String orderId;
    public String totalAmount;
    public String goodsName;
    public String tagname;
    public String projectTag;
    public String backType;
    public String paySucUrl;
    public CountDown countDown;
    public List<DisplayFields> displayFields;
    public String payInfo;
}
