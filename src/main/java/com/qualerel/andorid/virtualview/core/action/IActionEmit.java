package com.qualerel.andorid.virtualview.core.action;

/**
 * Sends an action; true when it was sent.
 */
public interface IActionEmit {
    boolean emit(String action);
}
