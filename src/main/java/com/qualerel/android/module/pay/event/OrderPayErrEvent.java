package com.qualerel.android.module.pay.event;

/**
 * Posted when the back end refuses to start a payment: its code and message, and the pay way.
 */
public class OrderPayErrEvent {
    public String errorCode;
    public String errorMsg;
    public String payType;

    public OrderPayErrEvent(String errorCode, String errorMsg, String payType) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.payType = payType;
    }
}
