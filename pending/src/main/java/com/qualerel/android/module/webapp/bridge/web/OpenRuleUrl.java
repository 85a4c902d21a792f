package com.qualerel.android.module.webapp.bridge.web;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.module.webapp.entity.web.params.OpenRuleUrlParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.rn.update.utils.BundleUtils;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 前端跳转native页面
 *
 *
 */

@TcBridge(func = "open_rule_url", obj = "_tc_ntv_web")
public class OpenRuleUrl extends BaseBridgeFun {


    @SuppressWarnings("unchecked")
    public static HashMap fromBundle(Bundle bundle) {
        HashMap map = new HashMap();
        Iterator iterator = bundle.keySet().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = bundle.get(key);
                if (value == null) {
                    continue;
                }
                if (value.getClass().isArray()) {
                    map.put(key, value);
                } else if (value instanceof String) {
                    map.put(key, (String) value);
                } else if (value instanceof Number) {
                    if (value instanceof Integer) {
                        map.put(key, (Integer) value);
                    } else {
                        map.put(key, ((Number) value).doubleValue());
                    }
                } else if (value instanceof Boolean) {
                    map.put(key, (Boolean) value);
                } else if (value instanceof Bundle) {
                    map.put(key, fromBundle((Bundle) value));
                } else if (value instanceof Array) {
                    map.put(key, (Array) value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        final H5CallTObject h5CallContentObject = h5CallContent.getH5CallContentObject(OpenRuleUrlParamsObject.class);
        final OpenRuleUrlParamsObject paramObj = (OpenRuleUrlParamsObject) h5CallContentObject.param;
        if (paramObj != null && paramObj.url != null && !paramObj.url.equals("")) {
            int activityResultCallbackId = env.addActivityResultCallback(new IActivityResultCallBack() {
                @Override
                public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            try {
                                ReadableMap readableMap = BundleUtils.toReadableMap(bundle);
                                String jsonStr = JsonHelper.getInstance().toJson(readableMap.toHashMap());
                                callBack.onResult(h5CallContentObject.CBPluginName, h5CallContentObject.CBTagName, ((OpenRuleUrlParamsObject) h5CallContentObject.param).tagname, jsonStr);
                            } catch (Error e) {
                                // 出错时改用 HashMap 转换 Bundle
                                HashMap hashmap = fromBundle(bundle);
                                String jsonTempStr = JsonHelper.getInstance().toJson(hashmap);
                                callBack.onResult(h5CallContentObject.CBPluginName, h5CallContentObject.CBTagName, ((OpenRuleUrlParamsObject) h5CallContentObject.param).tagname, jsonTempStr);
                            }
                        }
                    }
                }
            });
            URLBridge.createOuterRouter(((OpenRuleUrlParamsObject) h5CallContentObject.param).url)
                    .setJumpCode(activityResultCallbackId)
                    .routeFromContext(env.context);
        }
    }
}
