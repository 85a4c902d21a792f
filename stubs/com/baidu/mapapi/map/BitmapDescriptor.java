// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (the Baidu map SDK is not served). An icon given by its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
