/*
 * Shows a member's paged history orders for one project in a pull-to-refresh list, with a loading
 * footer and an optional tips header above the rows. onCreate reads the project tag and title from
 * the intent extras, builds the views and toolbar, shows the loading state and requests page 1.
 * Later requests start from a pull-down, from scrolling to the end of the list, from tapping the
 * footer or from the error layout's retry buttons, and all of them go through requestOrderList.
 * Its callbacks update mPage, mTotalPage, mLoadingMore, the adapter and the footer state, which
 * the paging checks read back.
 */
package com.qualerel.android.module.fendarel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.config.webservice.FendaRelParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.onlinecustom.OnlineCustomDialog;
import com.qualerel.android.module.fendarel.adapter.HeaderAndFooterWrapper;
import com.qualerel.android.module.fendarel.adapter.HistoryOrderListAdapter;
import com.qualerel.android.module.fendarel.entity.reqbody.GetHistoryOrderListReqBody;
import com.qualerel.android.module.fendarel.entity.resbody.GetHistoryOrderListResBody;
import com.qualerel.android.widget.load.LoadingFooter;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.widget.pulltorefresh.PullToRefreshBase;
import com.qualerel.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

@Router(module = "history", project = "orderCenter", visibility = Visibility.OUTER)
@Interceptors({@Interceptor(name = "login")})
public class HistoryOrderListActivity extends BaseActionBarActivity {
    // Both stay null when the intent carries no extras; projectTag is sent unchanged in every
    // request.
    private String projectTag, projectTitle;
    private LoadErrLayout mErrLayout;
    private View loadingProgressbar;
    private PullToRefreshRecyclerView mOrderListView;
    private HistoryOrderListAdapter mAdapter;
    private OnlineCustomDialog mOnlineCustomDialog;
    private HeaderAndFooterWrapper wrapper;
    private LoadingFooter mLoadingFooter;
    // mPage is the page of the last non-null success response, and mTotalPage comes from that
    // response's pageInfo; both start at 0.
    private int mPage, mTotalPage;
    // Only the end-of-list path in onRefresh sets this; any response for a page above 1 clears it,
    // so a new next-page load can start.
    private boolean mLoadingMore;
    private View tipsLayout;
    private TextView tipsTv;

    // For example, with mPage 2 and mTotalPage 3 the footer gets state 1; with mPage 3 it gets
    // state 4.
    private void checkFooterState() {
        // Any loaded page at or past the total, including a total of zero or below, gives state 4.
        // Otherwise state 1.
        if (mPage >= mTotalPage) {
            mLoadingFooter.switchState(4);
        } else {
            mLoadingFooter.switchState(1);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history_order);

        // initBundle must run first, because initActionbar builds the title from projectTitle and
        // requestOrderList sends projectTag; initView creates the wrapper and footer that the
        // request callbacks use.
        initBundle();
        initView();
        initActionbar();

        showLoading();
        requestOrderList(1);

        Track.getInstance(this).trackActivityEvent(this, "cvg2021_apppublic_ordercenter_history",
                "orderlist_pageshow", "页面流量", OrderListTrack.getTrackParams().toString());
    }

    private void initBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                projectTag = bundle.getString("projectTag", "");
                projectTitle = bundle.getString("projectTitle", "");
            }
        }
    }

    private void initView() {
        mErrLayout = findViewById(R.id.err_layout);
        loadingProgressbar = findViewById(R.id.loadingProgressbar);
        mOrderListView = findViewById(R.id.ptr_history_order_list);
        mOrderListView.getRefreshableView().setNestedScrollingEnabled(true);
        mOrderListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mOrderListView.getRefreshableView().setNestedScrollingEnabled(true);
        // Scroll-to-end goes through the same refresh listener with mode 4, so it passes the
        // in-flight, footer-state and last-page checks in onRefresh.
        mOrderListView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动到底部，请求加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible()) {
                    mOrderListView.getOnRefreshListener().onRefresh(4);
                }
            }
        });

        mLoadingFooter = new LoadingFooter(this);
        mLoadingFooter.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap asks for the next page only when the footer is in state 2 or 3, and it does not
        // set mLoadingMore.
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int state = mLoadingFooter.getLoadingState();
                if (state == 2 || state == 3) {
                    requestOrderList(mPage + 1);
                }
            }
        });
        mAdapter = new HistoryOrderListAdapter(this);
        // An empty adapter swaps the list for the no-result layout; otherwise the wrapper is
        // notified, because the RecyclerView is bound to the wrapper and not to the adapter.
        mAdapter.setOnDataChangedListener(new HistoryOrderListAdapter.OnDataChangedListener() {
            @Override
            public void realDataChanged(int size) {
                if (size == 0) {
                    setError(null, getString(R.string.order_comb_no_result_msg));
                } else {
                    wrapper.notifyDataSetChanged();
                }
            }
        });

        mOrderListView.setMode(5);
        mOrderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public boolean onRefresh(int currentMode) {
                // Mode 1 reloads from page 1. Mode 4 asks for the next page only when no next-page
                // load is running, the footer is not in state 2 or 3 and pages remain. For
                // example, mPage 2 of 3 requests page 3, while mPage 3 of 3 does nothing. The
                // listener returns false in every case.
                final int page = mPage;
                if (currentMode == 1) {
                    requestOrderList(1);
                } else if (currentMode == 4) {
                    final int state = mLoadingFooter.getLoadingState();
                    if (!mLoadingMore && state != 2 && state != 3
                            && mPage < mTotalPage) {
                        mLoadingMore = true;
                        requestOrderList(page + 1);
                    }
                }

                return false;
            }
        });

        mErrLayout.setNoResultBtnGone();
        mErrLayout.setNoResultIcon(R.drawable.icon_no_result_orde);
        // Both retry paths go back to the full-screen loading state and reload from page 1.
        mErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                showLoading();
                requestOrderList(1);
            }

            @Override
            public void noWifiState() {
                showLoading();
                requestOrderList(1);
            }
        });

        // The wrapper adds the footer once here; showTips adds or removes the tips header later,
        // and every data change is reported to the wrapper.
        wrapper = new HeaderAndFooterWrapper(mAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mLoadingFooter.setLayoutParams(params);
        wrapper.addFooterView(mLoadingFooter);
        mOrderListView.setAdapter(wrapper);
        // The tips view is inflated without a parent, so it is given match-parent width and
        // wrap-content height explicitly.
        tipsLayout = View.inflate(mActivity, R.layout.order_list_tips, null);
        tipsTv = tipsLayout.findViewById(R.id.tv_offline);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsLayout.setLayoutParams(layoutParams);

    }

    // Returns true when the wrapper is null, the layout manager is not linear, or the wrapper has
    // no items. Otherwise it returns true only when the last visible position is the wrapper's
    // last item (the footer) and that view's bottom does not extend past the RecyclerView's
    // bottom. The child index is the last visible position minus the first one; for example,
    // positions 5 to 9 give child 4.
    private boolean isLastItemVisible() {
        final RecyclerView.LayoutManager layoutManager = mOrderListView.getRefreshableView().getLayoutManager();
        if (null == wrapper || !(layoutManager instanceof LinearLayoutManager)) {
            return true;
        }

        final int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                .findLastVisibleItemPosition();
        if (wrapper.getItemCount() == 0) {
            return true;
        } else if (lastVisibleItemPosition == wrapper.getItemCount() - 1) {
            final int mostTop = (lastVisibleItemPosition - ((LinearLayoutManager) layoutManager)
                    .findFirstVisibleItemPosition());
            final View lastVisibleChild = mOrderListView.getRefreshableView().getChildAt(mostTop);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= mOrderListView.getRefreshableView().getBottom();
            }
        }
        return false;
    }

    private void initActionbar() {
        final Toolbar toolbar = findViewById(R.id.tb_history_order);
        toolbar.inflateMenu(R.menu.history_order_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The menu item stays hidden unless the dialog reports that display is enabled.
        final MenuItem onlineService = toolbar.getMenu().findItem(R.id.online_customer);
        onlineService.setVisible(false);

        final CollapsingToolbarLayout ctl = findViewById(R.id.ctl_history_order);
        ctl.setTitle(String.format("%s历史订单", projectTitle));

        final AppBarLayout appBar = findViewById(R.id.abl_history_order);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Alpha is the absolute offset divided by the total scroll range. For example,
                // with a range of 200 and an offset of -100, alpha is 0.5 and the background alpha
                // is 127. At offset 0 the bar is transparent, and pull-to-refresh is enabled only
                // at that fully expanded position.
                float alpha = (Math.abs(offset * 1.0f / appBar.getTotalScrollRange()));
                appBar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));

                mOrderListView.setPullToRefreshEnabled(offset == 0 ? true : false);
            }
        });

        // The dialog is created once and reused for every tap on the menu item.
        if (mOnlineCustomDialog == null) {
            mOnlineCustomDialog = new OnlineCustomDialog(mActivity, "10006", "0");
        }
        if (mOnlineCustomDialog.isDisplayEnabled()) {
            onlineService.setVisible(true);
            onlineService.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    mOnlineCustomDialog.ensureSwitchObj();
                    mOnlineCustomDialog.show();
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1101",
                            "lsdd_dianhuafuwu");
                    return false;
                }
            });
        }

        ImmersionBar.with(this).setFitStatusBar(true).setCustomView(appBar).reset();
    }

    /**
     * 请求历史订单列表
     */
    private void requestOrderList(final int page) {
        // Each request carries the cached member id, the page number as a string and the project
        // tag.
        GetHistoryOrderListReqBody reqBody = new GetHistoryOrderListReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.page = String.valueOf(page);
        reqBody.projectTag = projectTag;
        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(new WebService(FendaRelParameter.GET_HISTORY_ORDER_LIST), reqBody, GetHistoryOrderListResBody.class), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                // The flag is cleared before the body is checked, so a page above 1 with a null
                // body still releases the guard.
                if (page > 1) {
                    mLoadingMore = false;
                }
                final GetHistoryOrderListResBody resbody = (GetHistoryOrderListResBody) response.getPreParseResponseBody();
                // With a null body, none of the view, page, tips or footer updates below run.
                if (null != resbody) {
                    showListView();
                    // mPage advances even when the returned list is empty, and checkFooterState
                    // then compares this value with mTotalPage.
                    mPage = page;
                    if (!ListUtils.isEmpty(resbody.historyOrderList)) {
                        // Page 1 replaces the adapter's orders; later pages append to them.
                        if (mPage == 1) {
                            mAdapter.setHistoryOrderList(resbody.historyOrderList);
                            if (null != resbody.pageInfo) {
                                Track.getInstance(mActivity).trackActivity(mActivity, "a_1101",
                                        resbody.pageInfo.totalCount);
                                // The shared track parameters get the total count added under
                                // "number" before the event is sent.
                                JSONObject object = OrderListTrack.getTrackParams();
                                try {
                                    object.put("number", resbody.pageInfo.totalCount);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Track.getInstance(mActivity).trackActivityEvent(mActivity, "cvg2021_apppublic_ordercenter_history", "ordernumber_show", "订单量", object.toString());
                            }
                        } else {
                            mAdapter.appendHistoryOrders(resbody.historyOrderList);
                        }
                    } else if (mPage == 1) {
                        setError(null, getString(R.string.order_comb_no_result_msg));
                    }

                    showTips(resbody.topTips);

                    // When a response has no pageInfo, mTotalPage keeps the value from the
                    // previous response.
                    if (null != resbody.pageInfo) {
                        mTotalPage = StringConversionUtil.parseIntFromDouble(resbody.pageInfo.totalPage);
                    }
                    mAdapter.setTips(resbody.tips);
                    wrapper.notifyDataSetChanged();
                    // The footer state is set after the wrapper is notified, using the mPage and
                    // mTotalPage values just updated.
                    checkFooterState();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info) {
                // A failed first page replaces the list with the error layout; a failed later page
                // keeps the rows and shows the error in the footer instead.
                if (page == 1) {
                    setError(errorInfo, errorInfo.getDesc());
                } else {
                    mLoadingMore = false;
                    mLoadingFooter.switchState(errorInfo);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                // For page 1, setError hides the list and spinner and shows the error layout with
                // the fixed no-orders text.
                if (page == 1) {
                    mErrLayout.showError(null, response.getRspDesc());
                    setError(null, "暂无历史订单");
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1101",
                            "0");
                }
                if (page > 1) {
                    mLoadingMore = false;
                }
                // mPage is unchanged on a business error, so the footer state reflects the last
                // successful page.
                checkFooterState();
            }
        });
    }

    // The spinner and the list are hidden, so only the error layout remains in view.
    private void setError(ErrorInfo errorInfo, String rspDesc) {
        loadingProgressbar.setVisibility(View.GONE);
        mOrderListView.setVisibility(View.GONE);
        mErrLayout.showError(errorInfo, rspDesc);
    }

    // If a pull-down refresh is running, it is ended here once data arrives.
    private void showListView() {
        loadingProgressbar.setVisibility(View.GONE);
        mErrLayout.setVisibility(View.GONE);
        mOrderListView.setVisibility(View.VISIBLE);
        if (mOrderListView.isRefreshing()) {
            mOrderListView.onRefreshComplete();
        }
    }

    private void showLoading() {
        loadingProgressbar.setVisibility(View.VISIBLE);
        mErrLayout.setVisibility(View.GONE);
        mOrderListView.setVisibility(View.GONE);
    }

    private void hideTips() {
        wrapper.removeHeaderView(tipsLayout);
        wrapper.notifyDataSetChanged();
    }

    // Null or empty tips remove the header. Otherwise the text is updated and the header is added
    // only if it is not already there, so repeated responses never add it twice.
    private void showTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            hideTips();
        } else {
            tipsTv.setText(tips);
            if (!wrapper.hasHeaderView(tipsLayout)) {
                wrapper.addHeaderView(tipsLayout);
            }
            wrapper.notifyDataSetChanged();
        }
    }

}
