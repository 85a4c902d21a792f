package com.qualerel.andorid.virtualview.core.action;

/**
 * Receives an action.
 */
public interface IActionAccept {
    void accept(String action);
}
