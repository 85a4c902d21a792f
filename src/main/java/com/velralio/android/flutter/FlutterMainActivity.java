/*
 * Hosts a Flutter page in a plain FlutterActivity. The initial route comes from the flutter_route
 * extra in setContentView, and the page parameters come from the flutter_params extra in initData.
 * onCreate starts Flutter initialization before the superclass and collects the parameters after
 * it. m_isFinishing is cleared in onStart and set in onStop and onDestroy, and it decides whether
 * the loading dialog may be shown. finish first asks the external jump plugin for values from the
 * Flutter side, sets them as the activity result, and only then closes. Tracing calls bracket the
 * lifecycle methods.
 */
package com.velralio.android.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.velralio.android.flutter.base.IBaseMethodChannelResult;
import com.velralio.android.flutter.service.CallBackService;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 承载Flutter页面的Activity，通过"flutter_route"指定初始路由，通过"flutter_params"传递页面参数
 */
@NBSInstrumented
public class FlutterMainActivity extends FlutterActivity {

    private static final String TAG = "FlutterMainActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Page parameters without the callback id; null when flutter_params is missing or reading it
     * throws.
     */
    private Map<String, Object> params;

    /**
     * True from onStop or onDestroy until the next onStart; read through isAlive.
     */
    public boolean m_isFinishing;
    private HttpLoadingDialog loadingDialog;

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (getIntent() == null || !getIntent().hasExtra("flutter_params")) {
                return;
            }
            // If the extra is not a HashMap or the callback id is not a String, the cast throws,
            // the catch below swallows it, and params stays null.
            HashMap<String, Object> objectHashMap = (HashMap) getIntent().getSerializableExtra("flutter_params");

            if (objectHashMap != null && objectHashMap.containsKey("flutter_params_callback_id")) {
                String callBackId = (String) objectHashMap.get("flutter_params_callback_id");
                CallBackService.getInstance().putCallBackId(this, callBackId);
                // Removed so that getFlutterParams does not expose the id.
                objectHashMap.remove("flutter_params_callback_id");
            }

            params = objectHashMap;
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // When the patch handles onCreate, the create trace is still closed before returning.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 64, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Orientation fix and Flutter initialization run before super.onCreate, so initialization
        // has begun before the superclass sets up the Flutter content.
        DeviceInfoUtil.fixActivityOrientation(this);
        FlutterMain.startInitialization(getApplicationContext());

        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so params is still null while the superclass sets up.
        initData();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 66, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing intent or extra gives a null initial route.
        String initialRoute = getIntent() != null ? getIntent().getStringExtra("flutter_route") : null;
        // The view passed in must be a FlutterView or this cast throws; the route is set before
        // super.setContentView attaches it.
        FlutterView flutterView = (FlutterView) view;
        flutterView.setInitialRoute(initialRoute);
        super.setContentView(view);
    }

    /**
     * May return null; see params.
     */
    public Map<String, Object> getFlutterParams() {
        return params;
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityStartEndIns();
            return;
        }
        super.onStart();
        // Cleared once the page is visible again, so showLoading can show the dialog.
        m_isFinishing = false;
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the plugins are released, so a loading request during teardown shows nothing.
        m_isFinishing = true;

        PluginRegister.releasePlugins(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Object[] args = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = String[].class;
        clsArr[2] = int[].class;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect2, false, 68, clsArr, Void.TYPE).isSupported) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Intent.class;
        if (!PatchProxy.proxy(args, this, changeQuickRedirect2, false, 67, clsArr, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * False from onStop or onDestroy until the next onStart.
     */
    private boolean isAlive() {
        if (!this.m_isFinishing) {
            return true;
        }
        return false;
    }

    /**
     * Creates the dialog lazily and reuses it. A dialog already showing is left alone, and nothing
     * is shown after onStop.
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog == null) {
            this.loadingDialog = new HttpLoadingDialog(this);
        }
        if (this.loadingDialog.isShowing()) {
            return;
        }
        dismissAllDialog();
        if (isAlive()) {
            this.loadingDialog.show();
        }
    }

    /**
     * Only the loading dialog is tracked. It is dismissed if showing, and nothing happens if it
     * was never created.
     */
    public void dismissAllDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HttpLoadingDialog httpLoadingDialog = this.loadingDialog;
        if (httpLoadingDialog != null && httpLoadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page is marked finishing and the dialog closed before super.onStop, so the dialog
        // does not stay up past the visible page.
        m_isFinishing = true;
        dismissAllDialog();
        super.onStop();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 先取回Flutter侧的返回参数，再关闭页面
        PluginRegister.getExternalJumpPlugin().fetchCallbackParam(new IBaseMethodChannelResult() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getCallBackParam(HashMap paramsMap) {
                if (PatchProxy.proxy(new Object[]{paramsMap}, this, changeQuickRedirect, false, 75, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a non-empty map becomes a result: {orderId=12} is set with RESULT_OK and
                // the extra result "{\"orderId\":\"12\"}", while null or empty leaves the result
                // unchanged.
                if (paramsMap != null && paramsMap.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("result", JSON.toJSONString(paramsMap));
                    setResult(RESULT_OK, intent);
                }
                // The page actually closes only here, so it stays open until the plugin invokes
                // this callback.
                FlutterMainActivity.super.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the superclass, unlike the boost container, which finishes on back.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Tracing calls bracket the superclass call here and in onRestart.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
