/*
 * Base fragment for a third-party comment page that switches one screen among three panels:
 * loading, a scrolling content container, and an error/no-result panel. onCreateView inflates the
 * layout, and initViews finds the views, stacks the view from createBodyView above a one-pixel
 * divider and sets the default no-result text; then getBundle reads the arguments and requestData
 * starts loading. Callers end loading with showContent, showError or showNoResult, each of which
 * sets the panel visibilities. A tap on the error panel's no-network state runs reloadData, which
 * goes back to loading and requests again. Most methods first ask PatchProxy whether a patch
 * replaces them, and the lifecycle overrides report to the NBS tracing calls.
 */
package com.qualerel.android.module.comment.thirdcomment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.fragment.BaseFragment;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.list.CommentListActivity;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.netframe.entity.ErrorInfo;

@NBSInstrumented
public abstract class ThirdBaseFragment extends BaseFragment implements IThirdComment {
    /**
     * Patch slot shared by the static and instance methods; the anonymous listener below declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Vertical host for the body view and divider; it sits inside scrollView, so showing or hiding
     * scrollView shows or hides the body.
     */
    private LinearLayout containerLayout;
    private LinearLayout loadingLayout;
    private ScrollView scrollView;
    /**
     * Serves both the error state and the no-result state; showError and showNoResult decide which
     * one it renders.
     */
    private LoadErrLayout errorLayout;
    private static final String thanksCommentTips = "赞美或批评我们统统接受，点评一下吧";
    private static final String noCommentTips = "暂时还没有点评，敬请期待";
    public NBSTraceUnit traceUnit;

    /**
     * Runs once from initViews. The body is added before the divider, so the divider always
     * follows the body in the container.
     */
    private void initBodyViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21428, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        containerLayout.addView(createBodyView());
        // The divider is built with the application context rather than the activity.
        containerLayout.addView(createDividerView(getActivity().getApplicationContext()));
    }

    /**
     * 添加分割线
     */
    private View createDividerView(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21429, new Class[]{Context.class},
                View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // The height is 1 raw pixel, not dp, so the line stays one pixel thick at any screen
        // density; MATCH_PARENT makes it span the full width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        View divideView = new View(context);
        divideView.setBackgroundColor(getResources().getColor(R.color.main_line));
        divideView.setLayoutParams(layoutParams);
        return divideView;
    }

    /**
     * Order matters here: errorLayout must be found before the listener is set and before
     * showNoResultTips runs, and containerLayout must exist before initBodyViews adds to it.
     */
    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21427, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_view_container);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        errorLayout = (LoadErrLayout) view.findViewById(R.id.rl_err);
        errorLayout.setErrorClickListener(errorClickListener);
        initBodyViews();
        // Passing false picks noCommentTips as the default no-result text until a caller asks for
        // the write-a-comment prompt.
        showNoResultTips(false);
    }

    /**
     * 此方法请求后台数据并刷新界面
     */
    private void reloadData() {
        // Used on retry. showLoading hides the scroll view, and the error panel is hidden here, so
        // only the loading panel stays visible while requestData runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21432, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        errorLayout.setVisibility(View.GONE);
        requestData(getActivity());
    }

    /**
     * 显示加载中界面
     */
    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21431, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * A static entry point that lets the anonymous click listener reach the private reloadData;
     * unlike most methods, it has no patch check.
     */
    public static void retry(ThirdBaseFragment thirdBaseFragment) {
        thirdBaseFragment.reloadData();
    }

    /**
     * 通知列表页是否有第三方点评
     */
    public void notifyHasThirdComment(boolean hasThird) {
        if (PatchProxy.proxy(new Object[]{hasThird ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 21435, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // When the host is not a CommentListActivity, including a null activity after detach, the
        // instanceof test fails and nothing is reported.
        if (getActivity() instanceof CommentListActivity) {
            ((CommentListActivity) getActivity()).hasThirdComment(hasThird);
        }
    }

    /**
     * errorLayout is left as it is; after reloadData it is already GONE, so only the content
     * shows.
     */
    public void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21430, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示无数据提示UI
     *
     * @param needShowWriteComment 为真时提示用户去写点评
     */
    public void showNoResultTips(boolean needShowWriteComment) {
        if (PatchProxy.proxy(new Object[]{needShowWriteComment ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 21436, new Class[]{boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Guards calls made before onCreateView has looked up errorLayout; in that case the tip is
        // simply not set.
        if (errorLayout != null) {
            // true selects thanksCommentTips, which invites the user to comment; false selects
            // noCommentTips, which says there are no comments yet.
            errorLayout.setNoResultTips(needShowWriteComment ? thanksCommentTips : noCommentTips);
        }
    }

    /**
     * Hides the loading and content panels so the error panel is the only one visible, then passes
     * the error info and event id to it.
     */
    public void showError(ErrorInfo errorInfo, String eventId) {
        if (PatchProxy.proxy(new Object[]{errorInfo, eventId}, this, changeQuickRedirect, false, 21433, new Class[]{ErrorInfo.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.showError(errorInfo, eventId);
    }

    /**
     * Uses the same panel as showError but passes a null ErrorInfo. It then sets the review icon
     * and hides the button after that call.
     */
    public void showNoResult(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, this, changeQuickRedirect, false, 21434, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.showError(null, eventId);
        //代码方式设置无数据提示界面
        errorLayout.setNoResultIcon(R.drawable.icon_no_result_review);
        errorLayout.setNoResultBtnGone();
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21426, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
    }

    /**
     * Created as a field initializer, so it already exists when initViews registers it on
     * errorLayout.
     */
    private LoadErrLayout.ErrorClickListener errorClickListener = new LoadErrLayout.ErrorClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void noWifiState() {
            // The patch check uses the listener's own changeQuickRedirect, not the fragment's.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21437, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            retry(ThirdBaseFragment.this);
        }

        @Override
        public void noResultState() {
            //无数据界面点击逻辑
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each return path must reach fragmentOnCreateViewEnd, so the patched branch calls it
        // before returning as well.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.comment.thirdcomment.ThirdBaseFragment", container);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21424, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (patchProxyResult.isSupported) {
            View result = (View) patchProxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.comment.thirdcomment.ThirdBaseFragment");
            return result;
        }
        View view = inflater.inflate(R.layout.third_base_fragment, null);
        initViews(view);
        // Arguments are read before requestData, so the request can use the values getBundle
        // extracts.
        getBundle(getArguments());
        requestData(getActivity());
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.comment.thirdcomment.ThirdBaseFragment");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, and fragmentOnCreateEnd runs on both the patched
        // and normal paths.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21425, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            return;
        }
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // No patch check here; the tracing call always runs before the superclass call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        // The session start is reported before super.onStart, and the end after it, so the timing
        // covers the superclass work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.comment.thirdcomment.ThirdBaseFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.comment.thirdcomment.ThirdBaseFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.comment.thirdcomment.ThirdBaseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.comment.thirdcomment.ThirdBaseFragment");
    }

    @Override
    public void onPause() {
        // Only the pause is reported, before super.onPause, with no matching end call.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }
}
