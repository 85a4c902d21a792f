/*
 * Opens the system's application-details settings screen for this app when the router reaches
 * project systemsetting; the bridge data is never read.
 */
package com.qualerel.android.system.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Router(project = "systemsetting", visibility = Visibility.OUTER, module = "all")
class AppSettingAction : ContextAction() {
    override fun actEvent(context: Context, data: BridgeData) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package-scheme URI built from the app's own package name picks whose detail page
        // opens.
        intent.data = Uri.fromParts("package", context.applicationInfo.packageName, null)
        context.startActivity(intent)
    }
}
