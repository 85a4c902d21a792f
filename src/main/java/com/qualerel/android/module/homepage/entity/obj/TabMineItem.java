/*
 * Describes one item inside a cell: its titles, price, icon and links, its mark and state fields,
 * its ordering and colour, its visibility flags, and a list of marks. Almost every value is a
 * string, including sort order and flags.
 */
package com.qualerel.android.module.homepage.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的单元内元素
 *
 */
public class TabMineItem implements Serializable {
    public String title;
    public String subTitle;
    public String price;
    public String iconUrl;
    public String redirectUrl;
    public String markName;
    public String markId;
    public String tongTongState;
    public String baiTiaoState;//当前白条状态
    public String signName;
    public String projectUrl;
    public String markType;
    public String counts;
    public String cellType;
    public String type;
    public String redDotMarkId;
    public String sortNo;//排序字段
    public String fontColor;//字体颜色
    public String applyPeople;
    public String alwaysShow;
    public String memberType;

    /**
     * Holds nested items of this same type, so items can form a tree.
     */
    public ArrayList<TabMineItem> tagItem;
    public String tagText;
    public String bVisible;
    public String markVisible;

    public String originMarkId;//转化前的网单状态
    public String originMarkName;//转化前的网单状态

    public String originMarkType;//转化前的网单类型

    public String packageType;//套餐类型

    public String redpacketType;

    public String abResult;
    /**
     * Unlike the string flags around it, this one is a real boolean and defaults to false.
     */
    public boolean isShowMark;
    public Object eventTag;

    public ArrayList<MarkInfo> markList;

    /**
     * As a non-static inner class, each MarkInfo needs an enclosing TabMineItem to be created and
     * keeps a reference to it.
     */
    public class MarkInfo {
        public String markId;
        public String markName;
    }
}
