/*
 * Carries share requests from Dart to native share utilities. onMethodCall routes each method name
 * to one of three private handlers, and all three read the activity field. That field is filled
 * either by the Registrar constructor or by the attach callbacks. shareData builds a ShareData and
 * an optional mini-program config, then starts the share service on the UI thread. That service's
 * listener turns the chosen Platform into a code string and replies through replyWithState.
 * shareNews instead delegates to ElongShareCommonUtil and replies from its beforeShare hook, using
 * a separate numeric platform scheme.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velralio.android.flutter.plugins.utils.ServiceModelUtils;
import com.velralio.lib.share.util.ElongShareCommonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.share.IShareActionListener;
import com.qualerel.share.ShareExtraConfig;
import com.qualerel.share.model.ShareData;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves the "com.velralio.app/share" channel. Each method needs an attached Activity. Replies differ
 * by method: shareData answers with a JSON state string, shareNews with a platform map sent before
 * sharing, and shareNewsToWeixinSession sends none.
 */
public class SharePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Dart must open a MethodChannel with this exact name.
     */
    private static final String CHANNEL = "com.velralio.app/share";
    /**
     * Set only by the private Registrar constructor. The engine path leaves it null.
     */
    private PluginRegistry.Registrar registrar;
    /**
     * Shared by all three handlers, and a null value makes each of them return early.
     */
    private Activity activity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public SharePlugin() {}

    // Registers the channel handler through the legacy PluginRegistry.Registrar API.
    public static void register(PluginRegistry.Registrar registrar) {
        // When PatchProxy.proxy reports the call as supported, register returns before any channel
        // is created.
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 350, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }

        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL);
        // The fresh instance takes its activity from the Registrar when it is constructed, not
        // from attach callbacks.
        channel.setMethodCallHandler(new SharePlugin(registrar));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        if (PatchProxy.proxy(new Object[]{flutterPluginBinding}, this, changeQuickRedirect, false, 356, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        // Binds this instance itself, so handlers use the activity set by its attach callbacks.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 351, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // A switch on a String compares with equals, so names must match exactly.
        switch (call.method) {
            case "shareNews":
                shareNews(call, result);
                break;
            case "share":
                shareData(call, result);
                break;
            // This case has no break, so control falls into default, which only breaks; no other
            // handler runs.
            case "shareNewsToWeixinSession":
                shareNewsToWeixinSession(call, result);
            // An unmatched name leaves result untouched.
            default:
                break;
        }
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        if (PatchProxy.proxy(new Object[]{activityPluginBinding}, this, changeQuickRedirect, false, 357, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {}

    @Override
    public void onDetachedFromActivityForConfigChanges() {}

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        // After a configuration change the new Activity replaces the old one, so later shares
        // target the recreated window.
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {}

    /**
     * The Registrar path reads the Activity once here. The attach callbacks can replace it later.
     */
    private SharePlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        this.activity = registrar.activity();
    }

    private void shareNewsToWeixinSession(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 352, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no Activity the method returns silently.
        if(activity==null){
            return;
        }

        // Each argument is read by key and is null when Dart omits it. Null values go into the map
        // unchanged.
        String title = (String)call.argument("title");
        String description = (String)call.argument("description");
        String url = (String)call.argument("url");
        String thumbnailImageUrl = (String)call.argument("thumbnailImageUrl");

        // The four Dart keys are renamed to the default-prefixed keys that shareContent receives,
        // for example "title" is stored under "defaultTitle".
        Map<String, String> share = new HashMap<>();
        share.put("defaultTitle", title);
        share.put("defaultDescription", description);
        share.put("defaultUrl", url);
        share.put("defaultThumbnailImageUrl", thumbnailImageUrl);

        ElongShareCommonUtil.shareContent(activity, share);
    }

    private void shareNews(final MethodCall call, final MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 353, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no Activity nothing is shared and result gets no reply.
        if (activity != null) {
            // The raw call.arguments object is passed through unchanged. Only beforeShare in the
            // listener below does any work.
            ElongShareCommonUtil.share(activity, call.arguments, new IShareActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void beforeShare(String name) {
                    if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 358, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Without a callbackId argument this hook sends nothing, so this path gives no
                    // reply.
                    if (!call.hasArgument("callbackId")) {
                        return;
                    }
                    // The reply map holds the callbackId value copied as-is, plus a numeric
                    // platform.
                    Map<String, Object> callbackMap = new HashMap<>();
                    callbackMap.put("callbackId", call.argument("callbackId"));
                    // Platform ids are Wechat 0, WechatMoments 1, QQ 6 and QZone 7. Any other
                    // name, including null, falls back to 0, the same as Wechat. For example, name
                    // "QQ" with callbackId 5 replies with callbackId 5 and platform 6. These
                    // numbers differ from the string codes of toPlatformCode.
                    if ("Wechat".equals(name)) {
                        callbackMap.put("platform", 0);
                    }else if ("WechatMoments".equals(name)) {
                        callbackMap.put("platform", 1);
                    }else if ("QQ".equals(name)) {
                        callbackMap.put("platform", 6);
                    }else if ("QZone".equals(name)) {
                        callbackMap.put("platform", 7);
                    }else{
                        callbackMap.put("platform", 0);
                    }

                    // The reply is sent before the share runs. onComplete, onError and onCancel
                    // below send nothing further.
                    result.success(callbackMap);
                }
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> map) { }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) { }

                @Override
                public void onCancel(Platform platform, int i) { }
            });
        }
    }

    private void shareData(MethodCall call, final MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 354, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        final long start = System.currentTimeMillis();

        final String methodName = new Exception().getStackTrace()[0].getMethodName();

        // With no Activity the method returns without sending any reply.
        if(activity==null){
            return;
        }
        // call.arguments must be a Map. The title, content, imageUrl and url entries become
        // ShareData.create's four parameters in that order.
        Map<String, Object> dataDic = (Map<String, Object>) call.arguments;
        String title = (String) dataDic.get("title");
        String content = (String) dataDic.get("content");
        String imageUrl = (String) dataDic.get("imageUrl");
        String shareUrl = (String) dataDic.get("url");
        final ShareData shareData = ShareData.create(title, content, imageUrl, shareUrl);
        // config stays null unless the key wxAppInfo is present.
        ShareExtraConfig config = null;
        if(dataDic.containsKey("wxAppInfo")){

            // If wxAppInfo is present but null, an empty ShareExtraConfig is still passed on. If
            // it is a map, its wxuserName and wxpath values fill userName and path.
            config = new ShareExtraConfig();
            Map<String, Object> wxInfo = (Map<String, Object>) dataDic
                    .get("wxAppInfo");
            if (wxInfo != null) {
                config.userName = (String) wxInfo.get("wxuserName");
                config.path = (String) wxInfo.get("wxpath");
            }
        }
        // config is reassigned above, so it is not effectively final. It needs this final copy
        // before the anonymous Runnable can capture it.
        final ShareExtraConfig finalConfig = config;
        // The share service starts on the UI thread, and its listener replies later, possibly from
        // another callback.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 359, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // getActivity reads the field when the Runnable runs, so after a reattach it may
                // return a newer Activity than the one checked above.
                ServiceModelUtils.getShareService().share(
                        getActivity(SharePlugin.this),
                        shareData
                        , finalConfig,
                        new PlatformActionListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onComplete(Platform platform, int action,
                                    HashMap<String, Object> res) {
                                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), res}, this, changeQuickRedirect, false, 360, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A success replies with state 0. For example, a Wechat completion
                                // sends JSON with state "0" and type "0".
                                sendResult(SharePlugin.this, result, getPlatformCode(SharePlugin.this, platform), TYPE_SUCCESS);
                            }

                            @Override
                            public void onError(Platform platform, int action, Throwable t) {
                                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), t}, this, changeQuickRedirect, false, 361, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A failure replies with state 1 and the same platform code
                                // scheme.
                                sendResult(SharePlugin.this, result, getPlatformCode(SharePlugin.this, platform), TYPE_FAIL);
                            }

                            @Override
                            public void onCancel(Platform platform, int action) {
                                if (PatchProxy.proxy(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, 362, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A cancel replies with state 2. A platform outside
                                // toPlatformCode's list sends an empty type.
                                sendResult(SharePlugin.this, result, getPlatformCode(SharePlugin.this, platform), TYPE_CANCEL);
                            }
                        });

            }
        });
    }
    /**
     * Share outcome states. replyWithState sends them as decimal strings inside the JSON reply.
     */
    private final static int TYPE_SUCCESS = 0;
    private final static int TYPE_FAIL = 1;
    private final static int TYPE_CANCEL = 2;

    /**
     * Builds a two-entry map and replies with its JSON string. Both values become strings through
     * concatenation, so a null type is sent as "null". For example, type "3" with state 2 yields
     * state "2" and type "3".
     */
    private void replyWithState(final MethodChannel.Result result, String type, int state) {
        if (PatchProxy.proxy(new Object[]{result, type, new Integer(state)}, this, changeQuickRedirect, false, 355, new Class[]{MethodChannel.Result.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> stateDic = new HashMap<>();
        stateDic.put("state", "" + state);
        stateDic.put("type", "" + type);
        result.success(JsonHelper.getInstance().toJson(stateDic));
    }
    /**
     * Maps the Platform's class to a code: Wechat "0", WechatMoments "1", QQ "2", QZone "3",
     * WechatFavorite "4". Any other class, or null (for which instanceof is false), gives an empty
     * string.
     */
    private String toPlatformCode(Platform p) {
        if (p instanceof  Wechat) {
            return "0";
        }
        else   if (p instanceof WechatMoments) {
            return "1";
        }
        else   if (p instanceof QQ) {
            return "2";
        }
        else   if (p instanceof QZone) {
            return "3";
        }
        else   if (p instanceof WechatFavorite) {
            return "4";
        }
        return "";
    }
    /**
     * These three static bridges take the instance explicitly. The anonymous classes in shareData
     * reach activity, toPlatformCode and replyWithState only through them.
     */
    public  static Activity getActivity(SharePlugin instance)
    {
        return instance.activity;
    }
    public  static String getPlatformCode(SharePlugin instance,Platform p)
    {
        return instance.toPlatformCode(p);
    }
    public  static void sendResult(SharePlugin instance,MethodChannel.Result result, String platform, int state)
    {
        instance.replyWithState(result,platform,state);
    }
}
