package com.qualerel.android.widget.template.entity;

import com.qualerel.android.widget.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A9类型Cell(列表视图--通用)
 *
 */
public class CellEntityA9 extends BaseCellEntity {

    /**
     * 主标题，最多显示两行
     */
    public String mTitle;

    /**
     * 价格前货币符号
     */
    public String mSymbol;

    /**
     * 价格值
     */
    public String mPrice;

    /**
     * 价格后辅助文案
     */
    public String mSuffix;

    /**
     * 价格前辅助文案
     */
    public String mPrePrice;

    /**
     * 标签图片的底部图片URL
     */
    public String mImageTagBottom;

    /**
     * 商品距离离你多远
     */
    public String mDistance;

    /**
     * 是否是灰色标题文字
     */
    public boolean isTitleGray;

    /**
     * 是否显示"不可订"文案
     */
    public boolean unbookable;

    /**
     * How to add a label:  mCellEntityA9.mTagMap.addTag()/addText()
     */
    public final CellTagHelper mTagMap = new CellTagHelper(this);

    /**
     * Note: Only show the first.When the highest priority tag is present, it will be show first, other points are hidden.
     */
    public final List<String> mCommentList = new ArrayList<>();

    /**
     * 商品属性列表文案（最多围住两行,多余部分隐藏）
     */
    public final List<String> mPropertyList = new ArrayList<>();
}
