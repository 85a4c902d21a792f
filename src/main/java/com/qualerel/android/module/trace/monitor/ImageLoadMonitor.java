/*
 * Records a failed image load with its URL, page name, message and network type. It reports under
 * the type "imageLoadFail" at a fixed data level of 3, one above the hybrid, bridge and
 * network-state monitors. Each setter stores one string in the inherited data entries and returns
 * this for chaining.
 */
package com.qualerel.android.module.trace.monitor;

public class ImageLoadMonitor extends AbstractMonitor {
    private static final String MONITOR_NAME = "imageLoadFail";// 图片加载失败监控事件
    private static final String KEY_URL = "url";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_PAGE_NAME = "pageName";

    public ImageLoadMonitor setMessage(String message){
        data.put(KEY_MESSAGE,message);
        return this;
    }

    public ImageLoadMonitor setNetworkType(String networkType){
        data.put("networkType",networkType);
        return this;
    }

    /**
     * 可传入：
     * 页面名称
     */
    public ImageLoadMonitor setPageName(String pageName){
        data.put(KEY_PAGE_NAME,pageName);
        return this;
    }

    /**
     * 可传入：
     * 当前加载的url地址
     */
    public ImageLoadMonitor setUrl(String url){
        data.put(KEY_URL,url);
        return this;
    }

    @Override
    public String getType() {
        return MONITOR_NAME;
    }

    @Override
    public int getDataLevel() {
        return 3;
    }
}
