/*
 * A process-wide singleton that init sets up and send then uses. send drops records, with only a
 * debug log, until both the basic info and the recorder exist. init can be called again to swap
 * the basic info. The recorder is built and started only by the first call that has a Context.
 */
package com.qualerel.collector;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.collector.entity.IBasicInfo;
import com.qualerel.collector.utils.HmacUtils;
import com.qualerel.logsender.NetRecorder;
import com.qualerel.logsender.RecorderConfig;
import com.qualerel.logsender.network.CollectorDataSender;
import com.qualerel.logsender.network.IDataSender;
import com.qualerel.utils.LogCat;

import java.util.Map;

/**
 * Sends collected records: each record is the entity's fields plus the client facts of the
 * IBasicInfo given to init, as the query of a GET to the address of the "collector.url" setting.
 * Records are queued by a NetRecorder and sent one at a time by the CollectorDataSender. When the
 * basic info has a token, the query is signed with HmacSHA1 under it.
 */
public class Collector {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile Collector instance;

    private IBasicInfo basicInfo;
    private NetRecorder<String> recorder;

    private Collector() {
    }

    public static Collector getInstance() {
        if (instance == null) {
            synchronized (Collector.class) {
                if (instance == null) {
                    instance = new Collector();
                }
            }
        }
        return instance;
    }

    /**
     * Static and synchronized on the class, so concurrent init calls cannot build two recorders.
     */
    public static synchronized void init(IBasicInfo basicInfo, Context context) {
        Collector collector = getInstance();
        collector.basicInfo = basicInfo;
        // A null context leaves the recorder unset, and send keeps dropping records until a later
        // init supplies one.
        if (collector.recorder == null && context != null) {
            collector.recorder = new NetRecorder<>(context, new RecorderConfig<String>() {
                @Override
                public IDataSender<String> getDataSender() {
                    return new CollectorDataSender();
                }

                @Override
                public String getCacheName() {
                    return "collector";
                }
            });
            collector.recorder.startRecord();
        }
    }

    public void send(Map<String, String> data) {
        // Read once into a local, so a concurrent init cannot change the basic info partway
        // through a record.
        IBasicInfo info = basicInfo;
        // The address is read from a JVM system property on every send, so it has to be set before
        // any record goes out.
        String url = System.getProperty("collector.url");
        if (info == null || recorder == null || data == null || data.isEmpty() || TextUtils.isEmpty(url)) {
            LogCat.debug("Collector", "record dropped: collector not initialised, no data or no collector.url");
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("mp", info.mobilePlatform())
                .appendQueryParameter("ds", info.dataSource())
                .appendQueryParameter("v", info.version())
                .appendQueryParameter("di", info.deviceId())
                .appendQueryParameter("dm", info.deviceModel())
                .appendQueryParameter("mf", info.manufacturer())
                .appendQueryParameter("mi", info.memberId())
                .appendQueryParameter("ni", info.nationId())
                .appendQueryParameter("ci", info.cityId())
                .appendQueryParameter("lng", String.valueOf(info.longitude()))
                .appendQueryParameter("lat", String.valueOf(info.latitude()))
                .appendQueryParameter("si", info.sessionId())
                .appendQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Entity fields come after the client facts. A key equal to one of those, such as t,
            // is appended as a second parameter instead of replacing it.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // The signature covers the encoded query built so far, meaning the client facts, the
        // timestamp and the entity fields. It is appended last, so it is not part of what it
        // signs.
        if (!TextUtils.isEmpty(info.token())) {
            builder.appendQueryParameter("sign", HmacUtils.hmacSha1(info.token(), builder.build().getEncodedQuery()));
        }
        // The recorder queues the complete URL string.
        recorder.record(builder.build().toString());
    }
}
