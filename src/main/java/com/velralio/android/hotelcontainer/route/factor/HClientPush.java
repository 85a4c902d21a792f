/*
 * Routes paths that match the system scheme prefixes. When the request has real parameters, the
 * path's host is split into project and module for an inner route, and the parameters are merged
 * and sent as a Bundle. Otherwise the raw path goes to the outer router.
 */
package com.velralio.android.hotelcontainer.route.factor;

import android.content.Context;

import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;
import com.velralio.android.hotelcontainer.route.factor.inter.IHPush;
import com.velralio.android.hotelcontainer.route.utils.RUriUtils;
import com.velralio.android.hotelcontainer.route.utils.RUtils;
import com.qualerel.urlroute.URLBridge;

public class HClientPush implements IHPush {
    @Override
    public String[] getRules() {
        return HScheme_System;
    }

    @Override
    public void push(Context mActivity, HotelRouterEntity entity) {
        // A negative index means no HScheme_System prefix matched, and nothing is navigated.
        int index = RUtils.indexOfPrefix(entity.getPath(), HScheme_System);
        if (index >= 0) {
            // Params other than a lone callbackId are passed through the inner router as a bundle
            if ((entity.getParams().size() > 0) && !(entity.getParams().size() == 1 &&
                    entity.getParams().keySet().contains("callbackId"))) {
                RUriUtils.RUriEntity rUriEntity = RUriUtils.parseUri(entity.getPath());
                rUriEntity.addParams(entity.getParams());
                // The first host segment becomes the project and the second becomes the module.
                // Path query params and entity params are both carried in the bundle.
                URLBridge.createInnerRouter(RUriUtils.getFirstSegment(rUriEntity.getHost()), RUriUtils.getSecondSegment(rUriEntity.getHost()))
                        .withBundle(RUriUtils.toBundle(rUriEntity.getParams())).withRequestCode(entity.getRequestCode()).navigate(mActivity);
            } else {
                // With no params, or only callbackId, the path is navigated as an outer URL.
                // callbackId is then not forwarded.
                URLBridge.createOuterRouter(entity.getPath()).withRequestCode(entity.getRequestCode()).navigate(mActivity);
            }
        }
    }
}
