/*
 * Maps a numeric order operation code to the matching method of a HotelOrderOperationInterface
 * handler and calls it with the activity and order. Codes 1, 2, 3, 4 and 6 go to cancel, pay,
 * delete, comment and guarantee. Every other code, including 0 and 5, goes to jumpExtraAction
 * along with the code itself.
 */
package com.fenvadex.module.hotel.route.orderbusiness;

import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotelOrderEvent {

    public static final int cancelCode = 1;
    public static final int payCode = 2;
    public static final int deleteCode = 3;
    public static final int commentCode = 4;
    public static final int guaranteeCode = 6;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 酒店服务订单列表点击事件
     */

    public static <T extends AppCompatActivity> void dispatchOrderOperation(int operateCode, T activity, HotelOrderOperationInterface orderOperation, HotelOrderCombObject orderCombObject) {
        // The method is static, so no instance is passed to PatchProxy; a supported result skips
        // the dispatch.
        if (PatchProxy.proxy(new Object[]{new Integer(operateCode), activity, orderOperation, orderCombObject}, null, changeQuickRedirect, true, 14655, new Class[]{Integer.TYPE, AppCompatActivity.class, HotelOrderOperationInterface.class, HotelOrderCombObject.class}, Void.TYPE).isSupported)
            return;
        // A null handler makes the call do nothing. The activity and order are passed through
        // without checks.
        if (orderOperation != null) {
            if (cancelCode == operateCode) {
                orderOperation.cancel(activity, orderCombObject);
            } else if (deleteCode == operateCode) {
                orderOperation.delete(activity, orderCombObject);
            } else if (payCode == operateCode) {
                orderOperation.pay(activity, orderCombObject);
            } else if (commentCode == operateCode) {
                orderOperation.comment(activity, orderCombObject);
            } else if (guaranteeCode == operateCode) {
                orderOperation.guarantee(activity, orderCombObject);
            } else {
                orderOperation.jumpExtraAction(operateCode, activity, orderCombObject);
            }
        }
    }
}
