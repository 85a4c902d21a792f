package com.qualerel.android.module.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.ask.adapter.AskFragmentsAdapter;
import com.qualerel.android.module.ask.fragment.BaseAskFragment;
import com.qualerel.android.module.ask.fragment.PersonalAnswerFragment;
import com.qualerel.android.module.ask.fragment.PersonalAskFragment;
import com.qualerel.android.module.ask.fragment.PersonalPendingFragment;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.callback.IActivityResult;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.widget.tab.indicator.AnimateTabPageIndicator;

import java.util.ArrayList;

/**
 * Hosts three tabs in a ViewPager: my questions, my answers and pending. The tab order is fixed by
 * initialFragments, and both the page-selected tracking and gotoDetail depend on it.
 */
@NBSInstrumented
@Interceptors(@Interceptor(name = "login"))
@Router(module = "personalCenter", project = "ask", visibility = Visibility.OUTER)
/**
 * 我的问答列表
 */
public class PersonalAskListActivity extends BaseAskActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private TCActionbarSelectedView actionbarView;

    private ArrayList<BaseAskFragment> mFragmentList = new ArrayList<>();
    private ViewPager view_pager;
    private AnimateTabPageIndicator tab_indicator;
    private AskFragmentsAdapter fragmentsAdapter;
    private PersonalPendingFragment personalPendingFragment;
    private PersonalAnswerFragment personalAnswerFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // When the proxy reports the call as handled, the body is skipped, but
        // activityCreateEndIns still runs so the trace started above is closed on both paths.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20522,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_list_layout);

        // Order matters: initView must run before initTabs. initialFragments uses tab_indicator
        // and initialPageData uses view_pager, and both stay null until they are found.
        initActionBarView();
        initView();
        initTabs();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initActionBarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20523, new Class[0],
                void.class).isSupported) {
            return;
        }
        actionbarView = new TCActionbarSelectedView(mActivity);
        actionbarView.setTitle(getString(R.string.ask__my_ask_title));
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20524, new Class[0],
                void.class).isSupported) {
            return;
        }
        view_pager = (ViewPager) this.findViewById(R.id.view_pager);
        tab_indicator = (AnimateTabPageIndicator) this.findViewById(R.id.tab_indicator);
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20525, new Class[0],
                void.class).isSupported) {
            return;
        }
        initialFragments();
        initialPageData();
    }

    /**
     * 添加碎片页面
     */
    private void initialFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20527, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Fragments are added in tab order 0, 1, 2 (ask, answer, pending), and onPageSelected maps
        // positions by this order. Each fragment gets its own Bundle with its tab title under
        // "FragmentTitle".
        PersonalAskFragment personalAskFragment = new PersonalAskFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("FragmentTitle", getString(R.string.ask__my_ask_tab_name));
        personalAskFragment.setArguments(mBundle);
        mFragmentList.add(personalAskFragment);


        PersonalAnswerFragment personalAnswerFragment = new PersonalAnswerFragment();
        mBundle = new Bundle();
        mBundle.putString("FragmentTitle", getString(R.string.ask__my_answer_tab_name));
        personalAnswerFragment.setArguments(mBundle);
        mFragmentList.add(personalAnswerFragment);

        // Kept in fields so the result callback in gotoDetail can reach them. The ask fragment is
        // not kept.
        this.personalAnswerFragment = personalAnswerFragment;
        PersonalPendingFragment personalPendingFragment = new PersonalPendingFragment();
        mBundle = new Bundle();
        mBundle.putString("FragmentTitle", getString(R.string.ask__my_pending_tab_name));
        personalPendingFragment.setArguments(mBundle);
        mFragmentList.add(personalPendingFragment);

        this.personalPendingFragment = personalPendingFragment;

        tab_indicator.setVisibility(View.VISIBLE);
        tab_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20530,
                        new Class[]{int.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }
                // Positions above 2 fall to default and are not tracked, so a new tab needs its
                // own case.
                switch (position) {
                    case 0://我的提问

                        Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wode^tiwen");
                        break;
                    case 1://我的回答

                        Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wode^huida");
                        break;
                    case 2://我的邀请

                        Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wode^yaoqing");
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * viewpager中添加FRAGMENT页面数据
     */
    private void initialPageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20528, new Class[0],
                void.class).isSupported) {
            return;
        }
        fragmentsAdapter = new AskFragmentsAdapter(getSupportFragmentManager(), mFragmentList);
        view_pager.setAdapter(fragmentsAdapter);
        // A limit of count - 1 keeps every page alive. With the three tabs that is 2, so no
        // fragment is torn down while switching, and the refresh calls from gotoDetail reach a
        // live page. With no pages the value would be -1, which ViewPager replaces with its
        // default of 1.
        view_pager.setOffscreenPageLimit(fragmentsAdapter.getCount() - 1);
        // The indicator is bound only when there is a page at index 0 to select.
        if (fragmentsAdapter.getCount() > 0) {
            tab_indicator.setViewPager(view_pager, 0);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the detail page with the given extras; a null bundle does nothing. When the detail
     * page returns RESULT_OK and fromTab is "3", the pending list reloads and the answer tab is
     * notified. Any other result leaves both lists as they are.
     */
    public void gotoDetail(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 20526,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        if (bundle == null) return;

        // Read once here, and the result callback compares against this value.
        final String fromTab = bundle.getString("fromTab");
        URLBridge.createInnerRouter("ask", "detail").putExtras(bundle).setJumpCode(getActivityResultManager().registerCallback(new IActivityResult() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data},
                        this, changeQuickRedirect, false, 20529,
                        new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
                    return;
                }
                if (resultCode != RESULT_OK) {
                    return;
                }

                if ("3".equals(fromTab)) { // 待回答，列表刷新
                    // Both fields are set in initialFragments during onCreate.
                    personalPendingFragment.refreshData();
                    personalAnswerFragment.activityNotify();
                }
            }
        })).open(this);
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

}
