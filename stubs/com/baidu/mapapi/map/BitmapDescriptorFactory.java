// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory (the Baidu map SDK is not served).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor fromView(android.view.View view) {
        return view == null ? null : new BitmapDescriptor(view);
    }
}
