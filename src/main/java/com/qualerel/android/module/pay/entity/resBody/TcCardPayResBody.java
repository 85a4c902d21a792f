package com.qualerel.android.module.pay.entity.resBody;

/**
 * The back end's answer to a payment from an account it keeps (travel card, balance, card or
 * company payment): payStatus "0" when the order is paid, else result tells why; payUrl when the
 * payment goes on in a web page.
 */
public class TcCardPayResBody {
    public String payStatus;
    public String result;
    public String payUrl;
    public String actualAmount;
}
