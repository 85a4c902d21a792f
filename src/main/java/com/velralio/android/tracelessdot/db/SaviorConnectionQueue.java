/*
 * Persists drained event batches and uploads them one at a time. enqueue and flush run on
 * taskExecutor, which either writes a row through SaviorConnectionAccessDao or checks the row
 * count; each then hands work to sendExecutor. There, sendConnection uploads the first stored row
 * through NetUtils.uploadLogs and deletes it only after a reply without the error flag. Both
 * executors are single-threaded, so inserts keep submission order and uploads never overlap; a row
 * whose upload fails stays stored and is retried on a later send.
 */
package com.velralio.android.tracelessdot.db;

import com.alibaba.fastjson.JSON;
import com.velralio.android.tracelessdot.dao.SaviorConnection;
import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.android.tracelessdot.net.LogsReq;
import com.velralio.android.tracelessdot.net.NetUtils;
import com.velralio.android.tracelessdot.support.SaviorConfig;
import com.velralio.android.tracelessdot.utils.Utils;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.JsonService;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.encrypt.Base64;
import com.velralio.framework.netmid.response.BaseResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;

public class SaviorConnectionQueue {

    private static final String TAG = "SaviorConnectionQueue";
    public static ChangeQuickRedirect changeQuickRedirect;

    private SaviorConnectionAccessDao accessDao;

    private ExecutorService taskExecutor;
    /**
     * Uploads run on their own thread so slow network calls do not hold up database writes on
     * taskExecutor.
     */
    private ExecutorService sendExecutor;

    /**
     * Static, so every queue instance shares one counter; it is exposed through getPendingCount,
     * and this class only decrements it.
     */
    private static volatile AtomicInteger pendingCount = new AtomicInteger(0);

    public SaviorConnectionQueue(SaviorConnectionAccessDao accessDao) {
        this.taskExecutor = Executors.newSingleThreadExecutor();
        this.sendExecutor = Executors.newSingleThreadExecutor();
        this.accessDao = accessDao;
    }


    /**
     * submit a task that saves the events as a connection in db, schedules a send
     * and decrements pendingCount
     *
     * @param events events data
     */
    public void enqueue(final String events) {
        if (PatchProxy.proxy(new Object[]{events}, this, changeQuickRedirect, false, 4949,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        submitTask(
                new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4955,
                                new Class[0], void.class).isSupported) {
                            return;
                        }
                        // Stored as Base64 of the platform-charset bytes; sendConnection reverses
                        // this when Utils.isBase64 recognises the content.
                        String zipedEvents = Base64.encode(events.getBytes(Charset.defaultCharset()));
                        accessDao.addConnection(zipedEvents);
                        // One send per stored batch; each send uploads one row, so N enqueues
                        // schedule N uploads that can drain up to N rows.
                        scheduleSend();
                        // Runs once the send is scheduled, not once it finishes, so the counter
                        // drops before the upload happens.
                        pendingCount.decrementAndGet();
                    }
                });
    }

    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4950,
                new Class[0], void.class).isSupported) {
            return;
        }
        submitTask(
                new Runnable() {
                    @Override
                    public void run() {
                        // Queued on taskExecutor behind any pending enqueue writes, so the count
                        // below includes them.
                        drainOne();
                    }
                });
    }

    /**
     * @return the pending task counter
     */
    public static AtomicInteger getPendingCount() {
        return pendingCount;
    }

    private void submitTask(final Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 4948,
                new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        taskExecutor.submit(runnable);
    }

    private void drainOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4954,
                new Class[0], void.class).isSupported) {
            return;
        }
        long count = accessDao.count();
        if (count > 0) {
            // Schedules a single upload even when several rows are stored; the remaining rows wait
            // for later sends.
            scheduleSend();
        }
        // Decremented whether or not a send was scheduled.
        pendingCount.decrementAndGet();
    }

    private void scheduleSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4951,
                new Class[0], void.class).isSupported) {
            return;
        }
        sendExecutor.submit(
                () -> {
                    sendConnection();
                });
    }

    private void sendConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4953,
                new Class[0], void.class).isSupported) {
            return;
        }
        // Checked again at send time, so rows stored earlier stay in the table while uploading is
        // disabled.
        if (!SaviorConfig.isAllowUp()) {
            return;
        }
        long start = System.currentTimeMillis();
        try {
            SaviorConnection connection = accessDao.getFirstConnection();
            if (connection == null) {
                // Returning here skips the timing log and the pendingCount decrement at the end;
                // only sends that found a row, or threw, reach them.
                return;
            }
            LogsReq logsReq = new LogsReq();
            String content = connection.getEvents();
            // stored content may be Base64 encoded
            if (Utils.isBase64(content)) {
                content = new String(Base64.decode(content), Charset.defaultCharset());
            }
            // The stored text is the JSON array built by SaviorEventsQueue, parsed back into
            // UploadData entries.
            List<UploadData> logs = JsonService.fromJsonList(content, UploadData.class);
            logsReq.setLogs(logs);
            // The row id travels with the request and is reused below to delete exactly the
            // uploaded row.
            logsReq.setId(connection.getId());
            logsReq.setUpdataGzip(true);
            Response response = NetUtils.uploadLogs(logsReq);
            if (response != null && response.body() != null) {
                BaseResponse baseResponse =
                        JSON.parseObject(response.body().string(), BaseResponse.class);
                // A reply without the error flag counts as delivered; on an error flag, a null
                // response or body, or an exception, the row is kept for a later send.
                if (!baseResponse.isIsError()) {
                    accessDao.deleteById(logsReq.getId());
                }
            }
        } catch (Exception e) {
            BaseRemoteService.logException("connectionqueue", e);
            LogUtil.errorWithTag(TAG, "send run 6");
        }
        String log =
                "send done in "
                        + (System.currentTimeMillis() - start)
                        + "ms -- "
                        + Thread.currentThread().getId();
        LogUtil.errorWithTag(TAG, log);
        pendingCount.decrementAndGet();
    }

    private void writeDebugLog(String log) {
        if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 4952,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // log to sdcard
        try {
            FileWriter fileWriter = new FileWriter("/sdcard/elong_savior_log.txt", true);
            fileWriter.write(log + "\n");
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
