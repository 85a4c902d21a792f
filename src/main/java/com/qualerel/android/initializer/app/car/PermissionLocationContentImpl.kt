/*
 * Gives IPermissionContentProvider the same fixed Chinese location text as
 * HeGuiLocationContentImpl, covering pickup points, route planning and map navigation.
 */
package com.qualerel.android.initializer.app.car

import com.meituan.robust.ChangeQuickRedirect
import com.qualerel.permission.provider.IPermissionContentProvider

class PermissionLocationContentImpl : IPermissionContentProvider {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun locationContent(): String {
        return "示例出行需要使用您的当前位置，用于推荐附近上车点、路径规划、以及地图导航功能。"
    }

}
