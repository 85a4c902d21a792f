/*
 * Request body for a web payment, with single-order fields plus order id and serial id lists and a
 * batch id for paying several orders together.
 */
package com.qualerel.android.module.pay.entity.reqBody;

import java.util.ArrayList;

public class WapPayReqBody {
    public String mobile;
    public String memberId;
    public String orderId;
    public String orderSerialId;
    public String totalAmount;
    public String projectTag;
    public String firstPayAmount;
    public String isSecondTranche;
    public String goodsName;
    public String goodsDesc;
    public String payInfo;

    // 混订单支付
    public ArrayList<String> orderIdList;
    public ArrayList<String> serialIdList;
    public String batchId;
    public String payTypeId;
}
