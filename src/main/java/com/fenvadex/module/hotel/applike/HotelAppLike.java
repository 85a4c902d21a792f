/*
 * Starts the hotel module on the app's Application. actEvent initializes HotelMMKV, registers the
 * app's implementations of the hotel services in ServiceCenter and runs HotelGlobalsInit. It then
 * configures NetConfig with AppSessionClient, starts the hotel APM, adds the container plugin to
 * Flutter and starts Savior with AppSaviorSupport. Both support classes read MemoryCache and the
 * cached location through place() on every call, so later requests and events see a login, token
 * or location change made after start.
 */
package com.fenvadex.module.hotel.applike;

import android.app.Application;
import android.content.Context;

import com.fenvadex.lib.ihotelextra.dialog.HotelOnlineCustomDialogService;
import com.fenvadex.lib.ihotelextra.service.HotelAccountService;
import com.fenvadex.lib.ihotelextra.service.HotelCacheService;
import com.fenvadex.lib.ihotelextra.service.HotelWebLayoutService;
import com.fenvadex.lib.tchotelextra.impl.HotelWebLayoutImpl;
import com.fenvadex.lib.ihotelextra.service.HotelFontService;
import com.fenvadex.lib.ihotelextra.service.HotelSimpleListFragmentService;
import com.fenvadex.module.hotel.fragment.HotelSimpleListFragmentImpl;
import com.fenvadex.lib.ihotelextra.service.HotelPaymentService;
import com.fenvadex.lib.tchotelextra.account.impl.HotelAccountImpl;
import com.fenvadex.lib.tchotelextra.impl.HotelCacheImpl;
import com.fenvadex.lib.tchotelextra.impl.HotelFontImpl;
import com.fenvadex.lib.tchotelextra.impl.HotelOnlineCustomDialogImpl;
import com.fenvadex.lib.tchotelextra.pay.HotelPaymentImpl;
import com.fenvadex.module.hotel.apm.HotelApmApplication;
import com.fenvadex.module.hotel.plugins.HotelContainerPlugin;
import com.velralio.android.flutter.service.FlutterService;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.velralio.android.hotelcontainer.cache.HotelMMKV;
import com.velralio.android.hotelproxy.common.HotelGlobalsInit;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.support.SaviorSupport;
import com.velralio.base.service.ServiceCenter;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.framework.netmid.process.ISessionClient;

/**
 * The hotel module's start (route hotel/appLike, run by AppInitializer on the Application): it
 * registers the app's services that the hotel side looks up by class name, sets up the hotel
 * network with the app's session, and starts the traceless tracking.
 */
@Router(project = "hotel", module = "appLike", visibility = Visibility.INNER)
public class HotelAppLike implements IAction {

    /** The app's platform id, as its account requests send it. */
    static final long PLAT_ID = 10209L;

    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        Context context = invoker.getContext();
        // Only an Application context goes on; any other returns with nothing registered or
        // started.
        if (!(context instanceof Application)) {
            return;
        }
        Application application = (Application) context;
        HotelMMKV.initialize(application);
        ServiceCenter.registerServiceByClass(HotelAccountService.class, new HotelAccountImpl());
        ServiceCenter.registerServiceByClass(HotelPaymentService.class, new HotelPaymentImpl());
        ServiceCenter.registerServiceByClass(HotelCacheService.class, new HotelCacheImpl());
        ServiceCenter.registerServiceByClass(HotelFontService.class, new HotelFontImpl());
        ServiceCenter.registerServiceByClass(HotelWebLayoutService.class, new HotelWebLayoutImpl());
        ServiceCenter.registerServiceByClass(HotelOnlineCustomDialogService.class, new HotelOnlineCustomDialogImpl());
        ServiceCenter.registerServiceByClass(HotelSimpleListFragmentService.class, new HotelSimpleListFragmentImpl());
        new HotelGlobalsInit(application).init();

        NetConfig.init(application);
        // NetConfig is initialized before its session client is set; requests then take the token,
        // device ids, member id, location and channel from AppSessionClient.
        NetConfig.setSessionClient(new AppSessionClient());
        HotelApmApplication.getInstance().init();
        FlutterService.addPlugin(new HotelContainerPlugin());
        // Savior gets the same channel id as the session client's channel getters and the same
        // DeviceInfoUtil.getDeviceId value as its IMEI.
        Savior.init(application, PLAT_ID, BaseAppInfoUtil.getChannelId(), DeviceInfoUtil.getDeviceId(),
                new AppSaviorSupport());
    }

    /**
     * Falls back to an empty PlaceInfo when no location is cached, so the getters below read its
     * default values instead of failing on null.
     */
    private static PlaceInfo place() {
        PlaceInfo place = MemoryCache.Instance.getLocationPlace();
        return place != null ? place : new PlaceInfo();
    }

    /** The app's session and location as the hotel requests carry them in their headers. */
    static class AppSessionClient implements ISessionClient {
        @Override
        public String getSession() {
            // Read at each call, so the header carries the token current at request time.
            return MemoryCache.Instance.getToken();
        }

        @Override
        public String getDeviceId() {
            // The device id header takes the unique device id, while getIMEI sends
            // DeviceInfoUtil.getDeviceId, the same value Savior gets.
            return DeviceInfoUtil.getUniqueDeviceId();
        }

        @Override
        public String getIMEI() {
            return DeviceInfoUtil.getDeviceId();
        }

        @Override
        public String getUserTraceId() {
            // The user trace id is the current member id from MemoryCache.
            return MemoryCache.Instance.getMemberId();
        }

        @Override
        public double getLongitude() {
            return place().getLongitude();
        }

        @Override
        public double getLatitude() {
            return place().getLatitude();
        }

        @Override
        public String getOuterFrom() {
            // OuterFrom, InnerFrom, MvtInfo, Coorsys, Positioning and Dimension all return null
            // from this client.
            return null;
        }

        @Override
        public String getInnerFrom() {
            return null;
        }

        @Override
        public String getChannel() {
            return BaseAppInfoUtil.getChannelId();
        }

        @Override
        public String getChanneldId() {
            // Both channel getters return the same channel id.
            return BaseAppInfoUtil.getChannelId();
        }

        @Override
        public String getMvtInfo() {
            return null;
        }

        @Override
        public String getCoorsys() {
            return null;
        }

        @Override
        public String getPositioning() {
            return null;
        }

        @Override
        public String getLocationCityId() {
            // The location city id, like longitude and latitude, comes from the cached place at
            // call time.
            return place().getCityId();
        }

        @Override
        public String getDimension() {
            return null;
        }
    }

    /** The member and location that the traceless events carry. */
    static class AppSaviorSupport implements SaviorSupport {
        @Override
        public boolean isLogin() {
            // Login state and member id are read from MemoryCache for each traceless event.
            return MemoryCache.Instance.isLogin();
        }

        @Override
        public String getMemberId() {
            return MemoryCache.Instance.getMemberId();
        }

        @Override
        public String getCountry() {
            return place().getCountryName();
        }

        @Override
        public String getProvince() {
            return place().getProvinceName();
        }

        @Override
        public String getCity() {
            return place().getCityName();
        }

        @Override
        public String getCounty() {
            return place().getDistrictName();
        }

        @Override
        public String getStreet() {
            // No street is given; country down to district come from the cached place.
            return null;
        }

        @Override
        public String getCityId() {
            return place().getCityId();
        }

        @Override
        public double getLatitude() {
            return place().getLatitude();
        }

        @Override
        public double getLongitude() {
            return place().getLongitude();
        }

        @Override
        public String getDeviceId() {
            // The same device id as the session client's IMEI and as the one passed to
            // Savior.init.
            return DeviceInfoUtil.getDeviceId();
        }
    }
}
