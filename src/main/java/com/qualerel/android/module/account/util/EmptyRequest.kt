package com.qualerel.android.module.account.util

import com.qualerel.utils.annotation.NotProguard

/**
 * The body of a request that sends no fields.
 */
@NotProguard
class EmptyRequest
