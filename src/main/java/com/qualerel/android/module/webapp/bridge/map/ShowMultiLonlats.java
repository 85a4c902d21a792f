/*
 * Handles the show_multi_lonlats call from the web page by opening the native map screen with the
 * list of locations the page sent. The payload is parsed into a params object. If the payload, its
 * mapInfo or its locations list is missing, a short toast is shown and nothing opens. No result is
 * sent back through the callback.
 */
package com.qualerel.android.module.webapp.bridge.map;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.android.module.webapp.activity.map.WebappMapActivity;
import com.qualerel.android.module.webapp.entity.map.params.ShowMultiLonlatsParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ui.UiKit;

/**
 * 向地图页面传递多个经纬度
 */
@TcBridge(func = "show_multi_lonlats", obj = "_tc_ntv_map")
public class ShowMultiLonlats extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject<ShowMultiLonlatsParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(ShowMultiLonlatsParamsObject.class);
        if (h5CallContentObject == null || h5CallContentObject.param == null) {
            UiKit.showShortToast("缺少参数", env.context);
            return;
        }
        // An empty locations list counts the same as a missing one, so this path never opens the
        // map screen with no points to show.
        if (h5CallContentObject.param.mapInfo == null || h5CallContentObject.param.mapInfo.locations == null || h5CallContentObject.param.mapInfo.locations.size() <= 0) {
            UiKit.showShortToast("缺少参数", env.context);
            return;
        }
        // Default title, used when the page sends a null or empty title.
        String t_title = "地图";
        if (!TextUtils.isEmpty(h5CallContentObject.param.mapInfo.title)) {
            t_title = h5CallContentObject.param.mapInfo.title;
        }
        // The show-first flag is on unless the page sends exactly the string "false"; null,
        // "False" or any other value count as true. The context is cast to Activity, so this call
        // expects env.context to be one.
        WebappMapActivity.startActivity((Activity) env.context, t_title, !"false".equals(h5CallContentObject.param.mapInfo.mShowFirst), h5CallContentObject.param.mapInfo.locations);
    }
}
