/*
 * Shows the list of mock request results stored in the shared HotelMockUtil.mockResponse and lets
 * the user turn HotelMockUtil.mockEnabled on or off. onCreate turns mocking on and reads four
 * intent extras through initData. When all four are non-empty it requests the list over HTTP with
 * OkHttp; otherwise it shows whatever response is already stored. The request callback parses the
 * JSON "data" object on a background thread and hands it to the main thread, which stores it in
 * HotelMockUtil.mockResponse and calls refreshView to bind the adapter and show the group id.
 * gotoPage picks a route from substrings of that group id, and onDestroy resets both shared
 * fields.
 */
package com.velralio.android.hotelcontainer.network.mock.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelcontainer.network.mock.HotelMockResponse;
import com.velralio.android.hotelcontainer.network.mock.HotelMockUtil;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.urlroute.URLBridge;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class HotelMockListActivity extends Activity {
    private RecyclerView recycler_view;
    private TextView tips;
    /**
     * Created on the first refreshView that finds a stored response and reused on later refreshes,
     * so the list keeps one adapter instance.
     */
    private HotelMockListAdapter adapter;
    private TextView switch_btn;

    /**
     * Filled from intent extras by initData; onCreate requests the list only when all four are
     * non-empty.
     */
    public String startTime;
    public String endTime;
    public String deviceId;
    public String groupId;

    private void initData() {
        // Every method with this check skips its own body when the patch proxy reports the call as
        // supported; methods with a result return the proxy's result instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an intent the four fields stay null, and onCreate then skips the network
        // request.
        if (getIntent() != null) {
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            deviceId = getIntent().getStringExtra("deviceId");
            groupId = getIntent().getStringExtra("groupId");
        }
    }

    /**
     * Does nothing while no response is stored. It touches views, so both callers run it on the
     * main thread: onCreate directly, and the request callback through runOnUiThread.
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HotelMockUtil.mockResponse != null) {
            if (adapter == null) {
                adapter = new HotelMockListAdapter(this);
            }
            // The adapter keeps a reference to the response's list, and notifyDataSetChanged then
            // redraws all rows from it.
            adapter.setMockResultList(HotelMockUtil.mockResponse.getMockResultList());
            recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // The tips text changes only when a group id is present, so an empty id leaves the
            // loading message that onCreate set still on screen.
            if (!TextUtils.isEmpty(HotelMockUtil.mockResponse.getGroupId())) {
                tips.setText("GroupId: " + HotelMockUtil.mockResponse.getGroupId());
            }
        }
    }

    /**
     * Closing the screen leads to onDestroy, which resets the shared mock flag and response.
     */
    public void back(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2247, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Puts the four filters into one JSON object and sends its text as the params query value of a
     * GET request. The call is asynchronous, so this method returns before any result arrives.
     */
    public void getAppUserTrackReqMockList(String startTime, String endTime, String deviceId, String groupId) {
        if (PatchProxy.proxy(new Object[]{startTime, endTime, deviceId, groupId}, this, changeQuickRedirect, false, 2245, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("TAG", "getAppUserTrackReqMockList: 接口请求");
        JSONObject params = new JSONObject();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("deviceId", deviceId);
        params.put("groupId", groupId);

        String url = "http://mocklog.example/appLog/getAppUserTrackReqMockList?params=" + params.toJSONString();

        Request request = new Request.Builder()
            .url(url)
            .get()
            .build();

        // enqueue runs these callbacks on an OkHttp worker thread rather than the main thread,
        // which is why the parsed result goes through runOnUiThread before any view is touched.
        NBSOkHttp3Instrumentation.init().newCall(request).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 2252, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed call is only logged, and the tips text keeps showing the loading
                // message.
                Log.e("getAppUserTrackReqMockList", "onFailure");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 2253, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response != null) {
                    // Only a successful status is parsed; for any other status the response is
                    // closed and the screen stays as it was.
                    if (response.isSuccessful()) {
                        // string() reads the whole body once, and the body cannot be read a second
                        // time.
                        String result = response.body().string();

                        try {
                            // A body that fails to parse raises JSONException, which is caught
                            // below and only logged, so the screen is left unchanged.
                            JSONObject jsonObject = (JSONObject) JSON.parse(result);
                            // A missing or null "data" object also leaves the stored response and
                            // the screen unchanged.
                            if (jsonObject != null && jsonObject.containsKey("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    // The value is parsed on the background thread and assigned on
                                    // the main thread before refreshView reads it, unless this
                                    // screen has already been destroyed.
                                    final HotelMockResponse mockResponse = JSON.toJavaObject(data, HotelMockResponse.class);
                                    runOnUiThread(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2254, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if (isDestroyed()) {
                                                return;
                                            }
                                            HotelMockUtil.mockResponse = mockResponse;
                                            refreshView();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            LogUtil.e(e.getMessage());
                        }
                    } else {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * Checks the stored group id against the substrings below in order and follows the first
     * match. An id that matches none of them, an empty id or no stored response does nothing. For
     * example, an id containing both "hotel_homepage" and "hotel_list_" opens the home route,
     * because that check comes first.
     */
    public void gotoPage(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (HotelMockUtil.mockResponse != null) {
            if (!TextUtils.isEmpty(HotelMockUtil.mockResponse.getGroupId())) {
                if (HotelMockUtil.mockResponse.getGroupId().contains("hotel_homepage")) {
                    URLBridge.createOuterRouter("tctclient://hotel/home").navigate(this);
                } else if (HotelMockUtil.mockResponse.getGroupId().contains("hotel_list_")) {
                    // The list route reads its search parameters as JSON text from the
                    // HotelSearchParam bundle entry, here filled with a fixed city.
                    Bundle bundle = new Bundle();

                    JSONObject hotelSearchParam = new JSONObject();
                    hotelSearchParam.put("CityID", "0101");
                    hotelSearchParam.put("CityName", "北京");

                    bundle.putString("HotelSearchParam", hotelSearchParam.toJSONString());

                    URLBridge.createInnerRouter("hotel","hotellist").withBundle(bundle).navigate(this);
                } else if (HotelMockUtil.mockResponse.getGroupId().contains("hotel_flutterdetailpage")) {
                    // The detail and order routes carry fixed ids in their URLs.
                    URLBridge.createOuterRouter("tctclient://hotel/details?hotelId=30101184").navigate(this);
                } else if (HotelMockUtil.mockResponse.getGroupId().contains("hotel_orderdetailnewpage_")) {
                    URLBridge.createOuterRouter("tctclient://hotel/orderdetails?orderserialID=1408705869").navigate(this);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so the early return still reports the end of
        // creation.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2242, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
             NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Mocking is turned on as soon as the screen opens, before updateSwitchBtn sets the button
        // label from this flag.
        HotelMockUtil.mockEnabled = true;

        setContentView(R.layout.hc_activity_hotel_mock_list);

        // The views must be found before initData and updateSwitchBtn run, since updateSwitchBtn
        // writes to switch_btn and later steps write to tips.
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        tips = (TextView) findViewById(R.id.tips);
        switch_btn = (TextView) findViewById(R.id.switch_btn);

        initData();
        updateSwitchBtn();

        // All four extras must be non-empty to fetch. For example, opening with only a groupId
        // shows the stored response if there is one, and leaves the list empty if there is none.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(groupId)) {
            tips.setText("Mock数据正在加载中....");
            getAppUserTrackReqMockList(startTime, endTime, deviceId, groupId);
        } else {
            if (HotelMockUtil.mockResponse != null) {
                refreshView();
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns mocking off and drops the stored response, so screens opened later see no mock
        // state.
        HotelMockUtil.mockEnabled = false;
        HotelMockUtil.mockResponse = null;
        super.onDestroy();
    }

    public void qrcode(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2250, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        URLBridge.createInnerRouter("qrCode", "main").navigate(this);
    }
    /**
     * Flips the shared flag and relabels the button; the stored response is kept either way.
     */
    public void switchBtn(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2249, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        HotelMockUtil.mockEnabled = !HotelMockUtil.mockEnabled;
        updateSwitchBtn();
    }

    public void updateSwitchBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The label names the action a tap would take: 关闭Mock (turn mock off) while enabled, and
        // 打开Mock (turn mock on) while disabled.
        if (HotelMockUtil.mockEnabled) {
            switch_btn.setText("关闭Mock");
        } else {
            switch_btn.setText("打开Mock");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each of these lifecycle overrides wraps the superclass call in the tracing agent's begin,
     * end or state calls and adds no behaviour of its own.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
    /**
     * Static field passed to each patch check in this class; the anonymous callback and runnable
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NBSTraceUnit _nbs_trace;
}
