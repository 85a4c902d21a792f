package com.qualerel.android.rn.module;

import com.qualerel.utils.LogCat;

/**
 * Passes app events on to the React Native pages. No React Native page listens in this build (there
 * is no JavaScript engine), so a login state change is only logged.
 */
public class RNEventListen {

    private RNEventListen() {
    }

    public static void performRnLoginStateCallback(boolean isLogin) {
        LogCat.debug("RNEventListen", "login state: " + isLogin);
    }
}
