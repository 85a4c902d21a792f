/*
 * Downloads a URL's content into a named subdirectory of the app's internal files directory on an
 * IO coroutine and reports through HotelDownLoadCallback. The URL is checked by regex first;
 * success is reported on the main thread, failures from the IO coroutine.
 */
package com.velralio.android.hotelcontainer.common

import com.velralio.base.BaseApplication
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HotelDownLoadManager {
    companion object {
        @JvmStatic
        fun downloadHotelFile(
            url: String,
            dirName: String,
            filName: String,
            callback: HotelDownLoadCallback
        ) {
            // A URL that fails the check returns without starting work, so neither callback method
            // is called.
            if (isValidUrl(url)) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val connection =
                            NBSInstrumentation.openConnection(URL(url).openConnection())
                        connection.connect()
                        val inputStream = connection.inputStream
                        // 确保目标目录存在
                        val dir = File(
                            BaseApplication.getContext().getFilesDir(),
                            dirName
                        )

                        if (!dir.exists()) {
                            dir.mkdirs()
                        }

                        // 创建指定名称的文件
                        val file = File(dir, filName)
                        val outputStream = FileOutputStream(file)

                        // use closes both streams even when copying throws; an existing file with
                        // the same name is overwritten, since FileOutputStream opens in truncate
                        // mode.
                        inputStream.use { input ->
                            outputStream.use { output ->
                                input.copyTo(output, bufferSize = 1024)
                            }
                        }
                        // 在主线程中调用回调函数
                        withContext(Dispatchers.Main) {
                            callback.onSuccess()
                        }
                    } catch (e: Exception) {
                        callback.onError(e.toString())
                    }
                }
            }
        }

        @JvmStatic
        fun isValidUrl(url: String): Boolean {
            val pattern = "^(https?|ftp)://[^\\s/$.?#].\\S*$".toRegex()
            return pattern.matches(url)
        }
    }
}
