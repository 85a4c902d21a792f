package com.qualerel.android.widget.template.entity;

/**
 * A7类型Cell: A6 whose price may read "免费"
 */
public class CellEntityA7 extends CellEntityA6 {

    /**
     * 免费
     */
    public boolean mIsFree;
}
