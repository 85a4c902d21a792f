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

/**
 * The hotel switches read from AB experiments: a switch is on for the experiment's test group B.
 * The T key is the experiment of this app; the E key is its twin in the other app.
 */
enum class ABManager(private val tKey: String, private val eKey: String) {
    ReplaceWebPage(ABKeys.flutterWebTAndroid, ABKeys.flutterWebEAndroid),
    OperheatEvent(ABKeys.hotelOperHeatAllAndroid, ABKeys.hotelOperHeatAllAndroid),
    HotelAskRoad(ABKeys.wenlukaAppTAll, ABKeys.wenlukaEAll),
    AdultChildDefaultValue(ABKeys.adultsMapiTAll, ABKeys.adultsMapiEAll),
    AnimationListPage(ABKeys.animationListPageTAndroid, ABKeys.animationListPageEAndroid);

    fun enable(): Boolean {
        var result = getResult(tKey)
        if (result == null) {
            result = ABTTools.resolveResultWithFallback(tKey, eKey)
            cacheResult(tKey, result)
        }
        return result == ABTTools.Result.B
    }
}
