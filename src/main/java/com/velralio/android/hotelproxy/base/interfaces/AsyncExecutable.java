package com.velralio.android.hotelproxy.base.interfaces;

/**
 * Abstracts an logic unit that could execute asynchronously.
 */
public interface AsyncExecutable {

    /**
     * Asynchronously executes a logic unit.
     *
     * @param relevant the relevent objects.
     *
     * @return the execution result.
     */
    public Object asyncExecute(Object... relevant);
}
