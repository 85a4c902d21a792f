/*
 * Shows a paged list of questions for one product, taken from askBundleInfo's projectTag and
 * productId, with a count header, an optional filter row of tag labels, a loading footer and a
 * back-to-top button. loadData and requestData send the next page from pageInfoCheck, and
 * refreshData sends page "1"; both go through getAskList. getAskList cancels any request still
 * pending, adds the selected label's tagId, and on success either replaces or extends allComment,
 * which the adapter shares by reference. The label row is built once, by initLabel, from the first
 * response that carries tags. Clicking a label clears the list, resets paging and requests again.
 */
package com.qualerel.android.module.ask.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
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
import com.qualerel.android.module.ask.controller.AskListProductViewController;
import com.qualerel.android.module.ask.data.AskBundleConstant;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.data.PageInfoCheck;
import com.qualerel.android.module.ask.entity.model.AskBundleInfo;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentLabel;
import com.qualerel.android.module.comment.entity.obj.CommentObject;
import com.qualerel.android.module.comment.entity.obj.CommentReply;
import com.qualerel.android.module.comment.entity.obj.LabelAttributes;
import com.qualerel.android.module.comment.entity.reqbody.CommentListReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.android.module.comment.view.LabelViewLayout;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.pulltorefresh.PullToRefreshAbsListViewBase;
import com.qualerel.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 问答列表Fragment
 */

@NBSInstrumented
public class ProductAskListFragment extends BaseAskFragment implements LabelViewLayout.LabelAttributesListener, PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener {
    /**
     * Every method here first passes its arguments to PatchProxy.proxy with this field and returns
     * early when the result reports isSupported; otherwise the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private ListViewAdapter adapter;
    private AskListProductViewController askListProductViewController;
    /**
     * Holds every page loaded so far. After setData the adapter keeps this same list object, so
     * clear() here also empties what the adapter shows.
     */
    private ArrayList<CommentObject> allComment = new ArrayList<>();
    /**
     * The number of rows visible while the list is scrolled to the top. onScroll compares the
     * first visible row against it to decide when to show tv_goto_top.
     */
    private int mFirstPageCount;
    /**
     * Filled at most once by initLabel. labelAdapter reads it for label text and count, and
     * getLabelAttributes reads it for text colour.
     */
    private ArrayList<CommentLabel> mLabelListInfo = new ArrayList<>();
    private LabelViewLayout mTcLabelGroup;
    private View mLabelGroupContainer;
    private TextView tv_goto_top;
    private ViewGroup ll_ask_top;

    @Override
    public String getEmptyListTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20739, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.ask__product_list_no_question_tips);
    }

    @Override
    public int getEmptyResId() {
        // Image shown together with the empty-list message.
        return R.drawable.icon_no_result_orde;
    }

    /**
     * Builds the view tree in a fixed order, because later steps use earlier ones: first the
     * header controller, then lv_list, then the adapter and the footers. moveProgressBarToFooter
     * needs lv_list to exist already, since it adds a footer to it.
     */
    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20736, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);
        progressBar = view.findViewById(R.id.ll_progress_bar);
        // Stays hidden until the base fragment shows it during a load.
        progressBar.setVisibility(View.GONE);
        // 添加顶部的标签
        ll_ask_top = (ViewGroup) rootView.findViewById(R.id.ll_ask_top);
        // Inflated with no parent, so the layout root's own layout params are ignored; addView
        // below gives it the container's defaults.
        ViewGroup mTopFilterContent = (ViewGroup) inflater.inflate(R.layout.ask_list_product_view,
                null);
        // The controller owns the header view; getAskList later pushes the total question count
        // into it through setCountTips.
        askListProductViewController = new AskListProductViewController((BaseActivity) getActivity(),
                mTopFilterContent, askBundleInfo);
        ll_ask_top.addView(mTopFilterContent);
        lv_list = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
        lv_list.setMode(4);
        lv_list.setOnRefreshListener(this);
        // The adapter starts with an empty list and only gets rows through setData.
        adapter = new ListViewAdapter(getActivity(), askBundleInfo);
        lv_list.setAdapter(adapter);
        lv_list.setDividerHeight(0);
        // 添加下拉加载的控件
        mLoadingFooter.setVisibility(View.GONE);
        mLoadingFooter.switchState(1);
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20747, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                requestData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The footer is added as not selectable, so tapping it does not count as a list item
        // click; it is wrapped by getGoneAbleLoadingFooter before being added.
        lv_list.getRefreshableView().addFooterView(getGoneAbleLoadingFooter(mLoadingFooter), null, false);
        moveProgressBarToFooter();
        // onScroll below uses these callbacks to show or hide the back-to-top button.
        lv_list.setOnScrollListener(this);
        tv_goto_top = (TextView) view.findViewById(R.id.tv_goto_top);
        tv_goto_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20748, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Jumps straight to the first row without animation; the next onScroll call then
                // hides the button.
                lv_list.setSelection(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Supplies LabelViewLayout with label text and count from mLabelListInfo. It reads the live
     * list, so the row changes only when initLabel calls notifyDataSetChanged.
     */
    private LabelViewLayout.LabelAdapter labelAdapter = new LabelViewLayout.LabelAdapter() {
        @Override
        public String getLabelString(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20754, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            CommentLabel label = mLabelListInfo.get(position);
            if (label == null) {
                // A null entry is shown as an empty label instead of failing.
                return "";
            }
            return label.tagName;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20753, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Gives 0 for an empty list and the size otherwise.
            return mLabelListInfo != null && mLabelListInfo.size() > 0 ? mLabelListInfo.size() : 0;
        }
    };

    /**
     * Set when a label is tapped. Its tagId is copied into every later request, and initLabel uses
     * it to restore which label is highlighted.
     */
    private CommentLabel mSelectedLabel;

    /**
     * Key of the request that is still pending, or null when none is. Every callback clears it, so
     * a non-empty value means a response has not yet arrived.
     */
    private String getAskListKey;

    /**
     * 获取问答列表
     *
     * @param bodyInfo  问答列表参数
     * @param isRefresh 是否触发下拉刷新
     */
    private void getAskList(final CommentListReqBody bodyInfo, final boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{bodyInfo, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20742, new Class[]{CommentListReqBody.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 选择的问答标签赋值
        if (mSelectedLabel != null)
            bodyInfo.tagId = mSelectedLabel.tagId;
        // Cancelling the earlier request means only the newest one can change the list. For
        // example, if a label is tapped while page 2 is loading, the page 2 rows are not added to
        // the filtered list.
        if (!TextUtils.isEmpty(getAskListKey)) {
            ((BaseActivity) getActivity()).cancelRequest(getAskListKey);
        }
        getAskListKey = AskDataHandler.getAskList((BaseActivity) getActivity(), bodyInfo, new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20749, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                getAskListKey = null;
                // When there is no parsed body, the spinner is stopped and the footer is updated,
                // but the list is left as it was.
                if (response == null || response.getPreParseResponseBody() == null) {
                    lv_list.onRefreshComplete();
                    pageInfoCheck.setState(0);
                    refreshLoadingState();
                    return;
                }
                CommentListResBody resBody = (CommentListResBody) response.getPreParseResponseBody();
                if (resBody == null) {
                    return;
                }
                // A refresh, or any request for page "1", replaces the list; other pages are added
                // to the end. So refreshData, which sends page "1" with isRefresh true, replaces
                // the list, and a later page "2" adds its rows after those.
                if (isRefresh || "1".equals(bodyInfo.page)) {
                    lv_list.onRefreshComplete();
                    allComment.clear();
                }
                askListProductViewController.setCountTips(resBody.pageInfo.totalCount);
                // Takes effect only when no labels are held yet, so tag lists in later pages or
                // refreshes are ignored.
                initLabel(resBody.dpTagList);
                allComment.addAll(resBody.dpList);
                // Passes the same allComment object again; setData calls notifyDataSetChanged so
                // the new rows are drawn.
                adapter.setData(allComment);
                // The page info from the response sets the next page number used by requestData.
                pageInfoCheck.setState(0).setPageInfo(resBody.pageInfo);
                refreshLoadingState();
                lv_list.setMode(5);
                lv_list.setCurrentBottomAutoRefreshAble(true);
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errInfo, requestInfo}, this, changeQuickRedirect, false, 20751, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                getAskListKey = null;
                // On a refresh this returns before pageInfoCheck is changed, so the footer keeps
                // its state. On a paged load, the error is stored in pageInfoCheck so the footer
                // can reflect it.
                super.onError(errInfo, requestInfo);
                lv_list.onRefreshComplete();
                if (isRefresh) {
                    return;
                }
                pageInfoCheck.setState(3).setErrorInfo(errInfo);
                refreshLoadingState();
            }

            @Override
            public void onBizError(JsonResponse rpException, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{rpException, requestInfo}, this, changeQuickRedirect, false, 20750, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                getAskListKey = null;
                super.onBizError(rpException, requestInfo);
                lv_list.onRefreshComplete();
                if (isRefresh) {
                    return;
                }
                // The business error's response header is handed to pageInfoCheck, which then sets
                // the footer state.
                pageInfoCheck.applyHeader(rpException.getHeader());
                refreshLoadingState();
            }
        });
    }

    /**
     * Builds the look of each label: 12dp padding left and right, 7dp top and bottom, white
     * selected text, the selector background and the hint text size. The normal text colour is
     * main_primary when the label's tagType is "0" and main_white for any other type. Positions
     * outside the list, or an empty list, keep the default main_primary.
     */
    @Override
    public LabelAttributes getLabelAttributes(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20746, new Class[]{Integer.TYPE}, LabelAttributes.class);
        if (result.isSupported) {
            return (LabelAttributes) result.result;
        }
        LabelAttributes att = new LabelAttributes();
        att.left = DimenUtils.dpToPx(getActivity(), 12);
        att.right = DimenUtils.dpToPx(getActivity(), 12);
        att.top = DimenUtils.dpToPx(getActivity(), 7);
        att.bottom = DimenUtils.dpToPx(getActivity(), 7);
        att.selectedTextColor = getActivity().getResources().getColor(R.color.main_white);
        att.textColor = getActivity().getResources().getColor(R.color.main_primary);
        att.textSize = getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_hint);
        att.backGroundDrawable = getActivity().getResources().getDrawable(
                R.drawable.selector_ask_label);
        if (mLabelListInfo.isEmpty()) {
            return att;
        }

        if (mLabelListInfo.size() > position) {
            if ("0".equals(mLabelListInfo.get(position).tagType)) {
                att.textColor = getActivity().getResources().getColor(R.color.main_primary);
            } else {
                att.textColor = getActivity().getResources().getColor(R.color.main_white);
            }
        }
        return att;
    }

    /**
     * Layout params with a 50dp top margin. A label click puts them on the progress bar in place
     * of the 150dp margin set by moveProgressBarToFooter.
     */
    private LinearLayout.LayoutParams createParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20745, new Class[0], LinearLayout.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DimenUtils.dpToPx(getActivity(), 50);
        return params;
    }

    /**
     * Copies labels in only while mLabelListInfo is still empty and the incoming list is not. For
     * example, if the first response has five tags, those five stay for the life of the fragment.
     * The header view is created on that first call and reused afterward.
     */
    private void initLabel(ArrayList<CommentLabel> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 20744, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early if the fragment has no activity, since the steps below need it for dp
        // conversion and inflation.
        if (getActivity() == null)
            return;
        if (ListUtils.getSize(mLabelListInfo) == 0 && ListUtils.getSize(labels) != 0) {
            mLabelListInfo.addAll(labels);
            // Both flags are set, so the adapter drops the top padding on its first row, which
            // sits just under the label header.
            adapter.hasLabels = true;
            hasLabels = true;
            // The container is created and added as a list header only once; without this check, a
            // second header would be added.
            if (mLabelGroupContainer == null) {
                mLabelGroupContainer = inflater.inflate(R.layout.comment_list_top_filter_item, null);
                mLabelGroupContainer.setBackgroundColor(0xfff7f8fa);
                mTcLabelGroup = (LabelViewLayout) mLabelGroupContainer.findViewById(R.id.label_item);
                mTcLabelGroup.setLabelAdapter(labelAdapter);
                mTcLabelGroup.setLabelAttributesListener(this);
                // Tapping the more icon only produces the tracing enter and exit calls.
                mTcLabelGroup.setOnMoreIconClickListener(new LabelViewLayout.OnMoreIconClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                mTcLabelGroup.setMaxRow(3);
                mTcLabelGroup.hideMoreLabel();

                // Spacing for each label: 10dp on the left and none on the right.
                LinearLayout.LayoutParams row = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                row.leftMargin = DimenUtils.dpToPx(getActivity(), 10);
                row.rightMargin = DimenUtils.dpToPx(getActivity(), 0);
                mTcLabelGroup.setLabelAttributes(row);
                // Spacing for each row of labels: 8dp on top and 5dp on the right.
                row = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                row.topMargin = DimenUtils.dpToPx(getActivity(), 8);
                row.rightMargin = DimenUtils.dpToPx(getActivity(), 5);
                mTcLabelGroup.setLabelRowAttributes(row);

                mTcLabelGroup.setOnLabelClickListener(new LabelViewLayout.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 20752, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (position > ListUtils.getSize(mLabelListInfo)) {
                            return;
                        }

                        // The tapped label becomes the filter for every later request.
                        mSelectedLabel = mLabelListInfo.get(position);
                        if (mSelectedLabel == null) {
                            return;
                        }

                        // Resets the list before the filtered load. allComment is cleared and
                        // handed back to the adapter, and a new PageInfoCheck starts paging over.
                        // The progress bar gets the 50dp margin from createParams.
                        lv_list.setMode(0);
                        progressBar.setLayoutParams(createParams());
                        allComment.clear();

                        adapter.setData(allComment);
                        pageInfoCheck = new PageInfoCheck();
                        requestData();
                    }
                });
                mLabelGroupContainer.findViewById(R.id.view_line).setVisibility(View.GONE);
                // The header scrolls with the list because it is added as a list header.
                lv_list.addHeaderView(mLabelGroupContainer);
            }
            // Highlights the label whose tagId matches the current selection, or the first label
            // if none matches. For example, if tags are A, B, C and B is selected, position 1 is
            // passed to setDefaultPosition.
            int position = 0;
            if (mSelectedLabel != null && !TextUtils.isEmpty(mSelectedLabel.tagId)) {
                int size = mLabelListInfo.size();
                for (int i = 0; i < size; i++) {
                    CommentLabel cur = mLabelListInfo.get(i);
                    if (TextUtils.equals(mSelectedLabel.tagId, cur.tagId)) {
                        position = i;
                        break;
                    }
                }
            }
            mTcLabelGroup.setDefaultPosition(position);
            mTcLabelGroup.notifyDataSetChanged();
        }
    }

    /**
     * 把progressbar移动到footer
     */
    private void moveProgressBarToFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Moves the progress bar out of its layout and into a list footer with a 150dp top margin.
        // If it has no ViewGroup parent, nothing is moved.
        ViewParent parent = progressBar.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(progressBar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DimenUtils.dpToPx(getActivity(), 150);
            progressBar.setLayoutParams(params);
            lv_list.getRefreshableView().addFooterView(getGoneAbleLoadingFooter(progressBar), null, false);
        }
    }

    /**
     * Inflates ask_fragment_layout, makes it the content view and builds the views. The begin and
     * end tracing calls surround both return paths.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskListFragment", container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20735, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View patchedView = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskListFragment");
            return patchedView;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView must be set before initView, because initView looks up ll_ask_top and lv_list
        // through rootView.
        rootView = inflater.inflate(R.layout.ask_fragment_layout, null);
        setContentView(rootView);
        initView(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskListFragment");
        return rootView;
    }

    /**
     * Only onScroll is needed here; scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Shows the back-to-top button once the list has scrolled past one screen. For example, if 6
     * rows fit at the top, mFirstPageCount becomes 6. A first visible row of 6 shows the button,
     * and a first visible row of 3 hides it. Before the list has been seen at the top,
     * mFirstPageCount is 0 and the button is hidden.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 20738, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (firstVisibleItem == 0) {
            mFirstPageCount = visibleItemCount;
        }
        if (mFirstPageCount != 0 && firstVisibleItem >= mFirstPageCount) {
            tv_goto_top.setVisibility(View.VISIBLE);
        } else if (firstVisibleItem == 0 || firstVisibleItem < mFirstPageCount) {
            tv_goto_top.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one row per question: its text, the first reply with that reply's date, and a tip that
     * is shown only when there is more than one reply. Tapping a row opens AskDetailActivity.
     */
    public static class ListViewAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Replaced by the caller's own list in setData, not copied.
         */
        private ArrayList<CommentObject> list = new ArrayList<>();
        private Activity mActivity;
        private LayoutInflater mInflater;
        /**
         * Set by initLabel. When it is true, row 0 gets no top padding.
         */
        public boolean hasLabels = false;
        private AskBundleInfo askBundleInfo;

        public ListViewAdapter(Activity activity, AskBundleInfo askBundleInfo) {
            this.mActivity = activity;
            this.askBundleInfo = askBundleInfo;

            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20756, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Gives 0 for an empty list and the size otherwise.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 20757, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            if (convertView == null) {
                // A recycled row view is reused when available. ViewHolder.getCachedView avoids
                // looking up the child views again on each bind.
                convertView = mInflater.inflate(R.layout.my_answer_list_item, null);
            }
            TextView tv_ask_content = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_ask_content);
            final CommentObject comment = list.get(position);
            // Row 0 gets no top padding when labels are present; every other row gets 10dp.
            convertView.setPadding(0, (hasLabels && position == 0) ? 0 : DimenUtils.dpToPx(mActivity, 10), 0, 0);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20758, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Records a tracking event before opening the detail screen.
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wendajia^xiangqing");
                    Intent intent = new Intent(mActivity, AskDetailActivity.class);
                    // The detail intent carries the bundle info, plus the question's dpGuid as
                    // "wmGuid" and its dpId.
                    intent = AskBundleConstant.buildIntent(intent, askBundleInfo);
                    intent.putExtra("wmGuid", comment.dpGuid);   // 所属项目的guid
                    intent.putExtra("dpId", comment.dpId);
                    mActivity.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tv_ask_content.setText(comment.dpContent);
            LinearLayout ll_answer_tips = (LinearLayout) ViewHolder.getCachedView(convertView,
                    R.id.ll_answer_tips);
            TextView tv_answer_content = (TextView) ViewHolder.getCachedView(convertView,
                    R.id.tv_answer_content);
            TextView tv_answer_time = (TextView) ViewHolder.getCachedView(convertView,
                    R.id.tv_answer_time);
            ArrayList<CommentReply> replyList = comment.replyList;
            // Only the first reply is shown. With no replies, the answer block is hidden and the
            // no-answer text is set.
            if (replyList != null && replyList.size() > 0) {
                tv_answer_content.setText(comment.replyList.get(0).replyContent);
                ll_answer_tips.setVisibility(View.VISIBLE);
                tv_answer_time.setText(comment.replyList.get(0).replyDate);
            } else {
                tv_answer_content.setText(mActivity.getString(R.string.ask__no_answer_tips));
                ll_answer_tips.setVisibility(View.GONE);
            }
            TextView tv_answer_count = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_answer_count_tips);
            tv_answer_count.setText(mActivity.getString(R.string.ask__answer_count));
            // A replyCount that is empty or not a number parses to 0, so the tip is hidden then
            // too. INVISIBLE keeps the tip's space in the row layout.
            if (StringConversionUtil.parseInt(comment.replyCount, 0) <= 1) {
                tv_answer_count.setVisibility(View.INVISIBLE);
            } else {
                tv_answer_count.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Stores the given list itself, so later changes to that list, such as allComment.clear(),
         * show up the next time the list is redrawn.
         */
        public void setData(ArrayList<CommentObject> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20755, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            this.list = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestData();
    }


    @Override
    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshData();
        lv_list.setRefreshing();
        lv_list.smoothScrollToPosition(0);
        //刷新 请求第一页数据
        CommentListReqBody bodyInfo = new CommentListReqBody();
        bodyInfo.projectTag = askBundleInfo.projectTag;
        bodyInfo.productId = askBundleInfo.productId;
        bodyInfo.page = "1";   //代表从第一页开始请求
        bodyInfo.pageSize = pageInfoCheck.getPageSizeText(); //每页显示多少条
        getAskList(bodyInfo, true);
    }


    @Override
    public void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the pre-check fails, no request is sent.
        if (!preCheckRequestData())
            return;
        CommentListReqBody bodyInfo = new CommentListReqBody();
        bodyInfo.projectTag = askBundleInfo.projectTag;
        bodyInfo.productId = askBundleInfo.productId;
        bodyInfo.page = pageInfoCheck.getPageText();
        bodyInfo.pageSize = pageInfoCheck.getPageSizeText();
        getAskList(bodyInfo, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskListFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.ask.fragment.ProductAskListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
