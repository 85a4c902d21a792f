/*
 * Decrypts a Base64 value sent by a web page and returns the plaintext as JSON. The value is
 * Base64-decoded, passed to Crypto.decrypt, read as UTF-8 and wrapped in
 * EncryptDecryptResultEntity. A missing parameter object or value sends no callback.
 */
package com.qualerel.android.module.webapp.bridge.utils

import android.util.Base64

import com.qualerel.android.module.webapp.entity.utils.cbdata.EncryptDecryptResultEntity
import com.qualerel.android.module.webapp.entity.utils.params.EncryptDecryptParamsEntity
import com.qualerel.crypto.Crypto
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.simplebridge.BaseBridgeFun
import com.qualerel.simplebridge.BridgeCallBack
import com.qualerel.simplebridge.annotation.TcBridge
import com.qualerel.simplebridge.base.H5CallContentWrapper

@TcBridge(obj = "_tc_ntv_util", func = "decrypt")
class WebBridgeDecrypt : BaseBridgeFun() {

    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {
        val j5ContentObject = h5CallContent.getH5CallContentObject(EncryptDecryptParamsEntity::class.java)
        val params = j5ContentObject.param
        if (params != null && params.value != null) {
            // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
            // catches it.
            val obj = EncryptDecryptResultEntity(String(Crypto.decrypt(Base64.decode(params.value, Base64.DEFAULT)), Charsets.UTF_8))
            // This four-argument onResult sends a JSON string, addressed by the callback plugin
            // name, the tag name and the parameter's tagname.
            callBack.onResult(j5ContentObject.CBPluginName, j5ContentObject.CBTagName, (j5ContentObject.param as EncryptDecryptParamsEntity).tagname, JsonHelper.getInstance().toJson(obj))
        }
    }

}
