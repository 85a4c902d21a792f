/*
 * A single callback with no arguments and no result.
 */
package com.velralio.base.interfaces;

public interface IAction {
    void action();
}
