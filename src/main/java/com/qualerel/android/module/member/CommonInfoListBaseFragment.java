/*
 * Base list fragment that shows a RecyclerView with a progress bar and a status view, the status
 * view living inside a RelativeLayout header of the adapter. onCreateView inflates the layout,
 * registers it as the content view so the parent's lazy load can fire, builds the views, takes the
 * adapter from the subclass and attaches the header. A load goes through showLoading and then the
 * subclass's requestData; the subclass reports through CommonInfoReqCallBack, whose error paths
 * switch the status view, while on success it picks showList or showContent itself. Lifecycle
 * methods wrap the superclass calls with NBS tracing hooks.
 */
package com.qualerel.android.module.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.R;
import com.qualerel.android.result.ResultStatusView;
import com.qualerel.android.result.Status;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.DimenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 封装RecyclerView显示列表
 */
@NBSInstrumented
public abstract class CommonInfoListBaseFragment extends CommonInfoBaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * These views are public for subclasses but stay null until onCreateView has run.
	 */
	public RecyclerView recyclerView;
	public ResultStatusView statusView;
	public View progressBar;
	private RelativeLayout headerView;
	private BaseQuickAdapter adapter;
	private View rootView;
	public NBSTraceUnit traceUnit;

	/**
	 * Must run after initView and initAdapter, because it uses the header and status view from the
	 * first and the adapter from the second.
	 */
	private void addStatusViewToAdapter() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22946, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		headerView.addView(statusView);
		adapter.addHeaderView(headerView);
	}

	/**
	 * 创建所用的Rv的适配器
	 */
	public abstract BaseQuickAdapter createAdapter();

	private void initAdapter() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22945, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Called on each onCreateView; the fragment itself handles item clicks and long clicks, so
		// subclasses implement both callbacks.
		adapter = createAdapter();
		adapter.setOnItemClickListener(this);
		adapter.setOnItemLongClickListener(this);
	}

	private void initView(View rootView) {
		if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 22944, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		progressBar = rootView.findViewById(R.id.ll_progress_bar);
		headerView = new RelativeLayout(getContext());
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		statusView = new ResultStatusView(getContext(), ResultStatusView.Scene.NORMAL, ResultStatusView.Mode.BIG);
		// The retry button only acts for the network error and no-network statuses; it shows
		// loading and requests again without clearing data, unlike reload.
		statusView.setButtonClickListener(new Status[]{Status.NETWORK_ERROR, Status.NETWORK_NON}, new Function1<View, Unit>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public Unit invoke(View view) {
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22953, new Class[]{View.class}, Unit.class);
				if (proxy.isSupported) {
					return (Unit) proxy.result;
				}
				showLoading();
				requestData();
				return null;
			}
		});
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered in the header and pushed 200dp down from its top.
		rlp.setMargins(0, DimenUtils.dpToPx(getContext(), 200.0F), 0, 0);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusView.setLayoutParams(rlp);
	}

	public abstract void clearData();

	public abstract void requestData();

	@Override
	public void loadData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22947, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Reached through the parent's one-time lazy load, so the first request always starts with
		// the progress bar shown.
		showLoading();
		requestData();
	}

	public void showContent() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22950, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Used for business errors: an empty-result status with the retry button hidden.
		progressBar.setVisibility(View.GONE);
		statusView.setStatus(Status.RESULT_NON);
		statusView.getButtonView().setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	public void showError(ErrorInfo netErrInfo) {
		if (PatchProxy.proxy(new Object[]{netErrInfo}, this, changeQuickRedirect, false, 22951, new Class[]{ErrorInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		// The RecyclerView is made visible because the status view sits in its header and would
		// otherwise stay hidden.
		recyclerView.setVisibility(View.VISIBLE);
		statusView.setStatus(netErrInfo);
		statusView.getButtonView().setVisibility(View.VISIBLE);
	}

	public void showList() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22949, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Leaves the status view as it was, which after showLoading is hidden.
		progressBar.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The end hook is also called on the early-return path, so every begin has a matching end.
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.member.CommonInfoListBaseFragment", container);
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 22943, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (proxy.isSupported) {
			View view = (View) proxy.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.member.CommonInfoListBaseFragment");
			return view;
		}
		// Inflating with a null parent means the layout's root layout params are not applied here.
		rootView = inflater.inflate(R.layout.member_common_info_fragment_layout, null);
		// Registers the root with the parent class so loadDataWhenVisible can see a content view.
		setContentView(rootView);
		initView(rootView);
		initAdapter();
		addStatusViewToAdapter();
		// The adapter is set only after its header has been added.
		recyclerView.setAdapter(adapter);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.member.CommonInfoListBaseFragment");
		return rootView;
	}

	/**
	 * Shows loading first, then drops old data through the subclass, then requests again.
	 */
	public void reload() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22948, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showLoading();
		clearData();
		requestData();
	}

	/**
	 * 获取信息页面头部的信息
	 */
	@Deprecated
	public CommonInfoAddInfoView.CommonHeaderInfo getHeaderInfo() {
		// Default null; subclasses may override.
		return null;
	}

	public void showLoading() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22952, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		statusView.setVisibility(View.GONE);
		// Only LOADING is set in this class; SUCCESS and FAIL are left to subclasses.
		setLoadingState(LoadingState.LOADING);
	}

	/**
	 * 请求回调
	 */
	public abstract class CommonInfoReqCallBack implements IRequestListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		public CommonInfoReqCallBack() {
		}

		public abstract void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo);

		public void onCanceled(CancelInfo cancelInfo) {
		}

		public void onError(ErrorInfo err, RequestInfo requestInfo) {
			if (PatchProxy.proxy(new Object[]{err, requestInfo}, this, changeQuickRedirect, false, 22955, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
				return;
			}
			// A network failure shows the error status with the retry button visible.
			showError(err);
		}

		public void onBizError(JsonResponse responseObject, RequestInfo requestInfo) {
			if (PatchProxy.proxy(new Object[]{responseObject, requestInfo}, this, changeQuickRedirect, false, 22954, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
				return;
			}
			// A business error shows the empty-result status without retry.
			showContent();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate so the whole creation is measured.
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.member.CommonInfoListBaseFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.member.CommonInfoListBaseFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.member.CommonInfoListBaseFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.member.CommonInfoListBaseFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Records visibility for tracing, then super runs the parent's lazy load check.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
