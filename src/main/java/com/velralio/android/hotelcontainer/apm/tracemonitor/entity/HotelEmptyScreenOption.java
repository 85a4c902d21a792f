/*
 * Serializable empty-screen event for one page or all pages, carrying status, total time, app type
 * and preset level and type tags.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor.entity;

import java.io.Serializable;

public class HotelEmptyScreenOption implements Serializable {
    //全局还是指定页面
    public boolean isGlobal;

    /**
     * 发生事件的页面
     */
    public String pageName;

    public int status;

    public long totalTime;

    public int apptype;

    public String level = "2";

    public String type = "hotel_apm_emptyscreen";
}
