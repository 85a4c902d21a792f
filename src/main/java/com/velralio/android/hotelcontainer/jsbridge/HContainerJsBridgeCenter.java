/*
 * Routes jsbridge requests from H5 pages to registered methods or to built-in hotel handling.
 * dispatchBundle reads "params" and "callback" from a Bundle and passes them to dispatchParams.
 * dispatchParams drops requests from a finishing activity or with empty params, parses the rest
 * into HotelContainerJsBridgeEntity, and asks HContainerJsBridgePlugin for a method registered
 * under that name. A registered method runs, and any non-empty JSON it returns goes to the
 * invoker. Any other name falls through to handleJsBridgeCall, which knows two methods. The guest
 * check path parks its invoker in callBackInvokers under a generated key sent with the page data,
 * and invokeCallBack answers it later.
 */
package com.velralio.android.hotelcontainer.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.jsbridge.entity.HotelContainerJsBridgeEntity;
import com.velralio.android.hotelcontainer.jsbridge.manager.HContainerJsBridgePlugin;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.dp.android.elong.RouteConfig;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;

import java.util.HashMap;

/**
 * {@link HContainerJsBridgeCenter }
 * 酒店jsbridge 总调用者，管理所有对于jsbridge的调用
 */
public class HContainerJsBridgeCenter {
    /**
     * Keyed by callBackKey, built as method + "_" + currentTimeMillis in handleJsBridgeCall. Only a
     * guest check call, whose page answers later through invokeCallBack, keeps an entry, and
     * invokeCallBack removes it.
     */
    public static HashMap<String, CallBackInvoker> callBackInvokers = new HashMap<String, CallBackInvoker>();
    public static final String TAG = "HCJsBridgeCenter";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 注册免docker jsbridge 实现
     */
    public static void registerJsBridge(IHContainerJsBridge jsBridge) {
        // Static methods pass null as the target; when PatchProxy reports the call as supported,
        // the body is skipped.
        if (PatchProxy.proxy(new Object[]{jsBridge}, null, changeQuickRedirect, true, 2098, new Class[]{IHContainerJsBridge.class}, void.class).isSupported) {
            return;
        }
        // Since dispatchParams consults this registry first, registering a name such as
        // "hotelGuestCheckPage" shadows the built-in handling of that name.
        HContainerJsBridgePlugin.getInstance().registerMethod(jsBridge.getMethodName(), jsBridge.getJsBridgeCallMethod());
    }

    /**
     * 去掉注册
     */
    public static void unregisterJsBridge(String methodName) {
        if (PatchProxy.proxy(new Object[]{methodName}, null, changeQuickRedirect, true, 2099, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // After removal, requests with this name fall back to handleJsBridgeCall.
        HContainerJsBridgePlugin.getInstance().unregisterMethod(methodName);
    }

    /**
     * 处理C端入口点到flutter客人信息页面
     *
     * @param context context
     * @param params  params
     */
    public static void openFlutterGuestCheck(Context context, String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null, changeQuickRedirect, true, 2097, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // The page reads its data from "datajson"; "route" selects the guest check page for
        // HRouteManager.
        Bundle bundle = new Bundle();
        bundle.putString("datajson", params);
        bundle.putString("route", RouteConfig.FlutterguestCheck.getRoutePath());
        HRouteManager.getInstance().openByBundle(context, bundle);
    }


    /**
     * 触发回调
     *
     * @param callBackKey callBackKey
     * @param json        json
     */
    public static void invokeCallBack(String callBackKey, String json) {
        if (PatchProxy.proxy(new Object[]{callBackKey, json}, null, changeQuickRedirect, true, 2093, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // An unknown key does nothing. The entry is removed by the call, as the page answers once.
        if (callBackInvokers.containsKey(callBackKey)) {
            // A key that was stored with a null invoker is removed without any call.
            CallBackInvoker invoker = callBackInvokers.remove(callBackKey);
            if (invoker != null) {
                invoker.invokeCall(json);
            }
        }
    }


    /**
     * 处理H5发送过来的jsbridge请求
     *
     * @param context       context
     * @param jsBridgeEntry jsBridgeEntry
     */
    public static void handleJsBridgeCall(Context context, HotelContainerJsBridgeEntity jsBridgeEntry, CallBackInvoker callBackInvoker) {
        if (PatchProxy.proxy(new Object[]{context, jsBridgeEntry, callBackInvoker}, null, changeQuickRedirect, true, 2096, new Class[]{Context.class, HotelContainerJsBridgeEntity.class, CallBackInvoker.class}, void.class).isSupported) {
            return;
        }
        JSONObject jsonObject = jsBridgeEntry.arguments;
        // For example, a call at millisecond 1000 yields "hotelGuestCheckPage_1000". Two calls to
        // one method in the same millisecond share a key, and the second put replaces the first
        // invoker.
        String callBackKey = jsBridgeEntry.method + "_" + System.currentTimeMillis();
        // With null arguments nothing happens and the invoker is never answered.
        if (jsonObject != null) {
            switch (jsBridgeEntry.method) {
                case "hotelGuestCheckPage": {
                    // A null parse result is replaced with an empty object, so fromH5 and
                    // callBackKey are always sent to the page.
                    JSONObject dataJson = JSON.parseObject(jsonObject.getString("datajson"));
                    if (dataJson == null) {
                        dataJson = new JSONObject();
                    }
                    dataJson.put("fromH5", true);
                    dataJson.put("callBackKey", callBackKey);
                    // Stored before the page opens so an answer from the page can find it through
                    // invokeCallBack.
                    callBackInvokers.put(callBackKey, callBackInvoker);
                    openFlutterGuestCheck(context, JSON.toJSONString(dataJson));
                    break;
                }
                case "hotelH5ToFlutterDataCommunication": {
                    Bundle bundle = new Bundle();
                    // The whole arguments object is forwarded as the page data, and the invoker is
                    // answered at once with an empty string rather than waiting for the Flutter
                    // side.
                    bundle.putString("datajson", JSON.toJSONString(jsonObject));
                    URLBridge.createInnerRouter("hotel", "flutterH5Logic").putExtras(bundle).routeFromContext(context);
                    if (callBackInvoker != null) {
                        callBackInvoker.invokeCall("");
                    }
                    break;
                }
                // An unknown method is not answered.
                default: {
                    break;
                }
            }
        }
    }

    /**
     * 处理寻找 章鱼方法ID
     *
     * @param context context
     * @param bundle  bundle
     */
    public static void dispatchBundle(Context context, Bundle bundle, CallBackInvoker callBackInvoker) {
        if (PatchProxy.proxy(new Object[]{context, bundle, callBackInvoker}, null, changeQuickRedirect, true, 2094, new Class[]{Context.class, Bundle.class, CallBackInvoker.class}, void.class).isSupported) {
            return;
        }
        // A null bundle is only logged, and the invoker is never answered.
        if (bundle == null) {
            Log.e(TAG, "bundle is null");
            return;
        }
        String params = bundle.getString("params");
        String callbackFunName = bundle.getString("callback");
        dispatchParams(context, params, callbackFunName, callBackInvoker);
    }

    /**
     * 通过 param的method 分别寻找Map中对应的Invoke方法，并执行
     *
     * @param context           context
     * @param params            params: {"method":"functionId",promise:"ddd",callback:'ddd',params:{key:"",value:""}}
     * @param callbackFunName   callbackFunName
     * @param callbackCallBacks callbackCallBacks
     */
    private static void dispatchParams(final Context context, final String params, final String callbackFunName, final CallBackInvoker callbackCallBacks) {
        if (PatchProxy.proxy(new Object[]{context, params, callbackFunName, callbackCallBacks}, null, changeQuickRedirect, true, 2095, new Class[]{Context.class, String.class, String.class, CallBackInvoker.class}, void.class).isSupported) {
            return;
        }
        // A finishing activity drops the request unanswered; a context that is not an Activity
        // skips this check.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Log.e(TAG, "Activity is Finishing");
                return;
            }
        }

        if (TextUtils.isEmpty(params)) {
            Log.e(TAG, "params is null");
            return;
        }
        // Params must be JSON matching the entity shape shown in the javadoc above; malformed text
        // makes Gson throw.
        HotelContainerJsBridgeEntity jsBridgeEntity = new Gson().fromJson(params, HotelContainerJsBridgeEntity.class);
        String methodName = jsBridgeEntity.method;

        // 先检查是否已存在a层已注册的h5 bridge方法，比如章鱼
        HContainerJsBridgePlugin.FindJsMethodsAllResult methodsAllResult = HContainerJsBridgePlugin.getInstance().findMethod(methodName);
        // A null result means no registered method has this name.
        if (methodsAllResult == null) {
            // 走预定自己处理方式
            handleJsBridgeCall(context, jsBridgeEntity, callbackCallBacks);
        } else {
            // 执行JS BRIDGE特定方法
            String json = methodsAllResult.method.execute(context, params);
            // A null or empty result leaves the invoker unanswered.
            if (!TextUtils.isEmpty(json) && callbackCallBacks != null) {
                callbackCallBacks.invokeCall(json);
            }
        }
    }

    /**
     * Receives the answer for one request as a string: a registered method's JSON, the guest check
     * page's JSON through invokeCallBack, or "" from the data communication path.
     */
    public interface CallBackInvoker {
        void invokeCall(String json);
    }

}
