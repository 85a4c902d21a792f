/*
 * Creates the password-login Requester: the JSON from StaticLoginJsonBuilder is produced through
 * runWithJsonObject, encrypted with Crypto.encryptAuth, Base64-encoded as UTF-8 text, and sent
 * with the area code in StaticLoginReqBody.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.module.account.entity.LOGIN_BY_PASSWORD
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.android.module.account.util.runWithJsonObject
import com.qualerel.crypto.Crypto
import com.qualerel.lib.core.encode.base64.Base64
import com.qualerel.netframe.Requester

class StaticLoginRequestFactory(
    private val areaCode: String,
    private val loginName: String,
    private val password: String
) : (() -> Requester) {
    override fun invoke(): Requester {
        // Each invoke builds a new request from the stored values, naming LoginResBody as the
        // expected response body type.
        return createRequester(
            LOGIN_BY_PASSWORD,
            StaticLoginReqBody(areaCode, Base64.encode(Crypto.encryptAuth(runWithJsonObject(
                StaticLoginJsonBuilder(loginName, password)))).toString(Charsets.UTF_8)),
            LoginResBody::class.java,
        )
    }
}
