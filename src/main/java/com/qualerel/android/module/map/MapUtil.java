/*
 * Opens a map app at a point. It converts the coordinates with CoordConverter and fires a geo:
 * view intent. If no app handles the intent, startActivity's ActivityNotFoundException reaches the
 * caller.
 */
package com.qualerel.android.module.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.entity.LbsPoint;

/**
 * 地图通用方法类。
 */
public class MapUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 转换坐标后用系统地图应用打开指定位置
    public static void openMapApp(Context context, double lat, double lng, String name) throws ActivityNotFoundException {
        if (PatchProxy.proxy(new Object[]{context, new Double(lat), new Double(lng), name}, null, changeQuickRedirect, true, 22615, new Class[]{Context.class, Double.TYPE, Double.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LbsPoint point = CoordConverter.convert(lat, lng);
        // Example: a converted point 31.2,121.5 with name 外滩 gives geo:31.2,121.5?q= followed by
        // the URI-encoded name. A null name leaves q empty.
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + point.lat + "," + point.lon + "?q=" + (name == null ? "" : Uri.encode(name))));
        context.startActivity(i);
    }
}
