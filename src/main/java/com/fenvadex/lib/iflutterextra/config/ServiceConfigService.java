/*
 * Contract for looking up a switch value by its string key.
 */
package com.fenvadex.lib.iflutterextra.config;

public interface ServiceConfigService {
    String querySwitch(String key);
}
