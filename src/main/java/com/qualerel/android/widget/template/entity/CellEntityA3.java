/*
 * Data of one A3 cell: BaseCellEntity plus a title and recommend text.
 */
package com.qualerel.android.widget.template.entity;

/**
 * A3类型Cell: 图片、标题和推荐语
 */
public class CellEntityA3 extends BaseCellEntity {

    public String mTitle;

    /**
     * 推荐语
     */
    public String mRecommend;
}
