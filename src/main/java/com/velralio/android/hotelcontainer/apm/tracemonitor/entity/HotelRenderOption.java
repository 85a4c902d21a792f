/*
 * Serializable render-timing report for a named page: start, end and total times, page type, app
 * type, a global flag, a level tag and a type tag that starts empty.
 */
package com.velralio.android.hotelcontainer.apm.tracemonitor.entity;

import java.io.Serializable;

public class HotelRenderOption implements Serializable {
    public String pageType;
    /**
     * 页面名字
     */
    public String pageName;

    public String type = "";

    /**
     * 是否全局还是单页面
     */
    public boolean isGlobal;
    public long startTime;
    public long endTime;
    /**
     * 总耗时
     */
    public long totalTime;

    /**
     * app类型
     */
    public int apptype;

    public String level = "2";
}
