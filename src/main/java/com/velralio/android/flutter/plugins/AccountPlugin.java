/*
 * Bridges account state and login flows between Dart and native account services over the
 * "com.velralio.app/account" channel. Profile queries read HotelAccountService from ServiceCenter
 * and reply at once. loginNew instead parks its Result in pendingResult and opens a login page,
 * and onActivityResult later routes that page's outcome by request code. The result listener is
 * hooked up by the private constructor in the registerWith path, or by onAttachedToActivity in the
 * engine path, which also supplies the activity. lastCall is replaced on every call and
 * pendingResult on every loginNew that has an activity, so the result handlers see only the latest
 * of each.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.velralio.android.flutter.facade.PluginResultCenter;
import com.velralio.android.flutter.remote.FlutterRemoteService;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.ServiceCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.account.FlutterAccountService;
import com.fenvadex.lib.ihotelextra.service.HotelAccountService;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号功能插件
 */
public class AccountPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/account";

    /**
     * Set only by the private constructor used in registerWith; the engine path leaves it null.
     */
    private PluginRegistry.Registrar registrar;

    /**
     * Adds this instance as a result listener at construction, so results reach onActivityResult
     * in the registerWith path without the ActivityAware callbacks.
     */
    private AccountPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        registrar.addActivityResultListener(this);
    }

    /**
     * Used by engine registration, where onAttachedToEngine binds the channel and
     * onAttachedToActivity supplies the activity and listener.
     */
    public AccountPlugin() {
    }

    /**
     * Non-null only from onAttachedToActivity until onDetachedFromActivity; loginNew launches
     * nothing while it is null.
     */
    private Activity activity;
    /**
     * Kept so onDetachedFromActivity can remove the result listener from the same binding it was
     * added to.
     */
    private ActivityPluginBinding activityBinding;
    /**
     * the result waiting for the login page to return
     */
    private MethodChannel.Result pendingResult;
    /**
     * the current method call from flutter
     */
    private MethodCall lastCall;

    /**
     * Replies to the parked Result with a map holding result and, when the last call carried one,
     * its callbackId. result is 1 for any code other than RESULT_OK. For RESULT_OK it is 0 if the
     * account service now reports a login and 2 if not, e.g. RESULT_CANCELED gives {result: 1}.
     * lastCall must already be set, which holds once any call has reached onMethodCall.
     */
    private void handleLoginResult(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 145, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map map = new HashMap();

        if (lastCall.hasArgument("callbackId")) {
            map.put("callbackId", lastCall.argument("callbackId"));
        }

        int result = 1;
        if (resultCode == Activity.RESULT_OK) {
            HotelAccountService hotelAccountService = ServiceCenter.getServiceByClass(HotelAccountService.class);
            if (hotelAccountService.isLogin()) {
                result = 0;
            } else {
                result = 2;
            }
        }

        map.put("result", result);

        // Cleared after replying so a second result under this request code does not answer the
        // same Result again.
        if (pendingResult != null) {
            pendingResult.success(map);
            pendingResult = null;
        }
    }

    /**
     * Replies to the parked Result with the string "1" for RESULT_OK and "0" for any other code,
     * e.g. RESULT_CANCELED gives "0". With nothing parked it sends nothing.
     */
    private void handleLoginNewResult(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 146, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (pendingResult != null) {
                pendingResult.success("1");
            }
        } else {
            if (pendingResult != null) {
                pendingResult.success("0");
            }
        }
    }

    /**
     * Binds a new instance, which already listens for activity results, to the registrar's
     * messenger and returns it to the caller.
     */
    public static AccountPlugin registerWith(PluginRegistry.Registrar registrar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 143, new Class[]{PluginRegistry.Registrar.class}, AccountPlugin.class);
        if (proxyResult.isSupported) {
            return (AccountPlugin) proxyResult.result;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        final AccountPlugin plugin = new AccountPlugin(registrar);
        channel.setMethodCallHandler(plugin);
        return plugin;
    }

    /**
     * Returns true to claim the two login request codes and false for any other, which leaves that
     * result to other listeners.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 147, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        switch (requestCode) {
            case PluginResultCenter.REQUEST_ACCOUNT_LOGIN:
                handleLoginResult(resultCode);
                break;
            case PluginResultCenter.REQUEST_LOGIN_NEW:
                handleLoginNewResult(resultCode);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 148, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    }

    /**
     * Stores the activity and registers this instance for activity results on the binding. It also
     * runs on reattach after a configuration change.
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 149, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = binding.getActivity();
        activityBinding = binding;

        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    /**
     * Unhooks the result listener before dropping the references, so this binding stops delivering
     * results here.
     */
    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
            activityBinding = null;
        }
        activity = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 144, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saved for handleLoginResult, which reads callbackId from it when a login result comes
        // back.
        lastCall = call;

        // Profile queries run only when the account service is registered. The method names in
        // this chain and in the one below never overlap, so at most one branch replies.
        HotelAccountService hotelAccountService = ServiceCenter.getServiceByClass(HotelAccountService.class);
        if (hotelAccountService != null) {
            if ("isLogin"
                    .equals(call.method)) {
                result.success(hotelAccountService.isLogin());
            } else if ("enUid".equals(call.method)) {
                result.success(hotelAccountService.getMemberId());
            } else if ("phoneNumber".equals(call.method)) {
                result.success(hotelAccountService.getPhoneNumber());
            } else if ("sex".equals(call.method)) {
                result.success("");
            } else if ("avatarUrl".equals(call.method)) {
                result.success(hotelAccountService.getHeadImage());
            } else if ("nickName".equals(call.method)) {
                result.success(hotelAccountService.getNickName());
            } else if ("sessionToken".equals(call.method)) {
                result.success(hotelAccountService.getSessionToken());
            } else if ("memberId".equals(call.method)) {
                result.success(hotelAccountService.getMemberId());
            } else if ("memberLevel".equals(call.method)) {
                // Only a non-empty level string is parsed and sent as an integer, e.g. "3" is sent
                // as 3. A non-numeric string makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(hotelAccountService.getGradleLevel())) {
                    result.success(Integer.parseInt(hotelAccountService.getGradleLevel()));
                }
            } else if ("gradeName".equals(call.method)) {
                result.success(hotelAccountService.getGradleLevel());
            } else if ("email".equals(call.method)) {
                result.success(hotelAccountService.getEmail());
            } else if ("name".equals(call.method)) {
                result.success(hotelAccountService.getNickName());
            } else if ("birthday".equals(call.method)) {
                result.success(hotelAccountService.getBirthday());
            }
        }

        // Replies with the intent action strings used for login and logout.
        if ("newELongLoginNotificationName".equals(call.method)) {
            result.success("account.intent.action.LOGIN");
        } else if ("newELongLogoutNotificationName".equals(call.method)) {
            result.success("account.intent.action.LOGOUT");
        } else if ("proxy".equals(call.method)) {

        } else if ("login".equals(call.method)) {

        } else if ("loginNew".equals(call.method)) {
            // Without an attached activity, nothing is launched and result is not parked.
            if (activity != null) {
                pendingResult = result;
                FlutterAccountService flutterAccountService = ServiceCenter.getServiceByClass(FlutterAccountService.class);
                // App types 1 and 0 pick the two login URLs. Both launch with REQUEST_LOGIN_NEW,
                // so onActivityResult sends the outcome to handleLoginNewResult.
                if (flutterAccountService.getAppType() == 1) {
                    URLBridge.createOuterRouter("eltclient://account/login").requestCode(PluginResultCenter.REQUEST_LOGIN_NEW).route(activity);
                } else if (flutterAccountService.getAppType() == 0) {
                    URLBridge.createOuterRouter("tctclient://account/login").requestCode(PluginResultCenter.REQUEST_LOGIN_NEW).route(activity);
                }
            }
        } else if ("loginSuccess".equals(call.method)) {
            // call.arguments is serialized to a JSON string with fastjson and handed, with the
            // current activity, to FlutterRemoteService.login2. The reply true is sent once login2
            // returns.
            FlutterRemoteService.login2(activity, JSON.toJSONString(call.arguments));
            result.success(true);
        } else if ("logout".equals(call.method)) {
            // Routed from the application context, so logout does not need an attached activity;
            // the reply true follows the routing call.
            URLBridge.createOuterRouter("eltclient://account/logout").route(BaseApplication.getContext());
            result.success(true);
        } else if ("loginCallBack".equals(call.method)) {

        } else if ("isBindingWeChat".equals(call.method)) {
        }
    }

}
