package com.qualerel.android.module.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.ask.adapter.AskFragmentsAdapter;
import com.qualerel.android.module.ask.fragment.BaseAskFragment;
import com.qualerel.android.module.ask.fragment.ProductAskListFragment;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.callback.IActivityResult;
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
 * 问答列表页面
 */
@NBSInstrumented
@Router(module = "list", project = "ask", visibility = Visibility.OUTER)
public class AskListActivity extends BaseAskActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private ViewPager view_pager;
    private AnimateTabPageIndicator tab_indicator;

    private TCActionbarSelectedView actionbarView;
    private ArrayList<BaseAskFragment> mFragmentList = new ArrayList<>();
    private AskFragmentsAdapter fragmentsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20502, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);

        // Through BaseAskActivity this also applies the status bar style. It must run before
        // initView, which looks up views in this layout.
        setContentView(R.layout.ask_list_layout);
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

    private void initActionBarView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        actionbarView = new TCActionbarSelectedView(mActivity);
        actionbarView.setTitle(getString(R.string.ask__product_list_title));

        // The "my ask" item is placed as the right menu item.
        actionbarView.setRightMenuItemInfo(createLeftCommentBar());
    }

    /**
     * Builds the "my ask" item. A tap is tracked and then opens the ask personal centre. Building
     * it also hides the drawable of the left menu item.
     */
    private TCActionBarInfo createLeftCommentBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20507, new Class[0], TCActionBarInfo.class);
        if (result.isSupported) {
            return (TCActionBarInfo) result.result;
        }
        TCActionBarInfo tcActionBarInfo = new TCActionBarInfo();
        tcActionBarInfo.setTitle(getString(R.string.ask__my_ask_title));
        tcActionBarInfo.setItemDrawableGravity(TCActionBarInfo.ItemDrawableGravity.TOP_RIGHT);
        tcActionBarInfo.setOnMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            public void onMenuItemClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20514, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wendajia^wode");
                URLBridge.createInnerRouter("ask", "personalCenter").open(AskListActivity.this.mActivity);
            }
        });
        actionbarView.getLeftMenuItem().showMenuItemDrawable(false);
        return tcActionBarInfo;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tab_indicator = (AnimateTabPageIndicator) findViewById(R.id.tab_indicator);

        RelativeLayout rl_ask_question = (RelativeLayout) findViewById(R.id.rl_ask_question);
        // Only this page makes the ask-question entry visible; the detail page uses the same
        // layout without this call.
        rl_ask_question.setVisibility(View.VISIBLE);
        rl_ask_question.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20511, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wendajia^ask");
                // When not logged in, open login with a request code from the result manager. The
                // callback checks login again, so a cancelled or failed login does not open the
                // ask page.
                if (!MemoryCache.Instance.isLogin()) {
                    URLBridge.createInnerRouter("account", "login").setJumpCode(getActivityResultManager().registerCallback(new IActivityResult() {
                        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
                            if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 20512, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (MemoryCache.Instance.isLogin()) {
                                toWriteAsk();
                            }
                        }
                    })).open(AskListActivity.this.mActivity);
                    // onClickEventExit runs on every exit path to balance onClickEventEnter.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                toWriteAsk();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initialFragments();
        initialPageData();
    }

    /**
     * 初始化ViewPager的Fragments
     */
    private void initialFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list page has a single fragment. toWriteAsk refreshes index 0, so this fragment has
        // to stay first.
        ProductAskListFragment fragment = new ProductAskListFragment();
        mFragmentList.add(fragment);
        tab_indicator.setVisibility(View.GONE);
    }

    /**
     * 初始化Fragments数据
     */
    private void initialPageData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragmentsAdapter = new AskFragmentsAdapter(getSupportFragmentManager(), mFragmentList);
        view_pager.setAdapter(fragmentsAdapter);
        // A limit of count - 1 keeps all pages alive. With one page this is 0, which ViewPager
        // raises to 1.
        view_pager.setOffscreenPageLimit(fragmentsAdapter.getCount() - 1);
        if (fragmentsAdapter.getCount() > 0) {
            tab_indicator.setViewPager(view_pager, 0);
        }
    }

    /**
     * 跳转到提问页面
     */
    private void toWriteAsk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20504, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(mActivity, WriteAskActivity.class);
        // Forwards this page's launch extras, so the write page receives the same bundle values
        // this page was opened with.
        intent.putExtras(getIntent().getExtras());
        // The request code comes from the result manager, so the result returns through
        // BaseAskActivity.onActivityResult to this callback.
        mActivity.startActivityForResult(intent, getActivityResultManager().registerCallback(new IActivityResult() {
            public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 20513, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only RESULT_OK refreshes the first fragment. The size check skips the refresh
                // when the list is empty.
                if (resultCode == RESULT_OK) {
                    if (mFragmentList != null && mFragmentList.size() > 0) {
                        mFragmentList.get(0).refreshData();
                    }
                }
            }
        }));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20505, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The back tap is tracked before the activity closes.
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wendajia^fanhui");
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
