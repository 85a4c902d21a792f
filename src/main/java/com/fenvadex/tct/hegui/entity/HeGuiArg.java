/*
 * Holds one integer, showType, with a getter and a setter.
 */
package com.fenvadex.tct.hegui.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class HeGuiArg {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int showType;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
