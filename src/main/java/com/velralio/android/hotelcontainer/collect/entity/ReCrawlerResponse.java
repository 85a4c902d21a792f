package com.velralio.android.hotelcontainer.collect.entity;

import java.io.Serializable;
import java.util.List;

/** The crawler check's settings from the back end. */
public class ReCrawlerResponse implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public AndroidConfig androidConfig;
    }

    /** The pages whose touches and sensors are collected, and how often (ms) and how much. */
    public static class AndroidConfig implements Serializable {
        public List<String> pageList;
        public long uploadIntervalMillis;
        public long samplingIntervalMillis;
        public long batchSize;
    }
}
