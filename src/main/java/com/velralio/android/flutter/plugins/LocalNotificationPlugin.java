/*
 * Bridges Flutter to a FlutterNotificationService fetched from ServiceCenter, to set, read and
 * cancel local alarms tied to an alarm URL. The plugin tracks the current Activity through the
 * ActivityAware callbacks. Each alarm call runs on that Activity's UI thread and passes the
 * Activity to the service. Every reply, failures included, is a JSON string whose "result" key
 * holds the code as text. Code 1 is sent when the service or the Activity is missing.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velralio.base.service.ServiceCenter;
import com.fenvadex.lib.iflutterextra.notification.FlutterNotificationService;
import com.qualerel.lib.core.encode.json.JsonHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class LocalNotificationPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Kept so that onDetachedFromEngine can clear its handler.
     */
    private MethodChannel channel;


    /**
     * Set while an Activity is attached and null across config changes and after detach; alarm
     * calls check it to choose between running and replying 1.
     */
    private Activity activity;




    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.velralio.app/localNotification");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        // The service is looked up on every call, so when it is absent even a method name this
        // plugin does not handle is answered with code 1 instead of notImplemented.
        final FlutterNotificationService service = ServiceCenter.getServiceByClass(FlutterNotificationService.class);
        if(service == null){
            //插件不存在
            replyResultCode(result,1);
            return;
        }
        // alarmUrl is read for every method and may be null.
        final String alarmUrl = (String) call.argument("alarmUrl");
        switch (call.method) {
            case "cancelLocalAlarm":
                  if(activity == null) replyResultCode(result,1);
                  else{
                      // The service call and the reply both run on the UI thread.
                      activity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              int code = service.cancelLocalAlarm(activity,alarmUrl);
                              replyResultCode(result,code);
                          }
                      });

                  }
                  break;
            // Behaves the same as cancelLocalAlarm, but returns early instead of using an else
            // branch.
            case "getLocalAlarm":
                if(activity == null){
                    replyResultCode(result,1);
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int code = service.getLocalAlarm(activity,alarmUrl);
                        replyResultCode(result,code);
                    }
                });
                break;
            case "setLocalAlarm":
                if(activity == null) replyResultCode(result,1);
                else{
                  activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                      // Arguments are read inside the Runnable. A missing repeatInterval becomes
                      // the empty string, while the other missing arguments stay null.
                      String alarmStartTime = (String)call.argument("alarmStartTime");
                      String alarmTitle = (String)call.argument("alarmTitle");
                      String alarmContent = (String)call.argument("alarmContent");
                      String repeatInterval = call.argument("repeatInterval") != null ? (String)call.argument("repeatInterval") : "";
                      int code = service.setLocalAlarm(activity,alarmUrl,alarmStartTime,alarmTitle,alarmContent,repeatInterval);
                      replyResultCode(result,code);
                      }
                   });
                 }
                 break;
            default:
                // Reached only when the service exists.
                result.notImplemented();
        }
    }

    /**
     * Turns the code into text and serializes it, so code 0 is sent as the JSON string
     * {"result":"0"} rather than as a map.
     */
    private void replyResultCode(@NonNull MethodChannel.Result callback, int code){
        Map<String,Object> ret = new HashMap<>();
        ret.put("result",""+code);
        callback.success(JsonHelper.getInstance().toJson(ret));
    }
}
