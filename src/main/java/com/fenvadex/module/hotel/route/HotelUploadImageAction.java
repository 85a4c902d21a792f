/*
 * Route handler for hotel/useruploadimage: it takes a JSON string from the route bundle and
 * unpacks an image list plus hotel and type fields from it. It then opens the inner
 * HotelUploadImageActivity with those values as extras. Nothing opens when the string is absent or
 * empty.
 */
package com.fenvadex.module.hotel.route;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelproxy.common.CommonConstants;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.ArrayList;

/**
 * 用户上传图片
 */
@Router(project = "hotel", module = "useruploadimage", visibility = Visibility.OUTER)
public class HotelUploadImageAction extends BaseManualTarget {

    private static final String TAG = "HotelUploadImageAction";

    @Override
    public void actEvent(Context context, BridgeData data) {
        super.actEvent(context, data);
        Log.e(TAG, "HotelUploadImageAction--------");
        Bundle bundle = data.getBundle();
        // The JSON payload is read from the bundle under the request-code constant key, not under
        // a dedicated data key.
        String json = bundle.getString(CommonConstants.ROUTE_ACTIVITY_REQUEST_CODE_KEY);
        if (!TextUtils.isEmpty(json)) {
            JSONObject obj = JSON.parseObject(json);
            // images is itself a JSON array string inside the object. The cast assumes parseArray
            // returned an ArrayList, because putStringArrayList accepts only that type.
            ArrayList<String> images = (ArrayList<String>) JSON.parseArray(obj.getString("images"), String.class);
            Bundle extras = new Bundle();
            extras.putStringArrayList("images", images);
            // Fields missing from the JSON come back as null and are stored as null extras.
            extras.putString("imagetypes", obj.getString("imagetypes"));
            extras.putString("hotelId", obj.getString("hotelId"));
            extras.putString("hotelName", obj.getString("hotelName"));
            extras.putString("ProjectMarkTag", obj.getString("ProjectMarkTag"));
            URLBridge.createInnerRouter("hotel", "HotelUploadImageActivity").putExtras(extras).open(context);
        }
    }
}
