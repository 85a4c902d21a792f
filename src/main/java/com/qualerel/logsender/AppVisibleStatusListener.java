package com.qualerel.logsender;

/**
 * Told by LogSender when the app goes to the background or comes back to the foreground.
 */
public interface AppVisibleStatusListener {

    void switchToBackground();

    void switchToForeground();
}
