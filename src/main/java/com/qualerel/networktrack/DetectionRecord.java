/*
 * Keeps one shared instance that links the batching DataManage to the HTTP sender. init must run
 * before getInstance, which otherwise returns null. Calling init again replaces the instance and
 * discards any unsent items. record sends a batch each time ten items have gathered, while
 * sendNetMonitor sends its list at once.
 */
package com.qualerel.networktrack;

import android.content.Context;

import com.qualerel.networktrack.entity.DetectionItemData;

import java.util.List;

public class DetectionRecord {
    private Context context;
    private DataManage dataManage;
    private DetectionTrackSender sender;
    private static DetectionRecord instance;

    public DetectionRecord(Context context, DetectionInfoProvider detectionInfoProvider) {
        this.context = context;
        dataManage = new DataManage(context, new InfoProviderWrapper(detectionInfoProvider));
        sender = new DetectionOkhttpTrackSender(context);
    }

    public static DetectionRecord getInstance() {
        return instance;
    }

    public static void init(Context context, DetectionInfoProvider infoProvider) {
        // Storing the application context keeps the static instance from holding on to a
        // shorter-lived context.
        instance = new DetectionRecord(context.getApplicationContext(), infoProvider);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public void record(String url, String extend) {
        dataManage.addItem(url, extend);
        if (dataManage.isFull()) {
            String content = dataManage.buildImageMonitorJson();
            sender.send(content);
        }
    }

    public void sendNetMonitor(String bid, List<DetectionItemData> arrayList) {
        String content = dataManage.buildNetMonitorJson(bid, arrayList);
        sender.send(content);
    }
}
