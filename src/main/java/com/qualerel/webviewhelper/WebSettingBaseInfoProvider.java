package com.qualerel.webviewhelper;

public interface WebSettingBaseInfoProvider {

    /**
     * Returns the user agent to use, given the web view's own.
     */
    String userAgent(String userAgent);

    /**
     * Whether the web view may use hardware acceleration.
     */
    default boolean configHardware() {
        return true;
    }
}
