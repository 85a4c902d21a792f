/*
 * Groups constants for the monitors: string identifiers for share channels and integer data
 * levels. WebviewLoadMonitor reports LEVEL_TWO for a load, or LEVEL_THREE when the load has an
 * error code that is non-empty and not "0".
 */
package com.qualerel.android.module.trace.utils;

public class MonitorConstant {
    public static class Share {
        public static final String WEIXIN_SESSION = "wexinsession";

        public static final String WEIXIN_TIMELINE = "wexintimeline";
        public static final String WEIXIN_FAV = "wexinfav";
        public static final String WEIBO = "weibo";
        public static final String QQ = "qq";
        public static final String MESSAGE = "message";
        public static final String QZONE="qzone     ";
    }

    public static class DataLevel {
        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
        public static final int LEVEL_THREE = 3;
        public static final int LEVEL_FOUR = 4;
        public static final int LEVEL_NINE = 9;
    }
}
