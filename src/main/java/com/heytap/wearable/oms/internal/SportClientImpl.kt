/*
 * Implements the sport client on top of a shared service connection, and each listener method and
 * each data query first checks that the device reports the watch system feature, throwing a
 * RuntimeException otherwise. Adding and removing listeners goes straight to SportEventHub, with
 * the client's looper passed when adding. The three data queries hand a pair of lambdas to
 * WearableApiClient.executeRequest: the first runs against the bound service, and the second
 * builds the result when the request fails. The event hub is initialized from the constructor, so
 * it is ready before any listener call.
 */
package com.heytap.wearable.oms.internal

import android.content.Context
import android.content.pm.PackageManager
import com.heytap.wearable.oms.DailyHealthDataList
import com.heytap.wearable.oms.HeartRateData
import com.heytap.wearable.oms.SportClient
import com.heytap.wearable.oms.SportSleepData
import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.Logger
import com.heytap.wearable.oms.core.Preconditions
import com.heytap.wearable.oms.core.SportEventHub

class SportClientImpl(
    context: Context,
    settings: WearableApiClient.ClientSettings
) : SportClient() {

    /**
     * Passing this lets WearableApiClient build its log tag from this class's superclass name,
     * such as "SportClient #1". The property must stay above the init block, because initializers
     * run in order and init reads apiClient.context.
     */
    private val apiClient = WearableApiClient(context, settings, this)

    init {
        SportEventHub.initialize(apiClient.context)
    }

    override fun registerDailyActivityListener(onDailyActivityChangedListener: OnDailyActivityChangedListener) {
        Logger.debug(apiClient.tag, "addDailyActivityListener()")
        // Hosts without the watch feature fail at the call site with an unchecked exception rather
        // than through a failed PendingResult.
        if (!apiClient.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            throw RuntimeException("SportClient addDailyActivityListener only support wear!");
        }
        // The listener is stored with the client's looper, which is the main looper unless the
        // settings builder set another.
        SportEventHub.addDailyActivityListener(apiClient.looper, onDailyActivityChangedListener)
    }

    override fun registerHeartRateListener(
        onHeartRateChangedListener: OnHeartRateChangedListener2,
        interval: Int
    ) {
        Logger.debug(apiClient.tag, "addHeartRateListener()")
        if (!apiClient.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            throw RuntimeException("SportClient addHeartRateListener only support wear!");
        }
        // This runs only after the feature check, so a non-watch device throws the feature error
        // even for interval 0; any interval of 1 or more is passed on unchanged.
        Preconditions.checkArgument(interval > 0, "interval must great then zero")
        SportEventHub.addHeartRateListener(apiClient.looper, onHeartRateChangedListener, interval)
    }

    /**
     * Forwards straight to the event hub, without the watch-feature check or the connection step
     * the queries use, and logs under a fixed tag rather than the client's numbered one.
     */
    override fun flush() {
        Logger.debug("SportClientImpl", "flushDailyActivityData")
        SportEventHub.flushDailyActivityData()
    }

    override fun getDailyHealthData(startTime: Int, endTime: Int): PendingResult<DailyHealthDataList> {
        Logger.debug(apiClient.tag, "getDailyHealthData(), startTime = $startTime, endTime = $endTime")
        if (!apiClient.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            throw RuntimeException("SportClient getDailyHealthData only support wear!");
        }
        // Equal bounds are rejected too: startTime 100 with endTime 100 throws, while 100 and 101
        // proceeds.
        if (startTime >= endTime) {
            throw RuntimeException("SportClient querySleepData startTime must earlier than endTime!");
        }
        return apiClient.executeRequest(
            { context, _, service ->
                Logger.debug(apiClient.tag, "doExecute()  getDailyHealthData");
                // A null reply from the service becomes an empty list carrying status 2030, so the
                // caller gets a result object instead of null.
                service.getDailyHealthData(context.packageName, startTime, endTime)
                    ?: DailyHealthDataListParcelable(mutableListOf(), Status(2030))
            },
            { _, status ->
                Logger.debug(
                    apiClient.tag,
                    "createFailedResult(), status =" + status.statusMessage
                );
                // Used when connecting or the request itself fails; the list is empty and the
                // status is the one that explains the failure.
                DailyHealthDataListParcelable(
                    mutableListOf(),
                    status
                )
            }
        )
    }


    override fun getHeartRateData(): PendingResult<HeartRateData> {
        if (!apiClient.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            throw RuntimeException("SportClient getRecentlyHeartRate only support wear!");
        }
        return apiClient.executeRequest(
            { _, _, service ->
                Logger.debug(apiClient.tag, "doExecute()")
                // Both numeric fields are zero in the fallback and failure results, so the status
                // must be read before the values are trusted.
                service.recentlyHeartRate ?: HeartRateParcelable(0, 0, Status(2030))
            },
            { _, status ->
                Logger.debug(apiClient.tag, "createFailedResult(), status = " + status.statusMessage);
                HeartRateParcelable(0, 0, status)
            })
    }


    override fun getSportSleepData(startTimeInterval: Int, endTimeInterval: Int): PendingResult<SportSleepData> {
        Logger.debug(apiClient.tag, "querySleepData(), startTime = $startTimeInterval, endTime = $endTimeInterval");
        if (!apiClient.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            throw RuntimeException("SportClient querySleepData only support wear!");
        }
        if (startTimeInterval >= endTimeInterval) {
            throw RuntimeException("SportClient querySleepData startTime must earlier than endTime!");
        }
        return apiClient.executeRequest(
            { context, _, service ->
                Logger.debug(apiClient.tag, "doExecute()");
                // The fallback and failure results keep the requested start interval but carry no
                // sleep data; a null reply from the service is given status 2030.
                service.querySleepData(context.packageName, startTimeInterval, endTimeInterval)
                    ?: SportSleepDataParcelable(startTimeInterval, null, Status(2030))
            },
            { _, status ->
                Logger.debug(apiClient.tag, "createFailedResult(), status = " + status.statusMessage);
                SportSleepDataParcelable(startTimeInterval, null, status)
            })
    }


    override fun unregisterDailyActivityListener(onDailyActivityChangedListener: OnDailyActivityChangedListener) {
        Logger.debug(apiClient.tag, "removeDailyActivityListener()")
        if (!apiClient.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            throw RuntimeException("SportClient removeDailyActivityListener only support wear!");
        }
        SportEventHub.removeDailyActivityListener(onDailyActivityChangedListener)
    }

    override fun unregisterHeartRateListener(onHeartRateChangedListener: OnHeartRateChangedListener2) {
        Logger.debug(apiClient.tag, "removeHeartRateListener()")
        if (!apiClient.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
            throw RuntimeException("SportClient removeHeartRateListener only support wear!");
        }
        SportEventHub.removeHeartRateListener(onHeartRateChangedListener)
    }


}
