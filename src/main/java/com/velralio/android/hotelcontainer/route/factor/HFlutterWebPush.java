/*
 * Opens paths that match the Flutter-web scheme prefixes in the hotel/fbview inner route. The
 * parsed URI and the request params are merged and sent on as a single "url" string.
 */
package com.velralio.android.hotelcontainer.route.factor;

import android.content.Context;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;
import com.velralio.android.hotelcontainer.route.factor.inter.IHPush;
import com.velralio.android.hotelcontainer.route.utils.RUriUtils;
import com.velralio.android.hotelcontainer.route.utils.RUtils;
import com.qualerel.urlroute.URLBridge;

public class HFlutterWebPush implements IHPush {
    @Override
    public String[] getRules() {
        return HScheme_FlutterWeb;
    }

    @Override
    public void push(Context mActivity, HotelRouterEntity entity) {
        int index = RUtils.indexOfPrefix(entity.getPath(), HScheme_FlutterWeb);
        if (index >= 0) {
            RUriUtils.RUriEntity rUriEntity = RUriUtils.parseUri(entity.getPath());
            rUriEntity.addParams(entity.getParams());
            Bundle flutterBundle = RUtils.mapToBundle(rUriEntity.getParams());
            Bundle bundle = new Bundle();
            // Only "url" is put in the bundle. It is built by toEncodedUriString with "https" from
            // the entity that already holds the merged params.
            bundle.putString("url", rUriEntity.toEncodedUriString("https"));
            URLBridge.createInnerRouter("hotel", "fbview").withBundle(bundle).withRequestCode(entity.getRequestCode()).navigate(mActivity);
        }
    }

}
