/*
 * Holds the parsed home page layout response: page-level search box, background and float activity
 * settings, plus cellList, a list of HomeItemInfo cells. A cell's headerInfo, weatherInfo and item
 * lists hold further HomeItemInfo objects, so the cells form a tree. HomeItemInfo has two helpers.
 * isMark tests bit flags packed into refreshMode. createADEventEntity turns a cell's ad statistics
 * fields and its event tag's impression URLs into an ADRequestHelper entity. A cell can also carry
 * a PopupInfo from HomePopupListResBody as headItem, so both responses share that popup shape.
 */
package com.qualerel.android.module.homepage.entity.resbody;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ADRequestHelper;
import com.qualerel.android.module.homepage.entity.obj.EventItem;
import com.qualerel.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页布局 response body 信息  也包括浮层活动信息
 *
 * @see com.qualerel.android.module.homepage.entity.resbody.HomePopupListResBody Popup list response body
 */
public class HomeLayoutResBody {
    public String searchBoxImageUrl; //搜索框图片
    public String titleColor; //搜索框标题颜色
    public String searchBtnUrl;  //搜索按钮图片
    public String titleColorA; //搜索框标题颜色
    public String bgImgUrlA;   //栏目背景
    public String travelRecommendAB1060;
    public String weather;
    public String vvResult;
    /**
     * Top-level cells in the order received; there is no initializer, so this stays null unless it
     * is set.
     */
    public ArrayList<HomeItemInfo> cellList; //子节点信息
    public String extendInfo;

    public HomeFloatActivityInfo floatActivity; // 首页浮层活动

    // 背景图
    public String bgImgUrl;

    // 背景事件
    public EventItem bgEventTag;
    /**
     * 活动  标签信息 类
     */
    public class ActivityTag {
        /**
         * ActivityTag is a non-static inner class, so each instance needs an enclosing
         * HomeLayoutResBody instance and keeps a reference to it.
         */
        public String title;
        public String backgroundColor;
        public String highLightColor;
    }

    /**
     * 首页HomeItem信息
     */
    public static class HomeItemInfo {
        /**
         * createADEventEntity passes this static hook to PatchProxy.proxy, so it is shared by
         * every HomeItemInfo instance.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 分割线样式
         */
        public static final int LINE_TYPE_NONE = 0;
        /**
         * These match the codes listed for lineType, and BOTH (3) equals TOP (1) OR BOTTOM (2);
         * lineType itself holds its value as a String, not an int.
         */
        public static final int LINE_TYPE_TOP = 1;
        public static final int LINE_TYPE_BOTTOM = 2;
        public static final int LINE_TYPE_BOTH = 3;

        /**
         * 标记样式
         */
        public static final int MARK_TYPE_RED_DOT = 2;
        public static final int MARK_TYPE_MARK = 3;

        /**
         * Each flag below is a single bit written in hex (0x1, 0x10, 0x100, 0x1000, 0x10000), so
         * flags can be OR-ed into refreshMode and tested one at a time with isMark; NONE is zero
         * and sets no bit.
         */
        public static final int REFRESH_MODE_NONE = 0x00000000; //没有任何标志位

        public static final int REFRESH_MODE_CELL_LIST = 0x00000001; //基础标志位 状态位

        public static final int REFRESH_MODE_DYNAMIC = 0x00000010; //动态改变状态值

        public static final int REFRESH_MODE_CACHE = 0x00000100; //缓存标志位

        public static final int REFRESH_MODE_RECOMMEND_RELOAD = 0x00001000; //重新刷新

        public static final int REFRESH_MODE_RECOMMEND_TOPPING = 0x00010000; //置顶

        /**
         * 新用户还未领取红包值
         */
        public static final String NEW_CUSTOMER_REDPACKAGE_UNRECEIVED = "0";
        /**
         * 新用户已领取红包值
         */
        public static final String NEW_CUSTOMER_REDPACKAGE_RECEIVED = "1";

        /**
         * 状态值 用于判断 功能
         */
        public int refreshMode = REFRESH_MODE_NONE;
        public int refreshState;

        /** 子模块 */
        public HomeItemInfo headerInfo;
        public HomeItemInfo weatherInfo;
        /**
         * headerInfo, weatherInfo and both item lists hold cells of this same type, so one cell
         * can hold a whole tree of cells.
         */
        public ArrayList<HomeItemInfo> itemList;
        public ArrayList<HomeItemInfo> itemListExtend;
        public ExtendElement extendElement;

        /**
         * 布局信息
         */
        public String imgUrl;         //图片地址
        public String itemBgColor;    // 背景色色值
        public String type;           // 界面类型
        public String cellType;       //单元类型
        public String bannerType;    // 样式属性
        public String id;
        public String productTag;    // 返回当前元素需要显示的特殊标签
        public String title;         //  主标题
        public String titleColor;    //  主标题颜色
        public String titleIconUrl;  //  主标题图标
        public String titleHighlight; // 主标题是否高亮
        public String subTitle;      //  副标题
        public String subTitleColor; // 副标题颜色
        public String subTitleHighlight; // 副标题是否高亮
        public String thirdTitle;     // 第三行文字
        public String thirdTitleColor;
        public String thirdTitleHighlight; // 第三行文字是否高亮
        public String secondTabName;  // 第二个tab名称
        public String secondTabSort;
        public String tab;        //  tab 标题
        public String btnText;     //  按钮文字
        public String btnTextColor; // 按钮文字颜色
        public String tagText; // 标签文字
        public String tagTextColor; //标签文字颜色
        public String tagHighlight; // 标签文字是否高亮
        public String tagBgColor;  // 标签背景色
        public String timeTextColor;    // 时间颜色
        public String priority;    // 优先级
        public String defaultImageName; //默认图
        public String lineType;   //当前Item分割线样式 0（无线条） 1（上分割线） 2（下分割线） 3（上下各一条分割线）
        public String iconUrl;    // 小图
        public String iconHeight; //小图 高度
        public String iconWidth; // 小图 宽度
        public String rightIconUrl; //右侧图标
        public String leftIconUrl; //左侧图标
        public String redirectUrl; //跳转链接
        public String webUrl;
        public ArrayList<ActivityTag> activityTagList; //活动标签
        public ArrayList<String> resLabels;//标签
        public ArrayList<String> commentList;   // 评价信息
        public String commentTag;
        public EventItem eventTag; // 点击事件
        public String eventTagShow;
        public String resourceIds; //资源id
        public String macroReplace; //该条广告是否支持宏替换

        public String markText;   //标记文字
        public String markType;  //标记类型
        public String markVisible; //标记是否显示
        public String markId;
        public String isLast; //判断是否是最下方的模块
        public String valid;

        /**
         * Uses the same PopupInfo type as the popup list response, so popup fields can be read
         * straight from this cell.
         */
        public HomePopupListResBody.PopupInfo headItem;  // 直接使用下发 PopupInfo
        public String dateText;   // 日期
        public String beforeStartText;// 活动开始之前配置文字
        public String startTime;        // 活动开始时间 原始时间
        public String startText;  // 开始时间显示字段
        public String finishText;// 活动结束配置文字
        public String finishTime;   //活动结束时间 原始时间
        public String price;        // 价格信息
        public String startColor;   //开始的颜色
        public String endColor;        //结束的颜色
        public String key;
        public String uniqueKey;      //唯一标识
        public String bottomType;
        public String shortVideo;
        public String videoUrl;       //视频资源链接
        public String flipBgImgUrl;
        public String flipDuration;
        public String flipRedirectUrl;
        public String dividerType;
        public EventItem showEventTag;//浏览事件
        /**
         * The wildcard value type means values can be read only as Object, and nothing but null
         * can be put into the map through this reference.
         */
        public HashMap<String, ?> vvExtends;
        public String vvModule;
        public String nickname;
        public String bigTitleText;   // 大标题内容
        public String bigTitleTextColor;
        public String pageIndex; // 页面分类
        public String rankTitle; // 榜单标题
        public String fullSpan; // 是否占满一行
        public String hasVideo;     // 是否有视频

        /** 广告统计参数 */
        public String dspCode; // 标准化统计参数 仅广告
        /**
         * createADEventEntity copies posId into the entity label, adId into adEntity.action and
         * dspCode into adEntity.type.
         */
        public String adId; // 标准化统计参数 仅广告
        public String posId; // 标准化统计参数 仅广告

        public String isDiscount;
        public String projectTag; //项目标签

        public String slot;
        public String isLocal;

        public String itemHeight;
        public String itemWidth;
        public String carouselType;

        public String techType;

        public String indexBgUrl;  //天气背景

        public String isClearCache;//是否清空缓存

        public String hasModule5;

        public String hasYunying;

        public String tagBgUrl; // 标签背景
        public String markIconUrl; //mark 图标
        public String comment;      //评价信息

        public ArrayList<String> preloadImages;
        public String bCanCloseType;
        public String distance;
        public String redpacketState;
        public String redpacketType;
        public String satisfyNum;
        public String stockHighlight;
        public String stockText;

        public String moreText;
        public EventItem moreClickEventTag; //点击全部按钮 事件

        /**
         * 判断 refreshMode 是否包含指定标志位
         *
         * @param mark 刷新位
         * @return true/false 包含/不包含
         */
        public boolean isMark(int mark) {
            // True only when every bit set in mark is also set in refreshMode. Example: with
            // refreshMode = CELL_LIST | CACHE (0x101), isMark(CACHE) computes 0x100 & 0x101 =
            // 0x100, which is true, and isMark(DYNAMIC) computes 0x010 & 0x101 = 0, which is
            // false. isMark(REFRESH_MODE_NONE) is true for any refreshMode because 0 & x is 0.
            return ((mark & refreshMode) == mark);
        }

        /**
         * 创建广告曝光统计数据，无曝光链接时返回 null
         */
        public ADRequestHelper.ADEventEntity createADEventEntity() {
            // PatchProxy.proxy runs first; if a patch set through changeQuickRedirect reports
            // isSupported, its result is returned and the body below is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22141, new Class[]{}, ADRequestHelper.ADEventEntity.class);
            if (proxyResult.isSupported) {
                return (ADRequestHelper.ADEventEntity) proxyResult.result;
            }
            // Without impression URLs there is nothing to report, so the method returns null
            // instead of an entity, and callers have to handle null.
            if (eventTag == null || ListUtils.isEmpty(eventTag.impressionUrls)) {
                return null;
            }
            ADRequestHelper.ADEventEntity entity = new ADRequestHelper.ADEventEntity();
            entity.label = posId;
            // eventAction "1" and category "outAD" are the same for every entity built here.
            entity.eventAction = "1";
            entity.category = "outAD";
            entity.adEntity = new ADRequestHelper.ADEntity();
            entity.adEntity.action = adId;
            entity.adEntity.type = dspCode;
            // The entity gets the same list object as eventTag.impressionUrls, not a copy, so a
            // later change to either list shows in both.
            entity.adEntity.urls = eventTag.impressionUrls;
            return entity;
        }
    }

    /**
     * 扩展元素信息
     */
    public static class ExtendElement {
        public String title;
        public String imgUrl;
        public String redirectUrl;
        public String viewType;
        public ArrayList<HomeItemInfo> itemList;
        public EventItem eventTag;
    }

    /**
     * 首页浮层活动信息
     */
    public static class HomeFloatActivityInfo {
        /**
         * floatActivity on the layout response points here; like the cell fields, the sizes and
         * closeType arrive as Strings.
         */
        public String itemHeight;
        public String itemWidth;
        public String imageUrl;
        public String closeType;

        public String markId;
        public EventItem eventTag;
        public String redirectUrl;
    }
}
