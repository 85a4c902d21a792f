package com.qualerel.android.module.webapp.entity.preload;

/**
 * WEBVIEW预加载打开记录
 */
public class WebPreloadOpenTrackInfo {

    /**
     * 打开时间
     */
    private String date;
    /**
     * 打开地址
     */
    private String url;
    /**
     * H5调用加载成功
     * 预加载打开成功,成功1/失败0
     */
    private int isH5OpenPreloadSuccess;


    /**
     * 构造函数
     *
     * @param url                   打开地址
     * @param date                  打开时间
     * @param isH5CalledLoadSuccess 预加载打开成功,成功1/失败0
     */
    public WebPreloadOpenTrackInfo(String url, String date, int isH5CalledLoadSuccess) {
        // Values are stored as given. The isH5CalledLoadSuccess parameter becomes
        // isH5OpenPreloadSuccess, 1 for success and 0 for failure.
        this.url = url;
        this.date = date;
        this.isH5OpenPreloadSuccess = isH5CalledLoadSuccess;
    }
}
