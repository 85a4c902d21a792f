/*
 * Serializable frame-rate event for one page or all pages, holding one FPS value, a list of FPS
 * samples, an app type and a type tag.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor.entity;

import java.io.Serializable;
import java.util.List;

public class HotelFpsEntity implements Serializable {
    /**
     * 是否全局还是单页面
     */
    public boolean isGlobal;
    /**
     * 该事件发生的页面
     **/
    public String pageName;

    public long fpsValue;
    public List<Long> fpsList;
    public int apptype;

    public String type = "flutter";
}
