/*
 * Declares a location request with a change listener, then getters for the last fix: coordinates,
 * radius, place names, a success flag and isGAT.
 */
package com.velralio.base.interfaces;

import com.velralio.base.listener.OnLocationChangeListener;

public interface ILocationService extends ILibService {
    void requestLocation(OnLocationChangeListener locationListener);

    double getCurrentLocationLatitude();

    double getCurrentLocationLongitude();

    boolean isGAT();

    float getCurrentLocationRadius();

    String getCityName();

    String getProvinceName();

    String getCountryName();

    boolean isLocateSuccess();
}
