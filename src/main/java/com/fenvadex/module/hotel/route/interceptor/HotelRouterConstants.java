/*
 * Holds shared string constants: bundle keys used by the router and hybrid framework, and route
 * paths for the invoice, webview and ask-road pages.
 */
package com.fenvadex.module.hotel.route.interceptor;

/**
 * The fields are public static but not final, so any code can reassign them, and all later readers
 * see the new value.
 */
public class HotelRouterConstants {
    //-----------路由框架 和 混合框架参数和路由地址--------
    public static String jumpUrl = "jump_url";
    public static String isPop = "isPop";//外层是否弹出
    public static String isBottom = "isBottom";//是否底部弹出
    public static String requestCode = "requestCode";//路由是否需要回调
    //发票填写
    public static String invoiceFillInRoute = "hotel/invoicefillin";
    //已开发票详情
    public static String invoiceDetailRoute = "hotel/invoicedetail";
    //发票预订详情
    public static String invoiceReserveDetailRoute = "hotel/invoicereservedetail";
    //flutterWebView通用容器
    public static String flutterWebViewRoute = "hotel/flutterwebview";
    //酒店问路页面
    public static String askRoadPageRoute = "hotel/askRoadPage";
}
