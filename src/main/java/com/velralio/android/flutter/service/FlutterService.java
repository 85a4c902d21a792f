/*
 * Starts the shared Flutter engine through FlutterBoost and connects it to the app's native side.
 * initFlutter runs once per process: it starts FlutterBoost with a delegate that opens Flutter
 * pages as TCELFlutterBoostActivity screens, registers two Router services and one route per
 * "Flutter" RouteConfig entry, loads the web-route config three seconds later and registers a map
 * service by reflection. The listener passed to FlutterBoostService.init hands each engine to
 * initEngine, which attaches the built-in plugins, then any plugins that addPlugin or addPlugins
 * queued before an engine existed, and then fills channelPluginMap. The static initialized flag
 * and pendingPlugins set are the state these paths share.
 */
package com.velralio.android.flutter.service;

import android.content.Intent;
import android.text.TextUtils;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.config.BaseFlutterRouteAdapter;
import com.velralio.android.flutter.interfaces.IFlutterBoostListener;
import com.velralio.android.flutter.plugins.ABTestPlugin;
import com.velralio.android.flutter.plugins.AccountPlugin;
import com.velralio.android.flutter.plugins.AnalyticsPlugin;
import com.velralio.android.flutter.plugins.AppInfoPlugin;
import com.velralio.android.flutter.plugins.AttributionPlugin;
import com.velralio.android.flutter.plugins.BehaviorTrackPlugin;
import com.velralio.android.flutter.plugins.CommonInfoPlugin;
import com.velralio.android.flutter.plugins.ContactsPlugin;
import com.velralio.android.flutter.plugins.DebugPlugin;
import com.velralio.android.flutter.plugins.DeviceInfoPlugin;
import com.velralio.android.flutter.plugins.DevicePlugin;
import com.velralio.android.flutter.plugins.ExternalJumpPlugin;
import com.velralio.android.flutter.plugins.ImagePickerPlugin;
import com.velralio.android.flutter.plugins.ImageSaverPlugin;
import com.velralio.android.flutter.plugins.JumpCenterPlugin;
import com.velralio.android.flutter.plugins.KVStorePlugin;
import com.velralio.android.flutter.plugins.LocalNotificationPlugin;
import com.velralio.android.flutter.plugins.LocationPlugin;
import com.velralio.android.flutter.plugins.MapPlugin;
import com.velralio.android.flutter.plugins.NavigationBarPlugin;
import com.velralio.android.flutter.plugins.NetWorkPlugin;
import com.velralio.android.flutter.plugins.NewUBTPlugin;
import com.velralio.android.flutter.plugins.NotificationPlugin;
import com.velralio.android.flutter.plugins.PathProviderPlugin;
import com.velralio.android.flutter.plugins.PayPlugin;
import com.velralio.android.flutter.plugins.PermissionManagerPlugin;
import com.velralio.android.flutter.plugins.SaviorPlugin;
import com.velralio.android.flutter.plugins.ScanCardPlugin;
import com.velralio.android.flutter.plugins.ServiceConfigPlugin;
import com.velralio.android.flutter.plugins.SettingsPlugin;
import com.velralio.android.flutter.plugins.SharePlugin;
import com.velralio.android.flutter.plugins.SqflitePlugin;
import com.velralio.android.flutter.plugins.StatusBarPlugin;
import com.velralio.android.flutter.plugins.SwitchesPlugin;
import com.velralio.android.flutter.plugins.TCLocationPlugin;
import com.velralio.android.flutter.plugins.TCNetWorkPlugin;
import com.velralio.android.flutter.plugins.TingyunFlutterPlugin;
import com.velralio.android.flutter.plugins.TrackPlugin;
import com.velralio.android.flutter.plugins.aMap.AMapFlutterMapPlugin;
import com.velralio.android.flutter.plugins.three.FlutterDisplayRefreshratePlugin;
import com.velralio.android.flutter.remoteimpl.AuthServiceImpl;
import com.velralio.android.flutter.remoteimpl.UCenterSettingServiceImpl;
import com.velralio.android.flutter.plugins.videoplayer.VideoPlayerPlugin;
import com.velralio.android.flutter.plugins.webview.TcFlutterWebviewPlugin;
import com.velralio.android.flutter.utils.FlutterWebRouteConfig;
import com.velralio.android.hotelcontainer.jsbridge.HContainerFlutterPlugin;
import com.velralio.android.hotelcontainer.jsbridge.HotelNativeCallFlutterPlugin;
import com.velralio.android.hotelproxy.common.Router;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.ServiceCenter;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.lib.common.config.ServiceConfig;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.map.FlutterMapService;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class FlutterService {
    /**
     * Set to true before any setup work runs, so a second initFlutter call returns at once even if
     * the first one threw partway through.
     */
    private static boolean initialized = false;

    /**
     * Passed to every PatchProxy.proxy call in this class; whenever a proxy result reports
     * isSupported, the method returns right there (or returns that result) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both channel names are used only in registerPlugins with registry.registrarFor, for the two
     * plugins registered through the ShimPluginRegistry rather than through engine.getPlugins().
     */
    public static final String notificationCenterChannel = "eLongFlutterNotificationCenterPlugin";
    public static final String externalJumpChannel = "eLongFlutterExternalJumpPlugin";

    // plugins added before the engine exists, registered once it is created
    private static Set<FlutterPlugin> pendingPlugins;

    // channel name -> plugin class name
    public static Map<String, String> channelPluginMap = new HashMap();

    /**
     * Called from the FlutterBoost listener's onInit with the engine it reports; all the work
     * happens in registerPlugins.
     */
    public static void initEngine(FlutterEngine flutterEngine) {
        registerPlugins(flutterEngine);
    }

    public static void addPlugin(final FlutterPlugin flutterPlugin) {
        // A supported patch result replaces the whole method, so the plugin is neither added nor
        // queued.
        if (PatchProxy.proxy(new Object[]{flutterPlugin}, null, changeQuickRedirect, true, 950, new Class[]{FlutterPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null plugin is ignored without any log or error.
        if (flutterPlugin != null) {
            FlutterEngine engine = FlutterBoost.instance().getEngine();
            // With no engine yet, the plugin is parked in pendingPlugins and attached later by
            // registerPlugins. Because the queue is a HashSet, queuing the same instance twice
            // keeps a single entry.
            if (engine == null) {
                if (pendingPlugins == null) {
                    pendingPlugins = new HashSet();

                }
                pendingPlugins.add(flutterPlugin);
                return;
            }
            // Once an engine exists, the plugin goes straight into that engine's plugin registry
            // and the queue is not touched.
            engine.getPlugins().add(flutterPlugin);
        }
    }

    /**
     * Set version of addPlugin, with the same two outcomes: queued while there is no engine,
     * attached directly once one exists. A null set is ignored.
     */
    public static void addPlugins(final Set<FlutterPlugin> set) {
        if (PatchProxy.proxy(new Object[]{set}, null, changeQuickRedirect, true, 951, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        if (set != null) {
            FlutterEngine engine = FlutterBoost.instance().getEngine();
            if (engine == null) {
                if (pendingPlugins == null) {
                    pendingPlugins = new HashSet();
                }
                // addAll copies the set's references into the queue, so later changes to the
                // caller's set do not change what gets registered.
                pendingPlugins.addAll(set);
                return;
            }
            // Hands the whole set to the registry's add(Set) overload in a single call.
            engine.getPlugins().add(set);
        }
    }

    /**
     * Order matters here. FlutterBoost and its engine listener are set up first, then services and
     * routes are registered, then the delayed web-config load is scheduled, and the map service is
     * registered last.
     */
    public static void initFlutter() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes every call after the first a no-op. Only this flag guards against repeats; the
        // routes and services below are not checked for duplicates.
        if (initialized) {
            return;
        }
        initialized = true;

        initFlutterBoost();

        // The account and settings services that FlutterRemoteService finds by name.
        Router.getInstance().registerService(ServiceConfig.Auth.Service.authServiceKey, new AuthServiceImpl());
        // Both registrations give Router an implementation object keyed by a ServiceConfig
        // constant.
        Router.getInstance().registerService(ServiceConfig.UCenter.Service.ucenterSettingKey, new UCenterSettingServiceImpl());

        // RouteConfig.values() walks every enum constant, but only those whose name starts with
        // "Flutter" get a route. For example, a constant named FlutterX is registered and one
        // named X is skipped.
        for (final RouteConfig routeConfig : RouteConfig.values()) {
            if (!TextUtils.isEmpty(routeConfig.name())) {
                if (routeConfig.name().startsWith("Flutter")) {
                    // Each anonymous IRoute captures its own routeConfig from the loop, so every
                    // registered route reports the path and adapter of its own enum entry.
                    RouteCenter.register(new IRoute() {

                        @Override
                        public IRouteConfig getConfig() {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 956, new Class[0], IRouteConfig.class);
                            if (patchProxyResult.isSupported) {
                                return (IRouteConfig) patchProxyResult.result;
                            }
                            // Builds a new BaseFlutterRouteAdapter on every call; nothing is
                            // cached.
                            return new BaseFlutterRouteAdapter(routeConfig);
                        }

                        @Override
                        public String getRoute() {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 955, new Class[0], String.class);
                            if (patchProxyResult.isSupported) {
                                return (String) patchProxyResult.result;
                            }
                            // The registered route string is the enum entry's route path, not its
                            // constant name.
                            return routeConfig.getRoutePath();
                        }

                        @Override
                        public String getAbKey() {
                            // No AB key or AB name is supplied for any of these routes.
                            return null;
                        }

                        @Override
                        public String getAbName() {
                            return null;
                        }
                    });
                }
            }
        }

        // The web-route config is not loaded during initFlutter itself; this task loads it later
        // on the Timer's own thread instead of the caller's thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 957, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FlutterWebRouteConfig.loadConfig();

            }
        };
        Timer timer = new Timer();
        // A one-shot run 3000 ms after scheduling. Until it runs, pushFlutterRoute checks
        // interceptRoute against whatever FlutterWebRouteConfig holds at that moment.
        timer.schedule(task, 3000);

        // Runs after FlutterBoost and route setup.
        initMapService();
    }

    // 初始化 FlutterBoost
    private static void initFlutterBoost() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes two callbacks: the delegate decides how FlutterBoost page pushes are shown, and
        // the listener receives the engine so plugins can be registered on it.
        FlutterBoostService.init(BaseApplication.getContext(), new FlutterBoostDelegate() {
                    // Requests to push a native route are accepted and do nothing here.
                    @Override
                    public void pushNativeRoute(FlutterBoostRouteOptions options) {

                    }

                    @Override
                    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                        if (!PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 958, new Class[]{FlutterBoostRouteOptions.class}, Void.TYPE).isSupported) {

                            // FlutterWebRouteConfig gets first claim on each page push, receiving
                            // the page name, the arguments, the current activity and a fixed code.
                            // When it returns true, no Flutter activity is started.
                            if (FlutterWebRouteConfig.interceptRoute(options.pageName(), options.arguments(), FlutterBoost.instance().currentActivity(), 65534)) {
                                return;
                            }

                            // Uses the cached engine and keeps it alive when the activity is
                            // destroyed, so every page shares one engine. The uniqueId ties the
                            // screen to FlutterBoost's record of the page. options.opaque()
                            // selects the background: true gives opaque and false gives
                            // transparent.
                            Intent intent = TCELFlutterBoostActivity.withCacheEngine()
                                    .destroyEngineWithActivity(false)
                                    .uniqueId(options.uniqueId())
                                    .backgroundMode(options.opaque() ? FlutterActivityLaunchConfigs.BackgroundMode.opaque : FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                                    .url(options.pageName())
                                    .urlParams(options.arguments())
                                    .build(FlutterBoost.instance().currentActivity());

                            // The activity is started from FlutterBoost's current activity, the
                            // same one the intent was built with.
                            FlutterBoost.instance().currentActivity().startActivity(intent);
                        }
                    }

                }

                , new IFlutterBoostListener() {
                    @Override
                    public void onInit(FlutterEngine flutterEngine) {
                        // When no patch handles the call, the engine goes to initEngine, which is
                        // where plugin registration, including the pending queue, happens.
                        if (!PatchProxy.proxy(new Object[]{flutterEngine}, this, changeQuickRedirect, false, 959, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {

                            FlutterService.initEngine(flutterEngine);
                        }
                    }
                });


    }

    private static void initMapService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The implementation class is looked up by name at runtime. If it is absent, the
            // ClassNotFoundException is printed and no FlutterMapService is registered. Exceptions
            // outside the three caught types leave initFlutter.
            ServiceCenter.registerService(FlutterMapService.class, Class.forName("com.fenvadex.module.car.flutter.CustomFlutterMapImpl").newInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the hotel plugin by class name so that its absence is not fatal. Any exception while
     * loading, creating or adding it is logged, and the engine carries on without it.
     */
    private static void addHotelPlugin(FlutterEngine flutterEngine) {
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 954, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        try {

            String className = "com.fenvadex.module.hotel.plugins.ElongFlutterHotelPlugin";
            Class cls = Class.forName(className);
            FlutterPlugin hotelPlugin = (FlutterPlugin) cls.newInstance();
            // The instance is cast to FlutterPlugin. A class that does not implement it raises
            // ClassCastException, which the catch below also handles.
            flutterEngine.getPlugins().add(hotelPlugin);
        } catch (Exception e) {

            LogUtil.error("flutterEngineAddPlugin", "flutterEngineAddPlugin failed className is com.fenvadex.module.hotel.plugins.ElongFlutterHotelPlugin");
        }
    }

    /**
     * 注册 flutter meging channel
     */
    private static void registerPlugins(FlutterEngine flutterEngine) {

        // Runs once per engine handed over by onInit, and adds a fresh instance of each built-in
        // plugin to that engine.
        if (PatchProxy.proxy(new Object[]{flutterEngine}, null, changeQuickRedirect, true, 953, new Class[]{FlutterEngine.class}, Void.TYPE).isSupported) {
            return;
        }
        // The shim provides the older registrarFor API that NotificationPlugin and
        // ExternalJumpPlugin use for registration, layered on the same engine.
        ShimPluginRegistry registry = new ShimPluginRegistry(flutterEngine);

        //FlutterBoost
        flutterEngine.getPlugins().add(new FlutterBoostPlugin());

        // The built-in plugins are added one by one in this order, each as a new instance.
        flutterEngine.getPlugins().add(new ABTestPlugin());
        flutterEngine.getPlugins().add(new AccountPlugin());
        flutterEngine.getPlugins().add(new LocationPlugin());
        flutterEngine.getPlugins().add(new NetWorkPlugin());
        flutterEngine.getPlugins().add(new AnalyticsPlugin());
        flutterEngine.getPlugins().add(new AppInfoPlugin());
        flutterEngine.getPlugins().add(new DeviceInfoPlugin());
        flutterEngine.getPlugins().add(new ImagePickerPlugin());
        flutterEngine.getPlugins().add(new ImageSaverPlugin());
        flutterEngine.getPlugins().add(new JumpCenterPlugin());
        flutterEngine.getPlugins().add(new KVStorePlugin());
        flutterEngine.getPlugins().add(new PathProviderPlugin());
        flutterEngine.getPlugins().add(new PayPlugin());
        flutterEngine.getPlugins().add(new SqflitePlugin());
        flutterEngine.getPlugins().add(new DevicePlugin());
        flutterEngine.getPlugins().add(new SharePlugin());
        flutterEngine.getPlugins().add(new ContactsPlugin());
        flutterEngine.getPlugins().add(new ScanCardPlugin());
        flutterEngine.getPlugins().add(new SettingsPlugin());
        flutterEngine.getPlugins().add(new DebugPlugin());
        flutterEngine.getPlugins().add(new CommonInfoPlugin());
        flutterEngine.getPlugins().add(new MapPlugin());
        flutterEngine.getPlugins().add(new PermissionManagerPlugin());

        flutterEngine.getPlugins().add(new SaviorPlugin());
        flutterEngine.getPlugins().add(new VideoPlayerPlugin());
        flutterEngine.getPlugins().add(new SwitchesPlugin());

        flutterEngine.getPlugins().add(new TingyunFlutterPlugin());
        flutterEngine.getPlugins().add(new TCLocationPlugin());
        flutterEngine.getPlugins().add(new TCNetWorkPlugin());
        flutterEngine.getPlugins().add(new TrackPlugin());
        flutterEngine.getPlugins().add(new BehaviorTrackPlugin());
        flutterEngine.getPlugins().add(new AttributionPlugin());
        flutterEngine.getPlugins().add(new NewUBTPlugin());


        // The map, webview, status bar, refresh-rate, navigation bar and local notification
        // plugins below are added the same way as the ones above.
        flutterEngine.getPlugins().add(new AMapFlutterMapPlugin());

        flutterEngine.getPlugins().add(new TcFlutterWebviewPlugin());
        flutterEngine.getPlugins().add(new StatusBarPlugin());
        flutterEngine.getPlugins().add(new FlutterDisplayRefreshratePlugin());

        flutterEngine.getPlugins().add(new NavigationBarPlugin());
        flutterEngine.getPlugins().add(new LocalNotificationPlugin());


        flutterEngine.getPlugins().add(new ServiceConfigPlugin());
        flutterEngine.getPlugins().add(new HContainerFlutterPlugin());
        flutterEngine.getPlugins().add(new HotelNativeCallFlutterPlugin());
        // The reflective hotel plugin comes after the hotel container plugins. If it fails,
        // registration still continues with the shim plugins below.
        addHotelPlugin(flutterEngine);

        // 通知中心plugin
        NotificationPlugin.register(registry.registrarFor(notificationCenterChannel));

        // external jump plugin
        ExternalJumpPlugin.registerWith(registry.registrarFor(externalJumpChannel));


        // Queued plugins are attached only after every built-in one. Clearing the set keeps the
        // same object, so a later addPlugin made while an engine exists bypasses the queue.
        if (pendingPlugins != null && pendingPlugins.size() > 0) {
            flutterEngine.getPlugins().add(pendingPlugins);
            pendingPlugins.clear();
        }

        //add flutter channel
        channelPluginMap.put("com.velralio.app/abtest", "com.velralio.android.flutter.plugins.ABTestPlugin");
        // Fills channelPluginMap with the channel name each plugin uses. Repeated registerPlugins
        // runs only overwrite the same keys, so the map does not grow. This class only writes the
        // map.
        channelPluginMap.put("com.velralio.app/account", "com.velralio.android.flutter.plugins.AccountPlugin");
        channelPluginMap.put("com.velralio.app/analytics", "com.velralio.android.flutter.plugins.AnalyticsPlugin");
        channelPluginMap.put("com.velralio.app/app_info", "com.velralio.android.flutter.plugins.AppInfoPlugin");
        channelPluginMap.put("com.velralio.app/orderAttribution", "com.velralio.android.flutter.plugins.AttributionPlugin");
        channelPluginMap.put("com.velralio.app/behaviorTrack", "com.velralio.android.flutter.plugins.BehaviorTrackPlugin");
        channelPluginMap.put("com.velralio.app/common_info", "com.velralio.android.flutter.plugins.CommonInfoPlugin");
        channelPluginMap.put("com.velralio.app/contacts", "com.velralio.android.flutter.plugins.ContactsPlugin");
        channelPluginMap.put("com.velralio.app/debug", "com.velralio.android.flutter.plugins.DebugPlugin");
        channelPluginMap.put("com.velralio.app/device_info", "com.velralio.android.flutter.plugins.DeviceInfoPlugin");
        channelPluginMap.put("com.velralio.app/device", "com.velralio.android.flutter.plugins.DevicePlugin");
        channelPluginMap.put("com.velralio.app/external_jump", "com.velralio.android.flutter.plugins.ExternalJumpPlugin");
        // Some keys use the standard plugin channel names rather than the app's own prefix.
        channelPluginMap.put("plugins.flutter.io/image_picker", "com.velralio.android.flutter.plugins.ImagePickerPlugin");
        channelPluginMap.put("com.velralio.app/image_saver", "com.velralio.android.flutter.plugins.ImageSaverPlugin");
        channelPluginMap.put("com.velralio.app/jump_center", "com.velralio.android.flutter.plugins.JumpCenterPlugin");
        channelPluginMap.put("com.velralio.app/kv_store", "com.velralio.android.flutter.plugins.KVStorePlugin");
        channelPluginMap.put("com.velralio.app/location", "com.velralio.android.flutter.plugins.LocationPlugin");
        channelPluginMap.put("com.velralio.app/map", "com.velralio.android.flutter.plugins.MapPlugin");
        channelPluginMap.put("com.velralio.app/network", "com.velralio.android.flutter.plugins.NetWorkPlugin");
        channelPluginMap.put("com.velralio.app/ubt", "com.velralio.android.flutter.plugins.NewUBTPlugin");
        channelPluginMap.put("com.velralio.app/notification_center", "com.velralio.android.flutter.plugins.NotificationPlugin");
        channelPluginMap.put("plugins.flutter.io/path_provider", "com.velralio.android.flutter.plugins.PathProviderPlugin");
        channelPluginMap.put("com.velralio.app/pay", "com.velralio.android.flutter.plugins.PayPlugin");
        channelPluginMap.put("com.velralio.app/permissionmanager", "com.velralio.android.flutter.plugins.PermissionManagerPlugin");
        // The permission entry names a class by string only; it is not among the plugins added
        // above.
        channelPluginMap.put("com.velralio.app/permission", "com.velralio.android.flutter.plugins.PermissionPlugin");
        channelPluginMap.put("com.velralio.app/savior", "com.velralio.android.flutter.plugins.SaviorPlugin");
        channelPluginMap.put("com.velralio.app/scan_card", "com.velralio.android.flutter.plugins.ScanCardPlugin");
        channelPluginMap.put("com.velralio.app/settings", "com.velralio.android.flutter.plugins.SettingsPlugin");
        channelPluginMap.put("com.velralio.app/share", "com.velralio.android.flutter.plugins.SharePlugin");
        channelPluginMap.put("com.tekartik.sqflite", "com.velralio.android.flutter.plugins.SqflitePlugin");
        channelPluginMap.put("com.velralio.app/switches", "com.velralio.android.flutter.plugins.SwitchesPlugin");
        channelPluginMap.put("com.velralio.app/TCTLocation", "com.velralio.android.flutter.plugins.TCLocationPlugin");
        channelPluginMap.put("com.velralio.app/tcnetwork", "com.velralio.android.flutter.plugins.TCNetWorkPlugin");
        channelPluginMap.put("tingyun_flutter_plugin/newlens", "com.velralio.android.flutter.plugins.TingyunFlutterPlugin");
        channelPluginMap.put("com.velralio.app/track", "com.velralio.android.flutter.plugins.TrackPlugin");
        // Both hotel entries name classes by string, in line with the reflective loading in
        // addHotelPlugin.
        channelPluginMap.put("com.velralio.app/hotel", "com.fenvadex.module.hotel.plugins.ElongFlutterHotelPlugin");
        channelPluginMap.put("com.velralio.app/hotelContainer", "com.fenvadex.module.hotel.plugins.HotelContainerPlugin");
        // Final entry; nothing else in this method depends on the map being filled.
        channelPluginMap.put("com.velralio.app/service_config", "com.velralio.android.flutter.plugins.ServiceConfigPlugin");

    }

}
