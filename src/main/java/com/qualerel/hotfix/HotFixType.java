/*
 * Lists hot-fix engines with int codes; PatchInfoSPImpl maps each code to a stored-record key.
 */
package com.qualerel.hotfix;

import com.meituan.robust.ChangeQuickRedirect;

public enum HotFixType {
    robust(1);

    public static ChangeQuickRedirect changeQuickRedirect;

    private int value;

    private HotFixType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
