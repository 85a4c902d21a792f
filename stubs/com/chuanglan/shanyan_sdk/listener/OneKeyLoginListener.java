// Stand-in for the one-tap login SDK's login listener (com.chuanglan.shanyan_sdk is not served by Maven Central).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
