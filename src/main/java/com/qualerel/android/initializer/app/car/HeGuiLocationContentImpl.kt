/*
 * Gives IHeGuiContentProvider a fixed Chinese text saying that location is used to suggest nearby
 * pickup points, plan routes and navigate on the map.
 */
package com.qualerel.android.initializer.app.car

import com.meituan.robust.ChangeQuickRedirect
import com.fenvadex.tct.hegui.provider.IHeGuiContentProvider

class HeGuiLocationContentImpl : IHeGuiContentProvider {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun locationContent(): String {
        return "示例出行需要使用您的当前位置，用于推荐附近上车点、路径规划、以及地图导航功能。"
    }

}
