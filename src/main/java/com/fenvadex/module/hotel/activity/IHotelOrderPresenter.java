/*
 * Declares what an order-filling presenter must provide: lifecycle callbacks that mirror an
 * activity's, a callback for finished requests, and accessors for its views, layout id and
 * listeners. It also has three hooks that push parsed product, promotion and breakfast responses
 * into it.
 */
package com.fenvadex.module.hotel.activity;

import android.os.Bundle;
import android.view.View;

import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.fenvadex.module.hotel.activity.hotelorder.CreditPayCardFunction;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillInPriceFunction;
import com.fenvadex.module.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp;
import com.fenvadex.module.hotel.ui.SpecialScrollViewOfScrollMonitor;

public interface IHotelOrderPresenter {
    void onInitContentView();

    /**
     * Takes the finished request with its response; the wildcard lets a response with any payload
     * type through.
     */
    void onCallBack(ElongRequest elongRequest, IResponse<?> iResponse);

    View getRootView();

    void onCreate(Bundle bundle);

    View getHaggleView();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean isHaggleTextShowing();

    void onStart();

    int getLayoutId();

    HotelOrderFillInPriceFunction.OnPayAmountChangedListener getPayAmountChangedListener();

    CreditPayCardFunction.OnBottomPayTipVisibleChangListener getVisibleChangeListener();

    SpecialScrollViewOfScrollMonitor getScrollView();

    /**
     * Each update hook takes one parsed response entity of the matching type.
     */
    void updateProductInfo(GetHotelProductsByRoomTypeResp productsByRoomTypeResp);

    void updateProductPromotion(ProductPromotionInRoomNightResp productPromotionInRoomNightResp);

    void updateBreakFast(ProductVouchPrepayRuleResp productVouchPrepayRuleResp);

    void setNextButtonText();
}
