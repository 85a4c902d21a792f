/*
 * Holds a fixed set of device id strings and reports whether a given id is in it; null gives
 * false.
 */
package com.velralio.android.tracelessdot.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * 黑名单
 */
public class Blacklist {
    private static Set<String> blacklistedIds = new HashSet<>();

    static {
        blacklistedIds.add("43032DCAD34F87097D1A77A076B2A4C6");
    }

    public static boolean isBlacklisted(String deviceId) {
        return blacklistedIds.contains(deviceId);
    }
}
