package com.qualerel.android.widget.template.entity;

/**
 * A5类型Cell: A1 with the satisfied percentage and a recommend corner tag
 */
public class CellEntityA5 extends CellEntityA1 {

    /**
     * 满意度, shown before "满意"
     */
    public String mSatisfiedPercent;

    /**
     * 推荐角标文案
     */
    public String mRecommend;

    /**
     * 推荐角标色值, without the leading '#'
     */
    public String mRecommendColor;
}
