/*
 * Exposes one React Native method that answers a JavaScript caller through a callback with a JSON
 * string built from a small map holding a card-status flag.
 */
package com.qualerel.android.module.dualsim;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 双sim卡相关
 */

public class TRNBDualSimModule extends ReactContextBaseJavaModule {

    public TRNBDualSimModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name, not by the class name.
        return "TRNBCheckKCard";
    }

    @ReactMethod
    public void checkCurrentKCardStatue(ReadableMap readableMap, Callback callback) {
        // With no callback, nothing is built or sent.
        if (callback != null) {
            Map<String, Object> resultData = new HashMap();
            boolean isKingCard = true;

            // The flag is sent as the string "1" or "0" rather than a boolean; with isKingCard set
            // to true just above, the map always carries "1".
            resultData.put("isKingCard", isKingCard?"1":"0");
            callback.invoke(JsonHelper.getInstance().toJson(resultData));
        }
    }
}
