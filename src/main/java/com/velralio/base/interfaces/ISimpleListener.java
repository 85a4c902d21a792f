/*
 * A no-argument notification; IAbtService takes one as its refresh listener.
 */
package com.velralio.base.interfaces;

public interface ISimpleListener {
    void onListen();
}
