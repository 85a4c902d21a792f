/*
 * Quick-auth bridge parameters; both string fields start null until something sets them.
 */
package com.qualerel.android.module.account.bridge.web

import com.qualerel.simplebridge.base.BaseParamsObject
import com.qualerel.utils.annotation.NotProguard

@NotProguard
class BridgeQuickAuthParam : BaseParamsObject() {
    var encryptNum: String? = null
    var valid: String? = null
}
