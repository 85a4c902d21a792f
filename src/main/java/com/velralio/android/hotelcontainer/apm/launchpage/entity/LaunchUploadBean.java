package com.velralio.android.hotelcontainer.apm.launchpage.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page launch as it is reported: its phases (metrics) and whether its data came from the
 * preload cache.
 */
public class LaunchUploadBean implements Serializable {
    public boolean hitCache;
    public boolean hitCacheOrCacheing;
    public boolean isEnterOptimized;
    public List<LaunchUploadOperBean> metrics = new ArrayList<>();

    /** One reported phase; parent names the phase it belongs to. */
    public static class LaunchUploadOperBean implements Serializable {
        public String type;
        public String name;
        public long startTime;
        public long endTime;
        public long totalTime;
        public String asyncType;
        public String traceId;
        public String extendsInfo;
        public String parent;
    }
}
