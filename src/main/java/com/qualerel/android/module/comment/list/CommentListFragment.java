/*
 * Shows a paged list of comments for one product inside a CommentListActivity host. onCreateView
 * inflates the layout, reads product and label settings from the arguments into projectInfo,
 * builds the content and filter controllers, then sends the first list request. requestCommentList
 * builds the request from the shared reqBody, pageIndex and the content controller's dimension and
 * selected label. Its listener passes each outcome back to the content controller and the host
 * activity. pageIndex is overwritten with the page the server reports, and setNeedRefresh(true)
 * makes the next onResume reset to page 1 and request again.
 */
package com.qualerel.android.module.comment.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.fragment.BaseFragment;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentLabel;
import com.qualerel.android.module.comment.entity.obj.CommentObject;
import com.qualerel.android.module.comment.entity.obj.CommentProjectInfo;
import com.qualerel.android.module.comment.entity.reqbody.CommentListReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.comment.list.controller.CommentListContentController;
import com.qualerel.android.module.comment.list.controller.CommentListFilterController;
import com.qualerel.android.widget.load.error.ConditionEntity;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CommentListFragment extends BaseFragment {
    /**
     * Robust redirect hook read by every method here: each method first calls PatchProxy.proxy
     * with its own method id, and when the result reports isSupported it returns that result, or
     * nothing, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View rootView;
    public NBSTraceUnit traceUnit;
    /**
     * Empty-state text that onBizError shows when the host activity does not offer writing a
     * comment.
     */
    private static final String noCommentsHint = "暂时还没有点评，敬请期待";
    /**
     * Empty-state text that onBizError shows when the host activity does offer writing a comment.
     */
    private static final String writeCommentHint = "赞美或批评我们统统接受，点评一下吧";

    /**
     * 1-based page of the list. requestCommentList shows the full loading state when it is 1 and
     * the append loader otherwise, and onSuccess replaces it with the page the server returns.
     */
    public int pageIndex = 1;
    /**
     * Only read by onResume, which clears it after use.
     */
    private boolean needRefresh = false;

    public ArrayList<CommentObject> commentList = new ArrayList<>();   //评论列表数据
    public CommentProjectInfo projectInfo = new CommentProjectInfo();
    /**
     * Reused across requests. productId, productType and projectTag are filled only while empty,
     * so the values from the first build stay for later pages and refreshes.
     */
    public CommentListReqBody reqBody = new CommentListReqBody();

    /**
     * Both controllers are built from this fragment and rootView. They must exist before
     * requestCommentList runs, because it and its listener call into contentController.
     */
    public CommentListContentController contentController;
    public CommentListFilterController filterController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21298, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // When the redirect handles onCreate, super.onCreate is skipped, but the trace session
            // is still closed before returning.
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            return;
        }
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * 分发跳转参数
     */
    private void parseArguments(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21299, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no arguments, projectInfo keeps its defaults.
        if (bundle != null) {
            projectInfo.mProductId = bundle.getString("productId", "");
            projectInfo.mProjectTag = bundle.getString("projectTag", "");
            projectInfo.mProductType = bundle.getString("productType", "");
            //国内游特化需求
            if ("guoneiyou".equals(projectInfo.mProjectTag)) {
                // For the guoneiyou tag, a missing hasDimension argument reads as "" and gives
                // true, and only the exact string "false" gives false. Every other tag gets false.
                projectInfo.hasDimension = !"false".equals(bundle.getString("hasDimension", ""));
            } else {
                projectInfo.hasDimension = false;
            }
            // commentLabel arrives as a JSON string. When parsing gives null, the existing
            // mCommentLabel is kept.
            CommentLabel label = JsonHelper.getInstance().fromJson(bundle.getString("commentLabel", ""), CommentLabel.class);
            if (label != null) {
                projectInfo.mCommentLabel = label;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.comment.list.CommentListFragment", container);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21297, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            // A redirected onCreateView returns its own view, so argument parsing, controller
            // creation and the first request are all skipped.
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.comment.list.CommentListFragment");
            return view;
        }
        // Order matters here. Arguments must be parsed before buildRequestBody reads projectInfo,
        // and both controllers must be built before requestCommentList touches contentController.
        rootView = inflater.inflate(R.layout.comment_list_layout, null);
        parseArguments(getArguments());
        contentController = createContentController(rootView);
        filterController = createFilterController(rootView);
        requestCommentList();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.comment.list.CommentListFragment");
        return view;
    }

    /**
     * 请求评论列表
     *
     */

    public void requestCommentList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21303, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //刷新或加载更多时
        if (pageIndex == 1) {
            // Page 1 means a fresh load or a refresh, so the whole list shows its loading state.
            // Later pages only show the append indicator.
            contentController.setLoading(false);
        } else {
            contentController.setHasLoading();
        }
        // Bottom auto-refresh stays off while the request is in flight, so scrolling cannot start
        // another page load. onSuccess turns it back on when a body arrives.
        contentController.pullToRefreshListView.setCurrentBottomAutoRefreshAble(false);
        WebService webService = new WebService(CommentParameter.GET_COMMENT_LIST);
        // Sent without a progress dialog. The response is pre-parsed into CommentListResBody,
        // which the callbacks read through getPreParseResponseBody.
        sendRequestWithNoDialog(RequesterFactory.createWithResponseType(webService, buildRequestBody(), CommentListResBody.class), new IRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse parser, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{parser, requestInfo}, this, changeQuickRedirect, false, 21307, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The fragment may be detached by the time the response arrives. Returning here
                // leaves pull-to-refresh and label clicks as they were.
                if (getActivity() == null) {
                    return;
                }

                contentController.pullToRefreshListView.setPullToRefreshEnabled(true);
                CommentListResBody resBody;
                if (parser != null && parser.getPreParseResponseBody() != null) {
                    resBody = (CommentListResBody) parser.getPreParseResponseBody();
                    if (getActivity() != null)
                        ((CommentListActivity) getActivity()).showCommentSwimCoinsRules(projectInfo.mProjectTag, resBody);
                    // The server's page becomes pageIndex, with 1 passed as the fallback. For
                    // example, a page of "3" sets pageIndex to 3, and buildRequestBody then copies
                    // that into reqBody.page.
                    pageIndex = StringConversionUtil.parseInt(resBody.pageInfo.page, 1);

                    //拼装filter数据
                    if (pageIndex == 1) {
                        filterController.getFilterData();
                    }

                    //设置上拉或下拉开关
                    contentController.pullToRefreshListView.setCurrentBottomAutoRefreshAble(true);
                    //设置数据 (on the last page it switches the bottom refresh off again)
                    contentController.setSuccess(resBody);
                }
                // Runs even when the body is missing, so label clicks are re-enabled after any
                // success while attached.
                contentController.setLabelCanClickMore(true);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 21309, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                contentController.pullToRefreshListView.setPullToRefreshEnabled(true);
                // isAdded guards the CommentListActivity cast below, which needs an attached host
                // of that type.
                if (isAdded()) {
                    contentController.setLabelCanClickMore(true);
                    // The page passed on is reqBody.page, the page that was just requested. For
                    // example, "2" gives 2, with 1 as the fallback.
                    contentController.setError(errorInfo, StringConversionUtil.parseInt(reqBody.page, 1), "");
                    ((CommentListActivity) getActivity()).hasTCComment(false);
                }
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 21310, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                contentController.pullToRefreshListView.setPullToRefreshEnabled(true);
                contentController.setLabelCanClickMore(true);
            }

            @Override
            public void onBizError(JsonResponse parser, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{parser, requestInfo}, this, changeQuickRedirect, false, 21308, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                contentController.pullToRefreshListView.setPullToRefreshEnabled(true);
                contentController.setLabelCanClickMore(true);
                //获取返回信息进行控制
                CommentListResBody resBody;
                // A business-error response can still carry a body. When it does, the body goes to
                // showCommentSwimCoinsRules as in onSuccess.
                if (parser != null && parser.getPreParseResponseBody() != null) {
                    resBody = (CommentListResBody) parser.getPreParseResponseBody();
                    if (isAdded())
                        ((CommentListActivity) getActivity()).showCommentSwimCoinsRules(projectInfo.mProjectTag, resBody);
                }
                if (isAdded()) {
                    ((CommentListActivity) getActivity()).hasTCComment(false);
                    if (parser != null) {
                        // Runs only when a response object exists. errorInfo is null, and the
                        // empty-state text is writeCommentHint if the host offers writing a
                        // comment, otherwise noCommentsHint.
                        contentController.setError(null, StringConversionUtil.parseInt(reqBody.page, 1),
                                ((CommentListActivity) getActivity()).isShowWriteComment() ? writeCommentHint : noCommentsHint);
                    }
                }
            }

        });
    }

    /**
     * 拼装请求参数
     *
     * @return CommentListReqBody
     */
    public CommentListReqBody buildRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21302, new Class[0], CommentListReqBody.class);
        if (result.isSupported) {
            return (CommentListReqBody) result.result;
        }
        // The member id is read on every build, so a login between pages is picked up by the next
        // request.
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        if (TextUtils.isEmpty(reqBody.productId))
            reqBody.productId = projectInfo.mProductId;
        if (TextUtils.isEmpty(reqBody.productType))
            reqBody.productType = projectInfo.mProductType;
        if (TextUtils.isEmpty(reqBody.projectTag))
            reqBody.projectTag = projectInfo.mProjectTag;
        // A blank dimension from the content controller leaves any earlier dimension in reqBody.
        if (!TextUtils.isEmpty(contentController.dimension))
            reqBody.dimension = contentController.dimension;
        // Unlike the product fields, tagId is overwritten on each build from the currently
        // selected label.
        reqBody.tagId = contentController.mSelectedLabel.tagId;
        // For example, pageIndex 2 is sent as "2".
        reqBody.page = pageIndex + "";
        //是否显示我的点评
        reqBody.isDisplayMyComments = "1";
        // Both flags are sent as "1" on every request.
        reqBody.reqFrom = "1";
        return reqBody;
    }

    /**
     * 创建内容展示区
     *
     * @return CommentListContentController
     */
    public CommentListContentController createContentController(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 21300, new Class[]{View.class}, CommentListContentController.class);
        if (result.isSupported) {
            return (CommentListContentController) result.result;
        }
        // Content controller subclass whose no-result filter list is empty.
        return new CommentListContentController(this, rootView) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<? extends ConditionEntity> getNoResultFilters() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21306, new Class[0], List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                // A new empty list on each call, so the empty-result view gets no filter
                // conditions.
                return new ArrayList<>();
            }
        };
    }

    /**
     * 创建筛选区
     *
     * @return CommentListFilterController
     */
    public CommentListFilterController createFilterController(View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 21301, new Class[]{View.class}, CommentListFilterController.class);
        if (result.isSupported) {
            return (CommentListFilterController) result.result;
        }
        // Filter controller subclass whose getFilterData has an empty body, so the page-1 call in
        // onSuccess does no filter work in this fragment.
        return new CommentListFilterController(this, rootView) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getFilterData() {
            }
        };
    }

    public void showLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs contentController, so it can only be used after onCreateView has run.
        contentController.setLogin();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.comment.list.CommentListFragment");
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21304, new Class[0], Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.comment.list.CommentListFragment");
            return;
        }
        super.onResume();
        // Resets paging and drops the selected comment label before reloading. reqBody.page is
        // reset as well, so onError reports page 1 if this reload fails.
        if (needRefresh) {//刷新数据
            reqBody.page = "1";
            pageIndex = 1;
            projectInfo.mCommentLabel = new CommentLabel();
            requestCommentList();
        }
        // Cleared unconditionally, so one setNeedRefresh(true) triggers at most one reload.
        needRefresh = false;
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.comment.list.CommentListFragment");
    }

    /**
     * Takes effect only at the next onResume; setting it while the fragment is already resumed
     * does nothing until it resumes again.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * The remaining lifecycle overrides only report timing to the NBS session around the standard
     * super calls.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.comment.list.CommentListFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.comment.list.CommentListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        NBSFragmentSession.setUserVisibleHint(visible, getClass().getName());
        super.setUserVisibleHint(visible);
    }

}
