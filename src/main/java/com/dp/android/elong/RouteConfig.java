package com.dp.android.elong;

import com.velralio.common.route.interfaces.IRouteConfig;

import java.util.Map;

/**
 * The app's route table. A constant whose name starts with "Flutter" names a Flutter page: its
 * route path "flutter/&lt;page&gt;" is registered by the Flutter service, and its action is the
 * page's own route.
 */
public enum RouteConfig implements IRouteConfig {
    FlutterCorporateMemberDescription("corporateMemberDescription"),
    FlutterCustomerservice("customerservice"),
    FlutterHotelCorrectMistake("hotel/correctMistake"),
    FlutterHotelFillroomdetailpop("hotel/fillroomdetailpop"),
    FlutterHotelFillroomdetailpopNew("hotel/fillroomdetailpopNew"),
    FlutterHotelHongbaoselectpage("hotel/hongbaoselectpage"),
    FlutterHotelMapsearchkeyword("hotel/mapsearchkeyword"),
    FlutterHotelOrderdetailcancelpage("hotel/orderdetailcancelpage"),
    FlutterHotelPayfordear("hotel/payfordear"),
    FlutterHotelServiceProgressPage("hotel/serviceProgressPage"),
    FlutterHotelVideoplaypage("hotel/videoplaypage"),
    FlutterPermissionManager("permissionManager"),
    FlutterguestCheck("guestCheck");

    private final String action;

    RouteConfig(String action) {
        this.action = action;
    }

    public String getRoutePath() {
        return "flutter/" + action;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getPackageName() {
        return "flutter";
    }

    @Override
    public String[] getKeys() {
        return new String[0];
    }

    @Override
    public Map<String, String> getKeyMap() {
        return null;
    }
}
