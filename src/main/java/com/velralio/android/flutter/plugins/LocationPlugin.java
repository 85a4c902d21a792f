/*
 * Answers Flutter location queries over one method channel using LocationClient. The field queries
 * cityId, province, city, district and country read the client's cached place synchronously.
 * requestLocation starts a timed fix and parks its Result in pendingResult until a callback
 * answers it. Callbacks post their replies through handler, which starts on the main looper and is
 * replaced by a LocationHandler once an Activity is known. Failures, timeouts and superseded
 * requests all answer with an empty map rather than an error.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.qualerel.location.LocationCallback;
import com.qualerel.location.LocationClient;
import com.qualerel.location.LocationParams;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LocationPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * The default targets the main looper; the registrar constructor and onAttachedToActivity
     * replace it with a LocationHandler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the Result of the outstanding requestLocation call, or null. Each callback answers it
     * at most once and then clears it.
     */
    private MethodChannel.Result pendingResult;

    private static final String CHANNEL_NAME = "com.velralio.app/location";

    /**
     * Used only by registerWith; without an Activity, the main-looper handler stays in place.
     */
    private LocationPlugin(PluginRegistry.Registrar registrar) {
        if (registrar != null && registrar.activity() != null) {
            // LocationHandler calls the no-argument Handler constructor, which binds to the looper
            // of the thread that creates it.
            handler = new LocationPlugin.LocationHandler(registrar.activity());
        }
    }

    /**
     * Leaves the main-looper handler in place until onAttachedToActivity runs.
     */
    public LocationPlugin() { }

    // Create entry points, one for v1 embedding and one for v2 embedding
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        // The v1 path builds a new instance per registration, using the registrar's Activity.
        channel.setMethodCallHandler(new LocationPlugin(registrar));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Needs implement due to inherent FlutterPlugin
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (binding != null && binding.getActivity() != null) {
            // Only this first attach replaces the handler; the config-change and detach callbacks
            // leave it unchanged.
            handler = new LocationPlugin.LocationHandler(binding.getActivity());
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

    @Override
    public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {


        // Field queries need a cached place. When there is none, they reply with null before the
        // switch.
        final PlaceInfo placeInfo = LocationClient.getCachedPlace();

        // An empty method name answers notImplemented before the cache check runs.
        if (TextUtils.isEmpty(methodCall.method)) {
            result.notImplemented();
            return;
        }
        if (placeInfo == null && !"requestLocation".equals(methodCall.method)) {
            result.success(null);
            return;
        }

        switch(methodCall.method)  {
            case "cityId":
                result.success(placeInfo.getCityId());
                break;
            case "province":
                result.success(placeInfo.getProvinceName());
                break;
            case "city":
                result.success(placeInfo.getCityName());
                break;
            case "district":
                // Only district maps null to the empty string; the other fields are passed on as
                // the place returns them.
                result.success(placeInfo.getDistrictName() == null ? "" : placeInfo.getDistrictName());
                break;
            case "country":
                result.success(placeInfo.getCountryName());
                break;
            case "requestLocation":
                // Only one pending request is kept; an earlier one is answered with an empty map
                // before a new requestLocation replaces it.
                if (pendingResult != null) {
                    pendingResult.success(new HashMap<String, Object>());
                }
                pendingResult = result;
                // timeOut is multiplied by 1000, so the default of 10 becomes 10000 when passed to
                // setTimeOut. A non-Integer argument fails the cast.
                int timeOut = methodCall.argument("timeOut") == null ? 10 : (Integer) methodCall.argument("timeOut");
                LocationParams locationParams = new LocationParams();
                locationParams.setTimeOut(timeOut * 1000L);
                locationParams.setTimeOutEnabled(true);
                LocationClient.getInstance().requestWithParams(locationParams, new LocationCallback() {
                    @Override
                    public void onSuccess(final PlaceInfo bdLocation) {
                        // Coordinates are sent as strings built by concatenation, so a latitude of
                        // 31.2 becomes "31.2". A null fix yields an empty map.
                        final Map<String, Object> locations = new HashMap<>();
                        if(bdLocation != null){
                            Map<String, Object> latitude = new HashMap<>();
                            latitude.put("latitude", bdLocation.getLatitude() + "");
                            latitude.put("longitude", bdLocation.getLongitude() + "");
                            // abroad and coordinateSystem come from the cached placeInfo read
                            // before the request, or from the new fix when none was cached.
                            PlaceInfo cached = placeInfo != null ? placeInfo : bdLocation;
                            latitude.put("abroad", cached.isOversea());
                            latitude.put("coordinateSystem", cached.getLocationInfo().getCoordType());
                            locations.put("coordinate",latitude);
                            // The reverse-geocode block is added only when that place has a
                            // city name. Its fields are taken from the new fix.
                            if(!TextUtils.isEmpty(cached.getCityName())){
                                Map<String, Object> reGeoCode = new HashMap<>();
                                reGeoCode.put("country", bdLocation.getCountryName());
                                reGeoCode.put("province", bdLocation.getProvinceName());
                                reGeoCode.put("city", bdLocation.getCityName());
                                reGeoCode.put("district", bdLocation.getDistrictName());
                                reGeoCode.put("street", bdLocation.getLocationInfo().getStreet());
                                locations.put("reGeocode",reGeoCode);
                            }

                        }

                        // The reply is posted instead of sent here, and pendingResult is read when
                        // the post runs, so whichever Result is pending at that moment receives
                        // this map.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(pendingResult != null){
                                    pendingResult.success(locations);
                                    pendingResult = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(FailInfo failInfo) {
                        // A failure answers an empty map, the same as a timeout or a null fix, so
                        // Dart sees no difference between these cases.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(pendingResult != null){
                                    pendingResult.success(new HashMap<String, Object>());
                                    pendingResult = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeOut() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(pendingResult != null){
                                    pendingResult.success(new HashMap<String, Object>());
                                    pendingResult = null;
                                }
                            }
                        });
                    }
                });

                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * A Handler that keeps only a weak reference to the Activity. Its dispatchMessage adds nothing
     * beyond the behaviour of Handler.
     */
    public static class LocationHandler extends Handler {

        private WeakReference<Activity> activityRef;

        public LocationHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }
}
