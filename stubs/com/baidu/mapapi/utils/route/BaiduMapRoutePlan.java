// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.BaiduMapRoutePlan (the Baidu map SDK is not served). Opens the Baidu Map app's driving
// route by its public URI scheme; without that app the start throws, as the SDK does.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {
    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option == null || option.startPoint == null || option.endPoint == null) {
            throw new IllegalArgumentException("start and end points are required");
        }
        String uri = "baidumap://map/direction?mode=driving&origin=" + option.startPoint.latitude + ","
                + option.startPoint.longitude + "&destination=latlng:" + option.endPoint.latitude + ","
                + option.endPoint.longitude + "|name:" + (option.endName == null ? "" : option.endName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalStateException("Baidu Map is not installed");
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static void finish(Context context) {
    }
}
