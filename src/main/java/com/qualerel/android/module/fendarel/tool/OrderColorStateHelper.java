/*
 * Builds a two-entry ColorStateList that gives selectedColor to views in the selected state and
 * defaultColor to every other state, e.g. for tab text.
 */
package com.qualerel.android.module.fendarel.tool;

import android.content.res.ColorStateList;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OrderColorStateHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 创建颜色状态列表
     *
     * @param defaultColor  默认颜色
     * @param selectedColor 选中颜色
     * @return 颜色状态列表
     */
    public static ColorStateList createColorStateList(int defaultColor, int selectedColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(defaultColor), new Integer(selectedColor)}, null, changeQuickRedirect, true, 24424, new Class[]{int.class, int.class}, ColorStateList.class);
        if (result.isSupported) {
            return (ColorStateList) result.result;
        }
        // Colors pair with states by index; the empty state set matches any state, so it must come
        // last, or it would match before the selected entry is checked.
        int[] colors = new int[]{selectedColor, defaultColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};

        return new ColorStateList(states, colors);
    }
}
