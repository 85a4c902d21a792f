package com.velralio.android.hotelcontainer.route.interceptor;

import android.content.Context;

import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;

/**
 * Sees a hotel route before and after HRouteManager jumps to it; true from beforeJumpIntercept
 * means the interceptor has handled the jump.
 */
public interface IHRouteInterceptor {

    boolean beforeJumpIntercept(Context context, HotelRouterEntity data);

    boolean afterJumpIntercept(Context context, HotelRouterEntity data);
}
