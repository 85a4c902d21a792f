/*
 * A result with no fields, usable wherever a ThirdAccountResult is expected.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.utils.annotation.NotProguard

@NotProguard
class ThirdUnBindResult : ThirdAccountResult
