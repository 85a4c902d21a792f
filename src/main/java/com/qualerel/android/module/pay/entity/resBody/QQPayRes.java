/*
 * Response of plain string fields for launching a payment: app and merchant ids, timestamp, nonce,
 * signature and its type, amount, serial id, pay URL, status and result.
 */
package com.qualerel.android.module.pay.entity.resBody;

public class QQPayRes {

    public String appId;

    public String timeStamp;
    public String merchantId;
    public String nonce;
    public String actualAmount;
    public String serialId;
    public String sig;
    public String sigType;
    public String payUrl;
    public String payStatus;
    public String result;
}
