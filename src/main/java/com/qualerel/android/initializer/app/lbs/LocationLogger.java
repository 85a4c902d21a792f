/*
 * Turns each location log record into trend commands and a location trace monitor. postTrend posts
 * the main trend once its filters pass and adds a foreign-location trend for types of 2 and up.
 * reportMonitor builds a detailed entity that merges the SDK and service logs and their durations.
 */
package com.qualerel.android.initializer.app.lbs;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.mytcjson.Gson;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.entity.LocationCommonResult;
import com.qualerel.android.module.trace.entity.LocationTraceEntity;
import com.qualerel.android.module.trace.monitor.LocationMonitor;
import com.qualerel.android.module.trend.location.TrendForeignLocation;
import com.qualerel.android.module.trend.location.TrendLocation;
import com.qualerel.location.ILocationLogger;
import com.qualerel.location.entity.LogInfo;
import com.qualerel.location.entity.obj.SdkLog;
import com.qualerel.location.entity.obj.ServiceLog;
import com.qualerel.location.entity.obj.TrendLog;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.Network;
import com.qualerel.utils.date.DateGetter;

public class LocationLogger implements ILocationLogger {
    @Override
    public void log(LogInfo logInfo) {
        // The two reports are independent: a record filtered out of the trends is still sent to
        // the monitor, unless it is null.
        postTrend(logInfo);
        reportMonitor(logInfo);
    }

    private void postTrend(LogInfo logInfo) {
        if (logInfo == null) {
            return;
        }
        // Records that never started (startTime of 0 or less) are skipped, as are failures while
        // the device is offline, so failures seen with no network produce no trend.
        if (logInfo.getStartTime() <= 0 || (!logInfo.getTrendLog().isSuccess() && !Network.isConnected(TongChengApplication.getApplication()))) {
            return;
        }

        TrendLog trendLog = logInfo.getTrendLog();
        TrendClient.newCommand(TrendLocation.class)
                .result(trendLog.getResult())
                .resultCode(trendLog.getResultCode())
                .costTime(logInfo.getCostTime())
                .sdkCostTime(logInfo.getSdkCostTime())
                .tcErrorCode(trendLog.getTcResultCode())
                .type(trendLog.getSdkType())
                .tcStatus(trendLog.getTcStatus())
                .buildType(BuildConfigHelper.isFeatureEnabled() ? "1" : "0")
                .post();

        // Only types of 2 or more also get the foreign trend, which adds coordinates and the
        // service type; types 0 and 1 stop after the main trend.
        if (trendLog.getType() < 2) {
            return;
        }

        TrendClient.newCommand(TrendForeignLocation.class)
                .result(trendLog.getResult())
                .costTime(logInfo.getCostTime())
                .lat(logInfo.getLatitude())
                .lon(logInfo.getLongitude())
                .type(trendLog.getSdkType())
                .tcErrorCode(trendLog.getTcResultCode())
                .tcStatus(trendLog.getTcStatus())
                .tcServiceType(trendLog.getServiceType())
                .buildType(BuildConfigHelper.isFeatureEnabled() ? "1" : "0")
                .post();
    }

    private void reportMonitor(LogInfo logInfo) {
        if (logInfo == null) {
            return;
        }

        // Unlike the trends, the monitor is reported for every non-null record, whether it
        // succeeded or failed and whether the device is online or not.
        TraceClient.createMonitor(LocationMonitor.class)
                .setEntity(buildTraceEntity(logInfo))
                .report();
    }

    private LocationTraceEntity buildTraceEntity(@NonNull LogInfo logInfo) {
        LocationTraceEntity entity = new LocationTraceEntity();
        // time is the current time when the entity is built, not the record's start or end time.
        entity.time = String.valueOf(DateGetter.getInstance().getCurrentTime());
        // A record counts as successful only if it started and its trend log reports success;
        // level is 2 for success and 3 otherwise.
        boolean isSuccess = logInfo.getStartTime() > 0 && logInfo.getTrendLog().isSuccess();
        entity.level = String.valueOf(isSuccess ? 2 : 3);
        entity.type = "location";
        entity.networkType = Network.getNetworkTypeName(TongChengApplication.getApplication());
        entity.mainland = logInfo.isMainland() ? "1" : "0";
        entity.lon = logInfo.getLongitude();
        entity.lat = logInfo.getLatitude();

        // This is the sum of the SDK and service durations, each counted only when both of its
        // timestamps are present; with neither log, the reported cost is "0".
        long costTime = 0;
        // 补充高德定位日志
        SdkLog sdkLog = logInfo.getSdkLog();
        if (sdkLog != null) {
            LocationCommonResult commonResult = new LocationCommonResult();
            // The raw SDK data is serialized to a JSON string so the entity carries it as text.
            commonResult.data = new Gson().toJson(sdkLog.data);
            commonResult.startTime = sdkLog.startTime;
            commonResult.endTime = sdkLog.endTime;
            commonResult.resultCode = sdkLog.resultCode;
            entity.amap = commonResult;

            if (!TextUtils.isEmpty(commonResult.endTime) && !TextUtils.isEmpty(commonResult.startTime)) {
                // Timestamps are strings that must parse as longs, or Long.valueOf throws
                // NumberFormatException; for example, start "1000" and end "1250" add 250.
                costTime += Long.valueOf(commonResult.endTime) - Long.valueOf(commonResult.startTime);
            }
        }

        // 补充服务端定位日志
        ServiceLog serviceLog = logInfo.getServiceLog();
        if (serviceLog != null) {
            LocationCommonResult commonResult = new LocationCommonResult();
            commonResult.data = new Gson().toJson(serviceLog.data);
            commonResult.startTime = serviceLog.startTime;
            commonResult.endTime = serviceLog.endTime;
            commonResult.resultCode = serviceLog.resultCode;
            entity.tc = commonResult;

            if (!TextUtils.isEmpty(commonResult.endTime) && !TextUtils.isEmpty(commonResult.startTime)) {
                // This adds to the SDK figure: a service span of 300 on top of 250 reports "550".
                costTime += Long.valueOf(commonResult.endTime) - Long.valueOf(commonResult.startTime);
            }
        }

        entity.costTime = String.valueOf(costTime);
        return entity;
    }
}
