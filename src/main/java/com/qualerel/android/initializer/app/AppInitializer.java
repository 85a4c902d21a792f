/*
 * Sets up the app's shared services in two phases per main process. initialize, called from
 * AppInitAction, fills Config from the build settings and then hands app-side providers,
 * controllers and listeners to library singletons in a fixed order: routing, caches, the network
 * chain and DNS, crash collection, database, trend, tracking, pay, share, image loading, RN,
 * hybrid, rights, Flutter and speed detection. initAfterPrivacy, reached through the
 * initializer/privacy route, starts flash login, MobSDK, location and car push, then sets the
 * static initialized flag that InitializerInterceptor reads. Each method first offers its call to
 * PatchProxy and returns early if a patch handles it.
 */
package com.qualerel.android.initializer.app;

import com.qualerel.android.module.photo.upload.UploadImageBackgroundManager;
import android.app.Application;
import android.content.Context;

import com.velralio.android.flutter.service.FlutterService;
import com.velralio.base.cache.CacheCenter;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.service.ServiceCenter;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mob.MobSDK;
import com.fenvadex.lib.iflutterextra.account.FlutterAccountService;
import com.fenvadex.lib.iflutterextra.config.ServiceConfigService;
import com.fenvadex.lib.iflutterextra.instancecache.ActivityInstanceStateCacheService;
import com.fenvadex.lib.iflutterextra.notification.FlutterNotificationService;
import com.fenvadex.lib.iflutterextra.share.ShareService;
import com.fenvadex.lib.iflutterextra.trace.TraceService;
import com.fenvadex.lib.tcflutterextra.account.FlutterAccountImpl;
import com.fenvadex.lib.tcflutterextra.conig.ServiceConfigImpl;
import com.fenvadex.lib.tcflutterextra.instancecache.ActivityInstanceCacheImpl;
import com.fenvadex.lib.tcflutterextra.notification.FlutterNotificationImpl;
import com.fenvadex.lib.tcflutterextra.share.ShareServiceImpl;
import com.fenvadex.lib.tcflutterextra.trace.TraceServiceImpl;
import com.fenvadex.tct.hegui.provider.HeGuiInfoProviderWrapper;
import com.qualerel.andorid.virtualview.utils.VirtualViewProvider;
import com.qualerel.android.MainPageLifecycleCallback;
import com.qualerel.android.config.Config;
import com.qualerel.android.gateway.GatewayController;
import com.qualerel.android.global.ADClientInfoUtil;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.initializer.app.car.HeGuiLocationContentImpl;
import com.qualerel.android.initializer.app.car.PermissionLocationContentImpl;
import com.qualerel.android.initializer.app.channel.ChannelInitializer;
import com.qualerel.android.initializer.app.crash.CrashStrategy;
import com.qualerel.android.initializer.app.database.DBOpenHelperBuilder;
import com.qualerel.android.initializer.app.detection.DetectionTrackInfoTcProvider;
import com.qualerel.android.initializer.app.detection.SpeedDetectionInfoProvider;
import com.qualerel.android.initializer.app.hybrid.WebProvider;
import com.qualerel.android.initializer.app.imageloader.ApngLoadHelper;
import com.qualerel.android.initializer.app.imageloader.TCImageLoaderHelper;
import com.qualerel.android.initializer.app.lbs.LbsInitializer;
import com.qualerel.android.initializer.app.network.WrapperConfigFactory;
import com.qualerel.android.initializer.app.network.WrapperControllerFactory;
import com.qualerel.android.initializer.app.pay.PayInitializer;
import com.qualerel.android.initializer.app.route.TCTErrorListener;
import com.qualerel.android.initializer.app.route.TCTUrlConvert;
import com.qualerel.android.initializer.app.setting.ArouseInitializer;
import com.qualerel.android.initializer.app.setting.VVUpdateInitializer;
import com.qualerel.android.initializer.app.setting.VirtualViewInitializer;
import com.qualerel.android.initializer.app.share.ShareInitializer;
import com.qualerel.android.initializer.app.share.TongChengSharePlatformRegistration;
import com.qualerel.android.initializer.app.track.TCTrackDeviceIdProvider;
import com.qualerel.android.initializer.app.track.TCTrackSender;
import com.qualerel.android.initializer.app.track.TrackInfoProvider;
import com.qualerel.android.dialog.TCDialogInflaterFinder;
import com.qualerel.dialog.DialogInflaterController;
import com.qualerel.android.initializer.app.trend.TCTrendController;
import com.qualerel.android.initializer.app.trend.TCTrendListener;
import com.qualerel.android.initializer.app.trend.TCTrendProvider;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.arouse.provider.ArouseProvider;
import com.qualerel.android.module.common.AdClientInfoExpandImpl;
import com.qualerel.android.module.crash.CrashCollection;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.launch.privacy.LaunchPrivacyCacheManager;
import com.qualerel.android.module.pay.config.PayProvider;
// import com.qualerel.android.module.photo.upload.UploadImageBackgroundManager;
import com.qualerel.android.module.rights.Rights;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.share.ShareGlobalListener;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.android.module.virtualview.VVStatusObserver;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.networkspeeddetection.DomainTrail;
import com.qualerel.android.preload.Dispatcher;
import com.qualerel.android.rn.RNTrendCallBack;
import com.qualerel.apng.ApngLoadManager;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.cache.Cache;
import com.qualerel.dnsclient.DnsClient;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.login.flash.FlashLoginOperator;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.networktrack.DetectionRecord;
import com.qualerel.permission.provider.PermissionInfoProviderWrapper;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.guestmode.ShareGuestProvider;
import com.qualerel.share.utils.SharePlatformRegistryKit;
import com.qualerel.track.Track;
import com.qualerel.trend.TrendClient;
import com.qualerel.url3.UrlMapping;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.vvupdate.provider.VVUpdateProvider;
import com.qualerel.vvupdate.utils.VVConfig;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

/**
 * 应用于APP启动相关的初始化工作
 *
 */
public class AppInitializer {
    /**
     * Robust patch hook for the static methods and lambdas of this class; the anonymous Rx handler
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true only at the end of the first complete run of initAfterPrivacy. If any step
     * before it throws, the flag stays false and the next call repeats the whole sequence.
     */
    public static boolean initialized = false;

    private AppInitializer() {
    }

    /**
     * Has no guard against running twice; AppInitAction is what limits it to the Application in
     * the main process.
     */
    public static void initialize(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 18243, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // isFeatureEnabled() drives three debug switches together: false turns on LogCat,
        // BaseConstants.testMode and, further down, Track debug, while true turns all three off.
        LogCat.setEnabled(!BuildConfigHelper.isFeatureEnabled());
        BaseConstants.testMode = !BuildConfigHelper.isFeatureEnabled();
        LaunchPrivacyCacheManager.INSTANCE.initialize(application);
        ServiceCenter.initLibs();
        // Config fields are filled from the build settings here, ahead of the routing, network and
        // tracking setup that follows.
        initConfig();
        // The URL converter and error listener are in place before the first createInnerRouter
        // call further down.
        URLBridge.setUrlConverter(new TCTUrlConvert());
        URLBridge.setErrorListener(new TCTErrorListener());
        Cache.getInstance(application).setPackageName("TongCheng");
        SettingUtil.getInstance().init(application);
        // Cached service switches are loaded here, before the tackIgnoreMiit lookup further down.
        ServiceConfigUtil.getInstance().loadFromCache(application);
        Dispatcher.INSTANCE.init(application);
        // Sets the default preference file; the A/B lookup below names its own file, sp_abtrack,
        // instead.
        SharedPreferencesHelper.setDefaultPreferences(application, "myPreferences_pro");
        UiKit.resetResourcesFontScale(application.getResources());
        ChannelInitializer.initRefId(application.getApplicationContext());
        CacheCenter.setWxAppId("YOUR_WX_APP_ID"); // 初始化微信的appID
        // ChainContext.init comes first; then the wrapper config is bound and the encrypt, URL,
        // header, DNS and flow controllers are attached one by one, each built by the wrapper
        // factories.
        ChainContext.init(application);
        ChainContext.bindWrapperConfig(WrapperConfigFactory.createConfig(application));
        ChainContext.setEncryptController(WrapperControllerFactory.createEncryptController());

        ChainContext.setUrlController(WrapperControllerFactory.createUrlController());
        ChainContext.setHeaderController(WrapperControllerFactory.createHeaderController());
        ChainContext.setDnsController(WrapperControllerFactory.createDnsController());
        ChainContext.setFlowHandler(WrapperControllerFactory.createFlowHandler(application));
        // init precedes update on the same DnsClient instance.
        DnsClient.getInstance().init(application);
        DnsClient.getInstance().update();
        CrashCollection.init(application.getApplicationContext(), CrashStrategy.getInstance(application));
        //数据库
        DatabaseHelper.setOpenHelper(DBOpenHelperBuilder.buildPresetDBOpenHelper(application));
        //趋势组件
        TrendClient.getInstance().initWithOptions(application, new TCTrendProvider(application), new TCTrendController(), new TCTrendListener());
        String backTrack = ServiceConfigUtil.getInstance().getServiceData("tackIgnoreMiit", 1);
        // The switch arrives as a string, so only the exact text "true" counts, from either the
        // mock flag or the switch; "true".equals(x) just fails on null. Nothing here ever sets
        // ignoring back to false.
        if ("true".equals(BuildConfigHelper.getMockFlag()) || "true".equals(backTrack))
            Track.setIgnoreMiit(true);
        PermissionInfoProviderWrapper.getInstance().setContentProvider(new PermissionLocationContentImpl());
        HeGuiInfoProviderWrapper.getInstance().setContentProvider(new HeGuiLocationContentImpl());
        //监控组件
        Track.init(application);
        Track.setInfoProvider(new TrackInfoProvider(application));
        Track.setSender(new TCTrackSender());
        Track.setDeviceIdProvider(new TCTrackDeviceIdProvider());
        Track.setDebug(!BuildConfigHelper.isFeatureEnabled());
        // Worked case: if sp_abtrack holds aboverload = "A", the Track cache capacity becomes 80.
        // A missing key yields the default "Z" and leaves the capacity untouched, as does any
        // other value.
        if ("A".equals(SharedPreferencesHelper.getInstance(application, "sp_abtrack").getString("aboverload", "Z"))) {
            Track.setCacheCapacity(80);
        }
        //支付
        PayProvider.getInstance().setDelegate(new PayInitializer(application));
        ArouseProvider.INSTANCE.setDelegate(new ArouseInitializer());
        /*VV更新*/
        VVUpdateProvider.INSTANCE.setProvider(new VVUpdateInitializer());
        /*VirtualView*/
        VirtualViewProvider.INSTANCE.setDelegate(new VirtualViewInitializer(application.getApplicationContext()));

        ShareGuestProvider.INSTANCE.setDelegate(new ShareInitializer());
        BaseAppInfoUtil.registerLifecycle(application);
        // Two activity lifecycle callbacks are registered; Android dispatches them in registration
        // order, so AppActivityLifecycleCallbacks runs before MainPageLifecycleCallback.
        application.registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks(application));
        application.registerActivityLifecycleCallbacks(new MainPageLifecycleCallback());
        SharePlatformRegistryKit.setRegistration(new TongChengSharePlatformRegistration());
        // The app's dialog layouts for Alert, Prompt and Sheet (com.qualerel.dialog asks this finder for them).
        DialogInflaterController.INSTANCE.setFinder(TCDialogInflaterFinder.INSTANCE);
        ShareAPIEntry.setGlobalListener(new ShareGlobalListener());

        // URL mappings are read from the assets entry named urlMapping.
        UrlMapping.getInstance().initFromAssets(application, "urlMapping");
        ImageLoader.getInstance().init(new TCImageLoaderHelper(application));
        ApngLoadManager.Companion.getInstance().setLoadHelper(new ApngLoadHelper(application));
        // First route fired from initialize: the inner initializer/debug route, with the
        // application as context.
        URLBridge.createInnerRouter("initializer", "debug").routeFromContext(application);
        LoaderExecutor.getInstance().init(application);
        UploadImageBackgroundManager.getInstance().register();
        // RN config is told whether the feature build flag is on; its trend callback is attached
        // right after init, on the same instance.
        RNConfig.getInstance().init(application, 1, BuildConfigHelper.isFeatureEnabled(), "1");
        RNConfig.getInstance().setTrendCallBack(new RNTrendCallBack(application.getApplicationContext()));//rn组件趋势注册
        HybridUpgrade.init(application, new WebProvider());
        LoginDataStore.init(application);
        // Installed through RxJavaPlugins, so it replaces any earlier process-wide handler and
        // applies from this point on.
        setRxErrorHandler(application);
        ADClientInfoUtil.getInstance().setExpand(new AdClientInfoExpandImpl(application));
        // Rights gets three string suppliers: the Track session id, the Track device id, and
        // DateGetter's current time as a decimal string. Each is evaluated whenever Rights calls
        // it, not here, and each first defers to PatchProxy.
        Rights.INSTANCE.init(application.getApplicationContext(), () -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 18251, new Class[]{Application.class}, String.class);
            return proxy.isSupported ? (String) proxy.result : Track.getInstance(application).getSessionId();
        }, () -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 18250, new Class[]{Application.class}, String.class);
            return proxy.isSupported ? (String) proxy.result : Track.getDeviceId(application);
        }, () -> {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18249, new Class[0], String.class);
            return proxy.isSupported ? (String) proxy.result : String.valueOf(DateGetter.getInstance().getCurrentTime());
        });
        VVConfig.getInstance().init(application).setObserver(new VVStatusObserver());
        GatewayController.getInstance().fetchServices();
        URLBridge.createInnerRouter("init", "heGui").routeFromContext(application);
        // The Flutter service implementations are registered just before
        // FlutterService.initFlutter.
        registerFlutterServices();
        FlutterService.initFlutter();
        URLBridge.createInnerRouter("hotel", "appLike").routeFromContext(application);
        DomainTrail.getInstance(application).setInfoProvider(new SpeedDetectionInfoProvider());
        DetectionRecord.init(application, new DetectionTrackInfoTcProvider());
    }

    /**
     * Only the first complete run acts; later calls see initialized and return without doing
     * anything. PrivacyInitAction is the caller shown and passes the application context.
     */
    public static void initAfterPrivacy(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18246, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!initialized) {
            FlashLoginOperator.INSTANCE.init(context);

            // Reports to MobSDK that the privacy policy was granted (true), with no callback.
            MobSDK.submitPolicyGrantResult(true, null);
            // Location setup always receives the application context, even if a narrower context
            // was passed in.
            LbsInitializer.init(context.getApplicationContext());
            initCarPush(context);
            initialized = true;
        }
    }

    /**
     * Binds six Flutter-facing service interfaces to their implementations in ServiceCenter, keyed
     * by interface class.
     */
    private static void registerFlutterServices() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceCenter.registerServiceByClass(FlutterAccountService.class, new FlutterAccountImpl());
        ServiceCenter.registerServiceByClass(FlutterNotificationService.class, new FlutterNotificationImpl());
        ServiceCenter.registerServiceByClass(ActivityInstanceStateCacheService.class, new ActivityInstanceCacheImpl());
        ServiceCenter.registerServiceByClass(TraceService.class, new TraceServiceImpl());
        ServiceCenter.registerServiceByClass(ShareService.class, new ShareServiceImpl());
        ServiceCenter.registerServiceByClass(ServiceConfigService.class, new ServiceConfigImpl());
    }

    private static void initCarPush(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18245, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fires the inner init/carPush route; called only from initAfterPrivacy.
        URLBridge.createInnerRouter("init", "carPush").routeFromContext(context);
    }

    private static void setRxErrorHandler(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18247, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(Throwable throwable) throws Exception {
                // A separate variable, so the unwrapping below can swap in the cause while the
                // trace printed first stays the one received.
                Throwable error = throwable;
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18252, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                throwable.printStackTrace();
                // RxJava wraps errors it could not deliver in UndeliverableException, so the cause
                // is examined instead. A null cause leaves error null; then no instanceof test
                // matches and nothing happens beyond the printed trace.
                if (error instanceof UndeliverableException) {
                    error = error.getCause();
                }
                // IO and interrupt errors are dropped after printing. For example, an
                // UndeliverableException wrapping a SocketException, a subclass of IOException,
                // ends here.
                if ((error instanceof IOException) || (error instanceof InterruptedException)) {
                    return;
                }
                // NullPointerException, IllegalArgumentException and IllegalStateException go to
                // the current thread's uncaught exception handler, which falls back to the thread
                // group when none is set. Any other type is only printed.
                if ((error instanceof NullPointerException) || (error instanceof IllegalArgumentException)) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                } else if (error instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
                }
            }
        });
    }

    /**
     * 初始化组件配置
     */
    private static void initConfig() {
        // Copies app version, API secret, version name and API key from BuildConfigHelper into
        // Config, and reuses the app version as the Flutter version in BaseAppInfoUtil.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Config.appVersion = BuildConfigHelper.getAppVersion();
        Config.apiSecret = BuildConfigHelper.getApiSecret();
        Config.versionName = BuildConfigHelper.getVersionName();
        Config.apiKey = BuildConfigHelper.getApiKey();
        BaseAppInfoUtil.setFlutterVersion(BuildConfigHelper.getAppVersion());
    }
}
