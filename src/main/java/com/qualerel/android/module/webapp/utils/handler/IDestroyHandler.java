package com.qualerel.android.module.webapp.utils.handler;

/**
 * A helper that releases what it holds when its host is destroyed.
 */
public interface IDestroyHandler {
    void onDestroy();
}
