/*
 * Holds, under PrefKey, the preference key strings for slow-network optimization and for its A/B
 * variant.
 */
package com.velralio.hotel.network.lib.net.util;

import com.velralio.base.utils.BasePrefUtil;

public class NetPrefUtil extends BasePrefUtil {
    public static class PrefKey {
        public static final String slowNetworkOptimizeKey = "slowNetworkOptimize"; //低网络优化
        public static final String slowNetOptimizeAbKey = "slowNetOptimizeABkey";   //低网络优化A/B
    }
}
