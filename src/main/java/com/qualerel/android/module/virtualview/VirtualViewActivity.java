/*
 * Shows a page rendered from a dynamic template and filled with data fetched from a gateway
 * service. onCreate reads the "title", "req" and "param" intent extras into the action bar,
 * mReqInfo and mParams, then looks up the local package config for the request's projectId. When
 * mPackageUpdater reports success it builds mVVRenderer for that projectId and calls getData.
 * getData swaps in current-user values for marked params, sends the request in the background and,
 * on success, renders the "templateName" container into mVirtualContent and applies the response
 * JSON. Failures show mLoadErrLayout, whose no-Wi-Fi retry calls getData again.
 */
package com.qualerel.android.module.virtualview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.network.GatewayServiceFactory;
import com.qualerel.android.module.virtualview.entity.VPResponseBody;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.vvupdate.ConfigHelper;
import com.qualerel.vvupdate.PackageUpdater;
import com.qualerel.vvupdate.VVContainer;
import com.qualerel.vvupdate.VVRenderer;
import com.qualerel.vvupdate.entity.obj.PackageInfo;
import com.qualerel.vvupdate.interfaces.UpdateCallback;
import com.qualerel.vvupdate.utils.StatusReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 虚拟页面容器
 *
 */

@NBSInstrumented
@Interceptors(@Interceptor(name = "login"))
@Router(module = "pageLogin", project = "tcdynamic", visibility = Visibility.INNER)
public class VirtualViewActivity extends BaseActionBarActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "VirtualViewActivity";

    // 是否动画标题
    private boolean mAnimTitle = false;

    private NestedScrollView mVirtualContent;
    private LoadErrLayout mLoadErrLayout;
    private View mLoadingView;

    // Stays empty when the "req" extra is not valid JSON, so the page reads blank values.
    private JSONObject mReqInfo = new JSONObject();

    private VVRenderer mVVRenderer;
    private String mParams;

    /**
     * The success callback is the only place mVVRenderer is assigned, and it starts the first data
     * request. The error callback does nothing, so a failed update sends no request and creates no
     * renderer.
     */
    public PackageUpdater mPackageUpdater = new PackageUpdater(new UpdateCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void success(@NotNull PackageInfo packageInfo) {
            if (PatchProxy.proxy(new Object[]{packageInfo}, this, changeQuickRedirect, false, 29697, new Class[]{PackageInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            // The renderer is tied to the projectId from "req". optString gives an empty projectId
            // rather than null when the key is missing.
            mVVRenderer = new VVRenderer(mActivity,
                    mReqInfo.optString("projectId"));
            getData();
        }

        @Override
        public void error(@NotNull PackageInfo packageInfo, @NotNull StatusReporter.Status status) {

        }
    });


    /**
     * Builds and sends the data request for the page. It reads mReqInfo and mParams as set in
     * onCreate, and its success path needs mVVRenderer.
     */
    private void getData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This runs on the first load and again on each retry. Resetting the views first hides any
        // error left from an earlier attempt.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadErrLayout.setVisibility(View.GONE);

        String serviceName = mReqInfo.optString("serviceName");
        String reqUrl = mReqInfo.optString("reqUrl");

        HashMap<String, String> type = new HashMap<>();

        Gson gson = new Gson();
        // Parses the "param" extra, a flat JSON object such as {"memberId":"1","cityId":"21"},
        // into a map. type.getClass() is plain HashMap, so only the raw map class reaches Gson.
        HashMap<String , String> param = gson.fromJson(mParams , type.getClass());
        // Gson gives null for a missing or empty "param" extra; the request then has no fields.
        if (param == null) {
            param = new HashMap<>();
        }
        // This must run before the map is handed to the requester, because the requester sends
        // these fields as they stand.
        replaceParam(param);

        // The gateway service is chosen from the reqUrl and serviceName in "req". The response is
        // pre-parsed into VPResponseBody, which onSuccess reads back.
        Requester mRequester = RequesterFactory.createWithResponseType(
                GatewayServiceFactory.createService(reqUrl, serviceName, false),
                param,
                VPResponseBody.class);


        WrapperFactory.createBackgroundWrapper().sendRequest(mRequester, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 29699, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both failure paths hide the spinner and show the error layout. Business errors
                // show the server's response description, and request errors pass the ErrorInfo to
                // the layout.
                super.onBizError(jsonResponse, requestInfo);
                mLoadingView.setVisibility(View.GONE);
                mLoadErrLayout.setVisibility(View.VISIBLE);
                mLoadErrLayout.errShow(jsonResponse.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{err, requestInfo}, this, changeQuickRedirect, false, 29700, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(err, requestInfo);
                mLoadingView.setVisibility(View.GONE);
                mLoadErrLayout.setVisibility(View.VISIBLE);
                mLoadErrLayout.error(err);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 29698, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                mLoadingView.setVisibility(View.GONE);
                mLoadErrLayout.setVisibility(View.GONE);
                try {
                    // Each successful response appends one new container view to mVirtualContent.
                    // No earlier view is removed here.
                    VPResponseBody rootResp = (VPResponseBody) jsonResponse.getPreParseResponseBody();
                    VVContainer container = mVVRenderer.createContainer(
                            mReqInfo.optString("templateName"));
                    mVirtualContent.addView(container.getView());
                    container.applyData(rootResp.jsonBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the locally stored package config for the request's projectId. When there is none, a
     * new PackageInfo for the same projectId is built, and the result is put into a one-item list.
     */
    private void loadTemplate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PackageInfo locPackageInfo = ConfigHelper.INSTANCE.getConfig(mActivity, mReqInfo.optString("projectId"), false);
        if (locPackageInfo == null) {
            locPackageInfo = new PackageInfo("", "0", mReqInfo.optString("projectId"));
        }


        ArrayList<PackageInfo> packageInfoArrayList = new ArrayList<>();
        packageInfoArrayList.add(locPackageInfo);
    }


    /**
     * Replaces each supported key whose value is exactly "1" with the current user's data:
     * memberId, mobile and cityId come from MemoryCache, and userName and email come from the
     * cached Profile. For {"memberId":"1","cityId":"21"}, memberId becomes the cached member id
     * and cityId stays "21", because only "1" triggers a swap. Absent keys stay absent.
     */
    private void replaceParam(HashMap<String, String> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 29695, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        Profile mProfile = new ProfileCacheHandler().load();
        if ("1".equals(param.get("memberId"))) {
            param.put("memberId", MemoryCache.Instance.getMemberId());
        }
        if ("1".equals(param.get("userName"))) {
            param.put("userName", mProfile.nickName);
        }
        if ("1".equals(param.get("mobile"))) {
            param.put("mobile", MemoryCache.Instance.getMobile());
        }
        if ("1".equals(param.get("email"))) {
            param.put("email", mProfile.email);
        }
        if ("1".equals(param.get("cityId"))) {
            param.put("cityId", MemoryCache.Instance.getLocationPlace().getCityId());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the proxy check, so both exit paths end it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 29692, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_view);
        mVirtualContent = findViewById(R.id.fl_virtual_content);
        mLoadErrLayout = findViewById(R.id.load_err_layout);
        mLoadErrLayout.setNoWifiBtnGone();
        // A retry reruns getData with the same request, and the no-result action does nothing.
        mLoadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void noWifiState() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29696, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                getData();
            }

            @Override
            public void noResultState() {

            }
        });
        mLoadingView = findViewById(R.id.progress_bar);

        setActionBarTitle(getIntent().getStringExtra("title"));

        // mParams is read only after "req" parses. If "req" is not valid JSON, mReqInfo stays
        // empty and mParams null.
        try {
            String req = getIntent().getStringExtra("req");
            // A missing "req" fails to parse like any text that is not a JSON object.
            mReqInfo = new JSONObject(req == null ? "" : req);
            mParams = getIntent().getStringExtra("param");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after mReqInfo is set, so the projectId lookup sees the parsed request, or an
        // empty one if parsing failed.
        loadTemplate();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call in NBS begin and end calls so that phase is
        // traced. onStop only reports to the state monitor.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


    public NBSTraceUnit _nbs_trace;
}
