package com.qualerel.android.widget.template.entity;

/**
 * B2类型Cell: B1 with a tip above
 */
public class CellEntityB2 extends CellEntityB1 {

    /**
     * 顶部提示, empty hides it
     */
    public String mTipsTop;
}
