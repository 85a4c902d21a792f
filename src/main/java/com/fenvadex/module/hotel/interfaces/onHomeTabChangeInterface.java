/*
 * Callback for home tab switches, carrying tab index, place and two flags.
 */
package com.fenvadex.module.hotel.interfaces;

import com.qualerel.location.entity.PlaceInfo;

public interface onHomeTabChangeInterface {
    void homeTabChange(int tabPosition,PlaceInfo currentPlace,boolean isCacheCityInfo,boolean isInitData);
}
