/*
 * Plain holder for one image's creation time, latitude and longitude, all kept as strings.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

public class ImageLatLongInfo {

    public String creation;//时间
    public String lat;//纬度
    public String lon;//经度
}
