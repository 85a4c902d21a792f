package com.qualerel.android.widget.template.entity;

/**
 * B4类型Cell: B1 with a recommend corner tag, as text on a colour or as an image
 */
public class CellEntityB4 extends CellEntityB1 {

    /**
     * 推荐角标文案
     */
    public String mRecommend;

    /**
     * 推荐角标色值, without the leading '#'
     */
    public String mRecommendColor;

    /**
     * 推荐角标图片, replaces the text tag when set
     */
    public String mRecommendUrl;
}
