package com.qualerel.android.module.webapp.utils.handler;

/**
 * A native helper bound to the page shown: told when a new page starts and when the host pauses
 * or resumes.
 */
public interface IH5ViewHandler {
    void onPageStarted();

    void onPause();

    void onResume();
}
