// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (the Baidu map SDK is not served). An icon given by its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;
    android.view.View view;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    BitmapDescriptor(android.view.View view) {
        this.resourceId = 0;
        this.view = view;
    }

    /** The view an icon was made from, null for a resource icon or once recycled. */
    public android.view.View getView() {
        return view;
    }

    public void recycle() {
        view = null;
    }

    public int getResourceId() {
        return resourceId;
    }
}
