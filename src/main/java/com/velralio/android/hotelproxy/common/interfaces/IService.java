package com.velralio.android.hotelproxy.common.interfaces;

/**
 * A service kept in the hotel proxy's Router under its name.
 */
public interface IService {
}
