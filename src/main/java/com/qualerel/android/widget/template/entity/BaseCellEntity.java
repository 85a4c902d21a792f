package com.qualerel.android.widget.template.entity;

import android.graphics.Bitmap;
import android.view.View;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.tag.BaseCellTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Cell数据基类: the image with its corner tag and rank, and the tags that the cell views lay out.
 */
public abstract class BaseCellEntity extends BaseTemplateEntity {

    /**
     * 排行角标
     */
    public enum RankType {
        NONE, FIRST, SECOND, THIRD, OTHER
    }

    /**
     * 排行, NONE shows the image tag instead
     */
    public RankType mRank = RankType.NONE;

    /**
     * 图片地址, empty shows mNoImageRes
     */
    public String mImageUrl;

    /**
     * 图片点击, null leaves the image unclickable
     */
    public View.OnClickListener mImageListener;

    /**
     * 省流量模式下图片按需加载
     */
    public boolean isSaveTraffic;

    /**
     * 加载中图片
     */
    public int mDefaultImageRes = R.drawable.bg_default_common;

    /**
     * 无图图片
     */
    public int mNoImageRes = R.drawable.bg_default_common;

    public Bitmap.Config mImageConfig = Bitmap.Config.RGB_565;

    /**
     * 图片左上角标签文案, empty hides it
     */
    public String mImageTag;

    /**
     * 图片左上角标签背景
     */
    public int mImageTagRes = R.drawable.bg_cell_image_tag;

    /**
     * 标签, filled through a CellTagHelper
     */
    public final List<BaseCellTag> mCellTagList = new ArrayList<>();
}
