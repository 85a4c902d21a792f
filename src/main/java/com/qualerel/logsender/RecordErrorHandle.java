/*
 * Keeps a bounded in-memory queue of records and sends them one at a time through the sender from
 * RecorderConfig, pacing the sends with messages on a main-thread Handler. Construction reads
 * earlier records back from the disk cache, queues them and starts the send loop. Each loop tick
 * schedules the next tick and sends at most one record. A failed send puts the record back and
 * pauses sending until the app returns to the foreground, which also reloads from disk. Going to
 * the background schedules a save that drains the queue into the disk cache.
 */
package com.qualerel.logsender;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecordErrorHandle<T> implements AppVisibleStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message codes handled by RecordHandler: 1 sends the next record, 2 writes the queue to disk.
     */
    private static final int MSG_SEND_NEXT = 1;
    private static final int MSG_SAVE_RECORDS = 2;
    /**
     * Cap on queued records: addRecord drops the oldest record once the queue is full, and a
     * failed record is put back only while the queue is below the cap.
     */
    private static final int MAX_QUEUE_SIZE = 100;
    private Context context;
    private Handler handler;
    private Queue<T> records;
    private RecorderConfig<T> config;
    /**
     * Cleared by a failed send and set again by enableSending or switchToForeground; while false
     * the loop keeps ticking but sends nothing.
     */
    private boolean sendEnabled = true;
    /**
     * 60,000 ms, used both as the gap between send ticks and as the wait before a background save;
     * at one record per tick, a full queue of 100 takes about 100 minutes to drain.
     */
    private long backgroundDelayMillis = 60 * 1000;

    public RecordErrorHandle(Context context, RecorderConfig<T> config) {
        this.context = context;
        records = new ConcurrentLinkedQueue<>();
        this.config = config;
        // The handler must exist before loadRecords runs, because the read callback posts to it.
        handler = new RecordHandler();
        loadRecords();
        LogSender.getInstance().addListener(this);
    }

    public void addRecord(T record) {
        if (PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 34589, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // 不能超过指定的值。
        if (records.size() < MAX_QUEUE_SIZE) {
            // Below the cap the record is just appended; at 100 the else branch removes the head,
            // which is the oldest record, before appending, so the size stays at 100.
            records.add(record);
        } else {
            // 删除旧数据
            records.poll();
            // 添加新数据
            records.add(record);
        }
    }

    /**
     * Only lifts the pause set by a failed send; it posts no send message.
     */
    public void enableSending() {
        sendEnabled = true;
    }

    public void loadRecords() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordErrorDiskCache.readRecords(context, config.getCacheName(), new RecordErrorDiskCache.ReadRecordsCallBack<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReadFinish(ArrayList<T> records) {
                if (PatchProxy.proxy(new Object[]{records}, this, changeQuickRedirect, false, 34593, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (records != null) {
                    for (T record : records) {
                        RecordErrorHandle.this.addRecord(record); // 把离线记录读出来, 添加到列表中
                    }
                }

                // Clears every pending message, including a queued save, so only one send message
                // is pending after each load; posting it at once sends the first record without
                // the 60 s wait.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_SEND_NEXT);
            }
        }
        );
    }

    @Override
    public void switchToBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The send loop keeps running here; if the app stays in the background for 60 s, the save
        // drains the queue, leaving the loop nothing to send.
        handler.sendEmptyMessageDelayed(MSG_SAVE_RECORDS, backgroundDelayMillis);
    }

    @Override
    public void switchToForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34592, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops a save still pending from a short background stay, so those records stay in memory
        // and are not written.
        handler.removeCallbacksAndMessages(null);
        sendEnabled = true;
        loadRecords();
    }

    public class RecordHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RecordHandler() {
            // Bound to the main looper, so handleMessage runs on the main thread whichever thread
            // posts the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 34594, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_SEND_NEXT:
                    // Rescheduled before sending, so the loop keeps ticking even when sending is
                    // paused or the queue is empty.
                    sendEmptyMessageDelayed(MSG_SEND_NEXT, backgroundDelayMillis);
                    if (sendEnabled && !records.isEmpty()) {
                        // The record leaves the queue before the request is made and comes back
                        // only through onError.
                        final T record = records.poll();
                        config.getDataSender().sendData(record, new IRequestCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Nothing to do here, because the record was already removed from the
                            // queue.
                            @Override
                            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            }

                            @Override
                            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                                if (PatchProxy.proxy(new Object[]{err, requestInfo}, this, changeQuickRedirect, false, 34595, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Re-added at the tail, behind newer records, and dropped if the
                                // queue filled to 100 in the meantime.
                                if (records.size() < MAX_QUEUE_SIZE) {
                                    records.add(record); // 重发一次
                                }
                                // 发送失败后暂停发送，直到切回前台
                                sendEnabled = false;
                            }
                        }
                        );
                    }
                    break;
                case MSG_SAVE_RECORDS:
                    if (!records.isEmpty()) {
                        // Drain the queue, so these records live only in the disk cache until
                        // the next load.
                        ArrayList<T> toBeSaveRecords = new ArrayList<>();
                        T saveRecord;
                        while ((saveRecord = records.poll()) != null) {
                            toBeSaveRecords.add(saveRecord);
                        }
                        // Uses the config's cache name, the same name loadRecords reads from.
                        RecordErrorDiskCache.writeRecords(context, config.getCacheName(), toBeSaveRecords);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
