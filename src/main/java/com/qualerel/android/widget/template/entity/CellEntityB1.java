package com.qualerel.android.widget.template.entity;

import android.view.View;

import com.qualerel.android.widget.template.tag.CellTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * B1类型Cell(列表视图--通用)
 * 
 */
public class CellEntityB1 extends BaseCellEntity {

    /**
     * 横向特权彩标(不建议使用)
     */
    public final RankType mRank = RankType.NONE;

    /**
     * 运营商logo
     */
    public final List<Integer> mIconList = new ArrayList<>();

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
     * 代替价格文案
     */
    public String mNonPrice;

    /**
     * 奖励类信息
     */
    public String mAwards;

    /**
     * 奖励类指引图片URL
     */
    public String mAwardsIndicatorUrl;

    /**
     * 运营类其他信息
     */
    public String mOperator;

    /**
     * 价格前辅助文案
     */
    public String mPrePrice;

    /**
     * 标签图片的底部图片URL
     */
    public String mImageTagBottom;

    /**
     * 是否是灰色标题文字
     */
    public boolean isTitleGray;

    /**
     * 商品运营信息指引箭头
     */
    public int mOperatorIndicatorRes = -1;

    /**
     * 运营信息点击事件
     */
    public View.OnClickListener mOperatorClickListener;
    /**
     * 奖励类信息点击事件
     */
    public View.OnClickListener mAwardsClickListener;

    /**
     * How to add a label:  mCellEntityB1.mTagMap.addTag()/addText()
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
