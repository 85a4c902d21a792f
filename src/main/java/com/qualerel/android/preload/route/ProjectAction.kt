package com.qualerel.android.preload.route

import android.content.Context
import com.qualerel.android.preload.Dispatcher
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.utils.LogCat

/**
 * 按词库映射分发外部路由
 *
 * The route's project and module form the key "project/module" (for example "sfc/home"). The url
 * of the pulled config wins over the one built into the package; the link's own parameters go on
 * to the mapped route as extras. With no url for the key, nothing is opened.
 */
open class ProjectAction : ContextAction() {

    override fun actEvent(context: Context, bridgeData: BridgeData) {
        val key = "${bridgeData.uri.project}/${bridgeData.uri.module}"
        val url = Dispatcher.getLoadedUrl(key) ?: Dispatcher.getDefaultUrl(key)
        if (url == null) {
            LogCat.error("ProjectAction", "no url mapped for $key")
            return
        }
        URLBridge.createOuterRouter(url)
            .putExtras(bridgeData.bundle)
            .routeFromContext(context)
    }
}
