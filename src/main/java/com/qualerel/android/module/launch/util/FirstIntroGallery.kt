/*
 * Gallery intro: it counts as present when a numbered drawable built from resName exists in the
 * app package. Launching it routes to the homepage firstIntro inner route, passing the caller's
 * bundle as extras.
 */
package com.qualerel.android.module.launch.util

import android.content.Context
import android.os.Bundle
import com.qualerel.urlroute.URLBridge

object FirstIntroGallery : IFirstIntro {

    override val resName = "tips"

    override fun goToFirstIntro(context: Context, bundle: Bundle) {
        URLBridge.createInnerRouter(
            "homepage",
            "firstIntro"
        ).putExtras(bundle).routeFromContext(context)
    }

    override fun hasFirstIntro(context: Context): Boolean {
        // the gallery is present when its first drawable (resName + "1") exists
        val firstIntroId = context.resources.getIdentifier(
            "$resName${1}",
            "drawable",
            context.packageName
        )
        // getIdentifier gives 0 when no such resource exists, so any positive id means the
        // drawable was found.
        return firstIntroId > 0
    }
}
