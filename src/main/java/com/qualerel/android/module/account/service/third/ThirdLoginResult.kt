/*
 * Wraps the LoginData returned by a third-party login as a ThirdAccountResult.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.android.module.account.entity.resbody.LoginData
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class ThirdLoginResult(val data: LoginData) : ThirdAccountResult
