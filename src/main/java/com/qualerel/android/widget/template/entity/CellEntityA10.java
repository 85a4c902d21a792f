package com.qualerel.android.widget.template.entity;

import android.view.View;

import com.qualerel.android.widget.template.tag.SceneryCellTagObj;

import java.util.ArrayList;
import java.util.List;

/**
 * A10类型Cell
 *
 */
public class CellEntityA10 extends CellEntityA1 {

    /**
     * 热销度满意度星级Desc
     */
    public String gradeDesc;

    /**
     * 热销度顾客满意度数字
     */
    public String mSatisfiedPercent;

    /**
     * 自定义tag
     */
    public List<SceneryCellTagObj> mSceneryCellTagList = new ArrayList<>();

    /**
     * 城市tag
     */
    public String city;

    /**
     * city tag 背景色
     */
    public int cityBgResource;

    /**
     * 是否处理评论文案
     */
    public boolean isHandleComment = false;

    /**
     * 评论的底线可见性
     */
    public int bottomLineVisibility = View.VISIBLE;
}
