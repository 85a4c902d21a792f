/*
 * The listener, option and start/stop hooks through which LocationEngine drives a location source,
 * which reports its results through the listener.
 */
package com.qualerel.location.engine;

/**
 * The location source behind LocationEngine.
 */
public interface ILocationExecutor {

    void setListener(LocationEngine.LocationListener locationListener);

    void setLocationOption(LocationOption option);

    void start();

    void startLocation();

    void stop();

    void unregisterListener();
}
