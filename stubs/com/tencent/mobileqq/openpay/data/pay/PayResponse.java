// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay, not served by Maven Central); only what the app calls.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String serialNumber;
}
