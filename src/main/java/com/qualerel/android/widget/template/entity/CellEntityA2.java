package com.qualerel.android.widget.template.entity;

import com.qualerel.android.widget.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A2类型Cell(列表视图--通用-无差别)
 *
 */
@Deprecated
public class CellEntityA2 extends BaseCellEntity {

    /**
     * 横向特权彩标(不建议使用)
     */
    public final RankType mRank = RankType.NONE;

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
     * How to add a label:  mCellEntityA2.mTagMap.addTag()/addText()
     */
    public final CellTagHelper mTagMap = new CellTagHelper(this);

    /**
     * 商品属性列表文案（最多围住两行,多余部分隐藏）
     */
    public final List<String> mPropertyList = new ArrayList<>();
}
