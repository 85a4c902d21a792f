package com.qualerel.android.module.pay.event;

/**
 * Posted on the EventBus when a bank card was bound (the real-name auth that binds it succeeded).
 */
public class BankCardBindEvent {
}
