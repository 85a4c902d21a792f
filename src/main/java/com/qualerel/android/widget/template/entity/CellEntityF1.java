package com.qualerel.android.widget.template.entity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * F1类型Cell(列表视图--通用)
 *
 */
public class CellEntityF1 extends BaseCellEntity {

    /**
     * 横向特权彩标(不建议使用)
     */
    public final RankType mRank = RankType.NONE;

    /**
     * Cell标签图片资源
     */
    public final String mImageTag = null;

    /**
     * Cell标签图片资源id,与mImageTag取一
     */
    public final int mImageTagRes = -1;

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
     * 订单是否过期
     */
    public boolean isExpired;

    /**
     * 是否是灰色标题文字
     */
    public boolean isTitleGray;

    /**
     * 商品属性列表文案（最多围住两行,多余部分隐藏）
     */
    public final List<String> mPropertyList = new ArrayList<>();

    /**
     * 下方按钮文案
     */
    public String mOperator;

    /**
     * 订单推荐理由
     */
    public String mRecommend;
    /**
     * 订单推荐理由文字颜色
     */
    public String mRecommendColor;

    /**
     * 下方按钮背景id
     */
    public int mOperatorIndicatorRes = -1;

    /**
     * 下方按钮点击事件
     */
    public View.OnClickListener mOperatorClickListener;
}
