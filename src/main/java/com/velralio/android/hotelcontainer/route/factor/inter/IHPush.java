package com.velralio.android.hotelcontainer.route.factor.inter;

import android.content.Context;

import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;

/**
 * A push factor of HRouteManager: opens the page of a path whose scheme is one of its rules.
 */
public interface IHPush {

    String[] HScheme_Flutter = {"hflutter://"};

    String[] HScheme_System = {"tctclient://", "eltclient://"};

    String[] HScheme_FlutterWeb = {"hflutterweb://"};

    String[] HScheme_Web = {"http://", "https://"};

    String[] getRules();

    void push(Context context, HotelRouterEntity entity);
}
