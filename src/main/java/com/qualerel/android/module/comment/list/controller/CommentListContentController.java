/*
 * Drives the content area of the comment list screen: a pull-to-refresh list with a label-filter
 * header, a "current line only" toggle, a loading footer, a loading overlay and an error layout.
 * The owning fragment sends the requests; before a request it or this class calls setLoading, and
 * afterwards it calls setSuccess or setError with the result, which switch between list, progress
 * overlay, error layout and footer states. State is shared with the fragment through its
 * commentList, which the adapter renders directly, its pageIndex and its filterController, while
 * this class keeps the selected label, the label list and the toggle state. Subclasses supply the
 * filter conditions shown when a query returns nothing.
 */
package com.qualerel.android.module.comment.list.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.adapter.CommentListAdapter;
import com.qualerel.android.module.comment.entity.model.ReplyInfo;
import com.qualerel.android.module.comment.entity.obj.CommentLabel;
import com.qualerel.android.module.comment.entity.obj.LabelAttributes;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.android.module.comment.list.CommentListActivity;
import com.qualerel.android.module.comment.list.CommentListFragment;
import com.qualerel.android.module.comment.listener.ReplyViewControllerListener;
import com.qualerel.android.module.comment.tools.CommentTrackTool;
import com.qualerel.android.module.comment.tools.ReplyViewTools;
import com.qualerel.android.module.comment.view.CommentCurrentLineOnlyView;
import com.qualerel.android.module.comment.view.LabelViewLayout;
import com.qualerel.android.module.photo.upload.UploadImageProgressView;
import com.qualerel.android.widget.load.LoadingFooter;
import com.qualerel.android.widget.load.error.ConditionEntity;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.Network;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.pulltorefresh.PullToRefreshAbsListViewBase;
import com.qualerel.widget.pulltorefresh.PullToRefreshBase;
import com.qualerel.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 点评列表内容部分
 *
 */
public abstract class CommentListContentController implements PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener, View.OnTouchListener, LabelViewLayout.LabelAttributesListener {
    /**
     * Footer height in dp; on the last page or no result, when the filter bar is needed,
     * FILTER_HEIGHT is added, giving 50 + 65 = 115 dp.
     */
    private final static int LOADING_VIEW_HEIGHT = 65;   // 底部空白View高度
    private final static int FILTER_HEIGHT = 50; // 过滤条高度
    /**
     * Handed to the adapter once in initData as its line limit.
     */
    private final static int MAX_LIMIT_LINE_NUM = 10; // 最大显示行数
    private final static int MAX_SHOW_LINES = 6;   // 超过6行增加查看更多
    private static final String AB_TEST_A = "0";
    public PullToRefreshListView pullToRefreshListView;
    public RelativeLayout loadingProgressbar;


    /**
     * Subclasses may override this; initData reads it once when building the adapter, so a value
     * that changes after construction is not seen by the adapter.
     */
    public boolean isDisplayResourceName() {
        return false;
    }

    private LabelViewLayout mTcLabelGroup;
    private View mParentView;
    private TextView mGoTopTv;
    private View mLabelGroupContainer;
    public CommentListAdapter adapter;
    /**
     * Starts as the label from the fragment's project info, which may be null; setSuccess replaces
     * null with the first returned tag or a new CommentLabel, so the code after that point reads
     * tagId without a null check.
     */
    public CommentLabel mSelectedLabel; // 当前选中标签
    /**
     * Number of rows visible when the list was last at its top; onScroll uses it as the threshold
     * for the go-top button.
     */
    private int mFirstPageCount;
    private CommentListActivity mCommentListActivity;
    private CommentListFragment mCommentListFragment;
    private LoadingFooter mLoadingFooter;
    private RelativeLayout loading;
    private LoadErrLayout errLayout;
    private UploadImageProgressView mUploadImageProgressView;

    private Context mContext;

    /**
     * Labels shown in the header; labelAdapter, the label click handler and getLabelAttributes all
     * index into this list, and setSuccess refills it in place.
     */
    private ArrayList<CommentLabel> mLabelListInfo = new ArrayList<CommentLabel>();
    /**
     * Set to "1" when the toggle is checked and "0" when unchecked; only the toggle listener
     * writes it here.
     */
    public String dimension;

    /**
     * Taken from project info; when false the header toggle is hidden and setErrLayoutVisibility
     * never shows the copy above the error layout.
     */
    private boolean hasCurrentLineOnlyView = true;
    /**
     * Remembered so both toggle views can be re-checked to the same state whenever the error
     * layout is shown or hidden.
     */
    private boolean isShowCurrentLineOnly = false;
    private CommentCurrentLineOnlyView commentCurrentLineOnlyView;
    private CommentCurrentLineOnlyView commentCurrentLineOnlyViewAboveErr;
    /**
     * One listener serves both toggle views, so checking either one triggers the same reload.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CommentListContentController.this.dimension = isChecked ? "1" : "0";

            CommentListContentController.this.isShowCurrentLineOnly = isChecked;

            // Any chosen label is dropped when the toggle changes; the new CommentLabel then
            // decides, through its tagId, whether setSuccess rebuilds the label row.
            mSelectedLabel = new CommentLabel();
            // Resetting to page 1 makes the next request fetch from the start; setSuccess clears
            // the old rows when the response page is 1.
            mCommentListFragment.pageIndex = 1;
            if (isChecked)
                Track.getInstance(mCommentListActivity).trackActivity(mCommentListActivity, "a_1079", "show_dangqian");
            mCommentListFragment.requestCommentList();
            // Passing true makes createParams use a zero top margin, so the overlay covers the
            // header as well.
            setLoading(true);
        }
    };

    /**
     * initView must run first because initTCLabelGroup and initData both use
     * pullToRefreshListView, which initView looks up.
     */
    public CommentListContentController(CommentListFragment commentListFragment, View parentView) {
        mCommentListFragment = commentListFragment;
        mCommentListActivity = (CommentListActivity) commentListFragment.getActivity();
        mContext = mCommentListFragment.getContext();
        mParentView = parentView;
        mSelectedLabel = commentListFragment.projectInfo.mCommentLabel;
        this.hasCurrentLineOnlyView = commentListFragment.projectInfo.hasDimension;
        initView();
        initTCLabelGroup();
        initData();
    }

    /**
     * Builds the adapter over the fragment's commentList and hooks up reply handling; the list
     * stays INVISIBLE until setLoading or setSuccess shows it.
     */
    private void initData() {
        //初始化适配器
        adapter = new CommentListAdapter(mCommentListActivity, mCommentListFragment.projectInfo.mProjectTag);
        //设置显示资源名称
        adapter.setShowResourceInfo(mCommentListActivity.showResourceInfo());
        adapter.setShowThumbUp(mCommentListActivity.showThumbUp());
        adapter.setProjectId(mCommentListFragment.projectInfo.mProductId);
        adapter.setReFrom("2");
        adapter.setShowResourceName(isDisplayResourceName());
        adapter.setMaxLine(6);
        adapter.setMaxLimitLineNum(MAX_LIMIT_LINE_NUM);
        if (mCommentListActivity != null)
            adapter.setNotLoginListener(mCommentListActivity);
        // The adapter is given the fragment's own list; setSuccess clears and appends to that list
        // in place and passes it again.
        adapter.setAdapterData(mCommentListFragment.commentList);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setVisibility(View.INVISIBLE);

        adapter.notifyDataSetChanged();
        /*评论回复功能的局部逻辑----开始*/
        if (mCommentListFragment.getActivity() instanceof ReplyViewControllerListener) {
            final ReplyViewControllerListener listener = (ReplyViewControllerListener) mCommentListFragment.getActivity();
            listener.getReplyViewController().setSizeChangedListener(adapter.getReplyMark(), new ReplyViewController.OnSizeChangedListener() {
                @Override
                public void onSizeChanged(ReplyInfo replyInfo) {
                    if (replyInfo != null) {
                        // With both heights zero the row is just scrolled into view; otherwise its
                        // top is placed so the reply panel fits above the list bottom, e.g. bottom
                        // 1800, llToCommentHeight 300, viewHeight 400 puts the row top at 1100 px.
                        // Header views are added because reply positions count only adapter rows.
                        if (replyInfo.viewHeight == 0 && replyInfo.llToCommentHeight == 0) {
                            pullToRefreshListView.smoothScrollToPosition(replyInfo.position + pullToRefreshListView.getHeaderViewsCount());
                        } else {
                            pullToRefreshListView.smoothScrollToPositionFromTop(replyInfo.position + pullToRefreshListView.getHeaderViewsCount(),
                                    pullToRefreshListView.getBottom() - replyInfo.llToCommentHeight - replyInfo.viewHeight);
                        }
                        LogCat.e("wrn reply", "hyResponse:" + pullToRefreshListView.getHeaderViewsCount() + " pos:" + replyInfo.position + " bottom:" + pullToRefreshListView.getBottom()
                                + " llToCommentHeight:" + replyInfo.llToCommentHeight + " viewHeight:" + replyInfo.viewHeight);
                    }
                }
            });
            // Any change to a local reply list redraws the comment rows.
            ReplyViewTools.replyWithMark(listener, new ReplyViewTools.LocalReplyListListener() {
                @Override
                public void notifyChanged() {
                    adapter.notifyDataSetChanged();
                }
            }, mCommentListActivity, adapter.getShowReplyListTools(), adapter.getReplyMark());
        }
        /*评论回复功能的局部逻辑----结束*/
    }

    /**
     * 初始化顶部标签
     */
    private void initTCLabelGroup() {
        // Inflated without a parent, then added as the list's header at the end of this method.
        mLabelGroupContainer = LayoutInflater.from(mCommentListFragment.getContext())
                .inflate(R.layout.comment_list_top_filter_item, null);
        mTcLabelGroup = (LabelViewLayout) mLabelGroupContainer.findViewById(R.id.label_item);
        mTcLabelGroup.setLabelAdapter(labelAdapter);
        mTcLabelGroup.setLabelAttributesListener(this);
        mTcLabelGroup.setOnMoreIconClickListener(new LabelViewLayout.OnMoreIconClickListener() {
            @Override
            public void onClick(View view) {
                CommentTrackTool.trackPageEvent(mCommentListActivity, mCommentListFragment.projectInfo.mProjectTag,
                        "dppage_labload", new String[]{mCommentListFragment.projectInfo.mProjectTag, mCommentListFragment.projectInfo.mProductId});
            }
        });
        // The label area is limited to three rows.
        mTcLabelGroup.setMaxRow(3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DimenUtils.dpToPx(mCommentListActivity, 6);
        layoutParams.rightMargin = DimenUtils.dpToPx(mCommentListActivity, 0);
        mTcLabelGroup.setLabelAttributes(layoutParams);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = DimenUtils.dpToPx(mCommentListActivity, 8);
        mTcLabelGroup.setLabelRowAttributes(rowParams);
        mTcLabelGroup.setOnLabelClickListener(new LabelViewLayout.OnLabelClickListener() {
            @Override
            public void onLabelClick(View view, int labelItemPosition) {
                // labelItemPosition indexes mLabelListInfo, the same list labelAdapter counts.
                CommentLabel rightLabel = mLabelListInfo.get(labelItemPosition);
                mSelectedLabel = rightLabel;
                if (rightLabel == null) {
                    return;
                }
                adapter.setCommentLabel(rightLabel);
                Track.getInstance(mCommentListActivity).trackActivity(mCommentListActivity, "a_1079",
                        (rightLabel.tagName + "_" + mCommentListFragment.projectInfo.mProjectTag + "_" + rightLabel.tagId + "_" + rightLabel.tagTest));
                mCommentListFragment.pageIndex = 1;
                // Passing false lets createParams start the overlay below the visible part of the
                // header, so the labels stay in view while loading.
                setLoading(false);
                mCommentListFragment.requestCommentList();
                CommentTrackTool.trackPageEvent(mCommentListActivity, mCommentListFragment.projectInfo.mProjectTag,
                        "dppage_sel",
                        new String[]{mCommentListFragment.projectInfo.mProjectTag,
                                mCommentListFragment.projectInfo.mProductId,
                                mSelectedLabel.tagId, mSelectedLabel.tagTest, "2"});
            }
        });

        // The header toggle starts unchecked; setErrLayoutVisibility later re-applies
        // isShowCurrentLineOnly to it.
        commentCurrentLineOnlyView = new CommentCurrentLineOnlyView(mLabelGroupContainer.findViewById(R.id.include_current_line_only));
        commentCurrentLineOnlyView.setVisibility(this.hasCurrentLineOnlyView ? View.VISIBLE : View.GONE);
        commentCurrentLineOnlyView.setCheckedWithListener(false, onCheckedChangeListener);

        pullToRefreshListView.addHeaderView(mLabelGroupContainer);
    }

    /**
     * Feeds label text to the header; an empty list gives a count of 0 and a null entry is shown
     * as an empty string.
     */
    private LabelViewLayout.LabelAdapter labelAdapter = new LabelViewLayout.LabelAdapter() {

        @Override
        public String getLabelString(int position) {
            CommentLabel labelItem = mLabelListInfo.get(position);
            if (labelItem == null) {
                return "";
            } else {
                return labelItem.tagName;
            }
        }

        @Override
        public int getCount() {
            return mLabelListInfo != null && mLabelListInfo.size() > 0 ? mLabelListInfo.size() : 0;
        }
    };

    /***
     * view
     */
    private void initView() {
        //点评列表
        pullToRefreshListView = (PullToRefreshListView) mParentView.findViewById(R.id.scenery_listview_of_scenery_comment);
        // Only refresh callbacks carrying this same value, 4, trigger a request in the listener
        // below.
        pullToRefreshListView.setMode(4);
        pullToRefreshListView.setOnScrollListener(this);
        pullToRefreshListView.setOnTouchListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public boolean onRefresh(int refreshView) {
                if (refreshView == 4) {
                    mCommentListFragment.requestCommentList();
                }
                // Always returns false after starting the request.
                return false;
            }
        });

        mGoTopTv = (TextView) mParentView.findViewById(R.id.tv_goto_top);
        mGoTopTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps to position 0, which is the label header.
                pullToRefreshListView.setSelection(0);
            }
        });
        mUploadImageProgressView = (UploadImageProgressView) mParentView.findViewById(R.id.custom_progress_view);
        mUploadImageProgressView.setUploadImageListener(new UploadImageProgressView.UploadImageListener() {
            @Override
            public void onUploadImageFinish() {
                // Acts only when getUploadEventState is true: hides the progress view after 1000
                // ms, removes the listener so this runs once, and reloads the list if the network
                // is available.
                if (mUploadImageProgressView.getUploadEventState()) {
                    mUploadImageProgressView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mUploadImageProgressView.setVisibility(View.GONE);
                        }
                    }, 1000);
                    mUploadImageProgressView.setUploadImageListener(null);
                    if (Network.isNetworkAvailable(mCommentListActivity)) {
                        mCommentListFragment.requestCommentList();
                    }
                }
            }
        });

        // loadingProgressbar is the container that is shown and hidden, and loading is the inner
        // view whose margins createParams sets.
        loadingProgressbar = (RelativeLayout) mParentView.findViewById(R.id.rl_loading_container);
        loading = (RelativeLayout) mParentView.findViewById(R.id.rl_loading);
        errLayout = (LoadErrLayout) mParentView.findViewById(R.id.rl_err);
        // Both error states retry in the same way: show the full overlay and request again.
        errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void noWifiState() {
                setLoading(true);
                mCommentListFragment.requestCommentList();
            }

            @Override
            public void noResultState() {
                setLoading(true);
                mCommentListFragment.requestCommentList();
            }
        });

        // The footer is clicked to request again with the fragment's current pageIndex; it starts
        // in state 1 and setSuccess switches it to 4 on the last page.
        mLoadingFooter = new LoadingFooter(mCommentListActivity);
        AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mCommentListFragment.getContext(), LOADING_VIEW_HEIGHT));
        mLoadingFooter.setLayoutParams(layoutParam);
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentListFragment.requestCommentList();
            }
        });
        mLoadingFooter.switchState(1);

        // Added as not selectable, so taps reach only its own click listener.
        pullToRefreshListView.getRefreshableView().addFooterView(mLoadingFooter, null, false);

        // Copy of the toggle shown above the error layout, hidden until setErrLayoutVisibility
        // shows the error.
        this.commentCurrentLineOnlyViewAboveErr = new CommentCurrentLineOnlyView(mParentView.findViewById(R.id.include_current_line_only_above_err));
        this.commentCurrentLineOnlyViewAboveErr.setVisibility(View.GONE);
    }

    /**
     * Returns full-size params whose top margin is the bottom edge of the header still on screen.
     * Example: header height 300 and first child top -120 give a margin of 180; a top of -350
     * gives -50, so the margin is 0. It is also 0 whenever isError is true.
     */
    private RelativeLayout.LayoutParams createParams(boolean isError) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        int position = 0;
        if (pullToRefreshListView.getRefreshableView().getChildAt(0) != null) {
            position = pullToRefreshListView.getRefreshableView().getChildAt(0).getTop();
        }
        if (position + mLabelGroupContainer.getHeight() >= 0
                && !isError) {
            params.topMargin = position + mLabelGroupContainer.getHeight();
        } else {
            params.topMargin = 0;
        }
        return params;
    }

    /**
     * Prepares for a request: turns on auto-loading at the bottom, disables the list, places the
     * overlay, resets the footer, shows list and overlay and hides the error layout.
     */
    public void setLoading(boolean isError) {
        //每次展示加载中，默认开启再有一页加载
        pullToRefreshListView.setCurrentBottomAutoRefreshAble(true);
        // The list is disabled while loading; setSuccess enables it again.
        pullToRefreshListView.getRefreshableView().setEnabled(false);
        loading.setLayoutParams(createParams(isError));
        mLoadingFooter.switchState(1);
        loadingProgressbar.setVisibility(View.VISIBLE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        setErrLayoutVisibility(View.GONE);
    }

    /**
     * A requestCount of 1 gives the full-screen error: the rows are cleared, the filter bar is
     * hidden and the error layout replaces the list. Any other count keeps the loaded rows and
     * only marks the footer as finished.
     */
    public void setError(ErrorInfo errinfo, int requestCount, String strTips) {
        pullToRefreshListView.onRefreshComplete();
        if (requestCount == 1) {
            mCommentListFragment.commentList.clear();
            mCommentListFragment.filterController.hideFilterView();
            setErrLayoutVisibility(View.VISIBLE);
            pullToRefreshListView.setVisibility(View.INVISIBLE);
            loadingProgressbar.setVisibility(View.GONE);

            // pointing stays empty unless strTips is given, in which case the tips text and a
            // fixed pointing text go to the error layout.
            String pointing = "";
            if (!TextUtils.isEmpty(strTips)) {
                errLayout.setNoResultTips(strTips);
                pointing = "没有点评";
            }
            errLayout.showError(errinfo, pointing);
            errLayout.setNoResultIcon(R.drawable.icon_no_result_review);
            errLayout.setNoResultBtnGone();

            // Each active filter from the subclass is shown as a condition, and deleting one
            // clears it through the fragment's filter controller.
            errLayout.setConditionsList(getNoResultFilters(), new LoadErrLayout.DeleteClickListener() {
                @Override
                public void delClick(ConditionEntity condition) {
                    mCommentListFragment.filterController.clean(condition);
                }
            });

        } else {
            setNoResult();
            if (mCommentListFragment.filterController.mNeedFilter)
                mLoadingFooter.getLayoutParams().height = DimenUtils.dpToPx(mCommentListFragment.getContext(), FILTER_HEIGHT + LOADING_VIEW_HEIGHT);
        }
    }

    /**
     * Subclasses return the filter conditions to offer for removal when a query returns nothing.
     */
    public abstract List<? extends ConditionEntity> getNoResultFilters();

    /**
     * Hides the overlay and puts the footer in state 4, enlarging it by the filter height when the
     * filter bar is needed.
     */
    private void setNoResult() {
        loadingProgressbar.setVisibility(View.GONE);
        mLoadingFooter.switchState(4);
        if (mCommentListFragment.filterController.mNeedFilter)
            mLoadingFooter.getLayoutParams().height = DimenUtils.dpToPx(mCommentListFragment.getContext(), FILTER_HEIGHT + LOADING_VIEW_HEIGHT);
    }

    /**
     * Hiding or showing the error layout also moves the visible toggle: the copy above the error
     * layout appears only with the error, and the toggle that stays visible is re-checked to
     * isShowCurrentLineOnly.
     */
    private void setErrLayoutVisibility(int visibility) {
        errLayout.setVisibility(visibility);
        if (!this.hasCurrentLineOnlyView) {
            return;
        }
        if (visibility == View.VISIBLE) {
            commentCurrentLineOnlyViewAboveErr.setVisibility(View.VISIBLE);
            commentCurrentLineOnlyViewAboveErr.setCheckedWithListener(isShowCurrentLineOnly, onCheckedChangeListener);
        } else {
            commentCurrentLineOnlyViewAboveErr.setVisibility(View.GONE);
            commentCurrentLineOnlyView.setCheckedWithListener(isShowCurrentLineOnly, onCheckedChangeListener);
        }
    }

    /**
     * Turns auto-loading at the bottom back on and resets the footer, without touching the overlay
     * or error layout.
     */
    public void setHasLoading() {
        pullToRefreshListView.setCurrentBottomAutoRefreshAble(true);
        mLoadingFooter.switchState(1);
    }

    /**
     * Applies a page of results: restores list state, picks a default label, clears rows on page
     * 1, rebuilds labels when needed, appends rows and advances pageIndex.
     */
    public void setSuccess(CommentListResBody commentResBody) {
        pullToRefreshListView.getRefreshableView().setEnabled(true);
        pullToRefreshListView.onRefreshComplete();
        setErrLayoutVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
        loadingProgressbar.setVisibility(View.GONE);
        // pageIndex still holds the page just requested here, because it is advanced further down.
        if (mCommentListFragment.pageIndex == 1) {
            mCommentListFragment.filterController.refreshTabList();
        }
        // Only the first upload key is used, and only when it is non-empty.
        if (commentResBody.uKeyList != null && !commentResBody.uKeyList.isEmpty() && !TextUtils.isEmpty(commentResBody.uKeyList.get(0))) {
            mUploadImageProgressView.setUploadKey(commentResBody.uKeyList.get(0));
        }

        if (mSelectedLabel == null) {
            if (commentResBody.dpTagList != null && commentResBody.dpTagList.size() > 0) {
                mSelectedLabel = commentResBody.dpTagList.get(0);
                adapter.setCommentLabel(mSelectedLabel);
            } else {
                mSelectedLabel = new CommentLabel();
            }
        }

        // An unparsable or missing page counts as 1, so the rows are cleared and the activity is
        // told whether this first page returned any comments.
        if (StringConversionUtil.parseInt(commentResBody.pageInfo.page, 1) == 1) {
            mCommentListFragment.commentList.clear();
            ((CommentListActivity) mContext).hasTCComment(commentResBody.dpList != null && commentResBody.dpList.size() > 0);
        }

        // The label row is rebuilt when the selected label has no tagId or the returned tags
        // differ element by element from the current ones; a null dpTagList never equals the list,
        // so the labels are cleared.
        if (TextUtils.isEmpty(mSelectedLabel.tagId) || !mLabelListInfo.equals(commentResBody.dpTagList)) {
            mLabelListInfo.clear();
            if (commentResBody.dpTagList != null) {
                mLabelListInfo.addAll(commentResBody.dpTagList);
            }
            setDefaultLabel(mLabelListInfo);
            mTcLabelGroup.notifyDataSetChanged();
        }

        // Rows are appended after any clear above, so later pages add to earlier ones.
        if (commentResBody.dpList != null) {
            mCommentListFragment.commentList.addAll(commentResBody.dpList);
        }
        adapter.setAdapterData(mCommentListFragment.commentList);
        adapter.setCanEnterCommentCenter("1".equals(commentResBody.isCanEnter));
        adapter.notifyDataSetChanged();
        // The next page is the parsed page plus one, e.g. "3" gives 4 and an unparsable value
        // gives 2.
        mCommentListFragment.pageIndex = StringConversionUtil.parseInt(commentResBody.pageInfo.page, 1) + 1;
        // The last page is detected when totalPage equals page as strings.
        if (commentResBody.pageInfo.totalPage.equals(commentResBody.pageInfo.page)) {
            mLoadingFooter.switchState(4);
            if (mCommentListFragment.filterController.mNeedFilter)
                mLoadingFooter.getLayoutParams().height = DimenUtils.dpToPx(mContext, FILTER_HEIGHT + LOADING_VIEW_HEIGHT);
            // Stops auto-loading at the bottom; setLoading and setHasLoading turn it back on.
            pullToRefreshListView.setCurrentBottomAutoRefreshAble(false);
        } else {
            // Any other page resets the footer to its base height, undoing an earlier enlargement.
            mLoadingFooter.getLayoutParams().height = DimenUtils.dpToPx(mContext, LOADING_VIEW_HEIGHT);
        }
    }

    /**
     * Shows the go-top button once the list has scrolled past the number of rows that were visible
     * at the top. Example: 8 rows visible at the top shows it from firstVisibleItem 8 and hides it
     * below. While that count is 0 it never shows.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            mFirstPageCount = visibleItemCount;
        }
        if (mFirstPageCount != 0 && firstVisibleItem >= mFirstPageCount) {
            mGoTopTv.setVisibility(View.VISIBLE);
        } else if (firstVisibleItem == 0 || firstVisibleItem < mFirstPageCount) {
            mGoTopTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当滚动结束
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mCommentListFragment.filterController != null) {
            mCommentListFragment.filterController.showFilterAnimation(true,600);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mCommentListFragment.filterController != null)
            mCommentListFragment.filterController.onScroll(event);
        return false;
    }

    @Override
    public LabelAttributes getLabelAttributes(int position) {
        LabelAttributes attributes = new LabelAttributes();
        attributes.left = attributes.right = DimenUtils.dpToPx(mCommentListActivity, 7);
        attributes.top = attributes.bottom = DimenUtils.dpToPx(mCommentListActivity, 5);

        attributes.selectedTextColor = mCommentListFragment.getResources().getColor(R.color.main_green);
        attributes.textSize = mCommentListFragment.getResources().getDimensionPixelSize(R.dimen.text_size_hint);
        attributes.backGroundDrawable = mCommentListFragment.getResources().getDrawable(R.drawable.selector_label);
        if (mLabelListInfo.isEmpty()) {
            return attributes;
        }
        if (mLabelListInfo.size() > position) {
            if ("0".equals(mLabelListInfo.get(position).tagType)) {
                attributes.textColor = mCommentListFragment.getResources().getColor(R.color.main_secondary);
            } else {
                attributes.textColor = mCommentListFragment.getResources().getColor(R.color.main_green);
            }
        }
        return attributes;
    }

    /**
     * Called after login so the adapter can complete its thumb-up action.
     */
    public void setLogin() {
        adapter.thumbUp();

    }

    //设置标签栏默认选中
    private void setDefaultLabel(ArrayList<CommentLabel> tags) {
        if (TextUtils.isEmpty(mSelectedLabel.tagId)) {
            mTcLabelGroup.setDefaultPosition(0);
            return;
        }

        int size = tags.size();
        for (int i = 0; i < size; i++) {
            String tagId = tags.get(i).tagId;
            // equals is called on the selected id, so a null tagId in the list just fails to
            // match.
            if (mSelectedLabel.tagId.equals(tagId)) {
                mTcLabelGroup.setDefaultPosition(i);
                return;
            }
        }
        mTcLabelGroup.setDefaultPosition(0);
    }

    //设置是否开启标签查看更多
    public void setLabelCanClickMore(boolean canClick) {
        // Switches on or off the header's option to show more labels.
        mTcLabelGroup.setShowMoreLabel(canClick);
    }

    //显示正在加载数据
    public void showLoading() {
        // Unlike setLoading, this only swaps visibility; the footer, overlay position and list
        // enabled state are left as they are.
        setErrLayoutVisibility(View.GONE);
        loadingProgressbar.setVisibility(View.VISIBLE);
    }
}
