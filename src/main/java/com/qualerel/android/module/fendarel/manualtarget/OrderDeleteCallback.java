/*
 * Handles the server's answer to an order delete request in the same way as the cancel path. A
 * business error shows the server's description as a short toast. A success shows the localized
 * delete-success text and asks the owning OrderCommonOperationAction to reload its data.
 */
package com.qualerel.android.module.fendarel.manualtarget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.R;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

/**
 * Result callback for the delete request sent by OrderDeleteConfirmListener. All toasts and the
 * refresh use that listener's activity.
 */
public class OrderDeleteCallback extends IRequestCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the activity for toasts and the action for refreshData; the listener that sent the
     * request passes itself in.
     */
    public final OrderDeleteConfirmListener listener;

    public OrderDeleteCallback(OrderDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 24353, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
            return;
        super.onBizError(response, requestInfo);
        // The message shown is the response's own description, not a local string.
        UiKit.showShortToast(response.getRspDesc(), this.listener.activity);
    }

    @Override
    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 24352, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported)
            return;
        UiKit.showShortToast(this.listener.activity.getResources().getString(R.string.order_delete_success), this.listener.activity);
        // Only a success reloads the data; after a business error the order stays in the list.
        this.listener.action.refreshData(this.listener.activity);
    }
}
