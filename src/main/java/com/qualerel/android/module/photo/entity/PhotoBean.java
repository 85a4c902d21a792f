/*
 * Holds one picture's url, name, description and creation time as public fields.
 */
package com.qualerel.android.module.photo.entity;

/**
 * 图片详情实体类
 */
public class PhotoBean {

    public String url;
    public String name;
    public String desc;
    public String createTime;
}
