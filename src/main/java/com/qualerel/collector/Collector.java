package com.qualerel.collector;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.collector.entity.IBasicInfo;
import com.qualerel.collector.utils.HmacUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends collected records: each record is the entity's fields plus the client facts of the
 * IBasicInfo given to init, posted as JSON to the address of the "collector.url" setting on one
 * background thread. When the basic info has a token, the body is signed with HmacSHA1 under it.
 */
public class Collector {
    private static final String TAG = "Collector";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile Collector instance;

    private IBasicInfo basicInfo;
    private Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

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

    public static void init(IBasicInfo basicInfo, Context context) {
        Collector collector = getInstance();
        collector.basicInfo = basicInfo;
        collector.context = context == null ? null : context.getApplicationContext();
    }

    public void send(Map<String, String> data) {
        final IBasicInfo info = basicInfo;
        final String url = System.getProperty("collector.url");
        if (info == null || data == null || data.isEmpty() || TextUtils.isEmpty(url)) {
            Log.w(TAG, "record dropped: collector not initialised, no data or no collector.url");
            return;
        }
        final String body;
        try {
            body = buildRecord(info, data).toString();
        } catch (Exception e) {
            Log.w(TAG, "record dropped: " + e.getMessage());
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, body));
                if (!TextUtils.isEmpty(info.token())) {
                    builder.header("sign", HmacUtils.hmacSha1(info.token(), body));
                }
                try (Response response = client.newCall(builder.build()).execute()) {
                    if (!response.isSuccessful()) {
                        Log.w(TAG, "collector answered " + response.code());
                    }
                } catch (Exception e) {
                    Log.w(TAG, "collector upload failed: " + e.getMessage());
                }
            }
        });
    }

    private JSONObject buildRecord(IBasicInfo info, Map<String, String> data) throws Exception {
        JSONObject record = new JSONObject();
        record.put("mp", info.mobilePlatform());
        record.put("ds", info.dataSource());
        record.put("v", info.version());
        record.put("di", info.deviceId());
        record.put("dm", info.deviceModel());
        record.put("mf", info.manufacturer());
        record.put("mi", info.memberId());
        record.put("ni", info.nationId());
        record.put("ci", info.cityId());
        record.put("lng", info.longitude());
        record.put("lat", info.latitude());
        record.put("si", info.sessionId());
        record.put("t", System.currentTimeMillis());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            record.put(entry.getKey(), entry.getValue());
        }
        return record;
    }
}
