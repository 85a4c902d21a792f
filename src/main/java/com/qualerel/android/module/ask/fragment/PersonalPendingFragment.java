/*
 * Shows the user's pending questions, the ones still to answer, in a pull-to-refresh list with a
 * paged loading footer. onCreateView inflates the layout and runs initView, which wires the list,
 * adapter and footer. loadData, footer clicks and refreshData all lead to requestDianPingList,
 * which fetches one page and either replaces or extends commentList. ListViewAdapter holds that
 * same list object and renders each row; when a row has no project info it starts one lookup per
 * projectTag+productId key, caches the result in ProjectInfoCache and redraws. Most methods first
 * ask PatchProxy whether a hot patch replaces them, and if so return the patch's result instead of
 * running their own body.
 */
package com.qualerel.android.module.ask.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.ask.PersonalAskListActivity;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.data.ProjectInfoCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentInfo;
import com.qualerel.android.module.comment.entity.reqbody.GetDianPingListReqBody;
import com.qualerel.android.module.comment.entity.reqbody.GetProjectInfoReqBody;
import com.qualerel.android.module.comment.entity.resbody.GetDianPingListResBody;
import com.qualerel.android.module.comment.entity.resbody.GetProjectInfoResBody;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件描述：待回答
 */


@NBSInstrumented
public class PersonalPendingFragment extends BaseAskFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Static redirect slot that PatchProxy checks on each guarded call; while it holds no patch,
     * the guarded methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Holds every row loaded so far across pages; a successful refresh clears it before adding
	 * page 1, and load-more only appends. The adapter is given this same object, not a copy.
	 */
	private ArrayList<CommentInfo> commentList = new ArrayList<>();

	/**
	 * Created in initView, so it is null until onCreateView has run.
	 */
	private ListViewAdapter listAdapter;

	/**
	 * Binds CommentInfo rows to list items and fills in each row's project icon and name, fetching
	 * project info lazily when neither the shared cache nor the row holds it.
	 */
	public static class ListViewAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
		private LayoutInflater mInflater;
		private Activity mActivity;
		private ArrayList<CommentInfo> list = new ArrayList<>();

		/**
		 * Keys are projectTag concatenated with productId for lookups still in flight; the value
		 * is only a marker, and presence alone blocks a second request for the same key.
		 */
		private HashMap<String, String> mapLoadingProject = new HashMap<>();

		/**
		 * The activity must also be a BaseActivity (cast when fetching project info) and a
		 * PersonalAskListActivity (cast on row click), or those calls throw ClassCastException.
		 */
		public ListViewAdapter(Activity activity) {
			mActivity = activity;
			mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private void loadProductInfo(final String projectTag, final String productId) {
			if (PatchProxy.proxy(new Object[]{projectTag, productId}, this, changeQuickRedirect, false, 20701, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
				return;
			}
			// Checked before the emptiness test; this is harmless because empty keys are never
			// inserted.
			if (mapLoadingProject.containsKey(projectTag + productId)) return;
			if (TextUtils.isEmpty(projectTag) || TextUtils.isEmpty(productId)) {
				LogCat.error("ask", "projectTag:" + projectTag + " productId:" + productId);
				return;
			}

			GetProjectInfoReqBody reqBody = new GetProjectInfoReqBody();
			reqBody.projectTag = projectTag;
			reqBody.productId = productId;
			// Marked before the request is sent, so repeated getView calls while it is pending do
			// not start duplicates.
			mapLoadingProject.put(projectTag + productId, "1");
			AskDataHandler.getProjectInfo((BaseActivity) mActivity, reqBody, new IRequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
				public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
					if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20703, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
						return;
					}
					// The key is cleared before the body is checked, so a null body lets the next
					// getView for that row try again.
					mapLoadingProject.remove(projectTag + productId);
					if (response != null && response.getPreParseResponseBody() != null) {
						GetProjectInfoResBody resBody = (GetProjectInfoResBody) response.getPreParseResponseBody();
						ProjectInfoCache.putCache(projectTag + productId, resBody);
						// Redraws all rows; getView then finds the cached entry for this key and
						// shows the icon and name.
						notifyDataSetChanged();
					}
				}

				@Override
				public void onBizError(JsonResponse response, RequestInfo requestInfo) {
					if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20704, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
						return;
					}
					super.onBizError(response, requestInfo);
					// Clearing the key on failure lets a later bind of the row retry the lookup.
					mapLoadingProject.remove(projectTag + productId);
				}

				@Override
				public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
					if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 20705, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
						return;
					}
					super.onError(errorInfo, requestInfo);
					mapLoadingProject.remove(projectTag + productId);
				}
			});
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20699, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// Row count follows the shared list, so new rows appear only after setData and
			// notifyDataSetChanged.
			return list.size() > 0 ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 20700, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// Recycled rows reuse convertView; only a fresh row is inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.my_ask_list_item, null);
			}
			// Captured as final so the click listener below opens the item bound at this position,
			// not whatever the recycled view showed before.
			final CommentInfo commentInfo = list.get(position);

			convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20702, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					// The detail screen gets the row's keys; note that dpGuid is passed under the
					// key wmGuid, and fromTab is fixed to "3" for this list.
					Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "yaoqingwode^1");
					Bundle bundle = new Bundle();
					bundle.putString("projectTag", commentInfo.projectTag);
					bundle.putString("productId", commentInfo.productId);
					bundle.putString("wmGuid", commentInfo.dpGuid);
					bundle.putString("dpId", commentInfo.dpId);
					bundle.putString("fromTab","3");
					((PersonalAskListActivity) mActivity).gotoDetail(bundle);
					NBSActionInstrumentation.onClickEventExit();
				}
			});

			TextView tvAskContent = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_ask_content);
			tvAskContent.setText(commentInfo.dpContent);

			TextView tvAnswerTime = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_answer_time);
			tvAnswerTime.setText(commentInfo.dpDate);

			TextView tvAnswerCountTips = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_answer_count_tips);
			// Every row here is unanswered, so the same answer prompt is shown in the link colour
			// regardless of the item.
			tvAnswerCountTips.setText("去回答");
			tvAnswerCountTips.setTextColor(mActivity.getResources().getColor(R.color.main_link));

			TextView tvDetailTips = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_detail_tips);
			// The comment's own productName is a first value; it is overwritten below whenever
			// project info is found.
			tvDetailTips.setText(commentInfo.productName);

			// Lookup order is the shared cache first, then the info stored on the item. A cache
			// hit is copied onto the item, so later binds still find it there if the cache no
			// longer holds it.
			GetProjectInfoResBody projectInfo = ProjectInfoCache.getCachedByKey(commentInfo.projectTag + commentInfo.productId);
			ImageView ivProjectIcon = (ImageView) ViewHolder.getCachedView(convertView, R.id.iv_project_icon);

			if (projectInfo == null) {
				projectInfo = commentInfo.localProjectInfo;
			} else {
				commentInfo.localProjectInfo = projectInfo;
			}
			// With no info from either source, the default icon is shown and a lookup starts; its
			// success callback redraws the list, and this branch then goes the other way.
			if (projectInfo == null) {
				loadProductInfo(commentInfo.projectTag, commentInfo.productId);
				ivProjectIcon.setImageResource(R.drawable.bg_default_common);
			} else {
				// An empty productName in the project info falls back to the not-supported string
				// rather than leaving the comment's name.
				tvDetailTips.setText(TextUtils.isEmpty(projectInfo.productName) ? mActivity.getString(R.string.ask__not_support_book) : projectInfo.productName);
				if (TextUtils.isEmpty(projectInfo.imageUrl)) {
					ivProjectIcon.setImageResource(R.drawable.bg_default_common);
				} else {
					ImageLoader.getInstance().displayImage(projectInfo.imageUrl, ivProjectIcon, -1);
				}
			}
			return convertView;
		}

		/**
		 * Stores the reference, so later changes to the caller's list show up after
		 * notifyDataSetChanged.
		 */
		public void setData(ArrayList<CommentInfo> commentList) {
			list = commentList;
		}
	}

	/** 获取点评列表数据 */
	private void requestDianPingList(GetDianPingListReqBody requestInfo, final boolean refresh) {
		// refresh=true replaces the rows with the returned page; false appends the page for
		// load-more.
		if (PatchProxy.proxy(new Object[]{requestInfo, new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20692, new Class[]{GetDianPingListReqBody.class, boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		AskDataHandler.getUserNotAnswerList((BaseActivity) getActivity(), requestInfo, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
			@SuppressWarnings("unchecked")
			public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
				if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20696, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				// A missing body ends the spinner and resets the page state, but the rows already
				// shown stay as they are.
				if (response == null || response.getPreParseResponseBody() == null) {
					lv_list.onRefreshComplete();
					pageInfoCheck.setState(0);
					refreshLoadingState();
					return;
				}
				GetDianPingListResBody responseInfo = (GetDianPingListResBody) response.getPreParseResponseBody();
				// Clearing only on refresh means load-more keeps earlier pages and adds the new
				// one after them.
				if (refresh) {
					lv_list.onRefreshComplete();
					commentList.clear();
				}
				ArrayList<CommentInfo> dianPingCenterList = new ArrayList<>();
				// Flattens every group's entries into one list and skips null or empty groups; for
				// example groups of 3, 0 and 2 entries add 5 rows in group order.
				for (GetDianPingListResBody.DianPingCenter item : responseInfo.dianPingGroupList) {
					if (item == null || item.dianPingCenterList.size() <= 0)
						continue;
					dianPingCenterList.addAll(item.dianPingCenterList);
				}
				commentList.addAll(dianPingCenterList);

				listAdapter.setData(commentList);
				listAdapter.notifyDataSetChanged();

				// The stored pageInfo is what pageInfoCheck uses later to produce the next page
				// number for requestData.
				pageInfoCheck.setState(0).setPageInfo(responseInfo.pageInfo);

				refreshLoadingState();
				// After the first successful page the list leaves the mode set in initView, and
				// bottom auto-refresh is turned on.
				lv_list.setMode(5);
				lv_list.setCurrentBottomAutoRefreshAble(true);
			}

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
				if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 20698, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				super.onError(errorInfo, requestInfo);
				lv_list.onRefreshComplete();
				// A failed refresh only stops the spinner and leaves rows and page state
				// untouched; only a failed load-more puts pageInfoCheck into its error state and
				// updates the footer.
				if (refresh) {
					return;
				}
				pageInfoCheck.setState(3).setErrorInfo(errorInfo);
				refreshLoadingState();
			}

			@Override
			public void onBizError(JsonResponse response, RequestInfo requestInfo) {
				if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20697, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				super.onBizError(response, requestInfo);
				lv_list.onRefreshComplete();
				// On refresh, only response code "0001" clears the rows and page info before the
				// header is applied; any other code returns right after stopping the spinner.
				// Load-more errors always apply the header.
				if (refresh) {
					if (!"0001".equals(response.getHeader()
							.getRspCode())) {
						return;
					}
					pageInfoCheck.setPageInfo(null);
					commentList.clear();

					listAdapter.setData(commentList);
					listAdapter.notifyDataSetChanged();
				}
				pageInfoCheck.applyHeader(response.getHeader());
				refreshLoadingState();
			}
		});
	}

	@Override
	public void initView(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20689, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		super.initView(view);

		progressBar = view.findViewById(R.id.ll_progress_bar);
		progressBar.setVisibility(View.GONE);

		// Looked up from rootView instead of the parameter; from onCreateView both are the same
		// view.
		lv_list = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
		lv_list.setMode(4);
		lv_list.setOnRefreshListener(this);
		lv_list.setDividerHeight(0);

		// getActivity() must be non-null here, since the adapter's constructor reads the system
		// inflater from it.
		listAdapter = new ListViewAdapter(getActivity());
		lv_list.setAdapter(listAdapter);
		mLoadingFooter.setVisibility(View.GONE);
		mLoadingFooter.switchState(1);
		// Footer clicks ask for the next page again, for example after a failed load-more.
		mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20695, new Class[]{View.class}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				requestData();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Added as a non-selectable footer with no data object, so tapping it does not count as a
		// list item click.
		lv_list.getRefreshableView().addFooterView(getGoneAbleLoadingFooter(mLoadingFooter), null, false);
	}

	@Override
	public void loadData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20694, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		requestData();
	}

	@Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The start and end tracing hooks bracket the method on both return paths, including when
        // a patch supplies the view.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.qualerel.android.module.ask.fragment.PersonalPendingFragment",container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20688, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.qualerel.android.module.ask.fragment.PersonalPendingFragment");
            return view;
        }
		super.onCreateView(inflater, container, savedInstanceState);
		// rootView must be assigned before setContentView and initView, because initView reads
		// rootView.
		rootView = inflater.inflate(R.layout.ask_fragment_layout,null);

		setContentView(rootView);
		initView(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.qualerel.android.module.ask.fragment.PersonalPendingFragment");
		return rootView;
	}

	@Override
	public void refreshData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20693, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.refreshData();
		lv_list.setRefreshing();
		lv_list.smoothScrollToPosition(0);

		GetDianPingListReqBody requestInfo = new GetDianPingListReqBody();
		requestInfo.page = "1";
		requestInfo.pageSize = pageInfoCheck.getPageSizeText();

		requestDianPingList(requestInfo, true);
	}

    @Override
    public String getEmptyListTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20690, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.my_ask_list_no_pending_tips);
    }

	@Override
	public void requestData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20691, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (!preCheckRequestData()) return;

		GetDianPingListReqBody requestInfo = new GetDianPingListReqBody();
		requestInfo.page = pageInfoCheck.getPageText();
		requestInfo.pageSize = pageInfoCheck.getPageSizeText();

		requestDianPingList(requestInfo, false);
	}

    /**
     * The lifecycle overrides from here on only report to the tracing session around the
     * superclass call: begin and start hooks run before super, and end hooks run after it.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this);
        super.onPause();
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.qualerel.android.module.ask.fragment.PersonalPendingFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.qualerel.android.module.ask.fragment.PersonalPendingFragment");
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.qualerel.android.module.ask.fragment.PersonalPendingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.qualerel.android.module.ask.fragment.PersonalPendingFragment");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

}
