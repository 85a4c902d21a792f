/*
 * Drives the home activity's start-up, lifecycle and login-state handling for the Activity passed
 * to the constructor. The owner is expected to call init once, then onResume and onPause as the
 * page moves between foreground and background, and onDestroy at the end, which unregisters the
 * receivers that init registered. init routes inner URLs, registers the login, account and
 * close-system-dialogs receivers, hands the launch intent to the redirect dispatcher and the
 * clipboard command flow, and installs share defaults. The paused flag, flipped by onPause and
 * onResume, decides whether clipboard results are shown or dismissed. Most methods first let
 * PatchProxy take over the call and return early when it does.
 */
package com.qualerel.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.velralio.android.flutter.plugins.NotificationPlugin;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.util.AccountEntry;
import com.qualerel.android.module.arouse.HoverController;
import com.qualerel.android.module.bombscreen.BombScreenRequest;
import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.android.module.homepage.utils.HomeDataFilter;
import com.qualerel.android.module.homepage.utils.HomeUtils;
import com.qualerel.android.module.homepage.utils.StartAppEventUtil;
import com.qualerel.android.module.homepage.view.dialog.HomeDialogController;
import com.qualerel.android.module.launch.wake.DispatchProcess;
import com.qualerel.android.module.launch.wake.RouterDispatcher;
import com.qualerel.android.module.launch.wake.external.ExternalDelivery;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.CopyWritingList;
import com.qualerel.android.module.setting.entity.obj.CopyWritingObject;
import com.qualerel.android.module.trend.TrendLaunchTime;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.webapp.WebViewPreLoader;
import com.qualerel.android.receiver.HomeReceiver;
import com.qualerel.android.rn.module.RNEventListen;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareDefaultConfig;
import com.qualerel.share.utils.ShareHelper;
import com.qualerel.track.Track;
import com.qualerel.trend.TrendClient;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.annotation.NotProguard;

import kotlin.Unit;

public class MainPageLogic {

    /**
     * Matches the jump code that init passes to the half-screen login route.
     */
    private static final int LOGIN_REQUEST_CODE = 10020;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False until the first onPause. The clipboard callbacks read it through isResumed, so a
     * result that arrives while the page is in the background is closed instead of shown.
     */
    private boolean paused = false;

    /**
     * Inner, non-static receiver, so it can call trackUserAgent on the enclosing instance.
     * registerLoginReceiver subscribes it to the login and logout actions.
     */
    public class LoginStateReceiver extends BroadcastReceiver {

        private LoginStateReceiver() {
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 17421, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any action other than login, in practice the logout action the filter also admits,
            // clears web cookies instead of adding them and skips tracking, privacy agreement and
            // settings loading.
            if ("action.account.login".equals(intent.getAction())) {
                trackUserAgent();
                HeGuiService.agreePrivacy();
                URLBridge.createInnerRouter("webview", "addcookie").routeFromContext(context);
                SettingUtil.getInstance().loadWhenLaidOut(context);
            } else {
                URLBridge.createInnerRouter("webview", "clearCookie").routeFromContext(context);
            }
            // React Native listeners receive true only for the login action and false for every
            // other action.
            RNEventListen.performRnLoginStateCallback("action.account.login".equals(intent.getAction()));

            // A failure to post the notification is only printed, so it cannot abort the receiver
            // after the cookie and React Native steps have already run.
            try {
                String callbackName = "action.account.login".equals(intent.getAction()) ? "TCTLogin_SuccObjectKey" : "TCTLogout_SuccObjectKey";
                NotificationPlugin.getInstance().postNotification(callbackName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serialized by JsonHelper in trackUserAgent. A null channel or user agent becomes an empty
     * string, so neither field is null, while scene and product type are fixed strings.
     */
    @NotProguard
    public static class UserAgentObj {
        private final String channel;
        private final String userAgent;
        private final String scene;
        private final String productType;

        public UserAgentObj(String channel, String userAgent) {
            this.channel = channel != null ? channel : "";
            this.userAgent = userAgent != null ? userAgent : "";
            this.scene = "归因";
            this.productType = "公共";
        }
    }

    private Activity activity;
    private BroadcastReceiver accountReceiver = null;

    private LoginStateReceiver loginStateReceiver = null;
    private HomeReceiver homeReceiver;
    private boolean redirected = false;
    private BombScreenRequest bombScreenRequest;

    public MainPageLogic(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passes the configured shortcuts entry to the dynamic shortcuts route, with its url sent as
     * loadUrl and its tips sent as loadMD5.
     */
    private void openShortcuts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CopyWritingList copyWritingList = SettingUtil.getInstance().getCopyWritingList();
        CopyWritingObject globalDefaultShareUrlV760 = copyWritingList.shortcuts;
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", globalDefaultShareUrlV760.url);
        bundle.putString("loadMD5", globalDefaultShareUrlV760.tips);
        URLBridge.createInnerRouter("shortcuts", "dynamic").putExtras(bundle).routeFromContext(activity);
    }


    /**
     * Handles clipboard commands for the given launch intent, tagged with triggerType for the
     * request.
     */
    private void executePassword(Intent intent, int triggerType) {
        if (PatchProxy.proxy(new Object[]{intent, Integer.valueOf(triggerType)}, this, changeQuickRedirect, false, 17407, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Created lazily on the first call and reused afterwards, so the listener and resetCommand
        // act on the same request object.
        if (bombScreenRequest == null) {
            bombScreenRequest = new BombScreenRequest(activity);
        }
        final String targetTag = "PasswordFlow";
        LogCat.debug(targetTag, "executePassword: " + triggerType);
        // On a wake-up launch, the pending command is reset instead of listening to the clipboard.
        if (isAroused(intent)) {
            LogCat.debug(targetTag, "executePassword - clearClipboard");
            bombScreenRequest.resetCommand();
        } else {
            bombScreenRequest.setTriggerType(triggerType);
            bombScreenRequest.registerClipboardListener(activity, new BombScreenRequest.Result() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.qualerel.android.module.bombscreen.BombScreenRequest.Result
                public void onSuccess(BombScreenResBody result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17416, new Class[]{BombScreenResBody.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.debug(targetTag, "executePassword - onSuccess: " + paused);
                    // Checked when the result arrives rather than when the listener is registered,
                    // because the request can complete after the user has left the page.
                    if (isResumed()) {
                        bombScreenRequest.dispatchByForm(activity, result);
                    } else {
                        bombScreenRequest.closeBomb();
                    }
                }

                // Opens the deep link only while the page is resumed. The Unit return type lets it
                // serve as the callback body that onFailure passes to requireDeepLink.
                private kotlin.Unit openExternal(String deepLink) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{deepLink}, this, changeQuickRedirect, false, 17418, new Class[]{String.class}, kotlin.Unit.class);
                    if (proxy.isSupported) {
                        return (kotlin.Unit) proxy.result;
                    }
                    if (isResumed()) {
                        DispatchProcess.INSTANCE.openExternal(activity, deepLink);
                    }
                    return null;
                }

                @Override // com.qualerel.android.module.bombscreen.BombScreenRequest.Result
                public void onFailure(int code) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, changeQuickRedirect, false, 17417, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogCat.debug(targetTag, "executePassword - onFailure: " + code);
                    // On any failure code, ExternalDelivery is asked for a deep link, which
                    // openExternal then handles.
                    ExternalDelivery.INSTANCE.requireDeepLink(activity, deepLink -> openExternal(deepLink));
                }
            });
        }
    }

    /**
     * Reads the wake-up type from two extra keys, each defaulting to -1 when absent, and reports a
     * wake-up if either key holds a type that isWakeType accepts. For example, 0x20 under the
     * first key with the second key absent gives true. Both keys absent give -1 and -1, which
     * gives false.
     */
    private boolean isAroused(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17411, new Class[]{Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int type1 = intent.getIntExtra("___WakeUpType___", -1);
        int type2 = intent.getIntExtra("WAKE_UP_TYPE", -1);
        LogCat.debug("PasswordFlow", "isAroused: " + type1 + " " + type2);
        return isWakeType(type1) || isWakeType(type2);
    }

    /**
     * Accepts only 0x10, 0x20, 0x30 and 0x40. Every other value, including the -1 default, gives
     * false.
     */
    private boolean isWakeType(int type) {
        return type == 0x10 || type == 0x20 || type == 0x30 || type == 0x40;
    }

    /**
     * Installs process-wide share defaults, which onDestroy clears with setDefaultConfig(null).
     * Title and text are fixed, while the jump URL and image path are resolved on each call, so
     * later settings changes are picked up.
     */
    private void setupShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShareAPIEntry.setDefaultConfig(new ShareDefaultConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.qualerel.share.ShareDefaultConfig
            public String defaultTitle() {
                return "示例应用";
            }

            @Override // com.qualerel.share.ShareDefaultConfig
            public String defaultText() {
                return "";
            }

            @Override // com.qualerel.share.ShareDefaultConfig
            public String defaultJumpUrl() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17420, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                CopyWritingList copyWritingList = SettingUtil.getInstance().getCopyWritingList();
                // Resolves the configured default share entry to a URL through the copy-writing
                // list.
                return copyWritingList.getUrl(copyWritingList.globalDefaultShareUrlV760);
            }

            @Override // com.qualerel.share.ShareDefaultConfig
            public String defaultImageUrl() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17419, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return ShareHelper.getDefaultImagePath(activity);
            }
        });
    }

    /**
     * Guests are never redirected. Otherwise the router decides, and init stores the result in
     * redirected, which onPause uses to skip the transition animation.
     */
    private boolean dispatchIntent(Intent startIntent, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{startIntent, new Integer(type)}, this, changeQuickRedirect, false, 17413, new Class[]{Intent.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (MemoryCache.Instance.isGuest()) {
            return false;
        }
        return RouterDispatcher.INSTANCE.dispatchWithRedirect(activity, startIntent, type);
    }

    /**
     * Registers a new receiver for login and logout. From Android 13 (TIRAMISU) it is registered
     * as not exported. On older versions, senders must instead hold the app's own ACCOUNT_STATE
     * permission. init keeps the returned instance so that onDestroy can unregister it.
     */
    private LoginStateReceiver registerLoginReceiver(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17414, new Class[]{Activity.class}, LoginStateReceiver.class);
        if (proxy.isSupported) {
            return (LoginStateReceiver) proxy.result;
        }
        LoginStateReceiver loginStateReceiver = new LoginStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.account.login");
        intentFilter.addAction("action.account.logout");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(loginStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(loginStateReceiver, intentFilter, activity.getPackageName() + ".permission.ACCOUNT_STATE", null);
        }
        return loginStateReceiver;
    }

    /**
     * Sends a tracking event whose payload is the JSON of a UserAgentObj built from the wake
     * reference id and the device user agent. It runs from init and again on each login broadcast.
     */
    private void trackUserAgent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance(activity).trackActivityEvent(activity, "cvg2021_useragent_", "app_useragent_show", "APP_UA", JsonHelper.getInstance().toJson(new UserAgentObj(MemoryCache.Instance.getWakeRefId(), DeviceInfoUtil.getUserAgent(activity))));
    }

    /**
     * True before the first onPause and again after each onResume.
     */
    public boolean isResumed() {
        return !paused;
    }

    /**
     * Must run once before onDestroy, since it creates the receivers that onDestroy unregisters.
     * For a guest, a login entry is first queued in the home dialog controller and the half-screen
     * login route is opened.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MemoryCache.Instance.isGuest()) {
            HomeDialogController.INSTANCE.insert2("login");
            URLBridge.createInnerRouter("account", "loginHalf").setJumpCode(10020).routeFromContext(activity);
        }
        URLBridge.createInnerRouter("home", "dataInit").routeFromContext(activity);
        HomeUtils.init(activity);
        this.loginStateReceiver = registerLoginReceiver(activity);
        URLBridge.createInnerRouter("webview", "addcookie").routeFromContext(activity);
        this.accountReceiver = AccountEntry.getInstance().registerSystemReceiver(activity);
        StartAppEventUtil.trackStartAppDelayed(activity.getApplicationContext(), 10000, false, false);

        // The launch intent is routed first. The same intent then goes to the clipboard command
        // flow with trigger type 1.
        this.redirected = dispatchIntent(activity.getIntent(), 1);
        this.executePassword(activity.getIntent(), 1);
        setupShare();

        HybridUpgrade.getInstance().preloadCommonPackages();
        openShortcuts();
        trackUserAgent();

        // Receiver for the close-system-dialogs broadcast. It is registered last here and
        // unregistered last in onDestroy.
        IntentFilter intentFilter2 = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        this.homeReceiver = new HomeReceiver();
        activity.registerReceiver(homeReceiver, intentFilter2);
    }

    /**
     * Undoes init by unregistering each of the three receivers it registered, then resets the
     * shared singletons the page touched: dialogs, share config, hover, wake reference id, hidden
     * home data and preloaded web views.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AccountEntry.getInstance().unregisterSystemReceiver(activity, accountReceiver);
        AccountEntry.getInstance().destroy();
        activity.unregisterReceiver(loginStateReceiver);
        HomeDialogController.INSTANCE.reset();
        ShareAPIEntry.setDefaultConfig(null);
        HoverController.getInstance().reset();
        MemoryCache.Instance.setWakeRefId(null);
        HomeDataFilter.INSTANCE.clearHiddenData();
        WebViewPreLoader.getInstance().destroyAll();

        activity.unregisterReceiver(homeReceiver);
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A redirect made in init makes the next pause skip the transition animation. The flag is
        // cleared, so this happens at most once per init.
        if (redirected) {
            redirected = false;
            this.activity.overridePendingTransition(0, 0);
        }

        paused = true;
    }

    /**
     * Reports home-resume launch timing with the device model and OS release before marking the
     * page resumed. It then opens the smart-device push route, refreshes hybrid package data by
     * clearing the local cache and fetching the summary, and sets Track's util flag from
     * DeviceInfoUtil.isAesEnabled().
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TrendLaunchTime.TrendLaunchEntity.getInstance().onHomeResume();
        TrendClient.newCommand(TrendLaunchTime.class)
                .device(android.os.Build.MODEL)
                .mobileVersion(android.os.Build.VERSION.RELEASE)
                .post();
        paused = false;

        URLBridge.createInnerRouter("smartDevice", "push").routeFromContext(activity);

        HybridUpgrade.getInstance().clearLocalCache();
        HybridUpgrade.getInstance().fetchSummary();

        Track.setUtilEnabled(DeviceInfoUtil.isAesEnabled());
    }

}
