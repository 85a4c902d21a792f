package com.qualerel.android.module.webapp.entity.webpic;

/**
 * 页面图片
 */
public class WebPicObject {
    public String pic;
    public String copyright;
    public String desc;
}
