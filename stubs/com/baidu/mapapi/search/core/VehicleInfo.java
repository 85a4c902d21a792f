// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.VehicleInfo (the Baidu map SDK is not served). The line a transit step rides.
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
