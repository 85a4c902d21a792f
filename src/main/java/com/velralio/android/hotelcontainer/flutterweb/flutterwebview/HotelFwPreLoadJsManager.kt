/*
 * Keeps a local cache of script files announced by the server, keyed by md5Code. handleJsCache
 * parses the incoming array into HotelFwGetJsBean entries, loads the list stored under the
 * fw_js_cache key, and downloads each entry whose md5Code is not stored yet into the fwJsCache
 * folder as <md5Code>.js. A successful download appends the entry and rewrites the stored list,
 * which findMd5CodeByUrl reads to map a url back to its cached file name.
 */
package com.velralio.android.hotelcontainer.flutterweb.flutterwebview

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.common.HotelDownLoadCallback
import com.velralio.android.hotelcontainer.common.HotelDownLoadManager
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils
import com.google.mytcjson.Gson
import com.google.mytcjson.reflect.TypeToken
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HotelFwPreLoadJsManager {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Each element must be a JSONObject with a String md5Code; every other key is read as the
         * url, so with several such keys the last one iterated wins, e.g. {md5Code:"m1", src:"s1"}
         * gives md5Code m1 and url s1. A non-String value makes the cast throw.
         */
        private fun parseJsBeans(jsArray: JSONArray): List<HotelFwGetJsBean> {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(jsArray), this, changeQuickRedirect, false, 2084, arrayOf<Class<*>>(JSONArray::class.java), MutableList::class.java)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as List<HotelFwGetJsBean>
            } else {
                val jsBeans = ArrayList<HotelFwGetJsBean>()
                for (obj in jsArray) {
                    val jo = obj as JSONObject
                    val jsBean = HotelFwGetJsBean()
                    jsBean.md5Code = jo["md5Code"] as String
                    for (key in jo.keys) {
                        if (key != "md5Code") {
                            jsBean.url = jo[key] as String
                        }
                    }
                    jsBeans.add(jsBean)
                }
                jsBeans
            }
        }

        fun handleJsCache(jsArray: JSONArray) {
            if (!PatchProxy.proxy(arrayOf<Any>(jsArray), this, changeQuickRedirect, false, 2083, arrayOf<Class<*>>(JSONArray::class.java), Void.TYPE).isSupported) {
                val jsBeans = parseJsBeans(jsArray)
                val jsCacheStr = HotelMemoryUtils.getString("fw_js_cache")
                val jsCache = mutableListOf<HotelFwGetJsBean>()
                val gson = Gson()
                // An empty or missing stored string leaves the cache list empty, so every parsed
                // entry is downloaded.
                if (!TextUtils.isEmpty(jsCacheStr)) {
                    val jsCacheStrType = object : TypeToken<MutableList<HotelFwGetJsBean>>() {}.type
                    jsCache.addAll(gson.fromJson(jsCacheStr, jsCacheStrType))
                }

                for (feGetJsBean in jsBeans) {
                    // Matching uses md5Code only, so a stored hash is skipped even when its url
                    // differs.
                    if (jsCache.isNotEmpty()) {
                        var isContaining = false
                        for (jscacheBean in jsCache) {
                            if (jscacheBean.md5Code == feGetJsBean.md5Code) {
                                isContaining = true
                                break
                            }
                        }

                        if (isContaining) {
                            continue
                        }
                    }
                    HotelDownLoadManager.downloadHotelFile(feGetJsBean.url, "fwJsCache", "${feGetJsBean.md5Code}.js", object : HotelDownLoadCallback {
                        override fun onSuccess() {
                            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2086, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
                                val bean = HotelFwGetJsBean()
                                bean.md5Code = feGetJsBean.md5Code
                                bean.url = feGetJsBean.url
                                // The callbacks share the jsCache list and gson built above, so
                                // each success adds to the list loaded at the start and writes the
                                // whole list back over the stored value.
                                jsCache.add(bean)
                                HotelMemoryUtils.putValue("fw_js_cache", gson.toJson(jsCache))
                            }
                        }

                        override fun onError(errorMessage: String) {
                            if (!PatchProxy.proxy(arrayOf<Any>(errorMessage), this, changeQuickRedirect, false, 2087, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                                // A failed download is only logged, so the entry stays out of the
                                // stored list and is tried again on the next handleJsCache call
                                // that carries the same hash.
                                Log.d("HotelFwPreLoadJsManager", errorMessage)
                            }
                        }
                    })
                }
            }
        }

        /**
         * Reloads the stored list on every call and returns the md5Code of the first entry whose
         * url is exactly equal, or an empty string when none matches or nothing is stored.
         */
        fun findMd5CodeByUrl(url: String): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 2085, arrayOf<Class<*>>(String::class.java), String::class.java)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as String
            } else {
                val jsCacheStr = HotelMemoryUtils.getString("fw_js_cache")
                val jsCache = mutableListOf<HotelFwGetJsBean>()
                val gson = Gson()
                if (!TextUtils.isEmpty(jsCacheStr)) {
                    val jsCacheStrType = object : TypeToken<MutableList<HotelFwGetJsBean>>() {}.type
                    jsCache.addAll(gson.fromJson(jsCacheStr, jsCacheStrType))
                }
                for (jsBean in jsCache) {
                    if (jsBean.url == url) {
                        return jsBean.md5Code
                    }
                }
                ""
            }
        }
    }
}
