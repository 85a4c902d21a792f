/*
 * Supplies the device id and channel id that the host app passes to HotFixManager.init.
 */
package com.qualerel.hotfix;

public interface IHotFixConfig {

    String getDeviceId();
    String getChannelId();
}
