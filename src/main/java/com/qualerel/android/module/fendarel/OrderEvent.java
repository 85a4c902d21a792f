/*
 * Turns an order button type string into one IOrderOperation call. The four constants are the
 * types handled directly, and any other type goes to the extra action call.
 */
package com.qualerel.android.module.fendarel;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;

public class OrderEvent {

    public static final String CANCEL_ACTION = "quxiao";

    public static final String DELETE_ACTION = "shanchu";

    public static final String PAY_ACTION = "zhifu";

    public static final String COMMENT_ACTION = "dianping";


    /**
     * A null operation returns without calling anything. The constant is compared against type, so
     * a null type matches no constant and reaches jumpExtraAction along with any other unknown
     * type.
     */
    public static <T extends BaseActivity> void dispatch(String type, T activity, IOrderOperation operation, OrderCombObject orderCombObject) {

        if (operation == null)
            return;

        if (CANCEL_ACTION.equals(type)) {
            operation.cancel(activity, orderCombObject);
        } else if (DELETE_ACTION.equals(type)) {
            operation.delete(activity, orderCombObject);
        } else if (PAY_ACTION.equals(type)) {
            operation.pay(activity, orderCombObject);
        } else if (COMMENT_ACTION.equals(type)) {
            operation.comment(activity, orderCombObject);
        } else {
            operation.jumpExtraAction(type, activity, orderCombObject);
        }

    }
}
