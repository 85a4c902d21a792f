// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, not served by Maven Central); only what the app calls.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;
}
