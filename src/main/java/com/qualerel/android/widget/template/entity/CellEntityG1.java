package com.qualerel.android.widget.template.entity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * G1类型Cell(列表视图--通用)
 *
 */
public class CellEntityG1 extends BaseCellEntity {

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
     * 是否是灰色标题文字
     */
    public boolean isTitleGray;

    /**
     * 价格前辅助文案
     */
    public String mPrePrice;

    /**
     * 商品属性列表文案（最多围住两行,多余部分隐藏）
     */
    public final List<String> mPropertyList = new ArrayList<>();

    /**
     * 下方按钮文案
     */
    public String mOperator;

    /**
     * 下方按钮文案颜色
     */
    public String mOperatorColor;

    /**
     * 下方按钮指引箭头
     */
    public int mOperatorIndicatorRes = -1;

    /**
     * 监听
     */
    public View.OnClickListener mOperatorClickListener;


    /**
     * 保存流量控制
     */
    public boolean isSaveTraffic = true;
}
