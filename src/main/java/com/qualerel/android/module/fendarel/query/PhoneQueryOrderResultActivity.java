/*
 * Shows the orders of a member looked up by phone, configured from the extras of the launching
 * intent. onCreate reads memberId and the backto flag, wires the toolbar's back arrow to
 * onBackPressed, then gives both values to the OrderListView and starts loading; the list reports
 * its result back through the tab callback. The backto flag is the shared state that decides where
 * back navigation goes (the home page or the order center) and which label ends every tracking
 * tag. Each non-lifecycle method first offers its call to Robust's PatchProxy and returns early
 * when a patched body handled it.
 */
package com.qualerel.android.module.fendarel.query;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.fendarel.view.OrderListView;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.StringBoolean;

@NBSInstrumented
public class PhoneQueryOrderResultActivity extends BaseActionBarActivity
        implements OrderListView.IOrderTabCallbackListener {
    /**
     * Redirect hook read by every PatchProxy.proxy call in this class, including those in the
     * anonymous listeners, which declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Member whose orders are listed; stays null when the intent carries no extras.
     */
    private String memberId;
    /**
     * Raw backto extra, read again by needBackToMine on every call rather than cached.
     */
    private String backType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // When a patched body ran instead, the create-end trace is still closed before returning,
        // so the trace started above stays balanced.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24406, new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // setContentView must come first so the later findViewById calls find the toolbar, list
        // and app bar; initBundle must run before initView, which passes memberId and the backto
        // choice to the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_query_order_list);
        initBundle();
        setActionBarTitle();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void request() {

    }

    /**
     * 获取传过来的参数
     */
    private void initBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24412, new Class[0], void.class).isSupported) {
            return;
        }
        // With no extras both fields keep their null defaults and are handed to the list as such.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        memberId = bundle.getString("memberId");
        backType = bundle.getString("backto");
    }

    /**
     * 设置返回按钮点击事件
     */
    private void setActionBarTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24413, new Class[0], void.class).isSupported) {
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_query_order);
        // Routing the toolbar arrow through onBackPressed gives it the same destination choice and
        // tracking as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24418, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 初始化
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24414, new Class[0], void.class).isSupported) {
            return;
        }
        // Declared final so the offset listener below can reach the list's refresh view.
        final OrderListView orderListView = (OrderListView) findViewById(R.id.order_list);
        orderListView.initView();
        orderListView.setQueryParams(memberId, needBackToMine());
        // The callback is registered before loadOrderList so this first load can report to
        // onSuccess or onBizError.
        orderListView.setCallbackListener(this);
        orderListView.loadOrderList();
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.abl_query_order);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{layout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, 24419, new Class[]{AppBarLayout.class, int.class}, void.class).isSupported) {
                    return;
                }

                // Alpha grows with how far the app bar has collapsed: an offset of -50 on a scroll
                // range of 100 gives 0.5 * 255 = 127.5, cast down to 127, so the bar is
                // half-opaque white.
                int alpha = (int) (Math.abs(1.0f * verticalOffset / appBarLayout.getTotalScrollRange()) * 255);
                appBarLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // Pull-to-refresh works only while the app bar is fully expanded (offset 0), so a
                // downward drag while it is collapsed expands the bar instead of refreshing.
                orderListView.getRefreshView().setPullToRefreshEnabled(verticalOffset == 0);
            }
        });
        ImmersionBar.with(this).setFitStatusBar(true).setCustomView(appBarLayout).reset();
    }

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
     * super.onBackPressed is never called; the screen leaves only by routing with CLEAR_TOP and
     * SINGLE_TOP, which close the activities above the target when the target is already in the
     * task.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24409, new Class[0], void.class).isSupported) {
            return;
        }
        if (needBackToMine()) {
            backToMine();
        } else {
            backToOrderCenter();
        }
        // Tracked after routing, e.g. the tag is "cxjg_fanhui_" followed by the label from
        // getValueByBackType.
        sendTrack("cxjg_fanhui_" + getValueByBackType());
    }

    /**
     * 返回我的页面
     */
    private void backToMine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24410, new Class[0], void.class).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The home page receives "mytc" under the "tag" key.
        bundle.putString("tag", "mytc");
        URLBridge.createInnerRouter("homepage", "homePage")
                .withBundle(bundle)
                .requestCode(-1)
                .flag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .route(mActivity);
    }

    /**
     * 返回订单中心
     */
    private void backToOrderCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24411, new Class[0], void.class).isSupported) {
            return;
        }
        URLBridge.createInnerRouter("orderCenter", "all")
                .flag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .route(mActivity);
    }

    /**
     * 是否需要返回我的页面
     */
    private boolean needBackToMine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24415, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The result is decided by StringBoolean.isTrue on the raw backto extra.
        return StringBoolean.isTrue(backType);
    }

    @Override
    public void onSuccess(String projectTag) {
        if (PatchProxy.proxy(new Object[]{projectTag}, this, changeQuickRedirect, false, 24407, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        sendTrack("chaxun_jinru_" + getValueByBackType() + "_1");
    }

    @Override
    public void onError(boolean hasData, boolean isEmpty) {

    }

    @Override
    public void onBizError(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 24408, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        sendTrack("chaxun_jinru_" + getValueByBackType() + "_0");
    }

    /**
     * 数据统计
     *
     * @param tag 统计参数
     */
    private void sendTrack(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 24416, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Every tag in this class is sent under the same event id, "a_1103".
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1103", tag);
    }

    /**
     * 统计参数值
     */
    private String getValueByBackType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24417, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Derived from the same check as the branch in onBackPressed, so the tracking label always
        // matches the route taken.
        return needBackToMine() ? "未登录" : "订单中心";
    }
}
