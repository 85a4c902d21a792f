package com.velralio.android.hotelproxy.common.interfaces;

/**
 * A service kept by name in the {@link com.velralio.android.hotelproxy.common.Router}.
 */
public interface IService {
}
