package com.qualerel.andorid.virtualview.core.uievent;

/**
 * Finds the receiver of a UI event by its id.
 */
public interface IEventHolder {
    IEventReceiver findEventReceiver(String id);
}
