/*
 * Serializable frame-rate report for one page or all pages, carrying raw frame times, refresh
 * rate, total time, app type and preset level and type tags.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor.entity;

import java.io.Serializable;
import java.util.List;

public class HotelFpsOption implements Serializable {
    /**
     * 是否全局还是单页面
     */
    public boolean isGlobal;
    /**
     * 该事件发生的页面
     **/
    public String pageName;

    public long totalTime;
    public int refreshRate;

    public List<Long> frameTimes;
    public int apptype;

    public String level = "2";
    public String type = "hotel_apm_fps";
}
