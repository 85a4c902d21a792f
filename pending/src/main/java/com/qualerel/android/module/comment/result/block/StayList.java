package com.qualerel.android.module.comment.result.block;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.OrderKeyObject;
import com.qualerel.android.module.comment.entity.reqbody.GetOrderListInfoReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentLocalReqInfo;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.comment.result.SubmitResultInfo;
import com.qualerel.android.module.comment.tools.MemberProfileHandler;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.listview.SimulateListView;

import java.util.ArrayList;

/**
 * 待点评列表模块
 */
public class StayList extends BaseBlock {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String orderListKey = "orderListAll";// 订单列表
    private final String projectTagKey = "projectTag";// 产品线
    private final String productIdKey = "productId";// 产品id
    private final String orderMajorKeyName = "orderMajorKey";// 订单大号
    private final String orderSerialIdKey = "orderSerialId";// 订单流水号
    private final String orderIdKey = "orderId";// 订单号
    private final String titleKey = "title";// 产品名称
    private final String amountKey = "amount";// 价格
    private final String firstDescKey = "firstDesc";// 产品描述1
    private final String scendDescKey = "scendDesc";// 产品描述2
    private final String tagInfoListKey = "orderDetialTagInfoList";// 标签组
    private final String tagNameKey = "orderTagName";// 名称
    private final String buttonInfoListKey = "buttonInfoList";// 操作按钮
    private final String buttonTypeKey = "buttonType";// 类型
    private final String jumpUrlKey = "jumpUrl";// 跳转地址
    private static final int defaultIndex = 0;
    private CommentAdapter commentAdapter;
    private TextView tipsView;

    public interface OnNoStayCommentDataListener {
        void onNoResult();
    }

    private OnNoStayCommentDataListener noStayCommentDataListener;

    /**
     * 默认构造方法
     *
     * @param mActivity
     */
    public StayList(BaseActivity mActivity, SubmitResultInfo mSubmitResultInfo) {
        super(mActivity);


        // resultInfo is assigned first because updateShareEntry reads it.
        resultInfo = mSubmitResultInfo;
        updateShareEntry();
    }


    @Override
    public int getLayoutId() {
        return R.layout.comment_result_block_stay;
    }

    @Override
    public void initViews() {
        // When a patch is installed for this method, PatchProxy runs it and the body below is
        // skipped. The same guard opens the other methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SimulateListView commentListView = (SimulateListView) rootView.findViewById(R.id.lv_comment_list);
        // The adapter is assigned before loadOrderList starts, because the success callback calls
        // notifyDataSetChanged on it.
        commentListView.setAdapter(commentAdapter = new CommentAdapter());
        tipsView = (TextView) rootView.findViewById(R.id.tv_show_comment_tips);
        loadOrderList();
    }

    /**
     * 填充每项列表视图
     *
     * @param convertView
     * @param orderObject
     */
    private void fillItemView(View convertView, final Object orderObject) {
        if (PatchProxy.proxy(new Object[]{convertView, orderObject}, this, changeQuickRedirect, false, 21413, new Class[]{View.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderObject == null) {
            return;
        }
        //标题
        TextView nameTv = ViewHolder.<TextView>getCachedView(convertView, R.id.tv_name);
        nameTv.setText(OrderKeyObject.getString(orderObject, titleKey));

        //价格
        TextView priceTv = ViewHolder.<TextView>getCachedView(convertView, R.id.tv_price);
        StringFormatBuilder priceBuilder = new StringFormatBuilder();
        priceBuilder.appendString(OrderKeyObject.getString(orderObject, amountKey));
        priceTv.setText(priceBuilder.getSpanned());
        //描述1
        TextView firstDescTv = ViewHolder.<TextView>getCachedView(convertView, R.id.tv_first_desc);
        firstDescTv.setText(OrderKeyObject.getString(orderObject, firstDescKey));

        //描述2
        TextView scendDescTv = ViewHolder.<TextView>getCachedView(convertView, R.id.tv_second_desc);
        scendDescTv.setText(OrderKeyObject.getString(orderObject, scendDescKey));

        //点评按钮
        TextView commentTv = ViewHolder.<TextView>getCachedView(convertView, R.id.tv_comment);
        // The listener is replaced on each bind, so a tap always opens the order currently bound
        // to this row.
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //点击
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21420, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                openOrderAction(orderObject);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 打开订单对应的操作
     *
     * @param orderCombObject
     */
    private void openOrderAction(Object orderCombObject) {
        if (PatchProxy.proxy(new Object[]{orderCombObject}, this, changeQuickRedirect, false, 21414, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        //统计
        Track.getInstance(activity).trackActivity(activity, "a_1081", "qdp_" + OrderKeyObject.getString(orderCombObject, orderIdKey));

        Bundle bundle = new Bundle();
        // The whole order is passed on as JSON under "orderObject", next to the matching button
        // code.
        bundle.putString("orderObject", JsonHelper.getInstance().toJson(orderCombObject, Object.class));
        String operateCode = getDianpingOperateCode(orderCombObject);
        // A comment button code takes precedence over the jump URL. When neither is present the
        // tap does nothing beyond the tracking call above.
        if (!TextUtils.isEmpty(operateCode)) {
            bundle.putString("operateCode", operateCode);
            URLBridge.createInnerRouter("orderCenter", "operation").putExtras(bundle).open(activity);
        } else if (!TextUtils.isEmpty(OrderKeyObject.getString(orderCombObject, jumpUrlKey))) {
            URLBridge.createOuterRouter(OrderKeyObject.getString(orderCombObject, jumpUrlKey)).open(activity);
        }
    }

    /**
     * 订单列表
     */
    private ArrayList<Object> orderList = new ArrayList<Object>();
    private SubmitResultInfo resultInfo;

    public class CommentAdapter extends BaseAdapter {

        private CommentAdapter() {
        }

        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21421, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // The count is 0 for an empty list, so no rows are drawn until a response fills it.
            return orderList != null && orderList.size() > 0
                    ? orderList.size() : 0;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public int getItemViewType(int position) {
            return defaultIndex;
        }

        public int getViewTypeCount() {
            return 2;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21422, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            getItemViewType(position);
            // Rows are reused, so fillItemView has to set every field again for the current order.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.comment_result_list_item, parent, false);

            }

            //获取列表数据
            Object orderObject = orderList.get(position);
            fillItemView(convertView, orderObject);

            //分割线，最后一项隐藏
            View lineView = ViewHolder.getCachedView(convertView, R.id.view_line);
            // Recycled rows may have had the divider hidden, so it is set explicitly both ways.
            // Only the current last row hides it.
            if (position == getCount() - 1 && lineView != null) {
                lineView.setVisibility(View.INVISIBLE);
            } else if (lineView != null) {
                lineView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * 获取点评操作按钮类型
     *
     * @param orderCombObject
     * @return
     */
    private String getDianpingOperateCode(Object orderCombObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderCombObject}, this, changeQuickRedirect, false, 21415, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String dianpingOperateCode = null;
        ArrayList<Object> buttonList = OrderKeyObject.getList(orderCombObject, buttonInfoListKey);
        // The first button whose type is one of the two comment codes wins. Later matches are
        // ignored, and the result is null when none match.
        for (Object button : buttonList) {
            String code = OrderKeyObject.getString(button, buttonTypeKey);
            if ("dianpinglvgu".equals(code) || "dianping".equals(code)) {
                dianpingOperateCode = code;
                break;
            }
        }

        return dianpingOperateCode;
    }

    private void loadOrderList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GetOrderListInfoReqBody reqBody = new GetOrderListInfoReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.memberIdNew = new MemberProfileHandler(activity).getMemberId();
        // The request is fixed to the first page with five items, so at most five orders can be
        // shown before local filtering.
        reqBody.orderFilter = "2";
        reqBody.page = "1";
        reqBody.projectTag = "";
        reqBody.dateType = "0";
        reqBody.pageSize = "5";

        Requester requester = RequesterFactory.create(new WebService(CommentParameter.GET_ORDER_LIST_INFO_NEW), reqBody);

        activity.sendRequestWithNoDialog(requester,
                new IRequestCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo jtJsonObject) {
                        if (PatchProxy.proxy(new Object[]{response, jtJsonObject}, this, changeQuickRedirect, false, 21417, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // This is tracked on every success callback, before the null checks, so it
                        // also counts responses that show nothing.
                        Track.getInstance(activity).trackActivity(activity, "a_1081", "dp");
                        if (response == null) {
                            return;
                        }
                        // Any exception while reading the response is logged and swallowed, so the
                        // list stays as it was before this response.
                        try {
                            Object responseBody = response.getResponseBody(Object.class);
                            if (responseBody == null) {
                                return;
                            }
                            ArrayList<Object> arrayList = OrderKeyObject.getList(responseBody, orderListKey);
                            ArrayList<Object> listBack = new ArrayList<Object>();
                            // Filtering runs only when the submit result carries local request
                            // info. Otherwise the server list is shown unchanged.
                            if (resultInfo != null && resultInfo.resBody != null && resultInfo.resBody.commentLocalReqInfo != null) {
                                CommentLocalReqInfo commentLocalReqInfo = resultInfo.resBody.commentLocalReqInfo;
                                for (Object orderObj : arrayList) {
                                    if (orderObj == null) {
                                        continue;
                                    }
                                    //需要删除该订单信息
                                    boolean projectTagIsSamper = (TextUtils.isEmpty(commentLocalReqInfo.projectTag) || commentLocalReqInfo.projectTag.equals(OrderKeyObject.getString(orderObj, projectTagKey)));
                                    boolean orderMajorKeySamper = (!TextUtils.isEmpty(commentLocalReqInfo.orderMajorKey) && commentLocalReqInfo.orderMajorKey.equals(OrderKeyObject.getString(orderObj, orderMajorKeyName)));
                                    boolean orderSerialIdSamper = (!TextUtils.isEmpty(commentLocalReqInfo.orderSerialId) && commentLocalReqInfo.orderSerialId.equals(OrderKeyObject.getString(orderObj, orderSerialIdKey)));
                                    boolean orderIdSamper = (!TextUtils.isEmpty(commentLocalReqInfo.orderId) && commentLocalReqInfo.orderId.equals(OrderKeyObject.getString(orderObj, orderIdKey)));

                                    if (projectTagIsSamper && (orderMajorKeySamper || orderSerialIdSamper || orderIdSamper)) {
                                        continue;
                                    }

                                    listBack.add(orderObj);
                                }
                                arrayList = listBack;
                            }
                            // The shown list and the block's visibility change only when at least
                            // one order is left. An empty result leaves the earlier rows and the
                            // visibility as they were, and the no-data listener is not called.
                            if (arrayList.size() != 0) {
                                orderList.clear();
                                orderList.addAll(arrayList);
                                commentAdapter.notifyDataSetChanged();
                                rootView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            LogCat.error("wrn staylist", "e=" + e);
                        }

                    }

                    @Override
                    public void onBizError(JsonResponse errBodyJson, RequestInfo requestJsonObject) {
                        if (PatchProxy.proxy(new Object[]{errBodyJson, requestJsonObject}, this, changeQuickRedirect, false, 21418, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onBizError(errBodyJson, requestJsonObject);
                        // Only a business error notifies the no-data listener. Transport errors
                        // and empty success results do not.
                        if (noStayCommentDataListener != null) {
                            noStayCommentDataListener.onNoResult();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errInfo, RequestInfo requestJsonObject) {
                        if (PatchProxy.proxy(new Object[]{errInfo, requestJsonObject}, this, changeQuickRedirect, false, 21419, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(errInfo, requestJsonObject);
                    }
                });
    }

    /**
     * 更新分享入口
     */
    private void updateShareEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The entry is shown only when both the redirect title and the redirect URL are non-empty.
        // Otherwise it is hidden.
        if (resultInfo == null || resultInfo.resBody == null || resultInfo.resBody.dpShareInfo == null ||
                TextUtils.isEmpty(resultInfo.resBody.dpShareInfo.orderRedirectTitle) ||
                TextUtils.isEmpty(resultInfo.resBody.dpShareInfo.orderRedirectUrl)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(resultInfo.resBody.dpShareInfo.orderRedirectTitle);
            tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21416, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    String projectTag = "";
                    // projectTag stays "" without local request info. If the field itself is null,
                    // string concatenation tracks the literal "null".
                    if (resultInfo.resBody.commentLocalReqInfo != null) {
                        projectTag = resultInfo.resBody.commentLocalReqInfo.projectTag;
                    }
                    Track.getInstance(activity).trackActivity(activity, "a_1081", "dianpingxunzhang_" + projectTag);
                    URLBridge.createOuterRouter(resultInfo.resBody.dpShareInfo.orderRedirectUrl).open(activity);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setOnNoStayCommentDataListener(OnNoStayCommentDataListener listener) {
        this.noStayCommentDataListener = listener;
    }
}
