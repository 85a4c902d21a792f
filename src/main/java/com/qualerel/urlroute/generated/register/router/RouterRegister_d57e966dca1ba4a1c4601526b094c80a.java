package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * Generated file，do not edit！
 */
public class RouterRegister_d57e966dca1ba4a1c4601526b094c80a {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_d57e966dca1ba4a1c4601526b094c80a() {

    }

    /**
     * @param genRouterEventMap 路由注册表
     */
    public static void init(HashMap<String, GenRouterEvent> genRouterEventMap) {
        if (PatchProxy.proxy(new Object[]{genRouterEventMap}, null, changeQuickRedirect, true, 36993, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        genRouterEventMap.put("hotel.nearby", new GenRouterEvent("hotel", "nearby", "com.fenvadex.module.hotel.route.interceptor.HotelSearchAManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.invoicedetail", new GenRouterEvent("hotel", "invoicedetail", "com.fenvadex.module.hotel.route.flutterrouter.HotelInvoiceDetailIntercept", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.orderAction", new GenRouterEvent("hotel", "orderAction", "com.fenvadex.module.hotel.route.orderbusiness.HotelOrderAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.list", new GenRouterEvent("hotel", "list", "com.fenvadex.module.hotel.route.interceptor.HotelSearchManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.flutterH5Logic", new GenRouterEvent("hotel", "flutterH5Logic", "com.fenvadex.module.hotel.route.flutterrouter.HotelFlutterH5LogicIntercept", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.orderdetailnew", new GenRouterEvent("hotel", "orderdetailnew", "com.fenvadex.module.hotel.route.interceptor.HotelOrderDetailFlutterManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.citySelect", new GenRouterEvent("hotel", "citySelect", "com.fenvadex.module.hotel.manualtarget.HotelCitySelectManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.tOrderList", new GenRouterEvent("hotel", "tOrderList", "com.fenvadex.module.hotel.manualtarget.THotelJumpToOrderListAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.starpricepage", new GenRouterEvent("hotel", "starpricepage", "com.fenvadex.module.hotel.activity.THomeHotelStarPriceActivity", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelOrderListPay", new GenRouterEvent("hotel", "hotelOrderListPay", "com.fenvadex.module.hotel.route.HotelOrderListPayActionNew", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.invoicereservedetail", new GenRouterEvent("hotel", "invoicereservedetail", "com.fenvadex.module.hotel.route.flutterrouter.HotelInvoiceReservDetailIntecept", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelgotopayment", new GenRouterEvent("hotel", "hotelgotopayment", "com.fenvadex.module.hotel.route.HotelGoToPayAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.flutterwebview", new GenRouterEvent("hotel", "flutterwebview", "com.fenvadex.module.hotel.route.flutterrouter.HotelFlutterWebViewIntercept", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.videoplaypage", new GenRouterEvent("hotel", "videoplaypage", "com.fenvadex.module.hotel.route.HotelVideoPlayPageManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.HotelSearchKeyWordSelectActivity", new GenRouterEvent("hotel", "HotelSearchKeyWordSelectActivity", "com.fenvadex.module.hotel.activity.HotelSearchKeyWordSelectActivity", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelgotopayment", new GenRouterEvent("hotel", "hotelgotopayment", "com.fenvadex.module.hotel.route.interceptor.HotelGoToPayAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.useruploadimage", new GenRouterEvent("hotel", "useruploadimage", "com.fenvadex.module.hotel.route.HotelUploadImageAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelsubmitcomment", new GenRouterEvent("hotel", "hotelsubmitcomment", "com.fenvadex.module.hotel.route.HotelCommentTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.home", new GenRouterEvent("hotel", "home", "com.fenvadex.module.hotel.manualtarget.HotelHomeManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelBusiness", new GenRouterEvent("hotel", "hotelBusiness", "com.fenvadex.module.hotel.orderbusiness.HotelOrderBusiness", RouterType.ACTION, Visibility.INNER));
        genRouterEventMap.put("hotel.appLike", new GenRouterEvent("hotel", "appLike", "com.fenvadex.module.hotel.applike.HotelAppLike", RouterType.ACTION, Visibility.INNER));
        genRouterEventMap.put("hotel.invoicecommonlink", new GenRouterEvent("hotel", "invoicecommonlink", "com.fenvadex.module.hotel.route.flutterrouter.HotelInvoiceCommonLinkIntercept", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.videoplaypage", new GenRouterEvent("hotel", "videoplaypage", "com.fenvadex.module.hotel.route.interceptor.HotelVideoPlayPageManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.ordertradedetail", new GenRouterEvent("hotel", "ordertradedetail", "com.fenvadex.module.hotel.activity.myelong.HotelOrderTradeFlowActivity", RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("ordertradedetail", "")));
        genRouterEventMap.put("hotel.orderdetails", new GenRouterEvent("hotel", "orderdetails", "com.fenvadex.module.hotel.route.interceptor.HotelOrderDetailManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelPayment", new GenRouterEvent("hotel", "hotelPayment", "com.fenvadex.module.hotel.route.interceptor.HotelPaymentManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelDetail", new GenRouterEvent("hotel", "hotelDetail", "com.fenvadex.module.hotel.route.interceptor.HotelDetailManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.useruploadimage", new GenRouterEvent("hotel", "useruploadimage", "com.fenvadex.module.hotel.route.interceptor.HotelUploadImageAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.detailMap", new GenRouterEvent("hotel", "detailMap", "com.fenvadex.module.hotel.route.interceptor.HotelDetailMapManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.orderdetail", new GenRouterEvent("hotel", "orderdetail", "com.fenvadex.module.hotel.route.interceptor.HotelOrderDetailsAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.citySelect", new GenRouterEvent("hotel", "citySelect", "com.fenvadex.module.hotel.route.interceptor.HotelCitySelectManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.serviceProgress", new GenRouterEvent("hotel", "serviceProgress", "com.fenvadex.module.hotel.route.flutterrouter.HotelServiceProgressIntercept", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.invoicefillin", new GenRouterEvent("hotel", "invoicefillin", "com.fenvadex.module.hotel.route.flutterrouter.HotelInvoiceIntercept", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.searchHotelNewList", new GenRouterEvent("hotel", "searchHotelNewList", "com.fenvadex.module.hotel.route.interceptor.EHotelListManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.payment", new GenRouterEvent("hotel", "payment", "com.fenvadex.module.hotel.route.HotelPaymentAction", RouterType.CALL, Visibility.OUTER));
        genRouterEventMap.put("hotel.HotelUploadImageActivity", new GenRouterEvent("hotel", "HotelUploadImageActivity", "com.fenvadex.module.hotel.activity.HotelUploadImageActivity", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("hotel.refundDetail", new GenRouterEvent("hotel", "refundDetail", "com.fenvadex.module.hotel.activity.myelong.HotelRefundDetailActivity", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("hotel.queue", new GenRouterEvent("hotel", "queue", "com.fenvadex.module.hotel.route.flutterrouter.HotelQueueInterceptor", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelRefundDetail", new GenRouterEvent("hotel", "hotelRefundDetail", "com.fenvadex.module.hotel.route.interceptor.HotelRefundDetailManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.flutterhotellist", new GenRouterEvent("hotel", "flutterhotellist", "com.fenvadex.module.hotel.hotellist.HotelListFlutterActivity", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("hotel.refundDetail", new GenRouterEvent("hotel", "refundDetail", "com.fenvadex.module.hotel.route.interceptor.HotelRefundManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("proxy.multiimageselector", new GenRouterEvent("proxy", "multiimageselector", "com.fenvadex.module.hotel.activity.MultiImageSelectorActivity", RouterType.ACTIVITY, Visibility.INNER));
        genRouterEventMap.put("hotel.minsuBusiness", new GenRouterEvent("hotel", "minsuBusiness", "com.fenvadex.module.hotel.orderbusiness.MinsuOrderBusiness", RouterType.ACTION, Visibility.INNER));
        genRouterEventMap.put("hotel.orderdetailcancelpage", new GenRouterEvent("hotel", "orderdetailcancelpage", "com.fenvadex.module.hotel.route.flutterrouter.HotelOrderDetailCancelIntercept", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.homePageMyHotel", new GenRouterEvent("hotel", "homePageMyHotel", "com.fenvadex.module.hotel.route.interceptor.HomePageMyHotelAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.orderRefundApply", new GenRouterEvent("hotel", "orderRefundApply", "com.fenvadex.module.hotel.route.interceptor.HotelApplyRefundManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.details", new GenRouterEvent("hotel", "details", "com.fenvadex.module.hotel.route.interceptor.HotelDetailAManualTarget", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.orderdetail", new GenRouterEvent("hotel", "orderdetail", "com.fenvadex.module.hotel.route.interceptor.HotelOrderDetailsAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("hotel.HotelGotoPayment", new GenRouterEvent("hotel", "HotelGotoPayment", "com.fenvadex.module.hotel.activity.payment.HotelGotoPayment", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("hotel.hotelnativeorh5jump", new GenRouterEvent("hotel", "hotelnativeorh5jump", "com.fenvadex.module.hotel.route.HotelJumNativeOrH5Action", RouterType.ACTION, Visibility.OUTER));


    }
}
