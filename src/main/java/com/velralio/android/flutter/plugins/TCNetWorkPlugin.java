/*
 * Bridges a Flutter method channel to the gateway network library in two steps. A "create" call
 * builds a Requester from url, serviceName, needCache, param and optional tipMsg/needCancel,
 * stores it in requesterWraps under the requester's id, and replies [true, id]. A later "post"
 * call sends that id back as objectIdentifier, and the stored requester is sent through a
 * TaskWrapper created on the first post. The listener passed to sendRequest removes the map entry
 * when the request ends and answers the Flutter result with a two-element list whose first element
 * is a success flag. Each handler body runs only when PatchProxy.proxy does not report
 * isSupported.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velralio.base.service.ServiceCenter;
import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.lib.iflutterextra.account.FlutterAccountService;
import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.GatewayService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe : Flutter 网络请求封装插件
 */
public class TCNetWorkPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {
    /**
     * Read by every PatchProxy.proxy guard in this class, including the guards in the nested
     * listeners and callbacks; when a guard reports isSupported, the body of the surrounding
     * method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //通道
    private static MethodChannel methodChannel;
    //插件
    private FlutterPluginBinding pluginBinding;
    // 通道名称
    private static final String channelName = "com.velralio.app/tcnetwork";

    //requester集合 key:requester.getRequestId()
    private Map<String, RequesterWrap> requesterWraps = new HashMap<>();

    //队列
    private List<String> pendingKeys = Collections.synchronizedList(new ArrayList<String>());
    //wrapper
    private TaskWrapper taskWrapper;
    //Activity
    private Activity activity;


    /**
     * Static registration path: it builds the channel from the binding's messenger and installs a
     * new plugin instance. onAttachedToEngine and onAttachedToActivity do not run on that instance
     * here, so its pluginBinding and activity stay null. The static methodChannel is overwritten,
     * as it is in onAttachedToEngine.
     */
    public static void registerWith(FlutterPlugin.FlutterPluginBinding binding) {
        if (!PatchProxy.proxy(new Object[]{binding}, null, changeQuickRedirect, true, 434, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            // 创建 通道
            methodChannel = new MethodChannel(binding.getBinaryMessenger(), channelName);
            methodChannel.setMethodCallHandler(new TCNetWorkPlugin());
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (!PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 435, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            // 方法名
            String method = methodCall.method;
            Object argument = methodCall.arguments;
            // Only "create" and "post" are dispatched. The raw argument is handed on untyped:
            // create checks that it is a Map, while post casts it directly.
            switch (method) {
                case "create":
                    create(argument, result);
                    break;
                case "post":
                    post(argument, result);
                    break;
                default:
            }
        }
    }


    /**
     * Answers through result.success in both outcomes and never through result.error: [true,
     * requestId] when it succeeds, [false, exception text] when it fails. An argument that is not
     * a Map gets no reply at all.
     */
    private void create(Object argument, MethodChannel.Result result) {
        if (!PatchProxy.proxy(new Object[]{argument, result}, this, changeQuickRedirect, false, 436, new Class[]{Object.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            if (argument instanceof Map) {
                Map<String, Object> args = (Map<String, Object>) argument;
                try {
                    // url, needCache and serviceName must all be present. A missing one throws
                    // inside this try, and the catch below replies [false, detail].
                    Log.e("TCNetWorkPlugin", "TCNetWorkPlugin.create()-------url:" + args.get("url") + ",serviceName:" + args.get("serviceName") + ",needCache:" + args.get("needCache"));
                    CacheOptions cacheOptions = CacheOptions.NO_CACHE;
                    // Boolean.parseBoolean ignores case and yields false for any other text, so
                    // "TRUE" switches the default NO_CACHE to CACHE, while "yes" or "1" leaves it
                    // at NO_CACHE.
                    boolean needCache = Boolean.parseBoolean(args.get("needCache").toString());
                    if (needCache)
                        cacheOptions = CacheOptions.CACHE;

                    // Looked up on every create call. It supplies both the URL resolution and the
                    // request headers used below.
                    FlutterAccountService accountService = ServiceCenter.getServiceByClass(FlutterAccountService.class);
                    String url = "";
                    if (args.get("url").toString().contains("http://") || args.get("url").toString().contains("https://"))
                        url = args.get("url").toString();
                    else
                        url = accountService.getNetWorkUrl(args.get("url").toString());
                    RealHeaders realHeaders = accountService.getNetWorkHeader(args.get("url").toString());
                    // The param value goes to the factory exactly as the channel decoded it,
                    // whatever its type.
                    Requester requester = RequesterFactory.create(new GatewayService(url, realHeaders, args.get("serviceName").toString(), cacheOptions), args.get("param"));
                    // The requester's own id becomes both the map key and the handle that Flutter
                    // must send back as objectIdentifier in post.
                    String key = requester.getRequestId();
                    // A dialog is chosen only when the tipMsg key exists and its text is
                    // non-empty. needCancel is read only in that case, so it must be present
                    // whenever tipMsg is set. A tipMsg key that maps to null throws here and is
                    // reported as a failure.
                    boolean showDialog = args.containsKey("tipMsg") && !TextUtils.isEmpty(args.get("tipMsg").toString());
                    RequesterWrap requesterWrap;
                    if (showDialog) {
                        String message = args.get("tipMsg").toString();
                        boolean isCanCancel = Boolean.parseBoolean(args.get("needCancel").toString());
                        requesterWrap = new RequesterWrap(requester, message, true, isCanCancel);
                    } else
                        requesterWrap = new RequesterWrap(requester, null, false, false);
                    // An equal id replaces the earlier wrapper. Entries are removed only in
                    // DefaultListener's callbacks, once a posted request ends.
                    requesterWraps.put(key, requesterWrap);

                    List resultList = new ArrayList();
                    resultList.add(true);
                    resultList.add(key);
                    result.success(resultList);
                } catch (Exception e) {
                    e.printStackTrace();
                    List resultList = new ArrayList();
                    resultList.add(false);
                    // String.valueOf(e) gives the exception's class name, followed by ": " and the
                    // message when there is one, for example "java.lang.NullPointerException".
                    resultList.add(String.valueOf(e));
                    result.success(resultList);
                }
            }
        }
    }

    /**
     * The reply to Flutter is deferred until a listener callback fires, so result is captured by
     * the two callbacks built below. If objectIdentifier is unknown, either never created or
     * already finished and removed, the method returns without answering.
     */
    private void post(Object argument, MethodChannel.Result result) {
        if (!PatchProxy.proxy(new Object[]{argument, result}, this, changeQuickRedirect, false, 437, new Class[]{Object.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            if (taskWrapper == null) {
                taskWrapper = WrapperFactory.createForegroundWrapper();
            }
            Map<String, Object> args = (HashMap<String, Object>) argument;
            String key = args.get("objectIdentifier").toString();
            if (key instanceof String) {
                // Invoked from onSuccess and from onBizError with the response content. A String
                // content gives [true, content]; any other type gives [false, content.toString()].
                Callback successCall = new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 440, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                            if (args[0] instanceof String) {
                                String data = args[0].toString();
                                List resultList = new ArrayList();
                                resultList.add(true);
                                resultList.add(data);
                                result.success(resultList);
                            } else {
                                String data = args[0].toString();
                                List resultList = new ArrayList();
                                resultList.add(false);
                                resultList.add(data);
                                result.success(resultList);
                            }
                        }
                    }
                };
                // Invoked from onError with the error code and from onCanceled with the cancel
                // description. It always replies [false, value as text].
                Callback errorCall = new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        if (!PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 441, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                            String data = args[0].toString();
                            List resultList = new ArrayList();
                            resultList.add(false);
                            resultList.add(data);
                            result.success(resultList);
                        }
                    }
                };
                Log.e("TCNetWorkPlugin", "TCNetWorkPlugin.post()-------key:" + argument);
                if (!requesterWraps.containsKey(key))
                    return;
                RequesterWrap requesterWrap = requesterWraps.get(key);
                Requester requester = requesterWrap.requester;
                // LoadingListener delegates every callback to DefaultListener, so both branches
                // clean up the map and reply to Flutter the same way.
                if (requesterWrap.showDialog) {
                    // The listener key uses objectIdentifier.
                    taskWrapper.sendRequest(requester, new LoadingListener(key, successCall, errorCall));
                } else {
                    taskWrapper.sendRequest(requester, new DefaultListener(key, successCall, errorCall));
                }
            }
        }
    }

    /**
     * Holds a created Requester with the dialog options read in create. When tipMsg was absent or
     * empty, showDialog is false, tipMessage is null and needCancel is false.
     */
    public class RequesterWrap {
        public Requester requester;
        public String tipMessage;
        public boolean showDialog;
        public boolean needCancel;

        private RequesterWrap(Requester requester, String message, boolean showDialog, boolean needCancel) {
            this.requester = requester;
            this.tipMessage = message;
            this.showDialog = showDialog;
            this.needCancel = needCancel;
        }
    }

    /**
     * Each override adds only its own PatchProxy guard and then calls the DefaultListener method,
     * so entry removal and replies match DefaultListener's.
     */
    public class LoadingListener extends DefaultListener {

        public LoadingListener(String key, Callback successCall, Callback errorCall) {
            super(key, successCall, errorCall);
        }

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            if (!PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 446, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                super.onSuccess(jsonResponse, requestInfo);
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            if (!PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 447, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                super.onBizError(jsonResponse, requestInfo);
            }
        }

        @Override
        public void onError(ErrorInfo err, RequestInfo requestInfo) {
            if (!PatchProxy.proxy(new Object[]{err, requestInfo}, this, changeQuickRedirect, false, 448, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                super.onError(err, requestInfo);
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            if (!PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 449, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                super.onCanceled(cancelInfo);
            }
        }
    }

    /**
     * Carries one request's outcome back to its Flutter result. Each of the four callbacks first
     * removes the key from requesterWraps and then passes a single value to one callback. After
     * removal, a second post with the same id returns without a reply.
     */
    public class DefaultListener implements IRequestListener {
        /*** 请求是否成功回调*/
        private Callback successCallback;
        /*** 错误回调 */
        private Callback failedCallback;
        private String key = "";

        /**
         * 初始化请求配置
         *
         * @param key
         */
        public DefaultListener(String key, Callback successCall, Callback errorCall) {
            this.key = key;
            this.successCallback = successCall;
            this.failedCallback = errorCall;
        }

        @Override
        public void onSuccess(final JsonResponse jsonResponse, RequestInfo info) {
            if (!PatchProxy.proxy(new Object[]{jsonResponse, info}, this, changeQuickRedirect, false, 442, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                requesterWraps.remove(key);
                successCallback.invoke(jsonResponse.getResponseContent());
            }
        }


        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo info) {
            if (!PatchProxy.proxy(new Object[]{jsonResponse, info}, this, changeQuickRedirect, false, 443, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                // A business error still goes to successCallback. Whether Flutter sees true or
                // false therefore depends only on whether the response content is a String.
                requesterWraps.remove(key);
                successCallback.invoke(jsonResponse.getResponseContent());
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo info) {
            if (!PatchProxy.proxy(new Object[]{errorInfo, info}, this, changeQuickRedirect, false, 444, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                requesterWraps.remove(key);
                // The code is passed as an object; errorCall turns it into text with toString.
                failedCallback.invoke(errorInfo.getCode());
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            if (!PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 445, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                requesterWraps.remove(key);
                failedCallback.invoke(cancelInfo.getDesc());
            }
        }


    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (!PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 439, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            // Engine-embedding path: this instance becomes the handler, and the static
            // methodChannel that registerWith also writes is replaced.
            pluginBinding = binding;
            methodChannel = new MethodChannel(binding.getBinaryMessenger(), channelName);
            methodChannel.setMethodCallHandler(this);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (!PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 438, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            activity = binding.getActivity();
        }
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
