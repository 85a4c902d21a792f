/*
 * Exposes a key-value store to Flutter over one method channel and dispatches each call by its
 * method name. The typed get, set and remove calls go through BasePrefUtil against one fixed
 * preferences file. "read" with type "0" reads a SharedPreferences file named by the caller,
 * decoding the value by a declared type. "read" with type "1", "write" and "removeCache" pack key
 * and projectTag into a Bundle and route them to "web" actions through URLBridge. Route-backed
 * reads answer Flutter from the route's callback, so that reply is sent whenever the callback
 * fires.
 */
package com.velralio.android.flutter.plugins;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BasePrefUtil;
import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state besides constants, so the instance created by registerWith and the instance
 * attached to an engine behave the same.
 */
public class KVStorePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Both registration paths open the channel under this name, and the Dart side must use the
     * same string.
     */
    private static final String CHANNEL_NAME = "com.velralio.app/kv_store";
    /**
     * The typed get/set/remove calls use only this file; "read" with type "0" opens the caller's
     * path instead.
     */
    private static final String PREFS_NAME = "elong_flutter";

    // Create entry points, one for v1 embedding and one for v2 embedding
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // Each v1 registration creates a fresh plugin instance bound to the registrar's messenger.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new KVStorePlugin());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Needs implement due to inherent FlutterPlugin
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // key and value are read for every call, even for "read", "write" and "removeCache", which
        // parse the argument map themselves.
        String key = (String) methodCall.argument("key");
        Object value = methodCall.argument("value");
        // Each getter passes a default of its requested kind (false, 0, the empty string or 0.0),
        // so getDouble on a missing key passes 0.0 as the fallback.
        if ("getBool".equals(methodCall.method)) {
            result.success(BasePrefUtil.getValueFromFile(PREFS_NAME, key, false));
        } else if ("setBool".equals(methodCall.method)) {
            // Setters pass the raw channel value through untyped, so setBool, setInt, setString
            // and setDouble differ only in name; each answers true after the put call returns.
            BasePrefUtil.putValueInFile(PREFS_NAME, key, value);
            result.success(true);
        } else if ("getInt".equals(methodCall.method)) {
            result.success(BasePrefUtil.getValueFromFile(PREFS_NAME, key, 0));
        } else if ("setInt".equals(methodCall.method)) {
            BasePrefUtil.putValueInFile(PREFS_NAME, key, value);
            result.success(true);
        } else if ("getString".equals(methodCall.method)) {
            result.success(BasePrefUtil.getValueFromFile(PREFS_NAME, key, ""));
        } else if (("setString").equals(methodCall.method)) {
            BasePrefUtil.putValueInFile(PREFS_NAME, key, value);
            result.success(true);
        } else if ("getDouble".equals(methodCall.method)) {
            result.success(BasePrefUtil.getValueFromFile(PREFS_NAME, key, (double)0));
        } else if (("setDouble").equals(methodCall.method)) {
            BasePrefUtil.putValueInFile(PREFS_NAME, key, value);
            result.success(true);
        } else if (("remove").equals(methodCall.method)) {
            // Answers true once removeFromFile returns.
            BasePrefUtil.removeFromFile(PREFS_NAME, key);
            result.success(true);
        } else if (("read").equals(methodCall.method)) {
            // The source is picked from a "type" entry in the argument map.
            readData(methodCall, result);
        } else if (("write").equals(methodCall.method)) {
            writeWebCache(methodCall, result);
        } else if (("removeCache").equals(methodCall.method)) {
            // Only the call is passed; removeWebCache reads its own key and projectTag from the
            // argument map.
            removeWebCache(methodCall);
        }
    }

    private void readData(MethodCall methodCall, MethodChannel.Result result) {
        // The whole argument map is cast to string values, so type, key, dataType and path must
        // arrive as strings. A null map is skipped.
        Map<String, String> data = (Map<String, String>) methodCall.arguments();
        if (data != null) {
            String type = data.get("type");
            if (("0").equals(type)) {
                readSharedPref(data, result);
            } else if (("1").equals(type)) {
                readWebCache(data, result);
            }
        }
    }

    /**
     * Packs key and projectTag into a Bundle and routes them to the web getCache action; Flutter
     * receives the string that the route's callback delivers.
     */
    private void readWebCache(Map<String, String> dataMap, final MethodChannel.Result result) {
        String key = dataMap.get("key");
        String projectTag = dataMap.get("projectTag");
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("projectTag", projectTag);
        // The route is started from the application context rather than from an Activity.
        URLBridge.createInnerRouter("web", "getCache").putExtras(bundle).setCallback(new Callback<String>() {
            @Override
            public void onSuccess(String content) {
                result.success(content);
            }
        }).routeFromContext(BaseApplication.getContext());
    }

    /**
     * Captures the generic type Map<String, String> at runtime through an anonymous TypeToken
     * subclass.
     */
    private static Type MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();

    private void readSharedPref(Map<String, String> dataMap, final MethodChannel.Result result) {
        String key = dataMap.get("key");
        String dataType = dataMap.get("dataType");
        String path = dataMap.get("path");
        // path selects which preferences file the helper opens, independent of PREFS_NAME.
        SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(BaseApplication.getContext(), path);
        readTypedValue(dataType, key, sh, result);
    }

    /**
     * dataType is matched case-sensitively against mixed spellings such as "String", "boolean" and
     * "Set". On a missing key the defaults are "", false, 0L, 0, null and NaN.
     */
    private void readTypedValue(String dataType, String key, SharedPreferencesHelper sh, MethodChannel.Result result) {
        if ("String".equals(dataType)) {
            result.success(sh.getString(key, ""));
        } else if ("boolean".equals(dataType)) {
            result.success((sh.getBoolean(key, false)));
        } else if ("long".equals(dataType)) {
            result.success(sh.getLong(key, 0L));
        } else if ("int".equals(dataType)) {
            result.success(sh.getInt(key, 0));
        } else if ("Set".equals(dataType)) {
            Set<String> stringSet = sh.getStringSet(key, null);
            // The set is copied into an ArrayList because Flutter's standard codec encodes lists
            // but not sets; a missing key answers null.
            result.success(stringSet == null ? null : new ArrayList<>(stringSet));
        } else if ("float".equals(dataType)) {
            // NaN as the default keeps a missing key distinct from a stored 0.
            result.success(sh.getFloat(key, Float.NaN));
        }
    }

    /**
     * Sends key and projectTag to the web removeCache action; the route's callback ignores its
     * content.
     */
    private void removeWebCache(MethodCall methodCall) {
        Map<String, String> data = (Map<String, String>) methodCall.arguments();
        String key = data.get("key");
        String projectTag = data.get("projectTag");
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("projectTag", projectTag);
        URLBridge.createInnerRouter("web", "removeCache").putExtras(bundle).setCallback(new Callback<String>() {
            @Override
            public void onSuccess(String content) {
            }
        }).routeFromContext(BaseApplication.getContext());
    }

    /**
     * Unlike setString, the value goes through the router to the web setCache action, not into
     * PREFS_NAME.
     */
    private void writeWebCache(MethodCall methodCall, final MethodChannel.Result result) {
        Map<String, String> data = (Map<String, String>) methodCall.arguments();
        String key = data.get("key");
        String value = data.get("value");
        String projectTag = data.get("projectTag");
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("value", value);
        bundle.putString("projectTag", projectTag);

        URLBridge.createInnerRouter("web", "setCache").putExtras(bundle).setCallback(new Callback<String>() {
            @Override
            public void onSuccess(String content) {
            }
        }).routeFromContext(BaseApplication.getContext());
        // The setCache action calls no callback, so the write is answered once it is routed.
        result.success(null);
    }
}
