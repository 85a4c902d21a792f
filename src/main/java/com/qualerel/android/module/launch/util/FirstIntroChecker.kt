/*
 * Picks the first intro the app has resources for, checking video before gallery, and either
 * reports whether one exists or launches it. Each public call repeats the lookup against the
 * resources.
 */
package com.qualerel.android.module.launch.util

import android.content.Context
import android.os.Bundle

object FirstIntroChecker {

    private val intros = arrayListOf<IFirstIntro>(FirstIntroVideo, FirstIntroGallery)

    private fun findFirstIntro(context: Context): IFirstIntro? {
        intros.forEach {
            if (it.hasFirstIntro(context)) {
                return it
            }
        }
        return null
    }

    fun hasFirstIntro(context: Context): Boolean {
        return findFirstIntro(context)?.hasFirstIntro(context) ?: false
    }

    fun goToFirstIntro(context: Context, bundle: Bundle) {
        // Does nothing when neither intro is present.
        findFirstIntro(context)?.goToFirstIntro(context, bundle)
    }

}
