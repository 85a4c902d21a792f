/*
 * Hosts Flutter pages in a FlutterBoost container and adapts generic route intents to it. onCreate
 * first turns a route extra into the url extra and packs the other extras, minus the routing
 * bookkeeping keys, into url_param. Only then does the superclass start. After that, initData
 * takes a callback id out of url_param and registers it with CallBackService against this
 * activity. Static builders create cached-engine or new-engine intents, the back key closes the
 * page directly, and permission results go to the app's permission helpers as well.
 */
package com.velralio.android.flutter;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.android.flutter.service.CallBackService;
import com.velralio.utils.permissions.ElongPermissions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;

import io.flutter.embedding.android.FlutterActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ELongBoostActivity extends FlutterBoostActivity {
    /**
     * url and url_param carry the page route and its parameter map. route is the incoming route.
     * sourceUrl and the three urlBridge keys are only removed from the parameter map.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "url_param";
    private static final String EXTRA_SOURCEURL = "sourceUrl";
    private static final String EXTRA_URLBRIDGEFLAG = "urlBridgeFlag";
    private static final String EXTRA_URLBRIDGEMODULE = "urlBridgeModule";
    private static final String EXTRA_URLBRIDGEPROJECT = "urlBridgeProject";
    private static final String EXTRA_ROUTE = "route";

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean m_isFinishing;

    /**
     * Copies every key of the bundle into a new HashMap; the value is put in the loop's update
     * clause, after the key is read. A null bundle gives an empty map. Since the map is fresh,
     * removing keys from it does not touch the bundle.
     */
    private HashMap bundleToMap(Bundle extras) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 54, new Class[]{Bundle.class}, HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap) patchProxyResult.result;
        }
        HashMap<String, Object> map = new HashMap<>();
        if (null == extras) {
            return map;
        }
        Set<String> keySet = extras.keySet();
        String keyName;
        for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext(); map.put(keyName, extras.get(keyName))) {
            keyName = iterator.next();
        }
        return map;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PARAMS)) {
            return;
        }
        HashMap urlParams = (HashMap) getIntent().getSerializableExtra(EXTRA_PARAMS);
        // The callback id value must be a String or the cast throws. The id is registered against
        // this activity, removed from the map, and the map is written back, so the page receives
        // url_param without flutter_params_callback_id.
        if (urlParams != null && urlParams.containsKey("flutter_params_callback_id")) {
            String callBackId = (String) urlParams.get("flutter_params_callback_id");
            CallBackService.getInstance().putCallBackId(this, callBackId);
            urlParams.remove("flutter_params_callback_id");
            getIntent().putExtra(EXTRA_PARAMS, urlParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 53, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        //bundle中带有route参数时，将其作为url传入，并清理掉路由相关的多余参数
        if (getIntent() != null && getIntent().hasExtra(EXTRA_ROUTE)) {
            // Takes every extra, including url, url_param and route itself. Only the routing keys
            // are removed below, so an earlier url_param ends up nested inside the new one.
            HashMap map = bundleToMap(getIntent().getExtras());
            // The route string replaces any existing url, so route "a/b" makes url "a/b".
            getIntent().putExtra(EXTRA_URL, getIntent().getStringExtra(EXTRA_ROUTE));
            map.remove(EXTRA_ROUTE);
            map.remove(EXTRA_SOURCEURL);
            map.remove(EXTRA_URLBRIDGEFLAG);
            map.remove(EXTRA_URLBRIDGEMODULE);
            map.remove(EXTRA_URLBRIDGEPROJECT);
            getIntent().putExtra(EXTRA_PARAMS, map);
        }
        // Runs after the rewrite so the container starts with the adjusted url and url_param, and
        // before initData, which reads url_param as rewritten.
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Builds an intent that reuses a cached engine and targets this activity.
     */
    public static FlutterBoostActivity.CachedEngineIntentBuilder withCacheEngine() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58, new Class[0], FlutterBoostActivity.CachedEngineIntentBuilder.class);
        if (patchProxyResult.isSupported) {
            return (FlutterBoostActivity.CachedEngineIntentBuilder) patchProxyResult.result;
        }
        return withCacheEngine(ELongBoostActivity.class);
    }

    public static FlutterActivity.NewEngineIntentBuilder withNewEngine() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 56, new Class[0], FlutterActivity.NewEngineIntentBuilder.class);
        if (patchProxyResult.isSupported) {
            return (FlutterActivity.NewEngineIntentBuilder) patchProxyResult.result;
        }
        return withNewEngine(ELongBoostActivity.class);
    }

    /**
     * Returns the plain FlutterActivity new-engine builder for whatever activity class is passed
     * in.
     */
    public static FlutterActivity.NewEngineIntentBuilder withNewEngine(Class activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 57, new Class[]{Class.class}, FlutterActivity.NewEngineIntentBuilder.class);
        if (patchProxyResult.isSupported) {
            return (FlutterActivity.NewEngineIntentBuilder) patchProxyResult.result;
        }
        return new FlutterActivity.NewEngineIntentBuilder(activity);
    }

    public static FlutterBoostActivity.CachedEngineIntentBuilder withCacheEngine(Class activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 59, new Class[]{Class.class}, FlutterBoostActivity.CachedEngineIntentBuilder.class);
        if (patchProxyResult.isSupported) {
            return (FlutterBoostActivity.CachedEngineIntentBuilder) patchProxyResult.result;
        }
        return new FlutterBoostActivity.CachedEngineIntentBuilder(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 60, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Back closes the page at once and consumes the event, so it never reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] args = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = String[].class;
        clsArr[2] = int[].class;
        // The superclass handles the result first, then ElongPermissions, then HeGuiService, each
        // with the same arrays.
        if (!PatchProxy.proxy(args, this, changeQuickRedirect2, false, 61, clsArr, Void.TYPE).isSupported) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
            HeGuiService.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }
}
