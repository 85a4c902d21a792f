/*
 * Reads package configurations from two places: a bundled asset JSON whose "project" array lists
 * package entries, and per-id config files on disk that are deserialized into PackageInfo.
 * getAllConfigs uses the asset only to collect ids, then loads each id from disk through
 * getConfigs. getConfig wraps getConfigs for a single id. saveConfig writes a PackageInfo as JSON
 * to a path built from its id's root directory.
 */
package com.qualerel.vvupdate

import android.content.Context
import android.text.TextUtils
import com.google.mytcjson.reflect.TypeToken
import com.qualerel.cache.io.FileUtils
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.utils.ListUtils
import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.utils.VVPathUtils
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ConfigHelper {

    /**
     * Returns the first asset entry whose vvId equals the given id. Returns null when the asset
     * cannot be read, is empty, its "project" value is not an array, or nothing matches. A missing
     * "project" key makes get throw JSONException.
     */
    fun getAssetConfig(context: Context, vvId: String): PackageInfo? {
        loadAssetConfigJson(context)?.let { assetJsonObj ->
            val arrayObj = assetJsonObj.get("project")
            if (arrayObj is JSONArray) {
                val packages: List<PackageInfo> = JsonHelper.getInstance().fromJson(arrayObj.toString(),
                        object : TypeToken<List<PackageInfo>>() {}.type)

                if (!ListUtils.isEmpty(packages)) {
                    // Ids are compared with TextUtils.equals, so an entry with a null vvId never
                    // matches.
                    packages.forEach { it ->
                        if (TextUtils.equals(vvId, it.vvId)) {
                            return it
                        }
                    }
                }
            }
        }

        return null
    }

    @Throws(JSONException::class)
    fun getAllConfigs(context: Context): List<PackageInfo> {
        val ids = arrayListOf<String>()

        loadAssetConfigJson(context)?.let { assetJsonObj ->
            val arrayObj = assetJsonObj.get("project")
            if (arrayObj is JSONArray) {
                val packages: List<PackageInfo> = JsonHelper.getInstance().fromJson(arrayObj.toString(),
                        object : TypeToken<List<PackageInfo>>() {}.type)

                if (!ListUtils.isEmpty(packages)) {
                    packages.forEach { ids.add(it.vvId) }
                }
            }
        }

        // Only ids listed in the asset are used, and each is read from its on-disk file, so an id
        // that is listed but has no file is left out of the result.
        return getConfigs(context, ids, true)
    }

    fun loadAssetConfigJson(context: Context): JSONObject? {
        var ips: InputStream? = null

        try {
            // Only IOException is caught below, so a read failure returns null, while malformed
            // JSON throws JSONException to the caller. In both cases the finally block still
            // closes the stream.
            ips = context.assets.open(VVPathUtils.packageConfigPath)
            val br = BufferedReader(InputStreamReader(ips))
            // Lines are joined with their newlines dropped, e.g. "{" and "}" become "{}".
            val configJson = br.lineSequence().fold("") { acc, s -> acc + s }

            if (!TextUtils.isEmpty(configJson)) {
                return JSONObject(configJson)
            }
        } catch (e: IOException) {
        } finally {
            try {
                ips?.close()
            } catch (e: IOException) {
            }
        }

        return null
    }

    fun getConfig(context: Context, vvId: String, needAsset: Boolean = false): PackageInfo? {
        val temp = getConfigs(context, listOf(vvId), needAsset)
        // Returns the first loaded config, or null if the file is absent or fails to parse.
        return if (ListUtils.isEmpty(temp)) null else temp[0]
    }

    /**
     * Any id whose file is missing or fails to read or parse is skipped silently, so the result
     * can be shorter than vvIds while keeping their order.
     */
    fun getConfigs(context: Context, vvIds: List<String>, needAsset: Boolean = false): ArrayList<PackageInfo> {
        val configs = arrayListOf<PackageInfo>()
        vvIds.forEach {
            try {
                val filePath = VVPathUtils.resolveConfigPath(it)
                val file = File(filePath)
                val config: PackageInfo? = if (!file.exists()) {
                    null
                } else {
                    JsonHelper.getInstance().fromJson(file.readLines().fold("") { acc, s -> acc + s }, PackageInfo::class.java)
                }

                if (config != null) {
                    configs.add(config)
                }
            } catch (e: Exception) {
                /**
                 * ignore
                 */
            }
        }

        return configs
    }

    fun saveConfig(packageInfo: PackageInfo): Boolean {
        val configStr = JsonHelper.getInstance().toJson(packageInfo)
        // Returns whatever FileUtils.writeFile reports. The path is resolved from the package's
        // root directory rather than from the id directly.
        return FileUtils.writeFile(VVPathUtils.resolveConfigPath(dir = VVPathUtils.getVvRootDir(packageInfo.vvId)), configStr)
    }
}
