/*
 * Connects a Flutter list page's date-picker request to the native date picker activity, then
 * returns the chosen dates through the same call. The constructor looks for a
 * HotelSimpleListFragment in the host's fragment manager, but only when the host is not a
 * TCELFlutterBoostActivity. handleMethodCall stores the result, hands it with the channel to that
 * fragment, and sends "popHotelSimpleListSearchDate" to openDatePicker. The picker is started
 * either from the fragment or from the activity. onActivityResult turns the returned
 * HotelDatepickerParam into epoch seconds, answers pendingResult and saves the dates.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.HotelDatePickerActivity;
import com.fenvadex.module.hotel.apm.HotelApmApplication;
import com.fenvadex.module.hotel.entity.HotelDetailPriceDateEntity;
import com.fenvadex.module.hotel.fragment.HotelSimpleListFragment;
import com.fenvadex.module.hotel.utils.DateTimeUtils;
import com.fenvadex.module.hotel.utils.HotelDebug;
import com.fenvadex.module.hotel.utils.HotelSearchUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class HotelSimpleListMethodCallHandler extends HotelMethodCallHandler {
    public HotelSimpleListFragment listFragment;
    private final Activity hostActivity;
    private FragmentActivity fragmentActivity;
    public HotelMethodResult pendingResult;
    /**
     * This field is static, so each new handler overwrites it for every instance. handleMethodCall
     * passes the latest value to the list fragment.
     */
    public static MethodChannel flutterChannel;
    /**
     * Both launch paths use this request code, and onActivityResult matches on it.
     */
    public static final int datePickerRequestCode = 30001;
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelSimpleListMethodCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
        hostActivity = activity;
        flutterChannel = mChannel;
        // Only hosts that are not FlutterBoost activities are cast to FragmentActivity and
        // searched. For other hosts listFragment stays null, and handleMethodCall skips wiring the
        // fragment.
        if (this.activity != null && !(this.activity instanceof TCELFlutterBoostActivity)) {
            fragmentActivity = (FragmentActivity) activity;
            List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                String destFragment = fragment.toString();
                // The match uses the fragment's toString text, not its type. If several fragments
                // match, the last one in the list wins.
                if (destFragment.contains("HotelSimpleListFragment")) {
                    listFragment = (HotelSimpleListFragment) fragments.get(i);
                }
            }
        }
    }

    private void openDatePicker(HashMap<String, Object> params) {
        // When PatchProxy reports the call as supported, it supplies the outcome and the body
        // below is skipped. Every method in these handlers opens with the same guard.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14454, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            HotelDebug.logError("params should not be null");
            return;
        }
        // All three keys must be present. If one is missing, the call ends silently: the picker
        // does not open and the result is not answered.
        if (params.get("checkInDate") == null || params.get("checkOutDate") == null || params.get("fromFlutterDetail") == null) {
            return;
        }
        long inDate = 0;
        long outDate = 0;
        boolean fromFlutterDetail = false;
        // checkInDate and checkOutDate must arrive as numeric strings, and fromFlutterDetail as a
        // Boolean. A parse or cast failure is only logged, so the picker still opens with dates of
        // 0 and fromFlutterDetail false.
        try {
            inDate = Long.parseLong((String) params.get("checkInDate"));
            outDate = Long.parseLong((String) params.get("checkOutDate"));
            fromFlutterDetail = (boolean) params.get("fromFlutterDetail");
        } catch (Exception e) {
            HotelDebug.logError("params parse error " + e.getMessage());
        }
        String detailRequestParams = (String) params.get("detailRequestParams");
        String regionId = (String) params.get("cityId");
        Bundle bundle = new Bundle();
        HotelDatepickerParam param = new HotelDatepickerParam();
        param.checkInDate = DateTimeUtils.toCalendar(inDate);
        param.checkOutDate = DateTimeUtils.toCalendar(outDate);
        param.startDate = DateTimeUtils.currentCalendar();
        param.dateRange = 90;
        param.regionId = regionId;
        bundle.putSerializable("HotelDatepickerParam", param);
        // The entity carries only the detail request parameters, with blank search ids. It is
        // stored in the bundle as a fastjson string rather than as a serializable.
        HotelDetailPriceDateEntity entity = new HotelDetailPriceDateEntity();
        entity.searchActivityId = "";
        entity.searchEntranceId = "";
        entity.SearchTraceID = "";
        entity.hotelDetailSearchParam = detailRequestParams;
        bundle.putString("hotelDetailPriceDateEntity", JSON.toJSONString(entity));
        bundle.putSerializable("isFromHotelDetail", fromFlutterDetail);

        // The check uses the host's class name. Outside a FlutterBoost host, the fragment starts
        // the picker so the result comes back through the fragment, which received pendingResult
        // and the channel in handleMethodCall.
        if (!this.activity.getLocalClassName().contains("TCELFlutterBoostActivity")) {
            Intent intent = new Intent(listFragment.getContext(), HotelDatePickerActivity.class);
            intent.putExtras(bundle);
            listFragment.startActivityForResult(intent, datePickerRequestCode);

        } else {
            // Inside a FlutterBoost host, the activity itself starts the picker with a slide-in
            // animation and then registers the request code with the base handler.
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this.activity, HotelDatePickerActivity.class);
            this.activity.startActivityForResult(intent, datePickerRequestCode);
            this.activity.overridePendingTransition(R.anim.ih_activity_down_in, 0);
            register(datePickerRequestCode);
        }
        // This runs after either launch path and records a mainland or global area type for the
        // host activity.
        trackAreaType(params);
    }

    private void trackAreaType(HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14455, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isInter = false;
        // If the isInterHotel key is missing, the area type is mainland.
        if (params.containsKey("isInterHotel") && (boolean) params.get("isInterHotel")) {
            isInter = true;
        }
        AreaType areaType;
        if (isInter) {
            areaType = AreaType.GLOBAL;
        } else {
            areaType = AreaType.MAINLAND;
        }
        HotelApmApplication.getInstance().setAreaType(hostActivity, areaType);
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 14453, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Kept so onActivityResult can answer the Flutter call later. A second call made before
        // the picker returns replaces it.
        pendingResult = result;
        if (listFragment != null) { // 连接到List Flutter页
            listFragment.setFlutterChannel(result, flutterChannel);
        }

        // The arguments are cast to a map. The date method returns true even when openDatePicker
        // returns early without answering.
        HashMap<String, Object> params = (HashMap<String, Object>) call.arguments;
        switch (call.method) {
            case "popHotelSimpleListSearchDate":
                openDatePicker(params);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The arguments are boxed so they can be passed to the PatchProxy guard.
        Object[] objects = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = HotelSimpleListMethodCallHandler.changeQuickRedirect;
        Class<?>[] clsArr = {int.class, int.class, Intent.class};
        PatchProxyResult proxy = PatchProxy.proxy(objects, this, changeQuickRedirect, false, 14456, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        JSONObject result = new JSONObject();
        switch (requestCode) {
            case datePickerRequestCode: {
                // 处理日期选择器
                if (data != null) {
                    HotelDatepickerParam datepickerParam = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
                    if (datepickerParam != null && datepickerParam.checkInDate != null && datepickerParam.checkOutDate != null) {
                        // Times are sent as whole seconds, giving a JSON string with checkInDate
                        // and checkOutDate. For example, 1700000000123 ms becomes 1700000000.
                        result.put("checkInDate", datepickerParam.checkInDate.getTimeInMillis() / 1000L);
                        result.put("checkOutDate", datepickerParam.checkOutDate.getTimeInMillis() / 1000L);
                        pendingResult.success(result.toJSONString());
                        // The dates are saved only after Flutter has been answered.
                        HotelSearchUtils.saveCheckDate(hostActivity, datepickerParam.checkInDate, datepickerParam.checkOutDate);
                        return true;
                    }
                }
                // If the result has no data or incomplete dates, this returns false without
                // answering pendingResult and without calling super.
                return false;
            }
        }
        // Any other request code goes to the base handler.
        return super.onActivityResult(requestCode, resultCode, data);
    }
}
