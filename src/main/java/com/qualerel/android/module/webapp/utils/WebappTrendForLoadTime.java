/*
 * Times hybrid package upgrades per project in two phases: the update itself (markUpdateStart to
 * markUpdateEnd) and the load after it (markUpdateEnd to reportUpdateTime). Timestamps live in
 * updateTimes, keyed by the projectId string. The report removes the entry and posts bucketed
 * times, under the id's first path segment, only when the total is at most 30 seconds.
 */
package com.qualerel.android.module.webapp.utils;

import android.text.TextUtils;

import com.qualerel.android.module.trend.hybrid.TrendHybridUpgradeCosttime;
import com.qualerel.trend.TrendClient;
import com.qualerel.utils.LogCat;

import java.util.HashMap;

public class WebappTrendForLoadTime {

    private static final String logTag = WebappTrendForLoadTime.class.getName();
    private static final String keyUpdateStart = "updateStartTime";
    private static final String keyUpdateEnd = "updateEndTime";

    /**
     * Maps a projectId to its update start and end times in milliseconds. An entry exists only
     * between markUpdateStart and reportUpdateTime.
     */
    private static HashMap<String, HashMap<String, Long>> updateTimes = new HashMap<>();

    public static void markUpdateStart(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        // A pending start is kept, so repeat calls don't restart the clock until the report
        // removes the entry.
        if (updateTimes.containsKey(projectId)) {
            //already monitoring
            return;
        }
        HashMap<String, Long> map = new HashMap<>();
        map.put(keyUpdateStart, System.currentTimeMillis());
        updateTimes.put(projectId, map);
    }

    public static void markUpdateEnd(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        if (!updateTimes.containsKey(projectId)) {
            //not monitored projectId
            return;
        }
        HashMap<String, Long> map = updateTimes.get(projectId);
        if (map != null) {
            // Overwritten on each call, so the last end mark before the report is the one that
            // counts.
            map.put(keyUpdateEnd, System.currentTimeMillis());
        }
    }

    public static void reportUpdateTime(String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        if (!updateTimes.containsKey(projectId)) {
            //not monitored projectId
            return;
        }
        // Removed whatever the outcome. With no end mark, or an end before the start, nothing is
        // posted and the project must be started again.
        HashMap<String, Long> map = updateTimes.remove(projectId);
        if (map != null) {
            long nav = System.currentTimeMillis();
            Long updateStart = map.get(keyUpdateStart);
            Long updateEnd = map.get(keyUpdateEnd);

            if (updateStart != null && updateStart > 0) {
                if (updateEnd != null && updateEnd >= updateStart) {
                    // For example, start 5000, end 5400 and a report at 6000 give updateTime 400,
                    // webloadTime 600 and alltime 1000.
                    int updateTime = (int) (updateEnd - updateStart);
                    int webloadTime = (int) (nav - updateEnd);
                    int alltime = updateTime + webloadTime;

                    // For example, proj/sub/x reports as proj, and an id without '/' is used
                    // whole.
                    String[] arrays = projectId.split("/");
                    String projectIdReal = "";
                    if (arrays.length > 0) {
                        projectIdReal = arrays[0];// 第一级目录即项目id
                    }

                    LogCat.e(logTag, "updateTime:" + updateTime + "|webloadTime:" + webloadTime + "|alltime:" + alltime + "|projectId:" + projectIdReal);
                    // 超过30秒的不上报
                    if (alltime <= 30000) {
                        TransferAPM2Trend.fillDeviceInfo(
                                TrendClient.newCommand(TrendHybridUpgradeCosttime.class)
                                        .project(projectIdReal)
                                        .updateTime(TransferAPM2Trend.toBucketRange(updateTime, 1))
                                        .webloadTime(TransferAPM2Trend.toBucketRange(webloadTime, 1))
                                        .alltime(TransferAPM2Trend.toBucketRange(alltime, 1))
                        ).setVal("" + webloadTime)
                                .post();
                    }
                }
            }
        }
    }
}
