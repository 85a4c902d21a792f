/*
 * Encrypts a string sent from a web page with Crypto.encrypt and Base64-encodes the bytes. The
 * result goes back as JSON in an EncryptDecryptResultEntity, addressed with the caller's plugin
 * name, tag name and param tagname.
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

@TcBridge(func = "encrypt", obj = "_tc_ntv_util")
class WebBridgeEncrypt : BaseBridgeFun() {
    override fun call(h5CallContent: H5CallContentWrapper, callBack: BridgeCallBack) {

        h5CallContent.getH5CallContentObject(EncryptDecryptParamsEntity::class.java)
                .takeIf { it.param?.value != null }?.let {
                    val value = it.param.value
                    // Flag 0 is Base64.DEFAULT, so long output carries line breaks and a trailing
                    // newline.
                    callBack.onResult(it.CBPluginName, it.CBTagName, it.param.tagname, JsonHelper.getInstance().toJson(EncryptDecryptResultEntity(Base64.encodeToString(Crypto.encrypt(value), 0))))
                }
    }
}
