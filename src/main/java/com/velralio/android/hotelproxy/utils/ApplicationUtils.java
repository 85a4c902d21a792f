/*
 * Builds the common request header from device, app, session and location data, registers it with
 * JSONInterfaceManager and persists its text, first defaulting and saving the channel id when none
 * is stored. It also holds a lifecycle callback that logs every activity transition and, for a
 * plugin activity recreated from saved state, restores its tracking channel in Savior. The channel
 * id and the header each have their own preferences file, read and written only through the
 * private helpers below.
 */
package com.velralio.android.hotelproxy.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelproxy.common.HotelGlobalsInit;
import com.velralio.android.hotelproxy.common.JSONInterfaceManager;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.tracelessdot.Savior;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class ApplicationUtils {
    public static final String GLOBALS_TAG = "Globals";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, stateless callback shared by whoever registers it; each override checks PatchProxy
     * first, then logs under the tag lsy00.
     */
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Resolves the name used for logging and channel matching: for the generic plugin base
        // activity class it reports the superclass name instead, and a null activity yields the
        // literal text null.
        private String getActivityClassName(Activity activity) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3423, new Class[]{Activity.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            if (activity == null) {
                return "null";
            }
            return activity.getClass().getName().equals("com.velralio.mobile.plugin.baseactivity") ? activity.getClass().getSuperclass().getName() : activity.getClass().getName();
        }

        // True only when the runtime class name equals the plugin base activity name exactly;
        // subclasses with other names do not count.
        private boolean isPlugin(Activity activity) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3422, new Class[]{Activity.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (activity == null) {
                return false;
            }
            return activity.getClass().getName().equals("com.velralio.mobile.plugin.baseactivity");
        }

        private void print(String status, Activity activity) {
            if (PatchProxy.proxy(new Object[]{status, activity}, this, changeQuickRedirect, false, 3421, new Class[]{String.class, Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.v("lsy00", status + "---" + getActivityClassName(activity));
        }

        // Runs the restore path only when the activity is being recreated with saved state, that
        // is when both arguments are non-null.
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 3424, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            if (activity != null && bundle != null) {
                try {
                    print("onActivityCreated", activity);
                    // Only plugin activities take part; the others are logged and left alone.
                    if (isPlugin(activity)) {
                        SharedPreferences sharedPreferences = HotelGlobalsInit.getAppContext().getSharedPreferences("DEAD____CH", Context.MODE_PRIVATE);
                        if (sharedPreferences == null) {
                            return;
                        }
                        // The string ___nothing marks a missing value for every lookup here, so an
                        // absent preference and an absent bundle entry both end the method without
                        // changes.
                        String savedChannel = sharedPreferences.getString("ch_data", "___nothing");
                        if (savedChannel != null && !savedChannel.equals("___nothing")) {
                            String restoredChannel = bundle.getString("DEAD____CH", "___nothing");
                            if (restoredChannel != null && !restoredChannel.equals("___nothing")) {
                                // The channel carried in the saved bundle must equal the one
                                // stored in preferences; for example stored A with bundle B stops
                                // here, while A with A continues.
                                if (!restoredChannel.equals(savedChannel)) {
                                    return;
                                }
                                // A missing class_str also stops the restore, even when both
                                // channels match.
                                String savedClassName = sharedPreferences.getString("class_str", "___nothing");
                                if (savedClassName != null && !savedClassName.equals("___nothing")) {
                                    // restore the channel only for the same plugin activity
                                    if (savedClassName.equals(getActivityClassName(activity))) {
                                        // restoredChannel equals savedChannel at this point, so
                                        // Savior receives the stored value.
                                        Savior.getInstance().setChannel(restoredChannel);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Any failure while reading preferences or the bundle is swallowed after a log
                    // line, so this callback does not interrupt activity creation.
                    Log.v("lsy00", "onActivitySaveInstanceState is Exception");
                    return;
                }
            }
        }

        // Logs the destroy event twice: once plainly and once with the activity's class name.
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3430, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.v("lsy00", "onActivityDestroyed");
            print("onActivityDestroyed", activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3427, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            print("onActivityPaused", activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3426, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            print("onActivityResumed", activity);
        }

        // Logs the save event when both arguments are non-null; non-plugin activities return
        // early, and this method writes no bundle entries.
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 3429, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            if (bundle != null && activity != null) {
                try {
                    print("onActivitySaveInstanceState", activity);
                    if (!isPlugin(activity)) {
                        return;
                    }
                } catch (Exception e) {
                    Log.v("lsy00", "onActivitySaveInstanceState is Exception");
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3425, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            print("onActivityStarted", activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3428, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            print("onActivityStopped", activity);
        }
    };

    /**
     * Reads key channelId from the preferences file of the same name, giving an empty string when
     * it has never been saved.
     */
    private static String getSavedChannelId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3418, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return HotelGlobalsInit.getAppContext().getSharedPreferences("channelId", Context.MODE_PRIVATE).getString("channelId", "");
    }

    /**
     * Any failure, such as the package lookup throwing or a helper returning null, is logged under
     * the Globals tag; because the header is registered and saved only after every field is
     * filled, a failure leaves nothing registered or saved by this call.
     */
    public static void initHeader(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3417, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject header = new JSONObject();
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String brand = Build.BRAND;
            String model = Build.MODEL;
            // Takes the first element of the network info array as the network label, or an empty
            // string when the array is null or empty.
            String[] networkInfo = NetworkUtils.getNetworkTypeInfo(context.getApplicationContext());
            String network = "";
            if (networkInfo != null && networkInfo.length > 0) {
                network = networkInfo[0];
            }
            String savedChannelId = getSavedChannelId();
            // A missing or empty saved channel is replaced by tcandroid and written back, so later
            // calls read the same default from preferences.
            if (TextUtils.isEmpty(savedChannelId)) {
                savedChannelId = "tcandroid";
                saveChannelId("tcandroid");
            }
            // traceid is the call time in milliseconds and UserTraceId a fresh random UUID, so
            // both differ on every initHeader call.
            header.put("traceid", Long.valueOf(System.currentTimeMillis()));
            header.put("AppName", context.getPackageName());
            header.put("ChannelId", savedChannelId);
            header.put("DeviceId", Utils.getDeviceId());
            header.put("ClientType", 3);
            header.put("Version", versionName);
            header.put("AuthCode", "");
            header.put("OsVersion", "android_" + Build.VERSION.RELEASE);
            // Prefers the in-memory user's session token; when that is empty, falls back to the
            // token kept by WXSharedPreferencesTools.
            if (!TextUtils.isEmpty(User.getInstance().getSessionToken())) {
                header.put("SessionToken", User.getInstance().getSessionToken());
            } else {
                header.put("SessionToken", WXSharedPreferencesTools.getInstance().getToken(HotelGlobalsInit.getAppContext()));
            }
            header.put("UserTraceId", UUID.randomUUID().toString());
            header.put("Guid", Utils.getDeviceInfo(context));
            header.put("PhoneModel", model);
            header.put("PhoneBrand", brand);
            header.put("Network", network);
            LatLng latLng = HotelLocationManager.Companion.getInstance4().getLatLng();
            // Without a known position both coordinates are sent as the string 0; otherwise they
            // are the decimal text of the longitude and latitude.
            String longitude = latLng != null ? String.valueOf(latLng.longitude) : "0";
            String latitude = latLng != null ? String.valueOf(latLng.latitude) : "0";
            header.put("Latitude", latitude);
            header.put("Longitude", longitude);
            header.put("cloudType", "ExampleCloud");
            // Records the same cloud type in general preferences under clientEnvironment.
            PreferencesUtil.putValue("clientEnvironment", "ExampleCloud", HotelGlobalsInit.getAppContext());
            // Registers the header under the key Header, then saves its JSON text so it is also
            // available from the LocalHeader preferences.
            JSONInterfaceManager.putHeader("Header", header);
            saveHeader(header);
        } catch (Exception e) {
            LogWriter.logException("Globals", 0, e);
        }
    }

    /**
     * apply writes asynchronously but updates the in-memory preferences at once, so an immediate
     * getSavedChannelId already sees the new value.
     */
    private static void saveChannelId(String channelId) {
        if (PatchProxy.proxy(new Object[]{channelId}, null, changeQuickRedirect, true, 3419, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = HotelGlobalsInit.getAppContext().getSharedPreferences("channelId", Context.MODE_PRIVATE).edit();
        edit.putString("channelId", channelId);
        edit.apply();
    }

    /**
     * Overwrites the single stored copy under LocalHeader and key header with the header's JSON
     * text.
     */
    private static void saveHeader(JSONObject headerObj) {
        if (PatchProxy.proxy(new Object[]{headerObj}, null, changeQuickRedirect, true, 3420, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = HotelGlobalsInit.getAppContext().getSharedPreferences("LocalHeader", Context.MODE_PRIVATE).edit();
        edit.putString("header", headerObj.toString());
        edit.apply();
    }
}
