/*
 * Answers Flutter calls on the device_info channel with fixed values, the OS release string, or a
 * JSON bundle of member and device data. onMethodCall sends getDeviceInfo to handleGetDeviceInfo,
 * which asks fetchMemberInfo for a member map through a MemberInfoCallback. Inside that callback
 * it builds the device map with buildDeviceInfo and replies once with both, serialized by
 * JsonHelper. Most methods, and that callback lambda, first pass their arguments to
 * PatchProxy.proxy with the shared static changeQuickRedirect; when the returned result reports
 * isSupported, the method returns that result, or nothing, instead of running its own body.
 */
package com.velralio.android.flutter.plugins;

import android.content.Context;
import android.os.Build;
import android.te.proxy.R;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.velralio.android.flutter.bean.DeviceInfoObject;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.ServiceCenter;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.account.FlutterAccountService;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.location.LocationClient;
import com.qualerel.track.Track;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ui.WindowUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the "com.velralio.app/device_info" channel. Method names other than the four handled in
 * onMethodCall get no reply of any kind.
 */
public class DeviceInfoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Passed to each PatchProxy.proxy call in this class, together with that method's own
     * arguments and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both registration paths open the channel under this one name, so the Dart side reaches the
     * same handling whichever path ran.
     */
    private static final String CHANNEL_NAME = "com.velralio.app/device_info";

    /**
     * Builds a fresh map on each call with twelve keys: the device id, both version names, the
     * fixed appVersionType "android" and viewMode "1", city id and name from the current place,
     * and empty strings for extend, pushInfo, deviceName, imei and refid.
     */
    private static Map<String, Object> buildDeviceInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 189, new Class[]{Context.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        } else {
            DeviceInfoObject deviceInfoObject = new DeviceInfoObject();
            if (BaseAppInfoUtil.isElongApp()) {
                deviceInfoObject.deviceId = DeviceInfoUtil.getDeviceId();
            } else {
                deviceInfoObject.deviceId = Track.getDeviceId(context);
            }
            deviceInfoObject.appVersionNumber = BaseAppInfoUtil.getVersionName();
            deviceInfoObject.appOutVersionNumber = AppUtils.getVersionName(context);
            deviceInfoObject.appVersionType = "android";
            // Numbers become strings by appending an empty string, so a pixel size of 144 is
            // stored as "144".
            deviceInfoObject.actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.actionbar_height) + "";
            deviceInfoObject.viewMode = "1";
            deviceInfoObject.cityId = LocationClient.getOrCreatePlace().getCityId();
            deviceInfoObject.cityName = LocationClient.getOrCreatePlace().getCityName();
            deviceInfoObject.latitude = LocationClient.getOrCreatePlace().getLatitude() + "";
            deviceInfoObject.longitude = LocationClient.getOrCreatePlace().getLongitude() + "";
            // Width and height are joined with an x, e.g. 1080 and 2340 give "1080x2340".
            deviceInfoObject.screenSize = WindowUtils.getScreenWidth(context) + "x" + WindowUtils.getScreenHeight(context);
            Map deviceInfoMap = new HashMap();
            deviceInfoMap.put("deviceId", deviceInfoObject.deviceId);
            deviceInfoMap.put("appVersionType", deviceInfoObject.appVersionType);
            deviceInfoMap.put("appVersionNumber", deviceInfoObject.appVersionNumber);
            deviceInfoMap.put("appOutVersionNumber", deviceInfoObject.appOutVersionNumber);
            deviceInfoMap.put("extend", "");
            deviceInfoMap.put("pushInfo", "");
            deviceInfoMap.put("deviceName", "");
            deviceInfoMap.put("imei", "");
            deviceInfoMap.put("refid", "");
            deviceInfoMap.put("cityId", deviceInfoObject.cityId);
            deviceInfoMap.put("cityName", deviceInfoObject.cityName);
            deviceInfoMap.put("viewMode", deviceInfoObject.viewMode);
            return deviceInfoMap;
        }
    }

    /**
     * Replies only from inside the member-info callback. fetchMemberInfo invokes a non-null
     * callback synchronously in both of its branches, so a getDeviceInfo call that reaches this
     * body gets one success reply before this method returns.
     */
    private void handleGetDeviceInfo(MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 187, new Class[]{MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        fetchMemberInfo(BaseApplication.getContext(), map -> {
            if (PatchProxy.proxy(new Object[]{result, map}, null, changeQuickRedirect, true, 192, new Class[]{MethodChannel.Result.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // The reply is a JSON string, not a map: memberInfo holds the member map (empty when
            // logged out) and deviceInfo holds the buildDeviceInfo map, so the Dart side has to
            // decode it.
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("memberInfo", map);
            stringObjectMap.put("deviceInfo", buildDeviceInfo(BaseApplication.getContext()));
            result.success(JsonHelper.getInstance().toJson(stringObjectMap));
        });
    }

    /**
     * Runs ls -l on path as a child process and reads only the first output line. A line starting
     * -rwxr-xr-x or -rwsr-xr-x yields true and -rw-r--r-- yields false; no output, a line under
     * four characters, or an IOException all give false.
     */
    private static boolean isOwnerExecutable(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 190, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            Process p = null;
            try {
                p = Runtime.getRuntime().exec("ls -l " + path);
                BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String str = br.readLine();
                char flag;
                // The fourth character of "ls -l" output is the owner's execute bit
                if (str != null && str.length() >= 4 && ((flag = str.charAt(3)) == 's' || flag == 'x')) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The child process is destroyed on every exit, including the early true return
                // from inside the try.
                if (p != null) {
                    p.destroy();
                }
            }

            return false;
        }
    }

    /**
     * Looks up FlutterAccountService from ServiceCenter on each call. When the callback is
     * non-null, it calls it synchronously once: with habitualResidenceId, habitualResidence and
     * memberId when logged in, or with an empty map when not.
     */
    private void fetchMemberInfo(Context context, MemberInfoCallback memberInfoCallback) {
        if (PatchProxy.proxy(new Object[]{context, memberInfoCallback}, this, changeQuickRedirect, false, 188, new Class[]{Context.class, MemberInfoCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FlutterAccountService flutterAccountService = ServiceCenter.getServiceByClass(FlutterAccountService.class);
        if (flutterAccountService.isLogin()) {
            Map<String, Object> member = new HashMap<>();
            member.put("habitualResidenceId", flutterAccountService.getHabitualResidenceId());
            member.put("habitualResidence", flutterAccountService.getHabitualResidence());
            // The memberId key carries the value of getExternalMemberId().
            member.put("memberId", flutterAccountService.getExternalMemberId());
            if (memberInfoCallback != null) {
                memberInfoCallback.callback(member);
            }
            // This return keeps the empty-map callback below from also firing for a logged-in
            // user.
            return;
        }
        if (memberInfoCallback != null) {
            memberInfoCallback.callback(new HashMap<>());
        }
    }

    /**
     * Registrar path: a new instance becomes the handler, and no reference to it or to the channel
     * is kept here.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 185, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new DeviceInfoPlugin());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 191, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Engine path: this same instance becomes the channel's handler.
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 186, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // userAgent and imsi always answer with an empty string, and systemVersion answers with
        // Build.VERSION.RELEASE, e.g. "13"; getDeviceInfo answers through handleGetDeviceInfo.
        if ("userAgent".equals(call.method)) {
            result.success("");
        } else if ("imsi".equals(call.method)) {
            result.success("");
        } else if ("systemVersion".equals(call.method)) {
            result.success(Build.VERSION.RELEASE);
        } else if ("getDeviceInfo".equals(call.method)) {
            handleGetDeviceInfo(result);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    /**
     * Receives the member map from fetchMemberInfo; an empty map means no user is logged in.
     */
    public interface MemberInfoCallback {
        void callback(Map<String, Object> map);

    }
}
