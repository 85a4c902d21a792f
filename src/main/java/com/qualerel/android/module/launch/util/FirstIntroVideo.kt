/*
 * Video intro: it counts as present when a raw resource named exactly resName exists in the app
 * package. Launching it routes to the homepage firstIntroVideo inner route, carrying the caller's
 * bundle.
 */
package com.qualerel.android.module.launch.util

import android.content.Context
import android.os.Bundle
import com.qualerel.urlroute.URLBridge

object FirstIntroVideo : IFirstIntro {

    override val resName = "tips_video"

    override fun goToFirstIntro(context: Context, bundle: Bundle) {
        URLBridge.createInnerRouter(
            "homepage",
            "firstIntroVideo"
        ).putExtras(bundle).routeFromContext(context)
    }

    override fun hasFirstIntro(context: Context): Boolean {
        val firstIntroId = context.resources.getIdentifier(
            resName,
            "raw",
            context.packageName
        )
        // A zero id from getIdentifier means the raw resource is absent.
        return firstIntroId > 0
    }
}
