/*
 * Opens the hotel image-upload page from an outer route. It parses the JSON string under
 * EVENT_ROUTE_OUTER_PARAMS, copies images, imagetypes, hotelId, hotelName and ProjectMarkTag into
 * a new bundle, and routes to HotelUploadImageActivity through the inner router. A null or empty
 * JSON string opens nothing.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.ArrayList;

/**
 * 跳转酒店上传图片页面
 */
@Router(module = "useruploadimage", project = "hotel", visibility = Visibility.OUTER)
public class HotelUploadImageAction extends BaseManualTarget {

    private static final String TAG = HotelUploadImageAction.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelUploadImageAction() {

    }

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 14637, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.actEvent(context, bridgeData);
        // Logs at error level on every call, whether or not a page is then opened.
        Log.e(TAG, "HotelUploadImageAction--------");
        // 酒店上传图片
        Bundle outerBundle = bridgeData.getBundle();
        String json = outerBundle.getString("EVENT_ROUTE_OUTER_PARAMS");
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            // The "images" value is serialized again and parsed as a list of strings; without it
            // the page opens with no pictures.
            ArrayList<String> images = (ArrayList<String>) JSON.parseArray(jsonObject.getString("images"), String.class);
            // Each value keeps the key it had in the JSON, and a missing key puts a null value; no
            // field is checked before the route is opened.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("images", images);
            String imageTypes = jsonObject.getString("imagetypes");
            bundle.putString("imagetypes", imageTypes);
            String hotelId = jsonObject.getString("hotelId");
            bundle.putString("hotelId", hotelId);
            String hotelNameCN = jsonObject.getString("hotelName");
            bundle.putString("hotelName", hotelNameCN);
            String projectMarkTag = jsonObject.getString("ProjectMarkTag");
            bundle.putString("ProjectMarkTag", projectMarkTag);
            // The inner router targets the hotel project's HotelUploadImageActivity by name and
            // starts it from the given context, with the bundle as extras.
            URLBridge.createInnerRouter("hotel", "HotelUploadImageActivity").putExtras(bundle).routeFromContext(context);
        }
    }
}
