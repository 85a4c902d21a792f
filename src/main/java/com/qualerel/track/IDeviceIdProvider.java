/*
 * Supplies two device id strings: the current one and the original one.
 */
package com.qualerel.track;

public interface IDeviceIdProvider {

    /**
     * 获取设备id
     */
    String getDeviceId();

    /**
     * 获取原始设备id
     */
    String getOriginDeviceId();
}
