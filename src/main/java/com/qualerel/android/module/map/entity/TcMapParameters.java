/*
 * Serializable bundle of map display settings: a marker list, a zoom of 15, zoom controls on, and
 * an error message.
 */
package com.qualerel.android.module.map.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TcMapParameters implements Serializable {
    public ArrayList<MarkerInfo> markerInfoList = new ArrayList<>();
    public float zoom = 15;
    public boolean builtInZoomControls = true;
    public boolean showOtherNavigation=false;
    public String errMsg;

}
