/*
 * Fetches a pass file over HTTP on a background thread and hands it to a callback as an encoded
 * string, or as null on any failure. download() records the URL in the shared downloadState map
 * under that map's lock, so a second request for the same URL is dropped until the first one
 * finishes. The worker in downloadPass reads the whole body through readStream. In its finally
 * block it removes the URL again, so the URL can be requested anew.
 */
package com.qualerel.android.module.pay.walletkit

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashMap

@NBSInstrumented
class PassDownload private constructor() {
    companion object {
        fun getInstance(): PassDownload {
            return SingletonHolder.instance
        }

        private fun downloadPass(passUrl: String, download: PassDownload, callback: Callback) {
            var con: HttpURLConnection? = null
            try {
                val url = URL(passUrl)
                //创建连接
                con = NBSInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
                con.requestMethod = "GET"
                // Connect and read each give up after 5 * 1000 ms, which is 5 seconds; a timeout
                // throws, and the catch turns that into callback(null).
                con.connectTimeout = 5 * 1000
                con.readTimeout = 5 * 1000
                //获取输入流
                val inputStream = con.inputStream
                val data = inputStream.use { download.readStream(it) }
                callback.callback(HuaweiBase64Util.encode(data))
            } catch (ex: Exception) {
                callback.callback(null)
            } finally {
                con?.disconnect()
                // The removal runs after the callback and also on failure, so the same URL stays
                // blocked until the caller has been given the outcome.
                synchronized(download.downloadState) {
                    download.downloadState.remove(passUrl)
                }
            }
        }
    }

    /**
     * Keyed by URL; an entry exists only while that URL's download is running, and every access
     * locks on this map.
     */
    private val downloadState = LinkedHashMap<String, Boolean>()

    object SingletonHolder {
        val instance = PassDownload()
    }

    @Throws(IOException::class)
    private fun readStream(inStream: InputStream): ByteArray {
        val outStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        // Copies the stream in 1024-byte chunks until read returns -1, so the whole body is held
        // in memory.
        var len = inStream.read(buffer)
        while (len != -1) {
            outStream.write(buffer, 0, len)
            len = inStream.read(buffer)
        }
        inStream.close()
        return outStream.toByteArray()
    }

    fun download(passUrl: String, callback: Callback) {
        //该地址正在下载中，忽略重复请求
        synchronized(downloadState) {
            if (downloadState[passUrl] != null && downloadState[passUrl] == true) {
                return
            }
            downloadState[passUrl] = true
        }
        // Each accepted request gets its own new thread, and the callback runs on that thread
        // rather than the caller's.
        Thread { downloadPass(passUrl, this, callback) }.start()
    }

    interface Callback {
        fun callback(data: String?)
    }
}
