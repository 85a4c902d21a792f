/*
 * Buffers monitoring entries in memory and hands them to a NetRecorder as URL-encoded JSON
 * batches. report drops entries below minLevel and appends the rest under the instance lock. When
 * the buffer reaches batchSize, or when flush is called, sendBatch captures the current
 * environment and wraps the serialized list with a fresh UUID. It then encodes and records the
 * result and starts a new empty buffer. The constructor starts the recorder, and stop() stops it.
 */
package com.qualerel.logsender.trace;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.logsender.IRecorder;
import com.qualerel.logsender.NetRecorder;
import com.qualerel.logsender.RecorderConfig;
import com.qualerel.logsender.network.IDataSender;
import com.qualerel.logsender.network.NormalDataSender;
import com.qualerel.logsender.trace.entity.EnvData;
import com.qualerel.logsender.trace.entity.MonitorData;
import com.qualerel.logsender.trace.entity.ReqData;
import com.qualerel.utils.ListUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 收集客户端监控数据的实现类
 */
public class RealReporter {
    private static final String REPORT_URL = "http://tracelog.example/streamcloud/795/__streamnode.gif";
    /**
     * Serves both as the starting batch size and as the value setBatchSize falls back to on a
     * non-numeric string.
     */
    private static final int DEFAULT_BATCH_SIZE = 60;
    private IEnvProvider envProvider;
    private IRecorder<String> recorder;
    private MonitorData monitorData;
    /**
     * report drops any entry whose getDataLevel() is below this value; the default of 1 keeps
     * levels 1 and up.
     */
    private int minLevel = 1;
    private int batchSize = DEFAULT_BATCH_SIZE;

    /**
     * The buffer is created before the recorder is started. The recorder gets the application
     * context rather than the Context passed in.
     */
    public RealReporter(Context context, IEnvProvider provider) {
        monitorData = new MonitorData();
        monitorData.dataList = new ArrayList<>();
        envProvider = provider;

        // The recorder config names its cache "trace" and builds a new NormalDataSender for
        // REPORT_URL on each getDataSender call.
        recorder = new NetRecorder<>(context.getApplicationContext(), new RecorderConfig<String>() {
            @Override
            public String getCacheName() {
                return "trace";
            }

            @Override
            public IDataSender<String> getDataSender() {
                return new NormalDataSender(REPORT_URL);
            }
        });

        recorder.startRecord();
    }

    /**
     * The level check reads minLevel without the lock. Only the append and size check are
     * synchronized, on the same monitor as flush and stop.
     */
    public void report(IMonitor monitor) {
        if (monitor.getDataLevel() < minLevel) {
            return;
        }

        synchronized (this) {
            monitorData.dataList.add(monitor.getData());
            // Sends when the list reaches or exceeds batchSize; a shorter remainder waits for
            // flush().
            if (monitorData.dataList.size() >= batchSize) {
                sendBatch();
            }
        }
    }

    /**
     * 停止上报
     */
    public synchronized void stop() {
        recorder.stopRecord();
    }

    /**
     * 强制发送缓存的监控数据
     */
    public synchronized void flush() {
        sendBatch();
    }

    /**
     * 设置需要上传的监控数据最低级别
     */
    public void setMinLevel(String value) {
        // An empty or null value keeps the current minLevel. "3" drops levels 1 and 2, and a
        // non-numeric value such as "abc" resets it to 1.
        if (!TextUtils.isEmpty(value)) {
            try {
                minLevel = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                minLevel = 1;
            }
        }
    }

    /**
     * 设置上传时批量发送的个数
     */
    public void setBatchSize(String value) {
        // The rules match setMinLevel: "20" sends every 20 entries, "x" restores 60, and empty
        // keeps the current value. With 0 or a negative number every report sends at once, because
        // a size of 1 already reaches it.
        if (!TextUtils.isEmpty(value)) {
            try {
                batchSize = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                batchSize = DEFAULT_BATCH_SIZE;
            }
        }
    }

    /**
     * Callers hold the instance lock. An empty buffer sends nothing and leaves the buffer as it
     * is.
     */
    private void sendBatch() {
        if (ListUtils.isEmpty(monitorData.dataList)) {
            return;
        }

        // The environment is captured at send time, not when each entry was reported.
        monitorData.clientInfo = new EnvData(envProvider);

        ReqData reqData = new ReqData();
        reqData.uuid = UUID.randomUUID().toString();
        // The list is serialized twice. First monitorData becomes a JSON string stored in
        // reqData.data, then the whole ReqData is serialized, so the list arrives as a string
        // field inside the outer JSON.
        reqData.data = JsonHelper.getInstance().toJson(monitorData);

        String dataString = JsonHelper.getInstance().toJson(reqData);
        String encodeString = null;
        try {
            encodeString = URLEncoder.encode(dataString, "utf8");
        } catch (UnsupportedEncodingException e) {
            Log.e("RealReporter", "error", e);
        }

        recorder.record(encodeString);
        // A new buffer object replaces the old one, so entries reported afterwards start a fresh
        // batch.
        monitorData = new MonitorData();
        monitorData.dataList = new ArrayList<>();
    }
}
