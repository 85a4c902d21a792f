package com.qualerel.android.module.payment.event;

/**
 * Posted on the EventBus after the member's real-name status changed in the kept profile.
 */
public class RealNameAuthEvent {
}
