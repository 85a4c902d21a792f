/*
 * Signals a cancellation and puts desc into the exception message.
 */
package com.qualerel.android.module.account.service

data class AccountCanceledException(val desc: String) : Exception("cancel : { desc:$desc }")
