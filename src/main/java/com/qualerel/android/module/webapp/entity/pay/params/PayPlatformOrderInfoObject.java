/*
 * A Serializable order that the pay platform shows and pays: its ids, goods, amount, pay
 * information, and the urls and texts used around the payment.
 */
package com.qualerel.android.module.webapp.entity.pay.params;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The order that the pay platform shows and pays: its ids, goods, amount and pay information.
 */
public class PayPlatformOrderInfoObject implements Serializable {
    public String orderId;
    public String orderSerialId;
    public String projectTag;
    public String payInfo;
    public String totalAmount;
    public String goodsName;
    public String goodsDesc;
    /**
     * The urls of the order detail page and the paid page, followed below by the titles and the
     * success tip shown around the payment.
     */
    public String orderDetailUrl;
    public String paySucUrl;
    public String resourceId;
    public String batchOrderId;
    /**
     * Lists of order ids and serial ids, held next to the single orderId and orderSerialId above.
     */
    public ArrayList<String> orderIdList;
    public ArrayList<String> serialIdList;
    public String actionBarTitle;
    public String headerTitle;
    public String paySuccessTip;
    public String sucOrderJumpUrl;
    public String latitude;
    public String longitude;
    public String cityName;
    public String cityId;
    public String startTime;
    public String extendInfo;
}
