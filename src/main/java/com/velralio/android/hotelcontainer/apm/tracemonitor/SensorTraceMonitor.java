/*
 * Packages one copy of uploaded sensor data with the page, the log id and device context for the
 * Reporter, and sends the same payload as a tracking event. Callers set the log id, page name and
 * sensor data, then call report(). Each getData() call builds a new SensorTraceData and, as a side
 * effect, logs it and tracks it through HotelTCTrackTools. clear() empties the held copy.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor;

import android.app.Application;
import android.util.Log;

import com.velralio.android.hotelcontainer.collect.entity.SensorTraceData;
import com.velralio.android.hotelcontainer.collect.entity.SensorUploadData;
import com.velralio.android.hotelcontainer.collect.util.CidUtil;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.LogUtil;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.date.DateGetter;

public class SensorTraceMonitor implements IMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the clone made by setSensorData; null until then.
     */
    private SensorUploadData sensorData;
    //log唯一标识
    private String logId;
    private String pageName;


    /**
     * 数据清除
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debugWithTag("ReCrawler", "传感器数据数据清除");
        // Empties the held copy in place rather than dropping it; before any setSensorData call
        // there is nothing to clear.
        if (sensorData != null) {
            sensorData.clear();
        }
    }

    /**
     * 上报数据信息
     */
    public void report() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Reporter.getInstance().report(this);
    }

    public SensorTraceMonitor setLogId(String logId) {
        this.logId = logId;
        return this;
    }

    public SensorTraceMonitor setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public SensorTraceMonitor setSensorData(SensorUploadData tracks) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tracks}, this, changeQuickRedirect, false, 1492, new Class[]{SensorUploadData.class}, SensorTraceMonitor.class);
        if (result.isSupported) {
            return (SensorTraceMonitor) result.result;
        }
        // Keeps tracks.clone() instead of the caller's object; a null tracks throws
        // NullPointerException here.
        sensorData = tracks.clone();
        return this;
    }


    /**
     * 获取上报数据的内容，同时发送埋点
     *
     * @return data 上报数据的内容
     */
    @Override
    public Object getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1493, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        SensorTraceData data = new SensorTraceData();
        // time comes from DateGetter, while localTime comes from the device clock through
        // System.currentTimeMillis; both are stored as strings.
        data.time = String.valueOf(DateGetter.getInstance().getCurrentTime());
        data.localTime = System.currentTimeMillis() + "";
        data.type = "trace-info";
        Application app = BaseApplication.getContext();
        // networkType stays unset when BaseApplication has no context.
        if (app != null) {
            data.networkType = NetworkTypeUtil.getNetworkType(app);
        }
        data.sensor = sensorData;
        data.level = "2";
        data.pageName = pageName;
        // Each call takes the next cid from CidUtil and also sends a tracking event, so calling
        // getData twice reports twice.
        data.cid = CidUtil.nextCid();
        data.logId = logId;

        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "hotel_sensor_baseInfo";
        trackEntity.label = logId;
        // The tracking event carries the whole payload as JSON and is labelled with logId.
        trackEntity.value = new Gson().toJson(data);
        trackEntity.setAction("hotel_tech");

        Log.e("ReCrawler", "sensor " + new Gson().toJson(data));
        // app may be null at this point; it is passed on as it is.
        HotelTCTrackTools.trackActionEntityWithPage(app, pageName, trackEntity);

        return data;
    }

    /**
     * 获取上报数据内容的级别
     *
     * @return level
     */
    @Override
    public int getDataLevel() {
        return 2;
    }
}
