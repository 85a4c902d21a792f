// Stand-in for the one-tap login SDK's pre-fetch listener (com.chuanglan.shanyan_sdk is not served by Maven Central).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
