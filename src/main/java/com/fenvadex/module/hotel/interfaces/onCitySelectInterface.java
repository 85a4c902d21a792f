/*
 * Callback reporting a chosen city as an id and name pair.
 */
package com.fenvadex.module.hotel.interfaces;

public interface onCitySelectInterface {
    void cityChange(String currentCityID, String currentCityName);
}
