/*
 * Shows a single-page ask detail screen: a ViewPager holding one ProductAskDetailFragment, with
 * its tab indicator hidden. Creation runs the base class first, which reads the launching intent
 * through the overridden initFromBundle, so the push source is reported before any layout exists.
 * The layout, action bar object, views and pager are then set up in that order. Leaving with Back
 * reports RESULT_OK to the caller when the fragment still has a pending reply. The remaining
 * lifecycle overrides only wrap the superclass calls with performance-monitoring agent hooks.
 */
package com.qualerel.android.module.ask;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.ask.adapter.AskFragmentsAdapter;
import com.qualerel.android.module.ask.fragment.BaseAskFragment;
import com.qualerel.android.module.ask.fragment.ProductAskDetailFragment;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.widget.tab.indicator.AnimateTabPageIndicator;

import java.util.ArrayList;

/**
 * 问答详情页面
 */
@NBSInstrumented
@Router(module = "detail", project = "ask", visibility = Visibility.OUTER)
public class AskDetailActivity extends BaseAskActivity {
    /**
     * Robust patch hook; when a patch supports a method, its PatchProxy check returns early and
     * the rest of that body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private ViewPager view_pager;
    private AnimateTabPageIndicator tab_indicator;

    private TCActionbarSelectedView actionbarView;
    /**
     * Pages handed to the adapter; initialFragments is the only place that adds to it, and it adds
     * exactly one entry.
     */
    private ArrayList<BaseAskFragment> mFragmentList = new ArrayList<>();
    private AskFragmentsAdapter fragmentsAdapter;
    private ProductAskDetailFragment productAskDetailFragment;

    /**
     * Raw "fromPush" extra. It stays null when the intent lacks it, and null matches none of the
     * tracked codes.
     */
    private String fromPush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check so that both exit paths can close it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20492, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The base onCreate already calls initFromBundle, so push tracking happens before the
        // layout is set. The base setContentView also applies the status bar style.
        super.onCreate(savedInstanceState);
        // The window is resized when the soft keyboard opens, so the keyboard shrinks the content
        // area instead of covering it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.ask_list_layout);
        // initView must run before initTabs, because initTabs uses view_pager and tab_indicator;
        // reversing the order would dereference null views.
        initActionBarView();
        initView();
        initTabs();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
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

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void initFromBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // askBundleInfo is parsed first; only then is the push extra read.
        super.initFromBundle();
        if (getIntent() != null) {
            // 外部push跳转该界面，埋点上报
            fromPush = getIntent().getStringExtra("fromPush");
            // Codes "1" to "4" each send a different label under event "a_1079". For example, "3"
            // sends "caina_push"; any other value sends nothing.
            if ("1".equals(fromPush)) {
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "yaoqing_push");
            } else if ("2".equals(fromPush)) {
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "huida_push");
            } else if ("3".equals(fromPush)) {
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "caina_push");
            } else if ("4".equals(fromPush)) {
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "dianzan_push");
            }
        }
    }

    /**
     * Builds a title-only action bar object; no menu item is attached to it here.
     */
    private void initActionBarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        actionbarView = new TCActionbarSelectedView(mActivity);
        actionbarView.setTitle(getString(R.string.ask__product_detail_title));
    }

    /**
     * Builds a menu item whose click opens the inner "ask"/"personalCenter" route. It also hides
     * the drawable on actionbarView's left item, so actionbarView must already exist when this
     * runs.
     */
    private TCActionBarInfo createLeftCommentBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20495, new Class[0], TCActionBarInfo.class);
        if (result.isSupported) {
            return (TCActionBarInfo) result.result;
        }
        TCActionBarInfo tcActionBarInfo = new TCActionBarInfo();
        tcActionBarInfo.setTitle(getString(R.string.ask__my_ask_title));
        tcActionBarInfo.setItemDrawableGravity(TCActionBarInfo.ItemDrawableGravity.TOP_RIGHT);
        tcActionBarInfo.setOnMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            public void onMenuItemClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20501, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                URLBridge.createInnerRouter("ask", "personalCenter").open(AskDetailActivity.this.mActivity);
            }
        });
        actionbarView.getLeftMenuItem().showMenuItemDrawable(false);
        return tcActionBarInfo;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tab_indicator = (AnimateTabPageIndicator) findViewById(R.id.tab_indicator);
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initialFragments();
        initialPageData();
    }

    /**
     * 初始化ViewPager的Fragments
     */
    private void initialFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        productAskDetailFragment = new ProductAskDetailFragment();
        mFragmentList.add(productAskDetailFragment);
        // With a single page there is nothing to switch between, so the tab strip is hidden.
        tab_indicator.setVisibility(View.GONE);
    }

    /**
     * 初始化Fragments数据
     */
    private void initialPageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragmentsAdapter = new AskFragmentsAdapter(getSupportFragmentManager(), mFragmentList);
        view_pager.setAdapter(fragmentsAdapter);
        // One page gives a limit of 0, and ViewPager raises any value below 1 to its default of 1.
        view_pager.setOffscreenPageLimit(fragmentsAdapter.getCount() - 1);
        // The indicator is bound to page 0 only when the adapter has pages, even though it stays
        // hidden.
        if (fragmentsAdapter.getCount() > 0) {
            tab_indicator.setViewPager(view_pager, 0);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check covers a fragment that was never created. With a pending reply, RESULT_OK
        // is set before finishing, so a caller that started this screen for a result receives it;
        // otherwise no result is set here.
        if (productAskDetailFragment != null && productAskDetailFragment.hasPendingReply()) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Passes every key to the default handling unchanged.
        return super.onKeyDown(keyCode, event);
    }
}
