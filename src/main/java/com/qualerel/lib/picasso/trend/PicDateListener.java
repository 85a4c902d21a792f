package com.qualerel.lib.picasso.trend;

/**
 * Told of each image load: {@link #onPicTrend} when a picture was shown, {@link #onTraceCallBack}
 * when a load failed.
 */
public interface PicDateListener {
    void onTraceCallBack(String pageName, String url, String errorMsg);

    void onPicTrend(PicDate picDate);
}
