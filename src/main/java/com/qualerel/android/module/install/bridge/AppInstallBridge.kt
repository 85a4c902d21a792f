/*
 * Opens the system package installer for an APK path passed in the bridge data, under the
 * inner-visibility route with module "install". Below API 24 the path becomes a file: URI. From
 * API 24 up it becomes a FileProvider content URI with a read grant. Either URI goes into an
 * ACTION_VIEW intent with the package-archive MIME type. Any exception while building or starting
 * the intent becomes a short error toast and does not propagate.
 */
package com.qualerel.android.module.install.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.R
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.utils.ui.UiKit
import java.io.File

/**
 * Desc: 处理安装
 */
@Router(module = "install", project = "app", visibility = Visibility.INNER)
class AppInstallBridge : ContextAction() {
    companion object {
        /**
         * Redirect object that PatchProxy checks on entry to each method of this class; it starts
         * null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun actEvent(context: Context, data: BridgeData?) {
        // Returns early without running the body when PatchProxy reports the call as supported by
        // the redirect in changeQuickRedirect.
        if (PatchProxy.proxy(arrayOf<Any?>(context, data), this, changeQuickRedirect, false, 22316, arrayOf<Class<*>>(Context::class.java, BridgeData::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null data or a missing key leaves filePath null, and File(null) then throws inside the
        // try, so the user sees the install error toast.
        val filePath = data?.getString("filePath")
        try {
            var uri: Uri
            val intent = Intent(Intent.ACTION_VIEW).apply {
                if (Build.VERSION.SDK_INT < 24) {
                    // NEW_TASK lets startActivity work when the context is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    uri = Uri.fromFile(File(filePath))
                } else {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The read grant lets the installer app open the content URI built below.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The authority must match a FileProvider declared by the app. getUriForFile
                    // throws if the file lies outside that provider's configured paths, and that
                    // failure also ends in the catch.
                    uri = FileProvider.getUriForFile(context, "com.qualerel.android.provider", File(filePath))
                }
                setDataAndType(uri, "application/vnd.android.package-archive")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            UiKit.showShortToast(context.getString(R.string.homepage_upgrade_install_error), context)
        }
    }
}
