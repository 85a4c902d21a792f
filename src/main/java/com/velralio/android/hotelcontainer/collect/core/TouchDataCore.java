/*
 * Records touch gestures and batches them for reporting. handleTouchEvent builds a record on DOWN
 * and adds move samples while the cached gesture's down time matches the event. On UP it moves the
 * record into uploadDataList. Once that list grows past the configured batch size, collection
 * stops and finishTracking reports the batch through a trace monitor and clears everything.
 * Nothing is recorded until setEnabled(true) is called, and nothing is reported unless setContext
 * has supplied a non-null context. Each method first offers the call to PatchProxy and returns the
 * patch's result when it reports isSupported.
 */
package com.velralio.android.hotelcontainer.collect.core;

import android.content.Context;
import android.view.MotionEvent;

import com.velralio.android.hotelcontainer.apm.tracemonitor.TouchTraceMonitor;
import com.velralio.android.hotelcontainer.collect.ReCrawlerDataManager;
import com.velralio.android.hotelcontainer.collect.entity.DeviceData;
import com.velralio.android.hotelcontainer.collect.entity.TouchDataTrack;
import com.velralio.android.hotelcontainer.collect.entity.TouchUploadData;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.TraceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TouchDataCore {
    /**
     * Patch hook that PatchProxy checks at the start of each method; when a patch supports a call,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Sent as the page name with each report.
     */
    private String pageName;
    /**
     * The Uploading data list.<br>
     * Store touch data. If reach the specified length, upload data.
     */
    private ArrayList<TouchUploadData> uploadDataList = new ArrayList<>();
    /**
     * Starts false, so events are ignored until setEnabled(true); it is set back to false when a
     * batch overflows or finishTracking runs.
     */
    private boolean enabled = false;
    /**
     * Time of the last accepted DOWN or MOVE, used to turn MOVE event times into intervals.
     */
    private long lastEventTime;
    private TouchDataTrackProxy trackProxy = new TouchDataTrackProxy();
    /**
     * Holds the gesture in progress together with its down time, which later MOVE and UP events
     * must match.
     */
    private TouchDataCache cache = new TouchDataCache();

    /**
     * 清空缓存
     */
    private void clearCache() {
        // A null cache makes this a no-op.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1642, new Class[0], Void.TYPE).isSupported || cache == null) {
            return;
        }
        cache.clear();
    }

    /**
     * 获取缓存中的数据
     */
    private TouchUploadData getCachedData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1640, new Class[0], TouchUploadData.class);
        if (proxy.isSupported) {
            return (TouchUploadData) proxy.result;
        }
        if (cache == null) {
            return null;
        }
        return cache.getData();
    }

    /**
     * 缓存数据
     *
     * @param startTime DOWN事件时间
     */
    private void saveToCache(TouchUploadData data, long startTime) {
        if (PatchProxy.proxy(new Object[]{data, new Long(startTime)}, this, changeQuickRedirect, false, 1639, new Class[]{TouchUploadData.class, Long.TYPE}, Void.TYPE).isSupported || cache == null) {
            return;
        }
        cache.setData(data, startTime);
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debugWithTag("ReCrawler", "触控数据数据清除");
        // Drops both the finished gestures waiting for upload and the gesture still in progress.
        if (uploadDataList != null) {
            uploadDataList.clear();
        }
        clearCache();
    }

    /**
     * 获取设备信息
     */
    public DeviceData getDeviceData(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1643, new Class[]{MotionEvent.class}, DeviceData.class);
        if (proxy.isSupported) {
            return (DeviceData) proxy.result;
        }
        if (trackProxy == null) {
            return null;
        }
        // Returns null when the event has no input device, which leaves the DOWN record's extra
        // list empty.
        return trackProxy.extractDeviceData(ev);
    }

    /**
     * 生成LogId : randomUuid_timeStamp_memberId
     */
    public String generateTrackId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1648, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Joins a random UUID, the current wall-clock millis and the member id with underscores; a
        // new id is made for every upload.
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + "_" + User.getInstance().getMemberId();
    }

    /**
     * 获取缓存数据DownTime
     */
    public long getCachedDownTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (cache == null) {
            // 0 stands for no cache.
            return 0;
        }
        return cache.getStartTime();
    }

    /**
     * 构造单个TouchDataTrack对象
     *
     * @param ev             - 触摸事件
     * @param recordTimeFlag - 记录时间（DOWN/UP为当前时间，MOVE为与上次事件的时间间隔）
     */
    public TouchDataTrack createTrack(MotionEvent ev, long recordTimeFlag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev, new Long(recordTimeFlag)}, this, changeQuickRedirect, false, 1644, new Class[]{MotionEvent.class, Long.TYPE}, TouchDataTrack.class);
        if (proxy.isSupported) {
            return (TouchDataTrack) proxy.result;
        }
        if (trackProxy == null) {
            return null;
        }
        // recordTimeFlag is stored unchanged as the sample's time.
        return trackProxy.createTrack(ev, recordTimeFlag);
    }

    /**
     * 处理触控事件（DOWN 开始）
     */
    public void handleTouchEvent(MotionEvent ev) {
        TouchUploadData saved;
        TouchUploadData data;
        // Events are ignored when null, when collection is disabled, or when there is no track
        // builder.
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1638, new Class[]{MotionEvent.class}, Void.TYPE).isSupported || ev == null || !enabled || trackProxy == null) {
            return;
        }
        // Masked actions 0, 1 and 2 are the platform's DOWN, UP and MOVE.
        switch (ev.getActionMasked()) {
            case 0:
                // DOWN 处理
                // 如果是DOWN事件，则记录downTime
                lastEventTime = ev.getDownTime();
                // DOWN stores wall-clock millis as its time, unlike MOVE, which stores intervals;
                // if createTrack returns null, start stays empty.
                TouchDataTrack start = createTrack(ev, System.currentTimeMillis());
                // This local shadows the cache field; saveToCache below still writes to the field.
                TouchUploadData cache = new TouchUploadData();
                if (start != null) {
                    // start holds x, y, size, pressure and time in that order; end and each trail
                    // entry use the same order.
                    cache.start.add(start.x);
                    cache.start.add(start.y);
                    cache.start.add(start.size);
                    cache.start.add(start.pressure);
                    cache.start.add(start.time);
                }
                DeviceData deviceData = getDeviceData(ev);
                if (deviceData != null) {
                    // extra holds device name, input source and keyboard type in that order.
                    cache.extra.add(deviceData.deviceName);
                    cache.extra.add(deviceData.source);
                    cache.extra.add(deviceData.KeyboardType);
                }

                // 缓存首个DOWN数据
                saveToCache(cache, ev.getDownTime());
                return;
            case 1:
                // UP 处理，加入待上传列表，清空缓存
                saved = getCachedData();
                // An UP with nothing cached, or whose down time differs from the cached one,
                // belongs to no recorded gesture and is dropped.
                if (saved == null || getCachedDownTime() != ev.getDownTime()) {
                    return;
                }
                TouchDataTrack end = createTrack(ev, System.currentTimeMillis());
                if (end != null) {
                    saved.end.add(end.x);
                    saved.end.add(end.y);
                    saved.end.add(end.size);
                    saved.end.add(end.pressure);
                    saved.end.add(end.time);
                }
                // 加入待上传列表
                uploadDataList.add(saved);
                // Clears the pending gesture so a later MOVE or UP finds nothing to extend.
                clearCache();
                // The check is strictly greater, so with a batch size of 10 the report goes out
                // when the 11th completed gesture is added.
                long maxCountValue = ReCrawlerDataManager.getInstance().getConfig().getBatchSize();
                // 判断是否上传
                if (uploadDataList.size() > maxCountValue) {
                    // 出现次数超过设置值，停止采集，并上传数据
                    enabled = false;
                    // Reports the batch and clears the list and cache; touches stay ignored until
                    // setEnabled(true) is called again.
                    finishTracking();
                    return;
                }
                return;
            case 2:
                // MOVE 处理
                data = getCachedData();
                // A MOVE that arrives with no DOWN cached is ignored.
                if (data != null) {
                    if (getCachedDownTime() != ev.getDownTime()) {
                        // 时间不匹配，忽略该事件
                        return;
                    }
                    long timeFlag = ev.getEventTime();
                    // Both times come from the event's own clock; for example, a DOWN at 1000 and
                    // MOVEs at 1016 and 1040 store intervals of 16 and 24.
                    long delta = timeFlag - lastEventTime;
                    // A MOVE no later than the last accepted one is skipped, and lastEventTime is
                    // left unchanged.
                    if (delta <= 0) {
                        // 过滤无用的记录
                        return;
                    }
                    lastEventTime = timeFlag;
                    // Only the event's current position is read; historical samples batched into
                    // the MOVE are not recorded.
                    TouchDataTrack moveData = createTrack(ev, delta);
                    if (moveData != null) {
                        List<Object> move = new ArrayList<>();
                        move.add(moveData.x);
                        move.add(moveData.y);
                        move.add(moveData.size);
                        move.add(moveData.pressure);
                        move.add(moveData.time);
                        data.trail.add(move);
                    }
                    return;
                }
                return;
            default:
                // Unknown 缓存丢弃即可
                clearCache();
                return;
        }
    }

    public void setContext(Context cx) {
        // upload reports nothing while this is null.
        this.context = cx;
    }


    public void setPageName(String page) {
        this.pageName = page;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }


    /**
     * 结束采集，上传数据
     */
    public void finishTracking() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set here as well as by the batch check, so a direct call also stops collection.
        enabled = false;
        upload();
        // upload returns early on an empty list without clearing, so this call still drops a
        // gesture in progress.
        clearData();
    }

    /**
     * 上传数据，并清除uploadDataList
     */
    public void upload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With an empty list nothing is reported, and the pending gesture is kept.
        if (uploadDataList == null || uploadDataList.isEmpty()) {
            return;
        }
        TouchTraceMonitor monitor;
        // Without a context nothing is reported, yet clearData below still discards the batch.
        if (context != null) {
            try {
                String logId = generateTrackId();
                // Any exception from creating or sending the report is swallowed, and the batch is
                // cleared either way.
                monitor = TraceClient.createMonitor(TouchTraceMonitor.class);
                monitor.setTouchTraces(uploadDataList).setPageName(pageName).setLogId(logId).report();
                LogUtil.debugWithTag("ReCrawler", "触控数据数据上传");
            } catch (Exception ignored) {
            }

        }
        clearData();
    }

}
