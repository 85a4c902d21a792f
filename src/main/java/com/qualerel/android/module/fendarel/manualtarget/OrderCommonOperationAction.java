/*
 * Handles the common order buttons through the router. It reads the order object, the extra data
 * and a button type from the route bundle. For the two recognized types it opens a left-right
 * confirm dialog whose right button carries a cancel or a delete listener. Each listener keeps a
 * reference to this action so that its callback can call refreshData after the server succeeds.
 * Nothing is sent until the user presses the right button.
 */
package com.qualerel.android.module.fendarel.manualtarget;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.OrderAction;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.widget.dialog.CommonDialogFactory;

/**
 * 公用按钮操作
 */
@Router(module = "commonOperation", project = "orderCenter")
public class OrderCommonOperationAction extends OrderAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 24345, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order is cast straight from the bundle's "data" entry, so a value of another type
        // throws ClassCastException. A missing entry gives null, which only fails later, when the
        // confirm listener reads its fields.
        OrderCombObject orderObject = (OrderCombObject) bridgeData.getBundle().get("data");
        String operExtendData = bridgeData.getBundle().getString("operExtendData");
        String buttonType = bridgeData.getBundle().getString("buttonType");
        // Any other button type, null included, falls through and does nothing.
        if ("quxiao".equals(buttonType)) {
            commonCancel(context, orderObject, operExtendData);
        } else if ("shanchu".equals(buttonType)) {
            commonDelete(context, orderObject, operExtendData);
        }
    }

    /**
     * 公用的取消订单
     */
    public void commonCancel(Context context, final OrderCombObject orderObject, final String operExtendData) {
        if (PatchProxy.proxy(new Object[]{context, orderObject, operExtendData}, this, changeQuickRedirect, false, 24346, new Class[]{Context.class, OrderCombObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog and the later request both need a BaseActivity, so a plain Context returns
        // quietly without showing a dialog.
        if (!(context instanceof BaseActivity)) {
            return;
        }
        final BaseActivity activity = (BaseActivity) context;
        // the confirm button sends the cancel request
        CommonDialogFactory.createLeftRightDialog(activity, activity.getResources().getString(R.string.order_cancel_tips), activity.getResources().getString(R.string.order_cancel_abandon), activity.getResources().getString(R.string.order_cancel_ensure))
                .right(new OrderCancelConfirmListener(this, orderObject, operExtendData, activity)).show();
    }

    /**
     * 公用的删除订单
     */
    public void commonDelete(Context context, final OrderCombObject orderObject, final String operExtendData) {
        if (PatchProxy.proxy(new Object[]{context, orderObject, operExtendData}, this, changeQuickRedirect, false, 24347, new Class[]{Context.class, OrderCombObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same guard as commonCancel: without a BaseActivity nothing is shown.
        if (!(context instanceof BaseActivity)) {
            return;
        }
        final BaseActivity activity = (BaseActivity) context;
        // the confirm button sends the delete request
        CommonDialogFactory.createLeftRightDialog(activity, activity.getResources().getString(R.string.order_delete_tips), activity.getResources().getString(R.string.order_delete_abandon), activity.getResources().getString(R.string.order_delete_ensure))
                .right(new OrderDeleteConfirmListener(this, orderObject, operExtendData, activity)).show();
    }
}
