/*
 * Static helpers that turn hotel page events into tracking records of five kinds, sent as the
 * actions "hotel_tech", "view", "click", "info" and "show". The entity-taking methods unpack a
 * HotelTrackEntity and pick a page name: the entity's flutterPageName when set, otherwise the name
 * derived from the context. The show wrappers also write enId and mainBiz into the entity's value.
 * Each field-by-field method builds a PageExtra, may fall back to the page's group id when no
 * event id is given, and adds an encrypted phone field "pn" to the JSON value. It then sends the
 * same event to TCTrack and to UBTDataSave, with a page code that is fixed or chosen by whether
 * the host activity is non-mainland. The URL helpers at the end parse query strings and pass the
 * "if" parameter to Savior.
 */
package com.velralio.android.hotelcontainer.track;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager;
import com.velralio.android.hotelcontainer.apm.opt.UserTrackOperator;
import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent;
import com.velralio.android.hotelcontainer.utils.AESEncryptUtils;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.lib.savior.TCTrack;
import com.velralio.lib.savior.data.PageExtra;
import com.idlefish.flutterboost.containers.FlutterViewContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * A holder of static methods only, with no per-call state. Shared data is read from
 * HotelActivityLifecycleManager's user track operator, which supplies group ids, the page stack
 * and the non-mainland flag, and from User for the phone number.
 */
public class HotelTCTrackTools {

    public static final int TRACK_TYPE_FIRST = 1;
    public static final int TRACK_TYPE_SECOND = 2;

    /**
     * Every method below starts by passing its arguments and parameter types to PatchProxy.proxy
     * along with this field. When the returned result reports isSupported, the method returns at
     * once, or returns result.result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @WorkerThread
    public static void trackTechInFragment(Activity activityContext, Fragment fragment, String pageName, String category, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        // The boolean is boxed as byte 1 or 0 in the argument array, and its Class entry is
        // Boolean.TYPE. The two arrays must stay in step with the signature if parameters change.
        if (PatchProxy.proxy(new Object[]{activityContext, fragment, pageName, category, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2553, new Class[]{Activity.class, Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh PageExtra is built per call, so nothing leaks between events. Only resourceCity
        // and resourceId are set here.
        PageExtra pageExtra = new PageExtra();
        // For example, "杭州市" becomes "杭州". A null or empty city is stored unchanged.
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        // 未传eventId时使用所在页面的groupid
        String trackEventId = exposureCNID;
        // The fallback applies only when both conditions hold: the event id is null or empty, and
        // the activity has a non-empty group id. If both are empty, the original null or empty
        // exposureCNID is what gets recorded. getGroupIdOf is called again on the next line rather
        // than cached.
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        // value中附带加密后的手机号，解析失败时沿用原value
        String newValue = featureValue;
        try {
            // A null featureValue makes parseObject return null, which is handled just below. Text
            // that is not a JSON object throws instead and lands in the catch.
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            // put replaces any "pn" key the caller already placed in featureValue. For example,
            // {"a":1} goes out as an object holding both "a" and the new "pn".
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            // The serialized text replaces the caller's value only after parse, put and serialize
            // have all succeeded.
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The page code is resolved from the fragment's activity: "179" when it is non-mainland,
        // otherwise "2132". The fragment must be non-null here because getFragmentPageCode calls
        // fragment.getActivity().
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "hotel_tech", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getFragmentPageCode(fragment), ch, rCityId);
        // The same event id, action, category, value and PageExtra are saved after the TCTrack
        // call, so both stores receive identical content for one event.
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "hotel_tech", category, newValue, pageExtra);
    }

    /**
     * Forwards the entity's fields to trackTechInSupportFragment. No page name is passed, and the
     * callee derives it from the activity, so the entity's flutterPageName plays no part in this
     * path.
     */
    public static void trackTechEntityInSupportFragment(Activity activityContext, androidx.fragment.app.Fragment fragment, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activityContext, fragment, trackEntity}, null, changeQuickRedirect, true, 2552, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        trackTechInSupportFragment(activityContext, fragment, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Support-library variant of the tech event. It differs from trackTechInFragment only in
     * taking its page name from the activity and its page code from the androidx fragment.
     */
    @WorkerThread
    public static void trackTechInSupportFragment(Activity activityContext, androidx.fragment.app.Fragment fragment, String category, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{activityContext, fragment, category, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2554, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For an Activity this is HotelUserTrack.getPageName(activity). A null activity yields "".
        String pageName = HotelTCTrackTools.getContextPageName(activityContext);
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // getSupportFragmentPageCode reads FragmentActivity from the androidx fragment. A fragment
        // that is not attached gives a null activity and so the default "2132".
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "hotel_tech", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getSupportFragmentPageCode(fragment), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "hotel_tech", category, newValue, pageExtra);
    }

    /**
     * Entry point for activity-level tech events. The page name is always derived from the
     * activity here, and the entity's flutterPageName is not consulted.
     */
    public static void trackTechEntity(Activity activityContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activityContext, trackEntity}, null, changeQuickRedirect, true, 2550, new Class[]{Activity.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity records nothing, because this is the only null check in this family.
        // Other entity wrappers pass null straight through.
        if (activityContext != null) {
            trackTech(activityContext, HotelTCTrackTools.getContextPageName(activityContext), trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
        }
    }

    /**
     * Activity-level tech event. It is the only field-by-field method that repairs an empty page
     * name before sending.
     */
    @WorkerThread
    public static void trackTech(Activity activityContext, String pageName, String category, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{activityContext, pageName, category, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2555, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String trackPageName = pageName;
        // For example, a null or "" pageName on an Activity becomes the value from
        // HotelUserTrack.getPageName for that Activity.
        if (TextUtils.isEmpty(trackPageName)) {
            trackPageName = HotelTCTrackTools.getContextPageName(activityContext);
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // getContextPageCode walks findActivity, which returns the activity itself here. The
        // result is "179" only when the operator reports the activity as non-mainland.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, trackPageName, pageExtra, resourceDesc, rName, resourceType, category, "hotel_tech", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getContextPageCode(activityContext), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "hotel_tech", category, newValue, pageExtra);
    }

    /**
     * Builds a view event for a framework Fragment from an entity.
     */
    public static void trackViewEntityInFragment(Activity activity, Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2545, new Class[]{Activity.class, Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context name is computed even when it is not used. A non-empty
        // entity.flutterPageName, for example "hotel_list", wins over it.
        String flutterPageName = HotelTCTrackTools.getContextPageName(activity);
        trackViewInFragment(activity, fragmentContext, !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName,
                trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Fragment-level view event. It follows the same steps as the tech variant but uses the action
     * "view" and page name as passed.
     */
    @WorkerThread
    public static void trackViewInFragment(Activity activityContext, Fragment fragmentContext, String pageName, String category, String exposureCNID, String resourceDesc,
                         String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey,
                         String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, pageName, category, exposureCNID, resourceDesc, rName, resourceType,
                orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null,
                changeQuickRedirect, true, 2548, new Class[]{Activity.class, Fragment.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The action "view" reaches both stores. The page code is chosen from the fragment's host
        // activity.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "view", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getFragmentPageCode(fragmentContext), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "view", category, newValue, pageExtra);
    }

    /**
     * Forwards to trackViewInSupportFragment. The page name is derived inside the callee, so
     * flutterPageName is not used on this path.
     */
    public static void trackViewEntityInSupportFragment(Activity activity, androidx.fragment.app.Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2546, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        trackViewInSupportFragment(activity, fragmentContext, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * View event for an androidx Fragment. The page name comes from the activity, and the page
     * code comes from the fragment's activity.
     */
    @WorkerThread
    public static void trackViewInSupportFragment(Activity activityContext, androidx.fragment.app.Fragment fragmentContext, String category, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, category, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2549, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Computed before the event id fallback. It depends only on the activity, not on the
        // fragment.
        String pageName = HotelTCTrackTools.getContextPageName(activityContext);
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "view", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getSupportFragmentPageCode(fragmentContext), ch, rCityId);
        // Saved with the action "view", matching the TCTrack record above.
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "view", category, newValue, pageExtra);
    }

    /**
     * Activity-level view from an entity. flutterPageName, when non-empty, replaces the activity's
     * page name.
     */
    public static void trackViewEntity(Activity activity, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, trackEntity}, null, changeQuickRedirect, true, 2544, new Class[]{Activity.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutterPageName = HotelTCTrackTools.getContextPageName(activity);
        trackView(activity, !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName,
                trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Activity-level view event. The page name is used exactly as passed, even when empty, unlike
     * trackTech.
     */
    @WorkerThread
    public static void trackView(Activity contextActivity, String pageName, String category, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{contextActivity, pageName, category, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2547, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(contextActivity))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(contextActivity);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The page code comes from the activity via findActivity and the non-mainland check.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "view", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getContextPageCode(contextActivity), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "view", category, newValue, pageExtra);
    }

    /**
     * Note the click family's argument order: rId comes before the event id, and value comes
     * before leadlabel. It differs from the view, tech and show methods, so positional edits need
     * care.
     */
    public static void trackMainlandClickEntityInSupportFragment(Activity activity, androidx.fragment.app.Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2525, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        trackMainlandClickInSupportFragment(activity, fragmentContext, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.category,
                trackEntity.orderId, trackEntity.label, trackEntity.value, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Fragment点击埋点，固定使用页面编码2132
     */
    public static void trackMainlandClickInSupportFragment(Activity activityContext, androidx.fragment.app.Fragment fragmentContext, String rId, String exposureCNID, String resourceDesc, String rName,
                         String resourceType, String category, String orderId, String label, String value, String leadlabel, String orderfrom,
                         String abtest, String currentCityName, String ch, boolean isConvertMvt, String rCityId) {
        // The page code is the literal "2132" for every call. isNonMainland is never consulted, so
        // a non-mainland page still reports "2132". The page name comes from the activity.
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, rId, exposureCNID, resourceDesc, rName, resourceType, category, orderId, label, value, leadlabel, orderfrom, abtest, currentCityName, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2527, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = HotelTCTrackTools.getContextPageName(activityContext);
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = value;
        try {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // Only the page code argument differs from trackClickInSupportFragment. Event id fallback,
        // value handling and the UBT save are the same.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "click", orderId, label, newValue, leadlabel, orderfrom, abtest, "2132", ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "click", category, newValue, pageExtra);
    }

    /**
     * Forwards to the code-181 click method using the click family's argument order.
     */
    public static void trackCode181ClickEntityInSupportFragment(Activity activity, androidx.fragment.app.Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2524, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        trackCode181ClickInSupportFragment(activity, fragmentContext, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.category,
                trackEntity.orderId, trackEntity.label, trackEntity.value, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Fragment点击埋点，固定使用页面编码181
     */
    public static void trackCode181ClickInSupportFragment(Activity activityContext, androidx.fragment.app.Fragment fragmentContext, String rId, String exposureCNID, String resourceDesc, String rName,
                         String resourceType, String category, String orderId, String label, String value,
                         String leadlabel, String orderfrom, String abtest, String currentCityName, String ch, boolean isConvertMvt, String rCityId) {
        // Same flow as the mainland click, but with the fixed page code "181". The group-id
        // fallback still applies to an empty event id here.
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, rId, exposureCNID, resourceDesc, rName, resourceType, category, orderId, label, value, leadlabel, orderfrom, abtest, currentCityName, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2526, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = HotelTCTrackTools.getContextPageName(activityContext);
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = value;
        try {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The literal "181" is sent as the page code regardless of the activity's region.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "click", orderId, label, newValue, leadlabel, orderfrom, abtest, "181", ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "click", category, newValue, pageExtra);
    }

    /**
     * Code-181 show event from an entity. It adds enId and mainBiz to the entity's value before
     * forwarding.
     */
    public static void trackCode181ShowEntityInSupportFragment(Activity activity, androidx.fragment.app.Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2539, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // This must run before the forward, because it rewrites trackEntity.value and the next
        // line reads that field. Swapping the two lines would drop enId and mainBiz from the
        // record.
        fillCoreBizInfo(activity, trackEntity);
        trackCode181ShowInSupportFragment(activity, fragmentContext, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Fragment展示埋点，固定使用页面编码181，直接使用传入的eventId
     */
    public static void trackCode181ShowInSupportFragment(Activity activityContext, androidx.fragment.app.Fragment fragmentContext, String category, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        // There is no group-id fallback in this method. A null or empty exposureCNID is sent as is
        // to both TCTrack and UBTDataSave.
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, category, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2543, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = HotelTCTrackTools.getContextPageName(activityContext);
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        // The value arriving here already carries enId and mainBiz when it came through the entity
        // wrapper. "pn" is added alongside them.
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The page code is fixed at "181", and the action is "show".
        TCTrack.getInstance().trackDetailedWithCity(exposureCNID, pageName, pageExtra, resourceDesc, rName, resourceType, category, "show", orderId, label, newValue, leadlabel, orderfrom, abtestkey, "181", ch, rCityId);
        UBTDataSave.saveUBTData(exposureCNID, label, leadlabel, "show", category, newValue, pageExtra);
    }

    /**
     * Resolves the Activity behind a Context. It returns the context itself when it is an
     * Activity. Otherwise it follows getBaseContext() through nested ContextWrappers.
     */
    private static Activity findActivity(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2558, new Class[]{Context.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Recursion continues until an Activity or a non-wrapper base is found. For example, a
        // wrapper around a wrapper around an Activity resolves after two steps. An application
        // context bottoms out in a non-wrapper base and yields null.
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        }
        return null;
    }

    /**
     * 在埋点value中补充enId与mainBiz(当前页面是否为核心业务页)
     */
    private static void fillCoreBizInfo(Activity currentActivity, HotelTrackEntity trackEntity) {
        // Works out mainBiz from the top of the operator's page stack and enId from the page type.
        // Both are stored back into trackEntity.value as JSON text, so the caller's entity is
        // changed.
        if (PatchProxy.proxy(new Object[]{currentActivity, trackEntity}, null, changeQuickRedirect, true, 2563, new Class[]{Activity.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        boolean isCoreBizPage = false;

        // The top entry counts only if its activity is the very same instance as currentActivity,
        // compared with ==. An empty stack, a null stack or a different top page leaves
        // isCoreBizPage false.
        Stack<UserTrackOperator.HotelPageObject> stack = HotelActivityLifecycleManager.getUserTrackOperator().pageStack;
        if (null != stack && !stack.isEmpty() && stack.peek().getActivity() == currentActivity) {
            isCoreBizPage = stack.peek().isCore();
        }

        JSONObject xJsonObject;
        if (null == trackEntity) {
            trackEntity = new HotelTrackEntity();
            xJsonObject = new JSONObject();
        } else {
            // An empty value starts a new object. Otherwise the value is parsed without a
            // try/catch around it, unlike the track methods, so the value must be JSON-object text
            // here.
            String extraValue = trackEntity.getValue();
            if (TextUtils.isEmpty(extraValue)) {
                xJsonObject = new JSONObject();
            } else {
                xJsonObject = JSON.parseObject(extraValue);
            }
        }

        // For Flutter hotel pages the container URL is the page identity. The cast relies on
        // isFlutterHotelPage having confirmed the activity is a FlutterViewContainer.
        if (HotelCommonPageEvent.isFlutterHotelPage(currentActivity)) {
            String url = ((FlutterViewContainer) currentActivity).getUrl();
            // A URL listed among the home page names is reported as "s_hotelMain". Any other URL
            // is reported verbatim as enId.
            if (HotelCommonPageEvent.getHomePageNames().contains(url)) {
                xJsonObject.put("enId", "s_hotelMain");
            } else {
                xJsonObject.put("enId", url);
            }
        } else if (HotelCommonPageEvent.isExcludedActivityClass(currentActivity)) {
            if (HotelCommonPageEvent.getHomePageNames().contains(currentActivity.getClass().getSimpleName())) {
                xJsonObject.put("enId", "s_hotelMain");
            } else {
                xJsonObject.put("enId", currentActivity.getClass().getSimpleName());
            }
        }

        // mainBiz is written in every path. For example, an entity with an empty value on a
        // non-core page that matches neither branch ends up with value {"mainBiz":false}.
        xJsonObject.put("mainBiz", Boolean.valueOf(isCoreBizPage));
        trackEntity.value = xJsonObject.toJSONString();
    }

    /**
     * Reads the "if" query parameter from a URI and, when it is non-empty, hands it to Savior as
     * the inner-from value.
     */
    public static void statisticsAuto(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 2556, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uri.split("[?]").length < 2) {
            return;
        }
        Map<String, String> paramsMap = parseUrlParams(uri.split("[?]")[1]);
        // Savior is left unchanged when "if" is absent, has no "=", or decodes to empty. An
        // earlier inner-from stays in place in those cases.
        if (paramsMap != null && !TextUtils.isEmpty(paramsMap.get("if"))) {
            Savior.getInstance().setInnerfrom(paramsMap.get("if"));
        }
    }

    /**
     * 去掉城市名中的“市”
     */
    public static String normalizeCityName(String rCity) {
        // Removes every "市" character, not only a trailing one. For example, "上海市" becomes "上海".
        // Null and empty input are returned unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rCity}, null, changeQuickRedirect, true, 2562, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(rCity) && rCity.contains("市")) {
            return rCity.replace("市", "");
        }
        return rCity;
    }

    /**
     * Page code for a framework Fragment. It defaults to "2132" and gives "179" only when the host
     * activity is non-null and reported as non-mainland. A detached fragment therefore gets
     * "2132".
     */
    public static String getFragmentPageCode(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 2560, new Class[]{Fragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String s = "2132";
        Activity activity = fragment.getActivity();
        if (activity != null && HotelActivityLifecycleManager.getUserTrackOperator().isNonMainland(activity)) {
            s = "179";
        }
        return s;
    }

    /**
     * Same rule as the fragment versions, but starting from a Context. A context that does not
     * unwrap to an Activity, such as an application context, gets "2132".
     */
    public static String getContextPageCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2559, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String s = "2132";
        Activity activity = findActivity(context);
        if (null != activity && HotelActivityLifecycleManager.getUserTrackOperator().isNonMainland(activity)) {
            s = "179";
        }
        return s;
    }

    /**
     * androidx counterpart of getFragmentPageCode. fragment must be non-null because getActivity()
     * is called on it directly.
     */
    public static String getSupportFragmentPageCode(androidx.fragment.app.Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 2561, new Class[]{androidx.fragment.app.Fragment.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String s = "2132";
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && HotelActivityLifecycleManager.getUserTrackOperator().isNonMainland(activity)) {
            s = "179";
        }
        return s;
    }

    /**
     * Page name for tracking: "" for null, HotelUserTrack.getPageName for an Activity, and the
     * runtime class's simple name for any other Context.
     */
    public static String getContextPageName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2530, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (context == null) {
            return "";
        } else {
            if (context instanceof Activity) {
                return HotelUserTrack.getPageName((Activity) context);
            } else {
                return context.getClass().getSimpleName();
            }
        }
    }

    /**
     * Splits a query string into a key-to-value map. params must be non-null. Later duplicates
     * overwrite earlier ones, so "a=1&a=2" keeps "2".
     */
    public static Map<String, String> parseUrlParams(String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 2557, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> map = new HashMap<String, String>();
        // An empty string still yields one empty part, so the map then holds key "" with a null
        // value.
        String[] params0 = params.split("&");
        for (int i = 0; i < params0.length; i++) {
            // "a" with no "=" gives value null. "a=" also gives null, because split drops trailing
            // empty strings. "a=b=c" keeps only "b".
            String[] p = params0[i].split("=");
            String key = null;
            String value = null;
            if (p != null) {
                try {
                    if (p.length > 0) {
                        key = p[0];
                        if (p.length > 1) {
                            // Values are percent-decoded as UTF-8, for example "x%20y" becomes "x
                            // y". Keys are stored undecoded.
                            value = URLDecoder.decode(p[1], "utf-8");
                        }
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                }
            }
            // A value that fails to decode, such as "a=%zz", is swallowed by the catch above, and
            // key "a" is stored with null.
            map.put(key, value);
        }
        return map;
    }

    /**
     * Click event for a framework Fragment. The entity's flutterPageName wins over the activity's
     * page name.
     */
    public static void trackClickEntityInFragment(Activity activity, Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2519, new Class[]{Activity.class, Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutterPageName = HotelTCTrackTools.getContextPageName(activity);
        trackClickInFragment(activity, fragmentContext, !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName,
                trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.category,
                trackEntity.orderId, trackEntity.label, trackEntity.value, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Fragment-level click. The page name is used exactly as given, and the page code comes from
     * the fragment's host activity.
     */
    public static void trackClickInFragment(Activity activityContext, Fragment fragmentContext, String pageName, String rId, String exposureCNID, String resourceDesc, String rName, String resourceType, String category, String orderId, String label, String value, String leadlabel, String orderfrom, String abtest, String currentCityName, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, pageName, rId, exposureCNID, resourceDesc, rName, resourceType, category, orderId, label, value, leadlabel, orderfrom, abtest, currentCityName, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2522, new Class[]{Activity.class, Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = value;
        try {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The action is "click". The fragment must be non-null because getFragmentPageCode
        // dereferences it.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "click", orderId, label, newValue, leadlabel, orderfrom, abtest, HotelTCTrackTools.getFragmentPageCode(fragmentContext), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "click", category, newValue, pageExtra);
    }

    /**
     * Forwards to trackClickInSupportFragment, where the page name is taken from the activity.
     */
    public static void trackClickEntityInSupportFragment(Activity activity, androidx.fragment.app.Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2520, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        trackClickInSupportFragment(activity, fragmentContext, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.category,
                trackEntity.orderId, trackEntity.label, trackEntity.value, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * androidx Fragment click. It matches trackMainlandClickInSupportFragment except that the page
     * code follows the fragment's region instead of being fixed.
     */
    public static void trackClickInSupportFragment(Activity activityContext, androidx.fragment.app.Fragment fragmentContext, String rId, String exposureCNID, String resourceDesc, String rName, String resourceType, String category, String orderId, String label, String value, String leadlabel, String orderfrom, String abtest, String currentCityName, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, rId, exposureCNID, resourceDesc, rName, resourceType, category, orderId, label, value, leadlabel, orderfrom, abtest, currentCityName, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2523, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = HotelTCTrackTools.getContextPageName(activityContext);
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = value;
        try {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // Page code "179" or "2132", depending on the fragment activity's non-mainland flag.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "click", orderId, label, newValue, leadlabel, orderfrom, abtest, HotelTCTrackTools.getSupportFragmentPageCode(fragmentContext), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "click", category, newValue, pageExtra);
    }

    /**
     * Activity click from an entity. The page name falls back to the activity's name when
     * flutterPageName is empty.
     */
    public static void trackClickEntity(Activity activity, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, trackEntity}, null, changeQuickRedirect, true, 2518, new Class[]{Activity.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutterPageName = HotelTCTrackTools.getContextPageName(activity);
        trackClick(activity, !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName,
                trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.category,
                trackEntity.orderId, trackEntity.label, trackEntity.value, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Activity-level click. pageName is sent exactly as given, even if empty.
     */
    public static void trackClick(Activity contextActivity, String pageName, String rId, String exposureCNID, String resourceDesc, String rName, String resourceType,
                         String category, String orderId, String label, String value, String leadlabel, String orderfrom, String abtestkey,
                         String currentCityName, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{contextActivity, pageName, rId, exposureCNID, resourceDesc, rName, resourceType, category, orderId, label, value, leadlabel, orderfrom, abtestkey, currentCityName, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2521, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(contextActivity))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(contextActivity);
        }
        String newValue = value;
        try {
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The page code is resolved from the activity through getContextPageCode.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "click", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getContextPageCode(contextActivity), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "click", category, newValue, pageExtra);
    }

    /**
     * Info event for a framework Fragment. It accepts any Context, and a non-Activity context
     * gives the context's class simple name as the default page name.
     */
    public static void trackInfoEntityInFragment(Context contextActivity, Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{contextActivity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2531, new Class[]{Context.class, Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutterPageName = HotelTCTrackTools.getContextPageName(contextActivity);
        trackInfoInFragment(contextActivity, fragmentContext, !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName,
                trackEntity.category, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Info variant taking a Context. The event id fallback only happens when that context is an
     * Activity.
     */
    public static void trackInfoInFragment(Context contextActivity, Fragment fragmentContext, String pageName, String category, String rId, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{contextActivity, fragmentContext, pageName, category, rId, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2534, new Class[]{Context.class, Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        // The instanceof check comes first and guards the casts. For a non-Activity context an
        // empty exposureCNID is sent unchanged.
        if (contextActivity instanceof Activity && TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf((Activity) contextActivity))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf((Activity) contextActivity);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The action is "info". The page code is taken from the fragment, not from
        // contextActivity.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "info", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getFragmentPageCode(fragmentContext), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "info", category, newValue, pageExtra);
    }

    /**
     * Forwards to trackInfoInSupportFragment. The page name is derived there from the context.
     */
    public static void trackInfoEntityInSupportFragment(Context contextActivity, androidx.fragment.app.Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{contextActivity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2532, new Class[]{Context.class, androidx.fragment.app.Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        trackInfoInSupportFragment(contextActivity, fragmentContext, trackEntity.category, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.value, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * androidx Fragment info event. The page name comes from the context, and the page code comes
     * from the fragment's activity.
     */
    public static void trackInfoInSupportFragment(Context contextActivity, androidx.fragment.app.Fragment fragmentContext, String category, String rId, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{contextActivity, fragmentContext, category, rId, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2535, new Class[]{Context.class, androidx.fragment.app.Fragment.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = HotelTCTrackTools.getContextPageName(contextActivity);
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        // The same Activity-only fallback as the other Context-based info methods.
        if (contextActivity instanceof Activity && TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf((Activity) contextActivity))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf((Activity) contextActivity);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "info", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getSupportFragmentPageCode(fragmentContext), ch, rCityId);
        // Saved with the action "info", matching the record above.
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "info", category, newValue, pageExtra);
    }

    /**
     * Unlike the other info wrappers, this passes trackEntity.getAction() through, so the entity
     * can choose the recorded action. trackInfo uses "info" when that is empty.
     */
    public static void trackInfoEntity(Context contextActivity, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{contextActivity, trackEntity}, null, changeQuickRedirect, true, 2529, new Class[]{Context.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutterPageName = HotelTCTrackTools.getContextPageName(contextActivity);
        // The entity's flutterPageName takes priority over the context-derived page name.
        String pageName = !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName;
        trackInfo(contextActivity, trackEntity.getAction(), pageName,
                trackEntity.category, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * A page name supplied by the caller still loses to a non-empty trackEntity.flutterPageName.
     */
    public static void trackInfoEntityWithPageName(Context contextActivity, String pageName, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{contextActivity, pageName, trackEntity}, null, changeQuickRedirect, true, 2528, new Class[]{Context.class, String.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String trackPageName = !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : pageName;
        trackInfo(contextActivity, trackEntity.getAction(), trackPageName,
                trackEntity.category, trackEntity.rId, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * 内容事件埋点，actionType为空时使用info
     */
    public static void trackInfo(Context activityContext, String actionType, String pageName, String category, String rId, String exposureCNID, String resourceDesc, String rName, String resourceType,
                         String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String ch, boolean isConvertMvt, String rCityId) {
        // General event from any Context, with a caller-chosen action. It is the only method here
        // where the action is not a fixed literal.
        if (PatchProxy.proxy(new Object[]{activityContext, actionType, pageName, category, rId, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2533, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        // The group-id fallback is skipped for non-Activity contexts, so the given event id is
        // used as is.
        if (activityContext instanceof Activity && TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf((Activity) activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf((Activity) activityContext);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // Both records use this resolved action. For example, actionType null or ""
        // becomes "info", while "click" stays "click".
        String action = TextUtils.isEmpty(actionType) ? "info" : actionType;
        // The page code comes from getContextPageCode. A context that unwraps to no Activity
        // reports "2132".
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, action, orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getContextPageCode(activityContext), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, action, category, newValue, pageExtra);
    }

    /**
     * Show event for a framework Fragment. The page name is chosen before fillCoreBizInfo runs,
     * and that call changes only the entity's value.
     */
    public static void trackShowEntityInFragment(Activity activity, Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2537, new Class[]{Activity.class, Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutterPageName = HotelTCTrackTools.getContextPageName(activity);
        String pageName = !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName;
        // It must precede the forward, because trackEntity.value is read in the call below and
        // needs the added enId and mainBiz.
        fillCoreBizInfo(activity, trackEntity);
        trackShowInFragment(activity, fragmentContext, pageName,
                trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Fragment-level show. It keeps the group-id fallback, unlike trackShowInSupportFragment.
     */
    public static void trackShowInFragment(Activity activityContext, Fragment fragmentContext, String pageName, String category, String exposureCNID, String resourceDesc,
                         String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey,
                         String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, pageName, category, exposureCNID, resourceDesc, rName, resourceType,
                orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null,
                changeQuickRedirect, true, 2541, new Class[]{Activity.class, Fragment.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                        String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(activityContext);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The action is "show", and the page code comes from the fragment's host activity.
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "show", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getFragmentPageCode(fragmentContext), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "show", category, newValue, pageExtra);
    }

    /**
     * androidx show from an entity. fillCoreBizInfo rewrites the value before the fields are read.
     */
    public static void trackShowEntityInSupportFragment(Activity activity, androidx.fragment.app.Fragment fragmentContext, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, fragmentContext, trackEntity}, null, changeQuickRedirect, true, 2538, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        fillCoreBizInfo(activity, trackEntity);
        trackShowInSupportFragment(activity, fragmentContext, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType, trackEntity.orderId,
                trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey, trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Fragment展示埋点，直接使用传入的eventId
     */
    public static void trackShowInSupportFragment(Activity activityContext, androidx.fragment.app.Fragment fragmentContext, String category, String exposureCNID, String resourceDesc,
                         String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey,
                         String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        // The page name comes from the activity. With no group-id fallback, an empty exposureCNID
        // reaches both stores unchanged.
        if (PatchProxy.proxy(new Object[]{activityContext, fragmentContext, category, exposureCNID, resourceDesc, rName, resourceType, orderId, label,
                leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null,
                changeQuickRedirect, true, 2542, new Class[]{Activity.class, androidx.fragment.app.Fragment.class, String.class, String.class, String.class, String.class,
                        String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                        Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageName = HotelTCTrackTools.getContextPageName(activityContext);
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // Sends the caller's event id directly, and takes the page code from the androidx
        // fragment's activity.
        TCTrack.getInstance().trackDetailedWithCity(exposureCNID, pageName, pageExtra, resourceDesc, rName, resourceType, category, "show", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getSupportFragmentPageCode(fragmentContext), ch, rCityId);
        UBTDataSave.saveUBTData(exposureCNID, label, leadlabel, "show", category, newValue, pageExtra);
    }

    /**
     * Activity show from an entity, combining the page name choice with the enId and mainBiz
     * enrichment.
     */
    public static void trackShowEntity(Activity activity, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activity, trackEntity}, null, changeQuickRedirect, true, 2536, new Class[]{Activity.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutterPageName = HotelTCTrackTools.getContextPageName(activity);
        String pageName = !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName;
        // It runs after the page name choice but before the field reads below, so the forwarded
        // value includes enId and mainBiz.
        fillCoreBizInfo(activity, trackEntity);
        trackShow(activity, pageName, trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /**
     * Activity-level show. It uses the group-id fallback and takes pageName exactly as passed.
     */
    @WorkerThread
    public static void trackShow(Activity contextActivity, String pageName, String category, String exposureCNID, String resourceDesc, String rName, String resourceType, String orderId, String label, String leadlabel, String orderfrom, String abtestkey, String featureValue, String currentCityName, String rId, String ch, boolean isConvertMvt, String rCityId) {
        if (PatchProxy.proxy(new Object[]{contextActivity, pageName, category, exposureCNID, resourceDesc, rName, resourceType, orderId, label, leadlabel, orderfrom, abtestkey, featureValue, currentCityName, rId, ch, isConvertMvt ? (byte) 1 : (byte) 0, rCityId}, null, changeQuickRedirect, true, 2540, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PageExtra pageExtra = new PageExtra();
        pageExtra.resourceCity = normalizeCityName(currentCityName);
        pageExtra.resourceId = rId;
        String trackEventId = exposureCNID;
        if (TextUtils.isEmpty(exposureCNID) && !TextUtils.isEmpty(HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(contextActivity))) {
            trackEventId = HotelActivityLifecycleManager.getUserTrackOperator().getGroupIdOf(contextActivity);
        }
        String newValue = featureValue;
        try {
            JSONObject jsonObject = JSON.parseObject(featureValue);
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("pn", AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
            newValue = jsonObject.toJSONString();
        } catch (Exception e) {
            Log.e("pn_Exception", e.toString());
        }
        // The page code is resolved through the activity, and the action is "show".
        TCTrack.getInstance().trackDetailedWithCity(trackEventId, pageName, pageExtra, resourceDesc, rName, resourceType, category, "show", orderId, label, newValue, leadlabel, orderfrom, abtestkey, HotelTCTrackTools.getContextPageCode(contextActivity), ch, rCityId);
        UBTDataSave.saveUBTData(trackEventId, label, leadlabel, "show", category, newValue, pageExtra);
    }

    /**
     * Tech event for a framework Fragment from an entity. The page name falls back to the
     * activity's name when flutterPageName is empty.
     */
    public static void trackTechEntityInFragment(Activity activityContext, Fragment fragment, HotelTrackEntity trackEntity) {
        if (PatchProxy.proxy(new Object[]{activityContext, fragment, trackEntity}, null, changeQuickRedirect, true, 2551, new Class[]{Activity.class, Fragment.class, HotelTrackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        String flutterPageName = HotelTCTrackTools.getContextPageName(activityContext);
        trackTechInFragment(activityContext, fragment, !TextUtils.isEmpty(trackEntity.flutterPageName) ? trackEntity.flutterPageName : flutterPageName,
                trackEntity.category, trackEntity.eventId, trackEntity.resourceDesc, trackEntity.rName, trackEntity.resourceType,
                trackEntity.orderId, trackEntity.label, trackEntity.leadlabel, trackEntity.orderfrom, trackEntity.abtestkey,
                trackEntity.value, trackEntity.rCity, trackEntity.rId, trackEntity.ch, trackEntity.isConvertMvt, trackEntity.rCityId);
    }

    /* The names the hotel pages call these by. */

    public static void trackClickEntityWithActivityPage(Activity activity, HotelTrackEntity trackEntity) {
        // Alias for trackClickEntity. It has no redirect check of its own, though the target
        // method still performs one.
        trackClickEntity(activity, trackEntity);
    }

    public static void trackViewEntityWithActivity(Activity activity, HotelTrackEntity trackEntity) {
        // Alias for trackViewEntity.
        trackViewEntity(activity, trackEntity);
    }

    public static void trackShowEntityWithActivity(Activity activity, HotelTrackEntity trackEntity) {
        // Alias for trackShowEntity. Through it the entity's value gains enId and mainBiz.
        trackShowEntity(activity, trackEntity);
    }

    public static void trackTechEntityFromActivity(Activity activity, HotelTrackEntity trackEntity) {
        // Alias for trackTechEntity, so a null activity records nothing.
        trackTechEntity(activity, trackEntity);
    }

    public static void trackActionEntityWithContext(Context context, HotelTrackEntity trackEntity) {
        // Alias for trackInfoEntity. The recorded action is the entity's action, or "info" when
        // that is empty.
        trackInfoEntity(context, trackEntity);
    }

    public static void trackActionEntityWithPage(Context context, String pageName, HotelTrackEntity trackEntity) {
        // Alias for trackInfoEntityWithPageName. A non-empty flutterPageName still overrides
        // pageName.
        trackInfoEntityWithPageName(context, pageName, trackEntity);
    }

    public static void applyInnerFromFromUrl(String uri) {
        // Alias for statisticsAuto. uri must be non-null, since it is split directly.
        statisticsAuto(uri);
    }
}
