package com.qualerel.android.module.account.bridge.web

import com.qualerel.simplebridge.base.BaseParamsObject
import com.qualerel.utils.annotation.NotProguard

/**
 * The page's param of user_real_auth: body is sent to the real-name service as it stands.
 */
@NotProguard
class BridgeRealNameParamsObject : BaseParamsObject() {
    var body: Map<String, String>? = null
}
