/*
 * Loads and applies the combined fill-in-order data for the hotel order screen. loadMergeData
 * builds four sub-requests and passes them, with the activity's free-room, flag and installment
 * state, to the view model in one call. The constructor observes the view model's error and
 * order-result streams, with the activity as lifecycle owner. A result is split into
 * unique-product, room-count and promotion parts, which FillInOrderAllResp applies in that order.
 * Afterwards the loaded flag and member level are written back to the activity. An error logs the
 * request flow and shows a dialog that refreshes the detail and leaves the page.
 */
package com.fenvadex.module.hotel.activity.hotelorder.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinMVTUtils;
import com.fenvadex.module.hotel.entity.GetProductPromotionInRoomNightReq;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.order.req.FillInOrderReq;
import com.fenvadex.module.hotel.hotelorder.hotelfillinordernet.FillInOrderAllReq;
import com.fenvadex.module.hotel.hotelorder.hotelfillinordernet.FillInOrderAllResp;
import com.fenvadex.module.hotel.hotelorder.proxy.HotelOrderViewModelProxy;
import com.fenvadex.module.hotel.hotelorder.viewmodel.TripleRepoViewModel;
import com.fenvadex.module.hotel.request.GetVouchPrepayRuleReq;

import java.util.Map;

public class HotelOrderMergeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HotelOrderActivity orderActivity;
    private HotelOrderViewModelProxy viewModelProxy;
    /**
     * Both helpers are built once per instance from the activity. The request builder supplies
     * three of the four sub-requests in loadMergeData, and the response handler is given both the
     * activity and this instance.
     */
    private final FillInOrderAllReq fillInOrderAllReq;
    private final FillInOrderAllResp fillInOrderAllResp;
    public boolean autoRefreshEnabled = true;

    public HotelOrderMergeUtil(HotelOrderActivity orderActivity, HotelOrderViewModelProxy hotelOrderViewModelProxy) {
        this.orderActivity = orderActivity;
        this.viewModelProxy = hotelOrderViewModelProxy;
        this.fillInOrderAllReq = new FillInOrderAllReq(orderActivity);
        this.fillInOrderAllResp = new FillInOrderAllResp(orderActivity,this);
        // The same view model carries the error stream and the merged-result stream observed
        // below. Because the activity is the lifecycle owner, both observers are removed when it
        // is destroyed.
        TripleRepoViewModel viewModel = hotelOrderViewModelProxy.i();
        viewModel.getErrorMessage().observe(orderActivity, s -> {
            if (PatchProxy.proxy(new Object[]{orderActivity, s}, null, changeQuickRedirect, true, 10564, new Class[]{HotelOrderActivity.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Records the failed request flow with status "-1" against the current submit params
            // and product request time, before the dialog is shown.
            HotelOrderFillinMVTUtils.recordRequestFlow(orderActivity, orderActivity.mSubmitParams, "fillOperaFlow_fillInOrderReq", "-1", "",
                    orderActivity.uniqueProductReqTime);
            // The button index is ignored, so any choice refreshes the detail and then leaves the
            // page; the user never stays on a form whose data failed to load.
            DialogUtils.showDialogByResIdsWithListener(orderActivity, -1, R.string.ih_neworderfillin_back_message, which -> {
                if (PatchProxy.proxy(new Object[]{orderActivity, new Integer(which)}, null, changeQuickRedirect, true, 10565, new Class[]{HotelOrderActivity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                orderActivity.refreshDetail();
                orderActivity.backPage();
            });
        });
        viewModel.getOrderResult().observe(orderActivity, jsonObject -> {
            HotelOrderMergeUtil.this.handleMergeResponse(jsonObject);
        });
    }

    /**
     * Applies a merged result in a fixed order: toast, then the unique product (which gates the
     * rest), then the vouch/prepay rule, promotion, loaded flag and member level. jsonObject is
     * dereferenced directly, so it must be non-null.
     */
    private void handleMergeResponse(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10561, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // fastjson returns null for missing keys, so any of these parts may be null when passed
        // on.
        String errorCode = jsonObject.getString("ErrorCode");
        String errorMsg = jsonObject.getString("ErrorMessage");
        JSONObject getUniqueProductMergeResp = jsonObject.getJSONObject("getUniqueProductMergeResp");
        JSONObject roomCountMergeResp = jsonObject.getJSONObject("roomCountMergeResp");
        JSONObject promotionMergeResp = jsonObject.getJSONObject("promotionMergeResp");

        String toastTip = jsonObject.getString("toastTip");
        // The toast is shown before the unique-product check, so it still appears when that check
        // stops further processing.
        if (!TextUtils.isEmpty(toastTip)) {
            ToastUtil.showText(toastTip);
        }

        // A false return stops here and leaves the vouch rule, promotion, loaded flag and member
        // level untouched. The 30 matches the value given to buildOrderParams in loadMergeData.
        if(!fillInOrderAllResp.handleUniqueProductResp(getUniqueProductMergeResp,promotionMergeResp,errorCode,errorMsg,30))return;
        fillInOrderAllResp.applyVouchPrepayRule(roomCountMergeResp);
        fillInOrderAllResp.applyRoomNightPromotion(promotionMergeResp);
        orderActivity.isFillInOrderLoaded = true;
        syncMemberLevel();

        // Fires once while isFreeRoomFirst is true: for a non-free room whose free-room check
        // passes, the vouch/prepay rule is requested with false. Clearing the flag makes later
        // merged results skip this step.
        if (!orderActivity.isFreeRoom && orderActivity.isCheckFreeRoom() && orderActivity.isFreeRoomFirst) {
            orderActivity.requestVouchPrepayRule(false);
            orderActivity.isFreeRoomFirst = false;
        }
    }

    /**
     * Copies memberLevel from the passthrough map into memberLevelStr. A String is used as is and
     * an Integer becomes its decimal text, so 3 becomes "3". Any other type, or a missing key,
     * keeps the old value. The map must be non-null because isEmpty is called on it.
     */
    private void syncMemberLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> passMap = orderActivity.getPassthroughInfo();
        if (!passMap.isEmpty() && passMap.containsKey("memberLevel")) {
            Object object = passMap.get("memberLevel");
            if (object instanceof String) {
                orderActivity.memberLevelStr = (String) object;
            } else if (object instanceof Integer) {
                orderActivity.memberLevelStr = object.toString();
            }
        }
    }

    public void handleRequestResult(final ElongRequest mRequest, JSONObject resultJSONObject) {

    }

    /**
     * Fills the base request from the activity's submit params: hotel id, the new arrival and
     * leave dates, and the one-key extended-stay flag. Control tag 1 is set only when
     * isTHotelOrder is true; otherwise the request keeps its default.
     */
    public FillInOrderReq buildFillInOrderReq() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10563, new Class[0], FillInOrderReq.class);
        if (proxyResult.isSupported) {
            return (FillInOrderReq) proxyResult.result;
        }
        FillInOrderReq fillInOrdeReq = new FillInOrderReq();
        fillInOrdeReq.setHotelId(orderActivity.mSubmitParams.getHotelId());
        fillInOrdeReq.setCheckInDate(orderActivity.mSubmitParams.newArriveDate);
        fillInOrdeReq.setCheckOutDate(orderActivity.mSubmitParams.newLeaveDate);
        fillInOrdeReq.setOneKeyExtendStay(orderActivity.isContinueLive());
        if (orderActivity.isTHotelOrder) {
            fillInOrdeReq.setControlTag(1L);
        }
        return fillInOrdeReq;
    }

    /**
     * Starts one combined request that returns nothing directly; results reach handleMergeResponse
     * or the error dialog through the observers registered in the constructor. The product params
     * use 30, and promotions are built with true.
     */
    public void loadMergeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TripleRepoViewModel viewModel = viewModelProxy.i();

        FillInOrderReq fillInOrdeReq = buildFillInOrderReq();
        GetVouchPrepayRuleReq getVouchPrepayRuleReq = fillInOrderAllReq.buildVouchPrepayRuleReq();
        JSONObject getUniqueProductReq = fillInOrderAllReq.buildOrderParams(30);
        GetProductPromotionInRoomNightReq promotionAllReq = fillInOrderAllReq.buildProductPromotionReq( true);
        HotelOrderSubmitParam submitParams = orderActivity.mSubmitParams;
        viewModel.requestTripleOrder(fillInOrdeReq,getVouchPrepayRuleReq,getUniqueProductReq,promotionAllReq,
                orderActivity.isFreeRoom,submitParams.flags,orderActivity.selectInstallment, submitParams);
    }

}
