/*
 * Opens a Flutter page for paths that match the Flutter scheme prefixes. The parsed URI params and
 * the entity params are merged into a Bundle. The URI host is added as "route", and the bundle is
 * sent to the inner hotel/flutter route. Non-present requests get an animation flag.
 */
package com.velralio.android.hotelcontainer.route.factor;

import android.content.Context;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager;
import com.velralio.android.hotelcontainer.jsbridge.channel.HotelRouterEntity;
import com.velralio.android.hotelcontainer.route.factor.inter.IHPush;
import com.velralio.android.hotelcontainer.route.utils.RUriUtils;
import com.velralio.android.hotelcontainer.route.utils.RUtils;
import com.qualerel.urlroute.URLBridge;

public class HFlutterPush implements IHPush {
    @Override
    public String[] getRules() {
        return HScheme_Flutter;
    }

    @Override
    public void push(Context mActivity, HotelRouterEntity entity) {
        int index = RUtils.indexOfPrefix(entity.getPath(), HScheme_Flutter);
        if (index >= 0) {
            RUriUtils.RUriEntity rUriEntity = RUriUtils.parseUri(entity.getPath());

            rUriEntity.addParams(entity.getParams());

            Bundle flutterBundle = RUtils.mapToBundle(rUriEntity.getParams());

            Bundle bundle = new Bundle();
            bundle.putAll(flutterBundle);
            // This is written after putAll, so the URI host replaces any "route" key that came
            // from params.
            bundle.putString("route", rUriEntity.getHost());
            if (!entity.isPresent().equals("1")) {
                bundle.putString("flutter_params_need_animation", "1");//非present的请求传递参数时，需要动画效果
            }

            // When no context is given, the activity at the top of the lifecycle manager's stack
            // is used as the navigation source.
            mActivity = (mActivity != null) ? mActivity : (Context) HotelActivityLifecycleManager.getUserTrackOperator().getActivityStack().peek();

            URLBridge.createInnerRouter("hotel", "flutter").withBundle(bundle).withRequestCode(entity.getRequestCode()).navigate(mActivity);
        }
    }
}
