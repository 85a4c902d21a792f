package com.qualerel.location;

import com.qualerel.location.engine.LocationEngine;

/**
 * A replacement engine used while debugging is enabled: it reports its results to the registered
 * listener.
 */
public interface IDebugEngine {

    void registerListener(LocationEngine.LocationListener listener);

    void startLocation();
}
