/*
 * Contract for a first-intro variant: a resource name, a presence check against the app's
 * resources, and a launch that forwards a Bundle.
 */
package com.qualerel.android.module.launch.util

import android.content.Context
import android.os.Bundle

interface IFirstIntro {

    val resName: String

    fun goToFirstIntro(context: Context, bundle: Bundle)

    fun hasFirstIntro(context: Context): Boolean

}
