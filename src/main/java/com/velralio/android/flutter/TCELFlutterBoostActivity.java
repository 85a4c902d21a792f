/*
 * Flutter Boost activity that hosts Flutter pages and returns their results to native callers. On
 * finish it asks the jump plugin for callback parameters, puts them into a RESULT_OK intent as
 * JSON and, when this activity has a callback id, also posts them back to Flutter through the
 * notification plugin. m_isFinishing is cleared in onStart and set in onStop and onDestroy, and
 * showLoading checks it before showing its dialog. Permission results go to ElongPermissions,
 * HeGuiService and the engine's TCLocationPlugin, and the activity cache is saved and restored
 * across instance state. Lifecycle methods are wrapped with NBS instrumentation calls and Robust
 * patch checks.
 */
package com.velralio.android.flutter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.velralio.android.flutter.base.IBaseMethodChannelResult;
import com.velralio.android.flutter.plugins.TCLocationPlugin;
import com.velralio.android.flutter.plugins.netcenter.GsonHelper;
import com.velralio.android.flutter.service.CallBackService;
import com.velralio.android.flutter.utils.ActivityCacheUtils;
import com.velralio.android.flutter.utils.ActivityUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.savior.TCTrack;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.track.Track;

import io.flutter.embedding.android.FlutterActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Also acts as the ElongPermissions callback, turning granted or denied lists into the array form
 * TCLocationPlugin expects.
 */
@NBSInstrumented
public class TCELFlutterBoostActivity extends ELongBoostActivity implements ElongPermissions.PermissionCallbacks {


    /**
     * 结束Activity
     */

    public void cleanFinish(Intent intent) {
        // Calls super.finish directly, because going through this class's finish would fetch
        // callback parameters again instead of closing.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 90, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Closing is asynchronous: this only requests the callback parameters, and the activity ends
     * inside the callback through cleanFinish.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89, new Class[0], void.class).isSupported) {
            return;
        }
        // Read before the asynchronous fetch and kept final so the anonymous callback can use it.
        final long callBackId = CallBackService.getInstance().getCallBackId(this);
        PluginRegister.getExternalJumpPlugin().fetchCallbackParam(new IBaseMethodChannelResult() {
            @Override
            public void getCallBackParam(HashMap param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 105,
                        new Class[]{HashMap.class}, void.class).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                // Example: param {"a":1} gives extra "result" = "{\"a\":1}"; a null or empty param
                // still finishes with RESULT_OK but an intent without extras.
                if (param != null && param.size() > 0) {
                    intent.putExtra("result", JSON.toJSONString(param));
                    // A callback id of -1 is treated as none, so the result goes only into the
                    // intent and nothing is posted to Flutter.
                    if (callBackId != -1L) {
                        handleReturnFromNativeResult(intent);
                    }
                }
                cleanFinish(intent);
            }
        });
    }

    /**
     * back
     */
    public void back() {
        // Closes through super.finish without fetching callback parameters and without setting a
        // result.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91, new Class[0], void.class).isSupported) {
            return;
        }
        super.finish();
    }

    /**
     * 新建引擎
     *
     * @return NewEngineIntentBuilder
     */
    public static FlutterActivity.NewEngineIntentBuilder withNewEngine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93, new Class[0],
                FlutterActivity.NewEngineIntentBuilder.class);
        if (result.isSupported) {
            return (FlutterActivity.NewEngineIntentBuilder) result.result;
        }
        // Builder bound to this class, so pages opened through it run in this activity.
        return ELongBoostActivity.withNewEngine(TCELFlutterBoostActivity.class);
    }

    /**
     * 缓存引擎
     *
     * @return CachedEngineIntentBuilder
     */
    public static FlutterBoostActivity.CachedEngineIntentBuilder withCacheEngine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 94, new Class[0],
                FlutterBoostActivity.CachedEngineIntentBuilder.class);
        if (result.isSupported) {
            return (FlutterBoostActivity.CachedEngineIntentBuilder) result.result;
        }
        return ELongBoostActivity.withCacheEngine(TCELFlutterBoostActivity.class);
    }

    @Override
    public void onStart() {
        // Recorded before the patch check so NBS sees the start even when a patch replaces the
        // body.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92, new Class[0], void.class).isSupported) {
            NBSAppInstrumentation.activityStartEndIns();
            return;
        }
        super.onStart();
        // Cleared here so that after onStop set it, a restarted activity can show the loading
        // dialog again.
        m_isFinishing = false;
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95, new Class[0], void.class).isSupported) {
            return;
        }
        // Set before super.onDestroy so no dialog is shown while teardown runs.
        m_isFinishing = true;
        super.onDestroy();
    }


    /**
     * False from onStop or onDestroy until the next onStart.
     */
    private boolean isAlive() {
        return !m_isFinishing;
    }

    /**
     * loading for http request
     */
    private HttpLoadingDialog loadingDialog;

    /**
     * show loadingdialog
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96, new Class[0], void.class).isSupported) {
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = new HttpLoadingDialog(this);
        }

        // A dialog already on screen is left as is; otherwise dialogs are dismissed first and the
        // loading dialog is shown only while the activity is alive.
        if (loadingDialog.isShowing()) {
            return;
        }

        dismissAllDialog();
        if (isAlive()) {
            loadingDialog.show();
        }
    }


    /**
     * 关闭所有dialog
     */
    public void dismissAllDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97, new Class[0], void.class).isSupported) {
            return;
        }
        // The loading dialog is the only dialog this class tracks, so it is the only one
        // dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99, new Class[0], void.class).isSupported) {
            return;
        }
        // Marks the activity as not alive and hides the dialog before stopping, so showLoading
        // will not show it while stopped.
        m_isFinishing = true;
        dismissAllDialog();
        super.onStop();
    }

    /**
     * 处理权限返回的的结果的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull  int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this,
                changeQuickRedirect, false, 100, new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        // The result goes to the framework first, then to ElongPermissions, whose callbacks lead
        // to onPermissionsGranted and onPermissionsDenied, then to HeGuiService.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HeGuiService.handlePermissionResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87, new Class[0], void.class).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        // Tracked on every resume, with getUrl() as the page identifier in both trackers.
        TCTrack.getInstance().trackPageAuto(getUrl(), "1");
        Track.getInstance(this).trackPage(getUrl());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, 102,
                new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        // Builds the same parallel arrays the platform callback uses; example: perms [CAMERA]
        // gives ["CAMERA"] and [PERMISSION_GRANTED, which is 0].
        int[] granResult = new int[perms.size()];
        String[] permsString = new String[perms.size()];
        for (int i = 0; i < perms.size(); i++) {
            permsString[i] = perms.get(i);
            granResult[i] = PackageManager.PERMISSION_GRANTED;
        }
        // The plugin is taken from the attached Flutter engine's plugin registry by its class.
        TCLocationPlugin locationPlugin = (TCLocationPlugin)getFlutterEngine().getPlugins().get(TCLocationPlugin.class);
        locationPlugin.handlePermissionResult(requestCode, permsString, granResult);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, 103,
                new Class[]{int.class, List.class}, void.class).isSupported) {
            return;
        }
        // Same shape as in onPermissionsGranted, but every entry is PERMISSION_DENIED (-1).
        int[] granResult = new int[perms.size()];
        String[] permsString = new String[perms.size()];
        for (int i = 0; i < perms.size(); i++) {
            permsString[i] = perms.get(i);
            granResult[i] = PackageManager.PERMISSION_DENIED;
        }
        TCLocationPlugin locationPlugin = (TCLocationPlugin)getFlutterEngine().getPlugins().get(TCLocationPlugin.class);
        locationPlugin.handlePermissionResult(requestCode, permsString, granResult);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 88, new Class[]{Bundle.class},
                void.class).isSupported) {
            return ;
        }
        super.onSaveInstanceState(outState);
        // Written into the same bundle after the superclass state; onCreate reads it back with
        // restoreCache.
        ActivityCacheUtils.saveCache(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 85,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return ;
        }
        // Only on API 26 and only when ActivityUtil says the activity needs it; the correction
        // runs before super.onCreate.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityUtil.needFixOrientation(this)) {
            // Android 8.0 上先修正屏幕方向
             LogUtil.info("onCreate fixOrientation when Oreo, result = " + ActivityUtil.fixOrientation(this));
        }
        super.onCreate(savedInstanceState);
        // Counterpart of saveCache in onSaveInstanceState, done after the superclass has restored
        // its own state.
        ActivityCacheUtils.restoreCache(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 服务返回值处理
     *
     * @param data 参数
     */
    private void handleReturnFromNativeResult(Intent data) {
        // Builds the parameter map from the JSON in the "result" extra, or, when that extra is
        // absent, from every extra in the intent; a present but empty "result" leaves the map
        // empty.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 101, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        HashMap param = new HashMap();
        if (data != null) {
            if (data.hasExtra("result")) {
                String resultString = data.getStringExtra("result");
                if (!TextUtils.isEmpty(resultString))
                    param = GsonHelper.parseToHashMap(resultString);
            } else {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.size() > 0) {
                    Set<String> keys =  bundle.keySet();
                    for (String key : keys) {
                        param.put(key, bundle.get(key));
                    }
                }
            }
        }
        // Posted under the callback name "FlutterCallback" with the callback id as text; example:
        // id 12 gives the name "12".
        String callBack = "FlutterCallback";
        long callbackId = CallBackService.getInstance().getCallBackId(this);
        String name = "" + callbackId;
        PluginRegister.getNotificationPlugin().postNotificationWithCallback(callBack, name, param);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds no behaviour and has no patch hook; key handling is the superclass's.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 104,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestedOrientation)}, this, changeQuickRedirect, false, 86,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // This check does not test the SDK version, so whenever needFixOrientation is true the
        // orientation request is dropped and only logged.
        if (ActivityUtil.needFixOrientation(this)) {
            Log.i("TCELFlutterBoostActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Robust patch entry point shared by every proxy call in this activity, including the
     * anonymous finish callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onRestart() {
        // The only lifecycle override without a patch check; it just brackets super.onRestart with
        // NBS begin and end calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public NBSTraceUnit _nbs_trace;

}
