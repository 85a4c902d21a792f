/*
 * Builds the inner login JSON from the login name and a transformed password, which
 * StaticLoginRequestFactory then encrypts again as a whole.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.util.JsonObject
import com.qualerel.crypto.Crypto
import com.qualerel.lib.core.encode.base64.Base64
import com.qualerel.lib.core.encode.md5.MD5

class StaticLoginJsonBuilder(
    private val loginName: String,
    private val password: String
) : ((JsonObject) -> String) {
    override fun invoke(jsonObject: JsonObject): String {
        // The password is MD5-hashed, then encrypted and Base64-encoded
        val pass = MD5.hash(password)?.let {
            Base64.encode(Crypto.encrypt(it)).toString(Charsets.UTF_8)
        }
        // If MD5.hash returns null, pass stays null and Raw gets a null password; toJson needs the
        // given JsonObject as its receiver.
        return with(jsonObject) { LoginServiceImpl.Raw(loginName, pass).toJson() }
    }
}
