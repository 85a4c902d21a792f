package com.qualerel.android.widget.template.entity;

import com.qualerel.android.widget.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * E1类型Cell: 图片、标题、价格、标签、设施、属性和点评, with the full house mark
 */
public class CellEntityE1 extends BaseCellEntity {

    /**
     * 设施的展示方式: an image URL or a text
     */
    public enum EquipmentType {
        TEXT, IMAGE
    }

    public String mTitle;

    public String mSymbol;

    public String mPrice;

    public String mSuffix;

    public boolean isTitleGray;

    /**
     * 满房
     */
    public boolean isFullHouse;

    /**
     * 点评前的图标, -1 for none
     */
    public int mCommentIndicatorRes = -1;

    public final CellTagHelper mTagMap = new CellTagHelper(this);

    /**
     * 设施, in the order they were put
     */
    public final LinkedHashMap<String, EquipmentType> mEquipmentMap = new LinkedHashMap<>();

    public final List<String> mCommentList = new ArrayList<>();

    public final List<String> mPropertyList = new ArrayList<>();
}
