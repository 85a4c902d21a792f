package com.qualerel.android.module.pay.event;

/**
 * A payment ended (posted on EventBus): status 0 paid, 2 cancelled by the user, 3 failed (with the
 * back end's code and description), and the pay way it went through.
 */
public class OrderPayFinishEvent {
    public int status;
    public String payType;
    public String code;
    public String desc;

    public OrderPayFinishEvent(int status, String payType) {
        this(status, payType, null, null);
    }

    public OrderPayFinishEvent(int status, String payType, String code, String desc) {
        this.status = status;
        this.payType = payType;
        this.code = code;
        this.desc = desc;
    }
}
