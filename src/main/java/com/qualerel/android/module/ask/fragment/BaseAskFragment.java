/*
 * Base for paged ask list fragments: it loads data once, the first time the fragment both has a
 * root view and is visible, and holds back refreshes asked for while hidden until it becomes
 * visible. Launch parameters are parsed into askBundleInfo in onCreateView. preCheckRequestData
 * marks pageInfoCheck as loading and shows a spinner; refreshLoadingState later reads
 * pageInfoCheck's state to choose between the progress bar, the loading footer and the error or
 * empty layout, so that state must be set before it runs. Activity results go to the host
 * activity's ActivityResultManager when it provides one.
 */
package com.qualerel.android.module.ask.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.fragment.BaseFragment;
import com.qualerel.android.module.ask.data.AskBundleConstant;
import com.qualerel.android.module.ask.data.PageInfoCheck;
import com.qualerel.android.module.ask.entity.model.AskBundleInfo;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.callback.ActivityResultManager;
import com.qualerel.android.module.comment.callback.IActivityResultManager;
import com.qualerel.android.widget.load.LoadingFooter;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.pulltorefresh.PullToRefreshBase;
import com.qualerel.widget.pulltorefresh.PullToRefreshListView;

@NBSInstrumented
public abstract class BaseAskFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, IActivityResultManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String KEY_FRAGMENT_TITLE = "FragmentTitle";
    /**
     * Trace unit used by the NBS instrumentation hooks in the lifecycle methods below.
     */
    public NBSTraceUnit _nbs_trace;

    public View rootView;
    public View progressBar;
    public PullToRefreshListView lv_list;
    /**
     * Starts as an empty instance that initFromBundle passes to parseBundleInfo; the returned
     * object then replaces it.
     */
    public AskBundleInfo askBundleInfo = new AskBundleInfo();
    public PageInfoCheck pageInfoCheck = new PageInfoCheck();
    public LoadingFooter mLoadingFooter;
    public LoadErrLayout loadErrLayout;
    public LayoutInflater inflater;
    private ActivityResultManager activityResultManager;
    private String fragmentTitle;
    /**
     * -1 means the list's own divider height has not been captured yet; once captured it is
     * restored after the empty state has set the divider to 0.
     */
    private int dividerHeight = -1;
    /**
     * Ensures loadData runs at most once per fragment instance.
     */
    private boolean hasLoadedData;
    /**
     * Set by activityNotify while hidden and consumed by loadDataWhenVisible, so a hidden fragment
     * refreshes once on becoming visible.
     */
    private boolean needRefreshData = false;
    /**
     * Chooses which top margin dimension pads the error layout in refreshLoadingState.
     */
    public boolean hasLabels  = false;

    @Override
    public synchronized ActivityResultManager getActivityResultManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20647, new Class[0], ActivityResultManager.class);
        if (result.isSupported) {
            return (ActivityResultManager) result.result;
        } else if (getActivity() instanceof IActivityResultManager) {
            return ((IActivityResultManager) getActivity()).getActivityResultManager();
        } else {
            if (activityResultManager == null) {
                activityResultManager = new ActivityResultManager();
            }
            return activityResultManager;
        }
    }

    public String getTabTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20644, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A title found in the arguments is cached; while it stays empty the arguments are read
        // again on each call, and "" is returned rather than null.
        if (TextUtils.isEmpty(fragmentTitle) && getArguments() != null) {
            fragmentTitle = getArguments().getString(KEY_FRAGMENT_TITLE);
        }
        return TextUtils.isEmpty(fragmentTitle) ? "" : fragmentTitle;
    }

    public void initFromBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs an attached activity, since it reads the activity's intent; onCreateView calls it
        // before building the view.
        askBundleInfo = AskBundleConstant.parseBundleInfo(askBundleInfo, getActivity().getIntent());
    }

    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20645, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mLoadingFooter = new LoadingFooter(getActivity());
        // Footer spans the list width at 65dp high; initView must run before preCheckRequestData
        // or refreshLoadingState, which both use mLoadingFooter.
        mLoadingFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(getActivity(), 65.0f)));
    }

    public void activityNotify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A visible fragment refreshes at once; a hidden one only sets the flag that
        // loadDataWhenVisible checks later.
        if (getUserVisibleHint()) {
            refreshData();
        } else {
            needRefreshData = true;
        }
    }

    /**
     * Empty hook: activityNotify, onRefresh mode 1 and loadDataWhenVisible call it, so subclasses
     * override it to reload.
     */
    public void refreshData() {
    }

    /**
     * Null or empty makes refreshLoadingState hide the no-result tip text instead of setting it.
     */
    public String getNoResultTips() {
        return null;
    }

    /**
     * Returning 0 leaves the error layout's current icon in place.
     */
    public int getEmptyResId() {
        return R.drawable.icon_no_result_orde;
    }

    public String getEmptyListTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20650, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.ask__no_result_tips);
    }

    public void refreshLoadingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20649, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (getActivity() == null) {
            LogCat.error("BaseAskFragment", "getActivity() null");
            return;
        } else {
            // progressBar and lv_list must be assigned before this runs.
            progressBar.setVisibility(View.GONE);
            // Captured only on the first call, before any empty state has set the divider to 0.
            if (dividerHeight == -1) {
                dividerHeight = lv_list.getDividerHeight();
            }
            if (pageInfoCheck.isEmpty()) {
                lv_list.setDividerHeight(0);
                mLoadingFooter.setVisibility(View.GONE);
                // Created once and added as a non-selectable list footer, then reused on later
                // empty states.
                if (loadErrLayout == null) {
                    loadErrLayout = new LoadErrLayout(getActivity());
                    lv_list.getRefreshableView().addFooterView(loadErrLayout, null, false);
                }
                int topPadding = getActivity().getResources().getDimensionPixelSize(hasLabels ? R.dimen.common_dest_errlayout_top_margin:R.dimen.common_errlayout_top_margin);
                loadErrLayout.setPadding(0, topPadding, 0, DimenUtils.dpToPx(getActivity(), 15.0f));
                loadErrLayout.setVisibility(View.VISIBLE);
                // The listener is set again on each empty state; both the no-result and no-network
                // retry paths call requestData.
                loadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void noResultState() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20654, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        requestData();
                    }

                    @Override
                    public void noWifiState() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20655, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        requestData();
                    }
                });
                // State 1 shows the empty-list text and icon with the no-result button hidden; 0
                // changes nothing; 2 shows the layout's default error and 3 the error text from
                // pageInfoCheck, both with the retry button visible.
                if (pageInfoCheck.getState() == 1) {
                    loadErrLayout.errShow(getEmptyListTips());
                    if (!TextUtils.isEmpty(getNoResultTips())) {
                        loadErrLayout.setNoResultTips(getNoResultTips());
                    } else {
                        loadErrLayout.getLoadNoReslutTipTextView().setVisibility(View.GONE);
                    }
                    if (getEmptyResId()!=0) {
                        loadErrLayout.setNoResultIcon(getEmptyResId());
                    }
                    loadErrLayout.setNoResultBtnGone();

                } else if (pageInfoCheck.getState() == 0) {
                    // 啥也不做
                } else if (pageInfoCheck.getState() == 2) {
                    loadErrLayout.showError(null, null);
                    loadErrLayout.setNoWifiBtnVisible();
                } else if (pageInfoCheck.getState() == 3) {
                    loadErrLayout.showError(pageInfoCheck.getErrorInfo(), null);
                    loadErrLayout.setNoWifiBtnVisible();
                }
            } else {
                // With data present, the divider returns, the error layout is hidden and its
                // padding cleared, and the footer shows instead.
                lv_list.setDividerHeight(dividerHeight);
                if (loadErrLayout != null) {
                    loadErrLayout.setViewGone();
                    loadErrLayout.setPadding(0, 0, 0, 0);
                }
                mLoadingFooter.setVisibility(View.VISIBLE);
                // State 1 puts the footer in state 4; states 2 and 3 show pageInfoCheck's error
                // info in the footer; 0 leaves it as is.
                if (pageInfoCheck.getState() == 1) {
                    mLoadingFooter.switchState(4);
                } else if (pageInfoCheck.getState() == 0) {
                    // 啥也不做
                } else if (pageInfoCheck.getState() == 2
                        || pageInfoCheck.getState() == 3) {
                    mLoadingFooter.switchState(pageInfoCheck.getErrorInfo());
                }
            }
        }
    }

    public boolean preCheckRequestData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20651, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false and changes nothing once every page is loaded, so callers must not start a
        // request then.
        if (pageInfoCheck.isLoadComplete()) {
            return false;
        }
        if (loadErrLayout != null) {
            loadErrLayout.setViewGone();
        }
        // The first page shows the full progress bar; later pages show footer state 1 under the
        // existing rows. Either way pageInfoCheck is then marked loading and true is returned.
        if (pageInfoCheck.isFirstPage()) {
            mLoadingFooter.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        } else {
            mLoadingFooter.setVisibility(View.VISIBLE);
            mLoadingFooter.switchState(1);
        }
        pageInfoCheck.setLoading(true);
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20639, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // First chance to load after the view exists, for a fragment that is already visible and
        // so gets no later visibility change.
        loadDataWhenVisible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 20646, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results go through getActivityResultManager, so a host activity's manager sees
            // results that arrive in this fragment.
            getActivityResultManager().dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    public void setContentView(View contentView) {
        // Loading waits until this has stored rootView; loadDataWhenVisible does nothing while it
        // is null.
        rootView = contentView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // NBS begin and end calls bracket view creation; both return paths call the end hook.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.ask.fragment.BaseAskFragment", container);
        PatchProxyResult proxyInfo = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20640, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyInfo.isSupported) {
            View it = (View) proxyInfo.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.BaseAskFragment");
            return it;
        }
        // askBundleInfo is filled before super.onCreateView builds the view.
        initFromBundle();
        this.inflater = inflater;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.BaseAskFragment");
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        // The boolean is passed to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20642, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change can start the first load or run a pending refresh.
        loadDataWhenVisible();
    }

    private void loadDataWhenVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20643, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (rootView != null && !hasLoadedData && getUserVisibleHint()) {
            loadData();
            // Set only after loadData returns, so an exception thrown by loadData leaves it false.
            hasLoadedData = true;
        }
        if (rootView != null && getUserVisibleHint() && needRefreshData) {
            // Cleared before refreshData so one pending request produces one refresh.
            needRefreshData = false;
            refreshData();
        }
    }

    public void requestData() {
    }

    @Override
    public boolean onRefresh(int curMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(curMode)}, this, changeQuickRedirect, false, 20653, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogCat.error("ask", "curMode:" + curMode);
        // Mode 4 calls requestData and mode 1 calls refreshData; any other mode does nothing. The
        // method returns false in every case.
        if (curMode == 4) {
            requestData();
        } else if (curMode == 1) {
            refreshData();
        }
        return false;
    }

    public abstract void loadData();

    public View getGoneAbleLoadingFooter(View innerLoadingFooter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{innerLoadingFooter}, this, changeQuickRedirect, false, 20648, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Wraps the footer in a horizontally centred LinearLayout and returns the wrapper rather
        // than the footer.
        LinearLayout llContainer = new LinearLayout(getActivity());
        llContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        llContainer.addView(innerLoadingFooter);
        return llContainer;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override below wraps its super call in NBS tracing hooks and adds no
        // other behaviour.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.ask.fragment.BaseAskFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.BaseAskFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.ask.fragment.BaseAskFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.BaseAskFragment");
    }
}
