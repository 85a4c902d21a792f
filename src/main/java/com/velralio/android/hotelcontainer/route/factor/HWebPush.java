/*
 * Opens paths that match the web scheme prefixes through HotelJumpUtils with a Bundle. The Bundle
 * holds the request params, the original path as "url", and pop/bottom flags when the page is
 * presented.
 */
package com.velralio.android.hotelcontainer.route.factor;

import android.content.Context;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;
import com.velralio.android.hotelcontainer.route.factor.inter.IHPush;
import com.velralio.android.hotelcontainer.route.utils.RUtils;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;

import java.util.Map;

public class HWebPush implements IHPush {
    @Override
    public String[] getRules() {
        return HScheme_Web;
    }

    @Override
    public void push(Context mActivity, HotelRouterEntity entity) {
        int index = RUtils.indexOfPrefix(entity.getPath(), HScheme_Web);
        Map<String, Object> params = entity.getParams();
        if (index >= 0) {
            // Defaults to not presented. A present "isPresent" param is cast to String, so its
            // value is expected to be a String.
            String isPresent = "0";
            if (params.containsKey("isPresent")) {
                isPresent = (String) params.get("isPresent");
            }

            Bundle bundle = new Bundle();
            if ("1".equals(isPresent)) {
                bundle.putString("isPop", "1");
                bundle.putString("isBottom", "1");
            }

            // The params are copied after the flags, so a param named isPop or isBottom overrides
            // them.
            bundle.putAll(RUtils.mapToBundle(params));
            // This is written last, so the original path always wins over any "url" param.
            bundle.putString("url", entity.getPath());

            HotelJumpUtils.openWebWithBundle(mActivity, bundle);

        }
    }
}
