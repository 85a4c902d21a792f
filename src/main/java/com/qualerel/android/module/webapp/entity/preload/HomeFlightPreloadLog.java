package com.qualerel.android.module.webapp.entity.preload;

/**
 * WEBVIEW预加载命中记录
 */
public class HomeFlightPreloadLog {
    /**
     * 预加载地址
     */
    private String url;
    /**
     * 记录时间
     */
    private String date;
    /**
     * 预加载命中,成功1/失败0
     */
    private int isPreloadSuccess;
    /**
     * 从开始预加载到页面通知成功的毫秒数
     */
    private String delay;

    public HomeFlightPreloadLog(String url, String date, int isPreloadSuccess, String delay) {
        this.url = url;
        this.date = date;
        this.isPreloadSuccess = isPreloadSuccess;
        this.delay = delay;
    }
}
