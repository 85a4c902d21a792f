/*
 * Answers method calls from a Flutter MethodChannel: handleMethodCall switches on the method name
 * and either replies at once with app, account, device, setting or cached location data, or starts
 * an action such as routing, dialing, copying text, tracking an event or saving an image. Replies
 * that wait on another screen or a prompt are sent later. The login, calendar and contact flows
 * register a request code and are finished in onActivityResult, while permission, privacy and
 * location listeners reply from their own callbacks. Most of these later replies read the shared
 * result field, which each new call overwrites, so they assume only one such call is pending at a
 * time. Most methods and listener callbacks first pass their arguments to PatchProxy.proxy with
 * changeQuickRedirect, and when the returned result reports isSupported they return that result
 * instead of running their own body.
 */
package com.velralio.android.hotelcontainer.jsbridge.channel;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager;
import com.velralio.android.hotelcontainer.database.HotelDbManager;
import com.velralio.android.hotelcontainer.database.netdata.NetData;
import com.velralio.android.hotelcontainer.database.netdata.NetDataSave;
import com.velralio.android.hotelcontainer.jsbridge.entity.HotelSaveImageResultModel;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.lbs.HotelLocationCallBack;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.utils.CommonUtils;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.common.Router;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.config.IConfig;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.common.support.service.myelong.IUCenterSettingService;
import com.velralio.utils.ContactUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.fenvadex.tct.hegui.interfaces.IPrivacyPolicyListener;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 基础数据传递
 * 涉及到本地数据存储、基础存储数据。
 */
@NBSInstrumented
public class HotelCommonCallHandler extends HotelMethodCallHandler {
    /**
     * Passed to every PatchProxy.proxy call in this class, both by instance methods and by the
     * static ones. Each check returns early only when the proxy result reports isSupported, so
     * while that stays false every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reply handle for the most recent handleMethodCall. Permission listeners, the privacy dialog
     * and onActivityResult read it when they fire. Of these readers, only the contact replies in
     * onActivityResult check it for null first.
     */
    public HotelMethodResult result;
    private final int channelType = 1;
    /**
     * Request codes 88 to 90 are each passed both to the launched screen and to register, and they
     * are matched again by the switch in onActivityResult. They must stay distinct from each
     * other, or one flow's result would be handled by another flow's branch.
     */
    private static final int REQUEST_CODE_LOGIN = 0x63;
    private static final int REQUEST_CODE_CALENDAR = 0x64;
    private static final int REQUEST_CODE_CONTACT = 0x65;
    /**
     * Used only as the request code of the storage permission prompt in the saveImageToGallery
     * branch. It is not matched in onActivityResult.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 11000;

    /**
     * Hands every argument unchanged to HotelMethodCallHandler. The activity field and the
     * register method used throughout this class come from that base class.
     */
    public HotelCommonCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> levelStack) {
        super(mChannel, mRegistrar, activity, levelStack);
    }

    /**
     * Opens the dialer with the number filled in but does not place the call. For example, phone
     * "4001234" becomes the URI tel:4001234. The number is not checked, so an empty string still
     * opens the dialer, with "tel:" as its URI.
     */
    private void dialPhone(Activity activity,String phone){
        if (PatchProxy.proxy(new Object[]{activity, phone}, this, changeQuickRedirect, false, 2112, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:"+phone));
        // FLAG_ACTIVITY_NEW_TASK is set before startActivity, so the dialer is launched as a new
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Replies with the string "1" or "0" rather than a boolean, through the shared result field.
     * Because of this, handleMethodCall must assign that field before calling this method.
     */
    private void checkLocationPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2117, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only ACCESS_FINE_LOCATION is checked. A grant of coarse location alone therefore gives
        // "0".
        if (HeGuiService.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            result.success("1");
        } else {
            result.success("0");
        }
    }

    /**
     * Replies with the text "true" or "false", not with a boolean. This matches the format used by
     * the REQUEST_CODE_LOGIN branch of onActivityResult.
     */
    private void checkLoginStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (User.getInstance().isLogin()) {
            result.success("true");
        } else {
            result.success("false");
        }
    }

    /**
     * Lowercases the extension before the lookup, so "JPG" and "jpg" both give image/jpeg. A null
     * or empty extension returns null without calling MimeTypeMap. createImageUri treats any empty
     * result as "no MIME type".
     */
    private String getMimeType(String extension) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extension}, this, changeQuickRedirect, false, 2125, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return !TextUtils.isEmpty(extension) ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : null;
    }

    /**
     * Static, so the proxy check passes a null target and the static flag. The setting is read
     * from the service registered under "ucenterSetting". When Router has no such service, the
     * method returns false. getAppSetting turns the result into "1" or "0".
     */
    public static boolean isSaveNetworkFlowEnabled(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2111, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (Router.getInstance().getService("ucenterSetting") != null) {
            IUCenterSettingService iuCenterSettingService = (IUCenterSettingService) Router.getInstance().getService("ucenterSetting");
            return iuCenterSettingService.getSaveNetworkFlowSwitch(context);
        }
        return false;
    }

    /**
     * Asks WebSettings for the default WebView user agent of the activity. If that throws, the
     * method falls back to the JVM property http.agent, which can itself be null.
     */
    private String getUserAgent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2113, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return WebSettings.getDefaultUserAgent(activity);
        } catch (Exception e) {
            return System.getProperty("http.agent");
        }
    }

    /**
     * Opens the account login screen for a result and registers REQUEST_CODE_LOGIN so the result
     * comes back to this handler. No reply is sent here. onActivityResult replies later from the
     * current login state.
     */
    private void openLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2118, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        URLBridge.createInnerRouter("account", "login").requestCode(REQUEST_CODE_LOGIN).route(activity);

        register(REQUEST_CODE_LOGIN);
    }

    /**
     * Copies only the arguments that are present into the bundle, so the calendar screen receives
     * no key at all for a missing date. overridePendingTransition(0, 0), called right after the
     * route, turns off the enter and exit animations. The registered REQUEST_CODE_CALENDAR makes
     * onActivityResult parse the chosen dates and send the reply.
     */
    private void openDatePicker(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2115, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        if (call.hasArgument("dateTip")){
            bundle.putString("dateTip", (String) call.argument("dateTip"));
        }
        if (call.hasArgument("checkinDate")){
            bundle.putString("checkinDate", (String) call.argument("checkinDate"));
        }
        if (call.hasArgument("checkoutDate")){
            bundle.putString("checkoutDate", (String) call.argument("checkoutDate"));
        }
        URLBridge.createInnerRouter("hotel", "commonCalendar").bundle(bundle).requestCode(REQUEST_CODE_CALENDAR).route(activity);
        activity.overridePendingTransition(0, 0);

        register(REQUEST_CODE_CALENDAR);
    }

    /**
     * 提交日志记录
     */
    private void recordTrackEvent(MethodCall call){
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2120, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four fields are read as Strings. Of them, only action is required.
        String action = (String) call.argument("action");
        String category = (String) call.argument("category");
        String label = (String) call.argument("label");
        String value = (String) call.argument("value");

        // Without an action the event is dropped, and no reply is sent.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        //flutter flow
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(label) && category.equals("flutterFlowControl")) {
            // flutterFlowControl events are handled before the activity check. They are sent with
            // a null context and a fixed page name, so they are recorded even when no activity is
            // attached.
            HotelTrackEntity entity = new HotelTrackEntity();
            entity.category = category;
            entity.label = label;
            entity.value = value;
            entity.action = action;
            entity.flutterPageName = "HotelFlutterInitConfig";
            HotelTCTrackTools.trackActionEntityWithContext(null, entity);
            return;
        }
        //没有上下文的Activity本地不再记录日志
        if (activity == null) {
            return;
        }
        //当前页面是否转换 mvt
        boolean isConvertMvt = call.argument("isConvertMvt") == null? false : (boolean) call.argument("isConvertMvt");

        String pageName = (String) call.argument("pageName");
        String resourceId = (String) call.argument("resourceId");
        String resourceName = (String) call.argument("resourceName");
        String cityName = (String) call.argument("cityName");
        String leadlabel = (String) call.argument("leadlabel");
        String ch = (String) call.argument("ch");
        String orderId = (String) call.argument("orderId");
        String rCityId = (String) call.argument("rCityId");

        HotelTrackEntity entity = new HotelTrackEntity();
        entity.category = category;
        entity.label = label;
        entity.value = value;
        entity.rId = resourceId;
        entity.rName = resourceName;
        entity.rCity = cityName;
        entity.leadlabel = leadlabel;
        entity.ch = ch;
        entity.orderId = orderId;
        entity.rCityId = rCityId;
        entity.isConvertMvt = isConvertMvt;
        entity.flutterPageName = pageName;

        // The action string picks the tracking call: "show", "view", "click", "info" or
        // "hotel_tech". Any other value builds the entity but sends nothing.
        if (action.equals("show")) {
            HotelTCTrackTools.trackShowEntityWithActivity(activity, entity);
        } else if (action.equals("view")) {
            HotelTCTrackTools.trackViewEntityWithActivity(activity, entity);
        } else if (action.equals("click")) {
            HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
        } else if (action.equals("info")) {
            HotelTCTrackTools.trackActionEntityWithContext(activity, entity);
        } else if (action.equals("hotel_tech")) {
            // Tech events are also written to Logcat at error level, with their category and
            // label, before they are sent.
            Log.e("recordHotelTCTrackTech", "category " + entity.category + " label " + entity.label);
            HotelTCTrackTools.trackTechEntityFromActivity(activity, entity);
        }
    }

    /**
     * Gets a destination URI from createImageUri with type "jpg", writes the bitmap as a JPEG at
     * the given quality, asks the media scanner to index it, and recycles the bitmap. It returns
     * the map of a HotelSaveImageResultModel: "1" with the URI string on success, or "0" with the
     * exception text on failure.
     */
    private HashMap<String, Object> compressAndSaveBitmap(Bitmap bmp, int quality, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bmp, new Integer(quality), name}, this, changeQuickRedirect, false, 2123, new Class[]{Bitmap.class, Integer.TYPE, String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        Context context = activity.getApplicationContext();

        // On Android Q and later this inserts a MediaStore row. On earlier versions it only builds
        // a file URI, and the file itself is created when openOutputStream writes to it.
        Uri imageUri = createImageUri("jpg", name);
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(imageUri);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // The scan broadcast makes gallery apps pick up the new image. The bitmap is recycled
            // once it is no longer needed.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            context.sendBroadcast(mediaScanIntent);
            bmp.recycle();
            return new HotelSaveImageResultModel("1", imageUri.toString(), null).toMap();
        } catch (IOException | NullPointerException e) {
            // The stream is closed again here because the write may have failed before the close
            // in the try block. A second IOException at this point is ignored, since the method
            // already reports failure.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Guarded because decodeByteArray returns null for bytes it cannot decode.
            if (bmp != null) {
                bmp.recycle();
            }
            return new HotelSaveImageResultModel("0", null, e.toString()).toMap();
        }
    }
    /**
     * Static, and does nothing unless HotelDbManager reports the debug tool as on. No reply is
     * sent to Flutter.
     */
    private static void recordNetData(@NonNull MethodCall call){
       if (PatchProxy.proxy(new Object[]{call}, null, changeQuickRedirect, true, 2109, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        if(!HotelDbManager.isDebugToolOn()){
            return;
        }
        // The record is nested under an "arguments" key of the call, not in the call arguments
        // themselves.
        if(call.hasArgument("arguments")){
            Map<Object,Object> dataMap  = (Map<Object, Object>) call.argument("arguments");
            if(dataMap != null){
                // Each value is cast to the boxed type the channel decodes it to: whole numbers as
                // Integer, width and height as Double. Any missing key gives null.
                Integer type =  (Integer)dataMap.get("type");
                String url =(String) dataMap.get("url");
                Double realWidth =(Double) dataMap.get("width");
                Double realHeight =(Double) dataMap.get("height");
                Integer bodySize =(Integer) dataMap.get("size");
                Integer errorCode =(Integer) dataMap.get("errorCode");
                String errorDesc =(String) dataMap.get("errorDesc");

                NetData netData = new NetData(type,url,realWidth,realHeight,bodySize,errorCode,errorDesc);
                // The NetData record is saved together with url, width and height as separate
                // arguments.
                NetDataSave.Companion.saveNetData(url,realWidth,realHeight,netData);

            }

        }

    }

    /**
     * Shows the privacy policy through HeGuiService and replies through the shared result field:
     * "1" when the user agrees and "0" when they disagree.
     */
    private void showPrivacyPolicyDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HeGuiService.showPrivacyPolicy(activity, new IPrivacyPolicyListener() {
            @Override
            public void agree() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2135, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                result.success("1");
            }

            @Override
            public void disAgree() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                result.success("0");
            }

            // next() sends no reply, so a dialog that ends through this path leaves the call
            // unanswered.
            @Override
            public void next() {
            }
        });
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult methodResult) {
       // Returns true when the method name is one of the cases below. Returns false for any other
       // name, so the caller knows this handler did not take the call.
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call, methodResult}, this, changeQuickRedirect, false, 2108, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
       if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Every call overwrites this shared field, and the async callbacks (permission,
        // privacy dialog, activity results) reply through it when they fire. If a second call
        // arrives before an earlier reply is sent, the earlier reply goes to the newer call's
        // result.
        result = methodResult;
        switch (call.method) {
            // The reply is the version name string from BaseAppInfoUtil, with no build number
            // added.
            case "appVersion": {
                String version = BaseAppInfoUtil.getVersionName();
                result.success(version);
                return true;
            }
            // REQUEST_CODE_CONTACT is registered before the picker starts, on both the granted
            // path and the already-permitted path, so the pick returns to onActivityResult. A
            // denial shows a toast and replies with an empty string.
            case "getContactInfo":

                if (HeGuiService.hasPermissions(activity, Manifest.permission.READ_CONTACTS)) {
                    register(REQUEST_CODE_CONTACT);
                    ContactUtil.startContactPicker(activity, REQUEST_CODE_CONTACT);
                } else {
                    HeGuiService.requestPermissions(activity
                            , 100000
                            , "允许应用访问您设备上联系人吗？"
                            , new IPermissionListener() {
                                @Override
                                public void onPermissionGranted(int requestCode, List<String> permissions, int grantResult) {
                                   if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, new Integer(grantResult)}, this, changeQuickRedirect, false, 2128, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    register(REQUEST_CODE_CONTACT);
                                    ContactUtil.startContactPicker(activity, REQUEST_CODE_CONTACT);
                                }

                                @Override
                                public void onPermissionDenied(int requestCode, List<String> permissions, List<Integer> grantResults) {
                                   if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 2129, new Class[]{Integer.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    ToastUtil.showText("您已关闭了 通讯录 访问权限，为了保证功能的正确使用，请前往系统设置页面开启");
                                    result.success("");
                                }
                            }, Manifest.permission.READ_CONTACTS);
                }
                return true;
            // The whole arguments object is the phone number, not a map. The dialer is opened but
            // no reply is sent.
            case "callMobile": {
                String mobile = call.arguments.toString();
                dialPhone(activity,mobile);
                return true;
            }
            // Replies with the display refresh rate truncated to an int. For example, 59.94
            // becomes 59. Any exception, such as a null activity, gives 0.
            case "deviceMaxRefreshRate":
                try{
                    WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    Display display = manager.getDefaultDisplay();
                    float refreshRate = display.getRefreshRate();

                    result.success((int) refreshRate);
                }catch (Exception e){
                    result.success(0);
                }
                return true;
            // Replies "t" when HotelEnvironmentUtils reports online, and "e" otherwise.
            case "appEnvironment": {
                String env = "e";
                if (HotelEnvironmentUtils.isOnline()) {
                    env = "t";
                }
                result.success(env);
                return true;
            }
            //请求定位
            case "requestLocation": {
                // methodResult is captured in a final local here, before the asynchronous request
                // starts.
                final HotelMethodResult locationResult = methodResult;
                // timeOut is read in seconds, must be an Integer, and defaults to 10 when absent.
                // It is converted to milliseconds for the request, so 10 becomes 10000.
                int timeOutSecond = 10;
                if (call.argument("timeOut") != null) {
                    timeOutSecond =  (int) call.argument("timeOut");
                }

                HotelLocationManager.Companion.getInstance4().requestLocationWithTimeout(timeOutSecond * 1000, new HotelLocationCallBack(activity) {
                    @Override
                    public void onSuccess(@Nullable PlaceInfo info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 2130, new Class[]{PlaceInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(info);
                        HashMap<String, Object> dataMap = new HashMap<>();
                        // A null PlaceInfo replies with an empty map, the same reply that onFail
                        // and onTimeOut send.
                        if (info != null) {
                            HashMap<String, Object> coordinateMap = new HashMap<>();
                            // Coordinates are sent as strings, for example 31.2 becomes "31.2".
                            // abroad and coordinateSystem come from the manager, not from info.
                            coordinateMap.put("latitude", "" + info.getLatitude());
                            coordinateMap.put("longitude", "" + info.getLongitude());
                            coordinateMap.put("abroad", HotelLocationManager.Companion.getInstance4().isOverseas());
                            coordinateMap.put("coordinateSystem", HotelLocationManager.Companion.getInstance4().getCoordTypeValue());
                            dataMap.put("coordinate", coordinateMap);
                            // The reGeocode block is added only when the manager already holds a
                            // non-empty city name. Its values, however, are read from info.
                            if (!TextUtils.isEmpty(HotelLocationManager.Companion.getInstance4().getCityName2())) {
                                HashMap<String, Object> reGeoCoder = new HashMap<>();
                                reGeoCoder.put("country", info.getLocationInfo().getCountry());
                                reGeoCoder.put("province", info.getProvinceName());
                                reGeoCoder.put("city", info.getCityName());
                                reGeoCoder.put("district", info.getLocationInfo().getDistrict());
                                reGeoCoder.put("street", info.getLocationInfo().getStreet());
                                dataMap.put("reGeocode", reGeoCoder);
                            }
                        }
                        // Replies to the methodResult of this call, not the shared field.
                        locationResult.success(dataMap);
                    }

                    @Override
                    public void onFail(@NonNull FailInfo failInfo) {
                        if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 2131, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFail(failInfo);
                        locationResult.success(new HashMap<String, Object>());
                    }

                    @Override
                    public void onTimeOut() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2132, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.onTimeOut();
                        locationResult.success(new HashMap<String, Object>());
                    }
                });
            }
            return true;
            //当前定位(缓存)
            case "appLocation":
                // Reads cached values from the location manager without starting a new fix.
                // isInChina is always the negation of isOversea.
                HashMap<String, Object> dataMap = new HashMap<>();
                HotelLocationManager locationManager = HotelLocationManager.Companion.getInstance4();

                // Latitude and longitude are turned into strings with "" +, matching the format of
                // requestLocation.
                dataMap.put("latitude", "" + locationManager.getLocationLatitude());
                dataMap.put("longitude", "" + locationManager.getLocationLongitude());
                dataMap.put("isInChina", !locationManager.isOverseas());

                dataMap.put("isOversea", locationManager.isOverseas());
                dataMap.put("country", locationManager.getCountryName2());
                dataMap.put("province", locationManager.getProvinceName2());

                dataMap.put("city", locationManager.getCityName2());
                dataMap.put("cityId", locationManager.getCityId());
                dataMap.put("district", locationManager.getDistrictName2());

                dataMap.put("street", locationManager.getStreet());
                dataMap.put("number", locationManager.getStreetNumber());
                dataMap.put("detailAddress", locationManager.getAddress());
                result.success(dataMap);

                return true;
            //检测用户隐私协议
            case "userPrivacyAgreementDialog": {
                showPrivacyPolicyDialog();
                return true;
            }
            case "isOpenLocationAuth": {
                checkLocationPermission();
                return true;
            }
            //路由跳转
            case "jumpWithTCRoute": {
                // jumpToUrl needs a "url" argument. No reply is sent either way.
                jumpToUrl(call);
                return true;
            }
            case "requestSignIn": {
                openLogin();
                return true;
            }
            case "appIsSignedIn": {
                checkLoginStatus();
                return true;
            }
            // Replies "1" even when nothing was copied, for example when the arguments are null or
            // the text is empty.
            case "copyToClipboard": {
                copyToClipboard(call);
                result.success("1");
                return true;
            }
            // Unlike appIsSignedIn, this reply is a real boolean taken from IConfig.isDebug.
            case "getDevStatus": {
                if (IConfig.isDebug()) {
                    result.success(true);
                } else {
                    result.success(false);
                }
                return true;
            }
            case "appAccount": {
                // The account is sent as a JSON string. Fields prefixed with "" + become the text
                // "null" when unset. With fastjson's default settings, the other null fields are
                // left out of the string.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("memberLevel", "" + User.getInstance().getNewMemelevel());// 当前会员等级
                jsonObject.put("memberId", User.getInstance().getMemberId());// 会员ID
                jsonObject.put("nickName", User.getInstance().getNickName());// 昵称
                jsonObject.put("email", User.getInstance().getEmail());// 邮箱
                jsonObject.put("phone", "" + User.getInstance().getPhoneNo());// 手机号
                jsonObject.put("avatar", User.getInstance().getHeadImage());
                jsonObject.put("birthday", "" + User.getInstance().getBirthday());
                result.success(jsonObject.toJSONString());
                return true;
            }
            //选择日期
            case "selectCheckinAndCheckoutDate": {
                openDatePicker(call);
                return true;
            }
            case "getUserAgent": {
                result.success(getUserAgent());
                return true;
            }
            // Tracking calls send no reply. Only the arguments are used.
            case "recordTCTrack": {
                recordTrackEvent(call);
                return true;
            }
            // Only stores network data for the debug tool, and sends no reply.
            case "callElongServiceWithoutCallBack": {
                recordNetData(call);
                return true;
            }
            case "saveImageToGallery": {
                // When WRITE_EXTERNAL_STORAGE is already held, the save and its reply happen at
                // once. Otherwise they happen from the permission callback.
                boolean hasPermission = HeGuiService.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermission) {
                    saveImageToGallery(call);
                } else {
                    // The app name is read from the application context and placed into the text
                    // of the permission prompt.
                    String appName = BaseAppInfoUtil.loadAppName(BaseApplication.getContext());
                    HeGuiService.requestPermissions(activity
                            , HotelCommonCallHandler.REQUEST_CODE_STORAGE_PERMISSION
                            , "允许 " + appName + " 访问您设备上的照片、媒体内容和文件吗？"
                            , new IPermissionListener() {
                                @Override
                                public void onPermissionGranted(int requestCode, List<String> permissions, int grantResult) {
                                   if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, new Integer(grantResult)}, this, changeQuickRedirect, false, 2133, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    saveImageToGallery(call);
                                }

                                @Override
                                public void onPermissionDenied(int requestCode, List<String> permissions, List<Integer> grantResults) {
                                   if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 2134, new Class[]{Integer.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A denial replies with the same JSON-string format that
                                    // saveImageToGallery uses, with "0" and a message in place of
                                    // a URI.
                                    result.success(JSON.toJSONString(new HotelSaveImageResultModel("0", null, "未开启权限").toMap()));
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                return true;
            }
            case "getHotelAppFrom": {
                // Replies with an empty string when there is no activity or no user track
                // operator.
                String from = (activity == null || HotelActivityLifecycleManager.getUserTrackOperator() == null) ? "" : HotelActivityLifecycleManager.getUserTrackOperator().getAppFrom(activity);
                result.success(from);
                return true;
            }
            // Only a non-empty appFrom is stored, and only when an activity and an operator exist.
            // No reply is sent.
            case "setHotelAppFrom": {
                String from = (String) call.argument("appFrom");
                if (activity != null && !TextUtils.isEmpty(from) && HotelActivityLifecycleManager.getUserTrackOperator() != null) {
                    HotelActivityLifecycleManager.getUserTrackOperator().setAppFrom(activity, from);
                }
                return true;
            }
            case "getAppSetting": {
                // The reply is a JSON string such as {"getSaveNetworkFlowSwitch":"1"}.
                String saveNetworkFlowSwitch = isSaveNetworkFlowEnabled(this.activity) ? "1" : "0";
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("getSaveNetworkFlowSwitch", saveNetworkFlowSwitch);
                result.success(jsonObject.toJSONString());
                return true;
            }
            case "setPhotoLibraryUsagePermission": {
                // The prompt for READ_EXTERNAL_STORAGE is requested without first checking whether
                // it is already held. The reply is "1" on grant and "0" on denial, sent through
                // the shared field.
                HeGuiService.requestPermissions(activity, 1, "用于获取相册", new IPermissionListener() {
                    @Override
                    public void onPermissionGranted(int requestCode, List<String> permissions, int grantResult) {
                       if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, new Integer(grantResult)}, this, changeQuickRedirect, false, 2126, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        result.success("1");
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, List<String> permissions, List<Integer> grantResults) {
                       if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 2127, new Class[]{Integer.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        result.success("0");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);

                return true;
            }
            case "isAllowedPhotoLibraryUsage": {
                String isAllowedPhotoLibraryUsage = "0";
                // Replies "1" only when READ_EXTERNAL_STORAGE is held. It uses methodResult
                // directly, which at this point is the same object as result.
                if (HeGuiService.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    isAllowedPhotoLibraryUsage = "1";
                }
                methodResult.success(isAllowedPhotoLibraryUsage);
                return true;
            }
            case "flutterPublisher": {
                // Marks the host activity's result as RESULT_OK, which is delivered when that
                // activity finishes. No reply is sent to Flutter.
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                }
                return true;
            }
            case "flutterWebRouterMappingData": {
                // Replies with whatever getFwConfig returns from the HRouteManager singleton,
                // unchanged.
                result.success(HRouteManager.getInstance().getFwConfig());
                return true;
            }
            case "imsi":
                // Replies with the value DeviceInfoUtil.getHardwareSerial returns for the
                // activity.
                result.success(DeviceInfoUtil.getHardwareSerial(activity));
                return true;
        }
        // Unmatched names get no reply here. The false return leaves the reply to the caller.
        return false;
    }

    /**
     * 复制文本到剪贴板
     */
    public void copyToClipboard(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2110, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole arguments object is turned into text, so a String argument is copied as it is.
        // Null or empty text leaves the clipboard unchanged. The clip label is always "content".
        Object data = call.arguments;
        if (data != null) {
            String text = data.toString();
            if (!TextUtils.isEmpty(text)) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("content", text));
            }
        }
    }

    /**
     * Builds a unique file name by putting the current time in milliseconds in front of name. With
     * millis 1000, name "a" and type "jpg", the result is DISPLAY_NAME "1000a" under Pictures on
     * Android Q and later, or a file URI for ".../Pictures/1000a.jpg" on earlier versions.
     */
    public Uri createImageUri(String type, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, name}, this, changeQuickRedirect, false, 2124, new Class[]{String.class, String.class}, Uri.class);
        if (proxyResult.isSupported) {
            return (Uri) proxyResult.result;
        }
        String fileName = name != null ? System.currentTimeMillis() + name : System.currentTimeMillis() + "";
        // From Android Q on, a MediaStore row is inserted instead of a path. The extension is not
        // appended there because MIME_TYPE is set whenever type maps to one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            String mimeType = getMimeType(type);
            if (!TextUtils.isEmpty(mimeType)) {
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                // A video MIME type switches to the Video table. Both classes define RELATIVE_PATH
                // as the same column name, so the Pictures value is replaced by Movies.
                if (mimeType.startsWith("video")) {
                    tableUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                }
            }
            // Returns whatever insert returns, which can be null. compressAndSaveBitmap turns a
            // null URI into a "0" result.
            return activity.getApplicationContext().getContentResolver().insert(tableUri, values);
        }
        // Before Q, the directory is the Pictures folder under external storage. It is created
        // with mkdir when missing, and the file itself is not created here.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES;
        File file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdir();
        }
        // type must be non-null on this path. An empty type leaves the file name without an
        // extension.
        if (!type.isEmpty()) {
            fileName = fileName + "." + type;
        }
        return Uri.fromFile(new File(file, fileName));
    }

    /**
     * Does nothing when "url" is absent. When a "data" map is also present,
     * CommonUtils.replaceUrlParams applies it to the URL before HotelJumpUtils opens it.
     */
    public void jumpToUrl(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2116, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }

        if (call.hasArgument("url")) {
            String url = (String) call.argument("url");

            if (call.hasArgument("data")) {
                HashMap<String, String> params = (HashMap<String, String>) call.argument("data");
                url = CommonUtils.replaceUrlParams((Map) params, url);
            }

            HotelJumpUtils.jumpToUrl(activity, url);
        }
    }

    /**
     * Handles the three request codes this class registers and passes any other code to the base
     * class. resultCode is ignored on every path, so each reply is built from the current state or
     * from the Intent alone.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2121, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
       if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        switch (requestCode) {
            case REQUEST_CODE_LOGIN: {
                // Checks the login state again instead of using resultCode, so a cancelled login
                // screen replies "false".
                if (User.getInstance().isLogin()) {
                    result.success("true");
                } else {
                    result.success("false");
                }
                return true;
            }
            case REQUEST_CODE_CALENDAR: {
                if (data != null) {
                    String paramString = data.getStringExtra("HotelDatepickerParam");

                    if (!TextUtils.isEmpty(paramString)) {
                        // The Intent extra holds a JSON-encoded HotelDatepickerParam, which is
                        // parsed with fastjson.
                        HotelDatepickerParam param = JSON.parseObject(paramString, HotelDatepickerParam.class);
                        // This local map shadows the result field, which is why the reply goes
                        // through this.result. A null reply is sent when data or the date param is
                        // missing.
                        Map<String, String> result = new HashMap<>();
                        // Both dates are formatted with the pattern yyyy-MM-dd and sent back as a
                        // map with checkinDate and checkoutDate.
                        result.put("checkinDate", CalendarUtils.formatCalendar(param.checkInDate, "yyyy-MM-dd"));
                        result.put("checkoutDate", CalendarUtils.formatCalendar(param.checkOutDate, "yyyy-MM-dd"));
                        this.result.success(result);
                        return true;
                    }
                }
                this.result.success(null);
                return true;
            }
            case REQUEST_CODE_CONTACT: {
                if (activity != null && data != null) {
                    // The reply is a JSON string with name and phoneNumber, sent from the callback
                    // that ContactUtil.pickContact invokes.
                    ContactUtil.pickContact(activity, data, new ContactUtil.OnPhoneNumGetListener() {
                        @Override
                        public void getPhoneNumAndContactName(String phoneNum, String contactName) {
                           if (PatchProxy.proxy(new Object[]{phoneNum, contactName}, this, changeQuickRedirect, false, 2137, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", contactName);
                            jsonObject.put("phoneNumber", phoneNum);
                            if (HotelCommonCallHandler.this.result != null) {
                                HotelCommonCallHandler.this.result.success(jsonObject.toJSONString());
                            }
                        }
                    });
                } else {
                    // When there is no activity or no returned Intent, the reply is an empty
                    // string. This matches the reply getContactInfo sends on a permission denial.
                    if (HotelCommonCallHandler.this.result != null) {
                        HotelCommonCallHandler.this.result.success("");
                    }
                }
                return true;
            }
        }
        // Codes this class did not register are left to HotelMethodCallHandler.
        return super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 保存图片至相册
     */
    public void saveImageToGallery(MethodCall call) {
        if (PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2122, new Class[]{MethodCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // imageBytes, quality and name are read from the call. quality is used as the JPEG
        // quality, which Bitmap.compress takes from 0 to 100.
        byte[] imageBytes = (byte[]) call.argument("imageBytes");
        int quality = (int) call.argument("quality");
        String name = (String) call.argument("name");

        // A null imageBytes ends the method here, before any reply is sent.
        if (imageBytes == null) {
            return;
        }
        // Bytes that cannot be decoded give a null bitmap. compressAndSaveBitmap reports that null
        // bitmap as a "0" result.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imageBytes, 0, imageBytes.length);
        HashMap<String, Object> saveResultMap = compressAndSaveBitmap(bitmap, quality, name);
        // The result map is sent as a JSON string. The storage-denied reply in handleMethodCall
        // uses the same format.
        result.success(JSON.toJSONString(saveResultMap));
    }

}
