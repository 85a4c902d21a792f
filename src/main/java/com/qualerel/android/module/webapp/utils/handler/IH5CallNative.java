package com.qualerel.android.module.webapp.utils.handler;

/**
 * Takes the result that a page hands back to the native side.
 */
public interface IH5CallNative {
    void setH5Result(String result);
}
