/*
 * Holds the string constants used as analytics category names and tags;
 * HotelOrderFillInTrackModule takes its page categories from here. Some constants share the same
 * text, so comparing by value cannot tell them apart.
 */
package com.fenvadex.module.hotel.track;

public class HotelTrackConstants {
    /**
     * The five UbtTest constants each join an UBTtest prefix with a page name.
     */
    public static final String hotelListPageUbtTest = "UBTtesthotelListPage";
    public static final String hotelDetailPageUbtTest = "UBTtesthotelDetailPage";
    public static final String hotelFillingOrderPageUbtTest = "UBTtesthotelFillingOrderPage";
    public static final String orderDetailPageUbtTest = "UBTtestOrderDetailPage";
    public static final String homePageUbtTest = "UBTtesthomePage";
    public static final String favoriteBrowse = "收藏/浏览";
    public static final String myBenefits = "我的权益";
    public static final String couponCenter = "领券中心";
    public static final String myOrders = "我的订单";
    public static final String recommend = "推荐";
    /**
     * The five tags follow the same order as the five display names above, though nothing in this
     * class links them.
     */
    public static final String favoritesTag = "hotel_shoucang";
    public static final String benefitsTag = "hotel_quanyi";
    public static final String couponTag = "hotel_lingquan";
    public static final String ordersTag = "hotel_dingdan";
    public static final String recommendTag = "hotel_tuijian";
    //首页
    public static final String domesticHotelHomePage = "国内酒店-首页";
    /**
     * Same text as domesticHotelHomePage, so equals() treats the two as one category.
     */
    public static final String domesticHotelHomePageAlt = "国内酒店-首页";
    public static final String dianHomePage = "钟点房-首页";
    public static final String minsuHomePage = "民宿公寓-首页";
    //列表页和二级页
    public static final String domesticHotelListPage = "国内酒店-列表页";
    public static final String domesticListPage = "国内-列表页";
    public static final String domesticHotelDetailPage = "国内酒店-详情页";
    /**
     * Same text as domesticHotelDetailPage.
     */
    public static final String domesticHotelDetailPageAlt = "国内酒店-详情页";
    public static final String domesticDetailPage = "国内-详情页";
    public static final String domesticListSubPageMap = "国内酒店-列表次级页-地图";
    public static final String destinationSubPage = "次级页-目的地页";
    public static final String destinationSugPage = "次级页-目的地Sug页";
    public static final String keywordSecondPage = "次级页-关键词二级页";
    public static final String keywordSugPage = "次级页-关键词Sug页";
    public static final String hotelSearchPage = "hotelSearchPage";
    //国内酒店-填写页
    public static final String domesticHotelFillInPage = "国内酒店-填写页";
    public static final String domesticFillInPage = "国内-填写页";
    public static final String similarHotelListPage = "国内酒店-详情页-相似酒店列表页";
    public static final String benefitControlListPopup = "国内酒店-列表页-权益控件弹层";
    public static final String benefitControlDetailPopup = "国内酒店-详情页-权益控件弹层";
    public static final String benefitControlHomePopup = "国内酒店-首页-权益控件弹层";
    //国内酒店-创单页
    public static final String createOrderPage = "国内酒店-创单页";
    //国内酒店-订单详情
    public static final String orderDetailPage = "国内酒店-订单详情页";
    //订单列表
    public static final String orderListPage = "订单列表页";
    //地图二级页
    public static final String domesticMapSubPage = "国内酒店-地图二级页";
}
