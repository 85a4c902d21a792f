/*
 * Handles the internal "download/pause" route by asking the loader executor to pause the download
 * keyed by the bridge data's "upgradeKey" string.
 */
package com.qualerel.android.module.upgrade.bridge

import android.content.Context
import com.qualerel.batchloader.LoaderExecutor
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "pause", project = "download", visibility = Visibility.INNER)
class DownloadPauseBridge : ContextAction() {

    override fun actEvent(context: Context, data: BridgeData?) {
        // Missing bridge data gives a null key, which is passed on unchanged.
        val downloadKey = data?.getString("upgradeKey")
        LoaderExecutor.getInstance().pauseDownload(downloadKey)
    }


}
