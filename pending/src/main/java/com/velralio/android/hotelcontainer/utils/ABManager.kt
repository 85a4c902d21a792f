package com.velralio.android.hotelcontainer.utils

import com.velralio.abtest.ABTTools
import java.util.concurrent.ConcurrentHashMap

private val resultCache = ConcurrentHashMap<String, ABTTools.Result>()

fun getResult(key: String): ABTTools.Result? {
    return resultCache[key]
}

fun cacheResult(key: String, value: ABTTools.Result) {
    // The first cached result wins, and later values for the same key are ignored.
    resultCache.putIfAbsent(key, value)
}
