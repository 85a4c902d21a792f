/*
 * Shows the signed-in user's questions as a paged pull-to-refresh list, and opens a question's
 * detail screen when a row is tapped. refreshData asks for page 1 and replaces the list.
 * requestData and the footer tap ask for the page held by pageInfoCheck and append the results.
 * Both build a request body and call requestDianPingList, whose callbacks flatten the grouped
 * response into commentList and update pageInfoCheck and the footer state. The adapter shares
 * commentList by reference and binds each row. Rows without cached project info trigger a
 * one-at-a-time fetch per product, and its result redraws the list.
 */
package com.qualerel.android.module.ask.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.ask.AskDetailActivity;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.ask.data.ProjectInfoCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentInfo;
import com.qualerel.android.module.comment.entity.obj.CommentReply;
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
 * 我的提问列表
 */
public class PersonalAskFragment extends BaseAskFragment {

    /**
     * Holds every page loaded so far. The adapter holds this same instance after setData, so
     * adding to it or clearing it changes what the list shows once notifyDataSetChanged runs.
     */
    private ArrayList<CommentInfo> commentList = new ArrayList<>();
    /**
     * Created in initView; the request callbacks use it, so initView must run before any request
     * is made.
     */
    private ListViewAdapter adapter;

    @Override
    public String getEmptyListTips() {
        return getString(R.string.my_ask_list_no_question_tips);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.ask_fragment_layout, null);
        setContentView(rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        progressBar = view.findViewById(R.id.ll_progress_bar);
        // The progress bar stays hidden; loading and error feedback go through mLoadingFooter
        // instead.
        progressBar.setVisibility(View.GONE);
        lv_list = (PullToRefreshListView) rootView.findViewById(R.id.lv_list);
        // The list starts in mode 4 and is switched to mode 5 only after a successful page load in
        // the request callback.
        lv_list.setMode(4);
        lv_list.setOnRefreshListener(this);
        lv_list.setDividerHeight(0);
        adapter = new ListViewAdapter(getActivity());
        lv_list.setAdapter(adapter);
        // The footer starts hidden. Tapping it calls requestData again with the page currently
        // held by pageInfoCheck.
        mLoadingFooter.setVisibility(View.GONE);
        mLoadingFooter.switchState(1);
        mLoadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
        // The footer is added as a non-selectable footer of the inner list view, after the adapter
        // has been set.
        lv_list.getRefreshableView().addFooterView(getGoneAbleLoadingFooter(mLoadingFooter), null, false);
    }

    @Override
    public void loadData() {
        requestData();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        lv_list.setRefreshing();
        lv_list.smoothScrollToPosition(0);
        GetDianPingListReqBody bodyParam = new GetDianPingListReqBody();
        // The page is forced to "1" whatever pageInfoCheck holds, and isRefresh is true, so a
        // successful reply replaces the list instead of appending to it.
        bodyParam.page = "1";
        bodyParam.pageSize = pageInfoCheck.getPageSizeText();
        requestDianPingList(bodyParam, true);
    }

    @Override
    public void requestData() {
        // Nothing is sent when preCheckRequestData reports false.
        if (!preCheckRequestData()) {
            return;
        }
        GetDianPingListReqBody bodyParam = new GetDianPingListReqBody();
        // The page number comes from pageInfoCheck, which the success callback updates with the
        // server's pageInfo; these results are appended.
        bodyParam.page = pageInfoCheck.getPageText();
        bodyParam.pageSize = pageInfoCheck.getPageSizeText();
        requestDianPingList(bodyParam, false);
    }

    /**
     * 加载点评列表
     */
    private void requestDianPingList(GetDianPingListReqBody bodyParam, final boolean isRefresh) {
        AskDataHandler.getUserAskList((BaseActivity) getActivity(),
                bodyParam, new IRequestCallback() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        // A reply without a parsed body stops the refresh indicator and sets state
                        // 0, and leaves the loaded items unchanged.
                        if (jsonResponse == null || jsonResponse.getPreParseResponseBody() == null) {
                            lv_list.onRefreshComplete();
                            pageInfoCheck.setState(0);
                            refreshLoadingState();
                            return;
                        }
                        GetDianPingListResBody dianPingListResBody = (GetDianPingListResBody) jsonResponse.getPreParseResponseBody();
                        // Old items are cleared only once the new page has arrived, so the
                        // previous content stays visible while a refresh is in flight.
                        if (isRefresh) {
                            lv_list.onRefreshComplete();
                            commentList.clear();
                        }
                        // Groups are flattened in order, and null or empty groups are skipped. For
                        // example, groups holding 2, 0 and 3 entries append 5 items.
                        ArrayList<CommentInfo> listTmp = new ArrayList<>();
                        ArrayList<GetDianPingListResBody.DianPingCenter> listGroup = dianPingListResBody.dianPingGroupList;
                        for (GetDianPingListResBody.DianPingCenter dpObj : listGroup) {
                            if (dpObj != null && dpObj.dianPingCenterList.size() > 0) {
                                listTmp.addAll(dpObj.dianPingCenterList);
                            }
                        }
                        commentList.addAll(listTmp);
                        // Passes the shared list again so the adapter points at commentList even
                        // if it held another list before.
                        adapter.setData(commentList);
                        adapter.notifyDataSetChanged();
                        pageInfoCheck.setState(0)
                                .setPageInfo(dianPingListResBody.pageInfo);
                        refreshLoadingState();
                        // Bottom auto-loading is enabled only once at least one page has loaded
                        // successfully.
                        lv_list.setMode(5);
                        lv_list.setCurrentBottomAutoRefreshAble(true);
                    }

                    @Override
                    public void onError(ErrorInfo errorMsg, RequestInfo requestInfo) {
                        super.onError(errorMsg, requestInfo);
                        lv_list.onRefreshComplete();
                        // A network error records state 3 with the error details for the footer,
                        // and keeps the items already shown.
                        pageInfoCheck.setState(3).setErrorInfo(errorMsg);
                        refreshLoadingState();
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        super.onBizError(jsonResponse, requestInfo);
                        lv_list.onRefreshComplete();
                        // When a refresh gets a business error, only response code "0001" empties
                        // the list and page info. Any other code returns here, so applyHeader and
                        // refreshLoadingState are skipped and the old list stays.
                        if (isRefresh) {
                            if (!"0001".equals(jsonResponse.getHeader().getRspCode())) {
                                return;
                            }
                            pageInfoCheck.setPageInfo(null);
                            commentList.clear();
                            adapter.setData(commentList);
                            adapter.notifyDataSetChanged();
                        }
                        // Reached for every business error during load-more, and for "0001" during
                        // a refresh.
                        pageInfoCheck.applyHeader(jsonResponse.getHeader());
                        refreshLoadingState();
                    }

                });
    }

    /**
     * Static so it keeps no reference to the fragment; it holds the Activity to inflate rows,
     * start the detail screen and cast it for project requests.
     */
    public static class ListViewAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private Activity mActivity;
        private ArrayList<CommentInfo> list = new ArrayList<>();
        /**
         * Keys are projectTag + productId for project-info requests still in flight; only whether
         * a key is present matters, not its value.
         */
        private HashMap<String, String> mapLoadingProject = new HashMap<>();

        public ListViewAdapter(Activity context) {
            mActivity = context;
            mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Keeps the reference it is given rather than copying it, so later changes to the caller's
         * list show up after a notify.
         */
        public void setData(ArrayList<CommentInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
            // A recycled row can come back here, so every field below is set on each call to
            // overwrite the previous item's values.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.my_ask_list_item, null);
            }

            // 问题内容
            TextView tv_ask_content = (TextView) ViewHolder.getCachedView(convertView,
                    R.id.tv_ask_content);
            final CommentInfo object = list.get(position);
            // The listener is replaced on every bind so a tap opens the item now shown, not the
            // one the recycled row last showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_1079", "wodetiwen^1");
                    Intent intent = new Intent(mActivity, AskDetailActivity.class);
                    // The detail screen receives dpGuid under the key "wmGuid", and fromTab is
                    // always "1".
                    intent.putExtra("projectTag", object.projectTag);
                    intent.putExtra("productId", object.productId);
                    intent.putExtra("wmGuid", object.dpGuid);
                    intent.putExtra("dpId", object.dpId);
                    intent.putExtra("fromTab", "1");
                    mActivity.startActivity(intent);
                }
            });
            tv_ask_content.setText(object.dpContent);
            // 回复时间
            TextView tv_answer_time = (TextView) ViewHolder.getCachedView(convertView,
                    R.id.tv_answer_time);
            tv_answer_time.setText(object.dpDate);
            // 回复状态
            TextView tv_answer_count_tips = (TextView) ViewHolder.getCachedView(convertView,
                    R.id.tv_answer_count_tips);
            ArrayList<CommentReply> replyList;
            replyList = object.replyList;
            // A null or empty reply list shows the no-answer text. Otherwise the count shown is
            // replyCount, not replyList.size().
            if (replyList == null || replyList.size() <= 0) {
                tv_answer_count_tips.setText(mActivity.getString(R.string.my_ask_list_no_answer_tips));
            } else {
                tv_answer_count_tips.setText(mActivity.getString(R.string.my_ask_list_answer_count_tips, object.replyCount));
            }
            // 产品名称
            TextView tv_detail_tips = (TextView) ViewHolder.getCachedView(convertView,
                    R.id.tv_detail_tips);
            tv_detail_tips.setText(object.productName);


            // The key joins the two strings, so projectTag "tagA" and productId "42" look up
            // "tagA42", the same key loadProductInfo stores under.
            GetProjectInfoResBody localProjectInfo = ProjectInfoCache.getCachedByKey(object.projectTag + object.productId);
            ImageView iv_common_icon = (ImageView) ViewHolder.getCachedView(convertView,
                    R.id.iv_project_icon);
            // A cache hit is copied onto the item; on a miss the item's own earlier copy is used
            // if it has one.
            if (localProjectInfo == null) {
                localProjectInfo = object.localProjectInfo;
            } else {
                object.localProjectInfo = localProjectInfo;
            }
            // With no info from either source, a fetch starts and the default icon is shown. When
            // the fetch succeeds it calls notifyDataSetChanged, this row is bound again, and the
            // cache hit takes the branch below.
            if (localProjectInfo == null) {
                loadProductInfo(object.projectTag, object.productId);
                // 项目信息尚未获取时显示默认图片
                iv_common_icon.setImageResource(R.drawable.bg_default_common);
            } else {
                // Replaces the productName set above: an empty cached name shows the not-supported
                // text instead.
                tv_detail_tips.setText(TextUtils.isEmpty(localProjectInfo.productName) ? mActivity.getString(R.string.ask__not_support_book) : localProjectInfo.productName);
                // 有图片先设置图片
                if (TextUtils.isEmpty(localProjectInfo.imageUrl)) {
                    iv_common_icon
                            .setImageResource(R.drawable.bg_default_common);
                } else {
                    ImageLoader.getInstance().displayImage(localProjectInfo.imageUrl, iv_common_icon, -1);
                }
            }
            return convertView;
        }

        /**
         * 获取项目图片与产品名称
         */
        private void loadProductInfo(final String projectTag, final String productId) {
            // Stops repeat requests while one is pending, such as when several rows share a
            // product or the list scrolls and rebinds.
            if (mapLoadingProject.containsKey(projectTag + productId)) {
                return;
            }
            // Empty identifiers are logged and skipped without marking the key, so every bind of
            // such a row logs again.
            if (TextUtils.isEmpty(projectTag) || TextUtils.isEmpty(productId)) {
                LogCat.error("ask", "projectTag:" + projectTag + " productId:" + productId);
                return;
            }
            GetProjectInfoReqBody requestBody = new GetProjectInfoReqBody();
            requestBody.projectTag = projectTag;
            requestBody.productId = productId;
            // The key is marked before the request is sent, so rebinding during the request does
            // not send another one.
            mapLoadingProject.put(projectTag + productId, "1");
            AskDataHandler.getProjectInfo((BaseActivity) mActivity, requestBody, new IRequestCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if (jsonResponse == null || jsonResponse.getPreParseResponseBody() == null) {
                        mapLoadingProject.remove(projectTag + productId);
                        return;
                    }
                    GetProjectInfoResBody bodyResponse = (GetProjectInfoResBody) jsonResponse.getPreParseResponseBody();
                    // The result is cached before the key is cleared and the list is redrawn, so
                    // the rebind finds the cache entry.
                    ProjectInfoCache.putCache(projectTag + productId, bodyResponse);
                    mapLoadingProject.remove(projectTag + productId);
                    notifyDataSetChanged();
                }

                @Override
                public void onError(ErrorInfo errorMsg, RequestInfo requestInfo) {
                    super.onError(errorMsg, requestInfo);
                    // Clearing the key on failure lets a later bind of the row try the fetch
                    // again.
                    mapLoadingProject.remove(projectTag + productId);
                }

                @Override
                public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    super.onBizError(jsonResponse, requestInfo);
                    mapLoadingProject.remove(projectTag + productId);
                }
            });
        }

    }
}
