/*
 * Registers a route action under module "bugly" and project "initializer" whose actEvent reads the
 * invoker's context and does nothing else with it.
 */
package com.qualerel.android.initializer

import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.IAction
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

/**
 * bugly初始化action
 */
@Router(module = "bugly", project = "initializer")
class BuglyInitAction : IAction {
    override fun actEvent(invoker: Invoker, bridgeData: BridgeData) {
        invoker.getContext()
    }
}
