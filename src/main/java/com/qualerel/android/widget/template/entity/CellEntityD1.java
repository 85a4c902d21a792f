package com.qualerel.android.widget.template.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * D1类型Cell(列表视图--通用-无差别)
 *
 */
@Deprecated
public class CellEntityD1 extends BaseCellEntity {

    /**
     * 横向特权彩标(不建议使用)
     */
    public final RankType mRank = RankType.NONE;

    /**
     * 出发地城市名
     */
    public String mFromCity;

    /**
     * 出发地确定位置
     */
    public String mFromLocation;

    /**
     * 目的地城市名
     */
    public String mToCity;

    /**
     * 目的地确切位置
     */
    public String mToLocation;

    /**
     * 商品属性列表文案（最多围住两行,多余部分隐藏）
     */
    public final List<String> mPropertyList = new ArrayList<>();
}
