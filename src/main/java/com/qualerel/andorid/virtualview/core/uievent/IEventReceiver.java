package com.qualerel.andorid.virtualview.core.uievent;

/**
 * Receives a UI event sent to it by id.
 */
public interface IEventReceiver {
    void onReceive(String event);
}
