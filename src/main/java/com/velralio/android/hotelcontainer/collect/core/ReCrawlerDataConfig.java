/*
 * Holds the server response for motion collection and derives settings from it, falling back to
 * fixed defaults whenever the response or the value is missing. The numeric getters treat a zero
 * as unset; isPageEnabled prefers the server page list and uses a built-in list otherwise.
 * isMonitorEnabled does not use the response at all but reads an A/B test value chosen by
 * environment.
 */
package com.velralio.android.hotelcontainer.collect.core;

import android.app.Application;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.collect.entity.ReCrawlerResponse;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.abtest.ABTest;

import java.util.Arrays;
import java.util.List;

public class ReCrawlerDataConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setResponse is called; every getter below tolerates that.
     */
    private ReCrawlerResponse response;
    /**
     * Built-in page list, consulted only when the server sends no page list or an empty one.
     */
    private List<String> pageNames = Arrays.asList("TCHotelListActivity", "ElongHotelListActivity", "HotelListFlutterActivity", "hotel_flutterdetailpage");
    /**
     * 返回配置的页面列表
     */
    public List<String> getPageList() {
        ReCrawlerResponse response = this.response;
        // Unlike the numeric getters, this returns null instead of a default when any link in the
        // chain is missing.
        if (response != null && response.data != null && this.response.data.androidConfig != null && this.response.data.androidConfig.pageList != null) {
            return this.response.data.androidConfig.pageList;
        }
        return null;
    }

    /**
     * 上传间隔时间
     */
    public long getUploadIntervalMillis() {
        ReCrawlerResponse response = this.response;
        // A missing response or a zero value both give 5000 ms; a configured 3000 is returned
        // unchanged.
        if (response == null || response.data == null || this.response.data.androidConfig == null || this.response.data.androidConfig.uploadIntervalMillis == 0) {
            return 5000L;
        }
        return this.response.data.androidConfig.uploadIntervalMillis;
    }

    /**
     * 采样间隔时间
     */
    public long getSamplingIntervalMillis() {
        ReCrawlerResponse response = this.response;
        // Zero or absent falls back to 200 ms; this value becomes the sensor timer's period.
        if (response == null || response.data == null || this.response.data.androidConfig == null || this.response.data.androidConfig.samplingIntervalMillis == 0) {
            return 200L;
        }
        return this.response.data.androidConfig.samplingIntervalMillis;
    }

    public ReCrawlerResponse getResponse() {
        return this.response;
    }

    /**
     * 批次
     */
    public long getBatchSize() {
        ReCrawlerResponse response = this.response;
        // Zero or absent gives 10.
        if (response == null || response.data == null || this.response.data.androidConfig == null || this.response.data.androidConfig.batchSize == 0) {
            return 10L;
        }
        return this.response.data.androidConfig.batchSize;
    }

    public boolean isPageEnabled(String pageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 1614, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ReCrawlerResponse response = this.response;
        if (response != null) {
            if (response.data != null) {
                // A non-empty server list fully replaces the defaults: with a server list of only
                // "X", "TCHotelListActivity" is reported as disabled even though it is built in.
                if (!(this.response.data.androidConfig == null || this.response.data.androidConfig.pageList == null || this.response.data.androidConfig.pageList.isEmpty())) {
                    return this.response.data.androidConfig.pageList.contains(pageName);
                }
            }
        }
        // Reached for a null response, missing data or config, or an empty server list; a null
        // pageName gives false.
        return this.pageNames.contains(pageName);
    }

    public boolean isMonitorEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1613, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Application context = BaseApplication.getContext();
        String testKey;
        // The test key depends on whether the app runs in the online environment, so each
        // environment is switched separately.
        if (!HotelEnvironmentUtils.isOnline()) {
            testKey = "20221212_ELAndroidSensorTrackMonitor";
        } else {
            testKey = "20221212_TCAndroidSensorTrackMonitor";
        }
        // Monitoring is on only when the application context exists and the test value is exactly
        // "A"; any other value, or none, turns it off.
        return context != null && !TextUtils.isEmpty(testKey) && "A".equals(ABTest.getTestValue(context, testKey));
    }

    public void setResponse(ReCrawlerResponse reCrawlerResponse) {
        this.response = reCrawlerResponse;
    }
}
