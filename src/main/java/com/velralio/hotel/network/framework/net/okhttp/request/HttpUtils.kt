/*
 * Sends a JSON body by HTTP POST and returns the response body as one string. The two functions
 * run the same steps; one casts the connection to HttpURLConnection and the other to
 * HttpsURLConnection. Each writes the body as UTF-8 bytes and reads the reply line by line. Any
 * exception makes it return an empty string, and the connection is disconnected in finally whether
 * or not the call succeeded.
 */
package com.velralio.hotel.network.framework.net.okhttp.request

import android.util.Log
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

    fun postJson(url:String , body:String): String {
        var connection: HttpURLConnection? = null
        try {
            val wr: DataOutputStream?
            val urlPost = URL(url)
            connection = urlPost.openConnection() as HttpURLConnection
            // Content-Length comes from the UTF-8 byte count, not the character count, so a body
            // of "酒店" gives 6, not 2.
            val postData = body.toByteArray(Charsets.UTF_8)
            val postLength: Int = postData.size
            connection.setRequestMethod("POST")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Content-Length", Integer.toString(postLength))
            connection.setConnectTimeout(5000)
            connection.setReadTimeout(5000)
            // setDoOutput(true) has to come before getOutputStream(), which refuses to return a
            // stream while output is off.
            connection.setDoOutput(true)
            wr = DataOutputStream(connection.getOutputStream())
            wr.write(postData)
            wr.flush()
            wr.close()
            // For an HTTP error status such as 404 or 500, getInputStream() throws, so the catch
            // returns "" and the error body is not read.
            val `in` = connection.getInputStream()
            val reader = BufferedReader(InputStreamReader(`in`))
            val result = StringBuffer()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                result.append(line)
            }
            reader.close()
            `in`.close()
            Log.e("Dbw", "返回值： $result")

            return result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        } finally {
            connection?.disconnect()
        }
    }
    fun postJsonSecure(url:String , body: String): String {
    var connection: HttpsURLConnection? = null
    try {
        val wr: DataOutputStream?
        val urlPost = URL(url)
        connection = urlPost.openConnection() as HttpsURLConnection
        val postData = body.toByteArray(Charsets.UTF_8)
        val postLength: Int = postData.size
        connection.setRequestMethod("POST")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Content-Length", Integer.toString(postLength))
        connection.setConnectTimeout(5000)
        connection.setReadTimeout(5000)
        connection.setDoOutput(true)
        wr = DataOutputStream(connection.getOutputStream())
        wr.write(postData)
        wr.flush()
        wr.close()
        val `in` = connection.getInputStream()
        val reader = BufferedReader(InputStreamReader(`in`))
        val result = StringBuffer()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            result.append(line)
        }
        reader.close()
        `in`.close()
        Log.e("Dbw", "返回值： $result")

        return result.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    } finally {
        connection?.disconnect()
    }
}
