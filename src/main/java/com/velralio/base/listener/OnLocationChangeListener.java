package com.velralio.base.listener;

/**
 * Receiver handed to ILocationService.requestLocation.
 */
public interface OnLocationChangeListener {
}
