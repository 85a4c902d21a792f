/*
 * Returns hotel check-in and check-out dates, picked in an Android activity, to Flutter on the
 * hotel_calendar channel. registerWith builds an instance that becomes the channel handler and,
 * through its constructor, an activity-result listener. onActivityResult consumes request code
 * 1900, decodes the HotelDatepickerParam extra as JSON with Gson, answers the stored pendingResult
 * with formatted checkinDate and checkoutDate, and then clears pendingResult.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class HotelCalendarPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CHANNEL_NAME = "com.velralio.app/hotel_calendar";
    /**
     * Static, though assigned through this in the constructor, so every instance sees the
     * registrar of the most recently built one.
     */
    private static PluginRegistry.Registrar registrar;
    private static final String TAG = "HotelCalendarPlugin";
    /**
     * Reply handle awaiting the picker's result; onActivityResult answers it at most once and then
     * sets it to null.
     */
    private MethodChannel.Result pendingResult;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 209, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new HotelCalendarPlugin(registrar));
    }

    private HotelCalendarPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        // Each construction adds one more activity-result listener, so repeated registerWith calls
        // leave several listeners on the registrar.
        registrar.addActivityResultListener(this);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 211, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (requestCode != 1900) {
            return false;
        } else {
            // A cancelled result, a missing intent or a null registrar drops pendingResult without
            // replying.
            if (resultCode != Activity.RESULT_OK || registrar == null || intent == null) {
                this.pendingResult = null;
                return true;
            }
            String jsonStr = intent.getStringExtra("HotelDatepickerParam");
            HotelDatepickerParam param = null;
            // An empty or missing extra leaves param null, which yields an empty result map.
            if (!TextUtils.isEmpty(jsonStr))
                param = new Gson().fromJson(jsonStr, HotelDatepickerParam.class);
            Map<String, Object> result = new HashMap<>();
            // Both dates must be present for either to be sent, so with one missing the reply is
            // an empty map. Each date passes through getTime() into FlutterUtils.formatDate.
            if (param != null && param.checkInDate != null && param.checkOutDate != null) {
                result.put("checkinDate", FlutterUtils.formatDate(param.checkInDate.getTime()));
                result.put("checkoutDate", FlutterUtils.formatDate(param.checkOutDate.getTime()));
            }
            if (this.pendingResult != null) {
                this.pendingResult.success(result);
            }
            this.pendingResult = null;
            return true;
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 210, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("selectCheckinAndCheckoutDate".equals(methodCall.method)) {
            // Date selection is not started from here
        }
    }
}
