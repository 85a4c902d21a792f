/*
 * Defines the native handlers that H5 pages can call through the JS bridge. Each constant pairs a
 * bridge method name with an IHContainerJsBridgeCallMethod. Its execute receives the Android
 * context and the raw call string, and returns a reply string or null. HContainerJsBridgePlugin
 * reads these pairs through getMethodName and getJsBridgeCallMethod to fill its lookup table.
 */
package com.velralio.android.hotelcontainer.jsbridge.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.cache.HotelMMKV;

import org.json.JSONException;
import org.json.JSONObject;

public enum HContainerJsBridge implements IHContainerJsBridge {
    /**
     * js call native 关闭当前h5页面， 并回传数据
     */
    HContainerJsBridge_CloseH5ForResult("H5CloseForResult", new IHContainerJsBridgeCallMethod() {

        @Override
        public String execute(Context mContext, String callStr) {
            // 関閉当前H5
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                Intent intent = new Intent();
                // The raw call string is passed back unparsed under the extra "result", so the
                // caller of this Activity receives exactly what the page sent.
                intent.putExtra("result", callStr);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            return null;
        }
    }),

    /**
     * js 从app获取数据缓存
     */
    HContainerJsBridge_getAppCacheDataForResult("getAppCacheData", new IHContainerJsBridgeCallMethod() {
        @Override
        public String execute(Context context, String callStr) {
            if (!TextUtils.isEmpty(callStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(callStr);
                    // The expected input looks like {"arguments":{"key":"city"}}. A missing
                    // arguments or key field, empty input, or malformed JSON all give a null
                    // reply.
                    if (jsonObject.has("arguments")) {
                        JSONObject arguments = jsonObject.getJSONObject("arguments");
                        if (arguments != null && arguments.has("key")) {
                            String key = arguments.getString("key");
                            String value = HotelMMKV.getString("Hotel", key);
                            JSONObject result = new JSONObject();
                            result.put("key", key);
                            // A missing or empty stored value is sent as an empty string. With
                            // nothing cached, the example above yields {"key":"city","value":""}.
                            result.put("value", TextUtils.isEmpty(value) ? "" : value);
                            return result.toString();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }),

    /**
     * 预留方法，目前仅返回空
     */
    HContainerJsBridge_SendMsg("H5SendMsgToNative", new IHContainerJsBridgeCallMethod() {
        @Override
        public String execute(Context mContext, String callStr) {
            return null;
        }
    });

    private final String methodName;
    private final IHContainerJsBridgeCallMethod method;

    HContainerJsBridge(String methodName, IHContainerJsBridgeCallMethod method) {
        this.methodName = methodName;
        this.method = method;
    }

    @Override
    public IHContainerJsBridgeCallMethod getJsBridgeCallMethod() {
        return method;
    }

    @Override
    public String getMethodName() {
        return methodName;
    }
}
