/*
 * Packages a copy of the collected touch traces with the page, the log id and device context for
 * the Reporter, and sends the same payload as a tracking event. Callers set the log id, page name
 * and traces, then call report(). Each getData() call builds a new TouchTraceData, takes the next
 * cid, logs the event and tracks it through HotelTCTrackTools. clear() empties the held list.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor;

import android.app.Application;
import android.util.Log;

import com.velralio.android.hotelcontainer.collect.entity.TouchTraceData;
import com.velralio.android.hotelcontainer.collect.entity.TouchUploadData;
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

import java.util.ArrayList;

public class TouchTraceMonitor implements IMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    //原始采样数据
    private ArrayList<TouchUploadData> touchTraces = null;
    //log唯一标识
    private String logId;
    private String pageName;


    /**
     * 数据清除
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debugWithTag("ReCrawler", "触控数据数据清除");
        // Empties the held list in place; does nothing when no traces have been set.
        if (touchTraces != null) {
            touchTraces.clear();
        }
    }

    /**
     * 上报数据信息
     */
    public void report() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Reporter.getInstance().report(this);
    }

    public TouchTraceMonitor setLogId(String logId) {
        this.logId = logId;
        return this;
    }

    public TouchTraceMonitor setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public TouchTraceMonitor setTouchTraces(ArrayList<TouchUploadData> tracks) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tracks}, this, changeQuickRedirect, false, 1496, new Class[]{ArrayList.class}, TouchTraceMonitor.class);
        if (result.isSupported) {
            return (TouchTraceMonitor) result.result;
        }
        try {
            // ArrayList.clone is shallow: the list is new, but the TouchUploadData elements are
            // shared with the caller. A null tracks throws inside the try, is logged, and leaves
            // the previous touchTraces in place.
            touchTraces = (ArrayList<TouchUploadData>) tracks.clone();
        } catch (Exception e) {
            LogUtil.errorWithTag("ReCrawler", "TouchTraceMonitor clone" + e.getMessage());
        }
        return this;
    }

    /**
     * 获取上报数据的内容，同时发送埋点
     *
     * @return data 上报数据的内容
     */
    @Override
    public Object getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1497, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        TouchTraceData touchTraceData = new TouchTraceData();
        touchTraceData.type = "trace-info";
        // tracks is null when setTouchTraces was never called, or when its clone failed on the
        // first call.
        touchTraceData.tracks = touchTraces;
        // time comes from DateGetter, while localTime comes from the device clock through
        // System.currentTimeMillis; both are kept as strings.
        touchTraceData.time = String.valueOf(DateGetter.getInstance().getCurrentTime());
        touchTraceData.localTime = System.currentTimeMillis() + "";
        touchTraceData.cid = CidUtil.nextCid();
        touchTraceData.level = "2";

        Application app = BaseApplication.getContext();
        // networkType stays unset when BaseApplication has no context.
        if (app != null) {
            touchTraceData.networkType = NetworkTypeUtil.getNetworkType(app);
        }
        touchTraceData.pageName = pageName;
        touchTraceData.logId = logId;

        HotelTrackEntity trackEntity = new HotelTrackEntity();
        // The tracking event is labelled with logId and carries the payload serialized to JSON.
        trackEntity.category = "hotel_sensor_traceInfo";
        trackEntity.label = logId;
        trackEntity.value = new Gson().toJson(touchTraceData);
        trackEntity.setAction("hotel_tech");

        // This log line serializes the whole track entity, not just the payload, so the payload
        // JSON appears in it as an escaped string.
        Log.e("ReCrawler", "touch " + new Gson().toJson(trackEntity));
        // The event is sent on every getData call, alongside a new cid from CidUtil, so repeated
        // calls send repeated events.
        HotelTCTrackTools.trackActionEntityWithPage(app, pageName, trackEntity);

        return touchTraceData;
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
