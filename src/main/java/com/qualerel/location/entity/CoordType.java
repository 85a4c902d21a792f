/*
 * Enumerates coordinate system kinds, each paired with a fixed lowercase string that getValue
 * hands back.
 */
package com.qualerel.location.entity;

import com.meituan.robust.ChangeQuickRedirect;

public enum CoordType {
    AUTO("auto"),
    WGS84("wgs84"),
    GCJ02("gcj02"),
    BD09LL("bd09ll"),
    BD09("bd09"),
    UNKNOWN("unknown");

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and never changed afterwards.
     */
    private String mValue;

    CoordType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

}
