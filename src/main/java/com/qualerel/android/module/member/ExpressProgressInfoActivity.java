/*
 * Shows the delivery progress of one parcel. It reads the courier company, tracking number and
 * source tag from the launching intent, sends them with the cached member id to the express-query
 * web service, and renders the reply. onCreate runs initBundle, initView and initViewState in that
 * order, so the fields and views exist before the first request fires. The shared callback fills
 * the header and a list adapter on success. On an empty reply, a business error or a network error
 * it swaps the loading layout for the error layout, whose clicks send the same request again.
 */
package com.qualerel.android.module.member;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.config.webservice.MemberParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.member.entity.obj.ExpressProgressObject;
import com.qualerel.android.module.member.entity.reqbody.GetExpressProgressReqBody;
import com.qualerel.android.module.member.entity.resbody.GetExpressProgressResBody;
import com.qualerel.android.module.member.widgets.ExpressInfoHeaderView;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.ui.ViewHolder;

import java.util.ArrayList;

@Router(module = "mailSchedule", project = "member", visibility = Visibility.OUTER)
public class ExpressProgressInfoActivity extends BaseActionBarActivity {

    /**
     * Intent extra keys read in initBundle; their values are copied unchanged into the request
     * body.
     */
    public static final String EXPRESS_COMPANY = "expressCompany";
    public static final String EXPRESS_NUMBER = "expressNo";
    public static final String PROJECT_TAG = "projectTag";

    /**
     * 快递公司
     */
    private String mExpressCompany;
    /**
     * 快递单号
     */
    private String mExpressNumber;
    /**
     * 业务来源
     */
    private String mProjectTag;

    private ExpressInfoHeaderView mHeaderView = null;
    private ListView mProgressListView = null;
    private View mLoadingLayout = null;
    private LoadErrLayout mErrorLayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_express_progress_info_layout);
        setActionBarTitle(getResources().getString(R.string.member_express_action_bar_title));
        initBundle();
        initView();
        initViewState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化传递的数据内容
     */
    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the three fields stay null and are sent as null in every request.
        if (bundle != null) {
            mExpressCompany = bundle.getString(EXPRESS_COMPANY);
            mExpressNumber = bundle.getString(EXPRESS_NUMBER);
            mProjectTag = bundle.getString(PROJECT_TAG);
        }
    }

    /**
     * 初始化界面组件
     */
    private void initView() {
        mHeaderView = new ExpressInfoHeaderView(this);
        mProgressListView = (ListView) findViewById(R.id.lv_express_progress);
        // The header is added here, before the callback ever sets an adapter, so it scrolls as the
        // list's first row above the progress records.
        mProgressListView.addHeaderView(mHeaderView);
        mLoadingLayout = findViewById(R.id.rl_member_express_progress);
        mErrorLayout = (LoadErrLayout) findViewById(R.id.rl_err);
        // Loading stays hidden until requestExpressData calls showLoading.
        mLoadingLayout.setVisibility(View.GONE);
        // Both error states retry with the same stored company, number and tag.
        mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                requestExpressData();
            }

            @Override
            public void noWifiState() {
                requestExpressData();
            }
        });
    }

    /**
     * 初始化界面内容
     */
    private void initViewState() {
        requestExpressData();
    }

    /**
     * 请求快递信息
     */
    private void requestExpressData() {
        GetExpressProgressReqBody expressRequest = new GetExpressProgressReqBody();
        // The member id is read on each request, so a retry uses whatever id the cache holds at
        // that moment.
        expressRequest.memberId = MemoryCache.Instance.getMemberId();
        expressRequest.expressCompany = mExpressCompany;
        expressRequest.expressNo = mExpressNumber;
        expressRequest.projectTag = mProjectTag;

        showLoading();
        // No dialog is shown because showLoading already made the loading layout visible; the
        // reply arrives in mExpressProgressCallback.
        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(new WebService(MemberParameter.EXPRESS_QUERY), expressRequest, GetExpressProgressResBody.class), mExpressProgressCallback);
    }

    /**
     * Hiding the error layout here clears the previous failure when the user retries from it.
     */
    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 没有物流信息
     */
    public void showNoExpressInfo(String desp) {
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.errShow(getResources().getString(R.string.member_express_no_result));
        mErrorLayout.setNoResultTips(desp);
        mErrorLayout.setNoResultBtnGone();
        mErrorLayout.setNoResultIcon(R.drawable.icon_no_result_search);
    }

    private IRequestCallback mExpressProgressCallback = new IRequestCallback() {
        @Override
        public void onSuccess(JsonResponse response, RequestInfo request) {
            GetExpressProgressResBody result = (GetExpressProgressResBody) response.getPreParseResponseBody();
            // A null body, a null list and an empty list all lead to the same no-result screen,
            // not to an empty list.
            if (null == result || null == result.expressList || result.expressList.isEmpty()) {
                showNoExpressInfo(response.getRspDesc());
                return;
            }
            mHeaderView.setHeaderData(result.expressState, result.expressCompany, result.expressNo);
            ProgressInfoAdapter adapter = new ProgressInfoAdapter(result.expressList);
            mProgressListView.setAdapter(adapter);
            // The error layout is not touched here because showLoading already hid it before the
            // request.
            mLoadingLayout.setVisibility(View.GONE);
        }

        @Override
        public void onError(ErrorInfo error, RequestInfo request) {
            mLoadingLayout.setVisibility(View.GONE);
            // Unlike showNoExpressInfo, this path keeps the layout's own error display, and its
            // click listener can start a new request.
            mErrorLayout.errShow(error, null);
            mErrorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBizError(JsonResponse bizError, RequestInfo request) {
            showNoExpressInfo(bizError.getRspDesc());
        }
    };

    /**
     * 适配器
     */
    public class ProgressInfoAdapter extends BaseAdapter {
        /**
         * 物流信息
         */
        private ArrayList<ExpressProgressObject> mProgressObjects;

        /**
         * Keeps the caller's list reference, so getCount and getItem read that list directly.
         */
        public ProgressInfoAdapter(ArrayList<ExpressProgressObject> progressObjects) {
            mProgressObjects = progressObjects;
        }

        @Override
        public int getCount() {
            return mProgressObjects.size();
        }

        @Override
        public ExpressProgressObject getItem(int position) {
            return mProgressObjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when the list passes no recycled view.
            if (null == convertView) {
                convertView = View.inflate(mActivity, R.layout.member_express_progress_info_list_item, null);
            }
            ExpressProgressObject expressProgress = getItem(position);
            ImageView currentImg = ViewHolder.getCachedView(convertView, R.id.img_current_status);
            TextView tvExpressInfo = ViewHolder.getCachedView(convertView, R.id.tv_express_info);
            TextView tvExpressTime = ViewHolder.getCachedView(convertView, R.id.tv_express_time);
            tvExpressInfo.setText(expressProgress.expressRemark);
            tvExpressTime.setText(expressProgress.expressTime);
            // Index 0 of the adapter, which is the first record and not the header, counts as the
            // current status. With three records, row 0 gets the primary color and the active
            // indicator, and rows 1 and 2 get the hint color and the disabled icon. Both branches
            // always assign color and icon, so a recycled row never keeps the previous row's
            // styling.
            boolean isCurrent = (position == 0);
            int color = getResources().getColor(isCurrent ? R.color.main_primary : R.color.main_hint);
            currentImg.setImageResource(isCurrent ? R.drawable.icon_indicator_ordertracking : R.drawable.icon_indicator_ordertracking_disable);
            tvExpressInfo.setTextColor(color);
            tvExpressTime.setTextColor(color);

            return convertView;
        }
    }
}
