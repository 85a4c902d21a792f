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
        String json = bundle.getString(CommonConstants.ROUTE_ACTIVITY_REQUEST_CODE_KEY);
        if (!TextUtils.isEmpty(json)) {
            JSONObject obj = JSON.parseObject(json);
            ArrayList<String> images = (ArrayList<String>) JSON.parseArray(obj.getString("images"), String.class);
            Bundle data2 = new Bundle();
            data2.putStringArrayList("images", images);
            data2.putString("imagetypes", obj.getString("imagetypes"));
            data2.putString("hotelId", obj.getString("hotelId"));
            data2.putString("hotelName", obj.getString("hotelName"));
            data2.putString("ProjectMarkTag", obj.getString("ProjectMarkTag"));
            URLBridge.createInnerRouter("hotel", "HotelUploadImageActivity").putExtras(data2).open(context);
        }
    }
}
