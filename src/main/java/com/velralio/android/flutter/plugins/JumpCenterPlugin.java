/*
 * Routes navigation requests from Flutter on the jump_center channel to a URL router, and returns
 * results from the opened page to Flutter. The methods jump, adJump and jumpToURL take a URL,
 * either as the whole argument or as jumpLink, remember its fluttercallbackid query value and
 * route with request code 1101. When that page finishes, onActivityResult turns its result extras
 * into a map. It posts the map as a FlutterCallback notification tagged with the remembered id.
 * jumpToWebURL routes a url argument without a request code, and request code 1100 with RESULT_OK
 * posts a fixed notification. No method call gets a reply on its Result.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.velralio.android.flutter.PluginRegister;
import com.velralio.android.flutter.utils.FlutterUtils;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

/**
 * 跳转插件：通过渠道 {@link #CHANNEL_NAME} 接收 Flutter 的跳转请求，并把跳转页面返回的结果回传给 Flutter。
 */
public class JumpCenterPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        PluginRegistry.ActivityResultListener {
    private static final String TAG = "JumpCenterPlugin";

    private static final String CHANNEL_NAME = "com.velralio.app/jump_center";
    private FlutterPlugin.FlutterPluginBinding flutterPluginBinding;
    private Activity activity;
    /**
     * A single field for the latest jump, so a newer jump replaces it before an earlier page
     * returns. It is null when the URL lacks the parameter.
     */
    private String callbackId;
    private static String lastJumpUrl;
    private static String lastJumpTitle;

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        // A reattach after a configuration change also runs this, which adds the listener to the
        // new binding.
        activityPluginBinding.addActivityResultListener(this);
        this.activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        onAttachedToActivity(activityPluginBinding);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        this.flutterPluginBinding = binding;
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }
    
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // A call is dropped with no reply when there is no engine binding or activity, the method
        // name is empty or there are no arguments.
        if (flutterPluginBinding == null || activity == null) {
            return;
        }

        if (TextUtils.isEmpty(call.method)) {
            return;
        }

        if (call.arguments == null) {
            return;
        }

        // Unknown methods fall through with no reply.
        switch (call.method) {
            case "jump":
            case "adJump":
            case "jumpToURL":
                handleJump(call);
                break;
            case "jumpToWebURL":
                handleOpenUrl(call);
                break;
            default:
                break;
        }
    }

    /**
     * 打开网页链接
     */
    private void handleOpenUrl(MethodCall call) {
        // No jump code is set on this route, unlike in handleJump.
        String jumpUrl = (String) call.argument("url");
        URLBridge.createOuterRouter(jumpUrl).routeFromContext(activity);
    }

    /**
     * 跳转页面，并记录链接中 fluttercallbackid 参数对应的回调 id，页面返回时用它回传结果
     */
    private void handleJump(MethodCall call) {
        String jumpUrl = null;
        String title = null;
        // A plain String argument is the URL itself; otherwise the arguments are read as a map
        // with jumpLink and title keys.
        if (call.arguments instanceof String) {
            jumpUrl = (String) call.arguments;
        } else {
            jumpUrl = call.argument("jumpLink");
            title = call.argument("title");
        }
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }

        callbackId = "";
        Uri uri = null;
        try {
            uri = Uri.parse(jumpUrl);
        } catch (Exception e) {

        }
        if (uri != null) {
            callbackId = uri.getQueryParameter("fluttercallbackid");
        }
        // 1101：页面返回时由 onActivityResult 处理
        URLBridge.createOuterRouter(jumpUrl).setJumpCode(1101).routeFromContext(activity);
    }

    /**
     * 原生处理后的返回事件处理
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("--callbacktest--","JumpCenterPlugin onActivityResult----" + activity.toString());
        // Returns true only for 1101 and 1100; false reports the result as not handled here.
        switch (requestCode) {
            case 1101:
                handleActivityResult(resultCode, data);
                break;
            case 1100:
                // Posts only with RESULT_OK and an engine binding; the notification plugin comes
                // from PluginRegister.
                if (resultCode == Activity.RESULT_OK && flutterPluginBinding != null) {
                    PluginRegister.getNotificationPlugin().postNotification("notification_bind_wechat_success_alert");
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 处理跳转页面返回的结果，并通过 "FlutterCallback" 通知回传给 Flutter
     */
    private void handleActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK and result code 110 are passed back, so any other code, such as
        // RESULT_CANCELED, sends nothing.
        if (resultCode != Activity.RESULT_OK && resultCode != 110) {
            return;
        }

        // Starts empty, so a null Intent still sends an empty map.
        HashMap result = new HashMap<>();
        if (data != null) {
            // A "result" extra holding JSON is parsed into the map, for example {"ok":1} gives a
            // map with key ok. An empty value keeps the empty map, and JSON that fails to parse
            // stops without notifying. Without that extra, all extras are converted by
            // FlutterUtils.bundleToMap.
            if (data.hasExtra("result")) {
                String resultData = data.getStringExtra("result");
                if (!TextUtils.isEmpty(resultData)) {
                    try {
                       result = JSON.parseObject(resultData, HashMap.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;

                    }
                }
            } else {
                result = FlutterUtils.bundleToMap(data.getExtras());
            }
        }

        if (flutterPluginBinding != null) {
            // The map is tagged with the id from the most recent handleJump, which may be empty or
            // null.
            PluginRegister.getNotificationPlugin().postNotificationWithCallback("FlutterCallback", callbackId, result);
        }
    }

}
