/*
 * Shows a list of travelers loaded from a remote data source, and leaves the adapter, filtering,
 * display, header handling and source type to subclasses. In onCreate, readArguments and
 * restoreState run. Then onCreateView inflates the layout, runs initView, creates the data source
 * and starts the first fetchTravelers. Each load result goes through the callback into
 * showTravelers, which keeps the full list and passes a filtered copy to displayTravelers.
 * deleteTraveler calls removeTraveler and refetches on success. The travelers field stays null
 * until the first result arrives, and fetchTravelers uses that to choose between the inline
 * spinner and the modal dialog.
 */
package com.qualerel.android.module.member.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.member.CommonInfoBaseFragment;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.datasource.remote.FragmentCommonTravelerRemoteDataSource;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.android.module.traveler.entity.resbody.GetTravelersResBody;
import com.qualerel.android.result.ResultStatusView;
import com.qualerel.android.result.Status;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

/**
 * 常用旅客公共页
 */
@NBSInstrumented
public abstract class BaseTravelerListFragment extends CommonInfoBaseFragment {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    /**
     * Full, unfiltered list from the last showTravelers call. While it is still null,
     * fetchTravelers shows loadingView instead of loadingDialog.
     */
    public ArrayList<Traveler> travelers;
    public View loadingView;
    public LoadingDialog loadingDialog;
    public RelativeLayout headerLayout;
    public ResultStatusView resultStatusView;
    /**
     * Created in onCreateView only after initView returns, so fetchTravelers or deleteTraveler
     * called from setupExtras hit the null guard and do nothing.
     */
    public FragmentCommonTravelerRemoteDataSource dataSource;
    public String bizType;
    public String sourceId;
    public NBSTraceUnit traceUnit;

    /**
     * 初始化列表视图。
     */
    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.lv_traveler_list);

        // Returning false from both overloads stops the layout manager from scrolling the list to
        // bring a child's rectangle on screen, for example when a child takes focus.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        });
        // The subclass header is added first and headerLayout second, so the status view hosted in
        // headerLayout sits below any subclass header and above the traveler rows.
        View headerView = createHeaderView();
        adapter = createAdapter();
        if (headerView != null) {
            adapter.addHeaderView(headerView);
        }

        headerLayout = new RelativeLayout(getContext());
        adapter.addHeaderView(headerLayout);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls with a positive dy hide the keyboard, and only when the context is
                // an Activity, because the window token comes from its decor view.
                if (dy > 0) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive() && getContext() instanceof Activity) {
                        imm.hideSoftInputFromWindow(((Activity) getContext()).getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        fetchTravelers();
    }

    /**
     * initRecyclerView must run before initResultView, because it creates headerLayout, the parent
     * of resultStatusView. setupExtras runs last so subclass hooks see every view built.
     */
    public void initView(View view) {
        loadingView = view.findViewById(R.id.pb_traveler_list);
        initRecyclerView(view);
        initLoadingDialog();
        initResultView();
        setupExtras();
    }

    /**
     * 初始化加载结果的状态视图
     */
    public void initResultView() {
        // The view is centered in headerLayout and pushed 200dp down from the top.
        resultStatusView = new ResultStatusView(getContext(), ResultStatusView.Scene.NORMAL, ResultStatusView.Mode.BIG);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DimenUtils.dpToPx(getContext(), 200.0F), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        resultStatusView.setLayoutParams(layoutParams);
        // The retry button reruns fetchTravelers only for the NETWORK_ERROR and NETWORK_NON
        // statuses.
        resultStatusView.setButtonClickListener(new Status[]{Status.NETWORK_ERROR, Status.NETWORK_NON}, view -> {
            fetchTravelers();
            return null;
        });
        headerLayout.addView(resultStatusView);
    }

    /**
     * 初始化LoadingDialog
     */
    public void initLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setLoadingText("正在加载...");
        // With cancelable false, only the key listener below reacts to Back, forwarding it to the
        // activity and then dismissing the dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().onBackPressed();
                    dialog.dismiss();
                }
                // Returns true for every key, so no key event passes the dialog while it is
                // showing.
                return true;
            }
        });
    }

    /**
     * 读取传入参数
     */
    public void readArguments(Bundle savedInstanceState) {
    }

    /**
     * 恢复实例状态
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    /**
     * Tracing starts before super.onCreate. The readArguments and restoreState hooks then run in
     * that order, and both do nothing unless overridden.
     */
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        readArguments(savedInstanceState);
        restoreState(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.member.widgets.BaseTravelerListFragment", container);
        // attachToRoot is false because the fragment framework attaches the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.traveler_list_fragment, container, false);
        initView(view);
        dataSource = new FragmentCommonTravelerRemoteDataSource((BaseActivity) getActivity(), getSourceType());
        fetchTravelers();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.member.widgets.BaseTravelerListFragment");
        return view;
    }

    @Override
    public String getTabTitle() {
        return "常用旅客";
    }

    /**
     * 开始请求旅客列表。
     */
    public void fetchTravelers() {
        if (dataSource == null) {
            return;
        }
        resultStatusView.setVisibility(View.GONE);
        if (travelers == null) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingView.setVisibility(View.GONE);
                if (!getActivity().isFinishing()) {
                    loadingDialog.show();
                }
            }
        }
        dataSource.getTravelers(createLoadCallback());
        // The state is set to LOADING after the request starts. The callback later sets SUCCESS or
        // FAIL.
        setLoadingState(LoadingState.LOADING);
    }

    /**
     * 创建数据获取回调。
     */
    public ITravelerDataSource.LoadTravelersCallback createLoadCallback() {
        return new ITravelerDataSource.LoadTravelersCallback() {
            @Override
            public void onTravelersLoaded(ArrayList<Traveler> travelers) {
                loadingView.setVisibility(View.GONE);
                loadingDialog.dismiss();
                showTravelers(travelers);
                setLoadingState(LoadingState.SUCCESS);
            }

            @Override
            public void onNoTravelers() {
                loadingView.setVisibility(View.GONE);
                loadingDialog.dismiss();
                showTravelers(new ArrayList<>());
                setLoadingState(LoadingState.FAIL);
            }

            @Override
            public void onHeaderLoaded(GetTravelersResBody body) {
                handleHeaderData(body);
            }

            @Override
            public void onLoadError(ErrorInfo errorInfo) {
                loadingView.setVisibility(View.GONE);
                loadingDialog.dismiss();
                // The empty list makes showTravelers show the empty message and hide the button.
                // The error status set next replaces that message, and the button is made visible
                // again so the user can retry.
                showTravelers(new ArrayList<>());
                if (errorInfo == null) {
                    // A null error is replaced with an ErrorInfo of code -1 so setStatus always
                    // receives a value.
                    errorInfo = new ErrorInfo(-1);
                }
                resultStatusView.setStatus(errorInfo);
                resultStatusView.getButtonView().setVisibility(View.VISIBLE);
                setLoadingState(LoadingState.FAIL);
            }
        };
    }

    /**
     * 处理旅客列表接口返回的头部数据
     *
     * @param body response body
     */
    public abstract void handleHeaderData(GetTravelersResBody body);

    /**
     * 创建适配器。
     *
     * @return adapter
     */
    public abstract BaseQuickAdapter createAdapter();

    /**
     * 视图初始化完成后的扩展处理
     */
    public void setupExtras() {
    }

    /**
     * 展示过滤后的旅客列表。
     *
     * @param travelers filtered traveler list.
     */
    public abstract void displayTravelers(ArrayList<Traveler> travelers);

    /**
     * 数据源使用的类型
     *
     * @return 类型
     */
    public abstract String getSourceType();

    /**
     * A null list is ignored and the previous list stays in place. For example, if 3 travelers are
     * loaded and filterTravelers keeps 1, the field holds 3 and displayTravelers gets 1.
     */
    private void showTravelers(ArrayList<Traveler> travelers) {
        if (travelers == null) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        this.travelers = travelers;
        displayTravelers(filterTravelers(travelers));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // The view scrolls back to the top only when there are rows to show.
            if (!travelers.isEmpty()) {
                recyclerView.scrollToPosition(0);
            }
        }
        // The empty check uses the full list, not the filtered one. A filter that removes every
        // traveler therefore shows no empty message.
        if (travelers.isEmpty()) {
            showEmptyResult("没有常用旅客信息", "添加之后买票出游更便捷");
        }
    }

    /**
     * 根据类型过滤旅客
     *
     * @param list 总列表
     * @return 分类列表
     */
    public abstract ArrayList<Traveler> filterTravelers(ArrayList<Traveler> list);

    /**
     * 删除常用旅客。
     *
     * @param traveler traveler to delete.
     */
    public void deleteTraveler(Traveler traveler) {
        // Before onCreateView has created the data source, a delete only shows a failure toast.
        if (dataSource == null) {
            UiKit.showShortToast("删除失败", getActivity());
            return;
        }
        if (!loadingDialog.isShowing()) {
            if (!getActivity().isFinishing()) {
                loadingDialog.show();
            }
        }
        // The dialog stays up through the follow-up fetch on success, because fetchTravelers skips
        // showing it again. The load callback then dismisses it.
        dataSource.removeTraveler(traveler, createModifyCallback());
    }

    /**
     * 创建修改回调。
     */
    public ITravelerDataSource.ModifyTravelerCallback createModifyCallback() {
        return new ITravelerDataSource.ModifyTravelerCallback() {
            @Override
            public void onModifySuccess(JsonResponse response) {
                UiKit.showShortToast("删除成功", getActivity());
                fetchTravelers();
            }

            @Override
            public void onModifyFail(TravelerFailInfo failInfo) {
                // Falls back to a default failure text when the server message is empty. Here the
                // dialog is dismissed because no refetch follows.
                UiKit.showShortToast(TextUtils.isEmpty(failInfo.msg) ? "删除失败" : failInfo.msg, getActivity());
                loadingDialog.dismiss();
            }
        };
    }

    /**
     * 显示无数据的文案
     *
     * @param titleContent  title
     * @param introContent summary
     */
    public void showEmptyResult(String titleContent, String introContent) {
        resultStatusView.setVisibility(View.VISIBLE);
        // RESULT_NON sets the status first, and the lines below then replace its title and content
        // texts with the given ones. The button is hidden because an empty list has nothing to
        // retry.
        resultStatusView.setStatus(Status.RESULT_NON);
        resultStatusView.getTitleView().setText(titleContent);
        resultStatusView.getContentView().setText(introContent);
        resultStatusView.getButtonView().setVisibility(View.GONE);
    }

    /**
     * Returning null adds no subclass header, and only headerLayout is added.
     */
    public View createHeaderView() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each lifecycle override wraps the super call with the instrumentation session calls. The
        // same pattern repeats in onPause, onResume and onStart.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.member.widgets.BaseTravelerListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.member.widgets.BaseTravelerListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.member.widgets.BaseTravelerListFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.member.widgets.BaseTravelerListFragment");
    }
}
