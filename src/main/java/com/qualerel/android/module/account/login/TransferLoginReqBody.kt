/*
 * Holds just a secure token as a login request body.
 */
package com.qualerel.android.module.account.login

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class TransferLoginReqBody(val secureToken: String)
