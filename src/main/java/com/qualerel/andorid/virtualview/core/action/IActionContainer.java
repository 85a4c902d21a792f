package com.qualerel.andorid.virtualview.core.action;

/**
 * A list of action names that a view can emit or accept.
 */
public interface IActionContainer {
    boolean hasAction(String action);

    void register(String actions);
}
