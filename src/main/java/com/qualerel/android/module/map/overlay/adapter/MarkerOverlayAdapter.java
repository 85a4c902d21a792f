package com.qualerel.android.module.map.overlay.adapter;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;

public interface MarkerOverlayAdapter {
    int getCount();

    /**
     * Get the data item associated with the specified position in the data set.
     */
    Object getItem(int position);

    /**
     * If this returns null, the position is skipped when markers are added.
     */
    MarkerOptions getMarkerOptions(int position);

    /**
     * 聚焦或选中标注物时需要替换的图片资源
     */
    BitmapDescriptor getMarkerSelectedRes(int position);
}
