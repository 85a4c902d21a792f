/*
 * Buffers events in the local events table and turns them into upload batches. queueEvent and
 * queueNewEvent serialise the event with fastjson, Base64 encode it and insert it. When the batch
 * is full or flushNow is set, they drain all stored events into one JSON batch for
 * SaviorEventManager.saveConnection; otherwise they ask the manager to flush pending connections.
 * These tasks and flush run on one single-threaded executor, so a drain never interleaves with an
 * insert submitted through this queue.
 */
package com.velralio.android.tracelessdot.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.android.tracelessdot.config.SaviorConstants;
import com.velralio.android.tracelessdot.entity.data.NewUploadData;
import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.encrypt.Base64;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaviorEventsQueue {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single thread, so tasks run one at a time in the order they were submitted.
     */
    private ExecutorService executor;

    /**
     * Back-reference used to hand drained batches to the connection queue and to trigger
     * connection flushes.
     */
    private SaviorEventManager manager;
    private SaviorEventsAccessDao accessDao;

    public SaviorEventsQueue(SaviorEventManager manager, SaviorEventsAccessDao accessDao) {
        this.executor = Executors.newSingleThreadExecutor();
        this.manager = manager;
        this.accessDao = accessDao;
    }

    /**
     * store an event in db; send the stored events when the batch is full or flushNow is set,
     * otherwise flush the pending connections
     *
     * @param uploadData event data
     * @param flushNow send stored events now
     */
    public void queueEvent(final UploadData uploadData, final boolean flushNow) {
        if (PatchProxy.proxy(new Object[]{uploadData, new Byte(flushNow ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4970, new Class[]{UploadData.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        submitTask(
                new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4976,
                                new Class[0], void.class).isSupported) {
                            return;
                        }
                        try {
                            // Serialised when the task runs, not when queueEvent is called, so the
                            // stored JSON reflects uploadData as it is at that moment.
                            String data = JSON.toJSONString(uploadData);
                            accessDao.insertEvent(
                                    Base64.encode(data.getBytes(Charset.defaultCharset())));
                            // The count includes the row just inserted; if BATCH_SIZE were 20, the
                            // 20th stored event would trigger the drain.
                            if (getEventCount() >= SaviorConstants.BATCH_SIZE || flushNow) {
                                sendEvents();
                            } else {
                                // Below the batch size, each queued event still gives stored
                                // connections a chance to upload.
                                manager.flushConnections();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * store an event in db; send the stored events when the batch is full or flushNow is set,
     * otherwise flush the pending connections
     *
     * @param uploadData event data
     * @param flushNow send stored events now
     */
    public void queueNewEvent(final NewUploadData uploadData, final boolean flushNow) {
        if (PatchProxy.proxy(new Object[]{uploadData, new Byte(flushNow ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4971, new Class[]{NewUploadData.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        submitTask(
                new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4977,
                                new Class[0], void.class).isSupported) {
                            return;
                        }
                        try {
                            String data = JSON.toJSONString(uploadData);
                            accessDao.insertEvent(
                                    Base64.encode(data.getBytes(Charset.defaultCharset())));
                            // Same threshold rule as queueEvent; both event types share one table
                            // and one count.
                            if (getEventCount() >= SaviorConstants.BATCH_SIZE || flushNow) {
                                sendEvents();
                            } else {
                                manager.flushConnections();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** send the events stored in db on the queue thread */
    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4975,
                new Class[0], void.class).isSupported) {
            return;
        }
        submitTask(
                new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4978,
                                new Class[0], void.class).isSupported) {
                            return;
                        }
                        // Drains whatever is stored regardless of count; SaviorEventManager.init
                        // uses this to move leftover events at start.
                        sendEvents();
                    }
                });
    }

    /**
     * move the events stored in db into the connection queue
     */
    public void sendEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4974,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Not posted to the executor itself; flush and the queue tasks call it from the executor
        // thread.
        String eventsJsonString = drainEventsJson();
        // A null or empty result means nothing was read, so no empty batch is created.
        if (!TextUtils.isEmpty(eventsJsonString)) {
            manager.saveConnection(eventsJsonString);
        }
    }

    private void submitTask(final Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 4969,
                new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        executor.submit(runnable);
    }

    private long getEventCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4972,
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // May return -1 when the count query fails.
        return accessDao.count();
    }

    private String drainEventsJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4973,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<HashMap> events = accessDao.queryEvents();
        if (events == null || events.size() == 0) {
            // Returning before clear leaves the table untouched when nothing was read.
            return null;
        }
        // Cleared before the batch is handed on, so these events now exist only in the returned
        // string; rows that failed to parse are removed too.
        accessDao.clear();
        // The batch is a JSON array of event maps, each with its "cin" row id;
        // SaviorConnectionQueue later parses it as a list of UploadData.
        return JsonService.toJson(events);
    }
}
