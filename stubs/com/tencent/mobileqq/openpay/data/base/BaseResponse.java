// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, not served by Maven Central); only what the app calls.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public String apiName;
    public int retCode = -9999999;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
