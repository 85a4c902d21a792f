/*
 * Queues a download of a URL into the configured temp directory at priority 1. The file is named
 * after the last segment of the URL's raw path, and the caller's callback goes to the shared
 * executor.
 */
package com.qualerel.vvupdate

import com.qualerel.batchloader.LoaderCallback
import com.qualerel.batchloader.LoaderExecutor
import com.qualerel.batchloader.LoaderInfo
import com.qualerel.vvupdate.utils.VVConfig
import java.net.URI

class PackageDownloader() {

    fun download(url: String, callback: LoaderCallback) {
        // A malformed URL makes URI.create throw IllegalArgumentException, which is swallowed
        // without calling the callback.
        try {
            val uri = URI.create(url)
            var fileName = uri.rawPath

            // For example, "/pkg/v2/app.zip" gives "app.zip", and a path ending in "/" gives an
            // empty name.
            if (fileName.contains("/")) {
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1)
            }

            LoaderExecutor.getInstance().download(LoaderInfo.Builder().setUrl(url).setDirectory(VVConfig.getInstance().tmpDir).setPriority(1).setFileName(fileName).build(), callback)
        } catch (e: IllegalArgumentException) {
        }
    }
}
