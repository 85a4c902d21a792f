package com.qualerel.android.rn.module;

/**
 * Tells the React Native pages of the app's events. The login state is kept here, where a React
 * Native page reads it when it starts.
 */
public class RNEventListen {

    private static volatile Boolean loginState = null;

    private RNEventListen() {
    }

    public static void performRnLoginStateCallback(boolean login) {
        loginState = login;
    }
}
