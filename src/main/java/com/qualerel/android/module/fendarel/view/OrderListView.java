/*
 * Lists a member's orders as cards inside a pull-to-refresh RecyclerView. initView builds the view
 * chain: the card adapter, wrapped by HeaderAndFooterWrapper, is set on the refresh view. It must
 * run before loadOrderList, since the request callbacks use these views. load sends one page
 * request; on success it replaces or extends the shared orders list, records page and totalPage,
 * and redraws. Pulling up compares those two fields to decide whether to fetch more. Every outcome
 * ends the refresh spinner and, when a listener is set, is reported to it.
 */
package com.qualerel.android.module.fendarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.adapter.HeaderAndFooterWrapper;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.android.module.fendarel.entity.reqbody.GetOrderListInfoReqBody;
import com.qualerel.android.module.fendarel.entity.resbody.GetOrderListInfoResBody;
import com.qualerel.android.module.fendarel.entity.webservice.OrderCenterParameter;
import com.qualerel.android.module.fendarel.lab.OrderCenterCardListAdapter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.widget.pulltorefresh.PullToRefreshBase;
import com.qualerel.widget.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;

/**
 * The orders of one member (setQueryParams) as order cards, a page at a time from the back end's
 * order list: pulling down loads the first page again, pulling up the next one. The page that holds
 * it hears of each request and its outcome (IOrderTabCallbackListener).
 */
public class OrderListView extends LinearLayout {

    /**
     * Sent as the pageSize of every request.
     */
    private static final int PAGE_SIZE = 20;

    private PullToRefreshRecyclerView refreshView;
    private OrderCenterCardListAdapter adapter;
    private HeaderAndFooterWrapper wrapper;
    private final ArrayList<OrderCombObject> orders = new ArrayList<>();
    private IOrderTabCallbackListener callbackListener;
    private String memberId;
    /**
     * page is the last page that loaded successfully; totalPage is the count the server last
     * reported. Together they decide whether pulling up fetches more.
     */
    private int page;
    private int totalPage;

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initView() {
        refreshView = new PullToRefreshRecyclerView(getContext(), PullToRefreshBase.MODE_BOTH);
        adapter = new OrderCenterCardListAdapter(getContext());
        adapter.setPhoneSearch(true);
        wrapper = new HeaderAndFooterWrapper(adapter);
        adapter.setHeaderAndFooterWrapper(wrapper);
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView gets the wrapper, not the card adapter, so header and footer positions
        // come first.
        refreshView.setAdapter(wrapper);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Pulling down always reloads page 1. Pulling up fetches page + 1 only while pages
                // remain. Example: with page 2 and totalPage 2 no request is sent and the spinner
                // is just closed.
                if (curMode == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
                    load(1);
                } else if (page < totalPage) {
                    load(page + 1);
                } else {
                    refreshView.onRefreshComplete();
                }
                return false;
            }
        });
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param backToMine whether the page goes back to "mine" (a visitor's query); the list is the
     *                   same either way
     */
    public void setQueryParams(String memberId, boolean backToMine) {
        // memberId is read each time load builds a request, so a later loadOrderList uses the new
        // member.
        this.memberId = memberId;
    }

    public void setCallbackListener(IOrderTabCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public PullToRefreshRecyclerView getRefreshView() {
        return refreshView;
    }

    public void loadOrderList() {
        load(1);
    }

    private void load(final int pageIndex) {
        GetOrderListInfoReqBody reqBody = new GetOrderListInfoReqBody();
        reqBody.memberId = memberId;
        // Filter, sort and date are fixed and projectTag is empty, so every page is asked for the
        // same way and only page varies.
        reqBody.orderFilter = "0";
        reqBody.projectTag = "";
        reqBody.sortType = "0";
        reqBody.dateType = "0";
        reqBody.page = String.valueOf(pageIndex);
        reqBody.pageSize = String.valueOf(PAGE_SIZE);
        if (callbackListener != null) {
            // The listener hears of the request before it is sent.
            callbackListener.request();
        }
        ((BaseActivity) getContext()).sendRequestWithNoDialog(RequesterFactory.createWithResponseType(
                new WebService(OrderCenterParameter.ORDER_LIST), reqBody, GetOrderListInfoResBody.class),
                new IRequestCallback() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        GetOrderListInfoResBody resBody = (GetOrderListInfoResBody) jsonResponse.getPreParseResponseBody();
                        // Page 1 replaces the list, and any later page appends to it, so a
                        // pull-down refresh never duplicates orders.
                        if (pageIndex == 1) {
                            orders.clear();
                        }
                        if (resBody != null) {
                            orders.addAll(resBody.orderListAll);
                            // totalPage only changes when a body arrived; with no body the old
                            // count stays and page still advances.
                            totalPage = StringConversionUtil.parseInt(resBody.pageInfo == null ? null : resBody.pageInfo.totalPage, pageIndex);
                        }
                        // page is set only on success, so a failed pull-up leaves it unchanged and
                        // the next pull-up asks for the same page again.
                        page = pageIndex;
                        show();
                        if (callbackListener != null) {
                            // An empty project tag, matching the unfiltered request.
                            callbackListener.onSuccess("");
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // On a refused request the orders and page stay as they were; only the
                        // spinner is ended.
                        refreshView.onRefreshComplete();
                        if (callbackListener != null) {
                            callbackListener.onBizError(jsonResponse.getRspDesc());
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        refreshView.onRefreshComplete();
                        if (callbackListener != null) {
                            // The two flags are always opposite: whether any orders are already on
                            // screen, and whether none are.
                            callbackListener.onError(!orders.isEmpty(), orders.isEmpty());
                        }
                    }
                });
    }

    private void show() {
        // The adapter gets its own copy, so later clear or addAll calls on orders don't change
        // what it shows until the next show.
        adapter.setOrders(new ArrayList<>(orders));
        // The wrapper is notified because it is the adapter the RecyclerView observes.
        wrapper.notifyDataSetChanged();
        refreshView.onRefreshComplete();
    }

    /**
     * What the page holding the list hears: a request is sent, the orders came (of the project
     * tag, empty for all), the request failed (whether orders show, whether none do), or the back
     * end refused it with its message.
     */
    public interface IOrderTabCallbackListener {
        void request();

        void onSuccess(String projectTag);

        void onError(boolean hasData, boolean isEmpty);

        void onBizError(String errorMsg);
    }
}
