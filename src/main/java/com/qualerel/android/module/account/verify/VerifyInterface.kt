/*
 * Three scoped entry points, verifyBundle, withIntent and withBridgeData, each run a lambda with a
 * different delegate object as its receiver and return what the lambda returns. Each function
 * first offers the call to PatchProxy as a static call with a null receiver. When isSupported is
 * true, the redirected result is cast to R and returned in place of running the block.
 */
package com.qualerel.android.module.account.verify

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

private const val DEST_URL_KEY: String = "account_DestUrl"

private const val VERIFY_SIGN_KEY: String = "account_VerifySign"

private const val AREA_CODE_KEY: String = "account_AreaCode"

/**
 * Patch hook for the top-level functions in this file.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

private const val ACTION_TYPE_KEY: String = "account_ActionType"

private const val PHONE_NUMBER_KEY: String = "account_PhoneNumber"

private const val VERIFY_FLAG_KEY: String = "account_VerifyFlag"

private const val VERIFY_CODE_KEY: String = "account_VerifyCode"

/**
 * Runs the block with the shared delegate as receiver and returns its result.
 */
fun <R> verifyBundle(block: BundleVerifyInterfaceDelegate.() -> R): R {
    val result: PatchProxyResult = PatchProxy.proxy(
        arrayOf<Any>(block),
        null,
        changeQuickRedirect,
        true,
        20353,
        arrayOf<Class<*>>(Function1::class.java),
        Any::class.java
    )
    if (result.isSupported) {
        // The cast to the generic R is unchecked, so a redirected result of the wrong type only
        // fails where the caller uses it.
        @Suppress("UNCHECKED_CAST")
        return result.result as R
    }
    return block.invoke(BundleVerifyInterfaceDelegate)
}

/**
 * Unlike verifyBundle, R is bounded by Any here, so the block must return a non-null value.
 */
fun <R : Any> withIntent(block: IntentVerifyInterfaceDelegate.() -> R): R {
    val result: PatchProxyResult = PatchProxy.proxy(
        arrayOf<Any>(block),
        null,
        changeQuickRedirect,
        true,
        20354,
        arrayOf<Class<*>>(Function1::class.java),
        Any::class.java
    )
    if (result.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return result.result as R
    }
    return block.invoke(IntentVerifyInterfaceDelegate)
}

fun <R : Any> withBridgeData(block: BridgeDataVerifyInterfaceDelegate.() -> R): R {
    val result: PatchProxyResult = PatchProxy.proxy(
        arrayOf<Any>(block),
        null,
        changeQuickRedirect,
        true,
        20355,
        arrayOf<Class<*>>(Function1::class.java),
        Any::class.java
    )
    if (result.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return result.result as R
    }
    return block.invoke(BridgeDataVerifyInterfaceDelegate)
}
