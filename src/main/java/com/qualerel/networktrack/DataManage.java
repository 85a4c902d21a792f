/*
 * Collects tracked requests into batches and turns them into JSON payloads that also carry app,
 * location and network details. addItem appends a timestamped entry to the shared items list, and
 * isFull reports when ten or more are waiting. buildImageMonitorJson then serializes those entries
 * as type "imgmonitor" and starts a new empty list. buildNetMonitorJson serializes a list supplied
 * by the caller as type "netmonitor" with its bid, and leaves items untouched. Both builders fill
 * the shared fields through fillCommonInfo.
 */
package com.qualerel.networktrack;

import android.content.Context;
import android.os.Build;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.networktrack.entity.DetectionItemData;
import com.qualerel.networktrack.entity.DetectionPackageData;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.Network;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.internal.Version;

public class DataManage {
    private Context context;

    private InfoProviderWrapper infoProvider;
    public List<DetectionItemData> items = new ArrayList<>();

    private static final int BATCH_SIZE = 10;

    public DataManage(Context context, InfoProviderWrapper infoProvider) {
        this.context = context;
        this.infoProvider = infoProvider;
    }


    /**
     * The timestamp here is taken when the payload is built, not when the items were added. A null
     * provider counts as a guest, so in that case the device and user fields are never assigned.
     */
    private static void fillCommonInfo(Context context, DetectionPackageData packageData, InfoProviderWrapper infoProviderWrapper) {
        packageData.plat = "tc";
        packageData.intotime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        packageData.localdns = DetectionUtil.getDnsServers(context);
        packageData.version = infoProviderWrapper.getAppVersion();
        packageData.country = infoProviderWrapper.getCountry();
        packageData.province = infoProviderWrapper.getProvince();
        packageData.city = infoProviderWrapper.getCity();
        packageData.clientip = infoProviderWrapper.getIp();
        packageData.net = Network.getNetworkTypeName(context);
        packageData.os = "1";
        // Device and user details are only sent for signed-in users
        if(!infoProviderWrapper.isGuest()) {
            packageData.sys = android.os.Build.VERSION.RELEASE;
            packageData.model = Build.MODEL;
            packageData.location = infoProviderWrapper.getLocation();
            packageData.deviceid = infoProviderWrapper.getDeviceId();
            packageData.uid = infoProviderWrapper.getUid();
            packageData.isp = Network.getOperatorName(context);
        }
        packageData.ua = Version.userAgent();
    }


    public void addItem(String url, String extend) {
        DetectionItemData data = new DetectionItemData();
        data.url = url;
        // Second-resolution local time in the device's default locale and time zone, stored as the
        // item's start time.
        String t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        data.extend = extend;
        data.st = t;
        items.add(data);
    }

    public boolean isFull() {
        // With BATCH_SIZE 10, the tenth addItem makes this true. Using >= keeps it true if the
        // list ever grows past ten.
        if (items.size() >= BATCH_SIZE) {
            return true;
        }
        return false;
    }

    public String buildImageMonitorJson() {
        final DetectionPackageData imgPackageData = new DetectionPackageData();
        // The package refers to the live list, not a copy, so items must not be replaced until
        // after toJson has run.
        imgPackageData.datas = items;
        imgPackageData.type = "imgmonitor";
        LogCat.info("DETECTION_IMAGE", Arrays.toString(imgPackageData.datas.toArray()));
        fillCommonInfo(context, imgPackageData, infoProvider);
        String jsonContent = JsonHelper.getInstance().toJson(imgPackageData);
        // Reassigning after serialization keeps the sent batch in the output and starts the next
        // batch empty.
        items = new ArrayList<>();
        return jsonContent;
    }

    /**
     * The given list is sent as it is; items is neither read nor cleared. A null list fails at
     * toArray in the log line.
     */
    public String buildNetMonitorJson(String bid, List<DetectionItemData> arrayList) {
        final DetectionPackageData imgPackageData = new DetectionPackageData();
        imgPackageData.datas = arrayList;
        imgPackageData.bid = bid;
        imgPackageData.type = "netmonitor";
        LogCat.info("DETECTION_IMAGE", Arrays.toString(imgPackageData.datas.toArray()));
        fillCommonInfo(context, imgPackageData, infoProvider);
        return JsonHelper.getInstance().toJson(imgPackageData);
    }
}
