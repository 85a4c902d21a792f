/*
 * Plain holder for a resource id, its owning project tag and a show time kept as text.
 */
package com.qualerel.android.module.homepage.entity.obj;

public class BookToastObj {

    public String resourceId;

    /**
     * 所属项目
     */
    public String projectTag;

    /**
     * 展示时间
     */
    public String showTime;
}
