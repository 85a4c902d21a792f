/*
 * Answers the page's get_device_info bridge call with one JSON payload of member, device, location
 * and tracking data. call reads the page parameters and stores any cache choice in the cacheType
 * field. getMemberInfoNew then builds member data from the login caches; for a logged-in user it
 * waits on a home-login check before invoking the listener. The listener gathers device data
 * through getDeviceInfo (which also fills camera and screen-lock fields), adds location and track
 * data, serializes everything and passes it to the bridge callback. Every method first lets
 * PatchProxy supply a patched result and returns that result when the patch reports support.
 */
package com.qualerel.android.module.webapp.bridge.user;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Size;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.abtest.ABTest;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.ADClientInfoUtil;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.entity.AdClientInfo;
import com.qualerel.android.global.ref.HWPreInstallRefIdGetter;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.cache.impl.BLHCacheHandler;
import com.qualerel.android.module.account.cache.impl.ConsultantCacheHandler;
import com.qualerel.android.module.account.cache.impl.LocalPersonCacheHandler;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.cache.impl.TravelCardBalanceCacheHandler;
import com.qualerel.android.module.account.entity.BLH;
import com.qualerel.android.module.account.entity.Consultant;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.account.entity.TravelCard;
import com.qualerel.android.module.account.util.AccountUtil;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.webapp.entity.user.cbdata.DeviceInfoObject;
import com.qualerel.android.module.webapp.entity.user.cbdata.GetDeviceInfoCBData;
import com.qualerel.android.module.webapp.entity.user.cbdata.LocationInfoObject;
import com.qualerel.android.module.webapp.entity.user.cbdata.MemberInfoObject;
import com.qualerel.android.module.webapp.entity.user.cbdata.TrackInfoObject;
import com.qualerel.android.module.webapp.entity.user.params.H5LoginParamsObject;
import com.qualerel.android.serv.R;
import com.qualerel.biometric.Fingerprint;
import com.qualerel.immersion.cutout.CutoutDetector;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.location.LocationClient;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.track.TraceTag;
import com.qualerel.track.Track;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.Network;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.WindowUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 获取设备信息
 */

@TcBridge(obj = "_tc_ntv_user", func = "get_device_info")
public class GetDeviceInfo extends BaseBridgeFun {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including those made inside
     * the anonymous inner classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entry point for the page call. The reply is sent from the listener, which may run
     * synchronously or later, after the home-login check completes.
     */
    @Override
    public void call(H5CallContentWrapper wrapper, final BridgeCallBack callBack) {
        // When a patch handles the call, isSupported is true and the rest of the body is skipped;
        // the other methods here follow the same pattern.
        if (PatchProxy.proxy(new Object[]{wrapper, callBack}, this, changeQuickRedirect, false, 30450, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        final H5CallTObject<H5LoginParamsObject> callContentObject = wrapper.getH5CallContentObject(H5LoginParamsObject.class);
        // With no call object the method returns without invoking callBack, so the page receives
        // no reply at all.
        if (callContentObject == null) {
            return;
        }
        // Only a non-empty cacheType replaces the stored value. Because cacheType is an instance
        // field, a value set by one call stays on this instance when a later call omits it.
        if (callContentObject.param != null && !TextUtils.isEmpty(callContentObject.param.cacheType)) {
            cacheType = callContentObject.param.cacheType;
        }
        // Assembles the reply once member data is ready; callContentObject and callBack are
        // captured so the reply goes to the right page callback.
        final MemberInfoListener listener = new MemberInfoListener() {
            @Override
            public void callback(MemberInfoObject memberInfo) {
                if (PatchProxy.proxy(new Object[]{callContentObject, callBack, memberInfo}, GetDeviceInfo.this, changeQuickRedirect, false, 30463, new Class[]{H5CallTObject.class, BridgeCallBack.class, MemberInfoObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                GetDeviceInfoCBData data = new GetDeviceInfoCBData();
                // One AdClientInfo snapshot feeds the device, location and track sections, so all
                // three come from the same read.
                AdClientInfo adClientInfo = AdClientInfo.build(TongChengApplication.getApplication());
                data.memberInfo = memberInfo;
                data.deviceInfo = getDeviceInfo(TongChengApplication.getApplication(), adClientInfo);
                data.locationInfo = getLocationInfoObject(adClientInfo);
                // A single abId fills abValue, and a non-empty abIds list fills abValues; a page
                // may send both and get both.
                if (callContentObject.param != null && !TextUtils.isEmpty(callContentObject.param.abId)){
                    data.deviceInfo.abValue = ABTest.getTestValue(TongChengApplication.getApplication(), callContentObject.param.abId);
                }
                if (callContentObject.param != null && callContentObject.param.abIds != null && !callContentObject.param.abIds.isEmpty()) {
                    // Repeated ids in abIds collapse into a single map key, holding the value from
                    // the last lookup.
                    HashMap<String, String> hashMap = new HashMap();
                    for (String abId : callContentObject.param.abIds) {
                        // 支持传入多个
                        hashMap.put(abId, ABTest.getTestValue(TongChengApplication.getApplication(), abId));
                    }
                    data.deviceInfo.abValues = hashMap;
                }
                // The system switch is always reported as "1"; only the app-level notification
                // switch is actually checked.
                data.deviceInfo.systemNotifySwitch = "1";
                data.deviceInfo.appNotifySwitch = GetDeviceInfo.isPushOpened(env.context) ? "1" : "0";
                data.trackInfo = getTrackInfo(adClientInfo);
                // The cast expects the env param to be a String; when the key is absent the field
                // is null.
                data.tcwvshare = (String) env.getEnvParams().get("tcwvshare");
                String jsonData = JsonHelper.getInstance().toJson(data);
                // The reply is routed by plugin and tag names; tagname is passed only when
                // parameters were supplied, otherwise null.
                callBack.onResult(callContentObject.CBPluginName, callContentObject.CBTagName, callContentObject.param != null ? callContentObject.param.tagname : null, jsonData);
            }
        };
        // Starts the member lookup; all reply assembly happens inside the listener above.
        getMemberInfoNew(cacheType, listener);

    }


    /**
     * Fills a DeviceInfoObject from build constants, system services, memory caches and helper
     * utilities, then adds camera and screen-lock fields. Most reads use the context argument, but
     * the action bar height, cutout and screen-lock checks use env.context.
     */
    private DeviceInfoObject getDeviceInfo(Context context, AdClientInfo adClientInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, adClientInfo}, this, changeQuickRedirect, false, 30453, new Class[]{Context.class, AdClientInfo.class}, DeviceInfoObject.class);
        if (result.isSupported) {
            return (DeviceInfoObject) result.result;
        }
        DeviceInfoObject deviceInfoObject = new DeviceInfoObject();
        deviceInfoObject.isAudit = SettingUtil.getInstance().getConfigDynamic().androidReview;
        deviceInfoObject.deviceId = ClientIdManager.getClientId();
        deviceInfoObject.appVersionNumber = Config.VERSION_NUMBER;
        deviceInfoObject.appOutVersionNumber = AppUtils.getVersionName(context);
        deviceInfoObject.appVersionType = "android";
        deviceInfoObject.refid = MemoryCache.Instance.getRefId();
        deviceInfoObject.screenWidth = adClientInfo.screenWidth;
        deviceInfoObject.screenHeight = adClientInfo.screenHeight;
        deviceInfoObject.screenDensity = adClientInfo.screenDensity;
        // In non-release builds, the "debug_sp" preferences can override the manufacturer;
        // Build.MANUFACTURER is the fallback.
        if (!BuildConfigHelper.isRelease()) {
            deviceInfoObject.make = SharedPreferencesHelper.getInstance(TongChengApplication.getApplication(), "debug_sp").getString("device_manufacturer", Build.MANUFACTURER);
        } else {
            deviceInfoObject.make = Build.MANUFACTURER;
        }
        // Both sizes are kilobytes of the data partition, turned into strings by concatenation.
        deviceInfoObject.totalDiskSpace = "" + getTotalInternalMemorySize();
        deviceInfoObject.freeDiskSpace = "" + getAvailableInternalMemorySize();
        // An exception anywhere in this block is swallowed. Fields set after the failing step keep
        // their defaults, and the method carries on below.
        try {
            String os = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            if (!BuildConfigHelper.isRelease()) {
                // Debug builds can override the model the same way; the override then reaches both
                // extend and deviceName.
                model = SharedPreferencesHelper.getInstance(TongChengApplication.getApplication(), "debug_sp").getString("device_model", model);
            }
            String phoneType;
            phoneType = Network.getOperator(null);
            // Yields "4^<release>,5^<model>,6^<operator>"; concatenating phoneType with "" turns a
            // null operator into the text "null".
            deviceInfoObject.extend = String.format("4^%s,5^%s,6^%s", os, model, phoneType + "");
            deviceInfoObject.deviceName = model;
            deviceInfoObject.imei = DeviceInfoUtil.getImei(context);
            // Reports the app's action bar dimension in pixels, read from resources rather than
            // measured from a live view.
            int actionBarHeight = env.context.getResources().getDimensionPixelSize(R.dimen.tc_actionbar_height);
            deviceInfoObject.navBarHeightPx = actionBarHeight + "";
            deviceInfoObject.viewMode = "1";
        } catch (Exception e) {
        }
        deviceInfoObject.pushInfo = MemoryCache.Instance.pushInfo;
        deviceInfoObject.cityId = MemoryCache.Instance.getLocationPlace().getCityId();
        deviceInfoObject.cityName = MemoryCache.Instance.getLocationPlace().getCityName();
        deviceInfoObject.OSVer = Build.VERSION.RELEASE;
        deviceInfoObject.appAmt = DeviceUtils.getThirdPartyAppCount(context);
        ActivityManager am = AppUtils.getActivityManager(context);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, so dividing by 1024 gives kilobytes; for example, 2147483648 bytes
        // becomes "2097152".
        deviceInfoObject.freeRAM = (mi.availMem / 1024) + "";

        String iccid = DeviceInfoUtil.getIccid();
        // A null ICCID is stored as an empty string, and the IMSI below is handled the same way. A
        // thrown IMSI lookup is logged and also ends up as "".
        deviceInfoObject.iccid = iccid == null ? "" : iccid;
        String imsi = null;
        try {
            imsi = DeviceInfoUtil.getImsi(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceInfoObject.imsi = imsi == null ? "" : imsi;
        // The IP is left empty whenever isDeviceAvailable() is true; the same flag is reported as
        // isGuest further down.
        deviceInfoObject.ip = BaseAppInfoUtil.isDeviceAvailable() ? "" : Network.getIpAddress();
        deviceInfoObject.isRoot = isRoot() ? "1" : "0";
        // Both coordinate pairs come from the same place object, so lat/lon and bdLat/bdLon always
        // hold identical values.
        deviceInfoObject.lat = "" + LocationClient.getOrCreatePlace().getLatitude();
        deviceInfoObject.lon = "" + LocationClient.getOrCreatePlace().getLongitude();
        deviceInfoObject.bdLat = "" + LocationClient.getOrCreatePlace().getLatitude();
        deviceInfoObject.bdLon = "" + LocationClient.getOrCreatePlace().getLongitude();
        // Formatted as width "x" height, for example "1080x2340".
        deviceInfoObject.screenSize = String.valueOf(WindowUtils.getScreenWidth(context)) + "x" + String.valueOf(WindowUtils.getScreenHeight(context));
        BatteryManager batteryManager = null;
        // BatteryManager is fetched only on Lollipop and later; the matching guard below ensures
        // it is never used on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        }
        float soc = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Capacity is a percentage, so 85 becomes 0.85; dividing as a float keeps the
            // fraction.
            soc = (float) batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100;
        }
        // A charge of zero, or any pre-Lollipop device, reports an empty string rather than "0.0".
        deviceInfoObject.soc = soc > 0 ? "" + soc : "";
        // Date and time use the default locale and time zone, and each is read from a fresh
        // Calendar.
        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        deviceInfoObject.systemDate = currentDateFormat.format(Calendar.getInstance().getTime());
        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("HH:mm:ss");
        deviceInfoObject.systemTime = currentTimeFormat.format(Calendar.getInstance().getTime());
        Calendar calendar = Calendar.getInstance();
        // getRawOffset ignores daylight saving. 28800000 ms gives "GMT+8" and "offset 28800";
        // -18000000 gets no "+" and gives "GMT-5". Integer division truncates, so 19800000 shows
        // "GMT+5".
        int offsetRaw = calendar.getTimeZone().getRawOffset();
        String offset = (offsetRaw >= 0 ? "+" : "");
        deviceInfoObject.systemTimezone = calendar.getTimeZone().getID() +
                " (" + "GMT" + offset + offsetRaw / 3600 / 1000 + ") offset " + offsetRaw / 1000;
        deviceInfoObject.statusBarHeightPx = "" + WindowUtils.getStatusBarHeight(context);
        // Reports only whether READ_SMS is granted; no messages are read here.
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED);
        deviceInfoObject.msgCompetence = hasPermission ? "1" : "0";
        float screenBrightness = DeviceUtils.getScreenBrightness(context);
        DecimalFormat sb = new DecimalFormat("0.00");
        // Brightness is divided by 255 and formatted to two decimals; a reading of 128 becomes
        // "0.50".
        deviceInfoObject.screenBrightness = sb.format(screenBrightness / 255);
        boolean isCharging = DeviceUtils.isCharging(context);
        deviceInfoObject.charging = isCharging ? "1" : "0";
        // Cutout detection needs an Activity. With any other context, hasCutOut keeps its default.
        if (env.context instanceof Activity) {
            Activity activity = (Activity) env.context;
            deviceInfoObject.hasCutOut = new CutoutDetector().hasCutout(activity) ? "1" : "0";

        }
        deviceInfoObject.deviceToken = "";

        // Merchant channel and ad identifiers are delegated to the expand object registered in
        // ADClientInfoUtil.
        ADClientInfoUtil.IADClientInfoExpand expand = ADClientInfoUtil.getInstance().getExpand();
        deviceInfoObject.merchantChannelId = expand.getMerchantChannelId();
        deviceInfoObject.adid = expand.getAdid();
        deviceInfoObject.oaid = expand.getOaid();

        // Camera data uses the passed context. Screen-lock data uses env.context, because
        // getScreenSecureInfo acts only when that context is a BaseActionBarActivity.
        getCameraInfo(deviceInfoObject, context);
        getScreenSecureInfo(deviceInfoObject, env.context);
        deviceInfoObject.touristId = DeviceInfoUtil.getTouristId();
        deviceInfoObject.isGuest = BaseAppInfoUtil.isDeviceAvailable();
        deviceInfoObject.hwPreInstall = HWPreInstallRefIdGetter.getRefId();
        // Fixed platform marker sent with every reply.
        deviceInfoObject.platmarker = "APP-USECAR";
        return deviceInfoObject;
    }

    /**
     * 判断应用通知是否开启
     *
     * @param context 上下文
     * @return 通知是否开启
     */
    public static boolean isPushOpened(Context context) {
        // A static hook, so the patch receives null as the instance. A null context returns false
        // before NotificationManagerCompat is asked.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30457, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Appends two resolution strings to each of photoResolutionRanges and videoResolutionRanges:
     * widest then narrowest on the camera2 path, or first then last list entry on the legacy path.
     * Any failure is logged and leaves the lists with whatever was added so far.
     */
    private void getCameraInfo(DeviceInfoObject deviceInfoObject, Context context) {
        if (PatchProxy.proxy(new Object[]{deviceInfoObject, context}, this, changeQuickRedirect, false, 30455, new Class[]{DeviceInfoObject.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The camera2 path pools the sizes of every camera id, so the range spans all cameras,
        // front and back.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 5.0拍照的分辨率和录像的分辨率获取方式
            CameraManager mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                Size[] sizes;
                List<Size> photoSizes = new ArrayList<>();
                List<Size> videoSizes = new ArrayList<>();
                for (String id : mCameraManager.getCameraIdList()) {
                    StreamConfigurationMap mStreamConfigurationMap = mCameraManager.getCameraCharacteristics(id)
                            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    // Cameras with no stream configuration map are skipped and contribute no
                    // sizes.
                    if (mStreamConfigurationMap != null) {
                        sizes = mStreamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
                        Collections.addAll(photoSizes, sizes);

                        // Sizes usable by MediaRecorder serve as the video recording resolutions.
                        sizes = mStreamConfigurationMap.getOutputSizes(MediaRecorder.class);
                        Collections.addAll(videoSizes, sizes);
                    }
                }
                //降序排列
                Collections.sort(photoSizes, new Comparator<Size>() {
                    @Override
                    public int compare(Size o1, Size o2) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 30465, new Class[]{Size.class, Size.class}, Integer.TYPE);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                        // Subtraction cannot overflow here because widths are small positive pixel
                        // counts; for example, 640 minus 4000 puts 4000 first.
                        return o2.getWidth() - o1.getWidth();
                    }
                });
                Collections.sort(videoSizes, new Comparator<Size>() {
                    @Override
                    public int compare(Size o1, Size o2) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 30466, new Class[]{Size.class, Size.class}, Integer.TYPE);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                        return o2.getWidth() - o1.getWidth();
                    }
                });
                // Adds the widest and then the narrowest size as "WxH" strings; a single size is
                // added twice.
                if (photoSizes.size() > 0) {
                    deviceInfoObject.photoResolutionRanges.add(photoSizes.get(0).toString());
                    deviceInfoObject.photoResolutionRanges.add(photoSizes.get(photoSizes.size() - 1).toString());
                }
                if (videoSizes.size() > 0) {
                    deviceInfoObject.videoResolutionRanges.add(videoSizes.get(0).toString());
                    deviceInfoObject.videoResolutionRanges.add(videoSizes.get(videoSizes.size() - 1).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The legacy path opens the first back-facing camera; Camera.open returns null when
            // there is none, which ends the method early.
            Camera camera = null;
            // init手机摄像头
            try {
                camera = Camera.open();
                if (camera == null) {
                    return;
                }
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
                List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();

                //获取拍照的分辨率范围
                if (!ListUtils.isEmpty(supportedPictureSizes)) {
                    // Takes the list's first and last entries, in list order, as the min and max
                    // of the range.
                    Camera.Size min = supportedPictureSizes.get(0);
                    deviceInfoObject.photoResolutionRanges.add(min.width + "x" + min.height);
                    Camera.Size max = supportedPictureSizes.get(supportedPictureSizes.size() - 1);
                    deviceInfoObject.photoResolutionRanges.add(max.width + "x" + max.height);
                }
                //获取录像的分辨率范围
                if (!ListUtils.isEmpty(supportedVideoSizes)) {
                    Camera.Size min = supportedVideoSizes.get(0);
                    deviceInfoObject.videoResolutionRanges.add(min.width + "x" + min.height);
                    Camera.Size max = supportedVideoSizes.get(supportedVideoSizes.size() - 1);
                    deviceInfoObject.videoResolutionRanges.add(max.width + "x" + max.height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block releases the camera on every path, including the early null
                // return and any exception.
                if (camera != null) {
                    camera.release();
                }
            }

        }
    }

    /**
     * Fills the touch-ID, keyguard and enrolled-fingerprint flags only when the context is a
     * BaseActionBarActivity; otherwise all three keep their defaults.
     */
    private void getScreenSecureInfo(DeviceInfoObject deviceInfoObject, Context context) {
        if (PatchProxy.proxy(new Object[]{deviceInfoObject, context}, this, changeQuickRedirect, false, 30454, new Class[]{DeviceInfoObject.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof BaseActionBarActivity) {
            Fingerprint fingerprint = Fingerprint.Companion.create(context);
            deviceInfoObject.isSupportTouchID = fingerprint.isHardwareDetected() ? "1" : "0";
            deviceInfoObject.isKeyguardSecure = fingerprint.isKeyguardSecure() ? "1" : "0";
            deviceInfoObject.isEnrolledFingerprints = fingerprint.getHasEnrolledFingerprints() ? "1" : "0";

        }
    }

    /**
     * Builds member info right away. A logged-in user's info is passed to the listener only after
     * AccountUtil.checkHomeLogin calls back; otherwise the listener is called immediately.
     */
    private void getMemberInfoNew(final String cacheType, final MemberInfoListener memberListener) {
        if (PatchProxy.proxy(new Object[]{cacheType, memberListener}, this, changeQuickRedirect, false, 30451, new Class[]{String.class, MemberInfoListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created before the check, so the callback can overwrite memberIdNew on this same object,
        // replacing the cached value read in getMemberInfo.
        final MemberInfoObject memberInfo = getMemberInfo();
        if (MemoryCache.Instance.isLogin()) {
            AccountUtil.checkHomeLogin(env.context, new AccountUtil.HomeLoginCallback() {
                @Override
                public void onReturn(String memberIdNew, String memberIdNewState) {
                    if (PatchProxy.proxy(new Object[]{memberIdNew, memberIdNewState}, this, changeQuickRedirect, false, 30464, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    memberInfo.memberIdNew = memberIdNew;
                    // An empty memberIdNew forces the state to "0", whatever state was returned
                    // alongside it.
                    if (TextUtils.isEmpty(memberIdNew)) {
                        memberInfo.memberIdNewState = "0";
                    } else {
                        memberInfo.memberIdNewState = memberIdNewState;
                    }
                    if (memberListener != null) {
                        memberListener.callback(memberInfo);
                    }
                }
            }, TextUtils.equals(cacheType, "1"));
        } else {
            // For a guest, the listener receives an object with only default member fields.
            if (memberListener != null) {
                memberListener.callback(memberInfo);
            }
        }
    }

    /**
     * Callback that receives the finished member info; call uses it to build and send the bridge
     * reply.
     */
    public interface MemberInfoListener {
        void callback(MemberInfoObject memberInfo);
    }

    /**
     * Block size times block count, divided by 1024, gives the data partition's total in
     * kilobytes; for example, 4096 × 1000000 becomes 4000000.
     */
    public static long getTotalInternalMemorySize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30459, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks / 1024;
    }

    /**
     * Works like the total, but counts only the blocks still available, again in kilobytes.
     */
    public static long getAvailableInternalMemorySize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30460, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / 1024;
    }


    /**
     * Collects session counters from Track, package and device fields from the AdClientInfo
     * snapshot, and the current network type.
     */
    private TrackInfoObject getTrackInfo(AdClientInfo adClientInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adClientInfo}, this, changeQuickRedirect, false, 30458, new Class[]{AdClientInfo.class}, TrackInfoObject.class);
        if (result.isSupported) {
            return (TrackInfoObject) result.result;
        }
        TrackInfoObject trackInfo = new TrackInfoObject();
        // appKey and appVersion are fixed to "1" and do not reflect the real app version.
        trackInfo.appKey = "1";
        trackInfo.appVersion = "1";
        trackInfo.sessionId = Track.getInstance(env.context).getSessionId();
        trackInfo.sessionCount = "" + Track.getInstance(env.context).getSessionCount();
        trackInfo.package_name = adClientInfo.packageName;
        trackInfo.app_name = adClientInfo.appName;
        trackInfo.device_type = adClientInfo.deviceType;
        trackInfo.network = Network.getNetworkType(env.context);
        //主要数据打点
        String trackTag = TraceTag.buildTag();
        // The trace tag and wake refid are set only when non-empty or non-null respectively, so
        // otherwise those fields keep their defaults.
        if (!TextUtils.isEmpty(trackTag)) {
            trackInfo.trackTag = trackTag;
        }
        if (null != MemoryCache.Instance.getWakeRefId()) {
            trackInfo.wakeRefid = MemoryCache.Instance.getWakeRefId();
        }
        return trackInfo;


    }

    /**
     * Copies the region fields straight from the AdClientInfo snapshot, without calling the
     * location client.
     */
    private LocationInfoObject getLocationInfoObject(AdClientInfo adClientInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adClientInfo}, this, changeQuickRedirect, false, 30456, new Class[]{AdClientInfo.class}, LocationInfoObject.class);
        if (result.isSupported) {
            return (LocationInfoObject) result.result;
        }
        LocationInfoObject locationInfoObject = new LocationInfoObject();
        locationInfoObject.country = adClientInfo.country;
        locationInfoObject.province = adClientInfo.province;
        locationInfoObject.city = adClientInfo.city;
        locationInfoObject.region = adClientInfo.region;
        locationInfoObject.cityId = adClientInfo.cityId;
        return locationInfoObject;
    }

    /**
     * Fills fields only for a logged-in user. Each cache handler is created anew and loaded, so
     * values reflect whatever is currently stored.
     */
    private MemberInfoObject getMemberInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30452, new Class[0], MemberInfoObject.class);
        if (result.isSupported) {
            return (MemberInfoObject) result.result;
        }
        MemberInfoObject memberInfoObject = new MemberInfoObject();
        if (MemoryCache.Instance.isLogin()) {
            memberInfoObject.memberId = MemoryCache.Instance.getExternalMemberId();
            memberInfoObject.memberIdNew = LoginDataStore.getMemberIdNew();
            Profile profile = new ProfileCacheHandler().load();
            memberInfoObject.trueName = profile.trueName;
            memberInfoObject.userName = profile.nickName;
            memberInfoObject.mobile = MemoryCache.Instance.getMobile();
            memberInfoObject.loginName = MemoryCache.Instance.getLoginName();
            memberInfoObject.sex = profile.sex;
            memberInfoObject.email = profile.email;
            memberInfoObject.headImg = profile.avatarNetUri;
            BLH blh = new BLHCacheHandler().load();
            memberInfoObject.isBLH = blh.isBLH;
            memberInfoObject.integralCountBLH = blh.integralCount;
            TravelCard travelCard = new TravelCardBalanceCacheHandler().load();
            memberInfoObject.travelCardBalance = travelCard.travelCardBalance;
            memberInfoObject.localPerson = new LocalPersonCacheHandler().load();
            Consultant consultant = new ConsultantCacheHandler().load();
            memberInfoObject.isConsultant = consultant.isConsultant;
            memberInfoObject.unionId = LoginDataStore.getUnionId();
            memberInfoObject.securityToken = LoginDataStore.getSecurityToken();
        }
        return memberInfoObject;
    }


    /**
     * Returns true when the owner permission character in "ls -l" output is 's' or 'x'. A failed
     * command, a short line or no output returns false.
     */
    private static boolean isExecutable(String file_path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file_path}, null, changeQuickRedirect, true, 30462, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Process process = null;
        try {
            // Only the first output line is read. For a file listed as "-rwsr-xr-x", index 3 is
            // 's'.
            process = Runtime.getRuntime().exec("ls -l " + file_path);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            if (str != null && str.length() >= 4) {
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The process is destroyed in finally, so the return inside the try still tears it
                // down.
                process.destroy();
            }
        }
        return false;
    }

    /**
     * 检查手机是否有root权限
     */
    public static boolean isRoot() {
        // Checks /system/bin/su first, then /system/xbin/su. The && short-circuits, so ls runs
        // only for a path that exists.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30461, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (new File("/system/bin/su").exists() && isExecutable("/system/bin/su")) {
            return true;
        }
        return new File("/system/xbin/su").exists() && isExecutable("/system/xbin/su");
    }

    /**
     * Defaults to "0". Only "1" changes the flag that getMemberInfoNew passes to checkHomeLogin.
     */
    private String cacheType = "0";

}
