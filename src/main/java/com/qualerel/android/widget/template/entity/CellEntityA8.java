/*
 * Data of one A8 cell: BaseCellEntity plus a title with its gray flag, a POI description and a
 * bottom title.
 */
package com.qualerel.android.widget.template.entity;

/**
 * A8类型Cell: 图片、排行、标题、POI描述和底部标题
 */
public class CellEntityA8 extends BaseCellEntity {

    public String title;

    public boolean isTitleGray;

    /**
     * POI描述
     */
    public String poiDesc;

    /**
     * 底部标题
     */
    public String bottomtitle;
}
