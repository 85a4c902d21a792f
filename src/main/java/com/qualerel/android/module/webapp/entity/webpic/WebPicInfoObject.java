/*
 * The start index and clickHidden arrive as strings, beside the list of pictures.
 */
package com.qualerel.android.module.webapp.entity.webpic;

import java.util.ArrayList;

/**
 * 页面图片浏览参数
 */
public class WebPicInfoObject {
    public String index;
    public String clickHidden;
    public ArrayList<WebPicObject> piclist;
}
