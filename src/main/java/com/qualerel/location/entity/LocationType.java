/*
 * Names the source a position fix came from, as plain constants that carry no extra data.
 */
package com.qualerel.location.entity;

import com.meituan.robust.ChangeQuickRedirect;

public enum LocationType {
    /**
     * GPS定位。
     */
    GPS,
    /**
     * wifi 定位
     */
    WIFI,
    /**
     * 通信基站定位
     */
    CELL,
    /**
     * 离线定位。
     */
    OFFLINE,
    /**
     * 网络定位。
     */
    NETWORK,
    /**
     * 未知
     */
    UNKNOWN;

    public static ChangeQuickRedirect changeQuickRedirect;
}
