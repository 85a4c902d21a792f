/*
 * Holds one hasTrip flag, set by its only constructor; the field stays public and writable.
 */
package com.qualerel.android.module.homepage.entity.obj;

public class TripDataEvent {

    public boolean hasTrip;

    public TripDataEvent(boolean hasTrip) {
        this.hasTrip = hasTrip;
    }
}
