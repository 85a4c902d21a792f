/*
 * Shows a paged, pull-to-refresh list of entries fetched through AskDataHandler.getUserAnswerList;
 * each row shows the entry's text and its first reply, and tapping a row opens AskDetailActivity
 * for that entry. onCreateView inflates the layout and calls initView, which sets up the list, the
 * adapter and a loading footer whose click calls requestData again. refreshData asks for page 1
 * and requestData asks for the page held by pageInfoCheck; both go through loadDianPingList. Its
 * callback merges the returned groups into commentList, which the adapter shares, and updates
 * pageInfoCheck before calling refreshLoadingState. Most methods first pass the call to PatchProxy
 * and skip their own body when the result is marked supported.
 */
package com.qualerel.android.module.ask.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.qualerel.android.module.ask.AskDetailActivity;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentInfo;
import com.qualerel.android.module.comment.entity.obj.CommentReply;
import com.qualerel.android.module.comment.entity.reqbody.GetDianPingListReqBody;
import com.qualerel.android.module.comment.entity.resbody.GetDianPingListResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

@NBSInstrumented
public class PersonalAnswerFragment extends BaseAskFragment {
    public NBSTraceUnit _nbs_trace;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds every row loaded since the last successful refresh. After the first setData the
     * adapter holds this same list object, so clearing or appending here changes what the adapter
     * shows once notifyDataSetChanged is called.
     */
    private ArrayList<CommentInfo> commentList = new ArrayList<CommentInfo>();
    private ListViewAdapter listAdapter;

    /**
     * Returns the empty-list message from resources unless PatchProxy supplies a replacement
     * value.
     */
    @Override
    public String getEmptyListTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20658, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return getResources().getString(R.string.my_answer_list_no_question_tips);
        }
    }

    /**
     * Looks up lv_list through the rootView field rather than the parameter, so the field must
     * already be assigned; onCreateView does this before calling initView.
     */
    @Override
    public void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 20657, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        super.initView(rootView);
        progressBar = rootView.findViewById(R.id.ll_progress_bar);
        progressBar.setVisibility(View.GONE);

        lv_list = (PullToRefreshListView) this.rootView.findViewById(R.id.lv_list);
        // Mode 4 is set before any data arrives; loadDianPingList switches the list to mode 5
        // after the first successful load.
        lv_list.setMode(4);
        lv_list.setOnRefreshListener(this);
        lv_list.setDividerHeight(0);

        listAdapter = new ListViewAdapter(getActivity());
        lv_list.setAdapter(listAdapter);
        // The footer starts hidden, in state 1; its click handler runs requestData so that a page
        // load can be retried.
        mLoadingFooter.setVisibility(View.GONE);
        mLoadingFooter.switchState(1);
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20663, new Class[]{View.class}, void.class).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                requestData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Wraps the footer with getGoneAbleLoadingFooter and adds it as a footer that cannot be
        // selected, so it does not behave like a data row.
        lv_list.getRefreshableView().addFooterView(getGoneAbleLoadingFooter(mLoadingFooter), null, false);
    }

    /**
     * Initial loading runs through requestData, so it passes the same preCheckRequestData gate as
     * loading further pages.
     */
    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20662, new Class[0], void.class).isSupported) {
            return;
        }
        requestData();
    }

    /**
     * A static nested adapter that reaches the fragment's data only through setData, so it holds
     * no hidden reference to the fragment.
     */
    public static class ListViewAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
        private Activity mActivity;
        private LayoutInflater mInflater;

        public ListViewAdapter(Activity activity) {
            mActivity = activity;
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The conditional yields the same value as list.size(), so an empty list gives a count of
         * 0.
         */
        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20667, new Class[0],
                    int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                return list.size()>0?list.size():0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        } 

        /**
         * Reuses a recycled row when one is passed in and otherwise inflates my_answer_list_item.
         * Because the click listener is set again on every call, a recycled row always opens the
         * entry now bound at this position.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, changeQuickRedirect, false, 20668, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else {
                if (view == null) {
                    view = mInflater.inflate(R.layout.my_answer_list_item, null);
                }
                TextView headerView = ViewHolder.getCachedView(view, R.id.tv_ask_content);
                // The entry is read from the adapter's field here, before the local variable
                // declared below hides that field for the rest of the method.
                final CommentInfo info = list.get(position);
                view.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20669, new Class[]{View.class}, void.class).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Records the tap with Track before building the intent for the detail
                        // screen.
                        Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wodehuida^1");
                        Intent intent = new Intent(mActivity, AskDetailActivity.class);
                        intent.putExtra("projectTag", info.projectTag);
                        intent.putExtra("productId", info.productId);
                        // The extra key wmGuid carries the entry's dpGuid value.
                        intent.putExtra("wmGuid", info.dpGuid);
                        intent.putExtra("dpId", info.dpId);
                        intent.putExtra("fromTab", "2");
                        mActivity.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                headerView.setText(info.dpContent);

                LinearLayout answerTipsLayout = ViewHolder.getCachedView(view, R.id.ll_answer_tips);
                TextView answerContent = ViewHolder.getCachedView(view, R.id.tv_answer_content);
                TextView answerTime = ViewHolder.getCachedView(view, R.id.tv_answer_time);
                // From this line on, list refers to the entry's replies and no longer to the
                // adapter's rows.
                ArrayList<CommentReply> list = info.replyList;
                // Only the first reply is shown. With no replies, the tips layout is hidden and
                // the no-answer text is put in answerContent.
                if (list != null && list.size() > 0) {
                    answerContent.setText(info.replyList.get(0).replyContent);
                    answerTipsLayout.setVisibility(View.VISIBLE);
                    answerTime.setText(info.replyList.get(0).replyDate);
                } else {
                    answerContent.setText(mActivity.getString(R.string.ask__no_answer_tips));
                    answerTipsLayout.setVisibility(View.GONE);
                }
                TextView answerCountTips = ViewHolder.getCachedView(view, R.id.tv_answer_count_tips);
                answerCountTips.setText(mActivity.getString(R.string.ask__answer_count));
                return view;
            }
        }

        /**
         * Keeps the caller's list object as it is rather than copying it, and does not notify the
         * view itself; callers must call notifyDataSetChanged afterwards.
         */
        public void setData(ArrayList<CommentInfo> mList) {
            list = mList;
        }
    }


    /**
     * The NBSFragmentSession begin and end calls wrap both exits, the patched one and the normal
     * one, so every call that begins also ends.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.qualerel.android.module.ask.fragment.PersonalAnswerFragment", container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20656, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View localView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.qualerel.android.module.ask.fragment.PersonalAnswerFragment");
            return localView;
        }
        // The view returned by super is discarded; the fragment inflates ask_fragment_layout
        // itself and stores it in rootView before initView reads that field.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.ask_fragment_layout, null);
        setContentView(rootView);

        initView(rootView);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.qualerel.android.module.ask.fragment.PersonalAnswerFragment");
        return view;
    }

    /**
     * Starts a full reload: it shows the refreshing indicator, scrolls to the top and asks for
     * page "1" with the current page size. Passing true makes the success callback clear
     * commentList before appending.
     */
    @Override
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20661, new Class[0], void.class).isSupported) {
            return;
        }
        super.refreshData();
        lv_list.setRefreshing();
        lv_list.smoothScrollToPosition(0);
        GetDianPingListReqBody reqBody = new GetDianPingListReqBody();
        reqBody.page = "1";
        reqBody.pageSize = pageInfoCheck.getPageSizeText();
        loadDianPingList(reqBody, true);
    }

    /**
     * Loads the page that pageInfoCheck reports next. If preCheckRequestData returns false, no
     * request is sent.
     */
    @Override
    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20659, new Class[0], void.class).isSupported) {
            return;
        }
        if (!preCheckRequestData()) {
            return;
        }
        GetDianPingListReqBody reqBody = new GetDianPingListReqBody();
        reqBody.page = pageInfoCheck.getPageText();
        reqBody.pageSize = pageInfoCheck.getPageSizeText();
        loadDianPingList(reqBody, false);
    }

    /**
     * isRefresh decides how the callback merges results. true replaces commentList and false
     * appends to it; the flag also changes which error paths update pageInfoCheck.
     */
    private void loadDianPingList(GetDianPingListReqBody reqBody, final boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{reqBody, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20660, new Class[]{GetDianPingListReqBody.class, boolean.class}, void.class).isSupported) {
            return;
        }
        AskDataHandler.getUserAnswerList((BaseActivity) getActivity(), reqBody, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20664, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // With no response or no parsed body, the refresh is ended and the state is set to
                // 0, while the rows already shown stay unchanged.
                if (response == null || response.getPreParseResponseBody() == null) {
                    lv_list.onRefreshComplete();
                    pageInfoCheck.setState(0);
                    refreshLoadingState();
                    return;
                }
                GetDianPingListResBody body = (GetDianPingListResBody) response.getPreParseResponseBody();
                // onRefreshComplete is called here only for refreshes; a paging load ends through
                // the pageInfoCheck state and refreshLoadingState below.
                if (isRefresh) {
                    lv_list.onRefreshComplete();
                    commentList.clear();
                }
                ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
                // Flattens the groups into one list and skips null or empty groups. For example,
                // groups holding 2, 0 and 3 entries add 5 rows in that order.
                for (GetDianPingListResBody.DianPingCenter center : body.dianPingGroupList) {
                    if (center != null && center.dianPingCenterList.size() > 0) {
                        list.addAll(center.dianPingCenterList);
                    }
                }
                commentList.addAll(list);
                listAdapter.setData(commentList);
                listAdapter.notifyDataSetChanged();
                // setState returns an object on which setPageInfo is chained, so the state and the
                // new page info are both in place before refreshLoadingState runs.
                pageInfoCheck.setState(0).setPageInfo(body.pageInfo);
                refreshLoadingState();
                // After data has arrived, the list moves from mode 4 to mode 5 and allows bottom
                // auto-refresh, so scrolling to the end can trigger further loads.
                lv_list.setMode(5);
                lv_list.setCurrentBottomAutoRefreshAble(true);

            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 20666, new Class[]{ErrorInfo.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                super.onError(errorInfo, requestInfo);
                lv_list.onRefreshComplete();
                // A failed refresh leaves the rows and pageInfoCheck as they were. Only a failed
                // paging load records state 3 with the error info.
                if (!isRefresh) {
                    pageInfoCheck.setState(3).setErrorInfo(errorInfo);
                    refreshLoadingState();
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20665, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                super.onBizError(response, requestInfo);
                lv_list.onRefreshComplete();
                // For a refresh, only response code "0001" clears the page info and the rows. Any
                // other code returns here, skipping applyHeader and refreshLoadingState.
                if (isRefresh) {
                    if (!"0001".equals(response.getHeader().getRspCode())) {
                        return;
                    }
                    pageInfoCheck.setPageInfo(null);
                    commentList.clear();
                    listAdapter.setData(commentList);
                    listAdapter.notifyDataSetChanged();
                }
                // Paging loads, and refreshes that got code "0001", pass the response header to
                // pageInfoCheck before the loading state is shown.
                pageInfoCheck.applyHeader(response.getHeader());
                refreshLoadingState();
            }
        });
    }
    /**
     * The lifecycle overrides below place NBSFragmentSession or NBSTraceEngine calls around the
     * super call, so the monitored span covers the framework's own work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.qualerel.android.module.ask.fragment.PersonalAnswerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.qualerel.android.module.ask.fragment.PersonalAnswerFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.qualerel.android.module.ask.fragment.PersonalAnswerFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.qualerel.android.module.ask.fragment.PersonalAnswerFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
