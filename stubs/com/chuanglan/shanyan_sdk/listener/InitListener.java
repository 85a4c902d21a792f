// Stand-in for the one-tap login SDK's init listener (com.chuanglan.shanyan_sdk is not served by Maven Central).
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
