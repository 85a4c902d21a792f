/*
 * Holds a payment reply. The order keys sit at the top level, and a nested OrderInfo repeats them
 * next to amounts, titles and links. The two copies are separate fields, and nothing here keeps
 * them in step.
 */
package com.qualerel.android.module.fendarel.entity.obj;

public class SceneryThroughBusPayInfoObject {

    public String backType;
    public String orderId;
    public String payInfo;
    public String projectTag;
    public String orderSerialId;
    public OrderInfo ordeInfo;

    /**
     * OrderInfo is a non-static inner class, so each instance keeps a reference to an enclosing
     * object and can only be created from one.
     */
    public class OrderInfo {
        public String totalAmount;
        public String actionBarTitle;
        public String paySuccessTip;
        public String sucOrderJumpUrl;

        public String orderId;
        public String projectTag;
        public String payInfo;
        public String orderSerialId;
        public String goodsName;
        public String goodsDesc;
        public String extendInfo;
        public String headerTitle;
    }
}
