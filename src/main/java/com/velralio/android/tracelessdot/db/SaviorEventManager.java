/*
 * Acts as the process-wide entry point that turns recorded events into uploads. Each record method
 * runs only when SaviorConfig.isAllowUp() is true, stamps a millisecond trace id on the event's
 * savior extension, and passes the event to SaviorEventsQueue. That queue stores the event and
 * later drains stored events back here through saveConnection. saveConnection and flushConnections
 * forward to SaviorConnectionQueue, which persists and uploads the batches.
 */
package com.velralio.android.tracelessdot.db;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.android.tracelessdot.entity.data.NewUploadData;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.android.tracelessdot.support.SaviorConfig;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.savior.RemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SaviorEventManager {
    private static final String TAG = "SaviorEventManager";
    public static ChangeQuickRedirect changeQuickRedirect;

    private SaviorEventsQueue eventsQueue;
    private SaviorConnectionQueue connectionQueue;

    /**
     * Assigned only after the constructor, and therefore init, has finished.
     */
    private static volatile SaviorEventManager instance;

    private SaviorEventManager(Context context) {
        init(context);
    }

    public static SaviorEventManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4957,
                new Class[]{Context.class}, SaviorEventManager.class);
        if (result.isSupported) {
            return (SaviorEventManager) result.result;
        }
        if (instance == null) {
            // Double-checked locking on the interned TAG literal; only the first caller's context
            // is used to open the database.
            synchronized (TAG) {
                if (instance == null) {
                    instance = new SaviorEventManager(context);
                }
            }
        }
        return instance;
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4958,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        SaviorDaoHelper daoHelper = SaviorDaoHelper.getInstance(context);

        SaviorEventsAccessDao eventsAccessDao = new SaviorEventsAccessDao(daoHelper.getEventsDao());
        // The events queue holds this manager so its tasks can call back into saveConnection and
        // flushConnections.
        eventsQueue = new SaviorEventsQueue(this, eventsAccessDao);

        SaviorConnectionAccessDao connectionAccessDao =
                new SaviorConnectionAccessDao(daoHelper.getConnectionDao());
        // Built before flushEvents below, because the leftover events it drains reach
        // saveConnection, which enqueues on this queue.
        connectionQueue = new SaviorConnectionQueue(connectionAccessDao);

        // move events left in db into the connection queue
        flushEvents();
    }

    public void flushConnections() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4963,
                new Class[0], void.class).isSupported) {
            return;
        }
        // With uploading disabled, stored connections are left untouched.
        if (SaviorConfig.isAllowUp()) {
            connectionQueue.flush();
        }
    }

    public void saveConnection(String connection) {
        if (PatchProxy.proxy(new Object[]{connection}, this, changeQuickRedirect, false, 4962,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // With uploading disabled, the batch is not stored anywhere; SaviorEventsQueue has already
        // cleared those events, so they are dropped.
        if (SaviorConfig.isAllowUp()) {
            connectionQueue.enqueue(connection);
        }
    }

    public void flushEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4964,
                new Class[0], void.class).isSupported) {
            return;
        }
        eventsQueue.flush();
    }

    public void recordEvent(UploadData uploadData, boolean flushNow) {
        if (PatchProxy.proxy(new Object[]{uploadData, new Byte(flushNow ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 4959, new Class[]{UploadData.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Logged before the upload check and before the trace id is set, so the log does not show
        // the new id.
        LogUtil.infoWithTag(TAG, "recordEvent == " + JsonService.toJson(uploadData));
        if (SaviorConfig.isAllowUp()) {
            // The trace id is the current time in milliseconds as text, so a reading of 1500 ms
            // gives "1500"; two events in the same millisecond share an id.
            String sTraceId = System.currentTimeMillis() + "";
            NodeSavior nodeSavior = uploadData.getSaviorExtension();
            // Without a savior extension the event gets no trace id, and RemoteService's net trace
            // id keeps its previous value.
            if (nodeSavior != null) {
                nodeSavior.setSaviortraceid(sTraceId);
                RemoteService.setNetTraceId(sTraceId);
            }
            // Returns at once; storing and any batch send happen on the events queue thread.
            eventsQueue.queueEvent(uploadData, flushNow);
        }
    }

    public void recordNewEvent(NewUploadData uploadData, boolean flushNow, String isAuto) {
        if (PatchProxy.proxy(new Object[]{uploadData, new Byte(flushNow ? (byte) 1 : (byte) 0), isAuto}, this,
                changeQuickRedirect, false, 4961, new Class[]{NewUploadData.class, boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (SaviorConfig.isAllowUp()) {
            String sTraceId = System.currentTimeMillis() + "";
            NodeSavior nodeSavior = uploadData.getSaviorExtension();
            if (nodeSavior != null) {
                nodeSavior.setSaviortraceid(sTraceId);
                RemoteService.setNetTraceId(sTraceId);
            }
            // Overwrites the company field with a fixed value on every new-format event before it
            // is queued.
            uploadData.getBase().setCompany("4");
            // A null or empty isAuto leaves the page's existing isauto value unchanged.
            if (!TextUtils.isEmpty(isAuto)) {
                uploadData.getPage().setIsauto(isAuto);
            }
            // Unlike recordEvent, this logs after the changes, so the log shows the trace id,
            // company and isauto as queued.
            LogUtil.infoWithTag(TAG, "recordEventNew == " + JsonService.toJson(uploadData));
            eventsQueue.queueNewEvent(uploadData, flushNow);
        }
    }

    public void recordAutoEvent(UploadData uploadData, boolean flushNow, String isAuto) {
        if (PatchProxy.proxy(new Object[]{uploadData, new Byte(flushNow ? (byte) 1 : (byte) 0), isAuto}, this,
                changeQuickRedirect, false, 4960, new Class[]{UploadData.class, boolean.class, String.class},
                void.class).isSupported) {
            return;
        }
        if (SaviorConfig.isAllowUp()) {
            String sTraceId = System.currentTimeMillis() + "";
            NodeSavior nodeSavior = uploadData.getSaviorExtension();
            if (nodeSavior != null) {
                nodeSavior.setSaviortraceid(sTraceId);
                RemoteService.setNetTraceId(sTraceId);
            }
            uploadData.getBase().setCompany("4");
            if (!TextUtils.isEmpty(isAuto)) {
                uploadData.getPage().setIsauto(isAuto);
            }
            LogUtil.infoWithTag(TAG, "recordEventNew == " + JsonService.toJson(uploadData));
            // Same stamping as recordNewEvent, but for the UploadData type, which is queued
            // through queueEvent.
            eventsQueue.queueEvent(uploadData, flushNow);
        }
    }
}
