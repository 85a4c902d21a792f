package com.qualerel.android.module.account.bridge.web

import com.qualerel.simplebridge.base.BaseParamsObject
import com.qualerel.utils.annotation.NotProguard

/**
 * The page's param of user_face_auth: body is sent to the face verification service as it stands.
 */
@NotProguard
class BridgeRealFaceParamsObject : BaseParamsObject() {
    var body: Map<String, String>? = null
}
