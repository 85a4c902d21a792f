/*
 * Sends records over the network on one background thread. record puts items into an unbounded
 * queue; startRecord starts a consumer thread that takes them one at a time and passes each to the
 * configured IDataSender; stopRecord ends that thread. Items can be queued before startRecord and
 * wait until a thread runs. A failed send hands the record to RecordErrorHandle, while a
 * successful one calls its enableSending.
 */
package com.qualerel.logsender;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.logsender.network.IDataSender;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class NetRecorder<T> implements IRecorder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A LinkedBlockingDeque with no capacity, so add never blocks or fails for lack of space, and
     * take blocks while the queue is empty.
     */
    private BlockingQueue<T> queue = new LinkedBlockingDeque<T>();

    private IDataSender<T> dataSender;
    private RecordErrorHandle<T> errorHandle;
    private Context context;
    /**
     * Volatile because startRecord, stopRecord and the worker thread read and write these fields
     * from different threads.
     */
    private volatile Thread thread;
    private volatile boolean running = true;

    public NetRecorder(Context context, RecorderConfig<T> config) {
        this.context = context.getApplicationContext();
        this.dataSender = config.getDataSender();
        this.errorHandle = new RecordErrorHandle<>(this.context, config);
    }

    @Override
    public void record(T record) {
        if (PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 34579,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        this.queue.add(record);
    }

    @Override
    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34580, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Only one worker runs at a time; calling again while a thread is set does nothing.
        if (this.thread == null) {
            running = true;
            this.thread = new NetRecorderThread();
            this.thread.start();
        }
    }

    @Override
    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34581, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Clearing running and the thread reference each end the loop; the interrupt wakes a
        // worker blocked in take so it can see the change.
        running = false;
        if (null != this.thread && this.thread.isAlive()) {
            this.thread.interrupt();
        }
        this.thread = null;
    }

    public class NetRecorderThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34582, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // Checking thread == this lets an old worker exit after stopRecord followed by
            // startRecord, even though running was set back to true for the new worker.
            while (running && NetRecorder.this.thread == this) {
                try {
                    // Blocks until a record arrives; an interrupt here is caught below, and the
                    // loop condition is checked again.
                    final T record = queue.take();
                    dataSender.sendData(record, new IRequestCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                            if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect,
                                    false, 34583, new Class[]{JsonResponse.class, RequestInfo.class},
                                    void.class).isSupported) {
                                return;
                            }
                            errorHandle.enableSending();
                        }

                        @Override
                        public void onError(ErrorInfo err, RequestInfo requestInfo) {
                            if (PatchProxy.proxy(new Object[]{err, requestInfo}, this, changeQuickRedirect,
                                    false, 34584, new Class[]{ErrorInfo.class, RequestInfo.class},
                                    void.class).isSupported) {
                                return;
                            }
                            // record is final in the loop body, so the callback keeps the exact
                            // item whose send failed.
                            errorHandle.addRecord(record);
                        }
                    });
                } catch (InterruptedException ignore) {
                }
            }
        }
    }
}
