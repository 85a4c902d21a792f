/*
 * Runs the refund-request screen for a hotel order. On creation it reads order identifiers from
 * the launching Intent, hides the content, and posts a pre-refund query; when that succeeds, the
 * response fills the amount fields, a details list and a reason list, and reveals the content and
 * submit button. Tapping a reason checkbox stores that reason's id and unchecks the others, and
 * submitting posts that id together with the order fields and the insurance flag kept from the
 * first response. Both requests come back through onTaskPost or onTaskError, which branch on the
 * request's HotelAPI value to fill the page, show a customer-service dialog, or confirm success
 * and leave the screen.
 */
package com.fenvadex.module.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.PublicMethodAddress;
import com.velralio.android.hotelproxy.common.URLbridgeMethod;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.android.hotelproxy.view.dialog.SingleDialog;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.base.BaseVolleyActivity;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.GetHotelOrderBeforeRefundResBody;
import com.qualerel.widget.adapter.CommonAdapter;
import com.qualerel.widget.listview.SimulateListView;

/**
 * 功能描述:C酒店预订申请退款页面
 */
@NBSInstrumented
public class ApplyRefundActivity extends BaseVolleyActivity {
    /**
     * Redirect hook that every PatchProxy.proxy call in this class consults; when PatchProxy
     * reports isSupported, the method's own body is skipped and it returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Intent extra keys; initBundle reads them all with getString, so a caller must store String
     * values, or the matching field stays null.
     */
    public static final String EXTRA_BOOK_MOBILE = "bookMobile";
    public static final String EXTRA_EXTEND_ORDER_TYPE = "extendOrderType";
    public static final String EXTRA_ORDER_MEMBER_ID = "orderMemberId";
    public static final String EXTRA_ORDER_SERIAL_ID = "orderserialID";
    public static final String EXTRA_UMENG_ID = "f_1045";
    public static final String EXTRA_REFER = "refer";
    //是否订单列表页面过来的
    public static final String EXTRA_FROM_ORDER_LIST = "isFromOrderList";

    //Views
    private TextView mRefundTips, mRefundActualMoney, mRefundMoney;
    /**
     * Hidden together with the scroll view until the pre-refund data arrives, so a submit can only
     * be attempted after mIsRefundInsurance has had the chance to be set.
     */
    private TextView mSubmitBtn;
    private ScrollView mScrollView;
    private HotelRefundDetailAdapter mDetailAdapter;
    private HotelRefundReasonAdapter mReasonAdapter;
    private RelativeLayout mErrorLayout;
    private SingleDialog mErrorDialog;
    /**
     * Set to true only when the user confirms the success dialog after a refund is submitted.
     */
    private boolean mIsNeedToRefresh = false;
    //相关参数
    private String mOrderserialID, mOrderMemberId, mExtendOrderType, mBookMobile, mRefer;
    /**
     * mReasonName and mReasonId hold the currently checked reason and become empty strings when it
     * is unchecked; mIsFromOrderList is compared with "1" in goOriginActivity; mIsRefundInsurance
     * is copied from the pre-refund response and stays null until that response is handled.
     */
    private String mReasonName, mReasonId, mIsFromOrderList, mIsRefundInsurance;
    /**
     * Maps a reason row position to the checkbox last bound at that position, filled by
     * HotelRefundReasonAdapter.getView and walked by setCheckStatus to uncheck the other rows.
     */
    private final SparseArray<CheckBox> mCheckArray = new SparseArray<>();
    public PublicMethodAddress publicMethodAddress = new PublicMethodAddress();
    public URLbridgeMethod urLbridgetMethod = new URLbridgeMethod();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // When the redirect takes over, only the trace end is recorded and none of the setup below
        // runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8370, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ih_activity_apply_refund);
            // initBundle has to run before the mobile check below, and initView before
            // requestData, so that the views exist when the response is bound.
            initBundle();
            initView();
            // A guest with no booking mobile cannot be matched to the order, so the page closes; a
            // logged-in user continues even without a mobile, because requestData also sends the
            // member id.
            if (TextUtils.isEmpty(mBookMobile) && !User.getInstance().isLogin()) {
                DialogUtils.showToast(this, "未获取订单预订人手机号", true);
                back();
            } else {
                requestData();
            }
            NBSAppInstrumentation.activityCreateEndIns();
        }
    }

    /**
     * 初始化Bundle
     */
    private void initBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no extras at all, every order field stays null and is sent as-is in both requests.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mOrderserialID = mBundle.getString(EXTRA_ORDER_SERIAL_ID);
            mOrderMemberId = mBundle.getString(EXTRA_ORDER_MEMBER_ID);
            mExtendOrderType = mBundle.getString(EXTRA_EXTEND_ORDER_TYPE);
            mBookMobile = mBundle.getString(EXTRA_BOOK_MOBILE);
            mRefer = mBundle.getString(EXTRA_REFER);
            mIsFromOrderList = mBundle.getString(EXTRA_FROM_ORDER_LIST);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The header back arrow calls back(), the same exit used when the booking mobile is
        // missing.
        findViewById(R.id.common_head_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8384, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRefundTips = (TextView) findViewById(R.id.hotel_refund_tips);
        mScrollView = (ScrollView) findViewById(R.id.hotel_refund_scrollView);
        mRefundActualMoney = (TextView) findViewById(R.id.hotel_refund_actual_money);
        mRefundMoney = (TextView) findViewById(R.id.hotel_refund_money);
        // The two lists are only needed here to attach their adapters, which are the objects later
        // filled with data.
        SimulateListView mDetailList = (SimulateListView) findViewById(R.id.hotel_refund_detail_list_view);
        SimulateListView mReasonList = (SimulateListView) findViewById(R.id.hotel_refund_reason_list_view);
        mSubmitBtn = (TextView) findViewById(R.id.hotel_refund_submit_apply);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8385, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // All validation happens inside submitRefundApply, which shows a toast instead of
                // sending when no reason is selected.
                submitRefundApply();
                TextUtils.isEmpty(mReasonName);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mErrorLayout = (RelativeLayout) findViewById(R.id.hotel_neterror_view);

        // Both adapters start empty; they are filled only in handleData after a successful
        // pre-refund response.
        mReasonAdapter = new HotelRefundReasonAdapter();
        mDetailAdapter = new HotelRefundDetailAdapter();
        mDetailList.setAdapter(mDetailAdapter);
        mReasonList.setAdapter(mReasonAdapter);
        // The page opens in its error state, with the content and submit button hidden, until
        // showDataLayout runs on a successful response.
        hideDataLayout();
    }

    /**
     * 请求HTTP数据
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RequestOption requestOption = new RequestOption();
        // The order is identified by its customer serial id, booking mobile, extended order type
        // and order member id, plus the member id of the logged-in user taken from the User
        // singleton.
        JSONObject param = new JSONObject();
        param.put("customerSerialId", mOrderserialID);
        param.put("bookMobile", mBookMobile);
        param.put("extendOrderType", mExtendOrderType);
        param.put("memberId", User.getInstance().getMemberId());
        param.put("orderMemberId", mOrderMemberId);
        requestOption.setJsonParam(param);
        // The reply arrives in onTaskPost or onTaskError, tagged with GET_INFO_BEFORE_REFUND so
        // those methods can tell it from a submit.
        requestHttp(requestOption, HotelAPI.GET_INFO_BEFORE_REFUND, StringResponse.class, true);
    }


    /**
     * 网络请求返回数据
     *
     * @param refundData
     */
    private void handleData(GetHotelOrderBeforeRefundResBody refundData) {
        if (PatchProxy.proxy(new Object[]{refundData}, this, changeQuickRedirect, false, 8374, new Class[]{GetHotelOrderBeforeRefundResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tips text is hidden whenever the instructions are empty or null, so no blank row is
        // shown.
        mRefundTips.setText(refundData.instructions);
        mRefundTips.setVisibility(TextUtils.isEmpty(refundData.instructions) ? View.GONE : View.VISIBLE);
        // refundAmount is written to mRefundMoney and orderAmount to mRefundActualMoney, exactly
        // as the fields are named in the response body.
        mRefundMoney.setText(refundData.refundAmount);
        mRefundActualMoney.setText(refundData.orderAmount);
        // setData on each adapter replaces its rows, so a repeated response redraws both lists
        // instead of adding to them.
        mDetailAdapter.setData(refundData.refundDetailsList);
        mReasonAdapter.setData(refundData.refundReasonList);
    }

    /**
     * 隐藏退款页面数据
     */
    private void hideDataLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The error view and the content are mutually exclusive: this hides the scroll view and
        // the submit button, and showDataLayout reverses all three settings.
        mErrorLayout.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        mSubmitBtn.setVisibility(View.GONE);
    }

    /**
     * 显示退款页面数据
     */
    private void showDataLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mErrorLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        mSubmitBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 提交退款申请
     */
    private void submitRefundApply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: a user checks reason 2 and then unchecks it, so setCheckStatus leaves mReasonId
        // as an empty string and this branch shows a toast without sending anything.
        if (TextUtils.isEmpty(mReasonId)) {
            DialogUtils.showToast(this, "请选择申请退款原因", true);
        } else {
            RequestOption requestOption = new RequestOption();
            JSONObject param = new JSONObject();
            param.put("bookMobile", mBookMobile);
            param.put("orderSerialId", mOrderserialID);
            param.put("refundReasonId", mReasonId);
            param.put("orderSerialId", mOrderserialID);
            param.put("extendOrderType", mExtendOrderType);
            param.put("orderMemberId", mOrderMemberId);
            // Holds the flag copied from the pre-refund response; the submit button only becomes
            // visible after that copy, in the same success branch.
            param.put("isRefundInsurance", mIsRefundInsurance);

            requestOption.setJsonParam(param);
            // The result returns to onTaskPost or onTaskError, tagged with SUBMIT_APPLY_REFUND.
            requestHttp(requestOption, HotelAPI.SUBMIT_APPLY_REFUND, StringResponse.class, true);
        }
    }


    /**
     * A退款详情适配器
     */
    public class HotelRefundDetailAdapter extends CommonAdapter<GetHotelOrderBeforeRefundResBody.RefundDetailObj> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 8390, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else {
                // Recycled rows are reused, and only freshly created rows are inflated; the three
                // text fields are set again on every call, so no value from a previous row
                // remains.
                if (convertView == null) {
                    convertView = LayoutInflater.from(ApplyRefundActivity.this).inflate(R.layout.ih_refund_detail_list_item, parent, false);
                }
                TextView mRefundTitle = (TextView) convertView.findViewById(R.id.title);
                TextView mRefundNum = (TextView) convertView.findViewById(R.id.num);
                TextView mRefundPrice = (TextView) convertView.findViewById(R.id.price);
                // Each row shows the detail's name, count and amount as the strings given in the
                // response.
                mRefundTitle.setText(getItem(position).name);
                mRefundNum.setText(getItem(position).num);
                mRefundPrice.setText(getItem(position).amount);
                return convertView;
            }
        }
    }

    /**
     * A退款原因适配器
     */
    public class HotelRefundReasonAdapter extends CommonAdapter<GetHotelOrderBeforeRefundResBody.RefundReasonObj> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 8391, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(ApplyRefundActivity.this).inflate(R.layout.ih_refund_reason_list_item, parent, false);
                }
                TextView mRefundReasonTv = (TextView) convertView.findViewById(R.id.hotel_refund_reason_tv);
                final CheckBox mRefundReasonCb = (CheckBox) convertView.findViewById(R.id.hotel_refund_reason_check_box);
                mRefundReasonTv.setText(getItem(position).name);
                // A recycled checkbox is stored again under its new position, so the array follows
                // whichever view currently displays each row.
                mCheckArray.put(position, mRefundReasonCb);
                // The listener captures the final position, so a click reports the row this view
                // was last bound to.
                mRefundReasonCb.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8392, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        setCheckStatus(mRefundReasonCb, position);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return convertView;
            }
        }
    }

    /**
     * 设置原因选择被选中
     *
     * @param mCheckBox
     * @param position
     */
    private void setCheckStatus(CheckBox mCheckBox, int position) {
        if (PatchProxy.proxy(new Object[]{mCheckBox, new Integer(position)}, this, changeQuickRedirect, false, 8379, new Class[]{CheckBox.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Android toggles a checkbox before calling its click listener, so isChecked already
        // reflects the state after the tap.
        mCheckBox.setChecked(mCheckBox.isChecked());
        // Example: tapping row 1 on sets the name and id to those of reason 1; tapping it again
        // off clears both to empty strings, which submitRefundApply then rejects.
        if (mCheckBox.isChecked()) {
            mReasonName = mReasonAdapter.getItem(position).name;
            mReasonId = mReasonAdapter.getItem(position).id;
        } else {
            mReasonName = "";
            mReasonId = "";
        }
        // Unchecking every other registered checkbox makes the list behave as a single choice
        // while keeping the stored name and id from this tap.
        int mLength = mCheckArray.size();
        for (int i = 0; i < mLength; i++) {
            if (i != position) {
                CheckBox mTempBox = mCheckArray.get(i);
                mTempBox.setChecked(false);
            }
        }
    }

    /**
     * 客服弹窗
     *
     * @param reason 客服弹窗原因
     */
    private void showCustomServiceDialog(final String reason, boolean isNetConnected) {
        if (PatchProxy.proxy(new Object[]{reason, new Byte(isNetConnected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8380, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One shared SingleDialog instance shows both variants; isNetConnected is true for an
        // error message returned by the server and false when the request itself failed.
        mErrorDialog = SingleDialog.getInstance();
        if (isNetConnected) {
            // Server-error variant: the dialog shows the server's reason, the first listener hands
            // this activity to PublicMethodAddress.handleActivity, and the second only records the
            // click.
            mErrorDialog.showConfirmDialog(this, "客服热线", getResources().getColor(R.color.ih_main_color),
                    "知道了", getResources().getColor(R.color.ih_el_main_hint),
                    reason, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8386, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            PublicMethodAddress.handleActivity(ApplyRefundActivity.this);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        } else {
            // Request-failure variant: the first listener passes the order serial id to
            // onOrderSerial, and the second closes the page through onBackPressed.
            mErrorDialog.showConfirmDialog(this,
                    "在线客服", getResources().getColor(R.color.ih_main_color),
                    "确定", getResources().getColor(R.color.ih_el_main_hint),
                    reason, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8387, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            publicMethodAddress.onOrderSerial(mOrderserialID, ApplyRefundActivity.this);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8388, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            onBackPressed();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isErrorShow(ElongRequest elongRequest) {
        // Returns true for every request, whatever the API.
        return true;
    }

    @Override
    public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
        if (PatchProxy.proxy(new Object[]{elongRequest, netFrameworkError}, this, changeQuickRedirect, false, 8382, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests are tagged with a HotelAPI value; a request without a tag is ignored.
        HotelAPI hotelAPI = (HotelAPI) elongRequest.getOption().getHusky();
        if (hotelAPI == null) {
            return;
        }
        // Only a failed submit opens a dialog; a failed pre-refund query leaves the error layout
        // that initView set in place.
        switch (hotelAPI) {
            case SUBMIT_APPLY_REFUND:
                showCustomServiceDialog(getString(R.string.ih_unknown_error), false);
                break;
        }
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        if (PatchProxy.proxy(new Object[]{elongRequest, iResponse}, this, changeQuickRedirect, false, 8383, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the response first; the isAlive check then stops any dialog or
        // view update once the activity is no longer alive.
        super.onTaskPost(elongRequest, iResponse);
        if (!isAlive()) {
            return;
        }
        if (iResponse != null) {
            JSONObject object = null;
            try {
                // A body that fastjson cannot parse is logged and dropped, so the page stays in
                // whatever state it was in before.
                object = (JSONObject) JSON.parse(((StringResponse) iResponse).getContent());
            } catch (JSONException e) {
                LogWriter.e("PluginBaseActivity", "", e);
                return;
            }
            IHusky husky = elongRequest.getOption().getHusky();
            if (husky == null || object == null) {
                return;
            }
            // A response with IsError set is handled here and returns early, so it never reaches
            // checkJSONResponse.
            if (object.getBoolean("IsError")) {
                HotelAPI hotelAPI = (HotelAPI) husky;
                switch (hotelAPI) {
                    case SUBMIT_APPLY_REFUND:
                        // The server's ErrorMessage is shown in the customer-service dialog, in
                        // the variant for a server reply.
                        showCustomServiceDialog(object.getString("ErrorMessage"), true);
                        break;
                    case GET_INFO_BEFORE_REFUND:
                        //提示吐司，并隐藏当前控件
                        DialogUtils.showToast(this, object.getString("ErrorMessage"), true);
                        hideDataLayout();
                        break;
                }
                return;
            }

            // The success branches run only when the base class check accepts the response.
            if (checkJSONResponse(object)) {
                HotelAPI hotelAPI = (HotelAPI) husky;
                switch (hotelAPI) {
                    case SUBMIT_APPLY_REFUND:
                        DialogUtils.showConfirmInfoDialog(ApplyRefundActivity.this, null, "申请成功",
                                new TELongDialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    @Override
                                    public void onClick(int which) {
                                        if (PatchProxy.proxy(new Object[]{which}, this, changeQuickRedirect, false, 8389, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // On confirmation the flag is set, a local broadcast with
                                        // this action goes out to any receiver in the app that
                                        // listens for it, and then goOriginActivity decides where
                                        // to go.
                                        mIsNeedToRefresh = true;
                                        LocalBroadcastManager.getInstance(ApplyRefundActivity.this).sendBroadcast(new Intent("com.velralio.android.home.hotel.FINISH_HOTEL_ORDER_SUCCESS_ACTIVITY"));
                                        goOriginActivity();
                                    }
                                });
                        break;
                    case GET_INFO_BEFORE_REFUND:
                        try {
                            GetHotelOrderBeforeRefundResBody refundData = null;
                            // A null mapping result returns early, so the content stays hidden.
                            refundData = JSON.toJavaObject(object, GetHotelOrderBeforeRefundResBody.class);
                            if (refundData == null) {
                                return;
                            }
                            // The layout is shown before handleData binds the values, and the
                            // insurance flag is stored last; an exception from any of these steps
                            // is logged by the catch, even if the layout was already shown.
                            showDataLayout();
                            handleData(refundData);
                            mIsRefundInsurance = refundData.isRefundInsurance;
                        } catch (Exception e) {
                            LogWriter.e("PluginBaseActivity", "", e);
                            return;
                        }
                        break;
                }

            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key event to the base class unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // Each lifecycle override wraps the super call with the NBS start and end hooks, and adds
        // nothing else.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * 从订单列表进入时打开订单中心，否则关闭当前页面
     */
    private void goOriginActivity(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the exact string "1" counts as coming from the order list; null or any other value
        // finishes this activity instead.
        if (TextUtils.equals("1", mIsFromOrderList)) {
            // The order center opens with an empty Bundle, and this branch does not finish the
            // current activity.
            urLbridgetMethod.openOrderCenter(this,new Bundle());
        } else {
            this.finish();
        }
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // The NBS monitor is told the activity stopped before the super call runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
