package com.velralio.android.hotelcontainer.apm.launchpage.entity;

import java.io.Serializable;

/**
 * The names and types of the phases of a page launch that LaunchPageManager measures.
 */
public class LaunchInfo {
    public static final String PAGE_LAUNCH = "page_launch";
    public static final String PAGE_INIT = "page_init";
    public static final String PAGE_LOAD = "page_load";
    public static final String PAGE_FIRST_RENDER = "page_first_render";
    public static final String PAGE_RENDER = "page_render";
    public static final String PAGE_TOTAL = "page_total";

    public static final String TYPE_PAGE = "page";
    public static final String TYPE_API = "api";

    public static final String ASYNC_API = "async_api";

    /** One measured phase (or one API call) of a launch, times in ms. */
    public static class LaunchOperation implements Serializable {
        public String name;
        public String type;
        public String asyncType;
        public long startTime;
        public long endTime;
        public long totalTime;
        public String traceId;
        public String extendsInfo;
        public long costTime;

        /** The time since the launch started when this phase ended. */
        public void setCostTime(long costTime) {
            this.costTime = costTime;
        }
    }
}
