/*
 * Answers the "com.velralio.app/network" channel by branching on the method name. A "request" call
 * resolves its path, optionally onto a new domain base. It then hands the path, parameters, HTTP
 * method and timeout to a FlutterHttpUtil built around a MethodResultWrapper, so the asynchronous
 * reply reaches Flutter on the main thread. "encrypt" and "decrypt" run EncryptAndEncodingUtils on
 * the string form of the arguments, "upload" goes through UploadUtil, and "netWorkType" translates
 * DeviceInfoUtil's code into the code used on the Flutter side. The binding saved in
 * onAttachedToEngine supplies the application context for the network-type query.
 */
package com.velralio.android.flutter.plugins;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.velralio.android.flutter.plugins.netcenter.FlutterHttpUtil;
import com.velralio.android.flutter.plugins.netcenter.UploadUtil;
import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.utils.EncryptAndEncodingUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Serves the "com.velralio.app/network" channel with HTTP requests, encryption, decryption, upload
 * and network-type queries.
 */
public class NetWorkPlugin  implements FlutterPlugin, ActivityAware , MethodChannel.MethodCallHandler  {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Saved by onAttachedToEngine; netWorkType answers NO_VALUE while it is null.
     */
    private FlutterPluginBinding binding;
    /**
     * Codes returned to Flutter by netWorkType; NO_VALUE covers a missing binding and any device
     * code without a mapping.
     */
    private final int NO_VALUE =-1;
    private final int CODE_ZERO =0;
    private final int CODE_ONE =1;
    private final int CODE_TWO =2;
    private final int CODE_THREE =3;
    private final int CODE_FOUR =4;
    private final int CODE_FIVE =5;
    private final static String CHANNEL="com.velralio.app/network";
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    	if (PatchProxy.proxy(new Object[]{flutterPluginBinding},this,changeQuickRedirect,false,285,new Class[]{FlutterPluginBinding.class},Void.TYPE).isSupported) return;
        binding = flutterPluginBinding;
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(),CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
    	if (PatchProxy.proxy(new Object[]{methodCall,result},this,changeQuickRedirect,false,283,new Class[]{MethodCall.class, MethodChannel.Result.class},Void.TYPE).isSupported) return;
        LogUtil.errorWithTag("-------Net----","methodCall.method"+methodCall.method);
        if ("request".equals(methodCall.method)) {
            String path = methodCall.argument("path");
            HashMap param = methodCall.argument("param");
            String httpMethod = methodCall.argument("method");
            // Unboxed into an int, so "timeOut" must be present and an integer, given in seconds.
            int timeOut = methodCall.argument("timeOut");
            LogUtil.errorWithTag("ExampleCo","timeOut = "+timeOut);
            Boolean useNewDomain = false;
            // useNewDomain stays false when the argument is absent.
            if (methodCall.argument("useNewDomain") != null) {
                useNewDomain = methodCall.argument("useNewDomain");
            }
            if (useNewDomain) {
                if (path != null && path.startsWith("/")) {
                    path = path.replaceFirst("/","");
                }
                // Debug builds take the base URL from FlutterUtils; other builds use the fixed
                // base.
                path = IConfig.isDebug() ?  FlutterUtils.getNewDomainBaseUrl() + path : "https://api.example/" + path;
            }
            // Checked after the domain rewrite, so path here is already the final URL.
            if(TextUtils.isEmpty(path) || param == null){
                result.error("INVALID_ARGUMENT", "path or param missing", null);
                return;
            }
            MethodResultWrapper methodresult = new MethodResultWrapper(result);
            FlutterHttpUtil net = new FlutterHttpUtil(methodresult);
            // timeout is passed in seconds, the request expects milliseconds
            net.request(String.valueOf(timeOut*1000), param, path,httpMethod);
        } else if ("encrypt".equals(methodCall.method)) {
            // Whatever object Flutter sent is converted with toString before encryption; a plain
            // string passes through unchanged.
            result.success(EncryptAndEncodingUtils.encrypt(methodCall.arguments.toString()));
        } else if ("decrypt".equals(methodCall.method)) {
            if (methodCall.arguments != null) {
                result.success(EncryptAndEncodingUtils.decrypt(methodCall.arguments.toString()));
            }
        } else if("upload".equals(methodCall.method)){
            handleUpload(methodCall,result);
        }else if("netWorkType".equals(methodCall.method)){
            if(binding==null){
                result.success(NO_VALUE);
                return ;
            }
            // Worked mapping: device code -2 is sent as 0, 2 as 1, 1 as 2, 0 as 3, 3 as 4, 5 as 5,
            // and anything else, such as 4, as -1.
            int netWorkTypeCode= DeviceInfoUtil.getNetworkTypeCode(binding.getApplicationContext());
            // map the device network code to the code expected on the Flutter side
            switch (netWorkTypeCode){
                case -2:
                    result.success(CODE_ZERO);
                    break;
                case 2:
                    result.success(CODE_ONE);
                    break;
                case 1:
                    result.success(CODE_TWO);
                    break;
                case 0:
                    result.success(CODE_THREE);
                    break;
                case 3:
                    result.success(CODE_FOUR);
                    break;
                case 5:
                    result.success(CODE_FIVE);
                    break;
                default:
                    result.success(NO_VALUE);
                    break;
            }
        }

    }
    /**
     * Both UploadUtil callbacks reply through success with the response JSON, so Flutter can tell
     * success from failure only by the payload's content.
     */
    private void handleUpload(MethodCall methodCall, final MethodChannel.Result result) {
    	if (PatchProxy.proxy(new Object[]{methodCall,result},this,changeQuickRedirect,false,284,new Class[]{MethodCall.class, MethodChannel.Result.class},Void.TYPE).isSupported) return;
        String path = methodCall.argument("path");
        Object data = methodCall.argument("data");
        // Unlike request, the result is not wrapped in MethodResultWrapper, so replies happen on
        // whichever thread UploadUtil invokes the callbacks.
        UploadUtil.getInstance().upload(path, data, new UploadUtil.UploadResponseCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JSONObject response) {
            if (PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,286,new Class[]{JSONObject.class},Void.TYPE).isSupported) return;
                result.success(response);
            }

            @Override
            public void onFailure(JSONObject response) {
            if (PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,287,new Class[]{JSONObject.class},Void.TYPE).isSupported) return;
                result.success(response);
            }
        });
    }
    /**
     * The activity callbacks are empty; this plugin uses only the engine binding.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }


    @Override
    public void onDetachedFromActivity() {

    }
}
