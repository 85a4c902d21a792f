package com.qualerel.android.widget.template.entity;

/**
 * B5类型Cell: B4 with a recommend reason bar and a coloured image tag
 */
public class CellEntityB5 extends CellEntityB4 {

    /**
     * 推荐语
     */
    public String recommendReason;

    /**
     * 推荐语图标
     */
    public String recommendReasonIcon;

    /**
     * 图片标签颜色, 0 keeps the plain image tag
     */
    public int mImageTagColor;
}
