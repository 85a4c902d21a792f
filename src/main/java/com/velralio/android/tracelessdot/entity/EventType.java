package com.velralio.android.tracelessdot.entity;

/**
 * The kinds of traceless events: a tap, a page shown or closed, the app going to the foreground or
 * the background.
 */
public enum EventType {
    click,
    show,
    close,
    foreground,
    background
}
