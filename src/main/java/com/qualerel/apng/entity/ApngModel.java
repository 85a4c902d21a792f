package com.qualerel.apng.entity;

/**
 * One APNG load, as told to the ApngLoadListener: the page, the image source, the size of the view
 * it goes into and, for a failure, the reason.
 */
public class ApngModel {
    private final String pageName;
    private final String url;
    private final int imageViewWidth;
    private final int imageViewHeight;
    private final String exception;

    public ApngModel(String pageName, String url, int imageViewWidth, int imageViewHeight, String exception) {
        this.pageName = pageName;
        this.url = url;
        this.imageViewWidth = imageViewWidth;
        this.imageViewHeight = imageViewHeight;
        this.exception = exception;
    }

    public String getPageName() {
        return pageName;
    }

    public String getUrl() {
        return url;
    }

    public int getImageViewWidth() {
        return imageViewWidth;
    }

    public int getImageViewHeight() {
        return imageViewHeight;
    }

    public String getException() {
        return exception;
    }
}
