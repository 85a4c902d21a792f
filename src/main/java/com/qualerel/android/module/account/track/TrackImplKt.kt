/*
 * Sends all account-module tracking to the Track library. The public functions and their Context
 * extension twins both call three private helpers, which get Track from the application context
 * and pass the caller's context as an Activity.
 */
package com.qualerel.android.module.account.track

import android.app.Activity
import android.content.Context
import com.qualerel.track.Track

private const val registerPageId = "a_1008"

private const val loginPageId = "a_1007"

private const val thirdAccountPageId = "a_1029"

private const val pageId1027 = "a_1027"

private const val pageId1210 = "a_1210"

private const val pageId1096 = "a_1096"

fun trackLabel(context: Context, pageId: String, value: String) {
    trackLabelValue(context, pageId, value)
}

fun trackActionLabel(context: Context, pageId: String, value: String, subValue: String) {
    trackActionLabelValue(context, pageId, value, subValue)
}

fun trackCategoryAction(context: Context, category: String, action: String, label: String, value: String) {
    trackCategoryActionLabelValue(context, category, action, label, value)
}

/**
 * Throws ClassCastException when context is not an Activity, such as an application or service
 * context.
 */
private fun trackLabelValue(context: Context, pageId: String, value: String) {
    Track.getInstance(context.applicationContext).trackActivity(context as Activity, pageId, value)
}


/**
 * pageId fills the label slot and the category is null. For example, trackActionLabel(ctx,
 * "a_1007", "x", "y") sends (activity, null, "x", "a_1007", "y").
 */
private fun trackActionLabelValue(context: Context, pageId: String, action: String, value: String) {
    Track.getInstance(context.applicationContext).trackActivityEvent(context as Activity, null, action, pageId,
            value)
}

private fun trackCategoryActionLabelValue(context: Context, category: String, action: String, label: String, value:
String) {
    Track.getInstance(context.applicationContext).trackActivityEvent(context as Activity, category, action, label,
            value)
}

/**
 * Without this name, the extension compiles to the same JVM signature as trackLabel(Context,
 * String, String) and the two clash.
 */
@JvmName("trackLabelOf")
fun Context.trackLabel(pageId: String, value: String) {
    trackLabelValue(this, pageId, value)
}

@JvmName("trackActionLabelOf")
fun Context.trackActionLabel(pageId: String, value: String, subValue: String) {
    trackActionLabelValue(this, pageId, value, subValue)
}

@JvmName("trackCategoryActionOf")
fun Context.trackCategoryAction(category: String, action: String, label: String, value: String) {
    trackCategoryActionLabelValue(this, category, action, label, value)
}
