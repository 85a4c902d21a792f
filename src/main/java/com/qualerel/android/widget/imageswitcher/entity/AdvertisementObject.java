/*
 * Holds one advertisement's text, image location, redirect target, region, ordering and placement
 * flags as public string fields, and is serializable so the whole object can be stored or passed
 * along as one unit.
 */
package com.qualerel.android.widget.imageswitcher.entity;

import java.io.Serializable;

/**
 * 广告参数
 */
public class AdvertisementObject implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * fields stay compatible; changing it makes previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -8382730913718940191L;
    /**
     * 广告描述
     */
    public String description;
    /**
     * 广告URL
     */
    public String imageUrl;
    /**
     * 广告标题
     */
    public String title;
    /**
     * 广告话题
     */
    public String tag;
    /**
     * 广告名
     */
    public String imageName;
    /**
     * 广告链接
     */
    public String redirectUrl;

    /**
     * 点击链接统计类型
     */
    public String noticeUrlType;

    /**
     * 广告排序
     */
    public String sortIndex;
    /**
     * 广告所属的省份
     */
    public String privinceId;
    /**
     * 广告所属的城市
     */
    public String cityId;

    /**
     * 类别
     */
    public String category;
    /**
     * Version bounds are kept as raw strings; nothing in this class parses or compares them.
     */
    public String versionEnd;
    public String versionBegin;

    /**
     * 第三方广告商唯一标识符
     */
    public String dspCode;

    /**
     * 是否置顶
     */
    public String isTop;

}
