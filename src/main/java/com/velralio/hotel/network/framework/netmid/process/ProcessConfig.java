package com.velralio.hotel.network.framework.netmid.process;

/**
 * Settings shared by the request processes, set through NetConfig.
 */
public class ProcessConfig {

    public static final String DEFAULT_PROCESS = "default";

    public static String apiKey;

    public static String compressType;

    public static boolean isCompress;

    /**
     * Sent as the saviortraceid header when set.
     */
    public static String traceId;
}
